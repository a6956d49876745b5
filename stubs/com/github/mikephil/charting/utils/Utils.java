// Stand-in for MPAndroidChart 3.x: number formatting for marker texts.
package com.github.mikephil.charting.utils;

import java.text.NumberFormat;
import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    /** The number rounded to digitCount decimals, with thousands separators if asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setGroupingUsed(separateThousands);
        return format.format(number);
    }
}
