/*
 * Serializable holder of a public code and msg; toResponse builds a new DataResponse from both
 * fields on each call.
 */
package com.brataza.funnydate.model;

import java.io.Serializable;

public class MainResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public Boolean msg;

    public DataResponse toResponse() {
        DataResponse resp = new DataResponse();
        resp.setCode(code);
        resp.setMsg(msg);
        return resp;
    }
}
