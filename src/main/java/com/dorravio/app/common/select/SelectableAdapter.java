/*
 * Single-choice adapter over SelectableItem. Each row is a TextView showing the item's text, with
 * the checkbox_select background when selected and white when not. Tapping an unselected row
 * clears selected on every item, marks the tapped one, and calls notifyDataSetChanged so all rows
 * are drawn again. Tapping the row that is already selected does nothing. The choice is written
 * into the shared list, so callers read it from that same list.
 */
package com.dorravio.app.common.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorravio.app.common.R;

import java.util.List;

public final class SelectableAdapter extends BaseAdapter {
    /**
     * Kept as passed in and changed in place by the click handler.
     */
    private List<SelectableItem> items;
    private Context context;
    LayoutInflater inflater;

    final class ItemViewHolder {
        /**
         * checkbox
         */
        TextView label;
    }

    public SelectableAdapter(List<SelectableItem> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        // The item id is simply the position.
        return index;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final SelectableItem currentItem = this.items.get(position);
        final ItemViewHolder currentHolder;
        new StringBuilder("getView: ").append(currentItem.toString());
        if (convertView == null) {
            currentHolder = new ItemViewHolder();
            // Inflating with a null parent ignores the layout_* attributes of the row's root.
            convertView = inflater.inflate(R.layout.dialog_list_item, null);
            currentHolder.label = (TextView) convertView.findViewById(R.id.cb_dialog_item);
            convertView.setTag(currentHolder);

        } else {
            currentHolder = (ItemViewHolder) convertView.getTag();
        }

        if (currentItem.selected) {
            currentHolder.label.setBackgroundResource(R.drawable.checkbox_select);
        } else {
            currentHolder.label.setBackgroundResource(R.color.white);
        }
        // A new listener is set on each bind, so a reused row acts on its current position.
        currentHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Example: A is selected and B is tapped; A becomes false, B becomes true, and the
                // list is drawn again.
                if (!items.get(position).selected) {
                    // 取消其余选项
                    for (SelectableItem it : items) {
                        it.selected = false;
                    }
                    // 选中当前
                    items.get(position).selected = true;
                    notifyDataSetChanged();
                }
            }
        });
        currentHolder.label.setText(currentItem.text);
        // 返回加载好的
        return convertView;
    }
}
