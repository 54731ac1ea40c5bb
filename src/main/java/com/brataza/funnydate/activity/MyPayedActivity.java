/*
 * Shows a paged list fetched by POSTing a JSON page number to a remote endpoint, rendering each
 * returned record in a RecyclerView row with avatar, name, labels, time and two copy buttons.
 * Pull-to-refresh requests page 0 and load-more requests the page after mPage; loadDate only sends
 * the request, and bindData commits the page number and updates the shared mList only after a
 * successful response. The adapter and its view holders read mList directly, so every change to it
 * must be followed by a notify call. The empty view is shown whenever mList ends up with no
 * records.
 */
package com.brataza.funnydate.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.brataza.funnydate.common.ClipboardUtils;
import com.brataza.funnydate.model.GirlPayedMoneyResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyPayedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list shared with PayedRecordAdapter; it accumulates records across loaded pages and
     * is cleared only when page 0 loads successfully.
     */
    private List<GirlPayedMoneyResponse.DataBean> mList = new ArrayList<>();
    private ImageView backBtn;
    private PayedRecordAdapter mAdapter;
    private View emptyView;
    /**
     * Last page that loaded successfully; starts at 0 and is written only by bindData, so a failed
     * load-more leaves it unchanged and the next attempt asks for the same page again.
     */
    private int mPage = 0;
    private RecyclerView payedRecordRecyclerView;
    private RefreshLayout refreshLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payed_record);
        initView();
        initListener();
        // The first load requests page 0 and needs initView to have run, because the callback uses
        // refreshLayout, mAdapter and emptyView.
        loadDate(mPage);
    }

    private void initView() {
        emptyView = findViewById(R.id.empty_lly);
        backBtn = findViewById(R.id.imageView_back);
        payedRecordRecyclerView = findViewById(R.id.my_payed_recycler_view);
        payedRecordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PayedRecordAdapter();
        payedRecordRecyclerView.setAdapter(mAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 0 before the request means a refresh that later fails still leaves
                // mPage at 0, even if several pages had been loaded.
                mPage=0;
                loadDate(mPage);
            }
        });

        refreshLayout.setOnLoadMoreListener( new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // mPage itself is not advanced here; bindData stores page + 1 only once that page
                // arrives.
                loadDate(mPage + 1);
            }
        });
    }

    private void loadDate(final int page) {

        Map<String, Object> params = new HashMap<>();
        params.put("page",page);
        final JSONObject postData = new JSONObject(params);
        // The page number is captured as a final parameter so that the callback binds results to
        // the page that was actually requested, not to whatever mPage holds when the response
        // returns.
        OkGo.<GirlPayedMoneyResponse>post("http://api.dateapp.example:81/lybuser/myFriendList")
                .tag(this)
                .upJson(postData)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<GirlPayedMoneyResponse>(GirlPayedMoneyResponse.class) {
                    @Override
                    public void onSuccess(Response<GirlPayedMoneyResponse> response) {
                        // Both indicators are stopped on every outcome, because this one callback
                        // serves both refresh and load-more requests.
                        refreshLayout.finishRefresh();
//                        刷新加载
                        refreshLayout.finishLoadMore();
                        // When the body reports failure, the network-error toast is shown and the
                        // list, the page number and the load-more state are all left as they were.
                        if(!response.body().isSuccess()){
                            Toast.makeText(MyPayedActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A full page is taken to mean 10 or more records. For example, 10
                        // returned records keep load-more enabled, while 7 disable it until a
                        // later response brings 10 or more.
                        refreshLayout.setEnableLoadMore(response.body().getData().size() >= 10);
                        bindData(response.body(), page);
                    }

                    @Override
                    public void onError(Response<GirlPayedMoneyResponse> response) {
                        super.onError(response);
                        refreshLayout.finishRefresh();
//                        刷新加载
                        refreshLayout.finishLoadMore();
                        Toast.makeText(MyPayedActivity.this, "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void initListener() {
        backBtn.setOnClickListener(this);
    }

    private void bindData(GirlPayedMoneyResponse body, int page) {
        // The requested page becomes the current page only after a successful response.
        mPage = page;
        // Only a page-0 result replaces the list, which makes a refresh start over. Any other page
        // is appended to the records already shown.
        if(mList.size() > 0){
            if(page == 0){
                mList.clear();
            }
        }
        mList.addAll(body.getData());
        mAdapter.notifyDataSetChanged();
        // The empty view is toggled from the total list size, not from this response, so an empty
        // later page does not hide rows that are already on screen.
        emptyView.setVisibility(mList.size()>0?View.GONE:View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            default:
                break;
        }
    }

    class PayedRecordAdapter extends RecyclerView.Adapter<PayedRecordAdapter.PayedRecordViewHolder>{

        @NonNull
        @Override
        public PayedRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_payed_record, parent, false);
            return new PayedRecordViewHolder(viewItem);
        }

        @Override
        public void onBindViewHolder(@NonNull PayedRecordViewHolder holder, int position) {
            // Rows read straight from mList, so the positions stay valid only because bindData
            // calls notifyDataSetChanged after every change to the list.
            holder.onBindData(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class PayedRecordViewHolder extends RecyclerView.ViewHolder{

            CircleImageView imageViewAvatar;
            TextView nameTv;
            TextView ageTv;
            TextView labelTv;
            TextView timeTv;
            TextView getWechatTv;
            TextView getQqTv;

            public PayedRecordViewHolder(View itemView) {
                super(itemView);
                imageViewAvatar = itemView.findViewById(R.id.imageView_avatart);
                nameTv = itemView.findViewById(R.id.textView_name);
                ageTv = itemView.findViewById(R.id.textView_age);
                labelTv = itemView.findViewById(R.id.textView_label);
                timeTv = itemView.findViewById(R.id.textView_time);
                getWechatTv = itemView.findViewById(R.id.textView_get_wechat_number);
                getQqTv = itemView.findViewById(R.id.textView_get_qq_number);
            }

            private void onBindData(final GirlPayedMoneyResponse.DataBean dataBean){
                // RequestOptions.frame takes microseconds, so 1000000 selects the frame at one
                // second if the source is a video. The placeholder is shown while the image loads.
                Glide.with(MyPayedActivity.this)
                        .setDefaultRequestOptions(
                                new RequestOptions()
                                        .frame(1000000)
                                        .centerCrop()
                                        .placeholder(R.mipmap.touxiang)
                        )
                        .load(dataBean.getHeadImg())
                        .into(imageViewAvatar);
                nameTv.setText(dataBean.getName());
                // A comma-separated label string with more than three entries is reduced to its
                // first and last entries. For example, "a,b,c,d" splits into 4 parts and becomes
                // "a...d", while "a,b,c" is shown unchanged.
                if(!TextUtils.isEmpty(dataBean.getLabelName())){
                    String[] labelNames = dataBean.getLabelName().split(",");
                    if(labelNames.length > 3){
                        labelTv.setText(labelNames[0]+"..."+labelNames[labelNames.length-1]);
                    }else {
                        labelTv.setText(dataBean.getLabelName());
                    }

                }else {
                    // The label is cleared explicitly because recycled holders still carry the
                    // text from the row they showed before.
                    labelTv.setText("");
                }
                timeTv.setText(dataBean.getCreateTimeStr());

                // Both click listeners are installed again on every bind so that a recycled holder
                // copies the identifier of its current record. An empty or null value shows an
                // "invalid" toast instead of copying.
                getWechatTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(dataBean.getMicroSignal())){
                            ClipboardUtils.copy(MyPayedActivity.this,
                                    dataBean.getMicroSignal());
                            Toast.makeText(MyPayedActivity.this, "微信复制成功", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(MyPayedActivity.this, "微信号码无效", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                getQqTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(dataBean.getQq())){
                            ClipboardUtils.copy(MyPayedActivity.this,
                                    dataBean.getQq());
                            Toast.makeText(MyPayedActivity.this, "QQ号码复制成功", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(MyPayedActivity.this, "QQ号码无效", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }
}
