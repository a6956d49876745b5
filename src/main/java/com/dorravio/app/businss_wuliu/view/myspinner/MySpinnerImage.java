/*
 * Text view that works as a dropdown: a click shows a popup list of MenuItem rows with icons below
 * it. Picking a row writes the row's message into this view and reports it. Rows come from
 * setItems, which refills the list shared with ImageSpinnerAdapter. initPopup builds the popup,
 * list and adapter once per view.
 */
package com.dorravio.app.businss_wuliu.view.myspinner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorravio.app.businss_wuliu.R;

import java.util.ArrayList;
import java.util.List;

public class MySpinnerImage extends AppCompatTextView implements View.OnClickListener {

    private ImageSpinnerAdapter adapter;
    private List<MenuItem> items;
    public OnImageItemSelectedListener listener;
    PopupWindow popup;

    public MySpinnerImage(Context context) {
        super(context);
        initPopup(context);
    }

    public MySpinnerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopup(context);
    }

    public MySpinnerImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPopup(context);
    }

    private void initPopup(Context context) {
        // With a null context, items, adapter and popup stay null and no click handler is
        // attached.
        if (context != null) {
            if (popup == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.card_type_dialog_layout, null);
                // The popup wraps its list's content instead of taking a fixed size.
                popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);


                popup.setTouchable(true);
                popup.setOutsideTouchable(true);
                popup.setFocusable(true);

                Bitmap bmp = null;
                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bmp);
                popup.setBackgroundDrawable(bitmapDrawable);
                ListView listView = view.findViewById(R.id.lv_car_type_id);
                items = new ArrayList<>();
                adapter = new ImageSpinnerAdapter(context, items);
                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Without a listener a tap does nothing: the text is not updated and the
                        // popup stays open.
                        if (listener != null) {
                            setText(items.get(position).getMenuMessage());
                            listener.onItemSelected(items.get(position).getMenuMessage());

                            if (popup != null) {
                                popup.dismiss();
                            }
                        }
                    }
                });
            }
            this.setOnClickListener(this);
        }

    }


    public final MySpinnerImage setItems(List<MenuItem> items) {
        // A null argument keeps the current rows but still refreshes the adapter. Otherwise the
        // list is replaced in place, because the adapter holds this same instance.
        if (items != null) {
            if (this.items.size() > 0) {
                this.items.clear();
            }
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
        // Returns this so the call can be chained.
        return this;
    }

    @Override
    public void onClick(View v) {

        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            // Refreshing before showing makes the popup draw the current rows even if the list
            // changed without a notify.
            adapter.notifyDataSetChanged();
            // Shown as a dropdown 45 px below this view.
            popup.showAsDropDown(this, 0, 45);
        }
    }

    public interface OnImageItemSelectedListener {
        void onItemSelected(String menuStr);
    }
}
