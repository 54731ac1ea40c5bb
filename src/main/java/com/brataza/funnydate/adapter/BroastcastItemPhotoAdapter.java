/*
 * Shows a list of media URLs as thumbnails in a RecyclerView, and each row is loaded with Glide
 * into one ImageView. A URL ending in "mp4" gets a frame taken from the video, and a play icon is
 * shown once that frame is ready. Any other URL is shown as a cropped image with a placeholder,
 * and the play icon is hidden. Tapping a thumbnail opens BroastcastPhotoDisplayActivity with the
 * whole URL list and the tapped position, so that screen can start at the same item.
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
import com.brataza.funnydate.activity.BroastcastPhotoDisplayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BroastcastItemPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Replaced by the list given to the constructor. The adapter keeps the caller's list by
     * reference, so getItemCount and the click extras follow that list's current contents.
     */
    private List<String> urlList = new ArrayList<>();
    private Context mContext;

    public BroastcastItemPhotoAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.urlList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_broastcast_photo, parent, false);
        return new BroastcastItemPhotoHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BroastcastItemPhotoHolder broastcastItemPhotoHolder = (BroastcastItemPhotoHolder) holder;
        String url = urlList.get(position);

        // Only the ending of the string is checked, and the check is case-sensitive. For example,
        // "clip.mp4" takes the video branch, while "clip.MP4" or a URL with a query after the
        // extension takes the image branch.
        if(url.endsWith("mp4")){
            // frame(1000000) asks Glide for the frame at 1,000,000 microseconds, which is one
            // second into the video. No placeholder is set on this branch.
            RequestOptions requestOptions = new RequestOptions().frame(1000000).centerCrop();
            // Applied to this one request alone, not set as defaults on the request manager for
            // mContext.
            Glide.with(mContext).load(url).apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // Returning false lets Glide set the error or result on the target
                            // itself. The listener only adds a side effect.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The play icon is shown only after the frame has loaded, so it
                            // appears only over a frame that was actually decoded.
                            broastcastItemPhotoHolder.playImage.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(broastcastItemPhotoHolder.personInfoPhotoImg);

        }else{
            // Hidden before the load starts because holders are recycled. A row that last showed a
            // video would otherwise keep its play icon.
            broastcastItemPhotoHolder.playImage.setVisibility(View.GONE);
            RequestOptions myOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.upload2);
            Glide.with(mContext).load(url).apply(myOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            broastcastItemPhotoHolder.playImage.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(broastcastItemPhotoHolder.personInfoPhotoImg);
        }
        // The listener captures this bind's position. The extras carry the full URL list, not only
        // the tapped URL.
        broastcastItemPhotoHolder.personInfoPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BroastcastPhotoDisplayActivity.class);
                Bundle bundle = new Bundle();
                // The receiver finds the list under "broastcast_list_content" and the index under
                // "broastcast_list_position". Both sit inside the bundle extra "broastcast_list".
                bundle.putSerializable("broastcast_list_content", (Serializable) urlList); //序列化
                bundle.putInt("broastcast_list_position", position);
                intent.putExtra("broastcast_list", bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    /**
     * Holds the two views each row needs. personInfoPhotoImg receives the Glide load and the
     * click, and playImage is the overlay toggled by URL type.
     */
    public class BroastcastItemPhotoHolder extends RecyclerView.ViewHolder {
        ImageView personInfoPhotoImg;
        ImageView playImage;

        public BroastcastItemPhotoHolder(View itemView) {
            super(itemView);
            personInfoPhotoImg = itemView.findViewById(R.id.person_info_photo_img);
            playImage = itemView.findViewById(R.id.play_img);
        }
    }
}
