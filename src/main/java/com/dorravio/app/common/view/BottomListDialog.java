/*
 * Shows a dialog anchored to the bottom of the screen with a title, a list of selectable strings,
 * and cancel and confirm buttons. The constructor sizes the content to full screen width and half
 * screen height. It also binds a SelectableAdapter to the items list this object owns, so setItems
 * only has to refill that list and notify the adapter. The setters return this, so calls can be
 * chained before show(). On confirm, the text of each item whose selected flag is set goes to
 * onItemSelectListener, and then the dialog closes.
 */
package com.dorravio.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravio.app.common.R;
import com.dorravio.app.common.select.SelectableAdapter;
import com.dorravio.app.common.select.SelectableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹框
 */

public final class BottomListDialog implements View.OnClickListener {
    /**
     * Public and assigned directly by callers; while it is null, the confirm button only dismisses
     * the dialog.
     */
    public OnItemSelectListener onItemSelectListener;
    private Context context;
    private Dialog dialog;
    private ListView listView;
    TextView titleView;
    /**
     * The adapter is given this same list instance, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    List<SelectableItem> items;
    SelectableAdapter adapter;


    public BottomListDialog(Context context) {
        this.context = context;

        // 获取Dialog布局
        dialog = new Dialog(this.context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_list_bottom, null);

        //获取自定义Dialog布局中的控件
        listView = contentView.findViewById(R.id.bottom_list_id);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
        titleView = contentView.findViewById(R.id.tv_select);

        //定义Dialog布局和参数
        dialog.setContentView(contentView);
        // The cast assumes the layout params attached by setContentView are MarginLayoutParams. On
        // a 1080x1920 screen the content becomes 1080 wide and 960 high.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
        contentView.setLayoutParams(params);

        // 控制弹框弹出时的位置，靠近底部
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 控制弹出动画
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        items = new ArrayList<>();
        adapter = new SelectableAdapter(items, context);
        listView.setAdapter(adapter);

    }
    /**
     * Replaces the current entries with one SelectableItem per string, and duplicate strings
     * become separate items. A null list keeps the current entries, but the adapter is still
     * notified.
     */
    public BottomListDialog setItems(List<String> list) {
        if (list != null) {
            if (items.size() > 0) {
                items.clear();
            }
            for (String item : list) {
                items.add(new SelectableItem(item));
            }
        }
        adapter.notifyDataSetChanged();
        return this;
    }

    public BottomListDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public BottomListDialog setCancelableOutside() {
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }
    public BottomListDialog show() {
        dialog.show();
        return this;
    }

    // 点击事件
    @Override
    public void onClick(View view) {
        // A confirm with several selected items calls the listener once per item, in list order.
        if (view.getId() == R.id.tv_sure) {
            for (SelectableItem item : items) {
                if (item.selected) {
                    if (onItemSelectListener != null){
                        onItemSelectListener.onItemSelected(item.text);
                    }
                }
            }
            dialog.dismiss();
        } else if (view.getId() == R.id.tv_cancel) {
            dialog.dismiss();
        }
    }

    // 条目选择接口回调，将数据上报给外界
    public interface OnItemSelectListener {
        void onItemSelected(String text);
    }
}
