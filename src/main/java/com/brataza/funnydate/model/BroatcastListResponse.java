/*
 * Gson target for a list of date broadcast cards, and JsonCallback maps the JSON onto these fields
 * by name, so the names must match the keys exactly. There are only getters, so instances are
 * filled by reflection. A missing key leaves strings and lists null and numbers 0.
 */
package com.brataza.funnydate.model;

import java.util.List;

/**
 * 约会广播卡片列表
 */
public class BroatcastListResponse {
    private boolean success;
    /**
     * Null when the key is absent, so check both success and null before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int userId;
        private String name;
        private String labelName;
        private int age;
        private String meetCity;
        /**
         * Both meeting times arrive as ready-made text, unlike GetBroastcastMessageResponse, which
         * has a numeric meetTime.
         */
        private String meetTimeStr;
        private String meetTimeDayStr;
        private String meetContent;
        private String headImg;
        /**
         * Five separate image slots rather than a list. Each slot is null when its key is missing,
         * so check each one before loading.
         */
        private String img1;
        private String img2;
        private String img3;
        private String img4;
        private String img5;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getLabelName() {
            return labelName;
        }

        public int getAge() {
            return age;
        }

        public String getMeetCity() {
            return meetCity;
        }

        public String getMeetTimeStr() {
            return meetTimeStr;
        }

        public String getMeetTimeDayStr() {
            return meetTimeDayStr;
        }

        public String getMeetContent() {
            return meetContent;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getImg1() {
            return img1;
        }

        public String getImg2() {
            return img2;
        }

        public String getImg3() {
            return img3;
        }

        public String getImg4() {
            return img4;
        }

        public String getImg5() {
            return img5;
        }
    }
}
