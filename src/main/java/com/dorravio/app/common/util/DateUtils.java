package com.dorravio.app.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类
 * <p>
 * 提供统一的日期时间格式化、解析和转换方法，
 * 支持智能时间显示（今天/昨天/完整日期）、日期类型转换等功能。
 */
public final class DateUtils {

    /**
     * 智能格式化时间
     * <p>
     * 根据时间距今天的远近返回不同格式的时间字符串：
     * 今天显示"今天 HH:mm"，昨天显示"昨天 HH:mm"，
     * 其他显示完整日期时间格式。
     *
     * @param inputTime 毫秒时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatSmartTime(long inputTime) {
        if (inputTime == 0) return "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Days are counted from local midnight in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long toDay = calendar.getTimeInMillis();
        long day = toDay - inputTime;
        //如果大于今天
        if (inputTime - toDay > 0) {
            return "今天 " + formatHourMinute(inputTime);
        } else if ((int) (day / (1000 * 60 * 60 * 24)) == 0) {
            return "昨天 " + formatHourMinute(inputTime);
        }
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(inputTime));
    }

    /**
     * 获取当前日期时间字符串
     *
     * @return "yyyy-MM-dd HH:mm:ss" 格式的当前时间
     */
    public static String currentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 将毫秒时间戳格式化为日期时间字符串
     *
     * @param time 毫秒时间戳
     * @return "yyyy-MM-dd HH:mm:ss" 格式的时间字符串
     */

    public static String formatDateTime(Long time) {

        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * 将 Date 对象格式化为日期字符串
     *
     * @param date Date 对象
     * @return "yyyy-MM-dd" 格式的日期字符串
     */
    public static String formatDate(Date date) {

        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 获取当前毫秒时间戳
     *
     * @return 当前时间的毫秒值
     */
    public static Long currentTimeMillis() {
        return new Date().getTime();
    }

    /**
     * 解析日期时间字符串为毫秒时间戳
     *
     * @param dateTimeStr "yyyy-MM-dd HH:mm:ss" 格式的时间字符串
     * @return 对应的毫秒时间戳，解析失败返回 0
     */
    public static Long parseDateTime(String dateTimeStr) {
        // Both null/empty input and parse failure return 0L, so callers cannot tell the two cases
        // apart.
        if (dateTimeStr == null || dateTimeStr.isEmpty()) return Long.parseLong("0");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(dateTimeStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Long.parseLong("0");
    }

    /**
     * 获取当前年份
     *
     * @return 当前年份的整数值
     */

    public static int currentYear() {
        String year = new SimpleDateFormat("yyyy").format(new Date());
        return Integer.valueOf(year);
    }

    /**
     * 格式化日期字符串为 "yyyy-MM-dd" 标准格式
     * <p>
     * 含 ":" 的字符串按 "yyyy-MM-dd HH:mm:ss" 解析，
     * 其余交由 Date(String) 解析，失败返回空串。
     *
     * @param dateStr 日期字符串
     * @return 标准化的 "yyyy-MM-dd" 日期字符串
     */

    public static String normalizeDate(String dateStr) {
        String result = "";
        try {
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            if (dateStr.contains(":")) {
                // Unparseable input comes back as 0 here, which formats as the epoch date rather
                // than an empty result.
                result = dateFormat2.format(new Date(DateUtils.parseDateTime(dateStr)));
            } else {
                // The deprecated Date(String) constructor throws IllegalArgumentException on bad
                // input; it is caught and "" is returned.
                result = dateFormat2.format(new Date(dateStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将 "yyyyMMdd" 格式的日期字符串转换为 "yyyy-MM-dd" 格式
     *
     * @param s "yyyyMMdd" 格式的日期字符串（如 "20240115"）
     * @return "yyyy-MM-dd" 格式的日期字符串
     */

    public static String formatCompactDate(String s) {
        String result = "";
        try {
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat dateFormat21 = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date();
            // A parse failure is caught and "" is returned. A null s also ends up here as an
            // exception.
            date = dateFormat21.parse(s);
            result = dateFormat2.format(new Date(date.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将 "yyyy-MM-dd HH:mm:ss" 格式的字符串转换为 "yyyy-MM-dd" 格式
     *
     * @param s "yyyy-MM-dd HH:mm:ss" 格式的时间字符串
     * @return "yyyy-MM-dd" 格式的日期字符串
     */
    public static String formatDateTimeString(String s) {
        String result = "";
        try {
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat dateFormat21 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            date = dateFormat21.parse(s);
            result = dateFormat2.format(new Date(date.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将毫秒时间戳转换为 "yyyyMMdd" 格式的整数
     *
     * @param time 毫秒时间戳
     * @return "yyyyMMdd" 格式的整数值
     */
    public static int toDateInt(Long time) {
        int result = 0;
        try {
            String dateStr = new SimpleDateFormat("yyyyMMdd").format(new Date(time));
            // For example, 2024-01-15 becomes 20240115, which fits in an int.
            result = Integer.valueOf(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将 "yyyy-MM-dd" 字符串转换为 "yyyyMMdd" 格式的整数
     *
     * @param dateString "yyyy-MM-dd" 格式的日期字符串
     * @return "yyyyMMdd" 格式的整数值
     */
    public static int dateStringToInt(String dateString) {
        int result = 0;
        try {
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat dateFormat21 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            date = dateFormat21.parse(dateString);
            result = Integer.valueOf(dateFormat2.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将毫秒时间戳格式化为 "HH:mm" 时间字符串
     *
     * @param time 毫秒时间戳
     * @return "HH:mm" 格式的时间字符串
     */
    private static String formatHourMinute(Long time) {
        String result = "";
        try {
            result = new SimpleDateFormat("HH:mm").format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
