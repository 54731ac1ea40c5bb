/*
 * Shows VIP price options as a single-choice list in which the row at mSelectedPosition is drawn
 * highlighted and every other row is plain. A tap moves the selection, redraws the list and
 * reports the tapped item to the listener. The default selection of row 0 is only visual, because
 * the listener hears about a row only when it is tapped.
 */
package com.brataza.funnydate.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brataza.funnydate.R;
import com.brataza.funnydate.callback.OnItemClickedListener;
import com.brataza.funnydate.model.QueryVIpPriceResponse;

import java.util.List;

/**
 * VIP 套餐列表, 单选, 默认选中第一个
 */
public class VipPriceAdapter extends RecyclerView.Adapter<VipPriceAdapter.VipPriceViewHolder> {

    /**
     * Background of the selected row, and unselected rows use this same red for their price text.
     */
    private static final int COLOR_SELECTED = 0xFFF93A3F;
    private static final int COLOR_NORMAL = 0xFFDDDDDD;

    private List<QueryVIpPriceResponse.DataBean> mList;
    private OnItemClickedListener<QueryVIpPriceResponse.DataBean> mListener;
    /**
     * Starts at 0, so the first row is selected before any tap, and an empty list has nothing
     * highlighted.
     */
    private int mSelectedPosition = 0;

    public VipPriceAdapter(List<QueryVIpPriceResponse.DataBean> list, OnItemClickedListener<QueryVIpPriceResponse.DataBean> listener) {
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public VipPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_price, parent, false);
        return new VipPriceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VipPriceViewHolder holder, int position) {
        final QueryVIpPriceResponse.DataBean data = mList.get(position);
        holder.nameTv.setText(data.getName());
        holder.priceTv.setText("¥" + data.getPrice());
        // Selection is recomputed on every bind, so a recycled row never keeps an old highlight.
        boolean selected = position == mSelectedPosition;
        holder.itemView.setSelected(selected);
        holder.itemView.setBackgroundColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        holder.nameTv.setTextColor(selected ? Color.WHITE : 0xFF333333);
        holder.priceTv.setTextColor(selected ? Color.WHITE : 0xFFF93A3F);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the live position rather than the bound one, because rows can move after
                // binding. A row that is being removed gives NO_POSITION, and the tap is ignored.
                int clickPosition = holder.getAdapterPosition();
                if (clickPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectedPosition = clickPosition;
                // Redraws all rows so that the previously selected row loses its highlight.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemClicked(mList.get(clickPosition), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    class VipPriceViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView priceTv;

        VipPriceViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.vip_price_name_tv);
            priceTv = itemView.findViewById(R.id.vip_price_price_tv);
        }
    }
}
