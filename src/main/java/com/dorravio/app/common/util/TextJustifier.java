/*
 * Spreads a short string across a fixed width, measured in characters, by putting a full-width
 * space between each pair of characters and widening each space with a ScaleXSpan.
 */
package com.dorravio.app.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;

/**
 * 文本两端对齐工具类
 * <p>
 * 为了使文本在固定宽度内实现两端对齐效果，
 * 通过动态计算 ScaleXSpan 的缩放比例，
 * 将字符均匀分布到指定列宽中。
 */
public final class TextJustifier {
    /**
     * 使文本两端对齐
     *
     * @param text 原始文本
     * @param lineNum 目标行宽（字符数）
     * @return 两端对齐后的 SpannableStringBuilder
     */

    public static SpannableStringBuilder justifyText(String text, int lineNum) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if(!TextUtils.isEmpty(text)){
            char[] charArrays = text.toCharArray();
            // Only text of two or more characters that is shorter than lineNum gets spread; null
            // or empty text gives an empty builder.
            if(charArrays.length < lineNum && charArrays.length != 1){
                // The missing width is split evenly over the gaps: "姓名" with lineNum 4 gives (4 -
                // 2) / (2 - 1) = 2.0, so one space scaled to two widths fills the line to four.
                float extrAvg = ((float) (lineNum - charArrays.length)) / (charArrays.length - 1);  //  空格的水平尺度

                for (int i = 0; i < charArrays.length; i++) {
                    ssb.append(charArrays[i]);

                    // 最后的字符不加空格
                    if (i != charArrays.length - 1) {
                        SpannableString sps = new SpannableString("\u3000");  // 全角占位空格
                        ScaleXSpan scaleXSpan = new ScaleXSpan(extrAvg);  // 设置每个空格的水平尺度
                        sps.setSpan(scaleXSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(sps);
                    }
                }
            }else {
                // Text at or over lineNum, or a single character, is appended unchanged.
                ssb = ssb.append(text);
            }
        }

        return ssb;
    }

    /** Same as justifyText. */
    public static SpannableStringBuilder justify(String text, int lineNum) {
        return justifyText(text, lineNum);
    }
}
