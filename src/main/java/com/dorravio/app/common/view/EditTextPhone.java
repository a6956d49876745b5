/*
 * Formats numeric input as a phone number in groups of 3-4-4, so typing 12345678901 displays "123
 * 4567 8901". TextView calls the overridden onTextChanged on every change; it rebuilds the text
 * with spaces at indexes 3 and 8 and resets the text and cursor when the result differs.
 * getPhoneText strips the spaces back out.
 */
package com.dorravio.app.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号框
 * 显示三段 3 4 4
 */
public class EditTextPhone extends AppCompatEditText implements TextWatcher {
    public EditTextPhone(Context context) {
        super(context);
        initView();
    }

    public EditTextPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditTextPhone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        //限制长度
        //13是包括2个空格的
        //如果需要限制11位的话，那就在限制11位的，我这里设置的13.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // Empty text needs no formatting.
        if (null == s || 0 == s.length()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Drops spaces except those already at separator indexes 3 and 8.
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                builder.append(s.charAt(i));
                // As soon as the rebuilt text reaches 4 or 9 chars, a space goes before the last
                // char unless it already is one; typing "1234" becomes "123 4".
                if (builder.length() == 4 || builder.length() == 9) {
                    if (builder.charAt(builder.length() - 1) != ' ') {
                        //判断第4和第9个字符是不是空格，如果不是就在其前面插入空格
                        builder.insert(builder.length() - 1, ' ');
                    }
                }
            }
        }
        // setText re-enters this method, but the second pass yields an equal string and stops
        // here.
        if (!builder.toString().equals(s.toString())) {
            // Places the cursor just after the edit. Typing '4' at start 3 gives "123 4"; a space
            // lands at index 3, so the index moves from 4 to 5, past the digit. Deleting moves it
            // back instead.
            int index = start + 1;
            if (builder.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                // A one-char deletion of a digit puts the cursor at start.
                if (before == 1) {
                    index--;
                }
            }
            //设置字符串
            setText(builder.toString());
            //设置光标位置
            setSelection(index);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public String getPhoneText() {
        String strPhone = getText().toString();
        String strTarget = "";
        if (strPhone != null) {
            // \s* also matches an empty string, so find succeeds on any input and replaceAll
            // removes all whitespace: "123 4567 8901" gives "12345678901".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(strPhone);
            if (m.find()) {
                strTarget = m.replaceAll("");
            }
        }
        return strTarget;
    }
}
