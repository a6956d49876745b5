/*
 * Shows a grid of TypedMap entries as tappable labels named by "type_name" and keeps a single one
 * marked through a boolean "check" entry. The constructor stores the caller's list itself, so the
 * owning dialog can fill it later and read the "check" flags back after the user taps. Taps write
 * straight into those maps and then rebind every row.
 */
package com.dorravio.app.businss_wuliu.view.goodtype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;

import java.util.List;

public final class GoodTypeAdapter extends RecyclerView.Adapter {

    LayoutInflater inflater;
    List<TypedMap<String, Object>> items;
    Context context;


    public GoodTypeAdapter(Context context, List<TypedMap<String, Object>> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the grid's layout params;
        // RecyclerView attaches it itself.
        return new ItemHolder(inflater.inflate(R.layout.dialog_planntype_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        final TypedMap<String, Object> item = items.get(position);
        // The style is chosen again on every bind because holders are recycled and would otherwise
        // keep another item's look.
        if (item.getBoolean("check")) {//选中的效果
            itemHolder.label.setBackgroundResource(R.drawable.but_sure_style);
            itemHolder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            itemHolder.label.setBackgroundResource(R.drawable.but_close_style);
            itemHolder.label.setTextColor(context.getResources().getColor(R.color.color_628DD2));
        }

        // Tapping an unchecked label clears "check" on every item, sets it on this one and redraws
        // all rows, so one item ends up checked. Tapping the checked one changes nothing, so a
        // pick cannot be undone here.
        itemHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.getBoolean("check")) {
                    for (TypedMap<String, Object> stringObjectTypedMap : items) {
                        stringObjectTypedMap.put("check", false);
                    }
                    items.get(position).put("check", true);
                    notifyDataSetChanged();
                }
            }
        });
        itemHolder.label.setText(item.getAllString("type_name"));

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return items == null ? 0 : items.size();
    }


    public final class ItemHolder extends RecyclerView.ViewHolder {
        TextView label;

        public ItemHolder(View v) {
            super(v);
            label = (TextView) v.findViewById(R.id.cb_dialog_item);
        }
    }

}
