/*
 * Read-only reply made of a success flag and a list of id and name pairs. The id defaults to 0
 * when the payload leaves it out.
 */
package com.brataza.funnydate.model;

import java.util.List;

/**
 * 标签列表
 */
public class LabelListResponse {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
