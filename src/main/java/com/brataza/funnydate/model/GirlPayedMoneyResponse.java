/*
 * Read-only list reply in which each entry holds an avatar, a name, a creation time string, a
 * label name, two contact strings and a money amount. Like the other models it has no setters and
 * depends on reflective JSON filling, so fields missing from the payload stay null or 0.
 */
package com.brataza.funnydate.model;

import java.util.List;

/**
 * 打赏记录/已付费联系方式列表
 */
public class GirlPayedMoneyResponse {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String headImg;
        private String name;
        private String createTimeStr;
        private String labelName;
        private String microSignal;
        private String qq;
        /**
         * The amount is a double, so it is binary floating point; format it before display rather
         * than printing the raw value.
         */
        private double money;

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getMicroSignal() {
            return microSignal;
        }

        public String getQq() {
            return qq;
        }

        public double getMoney() {
            return money;
        }
    }
}
