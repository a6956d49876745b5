/*
 * Turns a list of key maps into the cells of a grid keypad, using each map's "name" entry as the
 * key label. Position 9 is drawn as a grey label cell, position 11 as a grey delete cell that
 * shows deleteLayout and hides the text, and every other position as a white text key. Cell views
 * are recycled, with their child views cached in a ViewHolder stored as the view's tag.
 */
package com.dorravio.app.common.view.keyview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravio.app.common.R;

import java.util.ArrayList;
import java.util.Map;

public final class GridKeyboardAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference from the caller, and positions map directly to list indexes. The special
	 * styling of 9 and 11 therefore only applies when the list has at least 10 or 12 entries.
	 */
	private ArrayList<Map<String, String>> items;

	public GridKeyboardAdapter(Context context, ArrayList<Map<String, String>> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.grid_item_virtual_keyboard, null);
			holder = new ViewHolder();
			holder.keyText = (TextView) convertView.findViewById(R.id.btn_keys);
			holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.imgDelete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each branch sets the visibility of both children, because a recycled view may come from
		// a position that used the other layout.
		if(position ==9) {
			holder.deleteLayout.setVisibility(View.INVISIBLE);
			holder.keyText.setVisibility(View.VISIBLE);
			holder.keyText.setText(items.get(position).get("name"));
			holder.keyText.setBackgroundColor(Color.parseColor("#D1D5DB"));
		}else {
			if (position == 11) {
				// No text is set for the delete cell because keyText is hidden there; the key is
				// shown through deleteLayout.
				holder.keyText.setBackgroundResource(R.mipmap.keyboard_delete_img);
				holder.deleteLayout.setVisibility(View.VISIBLE);
				holder.keyText.setVisibility(View.INVISIBLE);
				holder.deleteLayout.setBackgroundColor(Color.parseColor("#D1D5DB"));
			} else {
					holder.deleteLayout.setVisibility(View.INVISIBLE);
					holder.keyText.setVisibility(View.VISIBLE);
					holder.keyText.setBackgroundColor(Color.parseColor("#ffffff"));
					holder.keyText.setText(items.get(position).get("name"));
			}
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView keyText;
		public RelativeLayout deleteLayout;
	}

}
