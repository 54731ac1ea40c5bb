/*
 * Read-only reply made of a success flag and a list of entries that each hold only a name string.
 */
package com.brataza.funnydate.model;

import java.util.List;

/**
 * 身份列表
 */
public class IdlListResponse {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
