/*
 * Shows the user's uploaded media as a grid. The first cell is an upload button, and the remaining
 * cells map to list entries shifted by one. Cell 0 calls uploadVedio on the listener. Every other
 * cell loads a thumbnail with Glide, opens MineVideoDisplayActivity with the stored user bean and
 * its position when tapped, and reports its entry's id through deleteVedio. The auto-play setting
 * is read from SharedPreferences on each bind.
 */
package com.brataza.funnydate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.brataza.funnydate.R;
import com.brataza.funnydate.activity.MineVideoDisplayActivity;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.model.CommonResponse;

import java.util.List;

public class MineVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int[] images = new int[] {
            R.mipmap.img_video_1,
            R.mipmap.img_video_2,
            R.mipmap.img_video_1,
            R.mipmap.img_video_2,
            R.mipmap.img_video_1,
            R.mipmap.img_video_2,
            R.mipmap.img_video_1,
            R.mipmap.img_video_2,
            R.mipmap.img_video_1
    };

    private static final int HEADER = 0;
    private static final int CONTENT = 1;

    private Context mContext;
    private List<CommonResponse.UserBean.ImgListBean> mList;

    private UploadVideoListenner mListener;

    /**
     * Must be called before a tile is tapped for the display screen to receive the user, because
     * the value is read at click time, not at bind time.
     */
    public void setUserBean(CommonResponse.UserBean userBean) {
        this.userBean = userBean;
    }

    private CommonResponse.UserBean userBean;

    /**
     * Implemented by the host: uploadVedio fires from the header cell, and deleteVedio receives
     * the id of the entry whose delete icon was tapped.
     */
    public interface UploadVideoListenner {
        void uploadVedio();
        void deleteVedio(int imgId);
    }

    public MineVideoAdapter(Context context, List<CommonResponse.UserBean.ImgListBean> list, UploadVideoListenner listener) {
        super();
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout; the header and content cells differ only in what
        // onBindViewHolder puts into it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_info_photo, parent, false);
        return new PersonInfoPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderItem, final int position) {
        final PersonInfoPhotoViewHolder holder = (PersonInfoPhotoViewHolder) holderItem;
        // Defaults to false when the preference is absent, in which case the play icon is never
        // made visible here.
        boolean enableAutoPlay  = (Boolean)SharedPreferencesUtils.getParam(mContext,"enable_auto_play_video",false);
        if(position > 0) {
            // Adapter position 1 is list index 0, because cell 0 is the header.
            String url = mList.get(position - 1).getUrl();
            // Only URLs ending in mp4 are treated as video. Glide decodes a still frame at
            // 1,000,000 microseconds, one second in, and center-crops it.
            if(url.endsWith("mp4")) {
                Glide.with(mContext).setDefaultRequestOptions(new RequestOptions()
                .frame(1000000).centerCrop()).load(url).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The play and delete icons appear only once the thumbnail is ready.
                        // Returning false lets Glide still place the image into the view.
                        if(enableAutoPlay)
                        holder.playImage.setVisibility(View.VISIBLE);
                        holder.deleteImage.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(holder.personInfoPhotoImg);
            } else {
                // Non-video entries load directly and hide the play icon.
                Glide.with(mContext).load(url).into(holder.personInfoPhotoImg);
                holder.playImage.setVisibility(View.GONE);

            }
            holder.personInfoPhotoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,MineVideoDisplayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mine_video_user_bean",userBean);
                    // This is the adapter position with the header counted, so tapping the first
                    // media cell sends 1.
                    bundle.putInt("mine_video_position",position);
                    intent.putExtra("mine_video_list",bundle);
                    mContext.startActivity(intent);
                }
            });
            holder.deleteImage.setOnClickListener(v -> {
                if(mListener != null) {
                    // The position is captured when the cell is bound, so after the list changes
                    // the adapter must be notified for cells to be rebound with current indices.
                    mListener.deleteVedio(mList.get(position - 1).getId());
                }
            });
        } else if(position == 0){
            // The header shows the empty-state upload image when the list has no entries and the
            // other upload image otherwise, and it never shows a delete icon.
            holder.personInfoPhotoImg.setImageResource(mList.size() == 0 ? R.mipmap.upload_video_default : R.mipmap.upload2);
            holder.personInfoPhotoImg.setOnClickListener(v -> {
                if(mListener != null) {
                    mListener.uploadVedio();
                }
            });
            holder.deleteImage.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // One extra cell is added for the upload header, so an empty list still yields one cell.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is HEADER.
        if(position == 0){
            return HEADER;
        }else {
            return CONTENT;
        }
    }

    public class PersonInfoPhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView personInfoPhotoImg,playImage,deleteImage;

        public PersonInfoPhotoViewHolder(View view) {
            super(view);
            personInfoPhotoImg = view.findViewById(R.id.person_info_photo_img);
            playImage = view.findViewById(R.id.play_img);
            deleteImage = view.findViewById(R.id.delete_image_view);
        }
    }
}
