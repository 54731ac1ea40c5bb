/*
 * Login entry screen offering WeChat or phone login, while also recording the device's city.
 * onCreate binds clicks through ButterKnife, registers with WeChat, subscribes to EventBus and
 * builds the location client. It then asks for location permission and starts locating only if
 * permission is granted. The WeChat result arrives as a WechatLoginEvent. A result without a user
 * is sent on to LoginActivity for phone binding, and one with a user goes to MainActivity.
 * onDestroy undoes the EventBus registration and destroys the location client.
 */
package com.brataza.funnydate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brataza.funnydate.R;
import com.brataza.funnydate.common.PermissionUtils;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.event.WechatLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginChoiceActivity extends BaseActivity {
    private String TAG = LoginChoiceActivity.class.getSimpleName();
    /**
     * Created in registerToWeixin during onCreate, so it exists before any WeChat button click.
     */
    private IWXAPI iwxapi;
    private int mTargetScene = 0;

    /**
     * nickName, openId and headImgUrl stay null until a successful WechatLoginEvent fills them.
     * onPhoneLogin then forwards them.
     */
    private String nickName;
    private String openId;
    private String headImgUrl;

    private AMapLocationClient locationClient = null;
    //声明定位参数对象
    private AMapLocationClientOption locationOption = null;
    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only successful fixes are kept. With continuous updates, "location_city" is
            // overwritten on every callback.
            if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                Log.d(TAG, amapLocation.getCity());
                SharedPreferencesUtils.setParam(LoginChoiceActivity.this, "location_city", amapLocation.getCity());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_choice);
        ButterKnife.bind(this);
        registerToWeixin();
        // Registration here is undone in onDestroy, so events stop once the screen is gone.
        EventBus.getDefault().register(this);
        // initLocation runs before the permission request, because a grant calls startLocation on
        // the client it creates.
        initLocation();
        verifyLocationPermission();
    }

    private void verifyLocationPermission() {
        // Request code 1. The system's answer comes back through onRequestPermissionsResult, which
        // hands it to PermissionUtils.
        PermissionUtils.requestPermissions(this, 1, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                startLocation();
            }

            // When permission is denied, location never starts and any stored city stays as it
            // was.
            @Override
            public void onPermissionDenied() {

            }
        });
    }

    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Clearing the fields makes a second destroyLocation call skip the null check body.
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Requests high-accuracy locating, repeated every 2000 ms rather than once. The address is
        // requested so that getCity has a value.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setHttpTimeOut(30000);
        //可选，设置定位间隔。默认为2秒
        mOption.setInterval(2000);
        //可选，设置是否返回逆地理地址信息。默认是true
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位。默认是false
        mOption.setOnceLocation(false);
        //可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(false);
        //可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置是否使用传感器。默认是false
        mOption.setSensorEnable(false);
        //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setWifiScan(true);
        //可选，设置是否使用缓存定位，默认为true
        mOption.setLocationCacheEnable(true);
        //可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    @OnClick(R.id.wechat_login_fly)
    public void onWechatLogin() {
        getWechatToken();
    }

    /**
     * Forwards the WeChat profile, which may be null, to LoginActivity. It then finishes, so back
     * does not return to this screen.
     */
    @OnClick(R.id.login_button)
    public void onPhoneLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("headImgUrl", headImgUrl);
        intent.putExtra("openId", openId);
        startActivity(intent);
        finish();
    }

    /**
     * Starts LoginActivity without extras, so it takes the plain phone-login path.
     */
    @OnClick(R.id.textView26)
    public void onRegister() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void getWechatToken() {
        // The snsapi_userinfo scope asks WeChat for the user's profile. This class sees the result
        // only as a WechatLoginEvent.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    /**
     * 注册到微信
     */
    private void registerToWeixin() {
        // The API is created with signature checking on, then registered under the same app id.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Delivered on the main thread, where the toast and activity starts run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatLoginEvent event) {
        // Failed events are ignored, and the user stays on this screen.
        if (event.isSuccess()) {
            if (event.getUser() == null) {
                nickName = event.getNickName();
                headImgUrl = event.getHeadImgUrl();
                openId = event.getOpenId();
                Toast.makeText(this, "微信授权成功,请使用手机号码注册登录", Toast.LENGTH_SHORT).show();
                // 携带微信资料进入手机号绑定
                onPhoneLogin();
            } else {
                // A user the server already knows goes straight to MainActivity. Nothing is stored
                // in preferences here.
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the listener from verifyLocationPermission gets called.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
