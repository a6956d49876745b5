/*
 * Installs a TextWatcher that rejects any edit in which the regex finds something to remove. The
 * field goes back to its text from before the edit, and a format-error toast is shown.
 */
package com.dorravio.app.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入格式检测
 */

public final class InputFilterWatcher {

    /**
     * One toast is shared by every watched field; the previous one is cancelled before a new one
     * is shown, so the messages do not queue.
     */
    private static Toast toast = null;

    public static void installInputFilter(final EditText editText, final String regex) {
        if (editText == null) {
            return;
        }
        TextWatcher textWatcher = new TextWatcher() {
            // Holds the text from before each change, used to undo a rejected edit.
            String text = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text and the literal "null", in any case, are never checked.
                if (s.length() > 0 && !"null".equalsIgnoreCase(s.toString())) {
                    Pattern pat = Pattern.compile(regex);
                    Matcher matcher = pat.matcher(s.toString());
                    // The regex matches characters that are not allowed, and trim also rejects
                    // leading or trailing spaces: with "[^0-9]", "12a" becomes "12", which
                    // differs, so the edit is undone.
                    String real = matcher.replaceAll("").trim();
                    if (!s.toString().equals(real)) {
                        // setText fires this watcher again, this time with the earlier text.
                        editText.setText(text);
                        // Puts the cursor at the end of the restored text.
                        editText.setSelection(editText.getText().toString().length());

                        if (null == toast) {
                            toast = Toast.makeText(editText.getContext(), "输入格式错误", Toast.LENGTH_SHORT);
                        } else {
                            toast.cancel();
                            toast = Toast.makeText(editText.getContext(), "输入格式错误", Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
    }
}
