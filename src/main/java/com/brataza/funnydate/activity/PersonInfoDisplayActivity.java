/*
 * Shows one person's profile as a vertically paged list of their images and videos, with the
 * header filled from the same record, and runs the paid-contact and VIP flows behind a popup. The
 * bundle from the intent seeds userBean and mList, getConfig loads the share settings the popup
 * needs, and the page listener starts or pauses the shared video player as pages change. Payment,
 * share and login results come back as EventBus events, which refetch the person's details and
 * reopen the popup. The isVipPay flag records which kind of order was sent last, so the pay event
 * handler knows how to treat the result.
 */
package com.brataza.funnydate.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
 * Serves as the click handler for its own views and as the listener for both PayPopupWindow and
 * BuyVipFragment, so popup and dialog actions all call back into this activity.
 */
public class PersonInfoDisplayActivity extends BaseActivity implements View.OnClickListener, PayPopupWindow.PayPopupWindowListener, BuyVipFragment.BuyVIpListener {

    private static final String TAG = "PersonInfoDisplay";
    private ImageView payBtn;
    private View rootView;
    private TextView ageText;
    private TextView cityText;
    private RecyclerView mRecyclerView;
    private CircleImageView avatarImg;
    private TextView labelText1;
    private TextView labelText2;
    private TextView labelText3;

    private ViewPagerLayoutManager mLayoutManager;
    private List<CommonResponse.UserBean.ImgListBean> mList;

    private int girlId;
    private PersonInfoDisplayAdapter mAdapter;
    private TextView nametext;

    private PayPopupWindow mPayPopupWindow;

    /**
     * Index of the page on screen. It starts from the bundle, is updated by onPageSelected, and is
     * read by onLayoutComplete and by the login handler, which passes it to getPayOrder.
     */
    private int mCurrentPosition;
    /**
     * Rebuilt on every video bind, so it only ever holds the options of the item bound last.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Stays null until getConfig succeeds. The pay button checks it before opening the popup,
     * which reads the share price from it.
     */
    private GetConfigResponse.DataBean configResponseData;
    private IWXAPI iwxapi;
    /**
     * Set to true after a VIP order is handed to WeChat and to false after a reward order, so
     * onMessageEvent(WechatPayEvent) can pick its branch.
     */
    private boolean isVipPay = false;
    /**
     * Seeded from the bundle and replaced on each successful getDetails response; every request
     * and popup setter reads the current instance.
     */
    private CommonResponse.UserBean userBean;
    private BuyVipFragment mBuyVipFragment;
    private FrameLayout backFly;

    /**
     * The three keys below are read from a nested Bundle, which the intent carries as an extra
     * under this key.
     */
    public static final String PERSON_DISPLAY_BUNDLE = "person_diplay_bundle";
    public static final String PERSON_DISPLAY_POSITION = "person_diplay_position";
    public static final String PERSON_DISPLAY_ID = "person_diplay_id";
    public static final String PERSON_DISPLAY_USERBEAN = "person_diplay_userbean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_display);
        // Registers before any request starts, so pay, share and login events are received;
        // onDestroy unregisters to match.
        EventBus.getDefault().register(this);

        // The order matters here. iwxapi must exist before any pay or share call, initView must
        // find the views that initListener and initData then use, and initData needs the adapter's
        // RecyclerView and layout manager to be set up.
        registerToWeixin();
        initView();
        initListener();
        initData();
        getConfig();
    }

    /**
     * The third argument of createWXAPI turns on signature checking; the same app id is then
     * registered so later sendReq calls reach WeChat.
     */
    private void registerToWeixin() {
        // IWXAPI 是第三方app和微信通信的openapi接口
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initView() {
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
        backFly=findViewById(R.id.back_img_fly);
        mRecyclerView = findViewById(R.id.person_display_recycler);

        // The pager-style manager shows one full item per page and reports page changes through
        // the listener attached in initListener.
        mLayoutManager = new ViewPagerLayoutManager(this
                , LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A placeholder only; initData replaces it with the image list from the bundle.
        mList = new ArrayList<>();
    }

    private void initData() {
        // Expects the intent to carry the bundle with a serialized UserBean; the header and the
        // list are both built from that record.
        Bundle bundle = getIntent().getBundleExtra(PERSON_DISPLAY_BUNDLE);
        girlId=bundle.getInt(PERSON_DISPLAY_ID);
        userBean=(CommonResponse.UserBean)bundle.getSerializable(PERSON_DISPLAY_USERBEAN);
        mCurrentPosition=bundle.getInt(PERSON_DISPLAY_POSITION);
        // mList and the adapter share this one list object. Later refreshes clear and refill it in
        // place, so the adapter's reference stays valid.
        mList = userBean.getImgList();

        mAdapter = new PersonInfoDisplayAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.smoothScrollToPosition(mCurrentPosition);

        // Glide's frame option takes microseconds, so if the head image URL is a video, the still
        // is taken one second in.
        Glide.with(this).setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop().placeholder(R.mipmap.girl)).load(userBean.getHeadImg()).into(avatarImg);
        nametext.setText(userBean.getName());
        ageText.setText(userBean.getAge() + "岁");
        // A city saved in preferences wins over the profile city. For example, a saved "" with a
        // profile city of "X" shows "X".
        String currentCity = (String) SharedPreferencesUtils.getParam(this,"location_city","");
        currentCity=TextUtils.isEmpty(currentCity)?userBean.getCity():currentCity;
        cityText.setText(currentCity);
        // The city view is hidden only when neither source has a value.
        cityText.setVisibility(TextUtils.isEmpty(currentCity) && TextUtils.isEmpty(userBean.getCity())?View.GONE:View.VISIBLE);
        // Labels come as one comma-separated string. One part fills label1 only; two or more fill
        // label1 and label2, and the rest are dropped. For example, "a,b,c" shows "a" and "b".
        // String.split drops trailing empty parts, so "a," counts as one label. label3 is hidden
        // in every branch.
        if (!TextUtils.isEmpty(userBean.getLabelName())&&userBean.getLabelName().split(",").length==1){
            labelText1.setText(userBean.getLabelName().split(",")[0]);
            labelText1.setVisibility(View.VISIBLE);
            labelText2.setVisibility(View.GONE);
            labelText3.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(userBean.getLabelName())&&userBean.getLabelName().split(",").length>=2){
            labelText1.setText(userBean.getLabelName().split(",")[0]);
            labelText2.setText(userBean.getLabelName().split(",")[1]);
            labelText1.setVisibility(View.VISIBLE);
            labelText2.setVisibility(View.VISIBLE);
            labelText3.setVisibility(View.GONE);
        }else {
            labelText1.setVisibility(View.GONE);
            labelText2.setVisibility(View.GONE);
            labelText3.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a fixed version and type as JSON. On success it stores the config data; a failed body
     * or a network error only shows a toast and leaves configResponseData null.
     */
    private void getConfig() {
        Map<String, Object> uploadMap = new HashMap<>();
        uploadMap.put("version", "V1.2.4");
        uploadMap.put("type", 0);

        JSONObject jsonObject = new JSONObject(uploadMap);
        OkGo.<GetConfigResponse>post("http://api.funnydate.example:81/lybuser/getconfig")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(jsonObject)
                .execute(new JsonCallback<GetConfigResponse>(GetConfigResponse.class) {
                    @Override
                    public void onSuccess(Response<GetConfigResponse> response) {
                        if (response.body().isSuccess()) {
                            configResponseData = response.body().getData();
                        } else {
                            Toast.makeText(PersonInfoDisplayActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<GetConfigResponse> response) {
                        super.onError(response);
                        Toast.makeText(PersonInfoDisplayActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initListener() {
        payBtn.setOnClickListener(this);
        backFly.setOnClickListener(this);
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
            public void onPageSelected(int position, boolean isSlidingToBottom) {
                mCurrentPosition = position;
                Log.e(TAG, "选中位置:" + position + "是否是滑动到底部:" + isSlidingToBottom);
                if (mList.size() > 0) {
                    if (mList.get(position).getUrl().endsWith("png")) {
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

    /**
     * findViewByPosition returns null for an item that is not laid out, and in that case nothing
     * is started.
     */
    private void playVideo(int position) {
        View itemView = mLayoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        SampleCoverVideo videoView = itemView.findViewById(R.id.video_view);
        videoView.startPlaying();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_imageview:
                if (configResponseData == null) {
                    Toast.makeText(PersonInfoDisplayActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
                    break;
                }
                // This preference picks between two popups. When it is set, the popup shows the
                // person's own contact numbers, and its paid state is true only when
                // getExceptionalCount() is above zero. When it is not set, the popup shows fixed
                // sample numbers and is always marked as paid.
                boolean isAutoPlayVideo = (Boolean) SharedPreferencesUtils.getParam(this, "enable_auto_play_video", false);
                if (isAutoPlayVideo) {
                    showPayPopWindow((userBean.getExceptionalCount()>0) ? true : false);
                } else {
                    if (null == mPayPopupWindow) {
                        // The popup is created once and reused; the setters below refresh its
                        // content before each show.
                        mPayPopupWindow = new PayPopupWindow(this, isVipUser, this);
                    }
                    mPayPopupWindow.setWechatNumber("wx_sample_contact");
                    mPayPopupWindow.setQQNumber("1234567890");
                    mPayPopupWindow.setPosition(0);
                    mPayPopupWindow.setAvatarImg(userBean.getHeadImg());
                    mPayPopupWindow.setPrice("" + userBean.getExceptionalPrice());
                    mPayPopupWindow.setSharePrice(configResponseData.getSHAREMONEY());
                    mPayPopupWindow.setPaySuccess(true);
                    mPayPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.back_img_fly:
                finish();
                break;
        }
    }


    /**
     * Fills the popup from the current userBean: its contact numbers, its head image and its
     * reward price. The popup's share price comes from the loaded config, and isPayed sets the
     * popup's paid state.
     */
    private void showPayPopWindow(boolean isPayed) {
        if (null == mPayPopupWindow) {
            mPayPopupWindow = new PayPopupWindow(this, isVipUser, this);
        }
        mPayPopupWindow.setWechatNumber(userBean.getMicroSignal());
        mPayPopupWindow.setQQNumber(userBean.getQq());
        mPayPopupWindow.setPosition(0);
        mPayPopupWindow.setAvatarImg(userBean.getHeadImg());
        mPayPopupWindow.setPrice("" + userBean.getExceptionalPrice());
        mPayPopupWindow.setSharePrice(configResponseData.getSHAREMONEY());
        mPayPopupWindow.setPaySuccess(isPayed);
        mPayPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles the outcome of both kinds of order, using isVipPay to tell them apart. A VIP success
     * stores "enable_vip", flips the popup to VIP status and refetches the details with the popup
     * reopened. A reward success calls MyApplication.setPaySuccessed(false), refetches the same
     * way, and always shows the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatPayEvent wechatPayEvent) {
        if (isVipPay) {
            if (wechatPayEvent.isSuccess()) {
                SharedPreferencesUtils.setParam(this, "enable_vip", true);
                Toast.makeText(this, getString(R.string.get_vip_success_tips), Toast.LENGTH_SHORT).show();
                // 重新刷新数据
                mPayPopupWindow.setIsVipStatus(true);
                initData(userBean.getId(), true);
            } else {
                Toast.makeText(this, "购买VIP失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (wechatPayEvent.isSuccess()) {
                MyApplication.setPaySuccessed(false);
                initData(userBean.getId(), true);
            }
            Toast.makeText(PersonInfoDisplayActivity.this, wechatPayEvent.getMessage(), Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().cancelEventDelivery(wechatPayEvent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatShareEvent wechatShareEvent) {
        if (wechatShareEvent.isSuccess()&&null!=mPayPopupWindow) {
            double price = Double.valueOf(mPayPopupWindow.getPrice());
            double shareCutMoney = Double.valueOf(configResponseData.getSHAREMONEY());
            price -= shareCutMoney;
            mPayPopupWindow.setPrice(String.valueOf(price));
        } else if (!wechatShareEvent.isSuccess()) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatLoginEvent wechatLoginEvent) {
        if (wechatLoginEvent.isSuccess()) {
            // 在此时去发起请求。。。。。。。
            String openID = (String) SharedPreferencesUtils.getParam(this, "wexin_login_open_id", "");
            if (TextUtils.isEmpty(openID)) {
                Toast.makeText(this, "获取用户微信授权失败", Toast.LENGTH_SHORT).show();
            } else {
                getPayOrder(String.valueOf(userBean.getExceptionalPrice()), mCurrentPosition, openID);
            }
        } else {
            Toast.makeText(this, "获取用户微信授权失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Refetches the person by id, replaces userBean, refills mList in place and notifies the
     * adapter. If asked, it then reopens the popup, with the paid state taken from the fresh
     * getExceptionalCount().
     */
    private void initData(int id, boolean isShowPopWindow) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", id);
        JSONObject jsonObject = new JSONObject(paramMap);
        OkGo.<CommonResponse>post("http://api.funnydate.example:81/lybuser/getDetails").tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<CommonResponse>(CommonResponse.class) {
                    @Override
                    public void onSuccess(Response<CommonResponse> response) {
                        userBean = response.body().getUser();
                        mList.clear();
                        mList.addAll(userBean.getImgList());
                        mAdapter.notifyDataSetChanged();

                        if (isShowPopWindow) {
                            showPayPopWindow(((userBean.getExceptionalCount() > 0) ? true : false));
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponse> response) {
                        super.onError(response);
                        Toast.makeText(PersonInfoDisplayActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Unregisters to match the register call in onCreate, so no events reach a destroyed activity,
     * and releases every GSY player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Pauses the shared player while the activity is hidden and reports the paused state to
     * MyApplication; onResume undoes both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        MyApplication.personInfoDisplayActivityPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        MyApplication.personInfoDisplayActivityResumed();
    }

    /*PayPopupWindowListener method*/

    // PayPopupWindow display fragment
    @Override
    public void onGetVip(String price, int position) {
        if (null == mBuyVipFragment) {
            mBuyVipFragment = BuyVipFragment.getInstance(this);
        }
        mBuyVipFragment.show(getSupportFragmentManager(), "BuyVipFragment");
    }


    // paySureBtn click
    @Override
    public void gotoPay(String price, int position) {
        String openID = (String) SharedPreferencesUtils.getParam(this, "wexin_login_open_id", "");
        if (TextUtils.isEmpty(openID)) {
            // 先去拿openID
            getWechatToken();
        } else {
            getPayOrder(price, position, openID);
        }
    }

    /**
     * Requests user-info scope. The result does not come back here; it arrives as a
     * WechatLoginEvent.
     */
    private void getWechatToken() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    /**
     * Posts the price, the person's id and the openID. On code 0, the XML payload is turned into a
     * map with xmlToMap, its prepay fields are copied into a PayReq, and the request is handed to
     * WeChat. The payment result later arrives as a WechatPayEvent.
     */
    private void getPayOrder(String price, int position, String openID) {
        Map<String, Object> uploadMap = new HashMap<>();
        uploadMap.put("price", price);
        uploadMap.put("userid", userBean.getId());
        uploadMap.put("openid", openID);
        JSONObject jsonObject = new JSONObject(uploadMap);
        OkGo.<PayOrderResponse>post("http://api.funnydate.example:81/lybuser/apppay")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(jsonObject)
                .execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
                    @Override
                    public void onSuccess(Response<PayOrderResponse> response) {
                        PayOrderResponse result = response.body();
                        if (result.getCode() == 0) {
                            Map<String, String> weChatMap = result.xmlToMap();
                            PayReq request = new PayReq();
                            request.appId = "YOUR_WECHAT_APP_ID";
                            request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                            request.prepayId = weChatMap.get("prepayid");
                            request.nonceStr = weChatMap.get("noncestr");
                            request.timeStamp = weChatMap.get("timestamp");
                            request.packageValue = weChatMap.get("package");
                            request.sign = weChatMap.get("sign");
                            request.extData = "brataza";
                            iwxapi.sendReq(request);

                            // Marks the pending order as a reward payment, so the pay event
                            // handler takes its non-VIP branch.
                            isVipPay = false;
                        }
                    }

                    @Override
                    public void onError(Response<PayOrderResponse> response) {
                        super.onError(response);
                        Toast.makeText(PersonInfoDisplayActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void copyWechatNumber(String wechatNumber) {
        ClipboardUtils.copy(this, wechatNumber);
        Toast.makeText(PersonInfoDisplayActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void copyQQNumber(String qqNumber) {
        ClipboardUtils.copy(this, qqNumber);
        Toast.makeText(PersonInfoDisplayActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the server to count a view of this person's contact info. On success, the details are
     * refetched and the popup is reopened with the updated paid state. A failed body shows the VIP
     * counter tip instead.
     */
    @Override
    public void onCheckInfoCounter(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userBean.getId());
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<EmptyContentResponse>post("http://api.funnydate.example:81/lybuser/see")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<EmptyContentResponse>(EmptyContentResponse.class) {
                    @Override
                    public void onSuccess(Response<EmptyContentResponse> response) {
                        if (response.body().isSuccess()) {
                            initData(userBean.getId(), true);
                        } else {
                            Toast.makeText(PersonInfoDisplayActivity.this, getString(R.string.vip_check_info_counter_tip), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<EmptyContentResponse> response) {
                        super.onError(response);
                        Toast.makeText(PersonInfoDisplayActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Only allows the share discount if the lowered price still reaches the minimum. For example,
     * a price of 10 with share money 3 and a minimum of 8 gives 7, which is below 8, so the method
     * returns without sharing. The price itself is only lowered later, in the share event handler.
     */
    @Override
    public void onWxShare(int position) {
        double shareCutMoney = Double.valueOf(configResponseData.getSHAREMONEY());
        if (Double.valueOf(mPayPopupWindow.getPrice()) - shareCutMoney < userBean.getExceptionalPriceMin()) {
            Toast.makeText(this, "打赏金额不能小于最低打赏金额, 不能在享受分享优惠", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = configResponseData.getSHAREURL();
        final WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = configResponseData.getSHARETIT();
        mediaMessage.description = configResponseData.getSHARECON();

        // Downloads the thumbnail off the main thread. onPostExecute runs back on the main thread,
        // where it hides the loading view and sends the web page to a chat session.
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... params) {
                return Util.getHtmlByteArray(configResponseData.getSHAREIMG());
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                dismissLoading();
                mediaMessage.thumbData = bytes;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = mediaMessage;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                iwxapi.sendReq(req);
            }
        }.execute();
    }

    /**
     * Makes a transaction id from the type followed by the current milliseconds, such as "img"
     * plus 1234 giving "img1234". A null type gives the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    // BuyVIp
    @Override
    public void onBuyVIpClick(QueryVIpPriceResponse.DataBean vipBean) {
        showLoading();
        Map<String, Object> uploadMap = new HashMap<>();
        uploadMap.put("id", vipBean.getId());
        JSONObject jsonObject = new JSONObject(uploadMap);
        OkGo.<PayOrderResponse>post("http://api.funnydate.example:81/lybuser/bugVip")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
                    @Override
                    public void onSuccess(Response<PayOrderResponse> response) {
                        dismissLoading();
                        if (response.body().isSuccess()) {
                            if (TextUtils.isEmpty(response.body().getData())) {
                                Toast.makeText(PersonInfoDisplayActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
                            } else {
                                PayOrderResponse result = response.body();
                                if (result.getCode() == 0) {
                                    Map<String, String> weChatMap = result.xmlToMap();
                                    PayReq request = new PayReq();
                                    request.appId = "YOUR_WECHAT_APP_ID";
                                    request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                                    request.prepayId = weChatMap.get("prepayid");
                                    request.nonceStr = weChatMap.get("noncestr");
                                    request.timeStamp = weChatMap.get("timestamp");
                                    request.packageValue = weChatMap.get("package");
                                    request.sign = weChatMap.get("sign");
                                    request.extData = "brataza";
                                    iwxapi.sendReq(request);
                                    isVipPay = true;
                                }
                            }
                        } else {
                            Toast.makeText(PersonInfoDisplayActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<PayOrderResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(PersonInfoDisplayActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Keeps the same list reference as mList, so in-place refills followed by notifyDataSetChanged
     * refresh the pages.
     */
    class PersonInfoDisplayAdapter extends RecyclerView.Adapter<PersonInfoDisplayAdapter.PersonDisplayViewHolder> {
        private List<CommonResponse.UserBean.ImgListBean> list;

        public PersonInfoDisplayAdapter(List<CommonResponse.UserBean.ImgListBean> list) {
            this.list = list;
        }

        @Override
        public PersonDisplayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_display_info, parent, false);
            return new PersonDisplayViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PersonDisplayViewHolder holder, int position) {
            holder.onBindData(position, list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Each page holds both an image view and a video player, and binding shows exactly one of
         * them.
         */
        class PersonDisplayViewHolder extends RecyclerView.ViewHolder {
            private ImageView personDisplayImageView;
            private SampleCoverVideo personDisplayVideo;

            public PersonDisplayViewHolder(View itemView) {
                super(itemView);
                personDisplayImageView = itemView.findViewById(R.id.image_view_person_display);
                personDisplayVideo = itemView.findViewById(R.id.video_view);
            }

            /**
             * Uses the same "png" test as the page listener. For a video, it builds a fresh
             * thumbnail view from the frame at one second, configures the player with lazy setup,
             * caching while playing, looping and this list's play tag and position, and then
             * starts playback.
             */
            private void onBindData(int position, CommonResponse.UserBean.ImgListBean imgBean) {
                if (imgBean.getUrl().endsWith("png")) {
                    personDisplayImageView.setVisibility(View.VISIBLE);
                    personDisplayVideo.setVisibility(View.GONE);
                    Glide.with(PersonInfoDisplayActivity.this).load(imgBean.getUrl()).into(personDisplayImageView);
                } else {
                    // A new thumbnail view is made on each bind, so recycled holders never share
                    // one thumbnail between players.
                    ImageView imageView = new ImageView(PersonInfoDisplayActivity.this);
                    if (imageView.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                        viewGroup.removeView(imageView);
                    }
                    Glide.with(PersonInfoDisplayActivity.this).setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop()).load(imgBean.getUrl()).into(imageView);

                    personDisplayImageView.setVisibility(View.GONE);
                    personDisplayVideo.setVisibility(View.VISIBLE);

                    gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                    // The play tag and play position tie the shared player to this list and this
                    // item, and touch control is turned off so swipes go to the pager.
                    gsyVideoOptionBuilder.setIsTouchWiget(false)
                            .setThumbImageView(imageView)
                            .setUrl(imgBean.getUrl())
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
                                    // Sound is turned on once the video is ready, unless the
                                    // player is already in fullscreen.
                                    super.onPrepared(url, objects);
                                    if (!personDisplayVideo.isIfCurrentIsFullscreen()) {
                                        GSYVideoManager.instance().setNeedMute(false);//非全屏时取消静音
                                    }

                                }

                                @Override
                                public void onQuitFullscreen(String url, Object... objects) {
                                    // Leaving fullscreen mutes the shared player again, and
                                    // entering fullscreen unmutes it.
                                    super.onQuitFullscreen(url, objects);
                                    GSYVideoManager.instance().setNeedMute(true);//退出全屏静音
                                }

                                @Override
                                public void onEnterFullscreen(String url, Object... objects) {
                                    super.onEnterFullscreen(url, objects);
                                    GSYVideoManager.instance().setNeedMute(false);
                                    // Sets the fullscreen title to the first extra argument passed
                                    // to the callback.
                                    personDisplayVideo.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                                }
                            }).build(personDisplayVideo);

                    // Starts playback as soon as the item is bound, in addition to the start from
                    // the page listener.
                    personDisplayVideo.startPlaying();
                }
            }
        }
    }

}
