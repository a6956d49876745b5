package com.dorravio.app.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravio.app.common.R;
import com.dorravio.app.common.util.DimenUtils;

/**
 * Two-button question dialog: title, message, cancel and confirm. Either button closes the dialog
 * and then tells the listener which one was pressed. The public texts may be changed until show().
 */
public class ConfirmDialog extends Dialog {

    /**
     * Read only in onCreate, which runs on the first show(), so changes made after that never
     * reach the screen.
     */
    public String title;
    public String message;
    public String confirmText = "确定";
    public String cancelText = "取消";
    public OnConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * This constructor leaves title null, so the card hides its title row.
     */
    public ConfirmDialog(Context context, int themeResId, String message, OnConfirmListener listener) {
        super(context, themeResId);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = MessageDialog.card(context, title);
        TextView messageView = MessageDialog.text(context, message, 15, "#333333");
        int pad = DimenUtils.dpToPx(context, 16);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 48)));
        // Zero width with equal weights splits the row in half, with cancel on the left and
        // confirm on the right.
        buttons.addView(newButton(cancelText, "#A5AFB8", false),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(newButton(confirmText, "#628DD2", true),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        setContentView(root);
    }

    private TextView newButton(String text, String color, final boolean confirm) {
        TextView button = MessageDialog.text(getContext(), text, 16, color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closed when the listener runs, so the listener may show it
                // again or open another dialog.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(ConfirmDialog.this, confirm);
                }
            }
        });
        return button;
    }

    /** Told which button closed the dialog: true for confirm, false for cancel. */
    public interface OnConfirmListener {
        void onConfirm(Dialog dialog, boolean confirmed);
    }
}
