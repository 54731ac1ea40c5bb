/*
 * Renders the replies under one broadcast message as a flat vertical list. Each row shows a title
 * chosen by comparing the reply's user ids, along with the reply's name, reply-user name and
 * content. A tap on the row passes that reply to ReplyMessageListener. The list comes from
 * BroastcastMessageAdapter, which builds a new instance of this adapter each time it binds a
 * message row.
 */
package com.brataza.funnydate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brataza.funnydate.R;
import com.brataza.funnydate.model.GetBroastcastMessageResponse;

import java.util.ArrayList;
import java.util.List;

public class BroastcastMessageReplyAdapter extends RecyclerView.Adapter {


    private List<GetBroastcastMessageResponse.DataBean.MsgListBean> msgListBeanList = new ArrayList<>();
    private Context mContext;
    private ReplyMessageListener mReplyMessageListener;

    public BroastcastMessageReplyAdapter(Context mContext, List<GetBroastcastMessageResponse.DataBean.MsgListBean> msgListBeanList, ReplyMessageListener mReplyMessageListener) {
        this.mContext = mContext;
        // This is the parent message's own reply list, held by reference and read on every count
        // and bind.
        this.msgListBeanList = msgListBeanList;
        this.mReplyMessageListener = mReplyMessageListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_broastcast_message_reply, parent, false);
        return new MessageReplyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // MessageReplyViewHolder is the only holder type created, so this branch is always taken.
        if (holder instanceof MessageReplyViewHolder) {
            ((MessageReplyViewHolder) holder).bindHolder(position);
        }
    }

    @Override
    public int getItemCount() {
        return this.msgListBeanList.size();
    }


    private class MessageReplyViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView titleTv;
        private TextView nameTv;
        private TextView replyUserNameTv;
        private TextView contentTv;

        public MessageReplyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            titleTv = itemView.findViewById(R.id.message_reply_textView);
            nameTv = itemView.findViewById(R.id.nick_name_message_reply_textView);
            replyUserNameTv = itemView.findViewById(R.id.message_reply_user_textView);
            contentTv = itemView.findViewById(R.id.content_message_reply_textView);
        }

        private void bindHolder(int position) {
            final GetBroastcastMessageResponse.DataBean.MsgListBean msgListBean = msgListBeanList.get(position);
            // When getReplyUserId() equals getUserId() the first label is shown, otherwise the
            // second. For example, ids 7 and 7 give the first label, and 7 and 9 give the second.
            // Both branches set the text, so a recycled holder never keeps an old title.
            if(msgListBean.getReplyUserId() == msgListBean.getUserId()) {
                titleTv.setText("我的留言: ");
            }else {
                titleTv.setText("Ta的回复: ");
            }
            nameTv.setText(msgListBean.getName());
            // A colon is appended after the reply-user name. A null name would be shown as the
            // text "null:" because of string concatenation.
            replyUserNameTv.setText(msgListBean.getReplyUserName() +":");
            contentTv.setText(msgListBean.getContent());

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check allows construction without a listener; taps then do nothing.
                    if (mReplyMessageListener != null) {
                        mReplyMessageListener.onReplyMessage(msgListBean);
                    }
                }
            });
        }
    }

    /**
     * Passes back the tapped reply object itself, and implementers read its ids and names from it.
     */
    public interface ReplyMessageListener {
        void onReplyMessage(GetBroastcastMessageResponse.DataBean.MsgListBean msgListBean);

    }
}
