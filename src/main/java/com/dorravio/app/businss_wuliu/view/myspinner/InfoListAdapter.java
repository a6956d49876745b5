/*
 * Backs a ListView of SelectableItem rows, drawing each as a label whose background and text
 * colour show whether it is selected. Selection is changed by the caller on the shared list, which
 * then calls notifyDataSetChanged.
 */
package com.dorravio.app.businss_wuliu.view.myspinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.select.SelectableItem;

import java.util.List;

public final class InfoListAdapter extends BaseAdapter {

    private List<SelectableItem> items;
    private Context context;
    LayoutInflater inflater;

    public InfoListAdapter(List<SelectableItem> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no empty fallback here.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SelectableItem item = items.get(position);
        // A new row is inflated once and keeps its holder in the view tag; recycled rows reuse
        // that holder and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dialog_list_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.cb_dialog_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set both background and colour, since a recycled row may still carry the
        // other state.
        if (item.selected) {
            holder.label.setBackgroundResource(R.drawable.checkbox_select);
            holder.label.setTextColor(context.getResources().getColor(R.color.color_F6B931));
        } else {
            holder.label.setBackgroundResource(R.color.white);
            holder.label.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        holder.label.setText(item.text);

        return convertView;

    }

    final class ViewHolder {
        TextView label;
    }

}
