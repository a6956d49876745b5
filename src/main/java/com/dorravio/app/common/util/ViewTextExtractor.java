/*
 * Returns a view's trimmed text, or an empty string for views that are not text views.
 */
package com.dorravio.app.common.util;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 用户获取View中的文本，此方法可以统一获取，而不用根据view的类型来写不同的代码，简化代码结构。
 * 这样你不用关心你操作的是哪一类的View，你直接传参数，它会自动根据View的不同分发到不同的处理方
 */

public final class ViewTextExtractor {

    public static String getText2(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().trim();
        } else if (v instanceof EditText) {
            return ((EditText) v).getText().toString().trim();
        } else if (v instanceof Button) {
            return ((Button) v).getText().toString().trim();
        } else {
            // Views of other types, and a null view (instanceof is false for null), give "".
            return "";
        }
    }

    /** Same as getText2: the view's trimmed text. */
    public static String getText(View v) {
        return getText2(v);
    }
}
