/*
 * Success flag plus one integer data value, which stays 0 when the payload leaves it out.
 */
package com.brataza.funnydate.model;

/**
 * data为0表示今天还可以免费发送广播，1表示需要付费发送
 */
public class SendMeetCountResponse {
    private boolean success;
    private int data;

    public boolean isSuccess() {
        return success;
    }

    public int getData() {
        return data;
    }
}
