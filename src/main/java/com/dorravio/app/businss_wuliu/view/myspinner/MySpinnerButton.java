/*
 * Text view that shows or hides a small popup below itself on each click. The popup holds one text
 * entry whose tap is forwarded to OnTextClickListener. The popup is built once per view, and its
 * size is fixed then from its content's measured size.
 */
package com.dorravio.app.businss_wuliu.view.myspinner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;

public class MySpinnerButton extends AppCompatTextView implements View.OnClickListener {

    private PopupWindow popup;
    public OnTextClickListener listener;

    public MySpinnerButton(Context context) {
        super(context);
        initPopup(context);
    }

    public MySpinnerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopup(context);
    }

    public MySpinnerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPopup(context);
    }

    private void initPopup(Context context) {
        // With a null context no popup is built and no click handler is attached, so clicks on
        // this view do nothing.
        if (context != null) {
            if (popup == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_button_layout, null);
                // measure(0, 0) asks for unspecified width and height, giving the content's
                // natural size, which becomes the popup's fixed size.
                view.measure(0, 0);
                popup = new PopupWindow(view, view.getMeasuredWidth(), view.getMeasuredHeight());
                popup.setTouchable(true);
                popup.setOutsideTouchable(true);
                popup.setFocusable(true);


                Bitmap bmp = null;
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bmp);
                popup.setBackgroundDrawable(drawable);

                final TextView textView = view.findViewById(R.id.lv_car_type_id);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only notifies the listener; the popup is left open.
                        if (listener != null) {
                            OnTextClickListener clickListener = listener;
                            textView.getText().toString();
                            clickListener.onTextClick();
                        }
                    }
                });


            }
            this.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Each click flips between showing and hiding, so a second click closes an open popup.
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            popup.showAsDropDown(this);
        }

    }

    public interface OnTextClickListener {
        void onTextClick();
    }

}
