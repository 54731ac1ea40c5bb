/*
 * Holds a numeric code and a nullable Boolean msg, with setters but no getters.
 */
package com.brataza.funnydate.model;

public class DataResponse {
    private int code;
    private Boolean msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(Boolean msg) {
        this.msg = msg;
    }
}
