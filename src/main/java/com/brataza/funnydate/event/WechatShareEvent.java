/*
 * Immutable result of a WeChat share that holds only a success flag.
 */
package com.brataza.funnydate.event;

/**
 * 微信分享结果
 */
public class WechatShareEvent {
    private boolean success;

    public WechatShareEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
