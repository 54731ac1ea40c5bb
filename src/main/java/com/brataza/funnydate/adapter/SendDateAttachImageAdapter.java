/*
 * Shows attachments chosen for a new date as a grid. The first cell is a picker button, and the
 * other cells show the list's path strings shifted by one. The header calls onSelect. Each
 * attachment loads through Glide, showing a video frame for mp4 paths and a center-cropped image
 * with a placeholder otherwise. Its delete icon reports the cell's adapter position through
 * deleteVedio. The list is held by reference, so the adapter must be notified after it changes.
 */
package com.brataza.funnydate.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import java.util.List;

public class SendDateAttachImageAdapter extends RecyclerView.Adapter<SendDateAttachImageAdapter.PersonInfoPhotoViewHolder>{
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
    private List<String> mList;

    private SelectImageListner selectImageListner;

    /**
     * onSelect comes from the header cell. deleteVedio receives the adapter position, so the list
     * index is that value minus one.
     */
    public interface SelectImageListner {
        void onSelect();
        void deleteVedio(int position);
    }

    public SendDateAttachImageAdapter(Context context, List<String> list, SelectImageListner listner) {
        super();
        this.mContext = context;
        this.mList = list;
        this.selectImageListner = listner;
    }

    @Override
    public PersonInfoPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and attachment cells share one layout, and viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_info_photo, parent, false);
        return new PersonInfoPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PersonInfoPhotoViewHolder holder, int position) {
        // Cell 0 shows the empty-state upload image when nothing is attached and the other upload
        // image otherwise, and it hides its delete icon.
        if(position == 0){
            holder.personInfoPhotoImg.setImageResource(mList.size() == 0 ? R.mipmap.upload_video_default : R.mipmap.upload2);
            holder.personInfoPhotoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectImageListner != null) {
                        selectImageListner.onSelect();
                    }
                }
            });
            holder.deleteImage.setVisibility(View.GONE);
        }
        if(position > 0) {
            // Position 1 maps to list index 0 because of the header.
            String url = mList.get(position - 1);
            // mp4 paths get a center-cropped frame at 1,000,000 microseconds, one second in. The
            // play and delete icons appear only once that frame is ready; returning false lets
            // Glide still place it.
            if(url.endsWith("mp4")) {
                Glide.with(mContext).setDefaultRequestOptions(new RequestOptions()
                        .frame(1000000).centerCrop()).load(url).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.playImage.setVisibility(View.VISIBLE);
                        holder.deleteImage.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(holder.personInfoPhotoImg);
            } else {
                // Other paths show the upload image as a placeholder until the picture loads, then
                // show the delete icon and hide the play icon.
                RequestOptions myOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.upload2);
                Glide.with(mContext).load(mList.get(position - 1)).apply(myOptions).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.deleteImage.setVisibility(View.VISIBLE);
                        holder.playImage.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.personInfoPhotoImg);
            }
            holder.deleteImage.setOnClickListener(v -> {
                if(selectImageListner != null) {
                    // Passes the adapter position: deleting the first attachment sends 1, which is
                    // list index 0.
                    selectImageListner.deleteVedio(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // There is always at least one cell, the header, even with no attachments.
        return mList.size() +1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is HEADER; every later position is an attachment.
        if(position == 0){
            return HEADER;
        }else {
            return CONTENT;
        }
    }

    public class PersonInfoPhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView personInfoPhotoImg,deleteImage,playImage;

        public PersonInfoPhotoViewHolder(View view) {
            super(view);
            deleteImage = view.findViewById(R.id.delete_image_view);
            playImage = view.findViewById(R.id.play_img);
            personInfoPhotoImg = view.findViewById(R.id.person_info_photo_img);
        }
    }
}
