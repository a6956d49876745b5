/*
 * RecyclerView adapter for the fleet management list, built over a list of FleetBinding. Each bind
 * stores the row position as the item view's tag and makes the adapter itself the click and
 * long-click listener. Those handlers read the tag back and pass the position to the
 * CarGroupItemListener set through setOnItemClickListener. Until a listener is set, clicks do
 * nothing and long presses are not consumed.
 */
package com.dorravio.app.businss_wuliu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.entity.FleetBinding;
import com.dorravio.app.common.util.StringUtils;

import java.util.List;

/**
 * 车队管理 适配器
 */
public final class CarGroupManageAdapter extends RecyclerView.Adapter<CarGroupManageAdapter.CarGroupViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    Context context;
    LayoutInflater inflater;
    /**
     * Kept by reference and never copied here; a null list is treated as zero rows by
     * getItemCount.
     */
    List<FleetBinding> items;

    public CarGroupManageAdapter(Context context, List<FleetBinding> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private CarGroupItemListener listener;

    public void setOnItemClickListener(CarGroupItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag holds the position from the last bind; unboxing it to int relies on the
            // Integer set in onBindViewHolder.
            listener.onItemClick((int) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick((int) v.getTag());
            // Returning true consumes the long press, so Android does not also deliver a normal
            // click for it.
            return true;
        }
        // With no listener the long press is left unconsumed and normal handling carries on.
        return false;
    }

    @Override
    public CarGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarGroupViewHolder(inflater.inflate(R.layout.car_group_manage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CarGroupViewHolder holder, int position) {

        FleetBinding fleet = items.get(position);
        // The tag is rewritten on every bind because a recycled holder may now show a different
        // position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);

        if (null != fleet) {
            // The captain label gets a fixed prefix, and a null captain name becomes an empty
            // string after it.
            holder.captainName.setText("队长:" + StringUtils.stringOrDefault(fleet.getFleet_captain(), ""));
            holder.carGroupName.setText(StringUtils.stringOrDefault(fleet.getFleet_name(), ""));
            // Counts are turned into text by concatenation, so for example 3 cars shows as "3".
            holder.carNum.setText(StringUtils.stringOrDefault(fleet.getCars() + "", ""));
            holder.driverNum.setText(StringUtils.stringOrDefault(fleet.getDrivers() + "", ""));
        }
    }

    /**
     * Finds the six TextViews once for each inflated row; onBindViewHolder fills four of them.
     */
    public final class CarGroupViewHolder extends RecyclerView.ViewHolder {
        TextView carGroupName, captainName, driverNum, carNum, leisureNum, inWayNum;

        public CarGroupViewHolder(View itemView) {
            super(itemView);
            carGroupName = (TextView) itemView.findViewById(R.id.tv_car_group_name);
            captainName = (TextView) itemView.findViewById(R.id.tv_captain_name);
            driverNum = (TextView) itemView.findViewById(R.id.tv_driver_num);
            carNum = (TextView) itemView.findViewById(R.id.tv_car_num);
            inWayNum = (TextView) itemView.findViewById(R.id.tv_in_way_num);
            leisureNum = (TextView) itemView.findViewById(R.id.tv_leisure_num);
        }
    }

    /**
     * Both methods get the adapter position read from the row's tag.
     */
    public interface CarGroupItemListener {

        void onItemClick(int position);

        void onItemLongClick(int position);
    }

}
