/*
 * Binds a list of LableItem names to text chips. The first two chips get fixed colours and a left
 * icon, and the rest are coloured by arithmetic on their position. The list is held by reference,
 * so getItemCount reports its current size.
 */
package com.brataza.funnydate.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brataza.funnydate.R;
import com.brataza.funnydate.model.LableItem;

import java.util.List;

public class LableAdapter extends RecyclerView.Adapter<LableAdapter.LableViewHoder> {

    private List<LableItem> mList;
    private Context mContext;

    public LableAdapter(List<LableItem> mList,Context context){
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public LableViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lable,parent,false);
        return new LableViewHoder(view);
    }

    @Override
    public void onBindViewHolder(LableViewHoder holder, int position) {
        holder.lableText.setText(mList.get(position).getLableName());
        // Position 0 gets the red background with the girl icon and position 1 the purple
        // background with the city icon, both drawn at the left.
        if(position == 0){
            holder.lableText.setBackgroundResource(R.drawable.lable_background_red);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ico_girl_white);
            holder.lableText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else if(position == 1){
            holder.lableText.setBackgroundResource(R.drawable.lable_background_purple);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ico_city_white);
            holder.lableText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else {
            // Even positions are checked first, so 6 is orange even though it is a multiple of 3.
            // Odd multiples of 3, such as 3 and 9, are yellow, and other odd positions, such as 5
            // and 7, are purple.
            if(position % 2 == 0){
                holder.lableText.setBackgroundResource(R.drawable.lable_background_orange);
                // Icons are cleared here because a recycled holder may still carry the icon that
                // was set for position 0 or 1.
                holder.lableText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }else if(position % 3 == 0){
                holder.lableText.setBackgroundResource(R.drawable.lable_background_yellow);
                holder.lableText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }else {
                holder.lableText.setBackgroundResource(R.drawable.lable_background_purple);
                holder.lableText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class LableViewHoder extends RecyclerView.ViewHolder {
        private TextView lableText;
        public LableViewHoder(View itemView) {
            super(itemView);
            lableText = itemView.findViewById(R.id.label_text);
        }
    }
}
