/*
 * Lists the user's dates in a paged RecyclerView, filtered by one of three radio buttons. Every
 * fetch goes through loadDateData, which posts the page and type as JSON and, on success, hands
 * the result to bindDate. A page-0 response replaces mList; later pages are appended to it. mType
 * and mPage are the shared state: pull-to-refresh and filter changes reset the page, load-more
 * advances it, and onError steps it back. The first load comes from LazyLoadFragment through
 * requestData, and the nested adapter reads mList directly.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brataza.funnydate.activity.SendDateBroastcastActivity;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.model.MyDateResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyDateFragment extends LazyLoadFragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{

    private RecyclerView mMyDateRecyclerView;
    private TextView sendBroastcastBtn;
    private RefreshLayout refreshLayout;
    private RadioGroup mRadioGroup;
    private RadioButton radioButton1,radioButton2,radioButton3;

    private View emptyView;
    private List<MyDateResponse.DataBean> mList = new ArrayList<>();
    private MyDateAdapter myDateAdapter;
    /**
     * Filter code sent as "type": 0, 1 or 2 for radio1, radio2 and radio3. It starts at 0, so the
     * first lazy load uses the first button's filter.
     */
    private int mType = 0;
    /**
     * Index of the last requested page. Refresh and a filter switch reset it to 0, load-more
     * increments it before requesting, and a failed load-more takes it back.
     */
    private int mPage = 0;
    public static MyDateFragment getInstance(){
        return new MyDateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_mine_date,container,false);
        emptyView = convertView.findViewById(R.id.empty_lly);
        sendBroastcastBtn = convertView.findViewById(R.id.textView_send_broastcast);
        mRadioGroup = convertView.findViewById(R.id.radioGroup);
        mRadioGroup.setOnCheckedChangeListener(this);
        radioButton1 = convertView.findViewById(R.id.radio1);
        radioButton2 = convertView.findViewById(R.id.radio2);
        radioButton3 = convertView.findViewById(R.id.radio3);
        mMyDateRecyclerView = convertView.findViewById(R.id.live_recycler_view);
        mMyDateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        myDateAdapter = new MyDateAdapter();
        mMyDateRecyclerView.setAdapter(myDateAdapter);

        refreshLayout = convertView.findViewById(R.id.refreshLayout);
        // Refresh restarts from page 0, so bindDate clears the old rows before adding the new
        // ones.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 0;
                loadDateData(mType,mPage);
            }
        });
        // mPage is incremented before the request so the callback receives the new index. For
        // example, with pages 0 and 1 loaded, the next request asks for page 2, and a failure
        // restores 1 in onError.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                loadDateData(mType,mPage);
            }
        });
        initListener();
        return convertView;
    }

    private void initListener(){
        sendBroastcastBtn.setOnClickListener(this);
    }

    @Override
    public void requestData() {
        // Always asks for page 0 of the current filter, so the first lazy load replaces rows
        // rather than appending to them.
        loadDateData(mType,0);
    }

    /**
     * page is final so the anonymous callback compares this request's own index, not the mutable
     * mPage, when choosing between refresh and append.
     */
    private void loadDateData(int type,final int page){
        // The map becomes the JSON body; for example, page 2 of filter 1 posts
        // {"page":2,"type":1}, with key order not fixed because HashMap keeps none.
        Map<String,Integer> map = new HashMap<>();
        map.put("page",page);
        map.put("type",type);
        JSONObject jsonObject = new JSONObject(map);
        // tag(this) labels the request with this fragment so OkGo can cancel it by tag; NO_CACHE
        // makes every call go to the network.
        OkGo.<MyDateResponse>post("http://api.dating.example:81/lybuser/getmymeetlist")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)//不缓存
                .execute(new JsonCallback<MyDateResponse>(MyDateResponse.class) {
                    @Override
                    public void onSuccess(Response<MyDateResponse> response) {
                        // Both indicators are stopped, because the callback does not track whether
                        // refresh or load-more started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A body whose isSuccess() is false leaves the list and the load-more
                        // setting unchanged.
                        if (response.body().isSuccess()){
                            // A page with fewer than 9 items counts as the last one, so load-more
                            // is switched off; a full page switches it on again. Example: 5 items
                            // come back, so no further page is requested.
                            refreshLayout.setEnableLoadMore(response.body().getData().size() >= 9);
                            // page 0 selects refresh mode, so bindDate replaces the list instead
                            // of appending.
                            bindDate(response.body(),page == 0?true:false);
                        }
                    }

                    @Override
                    public void onError(Response<MyDateResponse> response) {
                        // Only load-more requests roll back, and the value comes from page, not
                        // mPage. For example, a failed page 3 sets mPage to 2, so the next swipe
                        // asks for page 3 again. A failed page 0 leaves mPage alone.
                        if (page > 0) mPage = page - 1;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Toast.makeText(getContext(),"网络异常,请检查网络",Toast.LENGTH_SHORT).show();
                        // The base JsonCallback's own onError still runs after the toast.
                        super.onError(response);
                    }
                });
    }

    /**
     * Clears mList only in refresh mode, then adds the new rows and redraws the whole adapter. The
     * empty view shows exactly when mList ends up empty; for example, a refresh that returns 0
     * items over a list of 12 shows it.
     */
    private void bindDate(MyDateResponse meetListResponse ,boolean isRefresh){
        if (mList.size() > 0 && isRefresh) mList.clear();
        mList.addAll(meetListResponse.getData());
        myDateAdapter.notifyDataSetChanged();
        emptyView.setVisibility(mList.size() > 0? View.GONE:View.VISIBLE);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each filter switch resets paging and reloads page 0 under the new type, which also drops
        // the previous filter's rows in bindDate. An id matching none of the three buttons only
        // resets mPage.
        mPage = 0;
        switch (checkedId){
            case R.id.radio1:
                mType = 0;
                loadDateData(mType,0);
                break;
            case R.id.radio2:
                mType = 1;
                loadDateData(mType,0);
                break;
            case R.id.radio3:
                mType = 2;
                loadDateData(mType,0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // initListener registers only the send button with this listener, so other views fall
        // through.
        if (v.getId() == R.id.textView_send_broastcast) {
            startActivity(new Intent(getActivity(),SendDateBroastcastActivity.class));
        }
    }

    /**
     * Holds no data of its own: it counts and binds straight from the outer mList, so any change
     * to mList must be followed by a notify call, as bindDate does.
     */
    class MyDateAdapter extends RecyclerView.Adapter<MyDateAdapter.MyDateViewHolder>{

        @Override
        public MyDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_date,parent,false);
            return new MyDateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyDateViewHolder holder, int position) {
            holder.bindDate(position);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class MyDateViewHolder extends RecyclerView.ViewHolder{
            View rootView;
            CircleImageView avatarImageView;
            TextView ageTv,labelNameTv,timeTv,nameTv;
            public MyDateViewHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.root_view);
                avatarImageView = itemView.findViewById(R.id.person_imageView_avatar);
                ageTv = itemView.findViewById(R.id.textView_age);
                labelNameTv = itemView.findViewById(R.id.textView_label);
                timeTv = itemView.findViewById(R.id.textView_time);
                nameTv = itemView.findViewById(R.id.textView_name);
            }

            private void bindDate(final int position){
                // The click listener is replaced on every bind, so a recycled row opens the entry
                // for the position it was last bound to.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), DateInfoDisplayActivity.class);
                        // The id travels inside a Bundle stored as the extra "date_info_bundle",
                        // not as a top-level intent extra.
                        Bundle bundle = new Bundle();
                        bundle.putInt("date_info_id",mList.get(position).getId());
                        intent.putExtra("date_info_bundle",bundle);
                        startActivity(intent);
                    }
                });

                MyDateResponse.DataBean dataBean = mList.get(position);

                // Glide shows the placeholder avatar until the image loads. centerCrop fills the
                // circular view, and frame(...) only matters when the source is a video.
                Glide.with(getContext()).setDefaultRequestOptions(new RequestOptions().frame(1000000)
                        .centerCrop().placeholder(R.mipmap.touxiang))
                        .load(dataBean.getHeadImg()).into(avatarImageView);

                nameTv.setText(dataBean.getName());
                // Appends the 岁 suffix to the number; for example, an age of 25 is shown as "25岁".
                ageTv.setText(dataBean.getAge()+"岁");

                // TextUtils.isEmpty treats null and "" alike. In that case the label is blanked
                // and hidden with INVISIBLE, so it keeps its space in the row; the text is also
                // cleared because holders are reused.
                if (!TextUtils.isEmpty(dataBean.getLabelName())){
                    String[] label = dataBean.getLabelName().split(",");
                    labelNameTv.setText(dataBean.getLabelName());
                    labelNameTv.setVisibility(View.VISIBLE);
                }else{
                    labelNameTv.setText("");
                    labelNameTv.setVisibility(View.INVISIBLE);
                }
                timeTv.setText(dataBean.getMeetTimeStr());
            }
        }
    }

}
