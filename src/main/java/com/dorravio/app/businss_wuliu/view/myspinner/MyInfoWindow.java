/*
 * Custom view showing a header with text, an underline and an arrow; show opens a popup list of
 * SelectableItem rows beneath it. Callers fill the list with setClassItems or setStatusItems,
 * which rebuild the items list shared with InfoListAdapter. Picking a row makes it the only
 * selected one. When a listener is set, the pick also copies the row's text into the header,
 * reports it and closes the popup. show sets the header's expanded look, and the popup's dismiss
 * listener restores the collapsed look however the popup closes.
 */
package com.dorravio.app.businss_wuliu.view.myspinner;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.select.SelectableItem;
import com.dorravio.app.common.d.model.TypedMap;

import java.util.ArrayList;
import java.util.List;

public class MyInfoWindow extends RelativeLayout {

    InfoListAdapter adapter;

    List<SelectableItem> items;
    View anchorView;
    TextView textView;
    TextView bottomLine;
    ImageView arrow;
    public OnInfoSelectedListener listener;
    private PopupWindow popup;

    /**
     * Only the two constructors taking an AttributeSet build the header and popup. After this one
     * those fields stay null, so show, setText and the item setters need one of the others.
     */
    public MyInfoWindow(Context context) {
        super(context);
    }


    public MyInfoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        anchorView = LayoutInflater.from(context).inflate(R.layout.textview_myinfo, null);
        textView = (TextView) anchorView.findViewById(R.id.tv_chart_textview);
        bottomLine = (TextView) anchorView.findViewById(R.id.tv_tv_bottomline_myinfo);
        arrow = (ImageView) anchorView.findViewById(R.id.iv_upanddown);
        addView(anchorView);

        initPopup(context);
    }


    public MyInfoWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        anchorView = LayoutInflater.from(context).inflate(R.layout.textview_myinfo, null);
        textView = (TextView) anchorView.findViewById(R.id.tv_chart_textview);
        bottomLine = (TextView) anchorView.findViewById(R.id.tv_tv_bottomline_myinfo);
        arrow = (ImageView) anchorView.findViewById(R.id.iv_upanddown);
        addView(anchorView);

        initPopup(context);
    }

    private void initPopup(Context context) {

        // The guard makes sure the popup, its list and the adapter are built at most once per
        // view.
        if (popup == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.info_list_select_layout, null);
            // The popup fills the window over a ColorDrawable backdrop, so a tap outside the list
            // lands on the popup's root view.
            popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT);

            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            popup.setBackgroundDrawable(dw);
            ListView listView = view.findViewById(R.id.lv_car_type_id);
            items = new ArrayList<>();
            adapter = new InfoListAdapter(items, context);
            listView.setAdapter(adapter);
            // Clicks on the root view, outside any row, close the popup.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Re-picking the selected row skips the reset. Otherwise all flags are cleared
                    // first, so exactly one row stays selected.
                    if (!items.get(position).selected) {
                        for (SelectableItem item : items) {
                            item.selected = false;
                        }
                        items.get(position).selected = true;
                        adapter.notifyDataSetChanged();
                    }

                    // Without a listener the selection changes, but the header text stays the same
                    // and the popup stays open.
                    if (listener != null) {
                        setText(items.get(position).text);
                        listener.onItemSelected(MyInfoWindow.this, items.get(position).text);
                        popup.dismiss();
                    }

                }
            });

            // Every dismissal, whether by outside tap, backdrop click or a pick, returns the
            // header to black text, a white underline and the down arrow.
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setExpanded(false);
                }
            });

        }
    }

    private void setExpanded(boolean expand) {

        if (expand) {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_628DD2));
            bottomLine.setBackgroundColor(getContext().getResources().getColor(R.color.color_628DD2));
            arrow.setImageResource(R.mipmap.up_info_icon);
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.black));
            bottomLine.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            arrow.setImageResource(R.mipmap.down_info_icon);
        }

    }

    public void setText(String str) {
        textView.setText(str);
    }


    public final MyInfoWindow setClassItems(List<TypedMap<String, Object>> items) {

        // A null argument keeps the current rows, yet the adapter is still notified.
        if (items != null) {
            if (this.items.size() > 0) {
                this.items.clear();
            }
            for (TypedMap<String, Object> item : items) {
                // Row text is read under "CARD_CLASS_NAME". setStatusItems does the same with
                // "CARD_STATUS_NAME".
                this.items.add(new SelectableItem(item.getAllString("CARD_CLASS_NAME")));
            }
        }
        adapter.notifyDataSetChanged();

        // Returns this so calls can be chained.
        return this;
    }

    public final MyInfoWindow setStatusItems(List<TypedMap<String, Object>> items) {

        if (items != null) {
            if (this.items.size() > 0) {
                this.items.clear();
            }
            for (TypedMap<String, Object> item : items) {
                this.items.add(new SelectableItem(item.getAllString("CARD_STATUS_NAME")));
            }
        }
        adapter.notifyDataSetChanged();

        return this;
    }

    /**
     * 显示
     */
    public final void show() {

        // Below SDK 24 the popup drops down from this view, offset 2 px lower.
        if (Build.VERSION.SDK_INT < 24) {
            popup.showAsDropDown(this, 0, 2);
        } else {
            // From SDK 24 the popup height is the space between this view's visible bottom and the
            // display height, and the popup is pinned to the bottom. Its top therefore meets the
            // view. For example, a 1920 px display with the view bottom at 400 px gives a 1520 px
            // popup.
            Rect rect = new Rect();
            this.getGlobalVisibleRect(rect);
            int h = getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popup.setHeight(h);
            popup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        }

        // The expanded look is applied after showing; the dismiss listener undoes it.
        setExpanded(true);

    }

    public interface OnInfoSelectedListener {
        void onItemSelected(View view, String text);
    }

}
