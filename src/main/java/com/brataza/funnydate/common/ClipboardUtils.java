/*
 * Puts text on the system clipboard as plain text, replacing whatever was there before.
 */
package com.brataza.funnydate.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文字到剪贴板
 */
public class ClipboardUtils {

    public static void copy(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip label, and the copied value is the text argument.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
