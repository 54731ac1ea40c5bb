package com.brataza.funnydate.model;

public class GetSMSCodeResponse {
    private int code;
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
