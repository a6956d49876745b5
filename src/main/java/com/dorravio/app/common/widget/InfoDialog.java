package com.dorravio.app.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravio.app.common.R;
import com.dorravio.app.common.util.DimenUtils;

/**
 * Dialog for typing a card number by hand. Confirm hands the trimmed number to the listener with
 * true, cancel with false and an empty number; both close the dialog.
 */
public class InfoDialog extends Dialog {

    /**
     * May be null; a click then only closes the dialog.
     */
    private final OnCardInputListener listener;
    private EditText input;

    public InfoDialog(Context context, OnCardInputListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = DimenUtils.dpToPx(context, 16);
        LinearLayout root = MessageDialog.card(context, "手动输入卡号");

        input = new EditText(context);
        input.setHint("请输入卡号");
        // The number class gives a digits-only keyboard and key listener.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setSingleLine(true);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputParams.setMargins(pad, pad, pad, pad);
        root.addView(input, inputParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 48)));
        buttons.addView(newButton("取消", "#A5AFB8", false),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(newButton("确定", "#628DD2", true),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        setContentView(root);
    }

    @Override
    public void show() {
        super.show();
        // The field is cleared after super.show() because input exists only once onCreate has run,
        // and the first show() triggers that. Clearing it earlier would hit a null field on the
        // first show.
        input.setText("");
    }

    private TextView newButton(String text, String color, final boolean confirm) {
        TextView button = MessageDialog.text(getContext(), text, 16, color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always passes "", never null. Confirm also passes "" when nothing, or
                // only spaces, was typed.
                String cardNo = confirm ? input.getText().toString().trim() : "";
                dismiss();
                if (listener != null) {
                    listener.onCardInput(confirm, cardNo);
                }
            }
        });
        return button;
    }

    /** confirmed is true for the confirm button; cardNo is then what was typed. */
    public interface OnCardInputListener {
        void onCardInput(boolean confirmed, String cardNo);
    }
}
