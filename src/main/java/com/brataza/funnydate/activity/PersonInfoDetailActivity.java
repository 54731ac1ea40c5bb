/*
 * Shows one profile's detail page and handles paying to see its contact details. onCreate reads
 * the profile id from the launching intent, fetches the app config and the profile details over
 * HTTP, and fills the header, label grid and background, while a two-tab pager holds a posts
 * fragment and a video fragment. The pay button opens a PayPopupWindow whose listener callbacks
 * come back here to request an order, an unlock, a share or a VIP purchase; a successful order
 * response is turned into a PayReq and sent through iwxapi. The payment result comes back later as
 * an EventBus event, and isVipPay, set just before each PayReq is sent, decides how onMessageEvent
 * treats it. userBean and configResponseData are filled by network callbacks and read afterwards
 * by the click and popup handlers.
 */
package com.brataza.funnydate.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.skyfishjy.library.RippleBackground;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brataza.funnydate.R;
import com.brataza.funnydate.adapter.ContentPagerAdapter;
import com.brataza.funnydate.adapter.LableAdapter;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.ClipboardUtils;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.common.Util;
import com.brataza.funnydate.event.WechatPayEvent;
import com.brataza.funnydate.event.WechatShareEvent;
import com.brataza.funnydate.fragment.BroastcastPageFragment;
import com.brataza.funnydate.fragment.BuyVipFragment;
import com.brataza.funnydate.fragment.MyVideoFragment;
import com.brataza.funnydate.model.CommonResponse;
import com.brataza.funnydate.model.EmptyContentResponse;
import com.brataza.funnydate.model.GetBroastcastMessageResponse;
import com.brataza.funnydate.model.GetConfigResponse;
import com.brataza.funnydate.model.LableItem;
import com.brataza.funnydate.model.PayOrderResponse;
import com.brataza.funnydate.model.QueryVIpPriceResponse;
import com.brataza.funnydate.view.MessagePopupWindow;
import com.brataza.funnydate.view.PayPopupWindow;
import com.brataza.funnydate.view.UnlockPopupWindow;
import com.brataza.funnydatelibrary.view.magicindicator.BadgeAnchor;
import com.brataza.funnydatelibrary.view.magicindicator.BadgePagerTitleView;
import com.brataza.funnydatelibrary.view.magicindicator.BadgeRule;
import com.brataza.funnydatelibrary.view.magicindicator.ColorTransitionPagerTitleView;
import com.brataza.funnydatelibrary.view.magicindicator.CommonNavigator;
import com.brataza.funnydatelibrary.view.magicindicator.CommonNavigatorAdapter;
import com.brataza.funnydatelibrary.view.magicindicator.IPagerIndicator;
import com.brataza.funnydatelibrary.view.magicindicator.IPagerTitleView;
import com.brataza.funnydatelibrary.view.magicindicator.LinePagerIndicator;
import com.brataza.funnydatelibrary.view.magicindicator.MagicIndicator;
import com.brataza.funnydatelibrary.view.magicindicator.SimplePagerTitleView;
import com.brataza.funnydatelibrary.view.magicindicator.UIUtil;
import com.brataza.funnydatelibrary.view.magicindicator.ViewPagerHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the click listener and the popup and dialog listener interfaces, so PayPopupWindow,
 * UnlockPopupWindow and BuyVipFragment call straight back into this activity for copying, paying,
 * sharing and VIP purchases.
 */
public class PersonInfoDetailActivity extends BaseActivity implements View.OnClickListener ,
        PayPopupWindow.PayPopupWindowListener ,
        UnlockPopupWindow.UnlockPopupWindowListener,
        BuyVipFragment.BuyVIpListener{
    private static final String TAG = "PersonInfoDetailActivity";

    private ImageView imageViewBackBtn;
    private CircleImageView avatarImg;
    private ImageView backgroundImageView;
    private RippleBackground rippleBackground;
    private ImageView payBtn;
    private PayPopupWindow mPayPopupWindow;
    private MessagePopupWindow mMessagePopupWindow;
    private View rootView;
    private TextView nameTv;
    private TextView titleTv;
    private RecyclerView mLabelRecyclerView;
    private LableAdapter mLabelAdapter;
    /**
     * Profile returned by the details request, set in bindData or in the isPayer branch of
     * initData; null until that request succeeds, which is why the pay button checks it first.
     */
    private CommonResponse.UserBean userBean;
    /**
     * Config data from getConfig, supplying the share discount, share link, title, text and image;
     * null until the config request succeeds.
     */
    private GetConfigResponse.DataBean configResponseData;
    private TextView copyQQTv;
    private TextView copyWechatTv;
    private View verifyLLy;
    /**
     * Profile id read from the intent extras in onCreate, sent as "id" or "userid" in the requests
     * below.
     */
    private int girlId;
    /**
     * Set by initDynamicData from the size of the first page of posts.
     */
    private boolean hasDynamicData;

    private ContentPagerAdapter mContentPagerAdapter;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private BuyVipFragment mBuyVipFragment;

    /**
     * Tab titles; their order must match mFragmentList, where index 0 is the posts fragment and
     * index 1 the video fragment.
     */
    private static final String[] CHANNELS = new String[]{"动态", "视频"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    /**
     * Index 1 is cast to MyVideoFragment in the payment event handler, so the order of adds in
     * onCreate must not change.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * The same list instance is handed to mLabelAdapter, so bindData edits it in place and then
     * calls notifyDataSetChanged.
     */
    private List<LableItem> lableItemList = new ArrayList<>();

    /**
     * WeChat API handle created in registerToWeixin; every payment, auth and share request goes
     * through its sendReq.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_detail);
        // Binding must follow setContentView so magicIndicator and mViewPager exist before
        // initMagicIndicator and setAdapter use them.
        ButterKnife.bind(this);
        registerToWeixin();
        // Registered so the WeChat pay and share results reach onMessageEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        initView();
        initListener();

        // The id sits inside a Bundle stored under the extra key "id", and the int inside that
        // Bundle is also keyed "id".
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("id");
        girlId = bundle.getInt("id");

        // The config and details requests run concurrently and their callbacks may land in either
        // order; the pay button checks both results before use.
        getConfig();
        initData(girlId,false);

        // Fragments are added in the same order as CHANNELS so each tab title matches its page.
        BroastcastPageFragment fragment = BroastcastPageFragment.getInstance(false, girlId , isVipUser);
        MyVideoFragment myVideoFragment = MyVideoFragment.getInstance(this, girlId);

        mFragmentList.add(fragment);
        mFragmentList.add(myVideoFragment);

        mContentPagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mContentPagerAdapter);
        initMagicIndicator();
        // Runs after the adapter is set, because its callback may switch the pager to the video
        // tab.
        initDynamicData();
    }

    private void initView() {
        backgroundImageView = findViewById(R.id.background_image_view);
        copyQQTv = findViewById(R.id.copy_qq_text_view);
        copyWechatTv = findViewById(R.id.copy_wechat_text_view);
        rippleBackground = findViewById(R.id.ripple_content);
        rippleBackground.startRippleAnimation();
        payBtn = findViewById(R.id.home_imageview);
        rootView = findViewById(R.id.root_view);
        verifyLLy = findViewById(R.id.verify_lly);
        nameTv = findViewById(R.id.textView_name);
        titleTv = findViewById(R.id.textView_title);
        imageViewBackBtn = findViewById(R.id.imageView_back_btn);
        avatarImg = findViewById(R.id.person_imageView_avatar);
        mLabelRecyclerView = findViewById(R.id.lable_recyclerView);
        // Labels are laid out four per row, wrapping vertically.
        mLabelRecyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL,false));
        // The adapter keeps lableItemList itself, so later changes to that list show after a
        // notify.
        mLabelAdapter = new LableAdapter(lableItemList, this);
        mLabelRecyclerView.setAdapter(mLabelAdapter);
    }

    private void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full indicator width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                final BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF5603"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        // Tapping a title moves the pager to that page and removes that title's
                        // badge.
                        badgePagerTitleView.setBadgeView(null);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // The badge is pinned to the right edge of the title text, pulled 6dp back to the
                // left, and to the top of the text.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 6)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                // With auto-cancel off, selecting a page by swiping leaves the badge; only the
                // click handler above clears it.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#F93A3F"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and line position in step with pager swipes and scrolls.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initListener() {
        imageViewBackBtn.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        copyQQTv.setOnClickListener(this);
        copyWechatTv.setOnClickListener(this);
    }

    private void registerToWeixin() {
        // Creates the API with signature checking on and registers the same app id; this must
        // happen before any sendReq in this class.
        iwxapi = WXAPIFactory.createWXAPI(PersonInfoDetailActivity.this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Posts {"id": id} to the details endpoint. isPayer selects what happens with the reply: false
     * fills the whole page through bindData, true only refreshes userBean, closes the loading
     * shown by onCheckGirlInfoCounter and opens the popup in its paid state.
     */
    private void initData(int id , boolean isPayer) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        JSONObject jsonObject = new JSONObject(map);
        // The request is tagged with this activity and skips OkGo's cache, so each call hits the
        // server.
        PostRequest<CommonResponse> request = OkGo.<CommonResponse>post("http://api.dating-app.example:81/lybuser/getDetails")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);

        request.execute(new JsonCallback<CommonResponse>(CommonResponse.class) {
            @Override
            public void onSuccess(Response<CommonResponse> response) {
                if (isPayer) {
                    dismissLoading();
                    userBean = response.body().getUser();
                    showPayPopWindow(true);
                } else {
                    // bindData itself handles a null body or a missing user.
                    bindData(response.body());
                }
            }

            @Override
            public void onError(Response<CommonResponse> response) {
                super.onError(response);
                // Loading is closed here too, because the isPayer path opened it before this
                // request.
                dismissLoading();
                Toast.makeText(PersonInfoDetailActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fills the header, labels, background and avatar from the details response, and sets which
     * contact buttons show.
     */
    private void bindData(CommonResponse commonResponse) {
        if (commonResponse == null || commonResponse.getUser() == null) {
            Toast.makeText(this,"网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
            return;
        }
        userBean = commonResponse.getUser();
        // When the stored "enable_auto_play_video" flag is true, contacts are shown only if
        // getExceptionalCount is above zero; for example a count of 0 keeps the ripple button and
        // hides both copy buttons. When the flag is false the page always acts as paid.
        if ((boolean)(SharedPreferencesUtils.getParam(this, "enable_auto_play_video", false))) {
            changePayStatus(commonResponse.getUser().getExceptionalCount() > 0);
        } else {
            changePayStatus(true);
        }

        // A certification value of 0 hides the verified row; any other value shows it.
        verifyLLy.setVisibility(commonResponse.getUser().getIsCertification() == 0 ? View.GONE : View.VISIBLE);
        // The list is cleared because bindData runs again after a successful payment, and adding
        // would otherwise duplicate every label.
        if (lableItemList.size() > 0) {
            lableItemList.clear();
        }
        nameTv.setText(commonResponse.getUser().getName());
        titleTv.setText(commonResponse.getUser().getName());
        // Age is always label 0, for example age 25 gives "25岁".
        lableItemList.add(0, new LableItem(commonResponse.getUser().getAge() + "岁"));
        // The stored city defaults to a non-empty value, so the server's city is used only when an
        // empty string was stored; if both are empty or null no city label is added.
        String location = (String) SharedPreferencesUtils.getParam(this, "location_city", "长沙市");
        if (TextUtils.isEmpty(location) && commonResponse.getUser() != null && commonResponse.getUser().getCity() != null) {
            lableItemList.add(1, new LableItem(commonResponse.getUser().getCity()));
        } else if (!TextUtils.isEmpty(location)) {
            lableItemList.add(1, new LableItem(location));
        }

        // A comma-separated label string adds one label per part, so "a,b" adds two; a string
        // without a comma adds one label as is.
        if (!TextUtils.isEmpty(commonResponse.getUser().getLabelName())) {
            if (commonResponse.getUser().getLabelName().contains(",")) {
                String[] lables = commonResponse.getUser().getLabelName().split(",");
                for (int i = 0; i < lables.length; i++ ) {
                    lableItemList.add(new LableItem(lables[i]));
                }
            } else {
                lableItemList.add(new LableItem(commonResponse.getUser().getLabelName()));
            }
        }

        // One notify after all edits, since the adapter reads the shared list directly.
        mLabelAdapter.notifyDataSetChanged();

        // The first image in the profile's list becomes the page background; with no images the
        // background is left as is.
        if (commonResponse.getUser().getImgList() != null && commonResponse.getUser().getImgList().size() > 0) {
            onLoadBackground(commonResponse.getUser().getImgList().get(0).getUrl());
        }

        // Glide's frame option is in microseconds, so 1000000 takes the frame at one second when
        // the avatar URL is a video; the placeholder shows while loading or for a null URL.
        Glide.with(getApplicationContext())
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(1000000)
                                .centerCrop()
                                .placeholder(R.mipmap.touxiang))
                .load(commonResponse.getUser().getHeadImg())
                .into(avatarImg);

    }

    /**
     * true hides the ripple pay button and shows each copy button only when that contact field is
     * non-empty; false hides both copy buttons and shows the ripple. userBean must already be set.
     */
    private void changePayStatus(Boolean isExceptional) {
        copyQQTv.setVisibility(isExceptional && !TextUtils.isEmpty(userBean.getQq())? View.VISIBLE : View.GONE );
        copyWechatTv.setVisibility(isExceptional && !TextUtils.isEmpty(userBean.getMicroSignal()) ? View.VISIBLE : View.GONE);
        rippleBackground.setVisibility(isExceptional? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back_btn:
                finish();
                break;
            case R.id.home_imageview:
                // The pay button needs both the profile and the config, since the popup shows the
                // price and the share discount.
                if (userBean == null || configResponseData == null) {
                    Toast.makeText(this,"网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
                    break;
                }
                // With the flag on, the popup opens with the profile's own contacts in its
                // not-paid state; with it off, it opens with fixed contact strings in its paid
                // state.
                if((boolean)(SharedPreferencesUtils.getParam(this, "enable_auto_play_video", false))) {
                    showPayPopWindow(false);
                } else {
                    // The popup is built once and reused, so the isVipUser value at first creation
                    // is the one it keeps.
                    if (mPayPopupWindow == null) {
                        mPayPopupWindow = new PayPopupWindow(PersonInfoDetailActivity.this, isVipUser, this);
                    }
                    mPayPopupWindow.setWechatNumber("wx_sample_user");
                    mPayPopupWindow.setQQNumber("100000001");
                    mPayPopupWindow.setPosition(0);
                    mPayPopupWindow.setAvatarImg(userBean.getHeadImg());
                    // Appending "" turns the numeric price into the String the popup takes.
                    mPayPopupWindow.setPrice(userBean.getExceptionalPrice() + "");
                    mPayPopupWindow.setSharePrice(configResponseData.getSHAREMONEY());
                    mPayPopupWindow.setPaySuccess(true);
                    mPayPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.copy_qq_text_view:
                // Each copy button checks its field again and shows a failure toast instead of
                // copying an empty value.
                if (TextUtils.isEmpty(userBean.getQq())) {
                    Toast.makeText(this,"QQ号码无效,无法复制", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    ClipboardUtils.copy(this, userBean.getQq());
                }
                Toast.makeText(this,"复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.copy_wechat_text_view:
                if (TextUtils.isEmpty(userBean.getMicroSignal())) {
                    Toast.makeText(this,"微信号码无效,无法复制", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    ClipboardUtils.copy(this, userBean.getMicroSignal());
                }
                Toast.makeText(this,"复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void copyQQNumber(String qq) {
        ClipboardUtils.copy(this, qq);
        Toast.makeText(this,"复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void copyWechatNumber(String wechatNumber) {
        ClipboardUtils.copy(this, wechatNumber);
        Toast.makeText(this,"复制成功", Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatPayEvent payEvent) {
        if (isVipPay) {
            if (payEvent.isSuccess()) {
                isVipUser = true;
                SharedPreferencesUtils.setParam(this, "enable_vip",true);
                Toast.makeText(this, getString(R.string.get_vip_success_tips), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this,"购买VIP失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (payEvent.isSuccess()) {
                initData(girlId,false);
                ((MyVideoFragment) mFragmentList.get(1)).prepareRequestData(true);
            }
            Toast.makeText(this, payEvent.getMessage(), Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().cancelEventDelivery(payEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatShareEvent shareEvent) {
        if (shareEvent.isSuccess()) {
            if (mPayPopupWindow != null) {
                double originalPay = Double.valueOf(mPayPopupWindow.getPrice());
                double freePay = originalPay - Double.valueOf(configResponseData.getSHAREMONEY());
                mPayPopupWindow.setPrice(String.valueOf(freePay));
            }
            return;
        }
        Toast.makeText(this,"分享失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts a fixed version string and type 0; only a reply whose isSuccess is true stores
     * configResponseData, anything else shows a toast and leaves it null.
     */
    private void getConfig() {
        Map<String,Object> map = new HashMap<>();
        map.put("version", "V1.2.4");
        map.put("type", 0);
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<GetConfigResponse> request = OkGo.<GetConfigResponse>post("http://api.dating-app.example:81/lybuser/getconfig")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(jsonObject);

        request.execute(new JsonCallback<GetConfigResponse>(GetConfigResponse.class) {
            @Override
            public void onSuccess(Response<GetConfigResponse> response) {
                if (response.body().isSuccess()) {
                    configResponseData = response.body().getData();
                } else {
                    Toast.makeText(PersonInfoDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<GetConfigResponse> response) {
                super.onError(response);
                Toast.makeText(PersonInfoDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void gotoPay(String price, int position) {
        String openId = (String) SharedPreferencesUtils.getParam(this, "wexin_login_open_id", "");
        if (TextUtils.isEmpty(openId)) {
            getWechatToken();
        } else {
            getPayOrder(price, position, openId);
        }
    }

    @Override
    public void gotoUnlock(String pay, int type) {
        goUnLock();
    }
    /**
     * Posts {"id": girlId} to the lock endpoint. When the reply's code is 0, its XML body is
     * parsed to a map and each payment field is copied into a PayReq; any other code does nothing.
     * isVipPay is cleared before sending so the result event is handled as a normal payment.
     */
    private void goUnLock() {
        Map<String,Object> map = new HashMap<>();
        map.put("id", girlId);

        JSONObject jsonObject = new JSONObject(map);

        PostRequest<PayOrderResponse> request = OkGo.<PayOrderResponse>post("http://api.dating-app.example:81/lybuser/lock")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);

        request.execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
            @Override
            public void onSuccess(Response<PayOrderResponse> response) {
                PayOrderResponse payOrderResponse = response.body();
                if (payOrderResponse.getCode() == 0) {
                    Map<String, String> resultMap = payOrderResponse.xmlToMap();

                    final PayReq req = new PayReq();
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                    req.prepayId = resultMap.get("prepayid");
                    req.nonceStr = resultMap.get("noncestr");
                    req.timeStamp = resultMap.get("timestamp");
                    req.packageValue = resultMap.get("package");
                    req.sign = resultMap.get("sign");
                    req.extData = "brataza";
                    isVipPay = false;
                    iwxapi.sendReq(req);
                }
            }

            @Override
            public void onError(Response<PayOrderResponse> response) {
                super.onError(response);
                Toast.makeText(PersonInfoDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getWechatToken() {
        // Starts WeChat authorization with the user-info scope; the state string is returned
        // unchanged in WeChat's reply.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    @Override
    public void onCheckInfoCounter(int position) {
        onCheckGirlInfoCounter(girlId);
    }

    @Override
    public void onGetVip(String price, int position) {
        // The dialog is created once and reused; each call shows it again under the same tag.
        if (mBuyVipFragment == null) {
            mBuyVipFragment = BuyVipFragment.getInstance(this);
        }
        mBuyVipFragment.show(getSupportFragmentManager(), "BuyVipFragment");
    }

    /**
     * The girlId parameter hides the field of the same name. Loading opens here and closes on
     * every path: the failure branch and onError close it here, while the success branch hands off
     * to initData with isPayer true, whose callbacks close it.
     */
    private void onCheckGirlInfoCounter(int girlId) {
        Map<String,Object> map = new HashMap<>();
        map.put("userid", girlId);

        JSONObject jsonObject = new JSONObject(map);

        showLoading();
        PostRequest<EmptyContentResponse> request = OkGo.<EmptyContentResponse>post("http://api.dating-app.example:81/lybuser/see")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);

        request.execute(new JsonCallback<EmptyContentResponse>(EmptyContentResponse.class) {
            @Override
            public void onSuccess(Response<EmptyContentResponse> response) {
                if (response.body().isSuccess()) {
                    initData(girlId , true);
                } else {
                    dismissLoading();
                    Toast.makeText(PersonInfoDetailActivity.this, getString(R.string.vip_check_info_counter_tip), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<EmptyContentResponse> response) {
                dismissLoading();
                super.onError(response);
                Toast.makeText(PersonInfoDetailActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the chosen price, the profile's id and the caller's open id to the order endpoint;
     * userBean must be set. A reply with code 0 becomes a PayReq exactly as in goUnLock.
     */
    private void getPayOrder(String price, int position, String openId) {

        Map<String,Object> map = new HashMap<>();
        map.put("price", price);
        map.put("userid", userBean.getId());
        map.put("openid", openId);

        JSONObject jsonObject = new JSONObject(map);

        PostRequest<PayOrderResponse> request = OkGo.<PayOrderResponse>post("http://api.dating-app.example:81/lybuser/apppay")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);

        request.execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
            @Override
            public void onSuccess(Response<PayOrderResponse> response) {
                PayOrderResponse payOrderResponse = response.body();
                if (payOrderResponse.getCode() == 0) {
                    Map<String, String> resultMap = payOrderResponse.xmlToMap();

                    final PayReq req = new PayReq();
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                    req.prepayId = resultMap.get("prepayid");
                    req.nonceStr = resultMap.get("noncestr");
                    req.timeStamp = resultMap.get("timestamp");
                    req.packageValue = resultMap.get("package");
                    req.sign = resultMap.get("sign");
                    req.extData = "brataza";
                    isVipPay = false;
                    iwxapi.sendReq(req);
                }
            }

            @Override
            public void onError(Response<PayOrderResponse> response) {
                super.onError(response);
                Toast.makeText(PersonInfoDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fills the popup from userBean and configResponseData, so both must be set; isPayNow selects
     * its paid or not-paid state.
     */
    private void showPayPopWindow(boolean isPayNow) {
        if (mPayPopupWindow == null) {
           mPayPopupWindow = new PayPopupWindow(PersonInfoDetailActivity.this, isVipUser, this);
        }
        mPayPopupWindow.setWechatNumber(userBean.getMicroSignal());
        mPayPopupWindow.setQQNumber(userBean.getQq());
        mPayPopupWindow.setPosition(0);
        mPayPopupWindow.setAvatarImg(userBean.getHeadImg());
        mPayPopupWindow.setPrice(userBean.getExceptionalPrice() + "");
        mPayPopupWindow.setSharePrice(configResponseData.getSHAREMONEY());
        mPayPopupWindow.setPaySuccess(isPayNow);
        mPayPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A URL ending in "mp4" is treated as a video and Glide shows the frame at one second with
     * fitCenter; the check is case-sensitive, so ".MP4" takes the plain image branch.
     */
    private void onLoadBackground(String backgroundPic) {
        if (backgroundPic.endsWith("mp4")) {
            Glide
                .with(this)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(1000000)
                                .fitCenter())
                    .load(backgroundPic)
                    .into(backgroundImageView);
        } else {
            Glide.with(this).load(backgroundPic).into(backgroundImageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so no events reach a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWxShare(int position) {
        double sharePrice = Double.valueOf(configResponseData.getSHAREMONEY());
        if (Double.valueOf(mPayPopupWindow.getPrice()) - sharePrice < userBean.getExceptionalPriceMin()) {
            Toast.makeText(this,"打赏金额不能小于最低打赏金额, 不能在享受分享优惠", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = configResponseData.getSHAREURL();

        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = configResponseData.getSHARETIT();
        msg.description = configResponseData.getSHARECON();
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... objects) {
                return Util.getHtmlByteArray(configResponseData.getSHAREIMG());
            }
            @Override
            protected void onPostExecute(byte[] bytes) {
                dismissLoading();
                msg.thumbData = bytes;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A type prefix plus the current milliseconds gives each request its own
                // transaction id, which WeChat returns with its reply.
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                iwxapi.sendReq(req);
            }
        }.execute();
    }

    /**
     * With a type the result is that type followed by the current milliseconds, such as "img" plus
     * the millisecond count; with null it is the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onBuyVIpClick(QueryVIpPriceResponse.DataBean dataBean) {
        showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("id", dataBean.getId());

        JSONObject jsonObject = new JSONObject(map);

        PostRequest<PayOrderResponse> request = OkGo.<PayOrderResponse>post("http://api.dating-app.example:81/lybuser/bugVip")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);

        request.execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
            @Override
            public void onSuccess(Response<PayOrderResponse> response) {
                dismissLoading();
                if (response.body().isSuccess()) {
                    if (TextUtils.isEmpty(response.body().getData())) {
                        Toast.makeText(PersonInfoDetailActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PayOrderResponse payOrderResponse = response.body();
                    if (payOrderResponse.getCode() == 0) {
                        Map<String, String> resultMap = payOrderResponse.xmlToMap();

                        final PayReq req = new PayReq();
                        req.appId = "YOUR_WECHAT_APP_ID";
                        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                        req.prepayId = resultMap.get("prepayid");
                        req.nonceStr = resultMap.get("noncestr");
                        req.timeStamp = resultMap.get("timestamp");
                        req.packageValue = resultMap.get("package");
                        req.sign = resultMap.get("sign");
                        req.extData = "brataza";

                        isVipPay = true;
                        iwxapi.sendReq(req);
                    }

                } else {
                    Toast.makeText(PersonInfoDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<PayOrderResponse> response) {
                super.onError(response);
                dismissLoading();
                Toast.makeText(PersonInfoDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True only while the last PayReq sent was a VIP purchase; onBuyVIpClick sets it, goUnLock and
     * getPayOrder clear it, and onMessageEvent reads it.
     */
    private boolean isVipPay = false;

    public void setVipPay(boolean vipPay) {
        isVipPay = vipPay;
    }
    /**
     * Requests page 0 of this profile's posts with the stored city, which defaults to an empty
     * string. Errors are left to the base callback, so on failure the pager stays on the posts
     * tab.
     */
    private void initDynamicData() {
        String city = (String) SharedPreferencesUtils.getParam(this, "location_city", "");
        Map<String,Object> map = new HashMap<>();
        map.put("page", 0);
        map.put("city", city);
        map.put("id", girlId);

        JSONObject jsonObject = new JSONObject(map);

        PostRequest<GetBroastcastMessageResponse> request = OkGo.<GetBroastcastMessageResponse>post("http://api.dating-app.example:81/lybuser/getnewmeetlist")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);

        request.execute(new JsonCallback<GetBroastcastMessageResponse>(GetBroastcastMessageResponse.class) {
            @Override
            public void onSuccess(Response<GetBroastcastMessageResponse> response) {
                if (response.body().isSuccess()) {
                    // A successful reply with an empty list sets this false and triggers the
                    // animated switch below.
                    hasDynamicData = response.body().getData().size() > 0;
                    // No dynamic posts: switch to the video tab
                    if (!hasDynamicData) {
                        mViewPager.setCurrentItem(1, true);
                    }
                }
            }

            @Override
            public void onError(Response<GetBroastcastMessageResponse> response) {
                super.onError(response);
            }
        });
    }
}
