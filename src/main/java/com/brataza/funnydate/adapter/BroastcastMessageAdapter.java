/*
 * Lists broadcast messages, one row per message, and each row nests a list of that message's
 * replies. Every bind builds a fresh BroastcastMessageReplyAdapter over the message's reply list
 * and hands it the shared reply listener. Taps on a reply therefore go to ReplyMessageListener,
 * while taps on the row go to SendMessageListener with the row's message. Both listeners are given
 * once to the constructor and used by every row.
 */
package com.brataza.funnydate.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brataza.funnydate.R;
import com.brataza.funnydate.model.GetBroastcastMessageResponse;

import java.util.ArrayList;
import java.util.List;

public class BroastcastMessageAdapter extends RecyclerView.Adapter {

    private static final int MINE_MESSAGE = 0;
    private static final int REPLY_MESSAGE = MINE_MESSAGE + 1;

    private List<GetBroastcastMessageResponse.DataBean.MsgListBean> msgListBeanList = new ArrayList<>();
    private Context mContext;
    private SendMessageListener mMessageListener;
    private BroastcastMessageReplyAdapter.ReplyMessageListener listener;

    public BroastcastMessageAdapter(Context mContext, List<GetBroastcastMessageResponse.DataBean.MsgListBean> msgListBeanList, SendMessageListener mMessageListener, BroastcastMessageReplyAdapter.ReplyMessageListener listener) {
        this.mContext = mContext;
        // Kept by reference, so row count and contents follow the caller's list. The caller must
        // notify the adapter after changing it.
        this.msgListBeanList = msgListBeanList;
        this.mMessageListener = mMessageListener;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_broastcast_message, parent, false);
        return new MessageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates MessageViewHolder, so this check always passes.
        if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder) holder).bindHolder(position);
        }
    }

    @Override
    public int getItemCount() {
        return this.msgListBeanList.size();
    }


    private class MessageViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameTv;
        private TextView contentTv;
        private RecyclerView messageReplyRecyclerView;
        private View divider;

        public MessageViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider02);
            rootView = itemView.findViewById(R.id.root_view);
            nameTv = itemView.findViewById(R.id.nick_name_message_textView);
            contentTv = itemView.findViewById(R.id.content_message_textView);
            messageReplyRecyclerView = itemView.findViewById(R.id.message_reply_recycler_view);
        }

        /**
         * Runs on every bind, including for recycled holders, so each view and listener is reset
         * from the message at this position.
         */
        private void bindHolder(int position) {
            final GetBroastcastMessageResponse.DataBean.MsgListBean msgListBean = msgListBeanList.get(position);
            // The name line is always the same fixed label; only the content comes from the
            // message.
            nameTv.setText("我的留言 : ");
            contentTv.setText(msgListBean.getContent());

            // A new layout manager and reply adapter are made on each bind, so a recycled row
            // never shows the replies of the message it held before.
            messageReplyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false));
            final BroastcastMessageReplyAdapter adapter =
                    new BroastcastMessageReplyAdapter(mContext, msgListBean.getList(), listener);
            messageReplyRecyclerView.setAdapter(adapter);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets the adapter be built without a send listener; taps are
                    // then ignored.
                    if (mMessageListener != null) {
                        mMessageListener.onSendMessage(msgListBean);
                    }
                }
            });
            // Only the last row hides its divider. For example, with 3 messages, position 2 hides
            // it while positions 0 and 1 show it. The else branch is needed because a recycled
            // holder may have had the divider hidden.
            if(position == msgListBeanList.size() - 1){
                divider.setVisibility(View.GONE);
            }else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Implemented by the hosting screen, and it receives the tapped message rather than its
     * position.
     */
    public interface SendMessageListener {
        void onSendMessage(GetBroastcastMessageResponse.DataBean.MsgListBean msgListBean);

    }
}
