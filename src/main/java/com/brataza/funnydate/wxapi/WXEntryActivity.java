/*
 * Activity that the WeChat SDK opens with a result. handleIntent sends the result to onReq or
 * onResp, and anything it cannot handle closes the activity. An auth result trades the returned
 * code for user data on the server, saves login state in shared preferences for accounts that
 * qualify, and posts a WechatLoginEvent. A share result posts a WechatShareEvent. Every path ends
 * in finish, and the outcome reaches other screens only through shared preferences and EventBus,
 * so the screen that started the flow must be subscribed to receive it.
 */
package com.brataza.funnydate.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.event.WechatLoginEvent;
import com.brataza.funnydate.event.WechatShareEvent;
import com.brataza.funnydate.model.WechatQQLoginResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信授权登录和分享的结果由微信回调到这里
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the new result when the existing instance is
        // reused.
        setIntent(intent);
        if (!iwxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // getType separates auth from share, and any other type closes without posting an event.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // A successful response is a SendAuth.Resp, and its code is sent on to the server.
                wechatLogin(((SendAuth.Resp) baseResp).code);
            } else {
                // Any non-OK code, such as a denied or cancelled auth, posts a failed login event.
                onLoginFailed();
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Reports only whether errCode was OK, so cancel and error both arrive as false.
            EventBus.getDefault().post(new WechatShareEvent(baseResp.errCode == BaseResp.ErrCode.ERR_OK));
            finish();
        } else {
            finish();
        }
    }

    /**
     * 用授权code换取微信用户信息；该微信已绑定账号时服务器同时登录该账号
     */
    private void wechatLogin(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<WechatQQLoginResponse>post("http://api.service.example:81/lybuser/wxlogin")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<WechatQQLoginResponse>(WechatQQLoginResponse.class) {
                    @Override
                    public void onSuccess(Response<WechatQQLoginResponse> response) {
                        WechatQQLoginResponse body = response.body();
                        // A missing body, a false success flag or a missing user all count as
                        // failure, so a success event is posted only when the server returned user
                        // data.
                        if (body == null || !body.isSuccess() || body.getUser() == null) {
                            onLoginFailed();
                            return;
                        }
                        WechatQQLoginResponse.UserBean user = body.getUser();
                        // The open id is saved before the registration check, so it is kept for
                        // registered and unregistered users alike. A null open id becomes an empty
                        // string through toText.
                        String openId = toText(user.getWxopenid());
                        SharedPreferencesUtils.setParam(WXEntryActivity.this, "wexin_login_open_id", openId);
                        // 已绑定且资料已完善的账号直接登录，保存登录信息
                        boolean registered = user.getId() != 0 && user.getIsOne() != 0;
                        if (registered) {
                            // The VIP flag is saved as true only when isMember is exactly 1, and
                            // the girl flag only when sex is exactly 2.
                            SharedPreferencesUtils.setParam(WXEntryActivity.this, "enable_vip", user.getIsMember() == 1);
                            SharedPreferencesUtils.setParam(WXEntryActivity.this, "user_id", user.getId());
                            SharedPreferencesUtils.setParam(WXEntryActivity.this, "enable_logined", true);
                            SharedPreferencesUtils.setParam(WXEntryActivity.this, "is_girl_user", user.getSex() == 2);
                            SharedPreferencesUtils.setParam(WXEntryActivity.this, "token", user.getToken());
                        }
                        // The user object is sent only for registered accounts, while the name,
                        // avatar and open id strings are always sent.
                        EventBus.getDefault().post(new WechatLoginEvent(true, registered ? user : null,
                                toText(user.getWxName()), toText(user.getWxHeadImg()), openId));
                        finish();
                    }

                    @Override
                    public void onError(Response<WechatQQLoginResponse> response) {
                        // Network and parse errors take the same failure path as a rejected login.
                        super.onError(response);
                        onLoginFailed();
                    }
                });
    }

    private void onLoginFailed() {
        EventBus.getDefault().post(new WechatLoginEvent(false, null, null, null, null));
        finish();
    }

    private static String toText(Object value) {
        // Turns null into an empty string and anything else into its String.valueOf text, so the
        // values saved and posted are never null.
        return value == null ? "" : String.valueOf(value);
    }
}
