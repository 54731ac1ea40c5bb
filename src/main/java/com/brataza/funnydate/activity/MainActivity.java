/*
 * Runs the home screen: a vertically paged video feed of profiles loaded from the backend, with
 * buttons to pay to unlock a profile's contact details, buy VIP, share to WeChat for a discount,
 * report, and open messages. onCreate registers with EventBus and the WeChat API, then fires
 * separate requests for config, the unread count and the first page of profiles. Their callbacks
 * fill shared fields such as mList, configResponseData and the badge text. Payment, login and
 * share results arrive later as EventBus events. They are matched back to a profile through
 * mCurrentPosition, mSharePosition and the isVipPay flag, which are set before each request to
 * WeChat. A single-profile payment goes gotoPay, then WeChat login if no open id is stored, then
 * getPayOrder, the pay event, and finally getGirlDetail, which refreshes the item and shows the
 * popup.
 */
package com.brataza.funnydate.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.skyfishjy.library.RippleBackground;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brataza.funnydate.MyApplication;
import com.brataza.funnydate.R;
import com.brataza.funnydate.adapter.VideoAdapter;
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
import com.brataza.funnydate.model.GetUnReadMessageCountResponse;
import com.brataza.funnydate.model.GirlModel;
import com.brataza.funnydate.model.PayOrderResponse;
import com.brataza.funnydate.model.QueryVIpPriceResponse;
import com.brataza.funnydate.receiver.Logger;
import com.brataza.funnydate.view.PayPopupWindow;
import com.brataza.funnydate.view.SampleCoverVideo;
import com.brataza.funnydate.viewpager.OnViewPagerListener;
import com.brataza.funnydate.viewpager.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the listener for the adapter's item actions, the pay popup, its own view clicks and the
 * VIP sheet, so all of those call back into this activity. isGirlUser, isVipUser and
 * lastBackClickTime are inherited, since this class does not declare them.
 */
public class MainActivity extends BaseActivity implements VideoAdapter.MainPageItemClickListener, PayPopupWindow.PayPopupWindowListener, View.OnClickListener, BuyVipFragment.BuyVIpListener {

    private static final String TAG = "MainActivity";
    private RecyclerView mRecyclerView;
    private ViewPagerLayoutManager mLayoutManager;
    private VideoAdapter mAdapter;
    private List<GirlModel.DataBean> mList;
    /**
     * Index into mList of the page on screen. onPageSelected and gotoPay update it, and the popup
     * builders and the pay and detail callbacks read it. When a pay event arrives it must still
     * point at the profile that was paid for.
     */
    private int mCurrentPosition = 0;
    /**
     * Stays null until getConfig succeeds. onClick checks it for null before building the popup.
     */
    private GetConfigResponse.DataBean configResponseData;
    /**
     * Keyed by list position. onWxShare puts false when a share starts for a position, and a
     * successful share event sets it to true, which blocks a second discount for that position.
     */
    private Map<Integer, Boolean> shareSuccessMap = new HashMap<>();
    private IWXAPI iwxapi;
    private PayPopupWindow mPayPopupWindow;
    private ImageView reportImage;
    private ImageView payBtn;
    private ImageView messageBtn;
    private ImageView slideTipsCloseImg;
    private ImageView payTipsCloseImg;
    private LinearLayout slideTipsLly;
    private LinearLayout payTipsLly;
    private View rootView;
    private TextView slideTipsTextView;
    private TextView payTipsTextView;
    private Handler mHandler = new Handler();
    private ImageView personInfoBtn;
    /**
     * Number shown in the dot badge. getUnreadMessageCount sets it and modifyMessageStatus resets
     * it to zero.
     */
    private int myDateAssistanceUnreadNuber;
    private TextView dotTipsTextView;
    private BuyVipFragment mBuyVipFragment;
    /**
     * Set just before each payment request is handed to WeChat: false for a single-profile
     * payment, true for a VIP purchase. The WechatPayEvent handler branches on it to interpret the
     * result.
     */
    private boolean isVipPay = false;
    /**
     * Price kept by gotoPay so the login event handler can resume with getPayOrder once
     * authorisation finishes.
     */
    private String mCurrentPrice;


    /**
     * Builds an intent: URI string for MessageCenterActivity and logs it. onCreate calls it only
     * for the log line and discards the result.
     */
    private String getUri() {
        Intent intent = new Intent(this, MessageCenterActivity.class);
        String intentUri = intent.toUri(Intent.URI_INTENT_SCHEME);
        Logger.v(TAG, intentUri);
        return intentUri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registration comes before any request whose result returns as an event; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Must run before anything that uses iwxapi, which includes the login, share and both
        // payment paths.
        registerToWeixin();
        initView();
        initListener();
        getConfig();
        loadMessageUnreadNunber();
        // true means the first page replaces whatever the list holds rather than being merged into
        // it.
        initData(true);
        getUri();
    }

    /**
     * Returns the stored first_login_flag, which defaults to true when missing, and immediately
     * writes false. Within this code the first successful call returns true and every later one
     * returns false. initData uses this to show the tip overlays once.
     */
    private boolean verifyFirstLogin() {
        boolean firstLogin = (boolean) SharedPreferencesUtils.getParam(this,
                "first_login_flag", true);
        if(firstLogin) {
            SharedPreferencesUtils.setParam(this, "first_login_flag", false);
        }
        return firstLogin;
    }

    private void initView() {
        dotTipsTextView = findViewById(R.id.dot_text_view);
        // The ripple animation starts as soon as the view is found; nothing in this class stops
        // it.
        RippleBackground rippleBackground =  findViewById(R.id.ripple_content);
        rippleBackground.startRippleAnimation();
        reportImage = findViewById(R.id.report_image);
        payBtn = findViewById(R.id.home_imageview);
        payBtn.setImageResource(R.mipmap.home_index);
        messageBtn = findViewById(R.id.message_image_btn);
        messageBtn.setImageResource(R.mipmap.home_message);
        personInfoBtn = findViewById(R.id.person_info_image_btn);
        slideTipsTextView = findViewById(R.id.text_view_slide_tips);
        payTipsTextView = findViewById(R.id.text_view_pay_tips);
        // The two tip texts are chosen by the inherited gender flag; the same flag makes the
        // adapter and the home button behave differently.
        if(isGirlUser) {
            slideTipsTextView.setText(R.string.girl_home_slide_tips);
            payTipsTextView.setText(R.string.girl_home_pay_tips);
        } else {
            slideTipsTextView.setText(R.string.boy_home_slide_tips);
            payTipsTextView.setText(R.string.boy_home_pay_tips);
        }
        slideTipsCloseImg = findViewById(R.id.img_close_slide_tips);
        payTipsCloseImg = findViewById(R.id.img_close_pay_tips);
        slideTipsLly = findViewById(R.id.lly_slide_tips);
        payTipsLly = findViewById(R.id.lly_pay_tips);
        rootView = findViewById(R.id.root_view);
        mRecyclerView = findViewById(R.id.recycler);
        // Pages the feed vertically; the listener set in initListener reports which page is
        // selected and when the bottom is reached.
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mList = new ArrayList<>();
        // The adapter is built with the same mList instance. bindData therefore changes that list
        // in place and calls notifyDataSetChanged instead of handing the adapter a new list.
        mAdapter = new VideoAdapter(mList, MainActivity.this, MainActivity.this, isGirlUser);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        payBtn.setOnClickListener(this);
        messageBtn.setOnClickListener(this);
        personInfoBtn.setOnClickListener(this);
        slideTipsCloseImg.setOnClickListener(this);
        payTipsCloseImg.setOnClickListener(this);
        reportImage.setOnClickListener(this);
        // Page callbacks drive playback and paging: selecting a page records its position, and
        // reaching the last page loads more.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + "下一页:" + isNext);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Recorded first so the pay button and popup use the profile now on screen.
                mCurrentPosition = position;
                Log.e(TAG, "选中位置:" + position + "是否是滑动到底部:" + isBottom);
                // Guard so playVideo is not asked to find a child in an empty RecyclerView.
                if (mList.size() > 0) {
                    playVideo(0);
                }
                // Reaching the bottom loads another page with clear set to false, so bindData
                // merges it instead of replacing the list.
                if (isBottom) {
                    initData(false);
                }
            }


            @Override
            public void onLayoutComplete() {
                Log.e(TAG, "onLayoutComplete:");
                // After layout finishes, playback starts on the visible item, which covers the
                // first page after data arrives.
                if (mList.size() > 0) {
                    playVideo(0);
                }
            }

            @Override
            public void onPageScroll(int position) {
                Log.e(TAG, "暂定位置:" + position);
            }
        });
    }

    /**
     * Looks up the video_view player inside the RecyclerView's first attached child and starts it.
     * Callers check that mList is non-empty, so a child should exist once layout has run.
     */
    private void playVideo(int position) {
        View itemView = mRecyclerView.getChildAt(0);
        SampleCoverVideo videoPlayer = itemView.findViewById(R.id.video_view);
        videoPlayer.startPlaying();
    }

    /**
     * Thin wrapper that loads the unread count used for the badge.
     */
    private void loadMessageUnreadNunber() {
        getUnreadMessageCount();
    }

    /**
     * Posts the stored location city, or an empty string if none was saved, to the list endpoint
     * with caching off. The body is the JSON object built from the single-entry map, i.e. a city
     * key. On success the reply goes to bindData with the given clear flag.
     */
    private void initData(boolean clear) {
        String locationCity = (String) SharedPreferencesUtils.getParam(this,
                "location_city", "");
        Map<String, String> paramsForUser = new HashMap<>();
        paramsForUser.put("city", locationCity);
        JSONObject jsonObject = new JSONObject(paramsForUser);
        PostRequest postRequest = OkGo.post("http://api.dating-app.example:81/lybuser/dataListapp").tag(this);
        postRequest.upJson(jsonObject).cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<GirlModel>(GirlModel.class) {
            @Override
            public void onSuccess(Response<GirlModel> response) {
                bindData(response.body(), clear);
                // The tip overlays appear after the first successful load on this install and
                // never again, since verifyFirstLogin flips its flag.
                if(verifyFirstLogin()) {
                    slideTipsLly.setVisibility(View.VISIBLE);
                    payTipsLly.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<GirlModel> response) {
                Toast.makeText(MainActivity.this,"网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                super.onError(response);
            }
        });
    }

    /**
     * Sends a fixed version string and type 0 and keeps the returned data in configResponseData.
     * The AUDIT value is also written to preferences, which onClick later reads to decide how the
     * pay popup is shown.
     */
    private void getConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("version", "V1.2.4");
        params.put("type", 0);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest postRequest = OkGo.post("http://api.dating-app.example:81/lybuser/getconfig").tag(this);
        postRequest.cacheMode(CacheMode.NO_CACHE).upJson(jsonObject).execute(new JsonCallback<GetConfigResponse>(GetConfigResponse.class) {
            @Override
            public void onSuccess(Response<GetConfigResponse> response) {
                if(response.body().isSuccess()) {
                    configResponseData = response.body().getData();
                    // Stores true only when AUDIT equals 1; any other value stores false.
                    SharedPreferencesUtils.setParam(MainActivity.this, "enable_auto_play_video", configResponseData.getAUDIT() == 1 ? true : false);
                } else {
                    Toast.makeText(MainActivity.this,"获取配置信息失败", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onError(Response<GetConfigResponse> response) {
                super.onError(response);
                Toast.makeText(MainActivity.this,"请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void registerToWeixin() {
        // The same app id is used to create the API object and to register it.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Asks WeChat for authorisation with the snsapi_userinfo scope. Nothing is returned here; the
     * outcome comes back as a WechatLoginEvent handled by onMessageEvent, which then reads the
     * stored open id.
     */
    private void getWechatToken() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    /**
     * With clear set, empties the list, adds the new page when both the body and its data are
     * non-null, and refreshes the adapter. Without clear, a current list larger than the new page
     * is trimmed through replaceData before appending; otherwise the page is appended. Example: 10
     * items and a page of 6 give 10 > 6, so items 4 to 9 are kept and the 6 new ones added, 12 in
     * all. With 4 items and a page of 6, the page is appended for 10.
     */
    private void bindData(GirlModel dataBean, boolean clear) {
        if (clear) {
            if (mList.size() > 0) {
                mList.clear();
            }
            if (null != dataBean && null != dataBean.getData()) {
                mList.addAll(dataBean.getData());
            }
            mAdapter.notifyDataSetChanged();
        } else {
            if (mList.size() > dataBean.getData().size()) {
                List<GirlModel.DataBean> replaced = replaceData(mList, dataBean);
                mList.clear();
                // The kept items are copied back into the existing mList, so the adapter's
                // reference stays valid.
                mList.addAll(replaced);
                mAdapter.notifyDataSetChanged();
            } else {
                mList = addData(mList, dataBean);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends in place and returns the same list, so assigning the result to mList keeps the
     * adapter's instance.
     */
    private List<GirlModel.DataBean> addData(List<GirlModel.DataBean> listSource, GirlModel dataBean) {
        listSource.addAll(dataBean.getData());
        return listSource;
    }

    /**
     * Builds a new list from the source's tail, starting at index size / 2 - 1, followed by the
     * whole new page. Example: size 10 starts at 4 and keeps 6 items.
     */
    private List<GirlModel.DataBean> replaceData(List<GirlModel.DataBean> listSource, GirlModel dataBean) {
        List<GirlModel.DataBean> listReplace = new ArrayList<>();
        for (int i = listSource.size() / 2 - 1; i < listSource.size(); i++) {
            listReplace.add(listSource.get(i));
        }
        listReplace.addAll(dataBean.getData());
        return listReplace;
    }

    /**
     * The profile id is wrapped in a Bundle stored under the extra key "id", so the receiving
     * screen has to read a Bundle extra and then its "id" int.
     */
    @Override
    public void onDetailClick(int position, GirlModel.DataBean item) {
            Intent personInfoDetail = new Intent(MainActivity.this, PersonInfoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.getId());
            personInfoDetail.putExtra("id", bundle);
            startActivity(personInfoDetail);
    }

    private int mSharePosition;

    /**
     * Adds a false entry for the position the first time it is shared. Sharing is refused when
     * subtracting the share discount would drop the price below the profile's minimum, or when
     * this position already shared successfully. Otherwise the share image is downloaded in the
     * background and sent to a WeChat chat. Example: price 50, discount 10, minimum 45 gives 40 <
     * 45, so it is refused; price 60 gives 50, so the share goes ahead.
     */
    @Override
    public void onWxShare(int position) {
        mSharePosition = position;
        if(!shareSuccessMap.containsKey(mSharePosition)) {
            shareSuccessMap.put(mSharePosition, false);
        }
        // SHAREMONEY arrives as a string; Double.valueOf throws NumberFormatException if it is not
        // numeric.
        double shareMoney = Double.valueOf(configResponseData.getSHAREMONEY());
        if(mList.get(position).getExceptionalPrice() - shareMoney < mList.get(position).getExceptionalPriceMin()) {
            Toast.makeText(this, "打赏金额不能小于最低打赏金额, 不能在享受分享优惠", Toast.LENGTH_SHORT).show();
            return;

        }
        if(shareSuccessMap.get(mSharePosition).booleanValue()) {
            Toast.makeText(this, "该女孩已经享受过分享优惠, 不可重复分享", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        // The download runs in doInBackground, off the main thread. onPostExecute runs on the main
        // thread, where the loading view is dismissed and the WeChat request is sent.
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... params) {
                return Util.getHtmlByteArray(configResponseData.getsHARE());
            }
            @Override
            protected void onPostExecute(byte[] result) {
                dismissLoading();
                WXImageObject imageObject = new WXImageObject(result);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                // WXSceneSession sends the image to a chat conversation rather than to the moments
                // timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                iwxapi.sendReq(req);
            }
        }.execute();

    }

    /**
     * Appends the current time in milliseconds to the type, e.g. "img" plus 12345 gives
     * "img12345", or returns the time alone when the type is null. This gives each request its own
     * transaction id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Turns the adapter position into the profile id for the server-side view counter.
     */
    @Override
    public void onCheckInfoCounter(int position) {
        onCheckGirlInfoCounter(mList.get(position).getId());
    }

    /**
     * Creates the VIP sheet once, passing this activity as its BuyVIpListener, and reuses it on
     * later taps.
     */
    @Override
    public void onGetVip(String price, int modelId) {
        if(null == mBuyVipFragment) {
            mBuyVipFragment = BuyVipFragment.getInstance(this);
        }
        mBuyVipFragment.show(getSupportFragmentManager(), "BuyVipFragment");
    }

    /**
     * Position and price are stored before anything else because the login path resumes later from
     * the event handler using these fields. With no stored open id, WeChat login starts; otherwise
     * the order is requested right away.
     */
    @Override
    public void gotoPay(String price, int position) {
        mCurrentPosition = position;
        this.mCurrentPrice = price;
        String token = (String) SharedPreferencesUtils.getParam(this, "wexin_login_open_id", "");
        if(TextUtils.isEmpty(token)) {
            getWechatToken();
        } else {
            getPayOrder(price, position, token);
        }
    }


    /**
     * On success this re-reads the open id from preferences rather than taking it from the event,
     * then resumes the order with the price and position saved by gotoPay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatLoginEvent event) {
        if(event.isSuccess()) {
            String openId = (String) SharedPreferencesUtils.getParam(this, "wexin_login_open_id", "");
            if(TextUtils.isEmpty(openId)) {
                Toast.makeText(this, "获取用户微信授权失败", Toast.LENGTH_SHORT).show();
            } else {
                getPayOrder(mCurrentPrice, mCurrentPosition, openId);
            }
        } else {
            Toast.makeText(this, "获取用户微信授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the price, the profile id at the given position and the open id. When the reply code
     * is 0, its XML payload is turned into a map and its fields fill a PayReq. isVipPay is cleared
     * just before sendReq so the pay event is treated as a single-profile payment. Any other code
     * produces no message here.
     */
    private void getPayOrder(String price, int position, String openId) {
        Map<String, Object> map = new HashMap<>();
        map.put("price", price);
        map.put("userid", mList.get(position).getId());
        map.put("openid", openId);

        JSONObject jsonObject = new JSONObject(map);
        // 拉起微信支付
        OkGo.<PayOrderResponse>post("http://api.dating-app.example:81/lybuser/apppay").tag(this).upJson(jsonObject).cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
            @Override
            public void onSuccess(Response<PayOrderResponse> response) {
                PayOrderResponse payOrderResponse = response.body();
                if(payOrderResponse.getCode() == 0) {
                    // Keys are read by the lowercase names prepayid, noncestr, timestamp, package
                    // and sign; a missing key leaves that PayReq field null.
                    Map<String, String> resultMap = payOrderResponse.xmlToMap();
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                    request.prepayId = resultMap.get("prepayid");
                    request.nonceStr = resultMap.get("noncestr");
                    request.timeStamp = resultMap.get("timestamp");
                    request.packageValue = resultMap.get("package");
                    request.sign = resultMap.get("sign");
                    request.extData = "brataza";
                    isVipPay = false;
                    iwxapi.sendReq(request);
                }
            }
            @Override
            public void onError(Response<PayOrderResponse> response) {
                super.onError(response);
                Toast.makeText(MainActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void copyWechatNumber(String wechatNumber) {
        // Copies the profile's WeChat number to the clipboard and confirms with a short toast.
        ClipboardUtils.copy(this, wechatNumber);
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void copyQQNumber(String qqNumber) {
        // Copies the profile's QQ number to the clipboard and confirms with a short toast.
        ClipboardUtils.copy(this, qqNumber);
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reuses one popup instance. paySuccess reaches the constructor only when the popup is first
     * created, and reaches setIsVipStatus on every call. Contact details and price come from the
     * item at mCurrentPosition.
     */
    private void showPayPopWindowVip(boolean paySuccess) {
        if(null == mPayPopupWindow) {
            mPayPopupWindow = new PayPopupWindow(this, paySuccess, this);
        }
        mPayPopupWindow.setWechatNumber(mList.get(mCurrentPosition).getMicroSignal());
        mPayPopupWindow.setQQNumber(mList.get(mCurrentPosition).getQq());
        mPayPopupWindow.setPosition(mCurrentPosition);
        mPayPopupWindow.setAvatarImg(mList.get(mCurrentPosition).getHeadImg());
        mPayPopupWindow.setPrice("" + mList.get(mCurrentPosition).getExceptionalPrice());
        mPayPopupWindow.setSharePrice(configResponseData.getSHAREMONEY());
        mPayPopupWindow.setIsVipStatus(paySuccess);
        mPayPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Creates the popup with isVipUser on first use and afterwards only refreshes its fields, with
     * paySuccess going to setPaySuccess.
     */
    private void showPayPopWindow(boolean paySuccess) {
        if(null == mPayPopupWindow) {
            mPayPopupWindow = new PayPopupWindow(this, isVipUser, this);
        }
        mPayPopupWindow.setWechatNumber(mList.get(mCurrentPosition).getMicroSignal());
        mPayPopupWindow.setQQNumber(mList.get(mCurrentPosition).getQq());
        mPayPopupWindow.setPosition(mCurrentPosition);
        mPayPopupWindow.setAvatarImg(mList.get(mCurrentPosition).getHeadImg());
        mPayPopupWindow.setPrice("" + mList.get(mCurrentPosition).getExceptionalPrice());
        mPayPopupWindow.setSharePrice(configResponseData.getSHAREMONEY());
        mPayPopupWindow.setPaySuccess(paySuccess);
        mPayPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fetches details for a user id. On success, if the returned user's exceptional count is
     * non-zero, the item at mCurrentPosition is marked paid with count 1, gets the returned QQ and
     * WeChat numbers, is refreshed and shown in the popup. The item updated is chosen by
     * mCurrentPosition at response time, not by userId. A count of zero just dismisses the loading
     * view.
     */
    private void getGirlDetail(int userId, boolean paySuccess) {
        Log.d(TAG, "getGirlDetail");
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<CommonResponse>post("http://api.dating-app.example:81/lybuser/getDetails").tag(this).upJson(jsonObject).cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<CommonResponse>(CommonResponse.class) {

            @Override
            public void onSuccess(Response<CommonResponse> response) {
                // Balances the showLoading done by callers before this request.
                dismissLoading();
                if(response.body().isSuccess()) {
                    if(response.body().getUser().getExceptionalCount() != 0) {
                        mList.get(mCurrentPosition).setExceptionalCount(1);
                        mList.get(mCurrentPosition).setQq(response.body().getUser().getQq());
                        mList.get(mCurrentPosition).setMicroSignal(response.body().getUser().getMicroSignal());
                        mAdapter.notifyDataSetChanged();
                        showPayPopWindow(paySuccess);
                    }
                } else {
                    Toast.makeText(MainActivity.this, "获取主播信息失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Response<CommonResponse> response) {
                dismissLoading();
                super.onError(response);
                Toast.makeText(MainActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Asks the server to count a view of this user. Success leads to getGirlDetail for the profile
     * at mCurrentPosition; a failure reply shows the VIP tip instead. The loading view is
     * dismissed in both callbacks before any follow-up request.
     */
    private void onCheckGirlInfoCounter(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", id);
        JSONObject jsonObject = new JSONObject(map);
        showLoading();
        OkGo.<EmptyContentResponse>post("http://api.dating-app.example:81/lybuser/see").tag(this).upJson(jsonObject).cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<EmptyContentResponse>(EmptyContentResponse.class) {
            @Override
            public void onSuccess(Response<EmptyContentResponse> response) {
                dismissLoading();
                if(response.body().isSuccess()) {
                    getGirlDetail(mList.get(mCurrentPosition).getId(), true);
                } else {
                    // 弹出提示, 获取VIP
                    Toast.makeText(MainActivity.this, getString(R.string.vip_check_info_counter_tip), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Response<EmptyContentResponse> response) {
                dismissLoading();
                super.onError(response);
                Toast.makeText(MainActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Branches on isVipPay, set when the payment request was sent. A successful VIP purchase
     * stores enable_vip, marks the popup as VIP and reloads the current profile's details. A
     * successful single payment shows a toast and reloads the same details. A failure in either
     * case only shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatPayEvent event) {
        Log.d(TAG, "onMessageEvent" + event.isSuccess());
        if(isVipPay) {
            if(event.isSuccess()) {
                // 已经是VIP用户了
                SharedPreferencesUtils.setParam(MainActivity.this, "enable_vip", true);
                Toast.makeText(MainActivity.this, getString(R.string.get_vip_success_tips), Toast.LENGTH_SHORT).show();
                mPayPopupWindow.setIsVipStatus(true);
                // 获取详情
                showLoading();
                getGirlDetail(mList.get(mCurrentPosition).getId(), true);
            } else {
                Toast.makeText(this, "购买VIP失败", Toast.LENGTH_SHORT).show();
            }

        } else {
            if(event.isSuccess()) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                showLoading();
                getGirlDetail(mList.get(mCurrentPosition).getId(), true);
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /**
     * On success with a popup present, marks mSharePosition as shared and lowers the popup's price
     * by the share money. Example: price "50.0" and share money "10" give "40.0". A successful
     * share with no popup yet changes nothing; a failure shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatShareEvent event) {
        // 微信分享成功
        if(event.isSuccess() && null != mPayPopupWindow) {
            shareSuccessMap.put(mSharePosition, true);
            double price = Double.valueOf(mPayPopupWindow.getPrice()) - Double.valueOf(configResponseData.getSHAREMONEY());
            mPayPopupWindow.setPrice(String.valueOf(price));
        } else if(!event.isSuccess()) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unregisters from EventBus, pairing with the registration in onCreate, and releases all video
     * players.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Pauses video and records the pause in the application. It also hides both tip overlays,
     * which only a first-login load shows again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        MyApplication.mainActivityPaused();
        slideTipsLly.setVisibility(View.GONE);
        payTipsLly.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the resume in the application before resuming video.
        MyApplication.mainActivityResumed();
        GSYVideoManager.onResume();
        Log.d(TAG, "onResume" + MyApplication.isPaySuccessed() + MyApplication.isMainActivityVisible());
    }

    /**
     * Two presses within 2000 ms exit. Example: a press at t shows the toast and stores t; a
     * second press at t + 1500 exits, while one at t + 2500 shows the toast again and stores the
     * new time.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if(currentTime - lastBackClickTime < 2 * 1000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackClickTime = currentTime;
        }
    }

    /**
     * True when a non-empty WeChat login token is stored in preferences.
     */
    private boolean enableWeixinLogin() {
        String token = (String) SharedPreferencesUtils.getParam(this, "wexin_login_token", "");
        return !TextUtils.isEmpty(token);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; unknown ids fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.home_imageview:
                // The home button does different things by user type: one opens the date broadcast
                // screen, the other opens the pay popup for the current profile.
                if(isGirlUser) {
                    Intent sendDateBIntent = new Intent(this, SendDateBroastcastActivity.class);
                    startActivity(sendDateBIntent);
                } else {
                    // An empty feed has no current profile, and missing config leaves no share
                    // price, so both cases return before touching the popup.
                    if(mList.isEmpty()) {
                        return;
                    }
                    if(null == configResponseData) {
                        Toast.makeText(this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(null == mPayPopupWindow) {
                        mPayPopupWindow = new PayPopupWindow(this, isVipUser, this);
                    }
                    // The stored config flag decides the paid state. When it is true, the popup
                    // shows as paid only if the item's exceptional count is above zero. When it is
                    // false, the popup is shown as paid regardless. Example: flag true and count 0
                    // give setPaySuccess(false).
                    boolean enableAutoPlayVideo = (boolean) SharedPreferencesUtils.getParam(this, "enable_auto_play_video", false);
                    if(enableAutoPlayVideo) {
                        mPayPopupWindow.setWechatNumber(mList.get(mCurrentPosition).getMicroSignal());
                        mPayPopupWindow.setQQNumber(mList.get(mCurrentPosition).getQq());
                        mPayPopupWindow.setPosition(mCurrentPosition);
                        mPayPopupWindow.setAvatarImg(mList.get(mCurrentPosition).getHeadImg());
                        mPayPopupWindow.setPrice("" + mList.get(mCurrentPosition).getExceptionalPrice());
                        mPayPopupWindow.setSharePrice(configResponseData.getSHAREMONEY());
                        mPayPopupWindow.setPaySuccess(mList.get(mCurrentPosition).getExceptionalCount() <=  0 ? false : true);
                        mPayPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    } else {
                        mPayPopupWindow.setWechatNumber(mList.get(mCurrentPosition).getMicroSignal());
                        mPayPopupWindow.setQQNumber(mList.get(mCurrentPosition).getQq());
                        mPayPopupWindow.setPosition(mCurrentPosition);
                        mPayPopupWindow.setAvatarImg(mList.get(mCurrentPosition).getHeadImg());
                        mPayPopupWindow.setPrice("" + mList.get(mCurrentPosition).getExceptionalPrice());
                        mPayPopupWindow.setSharePrice(configResponseData.getSHAREMONEY());
                        mPayPopupWindow.setPaySuccess(true);
                        mPayPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            case R.id.message_image_btn:
                // One user type opens MyMoneyActivity. The other first asks the server to mark
                // messages read, then opens the message center without waiting for that reply.
                if(isGirlUser) {
                    Intent myDateAssistanceIntent = new Intent(this, MyMoneyActivity.class);
                    startActivity(myDateAssistanceIntent);
                } else {
                    modifyMessageStatus();
                    Intent intent = new Intent(this, MessageCenterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.person_info_image_btn:
                Intent mineIntent = new Intent(this, MineActivity.class);
                startActivity(mineIntent);
                break;
            case R.id.img_close_slide_tips:
                slideTipsLly.setVisibility(View.GONE);
                break;
            case R.id.img_close_pay_tips:
                payTipsLly.setVisibility(View.GONE);
                break;
            case R.id.report_image:
                // The confirm button only shows a toast; no request is sent from this dialog.
                new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setMessage("举报当前女生？").setPositiveButton("举报", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MainActivity.this, "举报成功", Toast.LENGTH_LONG).show();
                    }
                }).
                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Posts id 0 and type 1. On success, the badge is reset to 0 and hidden and the stored unread
     * count is cleared; on failure a toast is shown.
     */
    private void modifyMessageStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", 0);
        map.put("type", 1);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<EmptyContentResponse>post("http://api.dating-app.example:81/lybuser/modify").tag(this).upJson(jsonObject).cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<EmptyContentResponse>(EmptyContentResponse.class) {
            @Override
            public void onSuccess(Response<EmptyContentResponse> response) {
                if(response.body().isSuccess()) {
                    dotTipsTextView.setText("0");
                    myDateAssistanceUnreadNuber = 0;
                    dotTipsTextView.setVisibility(View.INVISIBLE);
                } else {
                    Toast.makeText(MainActivity.this, "变更消息状态失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Response<EmptyContentResponse> response) {
                super.onError(response);
                Toast.makeText(MainActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The unread number is the size of the returned count list, not a numeric field. Example: 3
     * entries show a visible badge reading 3, while 0 entries hide it.
     */
    private void getUnreadMessageCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<GetUnReadMessageCountResponse>post("http://api.dating-app.example:81/lybuser/getMeetMsgCount").tag(this).upJson(jsonObject).cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<GetUnReadMessageCountResponse>(GetUnReadMessageCountResponse.class) {
            @Override
            public void onSuccess(Response<GetUnReadMessageCountResponse> response) {
                if(response.body().isSuccess()) {
                    myDateAssistanceUnreadNuber = response.body().getCount().size();
                    if(myDateAssistanceUnreadNuber > 0) {
                        dotTipsTextView.setVisibility(View.VISIBLE);
                        dotTipsTextView.setText("" + myDateAssistanceUnreadNuber);
                    } else {
                        dotTipsTextView.setVisibility(View.INVISIBLE);
                        dotTipsTextView.setText("0");
                    }
                } else {
                    Toast.makeText(MainActivity.this, "获取未读消息数据失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Response<GetUnReadMessageCountResponse> response) {
                // On a network error the badge is hidden and reset to 0 rather than keeping a
                // stale count.
                super.onError(response);
                // 网络异常不显示消息数目
                dotTipsTextView.setVisibility(View.INVISIBLE);
                dotTipsTextView.setText("0");
            }
        });
    }

    /**
     * Posts the id of the chosen VIP package. A successful reply with non-empty data and code 0 is
     * turned into a PayReq the same way getPayOrder does it. isVipPay is set to true just before
     * sending, so the pay event handler records VIP status. An empty data payload and a failure
     * reply each show a toast.
     */
    @Override
    public void onBuyVIpClick(QueryVIpPriceResponse.DataBean data) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", data.getId());
        JSONObject jsonObject = new JSONObject(params);
        // 拉起微信支付
        OkGo.<PayOrderResponse>post("http://api.dating-app.example:81/lybuser/bugVip").tag(this).upJson(jsonObject).cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
            @Override
            public void onSuccess(Response<PayOrderResponse> response) {
                dismissLoading();
                if(response.body().isSuccess()) {
                    if(TextUtils.isEmpty(response.body().getData())) {
                        Toast.makeText(MainActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
                    } else {
                        PayOrderResponse payOrderResponse = response.body();
                        if(payOrderResponse.getCode() == 0) {
                            Map<String, String> resultMap = payOrderResponse.xmlToMap();
                            PayReq request = new PayReq();
                            request.appId = "YOUR_WECHAT_APP_ID";
                            request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                            request.prepayId = resultMap.get("prepayid");
                            request.nonceStr = resultMap.get("noncestr");
                            request.timeStamp = resultMap.get("timestamp");
                            request.packageValue = resultMap.get("package");
                            request.sign = resultMap.get("sign");
                            request.extData = "brataza";
                            isVipPay = true;
                            iwxapi.sendReq(request);
                        }

                    }
                } else {
                    Toast.makeText(MainActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Response<PayOrderResponse> response) {
                super.onError(response);
                // The loading view shown at the start is dismissed on both success and error.
                dismissLoading();
                Toast.makeText(MainActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
