package com.brataza.funnydate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brataza.funnydate.wxapi.WXEntryActivity;
import com.brataza.funnydate.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the WeChat app's part in tests: it answers the app's requests at the app's wxapi activities, with the
 * message frame the WeChat SDK checks (token, sender package and the SDK's own checksum).
 */
final class WeChatApp {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final int SDK_VERSION = 0x27000D00;

    private WeChatApp() {
    }

    /** The user allowed the login; WeChat hands back an auth code. */
    static void login(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        answer(WXEntryActivity.class, resp);
    }

    static void share(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        answer(WXEntryActivity.class, resp);
    }

    static void pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        answer(WXPayEntryActivity.class, resp);
    }

    private static void answer(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", SDK_VERSION)
                .putExtra("_mmessage_appPackage", WECHAT_PACKAGE)
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, SDK_VERSION, WECHAT_PACKAGE))
                .putExtra("_wxapi_command_type", resp.getType());
        Robolectric.buildActivity(entry, intent).setup();
    }
}
