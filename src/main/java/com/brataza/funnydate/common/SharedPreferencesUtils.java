/*
 * Stores and reads simple values in one private preferences file. The typed accessor is chosen
 * from the runtime type of the value being saved or of the default being read.
 */
package com.brataza.funnydate.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地参数保存，按值的类型存取，全部放在同一个文件里
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "funnydate_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // The order of the checks picks the typed put. Anything else, such as a Float or a Double,
        // is stored as its toString text and comes back as a String.
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply writes to disk in the background and returns at once, and the new value is visible
        // to getParam immediately.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type decides which getter runs, so callers must pass a default of the same
        // type they stored, such as false for a Boolean. The returned Object then has that type,
        // and a null default reads the key as a String.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }
}
