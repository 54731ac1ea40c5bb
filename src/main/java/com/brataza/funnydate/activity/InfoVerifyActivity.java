/*
 * Shows the user's avatar and two support contact numbers, each with a copy button. onCreate binds
 * the views, then the click listeners, then starts two independent POST requests: the user profile
 * for the avatar and the config for the contact numbers. The numbers are kept in fields and the
 * copy buttons put them on the clipboard, or show a network hint while they are still null. Every
 * failure path only shows a toast.
 */
package com.brataza.funnydate.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.brataza.funnydate.R;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.ClipboardUtils;
import com.brataza.funnydate.model.CommonResponse;
import com.brataza.funnydate.model.GetConfigResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InfoVerifyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImagBtn;
    private CircleImageView avatarImg;
    private TextView qqContentTv;
    private TextView wechatContentTv;
    private TextView qqCopyBtn;
    private TextView wechatCopyBtn;

    /**
     * Both stay null until the config request succeeds, and onClick treats null as "not loaded
     * yet".
     */
    private String wechatNumber;
    private String qqNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_verify);
        // Views are looked up first so the listeners and the later network callbacks find non-null
        // fields.
        initView();
        initListenner();
        initData();
    }

    private void initData() {
        getPersonInfo();
        getConfig();
    }

    private void initListenner() {
        backImagBtn.setOnClickListener(this);
        qqCopyBtn.setOnClickListener(this);
        wechatCopyBtn.setOnClickListener(this);
    }

    private void initView() {
        backImagBtn = findViewById(R.id.back_imageView);
        avatarImg = findViewById(R.id.avatar_imageView);
        qqContentTv = findViewById(R.id.qq_content_tv);
        wechatContentTv = findViewById(R.id.wechat_content_tv);
        qqCopyBtn = findViewById(R.id.qq_copy_tv);
        wechatCopyBtn = findViewById(R.id.wechat_copy_tv);
    }

    private void getPersonInfo() {
        // Sent with no parameters of its own; only the avatar address is used from the reply.
        PostRequest<CommonResponse> request = OkGo.post("http://api.dating-service.example:81/user/getUser");
        request.tag(this).cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<CommonResponse>(CommonResponse.class) {
            @Override
            public void onSuccess(Response<CommonResponse> response) {
                if (response.body().isSuccess()) {
                    // The frame option takes a still image at that offset in microseconds should
                    // the address be a video; the placeholder shows until loading finishes.
                    Glide.with(InfoVerifyActivity.this)
                            .setDefaultRequestOptions(new RequestOptions()
                                    .frame(1000000)
                                    .centerCrop()
                                    .placeholder(R.mipmap.touxiang))
                            .load(response.body().getUser().getHeadImg())
                            .into(avatarImg);

                } else {
                    Toast.makeText(InfoVerifyActivity.this
                            , "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<CommonResponse> response) {
                super.onError(response);
                Toast.makeText(InfoVerifyActivity.this
                        , "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //get config
    private void getConfig() {
        Map<String, Object> params = new HashMap<>();
        // The JSON body becomes {"version":"V1.2.4","type":0}.
        params.put("version", "V1.2.4");
        params.put("type", 0);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<GetConfigResponse>post("http://api.dating-service.example:81/user/getconfig")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(jsonObject)
                .execute(new JsonCallback<GetConfigResponse>(GetConfigResponse.class) {
                    @Override
                    public void onSuccess(Response<GetConfigResponse> response) {
                        if (response.body().isSuccess()) {
                            // Kept in fields so the copy buttons can reuse them after the labels
                            // are shown.
                            wechatNumber = response.body().getData().getSYSWX();
                            qqNumber = response.body().getData().getSYSQQ();
                            qqContentTv.setText("我的QQ："+qqNumber);
                            wechatContentTv.setText("我的微信: "+wechatNumber);
                        } else {
                            Toast.makeText(InfoVerifyActivity.this
                                    , "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<GetConfigResponse> response) {
                        super.onError(response);
                        Toast.makeText(InfoVerifyActivity.this
                                , "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // One listener serves all three buttons, told apart by view id.
        switch (view.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            case R.id.qq_copy_tv:
                // If the config request has not succeeded yet, or failed, nothing is copied and
                // the user is asked to check the network.
                if (qqNumber == null) {
                    Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
                    break;
                }
                ClipboardUtils.copy(this, qqNumber);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.wechat_copy_tv:
                if (wechatNumber == null) {
                    Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Same rule as the other copy button, applied to wechatNumber.
                ClipboardUtils.copy(this, wechatNumber);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
