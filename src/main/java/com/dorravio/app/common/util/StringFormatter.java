package com.dorravio.app.common.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Formats money and decimal strings to two decimals; values of 10000 and above are shown in units
 * of 万.
 */
public final class StringFormatter {
    /**
     * 金额处理器
     *
     * @param makey 金额
     * @return
     */
    public static String formatMoney(String makey) {
        String e = null;
        float we;
        // Null or empty input gives "0.00".
        if (TextUtils.isEmpty(makey)) {
            e = "0.00";
        } else {
            // A string that is not a number throws NumberFormatException here.
            we = Float.parseFloat(makey);
            StringBuilder builder = new StringBuilder();
            if (we >= 10000) {
                // Example: 12345 gives 1.2345, so "1.23万", and 20000 gives "2.0", padded to
                // "2.00万"; digits are cut, not rounded.
                float re = we / 10000;
                builder.append(re);
                if (!builder.toString().contains(".")) {
                    builder.append(".00" + "万");
                    e = builder.toString();
                } else {
                    int i = builder.substring(builder.lastIndexOf(".") + 1, builder.length()).length();
                    if (i == 2) {
                        builder.append("万");
                        e = builder.toString();
                    } else if (i > 2) {
                        String str = builder.substring(0, builder.lastIndexOf(".") + 3) + "万";
                        e = str;
                    } else {
                        builder.append("0" + "万");
                        e = builder.toString();
                    }
                }
            } else {
                // Below 10000 the original string is used, not the float: "5" gives "5.00", "5.1"
                // gives "5.10" and "5.678" gives "5.67".
                builder.append(makey);
                // 看小数点
                if (!builder.toString().contains(".")) {
                    builder.append(".00");
                    e = builder.toString();
                } else {
                    // 直接从.后面截取小数位
                    int i = builder.substring(builder.lastIndexOf(".") + 1, builder.length())
                            .length();
                    if (i == 2) {
                        e = builder.toString();
                        return e;
                    } else if (i > 2) {
                        // 截取到小数点后两位
                        String str = builder.substring(0, builder.lastIndexOf(".") + 3);
                        e = str;
                        return e;
                    } else {
                        builder.append("0");
                        e = builder.toString();
                    }
                }
            }
        }
        return e;
    }

    //保留2位小数点
    public static String formatDecimal(String str) {
        String s = "0.00";
        try {
            // Unlike formatMoney this rounds: "3.456" gives "3.46". Locale.CHINA makes the
            // separator a dot, and input that cannot be parsed leaves "0.00".
            s = String.format(Locale.CHINA, "%.2f", Double.valueOf(str));
        } catch (Exception e) {

        }
        return s;
    }
}
