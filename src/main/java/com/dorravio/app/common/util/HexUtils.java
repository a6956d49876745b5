/*
 * Converts between byte arrays, hexadecimal strings, text and numbers. bytesToHex and
 * bytesToHexUpper give two uppercase digits per byte and hexToBytes reverses that; hexToText,
 * hexToGbkString, hexToDouble and intToHex decode or encode particular field forms.
 */
package com.dorravio.app.common.util;

/**
 * 十六进制转   文本 数组 数值
 */
public final class HexUtils {

    /**
     * 将字节数组转换为大写16进制字符串
     *
     * @param b
     * @return
     */
    public static String bytesToHex(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // The 0xFF mask keeps negative bytes to two digits: -1 gives "ff", not "ffffffff".
            String a = Integer.toHexString(0xFF & b[i]);
            if (a.length() == 1) {
                // A single digit is padded, e.g. 0x0A gives "a", then "0a", then "0A".
                a = '0' + a;
            }
            ret += a.toUpperCase();//返回大写的十六进制数据
        }
        return ret;
    }

    /**
     * 将字节数组转换为大写16进制字符串
     */
    private static String bytesToHexUpper(byte[] bytes) {
        // Gives the same output as bytesToHex but builds it with a StringBuilder; hexToBytes uses
        // it for its log line.
        StringBuilder hexString = new StringBuilder("");
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            hexString.append(hex);
        }
        return hexString.toString().toUpperCase().trim();
    }

    /**
     * 将16进制字符串转换为字节数组
     *
     * @param s
     * @return 字节数组
     */
    public static byte[] hexToBytes(String s) {
        byte[] bytes;
        // A null or empty string gives an empty array.
        if (s == null || s.length() == 0) {
            return new byte[0];
        } else {
            // A single character is padded, e.g. "F" gives "0F" and so {0x0F}.
            if (s.length() == 1) {
                s = "0" + s;
            }
            // An odd length above one drops the last character: "ABC" gives the one byte 0xAB.
            bytes = new byte[s.length() / 2];
            //每两个字符转换为一个字节
            for (int i = 0; i < bytes.length; i++) {
                try {
                    bytes[i] = (byte) (Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16) & 0xFF);
                } catch (Exception e) {
                    System.err.println(e);
                }
            }
            new StringBuilder("hex2byte: ").append(String.valueOf(bytes));
            System.out.println("hex2byte: " + "最后生产的校验码为:" + bytesToHexUpper(bytes));//转为16进制
            return bytes;
        }
    }

    public static String hexToText(String msg) {
        // The first two digits give the character count, the next two are skipped, and the text
        // starts at offset 4: "02004142" gives length 2 and "AB".
        int len = Integer.parseInt(msg.substring(0, 2), 16);
        msg = msg.substring(4, msg.length());
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // Each pair becomes one char, so only code points up to 0xFF can appear.
            b.append(String.valueOf((char) Integer.parseInt(msg.substring(i * 2, i * 2 + 2), 16)));
        }
        return b.toString();
    }

    /**
     * 将16进制字符串转换为 浮点数
     *
     * @param msg
     */
    public static double hexToDouble(String msg) {
        // The hex value is read as hundredths: "04D2" is 1234, giving 12.34, and "05" gives 0.05.
        int num = Integer.parseInt(msg, 16);
        //小数部分不足两位时补0
        double number = Double.valueOf(num / 100 + "." + (num % 100 < 10 ? "0" : "") + num % 100);
        return number;
    }

    /**
     * 整型转16进制  转为字符串类型
     */
    public static String intToHex(String num, int byteSum) {
        // num is a decimal string: "255" gives "FF".
        String hexStr1 = Integer.toHexString(Integer.valueOf(num)).toUpperCase();
        int a = hexStr1.length();
        // The result is left-padded to byteSum*2 digits, e.g. "FF" with byteSum 2 becomes "00FF";
        // a longer result is not cut.
        if (hexStr1.length() < byteSum * 2) {
            for (int i = 0; i < byteSum * 2 - a; i++)
                hexStr1 = "0" + hexStr1;
        }
        return hexStr1;
    }

    /**
     * 将16进制字符串按照 GBK编码转换为 文本
     *
     * @param hex_bytes
     * @return
     */
    public static String hexToGbkString(String hex_bytes) {

        // With an odd length the trailing character is ignored.
        byte[] baKeyword = new byte[hex_bytes.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(hex_bytes.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If decoding fails, the input string is returned unchanged.
            hex_bytes = new String(baKeyword, "GBK");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return hex_bytes;
    }

    public static String bytesToHexChars(byte[] data) {
        StringBuilder sb2 = new StringBuilder("");
        String valueJsonDetail = null;
        // A null or empty array gives null, not an empty string.
        if (data != null && data.length > 0) {
            char[] out = new char[2];
            for (int i = 0; i < data.length; i++) {
                // Digits come out lowercase, unlike bytesToHex; masking after the shift keeps the
                // high nibble right for negative bytes, so -1 gives "ff".
                out[0] = Character.forDigit((data[i] >>> 4) & 0xF, 16);
                out[1] = Character.forDigit(data[i] & 0xF, 16);
                sb2.append(out);
            }
            valueJsonDetail = sb2.toString();
        }
        return valueJsonDetail;
    }
}
