/*
 * Balance screen: shows the user's current and total earnings, a paged list of reward records, and
 * a bottom bar for navigation. onCreate fires three independent OkGo POST requests, each tagged
 * with the activity: the first record page, the finance totals, and the user profile whose
 * certification flag decides where the withdraw button leads. Record pages are pulled by refresh
 * (page 0) and load-more (mPage + 1); bindData commits the page number, replaces or appends to
 * mList, and toggles the empty-state views. The adapter reads mList directly, so every change to
 * it is followed by notifyDataSetChanged.
 */
package com.brataza.funnydate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brataza.funnydate.R;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.model.CommonResponse;
import com.brataza.funnydate.model.GetAccounterInfoResponse;
import com.brataza.funnydate.model.GirlPayedMoneyResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的余额页面
 *
 */

public class MyMoneyActivity extends BaseActivity implements View.OnClickListener {

    private TextView myMoneyRemains; // 我的余额
    private TextView totalMoneyTv; // 累计钱数
    private TextView withDrawBtn; // 提现btn
    private View emptyView; // 空页面view
    private TextView tips1tv; // 空页面提示
    private TextView tips2Tv; // 空页面提示
    private TextView uploadBtn; // 空页面上传按钮
    private ImageView emptyImg; // 空页面图片

    // 底部按钮栏
    private ImageView myMoneyBtn; // 我的余额收益
    private ImageView homeBtn; // 首页
    private ImageView personInfoBtn; // 个人信息主页



    private RecyclerView payedRecordRecyclerView; // 打赏信息列表
    private PayedRecordAdapter mAdapter; // adpter

    private RefreshLayout refreshLayout; // 刷新
    /**
     * Owned by the activity and read directly by PayedRecordAdapter; only bindData changes it.
     */
    private List<GirlPayedMoneyResponse.DataBean> mList = new ArrayList<>(); // 数据
    /**
     * Holds the last page that was bound successfully; a request alone never moves it.
     */
    private int mPage = 0;

    /**
     * Stays false until the profile request succeeds, so a withdraw tap before that, or after a
     * failure, leads to verification.
     */
    private boolean enableCertification; // 是否已实名认证

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        initView();
        initListener();
        // The three requests run asynchronously, so their callbacks may arrive in any order.
        loadDate(mPage);
        getAccounterInfo();
        getPersonInfo(); // 判断实名认证状态
    }

    private void initView() {
        myMoneyRemains = findViewById(R.id.my_money_remains_tv);
        totalMoneyTv = findViewById(R.id.total_money_tv);
        withDrawBtn = findViewById(R.id.textView_get_money_btn);
        emptyView = findViewById(R.id.empty_lly);
        tips1tv = findViewById(R.id.textView_tips1);
        tips2Tv = findViewById(R.id.textView_tips2);
        uploadBtn = findViewById(R.id.textView_upload_btn);
        emptyImg = findViewById(R.id.imageView_empty_page);

        myMoneyBtn = findViewById(R.id.money_imageview);
        homeBtn = findViewById(R.id.home_imageview);
        personInfoBtn = findViewById(R.id.person_info_imageview);

        payedRecordRecyclerView = findViewById(R.id.get_money_recycler_view);
        payedRecordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PayedRecordAdapter();
        payedRecordRecyclerView.setAdapter(mAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { // 下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 0 makes the next bindData clear the list instead of appending.
                mPage = 0;
                loadDate(mPage);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 上拉加载
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // mPage is not advanced here; if this request fails, the next pull asks for the
                // same page again.
                loadDate(mPage + 1);

            }
        });
    }

    private void loadDate(final int page) {
        // The request body is a single field, e.g. {"page": 2}.
        Map<String, Integer> map = new HashMap<>();
        map.put("page", page);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<GirlPayedMoneyResponse>post("http://api.service.example:81/lybuser/getFinanceDetaillist")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<GirlPayedMoneyResponse>(GirlPayedMoneyResponse.class) {

                    @Override
                    public void onSuccess(Response<GirlPayedMoneyResponse> response) {
                        // Both indicators are stopped, because the same callback serves refresh
                        // and load-more requests.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        if (response.body().isSuccess()){
                            // A page with fewer than ten records is taken as the last one: 10
                            // records keep load-more on, 7 turn it off.
                            refreshLayout.setEnableLoadMore(response.body().getData().size() >= 10);

                            bindData(response.body(),page);

                        }else{
                            // On a server-side failure the list and mPage stay as they were.
                            Toast.makeText(MyMoneyActivity.this, "获取个人信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<GirlPayedMoneyResponse> response) {
                        super.onError(response);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Toast.makeText(MyMoneyActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取用户收益数据
     */
    private void getAccounterInfo(){
        OkGo.<GetAccounterInfoResponse>post("http://api.service.example:81/lybuser/getFinance")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<GetAccounterInfoResponse>(GetAccounterInfoResponse.class) {
                    @Override
                    public void onSuccess(Response<GetAccounterInfoResponse> response) {
                        // This request also stops both refresh indicators, although only onCreate
                        // starts it.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (response.body().isSuccess()){
                            // Both totals are shown as their String.valueOf text, with no
                            // formatting.
                            myMoneyRemains.setText(String.valueOf(response.body().getData().getMoney()));
                            totalMoneyTv.setText("累计打赏收益: "+String.valueOf(response.body().getData().getTotalMoney()));
                        }else{
                            Toast.makeText(MyMoneyActivity.this, "获取个人信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<GetAccounterInfoResponse> response) {
                        super.onError(response);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Toast.makeText(MyMoneyActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 获取个人信息
     * 以判断 是否已认证过
     */
    private void getPersonInfo(){
        OkGo.<CommonResponse>post("http://api.service.example:81/lybuser/getUser")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<CommonResponse>(CommonResponse.class) {
                    @Override
                    public void onSuccess(Response<CommonResponse> response) {

                        if (response.body().isSuccess()){
                            // Only a certification value of exactly 1 counts as certified; any
                            // other value keeps withdrawal routed to verification.
                            enableCertification = response.body().getUser().getIsCertification() == 1;
                        }else{
                            Toast.makeText(MyMoneyActivity.this, "获取个人信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponse> response) {
                        super.onError(response);
                        Toast.makeText(MyMoneyActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initListener() {
        uploadBtn.setOnClickListener(this);

        myMoneyBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        personInfoBtn.setOnClickListener(this);
        withDrawBtn.setOnClickListener(this);
    }



    private void bindData(GirlPayedMoneyResponse response, int page) {
        // The page number is committed only here, after a successful response, so load-more
        // continues from the last page that actually arrived.
        mPage = page;
        // Page 0 replaces the list; any other page appends, e.g. page 1 with 10 records after page
        // 0 with 10 gives 20 rows.
        if (mList.size() > 0 && page == 0) {
            mList.clear();
        }

        mList.addAll(response.getData());
        mAdapter.notifyDataSetChanged();

        // With an empty list the tips, image and upload button of the empty page appear; otherwise
        // they are hidden.
        changePageStatus(mList.size() == 0);

        emptyView.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_imageview:
                startActivity(new Intent(MyMoneyActivity.this,MessageCenterActivity.class));
                // Going home closes this screen, while the profile button leaves it on the back
                // stack.
                finish();
                break;
            case R.id.person_info_imageview:
                startActivity(new Intent(MyMoneyActivity.this,MineActivity.class));
                break;
            case R.id.textView_get_money_btn: // 申请提现
                // Withdrawal goes through real-name verification first whenever the flag is not
                // set.
                if (!enableCertification){ // 先实名认证
                    startActivity(new Intent(MyMoneyActivity.this,InfoVerifyActivity.class));
                }else{
                    startActivity(new Intent(MyMoneyActivity.this,GetMoneyActivity.class));
                }
                break;
            default:
                break;
        }
    }


    private void changePageStatus(boolean isEmpty) {
        tips1tv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        tips2Tv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        uploadBtn.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        emptyImg.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * 打赏信息数据适配器
     *
     */
    class PayedRecordAdapter extends RecyclerView.Adapter<PayedRecordAdapter.PayedRecordViewHolder>{


        @NonNull
        @Override
        public PayedRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_get_payed_money,parent,false);
            return new PayedRecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PayedRecordViewHolder holder, int position) {
            // Reads the activity's list, so the adapter needs no data of its own and stays current
            // after each notifyDataSetChanged.
            holder.bindData(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class PayedRecordViewHolder extends RecyclerView.ViewHolder{
            CircleImageView avatarImage; // 头像
            TextView nameTv; // 名字
            TextView timeTv; // 时间
            TextView moneyTv; // 赏金

            public PayedRecordViewHolder(View itemView) {
                super(itemView);
                avatarImage = itemView.findViewById(R.id.payer_avatar);
                nameTv = itemView.findViewById(R.id.textView_name);
                timeTv = itemView.findViewById(R.id.textView_pay_time);
                moneyTv = itemView.findViewById(R.id.textView_pay_money);
            }

            private void bindData(GirlPayedMoneyResponse.DataBean bean){
                    // The placeholder image shows while the avatar loads; the frame option only
                    // matters if the loaded URL is a video.
                    Glide.with(MyMoneyActivity.this)
                            .setDefaultRequestOptions(
                                    new RequestOptions()
                                            .frame(1000000).centerCrop().placeholder(R.mipmap.touxiang))
                            .load(bean.getHeadImg())
                            .into(avatarImage);

                    nameTv.setText(bean.getName());
                    timeTv.setText(bean.getCreateTimeStr());
                    // The amount is shown with a currency sign in front and no number formatting.
                    moneyTv.setText("￥"+bean.getMoney());

            }
        }
    }




}
