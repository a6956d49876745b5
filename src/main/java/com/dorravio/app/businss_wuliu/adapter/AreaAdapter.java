/*
 * Binds a list of CountyBean entries to checkbox rows for an AdapterView, one row per county.
 * getView inflates item_carsource_area only when no recycled view is offered, keeps its CheckBox
 * in an AreaHolder stored as the view's tag, and on every call sets the box's checked state from
 * the bean's checked flag and its text from the county_name map entry. The adapter holds the
 * caller's list itself, so changes to that list show after the view is asked to redraw.
 */
package com.dorravio.app.businss_wuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.area.CountyBean;

import java.util.ArrayList;

public final class AreaAdapter extends BaseAdapter {

    private ArrayList<CountyBean> items;
    private Context               context;

    public AreaAdapter(ArrayList<CountyBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CountyBean countyBean = items.get(position);
        StringBuilder stringBuilder = new StringBuilder().append("getView: ")
                .append(countyBean.toString());
        AreaHolder areaHolder;
        if (convertView == null) {
            areaHolder = new AreaHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_carsource_area,
                    null);
            areaHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(areaHolder);
        } else {
            areaHolder = (AreaHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled view still holds the previous county's
        // checked state.
        if (countyBean.checked) {
            areaHolder.checkBox.setChecked(true);
        } else {
            areaHolder.checkBox.setChecked(false);
        }
        areaHolder.checkBox.setText(countyBean.map.get("county_name"));

        return convertView;
    }

    final class AreaHolder {
        CheckBox checkBox;
    }
}
