/*
 * The view registers itself as its own click handler, so a tap anywhere on the text opens the
 * list. The popup is created on the first tap that has items and is reused afterwards, while its
 * adapter is rebuilt from the current items on every tap.
 */
package com.dorravio.app.businss_wuliu.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down chooser shown as its current text. setItems shows the first item; a tap opens the
 * list under the view, and choosing an item shows it and tells the listener.
 */
public class MySpinner extends AppCompatTextView implements View.OnClickListener {

    /**
     * Optional; it is not told about the first item that setItems puts on screen.
     */
    public OnSelectListener listener;
    /**
     * Copy of the caller's list; a null or empty list gives empty text, and taps then do nothing.
     */
    private final List<String> items = new ArrayList<>();
    private ListPopupWindow popup;

    public MySpinner(Context context) {
        this(context, null);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnClickListener call replaces this one, and the list no longer opens.
        setOnClickListener(this);
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        setText(items.isEmpty() ? "" : items.get(0));
    }

    @Override
    public void onClick(View v) {
        if (items.isEmpty()) {
            return;
        }
        if (popup == null) {
            popup = new ListPopupWindow(getContext());
            popup.setAnchorView(this);
            // Modal, so the popup takes the touches and a tap outside closes it instead of
            // reaching the views below.
            popup.setModal(true);
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Indexes items directly, which matches because the adapter shows that same
                    // list.
                    String item = items.get(position);
                    setText(item);
                    popup.dismiss();
                    if (listener != null) {
                        listener.onSelect(item);
                    }
                }
            });
        }
        // A new adapter each time, so items changed by setItems since the last tap are listed.
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.show();
    }

    public interface OnSelectListener {
        void onSelect(String item);
    }
}
