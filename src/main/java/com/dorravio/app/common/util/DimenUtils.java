/*
 * Converts dp and sp sizes to pixels using the given context's display metrics, dropping the
 * fraction.
 */
package com.dorravio.app.common.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 单位转换算法
 */

public final class DimenUtils {

    public static int dpToPx(Context context,float dp) {
        // Example: density 2.0 and dp 1.3 give 2.6, which the cast truncates to 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
