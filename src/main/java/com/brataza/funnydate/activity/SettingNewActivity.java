/*
 * Shows a settings screen that fetches server configuration to display a WeChat service number,
 * and offers a link to the privacy protocol page, a back button and a logout action. Views are
 * bound in onCreate before the config request starts, so the asynchronous callback can write into
 * wechatNumberTv. A failed request or an unsuccessful body only shows a toast. Logging out clears
 * the enable_logined preference that SplashActivity reads on the next launch, then restarts at
 * LoginChoiceActivity in a fresh task.
 */
package com.brataza.funnydate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.brataza.funnydate.R;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.model.GetConfigResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingNewActivity extends BaseActivity {

    @BindView(R.id.textView34)
    TextView wechatNumberTv;

    /**
     * Holds the config payload from the last successful getConfig response; it stays null until
     * one arrives.
     */
    private GetConfigResponse.DataBean configResponseData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_new);

        // Must run after setContentView so the layout's views exist to be looked up and assigned.
        ButterKnife.bind(this);

        getConfig();
    }

    private void getConfig() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The map becomes the JSON request body, for example {"version":"V1.2.4","type":0}.
        paramsMap.put("version", "V1.2.4");
        paramsMap.put("type", 0);

        JSONObject json = new JSONObject(paramsMap);

        // Tagging with this activity groups the request under it in OkGo, and NO_CACHE makes each
        // opening of the screen hit the network.
        OkGo.<GetConfigResponse>post("http://api.service.example:81/lybuser/getconfig").tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(json)
                .execute(new JsonCallback<GetConfigResponse>(GetConfigResponse.class) {
                    @Override
                    public void onSuccess(Response<GetConfigResponse> response) {
                        if (response.body().isSuccess()) {
                            configResponseData = response.body().getData();
                            // The SYSWX value is substituted into the server_wechat_number format
                            // string before it is shown.
                            wechatNumberTv.setText(getString(R.string.server_wechat_number,configResponseData.getSYSWX()));
                        } else {
                            Toast.makeText(SettingNewActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<GetConfigResponse> response) {
                        super.onError(response);
                        Toast.makeText(SettingNewActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.image_btn_sicret)
    public void openSecretAgrument() {
        Intent intent = new Intent(this, SecretProtocolActivity.class);
        this.startActivity(intent);
    }

    @OnClick(R.id.imageView_back_btn)
    public void back() {
        finish();
    }

    @OnClick(R.id.button)
    public void exitCurrentAccount() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.login_out_tips);
        alertDialogBuilder.setMessage(R.string.login_out_msg);
        alertDialogBuilder.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //清空已登录标志
                SharedPreferencesUtils.setParam(SettingNewActivity.this, "enable_logined", false);

                Intent backToLoginPage = new Intent(SettingNewActivity.this, LoginChoiceActivity.class);
                // CLEAR_TASK with NEW_TASK drops every activity in the task, so pressing back on
                // the login page cannot return to a logged-in screen.
                backToLoginPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(backToLoginPage);
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }
}
