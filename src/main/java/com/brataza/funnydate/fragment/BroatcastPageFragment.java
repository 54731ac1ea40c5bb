/*
 * Shows a swipeable stack of date listings fetched from a server and reports each swipe to the
 * server as one of two choices. The requestData hook and pull-to-refresh both call initData, which
 * posts to the list endpoint, refills broastcastList in place and notifies the adapter. That one
 * list instance is shared by the adapter and the card swipe callback, so it is cleared and
 * refilled, never reassigned. A swipe posts the listing id and a type to the meet endpoint, and
 * when the callback reports the stack cleared, the list is fetched again after three seconds.
 * initView must run before any request, because the response callbacks use refreshLayout, emptyLly
 * and mAdapter.
 */
package com.brataza.funnydate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brataza.funnydate.R;
import com.brataza.funnydate.activity.DateInfoDisplayActivity;
import com.brataza.funnydate.adapter.BroastcastItemPhotoAdapter;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.model.BroatcastListResponse;
import com.brataza.funnydate.model.EmptyContentResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yuqirong.cardswipelayout.CardItemTouchHelperCallback;
import me.yuqirong.cardswipelayout.CardLayoutManager;
import me.yuqirong.cardswipelayout.OnSwipeListener;

import org.json.JSONObject;

public class BroatcastPageFragment extends LazyLoadFragment implements View.OnClickListener {

    private RecyclerView broastCastListRecyclerView;
    /**
     * The adapter counts and binds from this list, and CardItemTouchHelperCallback receives the
     * same reference, so both must always see the same object.
     */
    private List<BroatcastListResponse.DataBean> broastcastList = new ArrayList<>();
    private View emptyLly;
    private BroastcastAdapter mAdapter;
    private RefreshLayout refreshLayout;

    public static BroatcastPageFragment getInstance() {
        return new BroatcastPageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_broastcast_list, container, false);
        // The views must exist before any request is sent, since initData's callbacks write to
        // them.
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void requestData() {
        initData();
    }

    private void initView(View view) {
        emptyLly = view.findViewById(R.id.empty_lly);
        broastCastListRecyclerView = view.findViewById(R.id.recyclerView);
        broastCastListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new BroastcastAdapter();
        broastCastListRecyclerView.setAdapter(mAdapter);
        // The callback gets the adapter and the shared list, so the swipe handling acts on the
        // same data the adapter shows.
        CardItemTouchHelperCallback cardItemTouchHelperCallback = new CardItemTouchHelperCallback(broastCastListRecyclerView.getAdapter(), broastcastList);

        cardItemTouchHelperCallback.setOnSwipedListener(new OnSwipeListener<BroatcastListResponse.DataBean>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, BroatcastListResponse.DataBean dataBean, int direction) {
                // Direction 1 maps to type 0, and every other direction maps to type 1. For
                // example, a swipe reported with direction 2 posts type 1.
                if (direction == 1) {
                    agreeOrDisAgreeDate(dataBean, 0);
                } else {
                    agreeOrDisAgreeDate(dataBean, 1);
                }
            }

            @Override
            public void onSwipedClear() {
                // Waits 3000 ms, then starts a refetch. notifyDataSetChanged runs right after the
                // request is sent, before any response, so it redraws the current list; the
                // response handler notifies again once new data arrives.
                broastCastListRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        broastCastListRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }, 3000L);
            }
        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(cardItemTouchHelperCallback);
        // The helper is passed to the layout manager and also attached to the RecyclerView, so the
        // card layout and the swipe gestures work through one helper.
        CardLayoutManager cardLayoutManager = new CardLayoutManager(broastCastListRecyclerView, itemTouchHelper);
        broastCastListRecyclerView.setLayoutManager(cardLayoutManager);
        itemTouchHelper.attachToRecyclerView(broastCastListRecyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is enabled, so every load replaces the whole list and nothing is
        // paged.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    private void initData() {
        // tag(this) groups this fragment's requests so OkGo can cancel them by tag. NO_CACHE makes
        // every call go to the network.
        PostRequest request = OkGo.<BroatcastListResponse>post("http://api.dating-service.example:81/lybuser/getmeetlist").tag(this).cacheMode(CacheMode.NO_CACHE);
        request.execute(new JsonCallback<BroatcastListResponse>(BroatcastListResponse.class) {
            @Override
            public void onSuccess(Response<BroatcastListResponse> response) {
                // The refresh indicator is stopped before the body is checked, so it stops on both
                // the success and failure branches.
                refreshLayout.finishRefresh();
                if (response.body().isSuccess()) {
                    // An empty result shows the empty view. For example, 0 items makes it VISIBLE
                    // and leaves the list empty after the clear below.
                    if (response.body().getData().size() > 0) {
                        emptyLly.setVisibility(View.GONE);
                    } else {
                        emptyLly.setVisibility(View.VISIBLE);
                    }
                    if (broastcastList.size() > 0) {
                        // Clearing and refilling in place keeps the reference that the swipe
                        // callback holds valid.
                        broastcastList.clear();
                    }
                    broastcastList.addAll(response.body().getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A response without success leaves the previous list untouched; only the
                    // empty view and a toast change.
                    emptyLly.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BroatcastListResponse> response) {
                emptyLly.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                Toast.makeText(getContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                // The UI is updated before the parent callback's own error handling runs.
                super.onError(response);
            }
        });
    }

    private void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 是否同意约会单
     */
    private void agreeOrDisAgreeDate(BroatcastListResponse.DataBean dataBean, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", dataBean.getId());
        map.put("type", type);
        JSONObject params = new JSONObject(map);
        PostRequest request = OkGo.<EmptyContentResponse>post("http://api.dating-service.example:81/lybuser/meet")
                .tag(this)
                .upJson(params)
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new JsonCallback<EmptyContentResponse>(EmptyContentResponse.class) {
            @Override
            public void onSuccess(Response<EmptyContentResponse> response) {
                // Only a failed result produces feedback; a successful one is silent.
                if (!response.body().isSuccess()) {
                    Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<EmptyContentResponse> response) {
                super.onError(response);
                Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads broastcastList from the enclosing fragment directly, so getItemCount always reflects
     * the latest in-place refill.
     */
    private class BroastcastAdapter extends RecyclerView.Adapter<BroastcastAdapter.BroastcastViewHolder> {

        @NonNull
        @Override
        public BroastcastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_broatcast_page_girl, parent, false);
            return new BroastcastViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BroastcastViewHolder holder, int position) {
            // All binding work happens in the holder, keyed by adapter position.
            holder.onBindDate(position);
        }

        @Override
        public int getItemCount() {
            return broastcastList.size();
        }

        class BroastcastViewHolder extends RecyclerView.ViewHolder {

            private RecyclerView photoRecyclerView;
            private CircleImageView avatarImageView;
            private TextView agreeBtn, disAgreeBtn, nameTv, ageTv, lableTv, cityTv, timeTv, dateRuleTv;

            BroastcastViewHolder(View itemView) {
                super(itemView);
                photoRecyclerView = itemView.findViewById(R.id.photo_recycler_view);
                avatarImageView = itemView.findViewById(R.id.person_imageView_avatar);
                agreeBtn = itemView.findViewById(R.id.textView_agree_btn);
                disAgreeBtn = itemView.findViewById(R.id.textView_un_agree_btn);
                nameTv = itemView.findViewById(R.id.textView_name);
                ageTv = itemView.findViewById(R.id.textView_age);
                lableTv = itemView.findViewById(R.id.textView_lable);
                cityTv = itemView.findViewById(R.id.textView_city_content);
                timeTv = itemView.findViewById(R.id.textView_time);
                dateRuleTv = itemView.findViewById(R.id.textView_rule);
            }

            /**
             * Collects img1 to img5 in order and skips empty ones. For example, if only img1 and
             * img3 are set, the grid gets two photos in that order.
             */
            private void onBindDate(int position) {
                final BroatcastListResponse.DataBean dataBean = broastcastList.get(position);
                List<String> broastPhotoList = new ArrayList<>();
                if (!TextUtils.isEmpty(dataBean.getImg1())) {
                    broastPhotoList.add(dataBean.getImg1());
                }
                if (!TextUtils.isEmpty(dataBean.getImg2())) {
                    broastPhotoList.add(dataBean.getImg2());
                }
                if (!TextUtils.isEmpty(dataBean.getImg3())) {
                    broastPhotoList.add(dataBean.getImg3());
                }
                if (!TextUtils.isEmpty(dataBean.getImg4())) {
                    broastPhotoList.add(dataBean.getImg4());
                }
                if (!TextUtils.isEmpty(dataBean.getImg5())) {
                    broastPhotoList.add(dataBean.getImg5());
                }
                // Each bind installs a new three-column grid manager and a new adapter on the
                // nested RecyclerView, so a recycled holder never shows the previous listing's
                // photos.
                photoRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, OrientationHelper.VERTICAL, false));
                BroastcastItemPhotoAdapter broastcastItemPhotoAdapter = new BroastcastItemPhotoAdapter(getContext(), broastPhotoList);
                photoRecyclerView.setAdapter(broastcastItemPhotoAdapter);
                // The listener captures this bind's dataBean; a rebind replaces it with one for
                // the new item.
                avatarImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DateInfoDisplayActivity.class);
                        Bundle bundle = new Bundle();
                        // The user id, not the listing id, is sent as "date_info_id" inside the
                        // bundle extra "date_info_bundle".
                        bundle.putInt("date_info_id", dataBean.getUserId());
                        intent.putExtra("date_info_bundle", bundle);
                        startActivity(intent);
                    }
                });
                nameTv.setText(dataBean.getName());
                if (!TextUtils.isEmpty(dataBean.getLabelName())) {
                    String labelName = dataBean.getLabelName();
                    // Multiple labels are shortened to first...last. For example, "a,b,c" becomes
                    // "a...c". "a," splits to ["a"] because String.split drops trailing empty
                    // strings, so its length is 1 and the full text is shown.
                    if (labelName.contains(",")) {
                        String[] labels = labelName.split(",");
                        if (labels.length > 1) {
                            lableTv.setText(labels[0] + "..." + labels[labels.length - 1]);
                        } else {
                            lableTv.setText(dataBean.getLabelName());
                        }
                    } else {
                        lableTv.setText(dataBean.getLabelName());
                    }

                }
                // The integer age is concatenated with a suffix, for example 25 becomes "25岁".
                ageTv.setText(dataBean.getAge() + "岁");

                cityTv.setText(dataBean.getMeetCity());
                // The text is set first, then the view is hidden whenever the city is null or
                // empty.
                cityTv.setVisibility(TextUtils.isEmpty(dataBean.getMeetCity()) ? View.GONE : View.VISIBLE);
                // Time and day strings are joined with a single space.
                timeTv.setText(dataBean.getMeetTimeStr() + " " + dataBean.getMeetTimeDayStr());
                dateRuleTv.setText(dataBean.getMeetContent());
                // The placeholder shows until the head image loads. frame(1000000) asks Glide for
                // the frame at 1,000,000 microseconds when the source is a video.
                Glide.with(getContext())
                        .setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop().placeholder(R.mipmap.touxiang))
                        .load(dataBean.getHeadImg())
                        .into(avatarImageView);

            }
        }
    }
}
