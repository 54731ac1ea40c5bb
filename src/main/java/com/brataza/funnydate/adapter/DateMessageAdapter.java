/*
 * Shows the messages on a date with two row layouts: a short one for the current user's own
 * top-level message and a full one for everything else. getItemViewType picks the layout for each
 * position by comparing the message with the user id stored in shared preferences. The full row
 * loads the author's avatar with Glide, shows name, content and time, and nests a
 * DateMessageReplyAdapter over the message's replies. Row and avatar taps go to
 * SendDateMessageListener, and reply taps go to ReplyDateMessageListener. The list starts empty
 * and is supplied through setDataList.
 */
package com.brataza.funnydate.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brataza.funnydate.R;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.model.GetMyDateResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DateMessageAdapter extends RecyclerView.Adapter {

    private static final int MINE_MESSAGE = 0;
    private static final int REPLY_MESSAGE = MINE_MESSAGE + 1 ;

    /**
     * Empty until setDataList is called, so a new adapter reports zero items.
     */
    private List<GetMyDateResponse.DataBean.MsgListBean> msgListBeanList = new ArrayList<>();
    private Context mContext;
    private SendDateMessageListener mMessageListener;
    private DateMessageReplyAdapter.ReplyDateMessageListener listener;

    /**
     * No list is taken here, so nothing is shown until setDataList supplies one.
     */
    public DateMessageAdapter(Context mContext, SendDateMessageListener mMessageListener, DateMessageReplyAdapter.ReplyDateMessageListener listener) {
        this.mContext = mContext;
        this.mMessageListener = mMessageListener;
        this.listener = listener;
    }

    /**
     * 同样的监听、各自的数据: 每一行的留言列表用自己的一个
     */
    public DateMessageAdapter newRowAdapter() {
        // The new adapter starts with its own empty list. Only the context and both listeners are
        // shared with this one.
        return new DateMessageAdapter(mContext, mMessageListener, listener);
    }

    public void setDataList(List<GetMyDateResponse.DataBean.MsgListBean> msgListBeanList) {
        // Swaps the list reference without notifying the adapter. The caller has to call a notify
        // method, or attach the adapter after setting the list.
        this.msgListBeanList = msgListBeanList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns MINE_MESSAGE or REPLY_MESSAGE, so one of these two branches
        // is taken for every row.
        if (viewType == MINE_MESSAGE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_my_message, parent, false);
            return new MyMessageViewHolder(v);
        } else if (viewType == REPLY_MESSAGE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_message, parent, false);
            return new MessageViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class; both paths call that holder's own bindHolder with the
        // same position.
        if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder) holder).bindHolder(position);
        }else if(holder instanceof MyMessageViewHolder){
            ((MyMessageViewHolder) holder).bindHolder(position);

        }
    }

    @Override
    public int getItemCount() {
        return this.msgListBeanList.size();
    }


    @Override
    public int getItemViewType(int position) {
        GetMyDateResponse.DataBean.MsgListBean msgListBean = msgListBeanList.get(position);
        // Read on every call, passing 0 as the default. The cast to Integer needs the stored value
        // to be an int.
        int userId = (Integer) SharedPreferencesUtils.getParam(mContext, "user_id", 0);
        // A row counts as the user's own only when all four conditions hold. For example, with a
        // stored id of 42, a message with type 0, replyUserId 0, replyId 0 and userId 42 gives
        // MINE_MESSAGE, while the same message with replyId 5 gives REPLY_MESSAGE.
        if (msgListBean.getType() == 0 && msgListBean.getReplyUserId() == 0 &&
                msgListBean.getReplyId() == 0 && msgListBean.getUserId() == userId) {
            return MINE_MESSAGE;
        }else {
            return REPLY_MESSAGE;
        }
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private CircleImageView avatarImageView;
        private TextView nameTv;
        private TextView contentTv;
        private TextView timeTv;
        private RecyclerView messageReplyRecyclerView;
        private View divider;

        public MessageViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider02);
            rootView = itemView.findViewById(R.id.root_view);
            avatarImageView = itemView.findViewById(R.id.avatar_message);
            nameTv = itemView.findViewById(R.id.nick_name_message_textView);
            timeTv = itemView.findViewById(R.id.time_message_textView);
            contentTv = itemView.findViewById(R.id.content_message_textView);
            messageReplyRecyclerView = itemView.findViewById(R.id.message_reply_recycler_view);
        }

        private void bindHolder(int position) {
            final GetMyDateResponse.DataBean.MsgListBean msgListBean = msgListBeanList.get(position);

            // Set on every bind, so the listener captures the message now at this position rather
            // than one from an earlier bind of a recycled holder.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMessageListener != null) {
                        mMessageListener.onSendMessage(msgListBean);
                    }
                }
            });

            // The placeholder shows until the head image loads, and centerCrop fills the circular
            // view.
            RequestOptions myOptions = new RequestOptions()
                    .frame(1000000)
                    .centerCrop()
                    .placeholder(R.mipmap.touxiang);
            // setDefaultRequestOptions applies these options to the request manager for mContext,
            // and this load then uses them.
            Glide.with(mContext).setDefaultRequestOptions(myOptions).load(msgListBean.getHeadImg())
                    .into(avatarImageView);

            avatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMessageListener != null) {
                        // Avatar taps go to avatarClick, separate from the row tap that reaches
                        // onSendMessage.
                        mMessageListener.avatarClick(msgListBean);
                    }
                }
            });
            // The divider is hidden only at the last position. Both branches set visibility
            // because holders are reused.
            if(position == msgListBeanList.size() - 1){
                divider.setVisibility(View.GONE);
            }else {
                divider.setVisibility(View.VISIBLE);
            }
            nameTv.setText(msgListBean.getName());
            contentTv.setText(msgListBean.getContent());
            timeTv.setText(msgListBean.getCreateTimeStr());

            // A new layout manager and reply adapter on each bind keep a recycled row from showing
            // another message's replies. Reply taps go to the listener given to this adapter's
            // constructor.
            messageReplyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false));
            final DateMessageReplyAdapter adapter =
                    new DateMessageReplyAdapter(mContext, msgListBean.getList(), listener);
            messageReplyRecyclerView.setAdapter(adapter);
        }
    }


    /**
     * Holder for the user's own top-level message. Only the content text is bound, with no avatar,
     * name, time, replies or click handling.
     */
    private class MyMessageViewHolder extends RecyclerView.ViewHolder {
        private TextView contentTv;

        public MyMessageViewHolder(View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.content_message_textView);
        }


        private void bindHolder(int position) {
            final GetMyDateResponse.DataBean.MsgListBean msgListBean = msgListBeanList.get(position);
            contentTv.setText(msgListBean.getContent());
        }
    }

    /**
     * Implemented by the hosting screen. Both callbacks receive the tapped message rather than its
     * position.
     */
    public interface SendDateMessageListener {
        void onSendMessage(GetMyDateResponse.DataBean.MsgListBean msgListBean);
        void avatarClick(GetMyDateResponse.DataBean.MsgListBean msgListBean);
    }
}
