/*
 * Routes a launch after a 1.5-second splash delay. A first run goes to GuideActivity, a user
 * without the enable_logined flag goes to LoginChoiceActivity, and a logged-in user is checked
 * against the server. That check posts the stored city: success moves on, an unsuccessful body
 * triggers a second check with the stored token, and a network error or a failed token check ends
 * at the login choice screen. Every exit path calls finish, so the splash is not left on the back
 * stack. The WeChat API is registered in onCreate before any routing happens.
 */
package com.brataza.funnydate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brataza.funnydate.R;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.model.EmptyContentResponse;
import com.brataza.funnydate.model.GirlModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    /**
     * Created on the main thread along with the activity, so handleMessage runs there and can
     * start activities directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0x55:
                    // The first-run check comes first, so a fresh install sees the guide even if a
                    // login flag is already stored.
                    if (verifyFirstLogin()) {
                        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if(enableLogined()) {
                            verifyIdentify();
                        }else {
                            Intent intent = new Intent(SplashActivity.this, LoginChoiceActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        registerToWeixin();

        //延时1.5秒
        handler.sendEmptyMessageDelayed(0x55, 1500);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending 0x55 message stops navigation from firing if the activity is
        // destroyed within the 1.5-second window.
        handler.removeMessages(0x55);
        super.onDestroy();
    }

    private boolean verifyFirstLogin() {
        //从sp缓存中获取用户是否第一次登陆标志，默认为true
        boolean isFirstUse = (boolean) SharedPreferencesUtils.getParam(this, "first_login_flag", true);
        // Clearing the flag here makes the guide a one-time route: a fresh install reads true,
        // stores false and returns true, and every later launch reads false.
        if(isFirstUse) {//第一次使用
            //更改标志位为false
            SharedPreferencesUtils.setParam(SplashActivity.this, "first_login_flag", false);
        }

        return isFirstUse;
    }

    private boolean enableLogined(){
        // SettingNewActivity sets this to false on logout, and it reads as false when it was never
        // stored.
        return (boolean)SharedPreferencesUtils.getParam(this,"enable_logined",false);
    }

    //向微信注册应用id
    private void registerToWeixin() {
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    //验证相关标识
    private void verifyIdentify(){
        String location_city = (String)SharedPreferencesUtils.getParam(this,"location_city","");
        Map<String, Object> paramsMap = new HashMap<>();
        // The city stored under location_city is sent, and the request's outcome serves only as a
        // login check; the response data is not read here.
        paramsMap.put("city",location_city);

        JSONObject json = new JSONObject(paramsMap);

        OkGo.<GirlModel>post( "http://api.service.example:81/lybuser/dataListapp").tag(this)
            .upJson(json)
            .cacheMode(CacheMode.NO_CACHE)
            .execute(new JsonCallback<GirlModel>(GirlModel.class) {
                @Override
                public void onSuccess(Response<GirlModel> response) {
                    if(response.body().isSuccess()){
                        gotoNextStep();
                    }else{
                        //说明token过期了，重新登录
                        tokenLogin();
                    }
                }

                @Override
                public void onError(Response<GirlModel> response) {
                    super.onError(response);
                    // A network failure skips the token retry and sends the user straight to the
                    // login choice.
                    Intent intent = new Intent(SplashActivity.this, LoginChoiceActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
    }

    private void gotoNextStep(){
        // isGirlUser is inherited, not set in this class; true opens MessageCenterActivity and
        // false opens MainActivity.
        if(isGirlUser){
            Intent intent = new Intent(SplashActivity.this, MessageCenterActivity.class);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void gotoLogin(){
        Intent intent = new Intent(SplashActivity.this, LoginChoiceActivity.class);
        startActivity(intent);
        finish();
    }

    //用token重新登录，以免token过期
    private void tokenLogin(){
        // The saved token is posted as {"token": ...}, and only isSuccess of the reply decides
        // between gotoNextStep and gotoLogin.
        String currentToken = (String)SharedPreferencesUtils.getParam(this,"token","");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token",currentToken);

        JSONObject json = new JSONObject(paramsMap);

        OkGo.<EmptyContentResponse>post( "http://api.service.example:81/lybuser/getUserByToken").tag(this)
                .upJson(json)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<EmptyContentResponse>(EmptyContentResponse.class) {
                    @Override
                    public void onSuccess(Response<EmptyContentResponse> response) {
                        if(response.body().isSuccess()){
                            gotoNextStep();
                        }else{
                            //跳转到登录页面
                            gotoLogin();
                        }
                    }

                    @Override
                    public void onError(Response<EmptyContentResponse> response) {
                        super.onError(response);
                        gotoLogin();
                    }
                });
    }
}
