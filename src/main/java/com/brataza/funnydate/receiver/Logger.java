/*
 * Thin static wrapper that passes a tag and a message straight to Log.v.
 */
package com.brataza.funnydate.receiver;

import android.util.Log;

public class Logger {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
