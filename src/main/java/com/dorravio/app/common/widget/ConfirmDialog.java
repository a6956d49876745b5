package com.dorravio.app.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravio.app.common.R;

/**
 * Two-button question dialog: title, message, cancel and confirm. Either button closes the dialog
 * and then tells the listener which one was pressed. The public texts may be changed until show().
 */
public class ConfirmDialog extends Dialog {

    public String title;
    public String message;
    public String confirmText = "确定";
    public String cancelText = "取消";
    public OnConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog);
    }

    public ConfirmDialog(Context context, int themeResId, String message, OnConfirmListener listener) {
        super(context, themeResId);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);
        root.setMinimumWidth(dp(280));

        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, 0);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(pad, pad, pad, pad);
        messageView.setText(message);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        buttons.addView(newButton(cancelText, "#A5AFB8", false),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(newButton(confirmText, "#628DD2", true),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        setContentView(root);
    }

    private TextView newButton(String text, String color, final boolean confirm) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor(color));
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(ConfirmDialog.this, confirm);
                }
            }
        });
        return button;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Told which button closed the dialog: true for confirm, false for cancel. */
    public interface OnConfirmListener {
        void onConfirm(Dialog dialog, boolean confirmed);
    }
}
