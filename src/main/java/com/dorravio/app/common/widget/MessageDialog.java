package com.dorravio.app.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.dorravio.app.common.util.DimenUtils;

/**
 * One-button message dialog. The listener runs once the dialog is gone, however it was closed.
 */
public class MessageDialog extends Dialog {

    public String title;
    public String message;
    public String buttonText = "确定";
    public OnDismissListener listener;

    public MessageDialog(Context context) {
        super(context, R.style.dialog);
        // The listener is hooked to dismissal rather than the button, so back, a touch outside and
        // dismiss() from code all reach it. The field is read at dismiss time, so it may be set
        // after construction.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = card(context, title);
        TextView messageView = text(context, message, 15, "#333333");
        int pad = DimenUtils.dpToPx(context, 16);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView);

        TextView button = text(context, buttonText, 16, "#628DD2");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 48)));

        setContentView(root);
    }

    /** The white card the widget dialogs are built on, with its title on top (hidden when empty). */
    static LinearLayout card(Context context, String title) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DimenUtils.dpToPx(context, 8));
        root.setBackground(background);
        // At least 280dp wide, so a short message or title doesn't shrink the card.
        root.setMinimumWidth(DimenUtils.dpToPx(context, 280));
        TextView titleView = text(context, title, 17, "#333333");
        int pad = DimenUtils.dpToPx(context, 16);
        titleView.setPadding(pad, pad, pad, 0);
        // GONE rather than INVISIBLE, so an empty title and its top padding take no room.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);
        return root;
    }

    /** Centred text of the dialogs: messages and buttons. */
    static TextView text(Context context, String text, int sp, String color) {
        TextView view = new TextView(context);
        // A null text shows as empty.
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // parseColor throws IllegalArgumentException for a malformed string, so colors must be
        // #RRGGBB or #AARRGGBB.
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Runs after the dialog has closed. */
    public interface OnDismissListener {
        void onDismiss();
    }
}
