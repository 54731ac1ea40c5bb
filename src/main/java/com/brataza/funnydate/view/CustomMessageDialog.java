/*
 * Dialog with a fixed layout and the given theme that stays open when the user touches outside it.
 */
package com.brataza.funnydate.view;

import android.app.Dialog;
import android.content.Context;

import com.brataza.funnydate.R;

/**
 * 加载中的提示框
 */
public class CustomMessageDialog extends Dialog {

    public CustomMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_custom_message);
        setCanceledOnTouchOutside(false);
    }
}
