/*
 * Popup with two option buttons that both report to one caller listener, which tells them apart by
 * view id, and a cancel button that only dismisses the popup.
 */
package com.brataza.funnydate.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brataza.funnydate.R;

/**
 * 选择头像/图片: 拍照(btn_take_photo)、从相册选择(btn_pick_photo)、取消
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null);
        // The same listener handles both buttons and the popup does not dismiss itself on these
        // clicks, so the listener must check the clicked view's id and close the window if needed.
        contentView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        contentView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        contentView.findViewById(R.id.select_pic_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable and outside-touchable lets a tap outside close it and sends
        // key events such as back to it.
        setFocusable(true);
        setOutsideTouchable(true);
        // 有背景时点击外部才能关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
