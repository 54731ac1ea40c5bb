/*
 * Popup that shows a price for viewing someone's contact details and switches between an unpaid
 * panel and a paid panel that holds contact numbers. Every button hands off to one
 * PayPopupWindowListener and passes the stored price, position or number, so callers set those
 * values before showing the popup. All visibility comes from refreshStatus, which reads isVip,
 * isPaySuccess and the two number fields. The constructor and every setter that changes those
 * fields call it, so the layout always matches the stored state. The listener is called without a
 * null check, so it must not be null.
 */
package com.brataza.funnydate.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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
 * 打赏查看联系方式的弹窗
 * 未支付: 显示价格、分享立减、去支付, VIP 用户显示"VIP免费查看", 非 VIP 显示"开通VIP"
 * 已支付: 显示微信号、QQ号和复制按钮
 */
public class PayPopupWindow extends PopupWindow {

    private Activity mActivity;
    private PayPopupWindowListener mListener;
    /**
     * Decides which of the two VIP buttons is visible. It is changed through setIsVipStatus.
     */
    private boolean isVip;
    /**
     * This is false when the popup is built, so a new popup opens in the unpaid layout until
     * setPaySuccess or changePayStatus sets it.
     */
    private boolean isPaySuccess;
    /**
     * Index passed back in every listener call, so the caller can tell which item the popup was
     * opened for.
     */
    private int mPosition;
    /**
     * Stays null until setPrice is called. The pay and VIP buttons pass whatever value is stored
     * when they are tapped.
     */
    private String mPrice;
    private String mWechatNumber;
    private String mQQNumber;

    private ImageView mAvatarImg;
    private TextView mPriceTv;
    private TextView mSharePriceTv;
    private View mUnpaidLly;
    private View mPaidLly;
    private View mVipBtn;
    private View mVipFreeBtn;
    private View mWechatLly;
    private View mQQLly;
    private TextView mWechatTv;
    private TextView mQQTv;

    public PayPopupWindow(Activity activity, boolean isVip, PayPopupWindowListener listener) {
        super(activity);
        this.mActivity = activity;
        this.isVip = isVip;
        this.mListener = listener;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_pay, null);
        mAvatarImg = contentView.findViewById(R.id.pay_popup_avatar);
        mPriceTv = contentView.findViewById(R.id.pay_popup_price_tv);
        mSharePriceTv = contentView.findViewById(R.id.pay_popup_share_tv);
        mUnpaidLly = contentView.findViewById(R.id.pay_popup_unpaid_lly);
        mPaidLly = contentView.findViewById(R.id.pay_popup_paid_lly);
        mVipBtn = contentView.findViewById(R.id.pay_popup_vip_btn);
        mVipFreeBtn = contentView.findViewById(R.id.pay_popup_vip_free_btn);
        mWechatLly = contentView.findViewById(R.id.pay_popup_wechat_lly);
        mQQLly = contentView.findViewById(R.id.pay_popup_qq_lly);
        mWechatTv = contentView.findViewById(R.id.pay_popup_wechat_tv);
        mQQTv = contentView.findViewById(R.id.pay_popup_qq_tv);

        contentView.findViewById(R.id.pay_popup_pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.gotoPay(mPrice, mPosition);
            }
        });
        mVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onGetVip(mPrice, mPosition);
            }
        });
        mVipFreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike pay and VIP, the free-view and share buttons leave the popup open. The
                // listener can later call changePayStatus(true), and the same window then switches
                // to the contact panel.
                mListener.onCheckInfoCounter(mPosition);
            }
        });
        mSharePriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onWxShare(mPosition);
            }
        });
        contentView.findViewById(R.id.pay_popup_copy_wechat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored number, which is null if setWechatNumber was never called. In
                // that case refreshStatus hides the WeChat row.
                mListener.copyWechatNumber(mWechatNumber);
            }
        });
        contentView.findViewById(R.id.pay_popup_copy_qq_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.copyQQNumber(mQQNumber);
            }
        });
        contentView.findViewById(R.id.pay_popup_close_tv).setOnClickListener(new View.OnClickListener() {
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
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        refreshStatus();
    }

    public void setWechatNumber(String wechatNumber) {
        this.mWechatNumber = wechatNumber;
        // Null is shown as nothing after the label. refreshStatus then hides the row, because
        // TextUtils.isEmpty is true for both null and empty.
        mWechatTv.setText("微信: " + (wechatNumber == null ? "" : wechatNumber));
        refreshStatus();
    }

    public void setQQNumber(String qqNumber) {
        this.mQQNumber = qqNumber;
        mQQTv.setText("QQ: " + (qqNumber == null ? "" : qqNumber));
        refreshStatus();
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setAvatarImg(String url) {
        // Glide loads the image asynchronously with a center crop and shows the placeholder until
        // the image arrives.
        Glide.with(mActivity).setDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.touxiang)).load(url).into(mAvatarImg);
    }

    public void setPrice(String price) {
        this.mPrice = price;
        // The price string is shown as sent after the currency sign; for 9.9 the text reads ¥9.9.
        mPriceTv.setText("¥" + price);
    }

    public String getPrice() {
        return mPrice;
    }

    public void setSharePrice(String sharePrice) {
        // Only the label changes. The share amount is not stored, and tapping the label reports
        // just the position.
        mSharePriceTv.setText("分享到微信立减 ¥" + sharePrice);
    }

    public void setPaySuccess(boolean paySuccess) {
        // Same effect as changePayStatus; both lead to the one state change.
        changePayStatus(paySuccess);
    }

    public void setIsVipStatus(boolean isVip) {
        this.isVip = isVip;
        refreshStatus();
    }

    /**
     * 已支付(或 VIP 免费查看成功)后显示联系方式
     */
    public void changePayStatus(boolean paySuccess) {
        this.isPaySuccess = paySuccess;
        refreshStatus();
    }

    private void refreshStatus() {
        // isPaySuccess swaps the two panels and hides the price. Each number row depends only on
        // whether its number is non-empty, and isVip shows exactly one of the two VIP buttons.
        // Example: a VIP who has not paid sees the unpaid panel with the free-view button and
        // without the open-VIP button.
        mPaidLly.setVisibility(isPaySuccess ? View.VISIBLE : View.GONE);
        mUnpaidLly.setVisibility(isPaySuccess ? View.GONE : View.VISIBLE);
        mPriceTv.setVisibility(isPaySuccess ? View.GONE : View.VISIBLE);
        mWechatLly.setVisibility(TextUtils.isEmpty(mWechatNumber) ? View.GONE : View.VISIBLE);
        mQQLly.setVisibility(TextUtils.isEmpty(mQQNumber) ? View.GONE : View.VISIBLE);
        mVipBtn.setVisibility(isVip ? View.GONE : View.VISIBLE);
        mVipFreeBtn.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }

    /**
     * One callback per button. The price and position are the values stored when the button was
     * tapped.
     */
    public interface PayPopupWindowListener {
        void gotoPay(String price, int position);

        void onGetVip(String price, int position);

        void onCheckInfoCounter(int position);

        void onWxShare(int position);

        void copyWechatNumber(String wechatNumber);

        void copyQQNumber(String qqNumber);
    }
}
