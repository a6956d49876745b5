package com.dorravio.app.common.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 输入长度过滤 InputFilter
 * <p>
 * 限制 EditText 的最大输入长度（11 位），
 * 超过限制时通过 Toast 提示用户。
 */
public final class LengthInputFilter implements InputFilter {
    int maxLength = Integer.MAX_VALUE;
    private Context context;

    /**
     * 构造函数，最大长度设为 11 位
     *
     * @param context 应用上下文
     */
    public LengthInputFilter(Context context) {
        this.context = context;

        // The field starts at Integer.MAX_VALUE, and this constructor always narrows it to 11
        // characters.
        maxLength = 11;
    }

    /** Same filter with the given maximum length. */
    public LengthInputFilter(Context context, int maxLength) {
        this.context = context;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
        int sourceLength = source.toString().length();
        int spannedLength = spanned.toString().length();

        String  dets = spanned.toString();
        String tobe=source.toString();
        // Empty input, such as a deletion, returns "", which lets the edit go through unchanged.
        if(TextUtils.isEmpty(tobe)){
            return "";
        }
        // The replaced range is not subtracted, so selecting text and overwriting it can be
        // rejected even when the result would fit.
        if (sourceLength + spannedLength > maxLength) {
            ToastUtils.showShortToast(context, "您输入的格式超过字数限制");
            return "";
        } else {
            // Returning null accepts the new input as is, replacing the selected range.
            return null;
        }
    }
}
