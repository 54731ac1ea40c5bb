/*
 * Shows a no-title dialog where the user picks a VIP price plan, then hands the chosen plan to a
 * listener the caller supplies. getInstance stores the listener. onCreateView inflates and binds
 * the views. onActivityCreated sets up a three-column grid and starts two independent POST
 * requests: one fills two info texts from server config, the other loads the price list into the
 * grid. Item taps from VipPriceAdapter update mSelectVip, and the buy button dismisses the dialog
 * before passing that selection to the listener.
 */
package com.brataza.funnydate.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.brataza.funnydate.R;
import com.brataza.funnydate.adapter.VipPriceAdapter;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.callback.OnItemClickedListener;
import com.brataza.funnydate.model.GetConfigResponse;
import com.brataza.funnydate.model.QueryVIpPriceResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购买VIP
 */
public class BuyVipFragment extends DialogFragment implements OnItemClickedListener<QueryVIpPriceResponse.DataBean> {
    /**
     * Set only by getInstance and not saved in the arguments. A fragment that the framework
     * rebuilds through the no-arg constructor has null here, and then the buy button does nothing.
     */
    private BuyVIpListener mListener;
    @BindView(R.id.price_recycler_view)
    RecyclerView mPriceRecyclerView;
    private List<QueryVIpPriceResponse.DataBean> mList = new ArrayList<>();
    private VipPriceAdapter mAdapter;
    /**
     * The plan sent to the listener. It is preset to the first plan when the list arrives and
     * replaced on each item tap. It stays null until the list has loaded.
     */
    private QueryVIpPriceResponse.DataBean mSelectVip;
    @BindView(R.id.textView29)
    TextView freeToCheckInfoTv;
    @BindView(R.id.textView30)
    TextView freeToSendBroastcast;

    /**
     * Creates a fresh dialog fragment and attaches the listener directly to the field.
     */
    public static BuyVipFragment getInstance(BuyVIpListener mListener) {
        BuyVipFragment payFragment = new BuyVipFragment();
        payFragment.mListener = mListener;
        return payFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title bar and applies the app's MyDialog theme to the window.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes of the root are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_buy_vip, null);
        // Fills the @BindView fields and routes the buy and close clicks to onViewClicked through
        // BuyVipFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Three plans per row, filled top to bottom; five plans, for example, give a row of 3 and
        // a row of 2.
        mPriceRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // The two requests are independent, so their replies can arrive in either order.
        getConfig();
        loadData();
    }

    private void loadData() {
        OkGo.<QueryVIpPriceResponse>post("http://api.datingapp.example:81/lybuser/getviplist")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<QueryVIpPriceResponse>(QueryVIpPriceResponse.class) {
                    @Override
                    public void onSuccess(Response<QueryVIpPriceResponse> response) {
                        if (response.body().isSuccess()) {
                            // Replaces the list reference instead of appending, so each load shows
                            // exactly the server's list.
                            mList = response.body().getData();

                            // Preselects the first plan so the buy button works without a tap.
                            mSelectVip = mList.get(0);
                            // This fragment is passed as the item-click listener, which routes
                            // taps to onItemClicked.
                            mAdapter = new VipPriceAdapter(mList, BuyVipFragment.this);
                            mPriceRecyclerView.setAdapter(mAdapter);
                        } else {
                            Toast.makeText(getContext(), "获取VIP列表消息数据失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<QueryVIpPriceResponse> response) {
                        super.onError(response);
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts a JSON body with a version and a type of 0, and shows the returned counts in the two
     * info texts.
     */
    private void getConfig() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("version", "V1.2.4");
        paramsMap.put("type", 0);
        JSONObject json = new JSONObject(paramsMap);
        OkGo.<GetConfigResponse>post("http://api.datingapp.example:81/lybuser/getconfig")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(json)
                .execute(new JsonCallback<GetConfigResponse>(GetConfigResponse.class) {
                    @Override
                    public void onSuccess(Response<GetConfigResponse> response) {
                        if (response.body().isSuccess()) {
                            // getString below needs the fragment to be attached, so a reply that
                            // arrives after detach is dropped.
                            if(!isAdded()){
                                return;
                            }
                            // Each text is set only when its values are non-empty; otherwise the
                            // layout's own text stays.
                            if(!TextUtils.isEmpty(response.body().getData().getmEET())){
                                freeToCheckInfoTv.setText(getString(R.string.free_to_check_info, response.body().getData().getmEET()));
                            }
                            // Both counts must be present because the format string takes them as
                            // two arguments.
                            if(!TextUtils.isEmpty(response.body().getData().getmEETCOUNT())&&
                                    !TextUtils.isEmpty(response.body().getData().getmSGCOUNT())){
                                freeToSendBroastcast.setText(getString(R.string.free_to_send_broastcast, response.body().getData().getmEETCOUNT(), response.body().getData().getmSGCOUNT()));
                            }
                        } else {

                            Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onError(Response<GetConfigResponse> response) {
                        super.onError(response);
                        // The reply can arrive after the fragment has detached, when there is no
                        // context for the toast.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @OnClick({R.id.buy_vip_btn, R.id.close_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_vip_btn:
                if (mListener != null) {
                    // The dialog closes first, then the listener receives the selection, which may
                    // be null if the list never loaded.
                    dismiss();
                    mListener.onBuyVIpClick(mSelectVip);
                }
                break;
            case R.id.close_image:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClicked(QueryVIpPriceResponse.DataBean data, View view) {
        mSelectVip = data;
    }

    public interface BuyVIpListener {
        void onBuyVIpClick(QueryVIpPriceResponse.DataBean data);
    }

}
