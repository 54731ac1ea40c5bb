/*
 * Full-width input popup. Its hint depends on the type passed in, its send button runs the
 * caller's listener, and the caller reads the typed text back with getMessage. getType lets that
 * one listener tell the modes apart.
 */
package com.brataza.funnydate.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brataza.funnydate.R;

/**
 * 留言(type 0)/回复(type 1)输入框
 */
public class MessagePopupWindow extends PopupWindow {

    private EditText mInputEditText;
    private int mType;

    public MessagePopupWindow(Context context, View.OnClickListener sendListener, int type) {
        super(context);
        this.mType = type;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_message, null);
        mInputEditText = contentView.findViewById(R.id.message_popup_input);
        // Only type 1 gets the reply hint; every other value, not just 0, gets the message hint.
        mInputEditText.setHint(type == 1 ? "回复留言" : "写下你的留言");
        contentView.findViewById(R.id.message_popup_send_btn).setOnClickListener(sendListener);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 软键盘弹出时输入框跟着上移
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Focus is requested after super has shown the window, so the input is focused each time
        // the popup opens.
        mInputEditText.requestFocus();
    }

    public String getMessage() {
        // The text is trimmed, so input made only of spaces returns an empty string, which the
        // caller can reject before sending.
        return mInputEditText.getText().toString().trim();
    }

    public int getType() {
        return mType;
    }

    public View getInputView() {
        return mInputEditText;
    }
}
