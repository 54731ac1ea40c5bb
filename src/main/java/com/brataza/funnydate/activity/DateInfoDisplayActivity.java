/*
 * Shows one dating profile, loaded by the id passed in the launching intent, as a vertical stack
 * of full-page images and videos with avatar, name, age, city and up to two labels on top, plus a
 * popup for paying to reveal contact details. onCreate registers with EventBus and the WeChat API,
 * binds views and listeners, then fires the profile request and the config request side by side;
 * the pay button needs both answers. A payment starts from popup callbacks, gets an order from the
 * server, hands the signed fields to WeChat as a PayReq, and the outcome comes back as a
 * WechatPayEvent that reloads the profile and reopens the popup. The isVipPay flag, set as each
 * order is sent, tells that handler whether the result belongs to a VIP purchase or a single
 * payment.
 */
package com.brataza.funnydate.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.skyfishjy.library.RippleBackground;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brataza.funnydate.MyApplication;
import com.brataza.funnydate.R;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.ClipboardUtils;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.common.Util;
import com.brataza.funnydate.event.WechatLoginEvent;
import com.brataza.funnydate.event.WechatPayEvent;
import com.brataza.funnydate.event.WechatShareEvent;
import com.brataza.funnydate.fragment.BuyVipFragment;
import com.brataza.funnydate.model.CommonResponse;
import com.brataza.funnydate.model.EmptyContentResponse;
import com.brataza.funnydate.model.GetConfigResponse;
import com.brataza.funnydate.model.PayOrderResponse;
import com.brataza.funnydate.model.QueryVIpPriceResponse;
import com.brataza.funnydate.view.PayPopupWindow;
import com.brataza.funnydate.view.SampleCoverVideo;
import com.brataza.funnydate.viewpager.OnViewPagerListener;
import com.brataza.funnydate.viewpager.ViewPagerLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own buttons and as the callback target of the pay popup and
 * the VIP purchase dialog, so every payment, share and copy action ends up in a method of this
 * class.
 */
public class DateInfoDisplayActivity extends BaseActivity implements View.OnClickListener, PayPopupWindow.PayPopupWindowListener, BuyVipFragment.BuyVIpListener {

    /**
     * Launch contract: the intent must carry a Bundle under DATE_INFO_BUNDLE holding the profile
     * id as an int under DATE_INFO_ID, because initData reads both directly.
     */
    public static final String DATE_INFO_BUNDLE = "date_info_bundle";
    public static final String DATE_INFO_ID = "date_info_id";
    private static final String TAG = "PersonInfoDisplay";
    /**
     * Used both to register with WeChat and as the appId of every PayReq, so the two must stay the
     * same value.
     */
    private static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
    private View rootView;
    private ImageView payBtn;
    private FrameLayout backFly;

    private RecyclerView mRecyclerView;
    private PersonInfoDisplayAdapter mAdapter;
    /**
     * Media items of the loaded profile; onBindDate replaces it and the page listener indexes it
     * by page position, so it must match what the adapter shows.
     */
    private List<CommonResponse.UserBean.ImgListBean> mList = new ArrayList<>();
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Last page reported as selected; onLayoutComplete restarts playback here, and the post-login
     * order passes it on as the position.
     */
    private int mCurrentPosition;

    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    private View contentRly, emptyLLy;

    private CircleImageView avatarImg;
    private TextView nametext;
    private TextView ageText;
    private TextView cityText;
    private TextView labelText1;
    private TextView labelText2;
    private TextView labelText3;
    private PayPopupWindow mPayPopupWindow;
    private CommonResponse.UserBean userBean;
    /**
     * Profile id from the intent, sent to both the details request and the view-counter request.
     */
    private int girlId;
    /**
     * Stays null until the config request succeeds; the share amount, share link, title, text and
     * image are all read from it.
     */
    private GetConfigResponse.DataBean configResponseData;

    private IWXAPI iwxapi;

    private BuyVipFragment mBuyVipFragment;

    /**
     * Set to true when a VIP order is handed to WeChat and to false when a single-payment order
     * is, so the pay result handler can tell which purchase just finished.
     */
    private boolean isVipPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps must run in this order: views must exist before initListener attaches to them,
        // and initData plus getConfig start two independent requests whose answers may arrive in
        // either order.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_person_info_display);
        // Registration happens before any payment can start, so the pay, share and login events
        // raised later reach this activity.
        EventBus.getDefault().register(this);

        registerToWeixin();

        initView();
        initListener();
        initData();

        getConfig();
    }

    private void registerToWeixin() {
        // Every WeChat call here (login, pay, share) goes through this single iwxapi instance,
        // which is registered with the app id before any request is sent.
        iwxapi = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, true);
        iwxapi.registerApp(WEIXIN_APP_ID);
    }

    private void initView() {
        contentRly = findViewById(R.id.content_rly);
        emptyLLy = findViewById(R.id.empty_lly);
        rootView = findViewById(R.id.root_view);
        avatarImg = findViewById(R.id.person_imageView_avatar);
        nametext = findViewById(R.id.text_name);
        ageText = findViewById(R.id.textView_age);
        cityText = findViewById(R.id.textView_city);
        labelText1 = findViewById(R.id.textView_label1);
        labelText2 = findViewById(R.id.textView_label2);
        labelText3 = findViewById(R.id.textView_label3);
        RippleBackground rippleBackground = findViewById(R.id.ripple_content);
        rippleBackground.startRippleAnimation();
        payBtn = findViewById(R.id.home_imageview);
        backFly = findViewById(R.id.back_img_fly);
        mRecyclerView = findViewById(R.id.person_display_recycler);
        // Vertical paging manager, so each media item fills the screen; its listener, set in
        // initListener, controls video playback.
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts empty; the real list arrives with the profile in onBindDate.
        mList = new ArrayList<>();
    }

    private void initData() {
        // Reads the id without a fallback, so a missing bundle or key is a launch error on the
        // caller's side.
        girlId = getIntent().getBundleExtra(DATE_INFO_BUNDLE).getInt(DATE_INFO_ID);
        // False means the first load only fills the page and does not open the pay popup.
        getGirlInfo(girlId, false);
    }

    /**
     * Posts the app version string and type 0 as JSON; on success the config data is stored, and
     * on any failure it stays null, which later makes the pay button show a load error instead of
     * the popup.
     */
    private void getConfig() {
        Map<String,Object> map = new HashMap<>();
        map.put("version", "V1.2.4");
        map.put("type",0);
        JSONObject jsonObject = new JSONObject(map);

        // NO_CACHE makes each activity instance fetch fresh config, and tag(this) groups the
        // request under this activity in OkGo.
        OkGo.<GetConfigResponse>post("http://api.dating-app.example:81/lybuser/getconfig")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(jsonObject)
                .execute(new JsonCallback<GetConfigResponse>(GetConfigResponse.class) {
                    @Override
                    public void onSuccess(Response<GetConfigResponse> response) {
                        // A reply the server marks unsuccessful is reported with the same "check
                        // the network" toast as a transport error.
                        if (response.body().isSuccess()) {
                            configResponseData = response.body().getData();
                        } else {
                            Toast.makeText(DateInfoDisplayActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<GetConfigResponse> response) {
                        super.onError(response);
                        Toast.makeText(DateInfoDisplayActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initListener() {

        payBtn.setOnClickListener(this);
        backFly.setOnClickListener(this);


        // Only page selection and layout completion change anything; scroll and release events are
        // only logged.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageScroll(int position) {
                Log.e(TAG, "暂定位置:" + position);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + "下一页:" + isNext);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                mCurrentPosition = position;
                Log.e(TAG, "选中位置:" + position + "是否是滑动到底部:" + isBottom);

                // The media type comes from the URL suffix alone: a URL ending in "png" is an
                // image and pauses the shared video manager, while anything else, such as a URL
                // ending in ".mp4", counts as video and is started.
                if (mList.size() > 0) {
                    if (mList.get(position).getUrl().endsWith("png")) {
                        // Pausing the global manager stops a video left running on the previous
                        // page when the user swipes to an image.
                        GSYVideoManager.onPause();
                    } else {
                        GSYVideoManager.onResume();
                        if (mList.size() > 0) {
                            playVideo(position);
                        }
                    }
                }
            }

            @Override
            public void onLayoutComplete() {
                // Fires after layout, so the first page starts playing even though no selection
                // event has arrived; mCurrentPosition is still 0 then.
                if (mList.size() > 0) {
                    if (mList.get(mCurrentPosition).getUrl().endsWith("png")) {
                        GSYVideoManager.onPause();
                    } else {
                        GSYVideoManager.onResume();
                        playVideo(mCurrentPosition);
                    }
                }
            }
        });
    }

    private void playVideo(int position) {
        // findViewByPosition returns null for a page that is not laid out yet, and in that case
        // nothing is started.
        View itemView = mLayoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        SampleCoverVideo videoPlayer = itemView.findViewById(R.id.video_view);
        videoPlayer.startPlaying();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_imageview:
                // The popup shows profile fields and the share amount, so both the profile and the
                // config responses must have arrived before it can open.
                if (userBean == null || configResponseData == null) {
                    Toast.makeText(DateInfoDisplayActivity.this, "加载数据失败,请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stored flag "enable_auto_play_video", false by default, chooses between the
                // two ways of filling the popup below.
                boolean enableAutoPlayVideo = (Boolean) SharedPreferencesUtils.getParam(this, "enable_auto_play_video", false);
                if (enableAutoPlayVideo) {
                    // In this branch the popup shows the profile's own WeChat and QQ numbers, and
                    // its paid state is true only when getExceptionalCount() is above zero.
                    showPayPopWindow(userBean.getExceptionalCount() > 0);
                } else {
                    if (mPayPopupWindow == null) {
                        // The popup is created once and then reused, so the flag given to the
                        // constructor only counts the first time; later openings change it only
                        // through the setters.
                        mPayPopupWindow = new PayPopupWindow(this, enableAutoPlayVideo, this);
                    }
                    // This branch fills in fixed contact strings instead of the profile's and
                    // marks the popup as paid.
                    mPayPopupWindow.setWechatNumber("wx_example_user");
                    mPayPopupWindow.setQQNumber("123456789");
                    mPayPopupWindow.setPosition(0);
                    mPayPopupWindow.setAvatarImg(userBean.getHeadImg());
                    // Concatenating with an empty string turns the number into text, for example
                    // 9.9 becomes "9.9".
                    mPayPopupWindow.setPrice(userBean.getExceptionalPrice() + "");

                    mPayPopupWindow.setSharePrice(configResponseData.getSHAREMONEY());
                    mPayPopupWindow.setPaySuccess(true);
                    mPayPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }

                break;
            case R.id.back_img_fly:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Same setup as showPayPopWindow except that the flag goes to setIsVipStatus; getGirlInfo uses
     * this variant after a payment when the profile reports getIsMember() == 1.
     */
    private void showPayPopWindowVip(boolean isVipStatus) {
        if (mPayPopupWindow == null) {
            mPayPopupWindow = new PayPopupWindow(this, isVipStatus, this);
        }
        mPayPopupWindow.setWechatNumber(userBean.getMicroSignal());
        mPayPopupWindow.setQQNumber(userBean.getQq());
        mPayPopupWindow.setPosition(0);
        mPayPopupWindow.setAvatarImg(userBean.getHeadImg());
        mPayPopupWindow.setPrice(userBean.getExceptionalPrice() + "");

        mPayPopupWindow.setSharePrice(configResponseData.getSHAREMONEY());
        mPayPopupWindow.setIsVipStatus(isVipStatus);
        mPayPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Used both by the pay button and after a payment for profiles that are not members; here the
     * flag goes to setPaySuccess.
     */
    private void showPayPopWindow(boolean isVipStatus) {
        if (mPayPopupWindow == null) {
            mPayPopupWindow = new PayPopupWindow(this, isVipStatus, this);
        }
        mPayPopupWindow.setWechatNumber(userBean.getMicroSignal());
        mPayPopupWindow.setQQNumber(userBean.getQq());
        mPayPopupWindow.setPosition(0);
        mPayPopupWindow.setAvatarImg(userBean.getHeadImg());
        mPayPopupWindow.setPrice(userBean.getExceptionalPrice() + "");

        mPayPopupWindow.setSharePrice(configResponseData.getSHAREMONEY());
        mPayPopupWindow.setPaySuccess(isVipStatus);
        mPayPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs on the main thread because it shows toasts and starts a reload that updates views. A
     * VIP result stores "enable_vip" and reports success to MyApplication, while a single-payment
     * result always reports false to MyApplication. Both kinds of success reload the profile with
     * isPaySuccess true, which reopens the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatPayEvent event) {
        if (isVipPay) {
            if (event.isSuccess()) {
                SharedPreferencesUtils.setParam(this, "enable_vip", true);
                Toast.makeText(DateInfoDisplayActivity.this, getString(R.string.get_vip_success_tips), Toast.LENGTH_SHORT).show();
                MyApplication.setPaySuccessed(event.isSuccess());
                // userBean is set at this point, because starting any payment required the popup,
                // and the popup only opens once the profile has loaded.
                getGirlInfo(userBean.getId(), true);
            } else {
                Toast.makeText(DateInfoDisplayActivity.this, "购买VIP失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (event.isSuccess()) {
                MyApplication.setPaySuccessed(false);
                Toast.makeText(DateInfoDisplayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                getGirlInfo(userBean.getId(), true);
            } else {
                MyApplication.setPaySuccessed(false);
                Toast.makeText(DateInfoDisplayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }

        EventBus.getDefault().cancelEventDelivery(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatShareEvent event) {
        if (event.isSuccess()) {
            if (null != mPayPopupWindow) {
                double price = Double.valueOf(mPayPopupWindow.getPrice()) - Double.valueOf(configResponseData.getSHAREMONEY());
                mPayPopupWindow.setPrice(String.valueOf(price));
            }
            // A successful share returns here, so the failure toast below only shows for a failed
            // share.
            return;
        }

        Toast.makeText(DateInfoDisplayActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatLoginEvent event) {
        if (event.isSuccess()) {
            String openId = (String) SharedPreferencesUtils.getParam(this, "wexin_login_open_id", "");
            if (TextUtils.isEmpty(openId)) {
                Toast.makeText(DateInfoDisplayActivity.this, "获取用户微信授权失败", Toast.LENGTH_SHORT).show();
                return;
            }
            getPayOrder(String.valueOf(userBean.getExceptionalPrice()), mCurrentPosition, openId);
        } else {
            Toast.makeText(DateInfoDisplayActivity.this, "获取用户微信授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the id and, on success, shows the content, stores the profile and binds it; with
     * isPaySuccess true it also reopens the popup in the VIP or normal variant. A reply marked
     * unsuccessful, or a transport error, switches to the empty view.
     */
    private void getGirlInfo(int girlId, boolean isPaySuccess) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", girlId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<CommonResponse>post("http://api.dating-app.example:81/lybuser/getDetails")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<CommonResponse>(CommonResponse.class) {
                    @Override
                    public void onSuccess(Response<CommonResponse> response) {
                        if (response.body().isSuccess()) {
                            changeViewStatus(false);
                            userBean = response.body().getUser();
                            onBindDate(userBean);
                            if (isPaySuccess) {
                                if (response.body().getUser().getIsMember() == 1) {
                                    showPayPopWindowVip(true);
                                } else {
                                    showPayPopWindow(true);
                                }
                            }
                        } else {
                            changeViewStatus(true);
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponse> response) {
                        super.onError(response);
                        changeViewStatus(true);
                        Toast.makeText(DateInfoDisplayActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void changeViewStatus(boolean show) {
        // Uses INVISIBLE rather than GONE, so both panels keep their layout space while hidden.
        contentRly.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        emptyLLy.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void onBindDate(final CommonResponse.UserBean data) {
        // Binds only when the profile has at least one media item; otherwise mList, the pages and
        // every text field keep what they showed before.
        if (data != null && data.getImgList().size() > 0) {
            mList = data.getImgList();
            // A new adapter is built on every bind, which rebuilds the pages and leads to
            // onLayoutComplete starting playback again.
            mAdapter = new PersonInfoDisplayAdapter(mList);
            mRecyclerView.setAdapter(mAdapter);

            // Glide's frame() takes microseconds, so 1000000 picks the frame at one second when
            // the avatar URL is a video; the placeholder shows while loading.
            Glide.with(this).setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop().placeholder(R.mipmap.girl)).load(data.getHeadImg()).into(avatarImg);
            nametext.setText(data.getName());
            ageText.setText(data.getAge() + "岁");

            // A city stored on the device takes priority over the profile's city, and the field is
            // hidden only when both are empty.
            String cityStr = (String) SharedPreferencesUtils.getParam(this, "location_city", "");
            cityText.setText(TextUtils.isEmpty(cityStr) ? data.getCity() : cityStr);
            cityText.setVisibility(TextUtils.isEmpty(cityStr) && TextUtils.isEmpty(data.getCity()) ? View.GONE : View.VISIBLE);

            if (!TextUtils.isEmpty(data.getLabelName())) {
                // Shows at most two labels and always hides the third view; for example "a,b,c"
                // shows a and b, while "," splits into zero parts and falls to the branch that
                // hides all three.
                String[] labels = data.getLabelName().split(",");
                if (labels.length == 1) {
                    labelText1.setText(labels[0]);
                    labelText1.setVisibility(View.VISIBLE);
                    labelText2.setVisibility(View.GONE);
                    labelText3.setVisibility(View.GONE);
                } else if (labels.length >= 2) {
                    labelText1.setText(labels[0]);
                    labelText2.setText(labels[1]);
                    labelText1.setVisibility(View.VISIBLE);
                    labelText2.setVisibility(View.VISIBLE);
                    labelText3.setVisibility(View.GONE);
                } else {
                    labelText1.setVisibility(View.GONE);
                    labelText2.setVisibility(View.GONE);
                    labelText3.setVisibility(View.GONE);
                }

            } else {
                labelText1.setVisibility(View.GONE);
                labelText2.setVisibility(View.GONE);
                labelText3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);

        GSYVideoManager.releaseAllVideos();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Tells MyApplication that this screen is paused, and pauses the shared video manager;
        // onResume undoes both.
        MyApplication.dateInfoDisplayActivityPaused();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.dateInfoDisplayActivityResumed();
        GSYVideoManager.onResume();
    }

    @Override
    public void onCheckInfoCounter(int position) {
        onCheckGirlInfoCounter();
    }

    @Override
    public void onGetVip(String price, int position) {
        // The dialog is created once with this activity as its listener, then shown again on later
        // requests.
        if (mBuyVipFragment == null) {
            mBuyVipFragment = BuyVipFragment.getInstance(this);
        }
        mBuyVipFragment.show(getSupportFragmentManager(), "BuyVipFragment");
    }

    /**
     * With a stored open id the order is placed at once; without one, WeChat login starts and the
     * WechatLoginEvent handler places the order afterwards.
     */
    @Override
    public void gotoPay(String price, int position) {
        //调用微信支付
        String openId = (String) SharedPreferencesUtils.getParam(this, "wexin_login_open_id", "");
        if (TextUtils.isEmpty(openId)) {
            getWechatToken();
        } else {
            getPayOrder(price, position, openId);
        }
    }

    private void getWechatToken() {
        // Requests user-info scope; WeChat sends the state value back with its response so the
        // reply can be matched to this request.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    /**
     * Posts the profile id to the view-counter endpoint; both a success and a failure reply switch
     * the popup to its paid state, and a failure also shows a tip. mPayPopupWindow is expected to
     * exist, since this is only reached from a popup callback.
     */
    private void onCheckGirlInfoCounter() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", girlId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<EmptyContentResponse>post("http://api.dating-app.example:81/lybuser/see")
                .tag(this).upJson(jsonObject).cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<EmptyContentResponse>(EmptyContentResponse.class) {
                    @Override
                    public void onSuccess(Response<EmptyContentResponse> response) {
                        if (response.body().isSuccess()) {
                            mPayPopupWindow.changePayStatus(true);
                        } else {
                            mPayPopupWindow.changePayStatus(true);
                            Toast.makeText(DateInfoDisplayActivity.this, getString(R.string.vip_check_info_counter_tip), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<EmptyContentResponse> response) {
                        dismissLoading();
                        super.onError(response);
                        Toast.makeText(DateInfoDisplayActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts price, profile id and open id; on code 0 the reply is turned into a field map whose
     * signed values fill the PayReq sent to WeChat. Any other code ends with no message.
     */
    private void getPayOrder(final String price, final int position, final String openId) {
        Map<String, Object> map = new HashMap<>();
        map.put("price", price);
        map.put("userid", userBean.getId());
        map.put("openid", openId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<PayOrderResponse>post("http://api.dating-app.example:81/lybuser/apppay")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
                    @Override
                    public void onSuccess(Response<PayOrderResponse> response) {
                        PayOrderResponse payOrderResponse = response.body();
                        if (payOrderResponse.getCode() == 0) {
                            Map<String, String> data = payOrderResponse.xmlToMap();
                            PayReq request = new PayReq();
                            request.appId = WEIXIN_APP_ID;
                            request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                            request.prepayId = data.get("prepayid");
                            request.nonceStr = data.get("noncestr");
                            request.timeStamp = data.get("timestamp");
                            request.packageValue = data.get("package");
                            request.sign = data.get("sign");
                            // extData is handed back by WeChat with the payment response, so the
                            // app can recognise its own requests.
                            request.extData = "brataza";
                            iwxapi.sendReq(request);

                            // Marks the coming WechatPayEvent as a single payment.
                            isVipPay = false;
                        }
                    }

                    @Override
                    public void onError(Response<PayOrderResponse> response) {
                        super.onError(response);
                        Toast.makeText(DateInfoDisplayActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void copyWechatNumber(String wechatNumber) {
        // Puts the number on the clipboard and confirms with a "copied" toast; copyQQNumber below
        // works the same way.
        ClipboardUtils.copy(this, wechatNumber);
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void copyQQNumber(String qqNumber) {
        ClipboardUtils.copy(this, qqNumber);
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWxShare(int position) {
        // The share discount is refused if it would take the price below the profile minimum; for
        // example price 10, share amount 3 and minimum 8 give 7, which is below 8, so nothing is
        // shared.
        double money = Double.valueOf(configResponseData.getSHAREMONEY());
        if (userBean.getExceptionalPrice() - money < userBean.getExceptionalPriceMin()) {
            Toast.makeText(this, "打赏金额不能小于最低打赏金额, 不能在享受分享优惠", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = configResponseData.getSHAREURL();
        final WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = configResponseData.getSHARETIT();
        message.description = configResponseData.getSHARECON();

        // Fetches the share thumbnail off the main thread, then on the main thread hides the
        // loading indicator and sends the message.
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... voids) {
                return Util.getHtmlByteArray(configResponseData.getSHAREIMG());
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                dismissLoading();
                message.thumbData = bytes;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = message;
                // WXSceneSession sends the link to a chat rather than posting it to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                iwxapi.sendReq(req);
            }
        }.execute();

    }

    private String buildTransaction(final String type) {
        // Builds a request id from the type and the current time in milliseconds, for example
        // "img" followed by that number, so each request can be told apart.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onBuyVIpClick(QueryVIpPriceResponse.DataBean bean) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", bean.getId());
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<PayOrderResponse>post("http://api.dating-app.example:81/lybuser/bugVip")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
                    @Override
                    public void onSuccess(Response<PayOrderResponse> response) {
                        dismissLoading();
                        PayOrderResponse payOrderResponse = response.body();
                        if (payOrderResponse.isSuccess()) {
                            if (TextUtils.isEmpty(payOrderResponse.getData())) {
                                Toast.makeText(DateInfoDisplayActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
                            } else {
                                if (payOrderResponse.getCode() == 0) {
                                    Map<String, String> data = payOrderResponse.xmlToMap();
                                    PayReq request = new PayReq();
                                    request.appId = WEIXIN_APP_ID;
                                    request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                                    request.prepayId = data.get("prepayid");
                                    request.nonceStr = data.get("noncestr");
                                    request.timeStamp = data.get("timestamp");
                                    request.packageValue = data.get("package");
                                    request.sign = data.get("sign");
                                    request.extData = "brataza";
                                    iwxapi.sendReq(request);
                                    isVipPay = true;
                                }
                            }
                        } else {
                            Toast.makeText(DateInfoDisplayActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<PayOrderResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(DateInfoDisplayActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Holds the same list object it was given and shows one page per item, each either an image or
     * a video depending on the URL suffix.
     */
    class PersonInfoDisplayAdapter extends RecyclerView.Adapter<PersonInfoDisplayAdapter.PersonDisplayViewHolder> {

        private List<CommonResponse.UserBean.ImgListBean> list;

        public PersonInfoDisplayAdapter(List<CommonResponse.UserBean.ImgListBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public PersonDisplayViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_person_display_info, viewGroup, false);
            return new PersonDisplayViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PersonDisplayViewHolder personDisplayViewHolder, int position) {
            personDisplayViewHolder.onBindData(position, list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class PersonDisplayViewHolder extends RecyclerView.ViewHolder {
            private ImageView personDisplayImageView;
            private SampleCoverVideo personDisplayVideo;

            public PersonDisplayViewHolder(@NonNull View itemView) {
                super(itemView);
                personDisplayImageView = itemView.findViewById(R.id.image_view_person_display);
                personDisplayVideo = itemView.findViewById(R.id.video_view);
            }

            private void onBindData(int position, CommonResponse.UserBean.ImgListBean imgListBean) {
                // Uses the same "png" suffix test as the page listener, so the shown view and the
                // playback decision agree.
                if (imgListBean.getUrl().endsWith("png")) {
                    personDisplayImageView.setVisibility(View.VISIBLE);
                    personDisplayVideo.setVisibility(View.GONE);
                    Glide.with(DateInfoDisplayActivity.this).load(imgListBean.getUrl()).into(personDisplayImageView);
                } else {
                    // A new cover view on every bind; Glide fills it with the frame at one second
                    // of the video URL.
                    ImageView imageView = new ImageView(DateInfoDisplayActivity.this);
                    if (imageView.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                        viewGroup.removeView(imageView);
                    }
                    Glide.with(DateInfoDisplayActivity.this).setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop()).load(imgListBean.getUrl()).into(imageView);
                    personDisplayImageView.setVisibility(View.GONE);
                    personDisplayVideo.setVisibility(View.VISIBLE);
                    // A fresh builder per bind; the field only ever holds the builder of the most
                    // recently bound item.
                    gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                    // The play tag and position let the manager know which item owns the current
                    // playback, setUpLazy delays setup until play starts, and the video loops
                    // while cached during playback.
                    gsyVideoOptionBuilder.setIsTouchWiget(false)
                            .setThumbImageView(imageView)
                            .setUrl(imgListBean.getUrl())
                            .setSetUpLazy(true)
                            .setVideoTitle("Person")
                            .setCacheWithPlay(true)
                            .setRotateViewAuto(true)
                            .setLockLand(true)
                            .setLooping(true)
                            .setPlayTag(TAG)
                            .setShowFullAnimation(true)
                            .setNeedLockFull(true)
                            .setPlayPosition(position)
                            .setVideoAllCallBack(new GSYSampleCallBack() {
                                @Override
                                public void onPrepared(String url, Object... objects) {
                                    super.onPrepared(url, objects);
                                    // Sound is turned on when playback is prepared in the normal
                                    // view; leaving fullscreen mutes again, and entering it
                                    // unmutes.
                                    if (!personDisplayVideo.isIfCurrentIsFullscreen()) {
                                        GSYVideoManager.instance().setNeedMute(false);
                                    }
                                }

                                @Override
                                public void onQuitFullscreen(String url, Object... objects) {
                                    super.onQuitFullscreen(url, objects);
                                    GSYVideoManager.instance().setNeedMute(true);
                                }

                                @Override
                                public void onEnterFullscreen(String url, Object... objects) {
                                    super.onEnterFullscreen(url, objects);
                                    GSYVideoManager.instance().setNeedMute(false);
                                    // The first extra argument passed by the player is cast to a
                                    // String and shown as the fullscreen title.
                                    personDisplayVideo.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                                }
                            }).build(personDisplayVideo);
                    // Playback also starts at bind time, on top of the start that the page
                    // listener requests.
                    personDisplayVideo.startPlaying();
                }
            }
        }
    }
}
