package com.brataza.funnydate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.brataza.funnydate.wxapi.WXEntryActivity;
import com.brataza.funnydate.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.brataza.funnydate.AppTestSupport.fieldOf;
import static com.brataza.funnydate.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the WeChat app's part in tests: once installed it receives the app's requests, and it answers them at the
 * app's wxapi activities, with the message frame the WeChat SDK checks (token, sender package and the SDK's own
 * checksum).
 */
final class WeChatApp {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final int SDK_VERSION = 0x27000D00;

    private WeChatApp() {
    }

    /** Puts WeChat (its package and signature, as the SDK checks them) on the device, so what the app sends to WeChat shows up as a started activity. */
    static void install() throws ClassNotFoundException {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT_PACKAGE;
        wechat.signatures = new Signature[]{new Signature((String) fieldOf(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = WECHAT_PACKAGE;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** What the app hands to WeChat next. */
    static Bundle nextRequest() {
        Intent[] sent = new Intent[1];
        waitFor("a request to WeChat", () -> {
            sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return sent[0] != null && WECHAT_PACKAGE.equals(sent[0].getComponent().getPackageName());
        });
        return sent[0].getExtras();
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
