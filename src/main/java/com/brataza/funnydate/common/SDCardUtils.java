/*
 * Returns a one-item list that holds the absolute path of the primary external storage directory.
 */
package com.brataza.funnydate.common;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class SDCardUtils {

    /**
     * SD卡路径列表，第一个是外部存储根目录
     */
    public static List<String> getSDCardPaths() {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return paths;
    }
}
