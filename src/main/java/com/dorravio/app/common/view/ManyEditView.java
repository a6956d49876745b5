/*
 * A plain AppCompatEditText subclass with no added behavior; its three constructors only forward
 * to the superclass, so any setup comes from XML attributes or callers.
 */
package com.dorravio.app.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 多行输入框
 */
public class ManyEditView extends AppCompatEditText {
    public ManyEditView(Context context) {
        super(context);
    }

    public ManyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManyEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
