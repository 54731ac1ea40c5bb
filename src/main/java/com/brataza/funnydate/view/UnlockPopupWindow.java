/*
 * Popup that shows an avatar and a price message and offers to unlock videos. The unlock button
 * closes the popup and passes the stored price to the listener, while cancel only closes it. Call
 * setPrice before the user can tap unlock, because the listener receives whatever mPrice holds at
 * that moment, which is null if it was never set.
 */
package com.brataza.funnydate.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brataza.funnydate.R;

/**
 * 解锁视频的支付弹窗
 */
public class UnlockPopupWindow extends PopupWindow {

    private Context mContext;
    private UnlockPopupWindowListener mListener;
    private ImageView mAvatarImg;
    private TextView mPriceTv;
    private String mPrice;

    public UnlockPopupWindow(Context context, UnlockPopupWindowListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_unlock, null);
        mAvatarImg = contentView.findViewById(R.id.unlock_popup_avatar);
        mPriceTv = contentView.findViewById(R.id.unlock_popup_price_tv);
        contentView.findViewById(R.id.unlock_popup_unlock_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Unlike the pay popup, this one handles a null listener: the window still closes
                // and nothing else happens.
                if (mListener != null) {
                    // The type argument is always 0 from this popup.
                    mListener.gotoUnlock(mPrice, 0);
                }
            }
        });
        contentView.findViewById(R.id.unlock_popup_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, together with setOutsideTouchable, lets a tap outside dismiss the
        // popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setAvatarImg(String url) {
        // Uses the constructor's Context for Glide and shows the placeholder while the image
        // loads.
        Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.touxiang)).load(url).into(mAvatarImg);
    }

    public void setPrice(String price) {
        this.mPrice = price;
        // The price string is appended unchanged; for 30 the label ends in ¥30.
        mPriceTv.setText("解锁全部视频需支付 ¥" + price);
    }

    public interface UnlockPopupWindowListener {
        void gotoUnlock(String price, int type);
    }
}
