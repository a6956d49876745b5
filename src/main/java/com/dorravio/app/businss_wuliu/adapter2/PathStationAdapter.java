/*
 * Renders a vehicle's track as a vertical timeline, one row per TypedMap, with a connector line
 * above and below each row. The connectors are cut at both ends of the list. Rows of two special
 * track types show fixed status labels instead of a city name.
 */
package com.dorravio.app.businss_wuliu.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;

import java.util.List;

public final class PathStationAdapter extends RecyclerView.Adapter
{
	Context context;

	LayoutInflater inflater;

	List<TypedMap<String, Object>> items;

	public PathStationAdapter(Context context, List<TypedMap<String, Object>> items)
	{
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = null;

		view = inflater.inflate(R.layout.path_stationname_item, parent, false);
		return new PathStationHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// 绑定数据
		PathStationHolder pathStationHolder = (PathStationHolder) holder;
		TypedMap<String, Object> stationData = items.get(position);
		// Both lines are made visible first because holders are recycled. Without this, a row once
		// bound at an end would keep a hidden line when reused in the middle.
		pathStationHolder.topLine.setVisibility(View.VISIBLE);
		pathStationHolder.bottomLine.setVisibility(View.VISIBLE);
		if (position == 0)
		{
			pathStationHolder.topLine.setVisibility(View.GONE);
		}

		// For a single-item list both checks match, so both lines are hidden.
		if (position == items.size() - 1)
		{
			pathStationHolder.bottomLine.setVisibility(View.GONE);
		}

		// Types 3 and 4 get fixed labels and every other value shows arrive_city_name; the time is
		// set in every case.
		if (stationData.getInteger("track_type_ref") == 3)
		{
			pathStationHolder.stationName.setText("【车辆已装货】");
		}
		else if (stationData.getInteger("track_type_ref") == 4)
		{
			pathStationHolder.stationName.setText("【车辆已卸货】");
		}
		else
		{
			pathStationHolder.stationName.setText(stationData.getAllString("arrive_city_name"));
		}

		pathStationHolder.time.setText(stationData.getAllString("arrive_time"));
	}

	@Override
	public int getItemCount()
	{
		return items == null ? 0 : items.size();
	}

	public final class PathStationHolder extends RecyclerView.ViewHolder
	{
		TextView topLine, bottomLine, stationName, time;

		public PathStationHolder(View itemView)
		{
			super(itemView);
			topLine = (TextView) itemView.findViewById(R.id.tv_line_top);
			bottomLine = (TextView) itemView.findViewById(R.id.tv_line_bottom);
			stationName = (TextView) itemView.findViewById(R.id.tv_stationname_station);
			time = (TextView) itemView.findViewById(R.id.tv_time_station);
		}
	}
}
