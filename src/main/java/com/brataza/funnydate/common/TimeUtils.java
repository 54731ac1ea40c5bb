/*
 * Formats a millisecond timestamp as relative text, using minutes, hours or days up to a week and
 * a plain date after that.
 */
package com.brataza.funnydate.common;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 毫秒时间戳转成“刚刚”、“N分钟前”、“N小时前”、“N天前”，一周以前显示日期
     */
    public static String getTimeAgo(long time, Context context) {
        // A time 90 minutes ago gives a diff of 5,400,000 ms, which is under DAY, so 5,400,000 /
        // HOUR = 1 and the text is "1小时前". A future time gives a negative diff and falls into
        // "刚刚".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        // Times seven days or more ago show the calendar date in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
