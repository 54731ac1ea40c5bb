/*
 * Phone-number login screen that checks the phone number and SMS code on the device, asks the
 * server to send a code, and then either binds the phone to a WeChat profile or logs in by phone.
 * onCreate reads an optional WeChat profile from the intent, and onClick sends each button to its
 * handler. When that profile has a head image URL, login goes through onBindPhone; otherwise it
 * goes through goLogin. After a successful phone login, goLogin stores the session in
 * SharedPreferences and picks the next screen from the returned user. Leaving with back needs two
 * presses within two seconds.
 */
package com.brataza.funnydate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.brataza.funnydate.R;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.model.GetSMSCodeResponse;
import com.brataza.funnydate.model.PhoneLoginResponse;
import com.brataza.funnydatelibrary.view.countdownbutton.CountDownButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Starts its countdown as soon as a code is requested, before the server answers.
     */
    private CountDownButton getVerifyCodeBtn;

    private ImageView qqImageBtn;
    private ImageView wxImageBtn;
    private EditText phoneInputEdt;
    private EditText verifyCodeInputEdt;

    private Button loginBtn;

    /**
     * nickName, openId and headImgUrl hold the WeChat profile from the intent extras.
     * LoginChoiceActivity.onRegister starts this screen with no extras, so all three are null on
     * that path.
     */
    private String nickName;
    private String openId;
    private String headImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        nickName = getIntent().getStringExtra("nickName");
        openId = getIntent().getStringExtra("openId");
        headImgUrl = getIntent().getStringExtra("headImgUrl");
        // Pans the window so the focused input stays above the soft keyboard instead of resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initView must run before initListener, because initListener attaches listeners to the
        // views that initView looks up.
        initView();
        initListener();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        getVerifyCodeBtn = findViewById(R.id.get_verify_code_btn);
        phoneInputEdt = findViewById(R.id.phone_edit_text);
        verifyCodeInputEdt = findViewById(R.id.verify_code_edit_text);

        loginBtn = findViewById(R.id.login_button);

        qqImageBtn = findViewById(R.id.qq_login_btn);
        wxImageBtn = findViewById(R.id.wx_login_btn);
    }

    private void initListener() {
        qqImageBtn.setOnClickListener(this);
        wxImageBtn.setOnClickListener(this);
        getVerifyCodeBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // qq_login_btn has a listener but matches no case, so clicking it does nothing.
        switch (v.getId()) {
            case R.id.get_verify_code_btn:
                // Trimming makes input of only spaces count as empty.
                String phone = phoneInputEdt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, "13800000000" passes. "1380000000" (10 digits) and "23800000000"
                // fail.
                if (!validPhoneNumber(phone)) {
                    Toast.makeText(this, "您输入的手机号码无效", Toast.LENGTH_SHORT).show();
                    return;
                }
                getVerifyCode(phone);
                break;
            case R.id.login_button:
                String inputPhone = phoneInputEdt.getText().toString().trim();
                String verifyCode = verifyCodeInputEdt.getText().toString().trim();
                if (TextUtils.isEmpty(inputPhone)) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the code's length is checked before sending. The phone number on this path
                // is only checked for emptiness.
                if (!validPhoneVerifyNumber(verifyCode)) {
                    Toast.makeText(this, "您输入的手机验证码无效", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A non-empty head image URL means a WeChat profile came in, so the phone is bound
                // to it with type 1 instead of a plain login.
                if (!TextUtils.isEmpty(headImgUrl)) {
                    onBindPhone(1, openId, headImgUrl, nickName, inputPhone, verifyCode);
                } else {
                    goLogin(inputPhone, verifyCode);
                }
                break;
            case R.id.wx_login_btn:
                if (!TextUtils.isEmpty(headImgUrl)) {
                    Toast.makeText(this, "请继续完成手机号码绑定", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Posts the WeChat profile together with the phone and code as JSON. showLoading is matched by
     * dismissLoading in both callbacks. On success it opens SelectSexActivity with a "personInfo"
     * bundle and finishes. On failure it stays here with a toast.
     */
    private void onBindPhone(int type, String openId, String headImg, String nickName, String phone, String smsCode) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("id", openId);
        params.put("headimg", headImg);
        params.put("name", nickName);
        params.put("tel", phone);
        params.put("code", smsCode);
        JSONObject jsonObject = new JSONObject(params);
        // The tag ties the request to this activity, and NO_CACHE makes every call go to the
        // network.
        OkGo.<PhoneLoginResponse>post("http://api.dating-app.example:81/lybuser/bind")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<PhoneLoginResponse>(PhoneLoginResponse.class) {
                    @Override
                    public void onSuccess(Response<PhoneLoginResponse> response) {
                        dismissLoading();
                        // JsonCallback has already parsed the body into PhoneLoginResponse. Here
                        // isSuccess alone decides between moving on and showing the error toast.
                        if (response.body().isSuccess()) {
                            Intent intent = new Intent(LoginActivity.this, SelectSexActivity.class);
                            Bundle bundle = new Bundle();
                            // Here nickName is the method parameter, while headImgUrl is the
                            // activity field. onClick passes the same values for both.
                            bundle.putString("nickName", nickName);
                            bundle.putString("headImgUrl", headImgUrl);
                            intent.putExtra("personInfo", bundle);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, "绑定手机号码出错", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<PhoneLoginResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(LoginActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts tel and code to the register-or-login endpoint. A new user goes to SelectSexActivity
     * without any stored session. A returning user gets five preferences written and is routed by
     * sex.
     */
    private void goLogin(String phone, String smsCode) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("tel", phone);
        params.put("code", smsCode);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<PhoneLoginResponse>post("http://api.dating-app.example:81/lybuser/reglogin")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<PhoneLoginResponse>(PhoneLoginResponse.class) {
                    @Override
                    public void onSuccess(Response<PhoneLoginResponse> response) {
                        dismissLoading();
                        if (response.body().isSuccess()) {
                            // Adding "" turns the numeric user id into the String alias that JPush
                            // expects.
                            setPushAlias(response.body().getUser().getId() + "");
                            // An isOne value of 0 sends the user to SelectSexActivity. No
                            // preferences are written on this branch.
                            if (response.body().getUser().getIsOne() == 0) {
                                Intent intent = new Intent(LoginActivity.this, SelectSexActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // All preferences are written before the next activity starts, so
                                // that screen can read them.
                                SharedPreferencesUtils.setParam(LoginActivity.this, "enable_vip", response.body().getUser().getIsMember() == 1);
                                SharedPreferencesUtils.setParam(LoginActivity.this, "user_id", response.body().getUser().getId());
                                SharedPreferencesUtils.setParam(LoginActivity.this, "enable_logined", true);
                                SharedPreferencesUtils.setParam(LoginActivity.this, "is_girl_user", response.body().getUser().getSex() == 2);
                                SharedPreferencesUtils.setParam(LoginActivity.this, "token", response.body().getUser().getToken());

                                // Sex 2 opens MessageCenterActivity, and any other value opens
                                // MainActivity. The same test set is_girl_user above.
                                if (response.body().getUser().getSex() == 2) {
                                    Intent intent = new Intent(LoginActivity.this, MessageCenterActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        } else {
                            // Any unsuccessful body is reported as a wrong or expired SMS code.
                            Toast.makeText(LoginActivity.this, "短信验证码错误或失效", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<PhoneLoginResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(LoginActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 设置Push推送别名
     */
    private void setPushAlias(String alias) {
        // Registers the user id as the JPush alias for this device, using the application context.
        JPushInterface.setAlias(getApplicationContext(), 153, alias);
    }

    /**
     * 检查手机号码的有效性
     */
    private boolean validPhoneNumber(String phoneNumber) {
        // The check needs only a leading "1" and exactly 11 characters. Non-digit characters are
        // not rejected.
        if (phoneNumber.startsWith("1")) {
            if (phoneNumber.length() == 11) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查手机验证码的有效性
     */
    private boolean validPhoneVerifyNumber(String phoneVerifyNumber) {
        // Only a length of 6 is required, so "12a456" also passes.
        if (phoneVerifyNumber.length() == 6) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any video held by GSYVideoManager when this screen is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // If the first press comes at 10000 ms, it is stored and a toast shows. A second press at
        // 11500 (gap 1500 < 2000) exits. One at 12500 (gap 2500) would toast again and reset the
        // stored time.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastBackClickTime < 2000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackClickTime = currentClickTime;
        }
    }

    /**
     * The countdown starts before the request, and neither callback stops it. Only a failed or
     * unreachable request shows a toast.
     */
    public void getVerifyCode(String phone) {
        getVerifyCodeBtn.startCount();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<GetSMSCodeResponse>post("http://api.dating-app.example:81/lybuser/smsCode")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<GetSMSCodeResponse>(GetSMSCodeResponse.class) {
                    @Override
                    public void onSuccess(Response<GetSMSCodeResponse> response) {
                        // On success nothing is shown, and the user waits for the SMS.
                        if (!response.body().isSuccess()) {
                            Toast.makeText(LoginActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<GetSMSCodeResponse> response) {
                        super.onError(response);
                        Toast.makeText(LoginActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
