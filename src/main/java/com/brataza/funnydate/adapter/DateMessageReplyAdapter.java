/*
 * Renders the replies under one date message, with each row showing the replying user's name, the
 * content and the creation time. A tap on a row hands that reply to ReplyDateMessageListener.
 * DateMessageAdapter builds a new instance for each bound message row, passing in the message's
 * reply list and its shared reply listener.
 */
package com.brataza.funnydate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brataza.funnydate.R;
import com.brataza.funnydate.model.GetMyDateResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on its own holder class, so onBindViewHolder needs no cast or type check.
 */
public class DateMessageReplyAdapter extends RecyclerView.Adapter<DateMessageReplyAdapter.MessageReplyViewHolder> {


    private List<GetMyDateResponse.DataBean.MsgListBean> msgListBeanList = new ArrayList<>();
    private Context mContext;
    private ReplyDateMessageListener mReplyMessageListener;

    public DateMessageReplyAdapter(Context mContext, List<GetMyDateResponse.DataBean.MsgListBean> msgListBeanList, ReplyDateMessageListener mReplyMessageListener) {
        this.mContext = mContext;
        // Kept by reference, and getItemCount and each bind read it directly.
        this.msgListBeanList = msgListBeanList;
        this.mReplyMessageListener = mReplyMessageListener;
    }

    @Override
    public MessageReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_message_reply, parent, false);
        return new MessageReplyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MessageReplyViewHolder holder, final int position) {
        holder.bindHolder(position);
    }

    @Override
    public int getItemCount() {
        return msgListBeanList.size();
    }


    public class MessageReplyViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameTv;
        private TextView contentTv;
        private TextView timeTv;

        public MessageReplyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            nameTv = itemView.findViewById(R.id.nick_name_message_reply_textView);
            timeTv = itemView.findViewById(R.id.time_message_reply_textView);
            contentTv = itemView.findViewById(R.id.content_message_reply_textView);
        }

        private void bindHolder(int position) {
            final GetMyDateResponse.DataBean.MsgListBean msgListBean = msgListBeanList.get(position);
            // The name line shows getReplyUserName(), whereas the parent message row shows
            // getName().
            nameTv.setText(msgListBean.getReplyUserName());
            contentTv.setText(msgListBean.getContent());
            timeTv.setText(msgListBean.getCreateTimeStr());
            // Reassigned on every bind, so a reused holder reports the reply now at this position.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets the adapter run without a listener; taps are then
                    // ignored.
                    if (mReplyMessageListener != null) {
                        mReplyMessageListener.onReplyMessage(msgListBean);
                    }
                }
            });
        }
    }

    public interface ReplyDateMessageListener {
        void onReplyMessage(GetMyDateResponse.DataBean.MsgListBean msgListBean);

    }
}
