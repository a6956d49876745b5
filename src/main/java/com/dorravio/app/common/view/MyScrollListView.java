/*
 * A ListView for nesting inside a scrolling parent: it caps its measured height at listViewHeight
 * and, on each touch-down, asks its parents not to intercept, so the list handles the gesture
 * itself.
 */
package com.dorravio.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyScrollListView extends ListView {
    public int getListViewHeight() {
        return listViewHeight;
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

    private int listViewHeight;

    public MyScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize=heightMeasureSpec;
        // listViewHeight starts at 0, which passes this check and caps the height at 0 until it is
        // set; a negative value skips the cap and uses the parent's spec.
        if(listViewHeight>=0){
            heightSize= MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightSize);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_DOWN) {
            // The request holds for the current gesture, since parents clear it on the next
            // touch-down.
            requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
