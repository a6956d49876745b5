package com.test.demo.bluetooth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.test.demo.bluetooth.R;

/**
 * Progress of the BLE card reading: a spinner and one status line (statusText) that the reader's
 * steps write to. Built in code, so it needs no layout.
 */
public final class LoadingDialog extends Dialog {
    /**
     * Public so the reader's steps can set the text directly. It exists from construction, unlike
     * views built in onCreate.
     */
    public TextView statusText;
    private final ProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        // Converts dp by hand. At density 3, 20dp gives 60px, and the status line gets half of
        // that (30px) above it.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextColor(Color.BLACK);
        statusText.setPadding(0, padding / 2, 0, 0);
        layout.addView(statusText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /** Shows the spinner while a step runs; hides it when false (show() turns it on again). */
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // Turned on before showing, so a dialog left with setLoading(false) comes back spinning.
        progressBar.setVisibility(View.VISIBLE);
        super.show();
    }
}
