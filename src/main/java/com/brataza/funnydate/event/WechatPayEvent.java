/*
 * Immutable WeChat payment outcome with a success flag and a message text, both set once in the
 * constructor.
 */
package com.brataza.funnydate.event;

/**
 * 微信支付结果
 */
public class WechatPayEvent {
    private boolean success;
    private String message;

    public WechatPayEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
