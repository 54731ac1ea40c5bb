/*
 * success is false when the JSON has no success key, so a reply without it reads as a failure.
 */
package com.brataza.funnydate.model;

/**
 * 只有状态、没有内容的返回
 */
public class EmptyContentResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
