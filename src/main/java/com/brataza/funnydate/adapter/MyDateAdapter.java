/*
 * Lists the user's dates. Each row shows a day, city, text, a grid of up to five photos and a
 * message list. onBindViewHolder hands off to the holder's onBindDate, which rebuilds both nested
 * RecyclerViews on every bind: a new three-column grid with a BroastcastItemPhotoAdapter for the
 * photos, and a row adapter from messageAdapter.newRowAdapter for the messages. Messages first
 * pass through sortList, which uses the user id stored in SharedPreferences to move the user's own
 * top-level entries to the end. Taps on the message and dustbin icons go to MyDateClickListener
 * with the row's DataBean.
 */
package com.brataza.funnydate.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brataza.funnydate.R;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.model.GetMyDateResponse;

import java.util.ArrayList;
import java.util.List;

public class MyDateAdapter extends RecyclerView.Adapter<MyDateAdapter.MyDateViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, which is held by reference.
     */
    private List<GetMyDateResponse.DataBean> dataBeanList = new ArrayList<>();

    private MyDateClickListener mListener;

    private Context mContext;

    /**
     * Passed in as the pattern; every row's message list gets its own copy (newRowAdapter).
     */
    private DateMessageAdapter messageAdapter;

    public MyDateAdapter(List<GetMyDateResponse.DataBean> dataBeanList,MyDateClickListener listener,Context context,DateMessageAdapter adapter) {
        this.dataBeanList = dataBeanList;
        mListener = listener;
        mContext = context;
        messageAdapter = adapter;
    }

    @Override
    public MyDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_my_date,parent,false);
        return new MyDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyDateViewHolder holder, int position) {
        holder.onBindDate(position);
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    class MyDateViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView photoRecyclerView;
        private RecyclerView messageRecyclerView;
        private TextView dateTv;
        private TextView cityTv;
        private TextView contentTv;
        private TextView dustbinImg;
        private View messageImg;

        public MyDateViewHolder(View itemView) {
            super(itemView);

            photoRecyclerView = itemView.findViewById(R.id.photo_recycler_view);
            messageRecyclerView = itemView.findViewById(R.id.message_recycler_view);
            dateTv = itemView.findViewById(R.id.time_date_textview);
            cityTv = itemView.findViewById(R.id.date_location_text_view);
            contentTv = itemView.findViewById(R.id.date_content_textView);
            dustbinImg = itemView.findViewById(R.id.date_imageview_dustbin);
            messageImg = itemView.findViewById(R.id.date_imageview_message);
        }

        private void onBindDate(int position){
            GetMyDateResponse.DataBean dataBean = dataBeanList.get(position);
            dateTv.setText(dataBean.getMeetTimeDay2Str());
            cityTv.setText(dataBean.getMeetCity());
            contentTv.setText(dataBean.getMeetContent());
            // The city line is hidden when empty and shown again otherwise; both branches are
            // needed because holders are recycled.
            if(TextUtils.isEmpty(dataBean.getMeetCity())) {
                cityTv.setVisibility(View.GONE);
            } else {
                cityTv.setVisibility(View.VISIBLE);
            }
            // Listeners are reattached on every bind so they capture this row's dataBean rather
            // than one from an earlier binding of the holder.
            messageImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null) {
                        mListener.onLeaveMessageClick(dataBean);
                    }
                }
            });
            dustbinImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null) {
                        mListener.onDeleteMessageClick(dataBean);
                    }
                }
            });
            // Non-empty image fields are collected in order from img1 to img5. With only img1 and
            // img3 set, the grid shows two photos in that order.
            List<String> photoList = new ArrayList<>();
            if(!TextUtils.isEmpty(dataBean.getImg1())) {
                photoList.add(dataBean.getImg1());
            }
            if(!TextUtils.isEmpty(dataBean.getImg2())) {
                photoList.add(dataBean.getImg2());
            }
            if(!TextUtils.isEmpty(dataBean.getImg3())) {
                photoList.add(dataBean.getImg3());
            }
            if(!TextUtils.isEmpty(dataBean.getImg4())) {
                photoList.add(dataBean.getImg4());
            }
            if(!TextUtils.isEmpty(dataBean.getImg5())) {
                photoList.add(dataBean.getImg5());
            }
            // A new layout manager and photo adapter are created on every bind, so nothing from a
            // previously bound row remains in the nested lists.
            GridLayoutManager photoLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
            photoRecyclerView.setLayoutManager(photoLayoutManager);
            BroastcastItemPhotoAdapter photoAdapter = new BroastcastItemPhotoAdapter(mContext,photoList);
            photoRecyclerView.setAdapter(photoAdapter);
            LinearLayoutManager messageLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            messageRecyclerView.setLayoutManager(messageLayoutManager);
            // Messages are reordered before they reach the row's own adapter.
            DateMessageAdapter rowMessageAdapter = messageAdapter.newRowAdapter();
            rowMessageAdapter.setDataList(sortList(dataBean.getMsgList()));
            messageRecyclerView.setAdapter(rowMessageAdapter);
        }

        private List<GetMyDateResponse.DataBean.MsgListBean> sortList(List<GetMyDateResponse.DataBean.MsgListBean> list) {
            // The id stored under user_id, or 0 when none is stored, decides which messages count
            // as the user's own.
            int myUserId = (Integer)SharedPreferencesUtils.getParam(mContext, "user_id",0);
            List<GetMyDateResponse.DataBean.MsgListBean> topList = new ArrayList<>();
            List<GetMyDateResponse.DataBean.MsgListBean> buttomList = new ArrayList<>();
            List<GetMyDateResponse.DataBean.MsgListBean> finallist = new ArrayList<>();

            // A message counts as the user's own top-level entry when its type is 0, its reply
            // user and reply id are both 0, and its userId matches.
            for(GetMyDateResponse.DataBean.MsgListBean msgListBean : list) {
                if(msgListBean.getType() == 0 && msgListBean.getReplyUserId() == 0
                        && msgListBean.getReplyId() == 0 && msgListBean.getUserId() == myUserId && TextUtils.isEmpty(msgListBean.getContent())) {
                    // own top-level entries without content are left out
                } else if(msgListBean.getType() == 0 && msgListBean.getReplyUserId() == 0
                        && msgListBean.getReplyId() == 0 && msgListBean.getUserId() == myUserId) {
                    buttomList.add(msgListBean);
                } else {
                    topList.add(msgListBean);
                }
            }
            // Other messages come first and the user's own entries last, each group keeping its
            // incoming order. For example, [A by another user, B own, C by another user] becomes
            // [A, C, B].
            finallist.addAll(topList);
            finallist.addAll(buttomList);

            return finallist;
        }
    }

    /**
     * Both methods receive the DataBean of the row whose icon was tapped.
     */
    public interface MyDateClickListener{
        void onDeleteMessageClick(GetMyDateResponse.DataBean dataBean);
        void onLeaveMessageClick(GetMyDateResponse.DataBean dataBean);
    }
}
