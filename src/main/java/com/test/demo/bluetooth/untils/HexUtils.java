/*
 * Static helpers for hex strings: a number scaled in hundredths, zero-padded hex from a decimal
 * string, and GBK text from hex byte pairs.
 */
package com.test.demo.bluetooth.untils;

public final class HexUtils {
    public static double hexToDouble(String hex) {
        int value = Integer.parseInt(hex, 16);
        // Example: "4D2" is 1234 and becomes "12.34"; "7" is 7 and becomes "0.07".
        return Double.valueOf(value / 100 + "." + (value % 100 < 10 ? "0" : "") + value % 100);
    }

    public static String padHex(String s, int length) {
        // length counts bytes: "255" with length 2 gives "FF", padded to "00FF". A longer result
        // is not cut.
        String temp = Integer.toHexString(Integer.valueOf(s)).toUpperCase();
        int strlen = temp.length();
        if (temp.length() < length * 2) {
            for (int i = 0; i < length * 2 - strlen; i++) {
                temp = "0" + temp;
            }
        }
        return temp;
    }

    public static String hexToText(String hex) {
        // An odd trailing digit is dropped, and a bad pair leaves a zero byte. If decoding fails,
        // the input hex is returned unchanged.
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            try {
                b[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16) & 0xff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            hex = new String(b, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hex;
    }
}
