/*
 * Read-only list reply whose entries have an id, a name and a price. The price is a string, so it
 * is shown as sent and must be parsed before any arithmetic.
 */
package com.brataza.funnydate.model;

import java.util.List;

/**
 * VIP价格列表
 */
public class QueryVIpPriceResponse {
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
        private String price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
