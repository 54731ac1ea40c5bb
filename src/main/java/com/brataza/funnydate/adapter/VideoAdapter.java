/*
 * Feeds a list of profile videos in which each row shows an avatar, a name, an info line and a
 * video player. Rows also show a contact line, except for girl users, who see none. The caller
 * supplies the items, the listener that opens a profile and the role flag, which stays fixed for
 * the adapter's life. Avatar and name taps report the item and its current position through
 * MainPageItemClickListener. Each player is tagged with TAG and its row position and is muted or
 * unmuted on the shared GSY manager as it enters and leaves full screen.
 */
package com.brataza.funnydate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.brataza.funnydate.R;
import com.brataza.funnydate.model.GirlModel;
import com.brataza.funnydate.view.SampleCoverVideo;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 首页视频流, 一页一个女生的视频
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * Used as the play tag of every row, together with the row position, to identify which list
     * video is playing.
     */
    private static final String TAG = "VideoAdapter";
    /**
     * Held by reference, and getItemCount reads its size each time.
     */
    private List<GirlModel.DataBean> mList;
    private Context mContext;
    private MainPageItemClickListener mListener;
    /**
     * Fixed at construction, and it decides whether the contact line is shown at all.
     */
    private boolean isGirlUser;

    public VideoAdapter(List<GirlModel.DataBean> list, Context context, MainPageItemClickListener listener, boolean isGirlUser) {
        this.mList = list;
        this.mContext = context;
        this.mListener = listener;
        this.isGirlUser = isGirlUser;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.onBindData(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Receives the tapped row's position and item, and the avatar and name share one listener.
     */
    public interface MainPageItemClickListener {
        void onDetailClick(int position, GirlModel.DataBean item);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private SampleCoverVideo videoView;
        private CircleImageView avatarImg;
        private TextView nameTv;
        private TextView infoTv;
        private TextView contactTv;

        VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            avatarImg = itemView.findViewById(R.id.item_video_avatar);
            nameTv = itemView.findViewById(R.id.item_video_name_tv);
            infoTv = itemView.findViewById(R.id.item_video_info_tv);
            contactTv = itemView.findViewById(R.id.item_video_contact_tv);
        }

        private void onBindData(final int position, final GirlModel.DataBean item) {
            // A placeholder avatar shows while the head image loads, and centerCrop fills the
            // circle.
            Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.touxiang)).load(item.getHeadImg()).into(avatarImg);
            nameTv.setText(item.getName());
            infoTv.setText(buildInfo(item));
            // 女生用户不需要打赏, 男生显示价格或已解锁的联系方式
            if (isGirlUser) {
                contactTv.setVisibility(View.GONE);
            } else {
                contactTv.setVisibility(View.VISIBLE);
                contactTv.setText(buildContact(item));
            }

            // Built again on every bind, so it captures the current item, and the captured
            // position is only a fallback.
            View.OnClickListener detailClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition reflects inserts and removals made since binding. If the
                    // row is being removed it returns NO_POSITION, and the bound position is
                    // reported instead.
                    int clickPosition = getAdapterPosition();
                    if (mListener != null) {
                        mListener.onDetailClick(clickPosition == RecyclerView.NO_POSITION ? position : clickPosition, item);
                    }
                }
            };
            avatarImg.setOnClickListener(detailClickListener);
            nameTv.setOnClickListener(detailClickListener);

            // A fresh cover image is made on each bind and handed to the player as its thumbnail.
            ImageView thumbImageView = new ImageView(mContext);
            thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide's frame option is in microseconds, so 1000000 takes the frame at one second
            // into the video as the cover.
            Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop()).load(item.getVideourl()).into(thumbImageView);

            // The options are rebuilt and applied to the row's player on every bind, so a recycled
            // row picks up the new item's URL, title and play position.
            new GSYVideoOptionBuilder().setIsTouchWiget(false)
                    .setThumbImageView(thumbImageView)
                    .setUrl(item.getVideourl())
                    .setSetUpLazy(true)
                    .setVideoTitle(item.getName())
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setLockLand(true)
                    .setLooping(true)
                    .setPlayTag(TAG)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(position)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // Unmutes only when the video is prepared in the list view, while full
                            // screen sets its own mute state in onEnterFullscreen.
                            if (!videoView.isIfCurrentIsFullscreen()) {
                                GSYVideoManager.instance().setNeedMute(false);//非全屏时取消静音
                            }
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            // Leaving full screen mutes the shared manager, so the list player
                            // continues silently until it is prepared again.
                            GSYVideoManager.instance().setNeedMute(true);//退出全屏静音
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                            // The library passes the video title first in objects, and here that
                            // is the name given to setVideoTitle. The full-screen player has its
                            // own title view, so the title is set on it again.
                            videoView.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    }).build(videoView);
        }

        private String buildInfo(GirlModel.DataBean item) {
            StringBuilder info = new StringBuilder();
            // For age 23, city "Chengdu" and labels "a,b" this gives "23岁  Chengdu  a b". An empty
            // city or label is left out together with its two-space separator.
            info.append(item.getAge()).append("岁");
            if (!TextUtils.isEmpty(item.getCity())) {
                info.append("  ").append(item.getCity());
            }
            if (!TextUtils.isEmpty(item.getLabelName())) {
                info.append("  ").append(item.getLabelName().replace(",", " "));
            }
            return info.toString();
        }

        private String buildContact(GirlModel.DataBean item) {
            // A count of zero or less means the contact is still locked, so the price prompt is
            // shown instead. For example, price 10 gives "打赏 ¥10 查看她的联系方式".
            if (item.getExceptionalCount() <= 0) {
                return "打赏 ¥" + item.getExceptionalPrice() + " 查看她的联系方式";
            }
            StringBuilder contact = new StringBuilder();
            if (!TextUtils.isEmpty(item.getMicroSignal())) {
                contact.append("微信: ").append(item.getMicroSignal());
            }
            if (!TextUtils.isEmpty(item.getQq())) {
                // The separator is added only when WeChat text is already there, so a QQ-only
                // result has no leading spaces.
                if (contact.length() > 0) {
                    contact.append("  ");
                }
                contact.append("QQ: ").append(item.getQq());
            }
            // When the contact is unlocked but neither field is filled in, a fixed unlocked
            // message is shown instead of an empty line.
            return contact.length() > 0 ? contact.toString() : "已解锁联系方式";
        }
    }
}
