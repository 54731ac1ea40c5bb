/*
 * Shows a pageable list of date broadcasts, lets the user leave a message on a broadcast or reply
 * to a message, and sells VIP membership when the free daily message quota runs out. requestData
 * registers the payment API and starts the broadcast page, config and (when enabled) unread-count
 * requests; their responses fill shared fields that later clicks read, such as configResponseData
 * for the quota check and mUnReadMsgResponse for the unread banner. Item clicks store the target
 * broadcast or message in mCurrentDataBean or mCurrentMessage before opening the message popup,
 * and onSendMessage reads whichever one matches the popup type. A VIP purchase goes from
 * onBuyVIpClick to a payment request, and its result comes back as an EventBus event handled by
 * onMessageEvent.
 */
package com.brataza.funnydate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brataza.funnydate.R;
import com.brataza.funnydate.activity.PersonInfoDetailActivity;
import com.brataza.funnydate.activity.SendDateBroastcastActivity;
import com.brataza.funnydate.adapter.BroastcastItemPhotoAdapter;
import com.brataza.funnydate.adapter.BroastcastMessageAdapter;
import com.brataza.funnydate.adapter.BroastcastMessageReplyAdapter;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.common.TimeUtils;
import com.brataza.funnydate.event.WechatPayEvent;
import com.brataza.funnydate.model.CommonResponse;
import com.brataza.funnydate.model.EmptyContentResponse;
import com.brataza.funnydate.model.GetBroastcastMessageResponse;
import com.brataza.funnydate.model.GetConfigResponse;
import com.brataza.funnydate.model.GetUnReadMessageCountResponse;
import com.brataza.funnydate.model.PayOrderResponse;
import com.brataza.funnydate.model.QueryVIpPriceResponse;
import com.brataza.funnydate.view.MessagePopupWindow;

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
 * 用户约会广播主页面
 */
public class BroastcastPageFragment extends LazyLoadFragment implements View.OnClickListener
        , BroastcastMessageAdapter.SendMessageListener, BroastcastMessageReplyAdapter.ReplyMessageListener
        , BuyVipFragment.BuyVIpListener {
    /**
     * Popup type and request "type" value for a new message on a broadcast; onSendMessage uses it
     * to read mCurrentDataBean and to run the daily quota check.
     */
    public static final int MESSAGE_TYPE_SAVE = 0;
    /**
     * Popup type and request "type" value for a reply to an existing message; onSendMessage reads
     * mCurrentMessage for it and skips the quota check.
     */
    public static final int MESSAGE_TYPE_REPLY = 1;
    private RecyclerView broastCastListRecyclerView;
    private BroastcastAdapter mBroastcastAdapter;
    private TextView sendBroastcastBtn;

    private MessagePopupWindow mMessagePopupWindow;
    /**
     * Backing list for BroastcastAdapter; page 0 results replace it and later pages are appended,
     * so adapter positions index straight into it.
     */
    private List<GetBroastcastMessageResponse.DataBean> dataBeanList = new ArrayList<>();
    private View emptyLly;
    private RefreshLayout refreshLayout;
    /**
     * Zero-based page index for the broadcast list; load-more increments it before requesting, and
     * a failed request rolls it back so the same page is requested again.
     */
    private int mPage = 0;
    protected boolean isGirlUser;
    /**
     * Stays null until getConfig succeeds; while null, onCheckUserMessage lets every message
     * through.
     */
    private GetConfigResponse.DataBean configResponseData;

    /**
     * Broadcast whose message count was last tapped; it supplies the meetid for a
     * MESSAGE_TYPE_SAVE message.
     */
    private GetBroastcastMessageResponse.DataBean mCurrentDataBean;
    /**
     * Message last chosen for a reply through the adapter callbacks; it supplies meetid,
     * replyuserid and replyid for a MESSAGE_TYPE_REPLY message.
     */
    private GetBroastcastMessageResponse.DataBean.MsgListBean mCurrentMessage;
    private BuyVipFragment mBuyVipFragment;
    /**
     * Set just before the payment request is sent, so onMessageEvent only acts on payment results
     * for a purchase started here.
     */
    private boolean isVipPay = false;

    private IWXAPI iwxapi;

    private View rootView;
    private boolean isPayed;

    @BindView(R.id.unread_message_tips_cly)
    View unreadMessageTipsCly;
    @BindView(R.id.unread_message_number_tv)
    TextView unreadMessageTv;
    @BindView(R.id.latest_message_avatar)
    CircleImageView latestMessageAvatar;
    /**
     * Unread-count response kept for the banner; it stays null until getUnreadMessageCount
     * succeeds, and reduceUnReadMsg trims its list in place.
     */
    private GetUnReadMessageCountResponse mUnReadMsgResponse;

    private boolean enableDisplayMsgTips;
    private int mGirlId;
    private boolean isVIPUser;

    /**
     * Builds the fragment with its options in arguments; onCreate reads them back with the same
     * three keys, so a key renamed in one place must be renamed in the other.
     */
    public static BroastcastPageFragment getInstance(boolean enableDisplayMsgTips, int girlId, boolean isVIPUser) {
        BroastcastPageFragment fragment = new BroastcastPageFragment();
        Bundle args = new Bundle();
        args.putBoolean("enable_display_msg_tips", enableDisplayMsgTips);
        args.putInt("girl_id", girlId);
        args.putBoolean("is_vip_user", isVIPUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableDisplayMsgTips = getArguments().getBoolean("enable_display_msg_tips");
        mGirlId = getArguments().getInt("girl_id");
        isVIPUser = getArguments().getBoolean("is_vip_user");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_broastcast_list, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard stops a second register call, which EventBus rejects for a subscriber that is
        // already registered, when the activity is created again while the fragment instance
        // survives.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration above so the bus no longer holds the fragment or delivers
        // payment events to it after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestData() {
        registerToWeixin();
        isGirlUser = (boolean) SharedPreferencesUtils.getParam(getContext(), "is_girl_user", false);
        initData(mPage);
        getConfig();
        if (enableDisplayMsgTips) getUnreadMessageCount();
    }

    private void registerToWeixin() {
        // Creates the payment API object that onBuyVIpClick later uses to send the payment
        // request.
        iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.root_view);
        emptyLly = view.findViewById(R.id.empty_lly);
        broastCastListRecyclerView = view.findViewById(R.id.recyclerView);
        broastCastListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mBroastcastAdapter = new BroastcastAdapter();
        broastCastListRecyclerView.setAdapter(mBroastcastAdapter);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more starts on; each successful page response turns it on or off again depending on
        // how many items came back.
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能

        //刷新、加载更多的监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 0, which makes initData clear the list
                // before adding the new results.
                mPage = 0;
                initData(mPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request; initData's error path decrements it
                // again if the request fails.
                mPage++;
                initData(mPage);
            }
        });

        sendBroastcastBtn = view.findViewById(R.id.send_date_btn);
    }

    private void initListener() {
        sendBroastcastBtn.setOnClickListener(this);
    }

    /**
     * Opens the newest unread item: it takes the last entry of the unread list, asks the server to
     * mark it read, and scrolls the list to the broadcast with the same id.
     */
    @OnClick(R.id.unread_message_tips_cly)
    public void onViewClick() {
        // An empty or missing unread list means there is nothing to open, so the click does
        // nothing.
        if (mUnReadMsgResponse.getCount() == null || mUnReadMsgResponse.getCount().size() <= 0) {
            return;
        }
        GetUnReadMessageCountResponse.CountBean countBean =
                mUnReadMsgResponse.getCount().get(mUnReadMsgResponse.getCount().size() - 1);
        modifyMessageStatus(countBean.getId());
        // Scans every loaded broadcast; if several share the id, the scroll ends at the last
        // match, and if the broadcast is not loaded yet nothing scrolls.
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (dataBeanList.get(i) != null
                    && countBean.getId() == dataBeanList.get(i).getId()) {
                broastCastListRecyclerView.scrollToPosition(i);
            }
        }
    }

    /**
     * Marks one unread broadcast message as read on the server (type 0 in the request); only a
     * successful response shrinks the local unread list, so the banner stays unchanged when the
     * request fails.
     */
    private void modifyMessageStatus(int meetId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", meetId);
        map.put("type", 0);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<EmptyContentResponse>post("http://api.datingservice.example:81/user/modify")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<EmptyContentResponse>(EmptyContentResponse.class) {
                    @Override
                    public void onSuccess(Response<EmptyContentResponse> response) {
                        if (response.body().isSuccess()) {
                            reduceUnReadMsg();
                        } else {
                            Toast.makeText(getContext(), "变更消息状态失败", Toast.LENGTH_SHORT).show();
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
     * Drops the newest unread entry and refreshes the banner from what is left. With 3 entries one
     * is removed, the banner reads 2 and shows the avatar of the new last entry; with 1 entry the
     * list is cleared and the banner hidden.
     */
    private void reduceUnReadMsg() {
        if (mUnReadMsgResponse.getCount().size() > 1) {
            mUnReadMsgResponse.getCount().remove(mUnReadMsgResponse.getCount()
                    .get(mUnReadMsgResponse.getCount().size() - 1));
            // Always visible at this point because more than one entry existed before the removal,
            // so at least one remains.
            unreadMessageTipsCly.setVisibility(mUnReadMsgResponse.getCount().size() > 0 ?
                    View.VISIBLE : View.GONE);
            unreadMessageTv.setText(getString(R.string.unread_message_number,
                    "" + mUnReadMsgResponse.getCount().size()));
            if (mUnReadMsgResponse.getCount().size() > 0)
                Glide.with(getContext())
                        .setDefaultRequestOptions(new RequestOptions()
                                .frame(1000000)
                                .centerCrop()
                                .placeholder(R.mipmap.touxiang))
                        .load(mUnReadMsgResponse.getCount()
                                .get(mUnReadMsgResponse.getCount().size() - 1).getUrl())
                        .into(latestMessageAvatar);
        } else {
            mUnReadMsgResponse.getCount().clear();
            unreadMessageTipsCly.setVisibility(View.GONE);
        }
    }

    /**
     * Only the send button is wired to this listener; it opens the screen for writing a new
     * broadcast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_date_btn:
                startActivity(new Intent(getActivity(), SendDateBroastcastActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Requests one page of broadcasts for the saved location city and mGirlId, then either
     * replaces the list (page 0) or appends to it (later pages).
     */
    private void initData(int page) {
        String locationCity = (String) SharedPreferencesUtils.getParam(getContext(), "location_city", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("city", locationCity);
        map.put("id", mGirlId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<GetBroastcastMessageResponse>post("http://api.datingservice.example:81/user/getnewmeetlist")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<GetBroastcastMessageResponse>(GetBroastcastMessageResponse.class) {
                    @Override
                    public void onSuccess(Response<GetBroastcastMessageResponse> response) {
                        // Both finish calls are made whatever the outcome, so the header or footer
                        // animation never keeps spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (response.body().isSuccess()) {
                            // A page with fewer than 9 items is taken as the last page. For
                            // example 9 items keep load-more on, while 5 items turn it off until
                            // the next refresh.
                            refreshLayout.setEnableLoadMore(response.body().getData().size() >= 9);
                            // Clearing only for page 0 makes a refresh replace the old items,
                            // while load-more pages are added after them.
                            if (dataBeanList.size() > 0 && page == 0) {
                                dataBeanList.clear();
                            }
                            dataBeanList.addAll(response.body().getData());
                            mBroastcastAdapter.notifyDataSetChanged();
                            // The empty view is shown only when nothing is loaded at all, so a
                            // short last page does not show it.
                            emptyLly.setVisibility(dataBeanList.size() > 0 ? View.GONE : View.VISIBLE);
                        } else {
                            emptyLly.setVisibility(View.VISIBLE);
                            Toast.makeText(getContext(), "获取附近约会广播失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<GetBroastcastMessageResponse> response) {
                        // Rolls the page index back so the next load-more asks for the same page:
                        // a failed page 2 leaves mPage at 1, and the next load-more increments it
                        // to 2 again.
                        if (page > 0) mPage = page - 1;
                        emptyLly.setVisibility(dataBeanList.size() > 0 ? View.GONE : View.VISIBLE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Toast.makeText(getContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                        super.onError(response);
                    }
                });
    }

    /**
     * Fetches the unread message list for broadcasts (type 0 in the request) and shows the banner
     * with its size and the avatar of its last entry, which onViewClick treats as the newest.
     */
    private void getUnreadMessageCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 0);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<GetUnReadMessageCountResponse>post("http://api.datingservice.example:81/user/getMeetMsgCount")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<GetUnReadMessageCountResponse>(GetUnReadMessageCountResponse.class) {
                    @Override
                    public void onSuccess(Response<GetUnReadMessageCountResponse> response) {
                        if (response.body().isSuccess()) {
                            // Stored for onViewClick and reduceUnReadMsg, which read and trim this
                            // same list.
                            mUnReadMsgResponse = response.body();
                            unreadMessageTipsCly.setVisibility(mUnReadMsgResponse.getCount().size() > 0 ?
                                    View.VISIBLE : View.GONE);
                            unreadMessageTv.setText(getString(R.string.unread_message_number,
                                    "" + mUnReadMsgResponse.getCount().size()));
                            if (mUnReadMsgResponse.getCount().size() > 0)
                                Glide.with(getContext())
                                        .setDefaultRequestOptions(new RequestOptions()
                                                .frame(1000000)
                                                .centerCrop()
                                                .placeholder(R.mipmap.touxiang))
                                        .load(mUnReadMsgResponse.getCount()
                                                .get(mUnReadMsgResponse.getCount().size() - 1).getUrl())
                                        .into(latestMessageAvatar);
                        } else {
                            Toast.makeText(getContext(), "获取未读消息数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<GetUnReadMessageCountResponse> response) {
                        super.onError(response);
                        // On a network failure the banner is hidden rather than left with old
                        // numbers.
                        unreadMessageTipsCly.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Send button handler shared by every MessagePopupWindow this fragment creates; it reads text
     * and type from whichever popup is current and refuses empty text.
     */
    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(mMessagePopupWindow.getMessage())) {
                Toast.makeText(getContext(), "留言内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                onSendMessage(mMessagePopupWindow.getMessage(), mMessagePopupWindow.getType());
            }
        }
    };

    /**
     * Shows the message popup for the given type, reusing the existing popup only when its type
     * matches, so a switch between message and reply builds a fresh popup, and then brings up the
     * soft keyboard for its input.
     */
    private void onLeaveMessage(int type) {
        if (mMessagePopupWindow == null || mMessagePopupWindow.getType() != type) {
            mMessagePopupWindow = new MessagePopupWindow(getContext(), mOnclickListener, type);
            // Hides the keyboard whenever the popup closes, whether the user dismisses it or a
            // send result does.
            mMessagePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0); //隐藏软键盘
                }
            });
        }
        mMessagePopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        onPopSoftInput(mMessagePopupWindow.getInputView());
    }

    /**
     * Posting with zero delay still defers the keyboard toggle until the current message has been
     * handled, after showAtLocation has attached the popup.
     */
    private void onPopSoftInput(View inputView) {
        inputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * Decides whether a non-VIP user may leave another message today and, when allowed, records
     * the attempt in preferences. A window of 24 hours (86,400,000 ms) starts at the first
     * message; with a server limit of "3", counts 0, 1 and 2 pass and rise to 3, and the fourth
     * attempt in the window returns false.
     */
    private boolean onCheckUserMessage() {
        // VIP users are never limited and their count is not touched.
        if (isVIPUser) return true;
        int userLeaveMessageTimes = (int) SharedPreferencesUtils.getParam(getContext(), "user_leave_message_times", 0);
        long userFirstLeaveMessageTime = (long) SharedPreferencesUtils.getParam(getContext(), "user_first_leave_message_time", 0l);
        long curTimestamp = System.currentTimeMillis();
        if ((curTimestamp - userFirstLeaveMessageTime) < (1000 * 60 * 60 * 24)) {//一天内的留言数是否已经大于等于限定的条数
            if (configResponseData == null || configResponseData.getmSGCOUNT() == null ||
                    userLeaveMessageTimes < Integer.valueOf(configResponseData.getmSGCOUNT())) {
                // The count rises at check time, before the message is sent, so the attempt counts
                // whether or not the request then succeeds.
                SharedPreferencesUtils.setParam(getContext(), "user_leave_message_times", userLeaveMessageTimes + 1);
            } else {
                return false;
            }
        } else {//不在一天内的话，则重置即可
            // Outside the window a new one starts now, with this message already counted as the
            // first.
            SharedPreferencesUtils.setParam(getContext(), "user_first_leave_message_time", curTimestamp);
            SharedPreferencesUtils.setParam(getContext(), "user_leave_message_times", 1);
        }
        return true;
    }

    /**
     * Builds the save or reply request from the stored target and posts it; a save first passes
     * the quota check, and a refused check opens the VIP purchase dialog instead of sending.
     */
    private void onSendMessage(String msg, int type) {
        Map<String, Object> map = new HashMap<>();
        //留言信息
        if (type == MESSAGE_TYPE_SAVE) {
            if (onCheckUserMessage() == false) {
                Toast.makeText(getContext(), "您的留言条数已经不够，请升级成为会员", Toast.LENGTH_SHORT).show();
                // The purchase dialog is created once and reused, with this fragment as its
                // listener so onBuyVIpClick receives the chosen price.
                if (mBuyVipFragment == null) {
                    mBuyVipFragment = BuyVipFragment.getInstance(this);
                }
                mBuyVipFragment.show(getActivity().getSupportFragmentManager(),
                        "BuyVipFragment");
                mMessagePopupWindow.dismiss();
                // Dropping the popup reference makes the next onLeaveMessage build a new popup
                // with empty input.
                mMessagePopupWindow = null;
                return;
            }
            map.put("meetid", mCurrentDataBean.getId());
            // A new message targets the broadcast itself, so the reply user and reply id are sent
            // as 0.
            map.put("replyuserid", 0);
            map.put("type", MESSAGE_TYPE_SAVE);
            map.put("replyid", 0);
            map.put("content", msg);

        }
        //回复信息
        else if (type == MESSAGE_TYPE_REPLY) {
            map.put("meetid", mCurrentMessage.getMeetId());
            map.put("replyuserid", mCurrentMessage.getReplyUserId());
            map.put("type", MESSAGE_TYPE_REPLY);
            map.put("replyid", mCurrentMessage.getReplyId());
            map.put("content", msg);
        }
        showLoading();
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<EmptyContentResponse>post("http://api.datingservice.example:81/user/Msgsave")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<EmptyContentResponse>(EmptyContentResponse.class) {
                    @Override
                    public void onSuccess(Response<EmptyContentResponse> response) {
                        dismissLoading();
                        if (response.body().isSuccess()) {
                            // A successful send reloads from page 0 so the list shows the new
                            // message count and messages.
                            mPage = 0;
                            initData(mPage);
                            mMessagePopupWindow.dismiss();
                            // Only a successful body closes the popup; if the server reports
                            // failure the popup stays open with the typed text.
                            mMessagePopupWindow = null;
                        }
                    }

                    @Override
                    public void onError(Response<EmptyContentResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        // On a network error the popup is closed and discarded, so the typed text
                        // is lost.
                        mMessagePopupWindow.dismiss();
                        mMessagePopupWindow = null;
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adapter callback that stores the chosen message and opens the reply popup.
     */
    @Override
    public void onSendMessage(GetBroastcastMessageResponse.DataBean.MsgListBean msgListBean) {
        mCurrentMessage = msgListBean;
        onLeaveMessage(MESSAGE_TYPE_REPLY);
    }

    /**
     * Same steps as the callback above: store the message, then open a reply popup.
     */
    @Override
    public void onReplyMessage(GetBroastcastMessageResponse.DataBean.MsgListBean msgListBean) {
        mCurrentMessage = msgListBean;
        onLeaveMessage(MESSAGE_TYPE_REPLY);
    }

    /**
     * Fetches the server config; its message count value sets the daily message limit used by
     * onCheckUserMessage.
     */
    private void getConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("version", "V1.2.4");
        map.put("type", 0);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<GetConfigResponse>post("http://api.datingservice.example:81/user/getconfig")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(jsonObject)
                .execute(new JsonCallback<GetConfigResponse>(GetConfigResponse.class) {
                    @Override
                    public void onSuccess(Response<GetConfigResponse> response) {
                        if (response.body().isSuccess()) {
                            configResponseData = response.body().getData();
                        } else {
                            Toast.makeText(getContext(), "获取配置信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<GetConfigResponse> response) {
                        super.onError(response);
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Opens a user's profile after checking access and asking the server whether the profile has
     * photos. A user without the is_girl_user flag only gets past the first check when the
     * broadcast's sex value is 2; a user with the flag may open any profile.
     */
    private void avatarClick(GetBroastcastMessageResponse.DataBean dataBean) {
        if (isGirlUser == false && dataBean.getSex() != 2) {
            Toast.makeText(getContext(), getString(R.string.man_can_not_check_man_info), Toast.LENGTH_SHORT).show();
        } else {
            showLoading();
            Map<String, Object> map = new HashMap<>();
            map.put("id", dataBean.getUserId());
            JSONObject jsonObject = new JSONObject(map);
            OkGo.<CommonResponse>post("http://api.datingservice.example:81/user/getDetails")
                    .tag(this)
                    .upJson(jsonObject)
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new JsonCallback<CommonResponse>(CommonResponse.class) {
                        @Override
                        public void onSuccess(Response<CommonResponse> response) {
                            dismissLoading();
                            if (response.body().isSuccess()) {
                                // The detail screen opens only when the user has at least one
                                // image; a null or empty image list shows a notice instead.
                                if (response.body().getUser().getImgList() != null
                                        && response.body().getUser().getImgList().size() > 0) {
                                    Intent intent = new Intent(getContext(), PersonInfoDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The id travels inside a Bundle stored under the extra "id",
                                    // not as a plain int extra, so the receiving screen must read
                                    // it that way.
                                    bundle.putInt("id", dataBean.getUserId());
                                    intent.putExtra("id", bundle);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(), "该用户暂时没有更多资料", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), "查询个人详情失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<CommonResponse> response) {
                            super.onError(response);
                            dismissLoading();
                            Toast.makeText(getContext(), "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Called from BuyVipFragment with the chosen price: asks the server for a payment order for
     * that price id, turns the order into a payment request and hands it to the payment API.
     */
    @Override
    public void onBuyVIpClick(QueryVIpPriceResponse.DataBean dataBean) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", dataBean.getId());
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<PayOrderResponse>post("http://api.datingservice.example:81/user/bugVip")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
                    @Override
                    public void onSuccess(Response<PayOrderResponse> response) {
                        dismissLoading();
                        if (response.body().isSuccess()) {
                            // An empty order body stops here before any parsing.
                            if (TextUtils.isEmpty(response.body().getData())) {
                                Toast.makeText(getContext(), "数据为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            PayOrderResponse payOrderResponse = response.body();
                            // Only code 0 goes on to payment; any other code ends without a
                            // message.
                            if (payOrderResponse.getCode() == 0) {
                                // The order data comes back as XML and is converted to a map whose
                                // keys fill the payment request fields one by one.
                                Map<String, String> resultunifiedorder = payOrderResponse.xmlToMap();
                                PayReq req = new PayReq();
                                req.appId = "YOUR_WECHAT_APP_ID";
                                req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                                req.prepayId = resultunifiedorder.get("prepayid");
                                req.nonceStr = resultunifiedorder.get("noncestr");
                                req.timeStamp = resultunifiedorder.get("timestamp");
                                req.packageValue = resultunifiedorder.get("package");
                                req.sign = resultunifiedorder.get("sign");
                                req.extData = "brataza";
                                // Set before sending so that onMessageEvent, which receives the
                                // payment result, knows the purchase started in this fragment.
                                isVipPay = true;
                                iwxapi.sendReq(req);
                            }
                        } else {
                            Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<PayOrderResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Receives the payment result on the main thread so Toasts and preference writes run on the UI
     * thread.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(WechatPayEvent event) {
        isPayed = event.isSuccess();
        // Events that arrive when no purchase was started here are ignored.
        if (isVipPay) {
            if (isPayed) {
                // Updates both the in-memory flag, which lets onCheckUserMessage skip the quota at
                // once, and the saved "enable_vip" preference.
                isVIPUser = true;
                SharedPreferencesUtils.setParam(getContext(), "enable_vip", true);
                Toast.makeText(getContext(), getString(R.string.get_vip_success_tips), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "购买VIP失败", Toast.LENGTH_SHORT).show();
            }
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    /**
     * List adapter over dataBeanList; each row shows one broadcast with its photo grid and its own
     * nested message list.
     */
    private class BroastcastAdapter extends RecyclerView.Adapter<BroastcastAdapter.BroastcastViewHolder> {
        @Override
        public BroastcastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_broastcast_girl, parent, false);
            return new BroastcastViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BroastcastViewHolder holder, int position) {
            holder.onBindDate(position);
        }

        @Override
        public int getItemCount() {
            return dataBeanList.size();
        }

        class BroastcastViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView avatarImageView;
            private TextView nameTv;
            private TextView cityTv;
            private TextView contentTv;
            private TextView timeTv;
            private RecyclerView photoRecyclerView;
            private RecyclerView messageRecyclerView;
            private TextView massageNumberTv;
            private View verifyLly;

            public BroastcastViewHolder(View itemView) {
                super(itemView);
                avatarImageView = itemView.findViewById(R.id.broastcast_girl_imageView);
                photoRecyclerView = itemView.findViewById(R.id.photo_recycler_view);
                messageRecyclerView = itemView.findViewById(R.id.message_recycler_view);
                verifyLly = itemView.findViewById(R.id.verify_lly);
                nameTv = itemView.findViewById(R.id.nick_name_textView);
                cityTv = itemView.findViewById(R.id.location_textView);
                timeTv = itemView.findViewById(R.id.time_textView);
                massageNumberTv = itemView.findViewById(R.id.message_textView);
                contentTv = itemView.findViewById(R.id.broastcast_content_textView);
            }

            /**
             * Rebinds every view of the row because holders are recycled: listeners, photo adapter
             * and message adapter are rebuilt for each binding so they point at this row's
             * broadcast.
             */
            private void onBindDate(int position) {
                final GetBroastcastMessageResponse.DataBean dataBean = dataBeanList.get(position);
                Glide.with(getContext())
                        .setDefaultRequestOptions(new RequestOptions()
                                .frame(1000000)
                                .centerCrop()
                                .placeholder(R.mipmap.touxiang))
                        .load(dataBean.getHeadImg())
                        .into(avatarImageView);
                // Captures this row's broadcast so the avatar click checks access and opens that
                // user's profile.
                avatarImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        avatarClick(dataBean);
                    }
                });
                // The verified badge is shown only when check equals 1.
                verifyLly.setVisibility(dataBean.getCheck() == 1 ? View.VISIBLE : View.GONE);
                nameTv.setText(dataBean.getName());
                contentTv.setText(dataBean.getMeetContent());
                cityTv.setText(dataBean.getMeetCity());
                cityTv.setVisibility(TextUtils.isEmpty(dataBean.getMeetCity()) ? View.GONE : View.VISIBLE);
                timeTv.setText(TimeUtils.getTimeAgo(dataBean.getMeetTime(), getContext()));
                if (dataBean.getMsgList() != null) {
                    massageNumberTv.setText(dataBean.getNum() + "条留言");
                }
                // Tapping the message count picks this broadcast as the target and opens a
                // new-message popup.
                massageNumberTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentDataBean = dataBean;
                        onLeaveMessage(MESSAGE_TYPE_SAVE);
                    }
                });
                // Collects up to five photo URLs in slot order, skipping empty slots; with only
                // img1 and img3 set, the grid shows two photos in one row.
                List<String> imageList = new ArrayList<>();
                if (!TextUtils.isEmpty(dataBean.getImg1())) {
                    imageList.add(dataBean.getImg1());
                }
                if (!TextUtils.isEmpty(dataBean.getImg2())) {
                    imageList.add(dataBean.getImg2());
                }
                if (!TextUtils.isEmpty(dataBean.getImg3())) {
                    imageList.add(dataBean.getImg3());
                }
                if (!TextUtils.isEmpty(dataBean.getImg4())) {
                    imageList.add(dataBean.getImg4());
                }
                if (!TextUtils.isEmpty(dataBean.getImg5())) {
                    imageList.add(dataBean.getImg5());
                }

                // Three columns, so five photos take two rows.
                GridLayoutManager manager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
                photoRecyclerView.setLayoutManager(manager);
                BroastcastItemPhotoAdapter photoAdapter = new BroastcastItemPhotoAdapter(getContext(), imageList);
                photoRecyclerView.setAdapter(photoAdapter);

                messageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                // The fragment is passed as both the send and the reply listener, so taps inside
                // the nested list come back to onSendMessage and onReplyMessage above.
                BroastcastMessageAdapter messageAdapter = new BroastcastMessageAdapter(getContext(),
                        dataBean.getMsgList(), BroastcastPageFragment.this, BroastcastPageFragment.this);
                messageRecyclerView.setAdapter(messageAdapter);
            }
        }
    }

}
