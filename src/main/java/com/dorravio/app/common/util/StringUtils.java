package com.dorravio.app.common.util;

import android.text.TextUtils;

import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.d.model.TypedMap;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * String 字符串工具类
 * <p>
 * 提供字符串安全处理、金额格式化、
 * 司机名称拼接、字符串转 Map 等常用操作。
 */
public final class StringUtils {

    /**
     * 安全获取对象的字符串表示
     * <p>
     * 如果对象为 String 类型，则返回其安全字符串（空值返回空串），
     * 否则返回空字符串。
     *
     * @param obj 要转换的对象
     * @return 字符串表示，空值返回空串
     */
    public static String stringOrEmpty(Object obj) {
        // Non-String values, including numbers, return "" rather than their toString().
        if (obj instanceof String) {
            return stringOrDefault((String) obj, "");
        }
        return "";
    }

    /**
     * 安全获取字符串，为空时返回默认值
     *
     * @param s            原字符串
     * @param defaultValue 默认值
     * @return 非空字符串
     */
    public static String stringOrDefault(String s, String defaultValue) {
        if (s == null || TextUtils.isEmpty(s)) return defaultValue;
        return s;
    }

    /**
     * 截断字符串到最大长度 10
     *
     * @param s 原字符串
     * @return 截断后的字符串
     */
    public static String truncateString(String s) {
        final int max = 10;
        if (TextUtils.isEmpty(s)) {
            s = "";
        } else {
            // Strings of exactly 10 characters are also passed through substring; the result is
            // the same.
            if (s.length() >= max) {
                s = s.substring(0, max);
            }
        }
        return s;
    }

    /**
     * 拼接车辆三个司机的名字
     *
     * @param carInfo 司机车辆信息实体
     * @return 拼接后的司机名字字符串
     */
    public static StringBuilder driverNames(DriverCarInfo carInfo) {
        StringBuilder result = new StringBuilder();
        // Each name is followed by a trailing space; the third has none, so a result can end with
        // a space.
        if (carInfo.getFRIST_DRIVER_ID() != 0) {
            result.append(StringUtils.stringOrDefault(carInfo.getFRIST_DRIVER_NAME(),"未命名") + " ");
        }
        if (carInfo.getSECONDE_DRIVER() != 0) {
            result.append(StringUtils.stringOrDefault(carInfo.getSECONDE_DRIVER_NAME(),"未命名") + " ");
        }
        if (carInfo.getTHIRD_DRVIER() != 0) {
            result.append(StringUtils.stringOrDefault(carInfo.getTHIRD_DRIVER_NAME(),"未命名"));
        }
        // "未绑定" is used only when all three driver IDs are 0.
        if (carInfo.getFRIST_DRIVER_ID() == 0 && carInfo.getSECONDE_DRIVER() == 0 && carInfo.getTHIRD_DRVIER() == 0) {
            result.append("未绑定");
        }
        return result;
    }

    /**
     * 从动态数据 TypedMap 获取司机名字
     * <p>
     * 与 {@link #driverNames(DriverCarInfo)} 功能相同，
     * 但数据来源为动态数据 TypedMap。
     *
     * @param carInfo TypedMap 格式的车辆信息
     * @return 拼接后的司机名字字符串
     */
    public static StringBuilder driverNamesFromMap(TypedMap<String, Object> carInfo) {
        StringBuilder result = new StringBuilder();
        // This compares getAllString output with "0"; each bound driver's name is appended.
        if (!carInfo.getAllString("FRIST_DRIVER_ID").equals("0")) {
            result.append(StringUtils.stringOrDefault(carInfo.getAllString("FRIST_DRIVER_NAME"),"未命名") + " ");
        }
        if (!carInfo.getAllString("SECONDE_DRIVER").equals("0")) {
            result.append(StringUtils.stringOrDefault(carInfo.getAllString("SECONDE_DRIVER_NAME"),"未命名") + " ");
        }
        if (!carInfo.getAllString("THIRD_DRVIER").equals("0")) {
            result.append(StringUtils.stringOrDefault(carInfo.getAllString("THIRD_DRIVER_NAME"),"未命名"));
        }
        if (carInfo.getAllString("FRIST_DRIVER_ID").equals("0") && carInfo.getAllString("SECONDE_DRIVER").equals("0") && carInfo.getAllString("THIRD_DRVIER").equals("0")) {
            result.append("未绑定");
        }
        return result;
    }

    /**
     * 字符串转 IntMap
     * <p>
     * 将 "key:value,key:value,..." 格式的字符串解析为
     * Map<Integer, Integer> 类型的映射表。
     *
     * @param str 格式为 "key:value,..." 的字符串
     * @return key-value 整型 Map
     */
    public static HashMap<Integer, Integer> parseIntMap(String str) {
        HashMap<Integer, Integer> result = new HashMap<>();
        // Every comma-separated entry must be "int:int". A missing value throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException. Duplicate
        // keys keep the last value.
        String[] strings = str.split(",");
        for (String s : strings) {
            String[] keyValue = s.split(":");
            result.put(Integer.parseInt(keyValue[0]), Integer.parseInt(keyValue[1]));
        }
        return result;
    }

    /**
     * 格式化金额，保留两位小数
     *
     * @param money 原始金额
     * @return 格式化后的金额字符串，如 "123.46"
     */
    public static String formatMoney(double money) {
        // DecimalFormat defaults to HALF_EVEN rounding and follows the default locale, so the
        // decimal separator may differ by locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(money);
    }

    /**
     * 保留两位小数并返回 Double
     *
     * @param money 原始金额
     * @return 保留两位小数的 Double 值
     */
    public static Double roundMoneyToDouble(double money) {
        // A point as the decimal separator whatever the default locale, as parseDouble reads it.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(decimalFormat.format(money));
    }

    /**
     * 四舍五入金额
     * <p>
     * 使用 BigDecimal 保留两位小数（ROUND_HALF_UP）。
     *
     * @param money 原始金额（double）
     * @return 四舍五入后的金额 Double
     */
    public static Double roundMoney(double money) {
        // new BigDecimal(double) keeps the exact binary value. For example, 2.675 is stored as
        // 2.67499…, so it rounds to 2.67, not 2.68.
        BigDecimal bigDecimal = new BigDecimal(money);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }
}
