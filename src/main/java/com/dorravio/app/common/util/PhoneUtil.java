package com.dorravio.app.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks for mainland mobile numbers and licence plates.
 */
public final class PhoneUtil {

    /** 11 digits starting 13-19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Province, letter, then 5 characters (6 for new-energy plates); no I or O after the letter. */
    private static final Pattern PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");

    private PhoneUtil() {
    }

    public static boolean isMobileNumber(String phone) {
        // The input is trimmed first, so " 13800138000 " passes even though callers may keep the
        // spaces.
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isPlateNumber(String plate) {
        // Plates are 7 or 8 characters long. Lower-case letters fail.
        return !TextUtils.isEmpty(plate) && PLATE.matcher(plate.trim()).matches();
    }
}
