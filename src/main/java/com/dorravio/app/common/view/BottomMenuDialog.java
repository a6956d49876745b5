package com.dorravio.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dorravio.app.common.R;

/**
 * Bottom action sheet (album / camera / cancel). Each view whose id was given closes the sheet
 * when tapped and is then handed to the listener, which tells them apart by id.
 */
public class BottomMenuDialog implements View.OnClickListener {

    private final Dialog dialog;
    private OnBottomMenuItemClickListener listener;

    public BottomMenuDialog(Context context, int[] itemViewIds) {
        dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_layout, null);
        for (int id : itemViewIds) {
            View item = contentView.findViewById(id);
            if (item != null) {
                item.setOnClickListener(this);
            }
        }
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
        }
    }

    public void setOnBottomMenuItemClickListener(OnBottomMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onBottomMenuItemClick(v);
        }
    }

    public interface OnBottomMenuItemClickListener {
        void onBottomMenuItemClick(View v);
    }
}
