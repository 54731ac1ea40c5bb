/*
 * Shows a paged, pull-to-refresh list of date posts fetched from the server, and lets the user
 * leave a message on a post, reply to a message, delete a post's messages and open a poster's
 * profile. When the lazy-loading base class calls requestData, the fragment fetches the page held
 * in mPage and, if enabled, the unread-message count. Adapter callbacks first store the chosen
 * post or message in mCurrentDataBean or mCurrentMessage, then open a shared MessagePopupWindow;
 * its send button posts the text and, on success, reloads page 0. Each request is tagged with the
 * fragment.
 */
package com.brataza.funnydate.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brataza.funnydate.R;
import com.brataza.funnydate.activity.PersonInfoDetailActivity;
import com.brataza.funnydate.activity.SendDateBroastcastActivity;
import com.brataza.funnydate.adapter.DateMessageAdapter;
import com.brataza.funnydate.adapter.DateMessageReplyAdapter;
import com.brataza.funnydate.adapter.MyDateAdapter;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.model.CommonResponse;
import com.brataza.funnydate.model.EmptyContentResponse;
import com.brataza.funnydate.model.GetMyDateResponse;
import com.brataza.funnydate.model.GetUnReadMessageCountResponse;
import com.brataza.funnydate.view.MessagePopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as click listener for the send button and as callback target for MyDateAdapter,
 * DateMessageAdapter and DateMessageReplyAdapter, so every list-row action ends up in one of the
 * override methods at the bottom.
 */
public class NewMyDateFragment extends LazyLoadFragment implements View.OnClickListener, DateMessageAdapter.SendDateMessageListener, DateMessageReplyAdapter.ReplyDateMessageListener, MyDateAdapter.MyDateClickListener {
    /**
     * These four fields are filled by ButterKnife.bind in onCreateView, so they are null before
     * the view is created.
     */
    @BindView(R.id.unread_message_tips_cly)
    View unreadMessageTipsCly;
    @BindView(R.id.latest_message_avatar)
    CircleImageView latestMessageAvatar;
    @BindView(R.id.unread_message_number_tv)
    TextView unreadMessageTv;
    @BindView(R.id.empty_image_view)
    ImageView emptyImageView;
    private TextView sendBroastcastBtn;
    private RecyclerView broastCastListRecyclerView;
    private View emptyLly;
    private RefreshLayout refreshLayout;
    /**
     * This is the same list object handed to MyDateAdapter, so it is only cleared and appended in
     * place before notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<GetMyDateResponse.DataBean> dataBeanList = new ArrayList<>();
    private MyDateAdapter mBroastcastAdapter;
    /**
     * Zero-based page index. Load-more increments it before the request, and a failed request
     * rolls it back.
     */
    private int mPage = 0;
    /**
     * Read from shared preferences with default false each time requestData runs.
     */
    protected boolean isGirlUser;
    /**
     * Sent as the "type" field and used as the popup type. SAVE (0) leaves a new message on a
     * post; REPLY (1) answers an existing message.
     */
    private static final int MESSAGE_TYPE_SAVE = 0;
    private static final int MESSAGE_TYPE_REPLY = 1;
    /**
     * Holds the last successful unread-count response; only the size of its count list and its
     * last entry's URL are read.
     */
    private GetUnReadMessageCountResponse mUnReadMsgResponse;

    /**
     * Target of the message popup, set just before it opens. onSendMessage reads mCurrentDataBean
     * for SAVE and mCurrentMessage for REPLY.
     */
    private GetMyDateResponse.DataBean mCurrentDataBean;
    private GetMyDateResponse.DataBean.MsgListBean mCurrentMessage;
    /**
     * Reused across openings while the requested type stays the same, and set to null after a
     * successful send.
     */
    private MessagePopupWindow mMessagePopupWindow;
    private View rootView;

    /**
     * Only set through getInstance. It controls both the initial visibility of the unread banner
     * and whether requestData fetches the count.
     */
    private boolean enableDisplayMsgTips;

    /**
     * Factory that sets the banner flag directly on the new instance instead of passing it through
     * an arguments bundle.
     */
    public static NewMyDateFragment getInstance(boolean enableDisplayMsgTips) {
        NewMyDateFragment fragment = new NewMyDateFragment();
        fragment.enableDisplayMsgTips = enableDisplayMsgTips;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_my_date_list, container, false);
        // Binding has to come before initView, because initView reads unreadMessageTipsCly.
        ButterKnife.bind(this, view);
        initView(view);
        initListener();
        return view;
    }

    /**
     * Lazy-load hook from LazyLoadFragment. It loads whatever page mPage holds, which is 0 on the
     * first call.
     */
    @Override
    public void requestData() {
        isGirlUser = (boolean) SharedPreferencesUtils.getParam(getContext(), "is_girl_user", false);
        initData(mPage);
        if (enableDisplayMsgTips) getUnreadMessageCount();
    }

    private void initView(View view) {
        // When enabled, the banner starts visible, and the count response then shows or hides it.
        unreadMessageTipsCly.setVisibility(enableDisplayMsgTips ? View.VISIBLE : View.GONE);
        rootView = view.findViewById(R.id.root_view);
        emptyLly = view.findViewById(R.id.empty_lly);
        broastCastListRecyclerView = view.findViewById(R.id.recyclerView);
        broastCastListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The fragment is passed twice, as send-message listener and as reply listener.
        // MyDateAdapter gets this adapter together with the shared data list.
        DateMessageAdapter adapter = new DateMessageAdapter(getContext(), this, this);
        mBroastcastAdapter = new MyDateAdapter(dataBeanList, this, getContext(), adapter);
        broastCastListRecyclerView.setAdapter(mBroastcastAdapter);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 0 makes the success handler clear the list before adding the fresh
                // page.
                mPage = 0;
                initData(mPage);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Incremented before the request is sent. onError in initData restores the
                // previous value, so a failed load-more is retried with the same page.
                mPage++;
                initData(mPage);
            }
        });

        sendBroastcastBtn = view.findViewById(R.id.send_date_btn);
    }

    private void initListener() {
        sendBroastcastBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.send_date_btn:
                Intent intent = new Intent(getActivity(), SendDateBroastcastActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts {"page": page} and merges the result into dataBeanList. page 0 replaces the contents
     * and any other page appends.
     */
    private void initData(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest postRequest = OkGo.<GetMyDateResponse>post("http://api.funnydate.example:81/lybuser/getnewmymeetlist")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);

        postRequest.execute(new JsonCallback<GetMyDateResponse>(GetMyDateResponse.class) {
            @Override
            public void onSuccess(Response<GetMyDateResponse> response) {
                // Both indicators are finished because this callback serves refresh and load-more
                // alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.body().isSuccess()) {
                    // Load-more stays enabled only when a page returns at least 9 items. For
                    // example, 12 items leave it on; 5 items are treated as the last page and turn
                    // it off.
                    refreshLayout.setEnableLoadMore(response.body().getData().size() >= 9);


                    // Only page 0 clears the list. Later pages append, e.g. page 1's items follow
                    // page 0's.
                    if (dataBeanList.size() > 0 && page == 0) {
                        dataBeanList.clear();
                    }
                    dataBeanList.addAll(response.body().getData());
                    mBroastcastAdapter.notifyDataSetChanged();
                    emptyLly.setVisibility(dataBeanList.size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    // On a failure reported by the server, the empty view is shown even if earlier
                    // pages are still in the list.
                    emptyLly.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "获取我的约会失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<GetMyDateResponse> response) {
                // Rolls back using the captured page rather than mPage. For example, a load-more
                // that moved mPage from 2 to 3 and failed sets it back to 2; a failed page 0
                // leaves it at 0.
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
     * Posts {"type": 0} and updates the unread banner from the response.
     */
    private void getUnreadMessageCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        JSONObject jsonObject = new JSONObject(params);

        PostRequest postRequest = OkGo.<GetUnReadMessageCountResponse>post("http://api.funnydate.example:81/lybuser/getMeetMsgCount")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);

        postRequest.execute(new JsonCallback<GetUnReadMessageCountResponse>(GetUnReadMessageCountResponse.class) {
            @Override
            public void onSuccess(Response<GetUnReadMessageCountResponse> response) {
                if (response.body().isSuccess()) {
                    mUnReadMsgResponse = response.body();
                    // The unread count shown is the size of the returned list, not a numeric
                    // field. An empty list hides the banner.
                    unreadMessageTipsCly.setVisibility(mUnReadMsgResponse.getCount().size() > 0 ? View.VISIBLE : View.GONE);
                    unreadMessageTv.setText(getString(R.string.unread_message_number, "" + mUnReadMsgResponse.getCount().size()));
                    // The banner avatar comes from the last entry of the list. frame(1000000) asks
                    // Glide for the frame at 1,000,000 microseconds (1 s) when the URL is a video;
                    // the placeholder shows while it loads.
                    if (mUnReadMsgResponse.getCount().size() > 0) {
                        Glide.with(getContext())
                                .setDefaultRequestOptions(new RequestOptions()
                                        .frame(1000000)
                                        .centerCrop()
                                        .placeholder(R.mipmap.touxiang))
                                .load(mUnReadMsgResponse.getCount().get(mUnReadMsgResponse.getCount().size() - 1).getUrl())
                                .into(latestMessageAvatar);
                    }
                } else {
                    Toast.makeText(getContext(), "获取未读消息数据失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<GetUnReadMessageCountResponse> response) {
                super.onError(response);
                // Any network failure hides the banner, whatever its state was.
                unreadMessageTipsCly.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shared send handler for every popup instance. TextUtils.isEmpty rejects null or zero-length
     * text, so whitespace-only text is still sent.
     */
    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (TextUtils.isEmpty(mMessagePopupWindow.getMessage())) {
                Toast.makeText(getContext(), "留言内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                onSendMessage(mMessagePopupWindow.getMessage(), mMessagePopupWindow.getType());
            }
        }
    };

    /**
     * Reuses the existing popup when its type matches, which keeps text already typed. Otherwise
     * it builds a new popup, whose dismiss listener hides the soft keyboard.
     */
    private void onLeaveMessage(int type) {
        if (mMessagePopupWindow == null || mMessagePopupWindow.getType() != type) {
            mMessagePopupWindow = new MessagePopupWindow(getContext(), mOnclickListener, type);
            mMessagePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 隐藏软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }
            });

        }
        // Anchored to the bottom of the root view, then the keyboard is requested for the popup's
        // input view.
        mMessagePopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        onPopSoftInput(mMessagePopupWindow.getInputView());

    }

    /**
     * 显示软键盘
     */
    private void onPopSoftInput(View view) {
        // Posting the toggle onto the view's message queue runs it after the popup's show call has
        // been handled, rather than inside it.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * Asks for confirmation. Only the positive button calls onDeleteMessage; the negative button
     * just closes the dialog.
     */
    private void onPostDeleteMessage(GetMyDateResponse.DataBean dataBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.delete_message_title);
        builder.setMessage(R.string.delete_message_tips);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onDeleteMessage(dataBean);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Sends the post's id as "meetid". The loading indicator is dismissed in both callbacks, and
     * success reloads the list from page 0.
     */
    private void onDeleteMessage(GetMyDateResponse.DataBean dataBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("meetid", dataBean.getId());
        JSONObject jsonObject = new JSONObject(params);

        showLoading();
        PostRequest postRequest = OkGo.<EmptyContentResponse>post("http://api.funnydate.example:81/lybuser/delmsg")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);

        postRequest.execute(new JsonCallback<EmptyContentResponse>(EmptyContentResponse.class) {
            @Override
            public void onSuccess(Response<EmptyContentResponse> response) {
                dismissLoading();
                if (response.body().isSuccess()) {
                    mPage = 0;
                    initData(mPage);
                } else {
                    Toast.makeText(getContext(), "删除留言失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<EmptyContentResponse> response) {
                super.onError(response);
                dismissLoading();
                Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the request from the stored target. SAVE uses mCurrentDataBean's id with replyuserid
     * and replyid set to 0; REPLY uses the message's meet id, its author's user id and its own id.
     * The matching field has to be set before this runs.
     */
    private void onSendMessage(String msg, int type) {
        Map<String, Object> params = new HashMap<>();
        if (type == MESSAGE_TYPE_SAVE) {
            params.put("meetid", mCurrentDataBean.getId());
            params.put("replyuserid", 0);
            params.put("type", MESSAGE_TYPE_SAVE);
            params.put("replyid", 0);
            params.put("content", msg);
        } else if (type == MESSAGE_TYPE_REPLY) {
            params.put("meetid", mCurrentMessage.getMeetId());
            params.put("replyuserid", mCurrentMessage.getUserId());
            params.put("type", MESSAGE_TYPE_REPLY);
            params.put("replyid", mCurrentMessage.getId());
            params.put("content", msg);
        }

        showLoading();
        JSONObject jsonObject = new JSONObject(params);
        PostRequest postRequest = OkGo.<EmptyContentResponse>post("http://api.funnydate.example:81/lybuser/Msgsave")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);

        postRequest.execute(new JsonCallback<EmptyContentResponse>(EmptyContentResponse.class) {
            @Override
            public void onSuccess(Response<EmptyContentResponse> response) {
                dismissLoading();
                if (response.body().isSuccess()) {
                    mPage = 0;
                    initData(mPage);
                    // Dropping the popup after success means the next opening builds a fresh,
                    // empty popup.
                    mMessagePopupWindow.dismiss();
                    mMessagePopupWindow = null;
                } else {
                    Toast.makeText(getContext(), "发送留言失败", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Response<EmptyContentResponse> response) {
                super.onError(response);
                dismissLoading();
                Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSendMessage(GetMyDateResponse.DataBean.MsgListBean msgListBean) {
        mCurrentMessage = msgListBean;
        onLeaveMessage(MESSAGE_TYPE_REPLY);
    }


    /*获取个人信息详情*/
    @Override
    public void avatarClick(final GetMyDateResponse.DataBean.MsgListBean msgListBean) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", msgListBean.getUserId());
        JSONObject jsonObject = new JSONObject(params);
        PostRequest postRequest = OkGo.<CommonResponse>post("http://api.funnydate.example:81/lybuser/getDetails")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);

        postRequest.execute(new JsonCallback<CommonResponse>(CommonResponse.class) {
            @Override
            public void onSuccess(Response<CommonResponse> response) {
                dismissLoading();
                if (response.body().isSuccess()) {
                    if (response.body().getUser().getImgList() != null && response.body().getUser().getImgList().size() > 0) {
                        Intent intent = new Intent(getContext(), PersonInfoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", msgListBean.getUserId());
                        // The user id is nested in a Bundle that is stored under the "id" extra,
                        // not put directly as an int extra.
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

    @Override
    public void onReplyMessage(GetMyDateResponse.DataBean.MsgListBean msgListBean) {
        mCurrentMessage = msgListBean;
        onLeaveMessage(MESSAGE_TYPE_REPLY);
    }

    @Override
    public void onDeleteMessageClick(GetMyDateResponse.DataBean dataBean) {
        onPostDeleteMessage(dataBean);
    }

    @Override
    public void onLeaveMessageClick(GetMyDateResponse.DataBean dataBean) {
        mCurrentDataBean = dataBean;
        onLeaveMessage(MESSAGE_TYPE_SAVE);
    }


}
