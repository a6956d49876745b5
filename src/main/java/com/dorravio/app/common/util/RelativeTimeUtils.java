/*
 * Turns the gap between now and a millisecond timestamp into a coarse Chinese phrase for years,
 * months, days, hours or minutes ago.
 */
package com.dorravio.app.common.util;

import java.text.SimpleDateFormat;

/**
 * 相对时间格式化工具
 * <p>
 * 将时间戳转换为人类可读的相对时间描述，
 * 如"刚刚"、"5分钟前"、"2小时前"、"3天前"等。
 */
final public class RelativeTimeUtils {
    private static SimpleDateFormat formatter = new SimpleDateFormat();

    /**
     * 将时间戳转换为相对时间描述
     *
     * @param timestamp 毫秒时间戳
     * @return 相对时间字符串，如"刚刚"、"5分钟前"、"2小时前"等
     */
    public static String timeAgo(long timestamp) {
        long now = System.currentTimeMillis();
        long delta = now - timestamp;
        // delta becomes seconds inside this first test, so every later threshold is in seconds; a
        // month counts as 30 days and a year as 365. E.g. 7200 s gives "2小时前", exactly 3600 s
        // gives "60分钟前", and a future timestamp gives "刚刚".
        if ((delta /= 1000) > 31536000) {
            return delta / 31536000 + "年前";
        } else if (delta > 86400 * 30) {
            return delta / (86400 * 30) + "个月前";
        } else if (delta > 86400) {
            return delta / 86400 + "天前";
        } else if (delta > 3600) {
            return delta / 3600 + "小时前";
        } else if (delta > 60) {
            return delta / 60 + "分钟前";
        }
        return "刚刚";
    }
}
