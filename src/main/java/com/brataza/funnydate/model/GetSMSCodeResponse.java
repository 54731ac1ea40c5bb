/*
 * Reply that carries only a success flag, which is false unless the payload sets it.
 */
package com.brataza.funnydate.model;

public class GetSMSCodeResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
