/*
 * Shows the user's balance, a contact number and the withdrawal-fee tip, filled by two independent
 * POST requests started from onCreate. The finance request writes the balance text; the config
 * request writes the contact text and fee tip and also saves an auto-play-video flag in shared
 * preferences. Both are tagged with the activity and bypass the cache, and since they touch
 * different views either may finish first. A failed result or a network error only shows a toast.
 */
package com.brataza.funnydate.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.brataza.funnydate.R;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.model.GetAccounterInfoResponse;
import com.brataza.funnydate.model.GetConfigResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetMoneyActivity extends BaseActivity {
    private TextView moneyNumberTv;
    private TextView qqNumberTv;
    private TextView getMoneyTipsTv;
    private ImageView backImgBtn;
    /**
     * Null until the config request succeeds; only the config callback reads it.
     */
    private GetConfigResponse.DataBean configResponseData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money);
        initView();
        initData();
    }

    private void initView() {
        getMoneyTipsTv = findViewById(R.id.get_money_tips_textView);
        backImgBtn = findViewById(R.id.imageView_back_btn);
        backImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        moneyNumberTv = findViewById(R.id.money_number_tv);
        qqNumberTv = findViewById(R.id.qq_tv);
    }

    private void initData() {
        // The two requests do not depend on each other, so their order does not matter.
        getAccounterInfo();
        getConfig();

    }

    //get user money
    private void getAccounterInfo() {
        // Sent with no body or parameters of its own.
        PostRequest<GetAccounterInfoResponse> request = OkGo.post("http://api.dating-service.example:81/user/getFinance");
        // NO_CACHE makes each opening of the screen fetch a fresh balance; the tag ties the
        // request to this activity.
        request.tag(this).cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<GetAccounterInfoResponse>(GetAccounterInfoResponse.class) {
            @Override
            public void onSuccess(Response<GetAccounterInfoResponse> response) {
                // Assumes a parsed body is always present on success; isSuccess then picks between
                // showing the balance and a toast.
                if (response.body().isSuccess()) {
                    // String.valueOf gives setText a CharSequence whatever numeric type getMoney
                    // returns, so a number is never read as a resource id.
                    moneyNumberTv.setText(String.valueOf(response.body().getData().getMoney()));
                } else {
                    Toast.makeText(GetMoneyActivity.this, "获取我的账户信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<GetAccounterInfoResponse> response) {
                super.onError(response);
                Toast.makeText(GetMoneyActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //getconfig
    private void getConfig() {
        Map<String, Object> params = new HashMap<>();
        // The JSON body becomes {"version":"V1.2.4","type":0}.
        params.put("version", "V1.2.4");
        params.put("type", 0);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<GetConfigResponse> request = OkGo.post("http://api.dating-service.example:81/user/getconfig");
        request.tag(this).cacheMode(CacheMode.NO_CACHE).upJson(jsonObject).execute(new JsonCallback<GetConfigResponse>(GetConfigResponse.class) {
            @Override
            public void onSuccess(Response<GetConfigResponse> response) {
                if (response.body().isSuccess()) {
                    configResponseData = response.body().getData();
                    // Stored as true only when AUDIT is exactly 1; any other value stores false.
                    SharedPreferencesUtils.setParam(GetMoneyActivity.this, "enable_auto_play_video", configResponseData.getAUDIT() == 1);
                    qqNumberTv.setText(configResponseData.getWORK());
                    // Fills the tip template with the fee value, then appends the percent-fee
                    // suffix after the formatted text.
                    String getMoneyTipsText = getResources().getString(R.string.get_money_tips, configResponseData.gettXMONEYCOST());
                    getMoneyTipsTv.setText(getMoneyTipsText + "%的提现手续费");
                } else {
                    Toast.makeText(GetMoneyActivity.this, "获取配置信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<GetConfigResponse> response) {
                super.onError(response);
                Toast.makeText(GetMoneyActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
