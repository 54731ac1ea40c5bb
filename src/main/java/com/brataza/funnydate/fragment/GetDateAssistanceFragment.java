/*
 * Lists date assistance entries in a RecyclerView with pull-to-refresh and load-more, and opens a
 * detail screen on tap. loadDate fetches pages by posting the page number as JSON. Page 0 replaces
 * mList and later pages append to it. The inner adapter reads mList directly, so every change is
 * followed by notifyDataSetChanged. mPage holds the last requested page: refresh resets it,
 * load-more increments it, and a failed request steps it back.
 */
package com.brataza.funnydate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brataza.funnydate.activity.DateInfoDisplayActivity;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.model.DateAssisstanceListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取约会助理列表
 */
public class GetDateAssistanceFragment extends LazyLoadFragment implements View.OnClickListener {
    /**
     * Shared with the adapter. It is cleared only when a page-0 request succeeds.
     */
    private List<DateAssisstanceListResponse.DataBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private DateAssistanceAdapter mAdapter;
    private View emptyLLy;
    private RefreshLayout refreshLayout;
    /**
     * Zero-based page index; after two load-mores from a fresh refresh it is 2.
     */
    private int mPage = 0;
    private TextView refreshBtn;

    public static GetDateAssistanceFragment getInstance() {
        return new GetDateAssistanceFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_assisstance_list, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyLLy = view.findViewById(R.id.empty_lly);
        refreshBtn = view.findViewById(R.id.refresh_btn);
        mAdapter = new DateAssistanceAdapter();
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always starts again from the first page.
                mPage = 0;
                loadDate(mPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; onError restores it if the page fails.
                mPage += 1;
                loadDate(mPage);
            }
        });
        initListener();
        return view;
    }

    private void initListener() {
        refreshBtn.setOnClickListener(this);
    }

    @Override
    public void requestData() {
        // Overrides the LazyLoadFragment hook to fetch the first page. mPage is left unchanged.
        loadDate(0);
    }

    private void loadDate(final int page) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        JSONObject json = new JSONObject(paramsMap);
        OkGo.<DateAssisstanceListResponse>post("http://api.datingapp.example:81/lybuser/getsymeetlist")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(json)
                .execute(new JsonCallback<DateAssisstanceListResponse>(DateAssisstanceListResponse.class) {
                    @Override
                    public void onSuccess(Response<DateAssisstanceListResponse> response) {
                        // Both indicators are stopped because the callback cannot tell whether a
                        // refresh or a load-more started it.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (response.body().isSuccess()) {
                            // Load-more stays enabled only for full pages: a reply of 10 or more
                            // rows allows another page, while 7 rows turns it off.
                            refreshLayout.setEnableLoadMore(response.body().getData().size() >= 10);
                            // Old rows are cleared only after a successful page-0 reply, so a
                            // failed refresh keeps the current list.
                            if (mList.size() > 0 && page == 0) {
                                mList.clear();
                            }
                            mList.addAll(response.body().getData());
                            mAdapter.notifyDataSetChanged();
                            // The empty view shows only when no rows remain after the merge.
                            emptyLLy.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                        } else {

                            Toast.makeText(getContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onError(Response<DateAssisstanceListResponse> response) {
                        // Steps the page back so the next load-more asks for the same page again.
                        // For example, a failed request for page 3 leaves mPage at 2. Page 0 needs
                        // no rollback.
                        if (page > 0) mPage = page - 1;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Toast.makeText(getContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                        super.onError(response);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_btn:
                // Reloads the first page without resetting mPage.
                loadDate(0);
                break;
            default:
                break;
        }
    }

    /**
     * Binds mList rows into item_date_assistance rows; the item count always follows the current
     * size of mList.
     */
    private class DateAssistanceAdapter extends RecyclerView.Adapter<DateAssistanceAdapter.DateAssisstanceHolder> {

        @Override
        public DateAssisstanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_date_assistance, parent, false);
            return new DateAssisstanceHolder(view);
        }

        @Override
        public void onBindViewHolder(DateAssisstanceHolder holder, int position) {
            holder.bindDate(position);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class DateAssisstanceHolder extends RecyclerView.ViewHolder {
            CircleImageView avatarImageView;
            TextView timeTv;
            TextView ageTv;
            TextView nameTv;
            TextView labelNameTv;
            TextView contentTv;
            View rootView;

            public DateAssisstanceHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.root_view);
                avatarImageView = itemView.findViewById(R.id.person_imageView_avatar);
                ageTv =  itemView.findViewById(R.id.textView_age);
                labelNameTv =  itemView.findViewById(R.id.textView_label);
                timeTv =  itemView.findViewById(R.id.textView_time);
                contentTv =  itemView.findViewById(R.id.textView_content);
                nameTv =itemView.findViewById(R.id.textView_name);
            }

            /**
             * The click listener is set again on every bind because holders are recycled across
             * positions.
             */
            private void bindDate(int position) {
                final DateAssisstanceListResponse.DataBean dataBean = mList.get(position);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the entry id as "date_info_id" inside a bundle stored under
                        // "date_info_bundle", for DateInfoDisplayActivity to read.
                        Intent intent = new Intent(getActivity(), DateInfoDisplayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("date_info_id", dataBean.getId());
                        intent.putExtra("date_info_bundle", bundle);
                        startActivity(intent);
                    }
                });
                // Glide's frame option is in microseconds, so 1000000 picks the frame at 1 second
                // when the source is a video. The placeholder image shows while the image loads.
                Glide.with(getContext()).setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop().
                        placeholder(R.mipmap.touxiang)).load(dataBean.getHeadImg()).into(avatarImageView);
                nameTv.setText(dataBean.getName());
                // Cleared first so a recycled row does not keep the previous entry's label.
                labelNameTv.setText("");
                if(!TextUtils.isEmpty(dataBean.getLabelName())){
                    String[] labelNames = dataBean.getLabelName().split(",");
                    // Shows a label only when there is exactly one: "a" shows "a", while "a,b"
                    // leaves the text empty.
                    if(labelNames.length == 1){
                        labelNameTv.setText(labelNames[0]);
                        labelNameTv.setVisibility(View.VISIBLE);
                    }
                }
                timeTv.setText(dataBean.getMeetTimeStr());
                // Appends the age suffix to the numeric age.
                ageTv.setText(dataBean.getAge() + "岁");
                contentTv.setText(dataBean.getContent());
            }
        }
    }
}
