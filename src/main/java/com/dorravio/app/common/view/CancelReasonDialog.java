package com.dorravio.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravio.app.common.R;
import com.dorravio.app.common.util.DimenUtils;

/**
 * Bottom list of the reasons a waybill can be cancelled for. Tapping one closes the list and
 * hands the reason to the listener; the last row only closes it.
 */
public class CancelReasonDialog {

    private static final String[] REASONS = {"车辆故障", "司机无法承运", "货主取消发货", "货物信息有误", "其他原因"};

    public final Dialog dialog;
    public OnReasonSelectedListener listener;

    public CancelReasonDialog(Context context) {
        dialog = new Dialog(context, R.style.BottomDialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = newRow(context, "请选择取消原因", "#A5AFB8");
        root.addView(titleView);
        for (final String reason : REASONS) {
            TextView row = newRow(context, reason, "#333333");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onReasonSelected(reason);
                    }
                }
            });
            root.addView(row);
        }
        TextView cancel = newRow(context, "取消", "#628DD2");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
        }
    }

    private static TextView newRow(Context context, String text, String color) {
        TextView row = new TextView(context);
        int pad = DimenUtils.dpToPx(context, 14);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.parseColor(color));
        row.setText(text);
        return row;
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(String reason);
    }
}
