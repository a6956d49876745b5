/*
 * Popup window that holds a PasswordView2 keypad, a title and two amount fields. It fills the
 * screen width and has a translucent dark background. The constructor inflates the layout and
 * makes the password view's cancel icon dismiss the popup. Callers fill the public payMoney and
 * balanceMoney fields. clearPassword resets the password view's six digit slots by writing
 * straight to its package-private fields, including inputIndex.
 */
package com.dorravio.app.common.view.keyview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravio.app.common.R;

/**
 * 密码弹窗
 *
 */
public final class PasswordPopupWindow extends PopupWindow {

    private Activity activity;
    private View contentView;
    public PasswordView2 passwordView;
    private TextView titleText;
    /**
     * 支付金额
     */
    public TextView payMoney;
    /**
     * 余额
     */
    public TextView balanceMoney;

    public PasswordPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_enter_password2, null);
        passwordView = contentView.findViewById(R.id.pwd_view);
        titleText = contentView.findViewById(R.id.tv_title_keyboard);
        payMoney = contentView.findViewById(R.id.pay_money);
        balanceMoney = contentView.findViewById(R.id.balance_money);
        // Dismissing from the cancel icon does not clear the entered digits; clearPassword has to
        // be called for that.
        passwordView.getImgCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(contentView);
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);

        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Lets the popup take focus, so its content receives input while it is shown.
        this.setFocusable(true);
       // ARGB colour: black with alpha 0x66, which is about 40% opacity.
       this.setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    /**
     * 清除密码
     */
    public void clearPassword() {
        if (passwordView != null) {
            // Both arrays are created with six entries in the PasswordView2 constructor, so the
            // second loop can use digitViews.length to bound digitImages.
            if (passwordView.digitViews != null && passwordView.digitImages != null) {
               for (int i=passwordView.digitViews.length-1; i >=0 ;i --){
                   // Clearing slot 5's text fires the completion watcher with an empty string,
                   // whose length of 0 does not trigger the callback.
                   passwordView.digitViews[i].setText("");
                    passwordView.digitViews[i].setVisibility(View.VISIBLE);
               }
               for (int i=passwordView.digitViews.length-1; i >=0 ;i --){
                    passwordView.digitImages[i].setVisibility(View.INVISIBLE);
                }
                // Putting -1 back, the same value PasswordView2 starts with, makes the next digit
                // key fill slot 0.
                passwordView.inputIndex = -1;
            }
        }
    }
}
