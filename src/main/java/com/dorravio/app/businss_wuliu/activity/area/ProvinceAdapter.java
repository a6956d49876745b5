/*
 * Lists provinces as checkbox rows, each labelled from the bean's "province_name" entry and ticked
 * when its checked flag is true. A holder stored in the row's tag keeps the checkbox lookup, so a
 * recycled row is only rebound and never inflated again. The adapter uses the caller's list
 * directly, so changes to beans appear after the list view redraws.
 */
package com.dorravio.app.businss_wuliu.activity.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dorravio.app.businss_wuliu.R;

import java.util.ArrayList;

public final class ProvinceAdapter extends BaseAdapter {
    private ArrayList<ProvinceAndCityBean> items;
    private Context context;

    public ProvinceAdapter(ArrayList<ProvinceAndCityBean> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Position stands in as the id, so ids are not stable if the list changes.
        return position;
    }


    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final ProvinceViewHolder holder;
        final ProvinceAndCityBean bean = this.items.get(position);
        // Only a missing convertView triggers inflation and the one findViewById call, whose
        // result is cached in the tag.
        if (convertView == null) {
            holder = new ProvinceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_carsource_area_one, null);
            holder.checkBox = convertView.findViewById(R.id.cb);
            convertView.setTag(holder);

        } else {
            holder = (ProvinceViewHolder) convertView.getTag();
        }
        // The tick is always rewritten, since a reused row keeps the previous province's state
        // otherwise.
        if (bean.checked) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // If the map lacks "province_name", get returns null.
        holder.checkBox.setText(bean.map.get("province_name"));

        return convertView;
    }

    final class ProvinceViewHolder {
        CheckBox checkBox;
    }
}
