/*
 * Immutable carrier of a WeChat sign-in result. It holds whether sign-in succeeded, the matched
 * account if there is one, and the WeChat nickname, avatar URL and open id. All fields are set
 * once in the constructor and have only getters.
 */
package com.brataza.funnydate.event;

import com.brataza.funnydate.model.WechatQQLoginResponse;

/**
 * 微信授权登录结果。user为空表示该微信还没有绑定账号
 */
public class WechatLoginEvent {
    private boolean success;
    private WechatQQLoginResponse.UserBean user;
    private String nickName;
    private String headImgUrl;
    private String openId;

    public WechatLoginEvent(boolean success, WechatQQLoginResponse.UserBean user, String nickName, String headImgUrl, String openId) {
        this.success = success;
        this.user = user;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
        this.openId = openId;
    }

    public boolean isSuccess() {
        return success;
    }

    public WechatQQLoginResponse.UserBean getUser() {
        return user;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getOpenId() {
        return openId;
    }
}
