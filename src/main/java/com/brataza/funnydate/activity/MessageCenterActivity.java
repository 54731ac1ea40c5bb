package com.brataza.funnydate.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.skyfishjy.library.RippleBackground;
import com.brataza.funnydate.R;
import com.brataza.funnydate.adapter.ContentPagerAdapter;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.fragment.BroastcastPageFragment;
import com.brataza.funnydate.fragment.NewMyDateFragment;
import com.brataza.funnydate.model.GetBroastcastMessageResponse;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

    private final static int SEND_BROADCAST_REQUEST_CODE = 0x10;

    private ImageView backHomeBtn;
    private ImageView messageBtn;
    private ImageView personInfoBtn;
    private TextView loadingTv;
    private TextView sendBroastcastBtn;
    private ViewPager mViewPager;
    private ContentPagerAdapter mContentPagerAdapter;
    private NewMyDateFragment myDateFragment;

    private static final String [] CHANNELS =
            new String[] { "交友广播", "我的交友"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<Fragment> mFragmentList = new ArrayList<>();

    private int myDateAssistanceUnreadNuber;
    private int myDateUnreadNumber;
    private int broastcastUnreadNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initView();
        initListener();

        mViewPager  = findViewById(R.id.view_pager);
        myDateFragment = NewMyDateFragment.getInstance(false);
        BroastcastPageFragment broastcastPageFragment = BroastcastPageFragment.getInstance(true, 0, isVipUser);
        mFragmentList.add(broastcastPageFragment);
        mFragmentList.add(myDateFragment);

        mContentPagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mContentPagerAdapter);

        initMagicIndicator();

    }

    private void initView() {
        RippleBackground rippleContent = findViewById(R.id.ripple_content);
        rippleContent.startRippleAnimation();
        loadingTv = findViewById(R.id.data_loading_tv);
        backHomeBtn = findViewById(R.id.back_image_btn);
        backHomeBtn.setImageResource(isGirlUser ? R.mipmap.godating : R.mipmap.back_index);
        messageBtn = findViewById(R.id.message_image_btn);
        messageBtn.setImageResource(isGirlUser ? R.mipmap.home_money : R.mipmap.home_message);
        personInfoBtn = findViewById(R.id.person_info_image_btn);
        sendBroastcastBtn = findViewById(R.id.send_date_btn);
    }

    private void initListener() {
        backHomeBtn.setOnClickListener(this);
        messageBtn.setOnClickListener(this);
        personInfoBtn.setOnClickListener(this);
        sendBroastcastBtn.setOnClickListener(this);
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator1);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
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
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F93A3F"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                        badgePagerTitleView.setBadgeView(null); // 取消徽章
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
                if(index == 0 && broastcastUnreadNumber > 0) {
                    badgeTextView.setText(broastcastUnreadNumber+"");
                    badgePagerTitleView.setBadgeView(badgeTextView);     // 设置红点
                }
                else if(index == 1 && myDateUnreadNumber > 0) {
                    badgeTextView.setText(myDateUnreadNumber+"");
                    badgePagerTitleView.setBadgeView(badgeTextView);
                }
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 6)));   //红点相对于标题的位置
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                badgePagerTitleView.setAutoCancelBadge(false);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#F93A3F"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_btn:
                if(isGirlUser) {
                    startActivity(new Intent(MessageCenterActivity.this, SendDateBroastcastActivity.class));
                }
                else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
            case R.id.message_image_btn:
                if(isGirlUser) {
                    startActivity(new Intent(this, MyMoneyActivity.class));
                }
                else {
                    Intent intent = new Intent(this, SendDateBroastcastActivity.class);
                    startActivityForResult(intent, SEND_BROADCAST_REQUEST_CODE);
                }
                break;
            case R.id.person_info_image_btn:
                startActivity(new Intent(MessageCenterActivity.this, MineActivity.class));
                break;
            case R.id.send_date_btn:
                Intent intent = new Intent(this, SendDateBroastcastActivity.class);
                startActivityForResult(intent, SEND_BROADCAST_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == SEND_BROADCAST_REQUEST_CODE && resultCode == RESULT_OK) {
            mViewPager.setCurrentItem(1);
            myDateFragment.requestData();
        }

    }

    private void loadMessageUnreadNunber() {
        loadMyDateData(0);
    }

    private void loadMyDateData(int page){
        String city = (String) SharedPreferencesUtils.getParam(MessageCenterActivity.this,"location_city","");
        Map<String,Object> params = new HashMap<>();
        params.put("page", 0);
        params.put("city",city);
        params.put("id",0);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<GetBroastcastMessageResponse>post("http://api.service.example:81/lybuser/getnewmeetlist")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new JsonCallback<GetBroastcastMessageResponse>(GetBroastcastMessageResponse.class) {
            @Override
            public void onSuccess(Response<GetBroastcastMessageResponse> response) {
                if(!response.body().isSuccess()) {
                    Toast.makeText(MessageCenterActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<GetBroastcastMessageResponse> response) {
                Toast.makeText(MessageCenterActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                super.onError(response);
            }
        });
    }
}
