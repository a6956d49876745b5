/*
 * Compound field that inflates a title TextView and an EditText into this LinearLayout. It fills
 * the title and the hint from the TextViewCustom styleable attributes, and callers reach both
 * children through the getters.
 */
package com.dorravio.app.businss_wuliu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;

/**
 * 自定义EditTextCustom
 */
public class EditTextCustom extends LinearLayout {

    TextView titleView;
    EditText editText;

    public EditTextCustom(Context context) {
        this(context, null);
    }

    public EditTextCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.et_custom, this);
        titleView = (TextView) view.findViewById(R.id.tv_custom_name);
        editText = (EditText) view.findViewById(R.id.et_custom_desc);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewCustom);
        // Indexes follow the attribute order of the TextViewCustom styleable array, so index 1 is
        // read as the title and 0 as the hint. An absent or empty value keeps the layout's own
        // text.
        String title = typedArray.getString(1);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        String hint = typedArray.getString(0);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        typedArray.recycle();
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getTextView() {
        return titleView;
    }
}
