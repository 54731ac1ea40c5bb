/*
 * Gson target for account money figures. Both amounts are doubles that default to 0 when missing,
 * and data itself is null if its key is absent.
 */
package com.brataza.funnydate.model;

/**
 * 账户信息：余额和累计收益
 */
public class GetAccounterInfoResponse {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double money;
        private double totalMoney;

        public double getMoney() {
            return money;
        }

        public double getTotalMoney() {
            return totalMoney;
        }
    }
}
