/*
 * An edit text whose input passes through AlphaNumChineseFilter with a length cap taken from
 * android:maxLength, defaulting to 10000. Only the two-argument constructor and setMaxLen install
 * the filter.
 */
package com.dorravio.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.dorravio.app.common.filter.AlphaNumChineseFilter;

public class CustomEditText extends AppCompatEditText {
    private int maxLength=10000;
    private Context context;

    public CustomEditText(Context context) {
        super(context);
        this.context=context;
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        TypedArray typedArray=context.obtainStyledAttributes(attrs, new int[] {
                android.R.attr.maxLength
        });
        // A missing attribute gives null, and Integer.valueOf then throws; the catch keeps 10000.
        // A zero or negative value is also replaced by 10000.
        String s=typedArray.getString(0);
        try {
            maxLength=Integer.valueOf(s);
            if(maxLength<=0){
                maxLength=10000;
            }
        }catch (Exception e){
        }
        typedArray.recycle();
        setFilters(new InputFilter[]{new AlphaNumChineseFilter(context,maxLength)});
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLen(int maxLength){
        this.maxLength = maxLength;
        // Replaces all existing filters with this one filter.
        setFilters(new InputFilter[]{new AlphaNumChineseFilter(context,maxLength)});
    }
}
