/*
 * RecyclerView adapter for the vehicle management list, built over a list of DriverCarInfo. Each
 * bind tags both the row and its bind-card image with the position and makes the adapter the
 * listener for both. onClick tells the two apart by view id: a tap on the image goes to
 * onBindCardClick and a tap on the row goes to onItemClick. Long presses are reported only for the
 * row. Nothing is dispatched until a CarManageItemListener is set.
 */
package com.dorravio.app.businss_wuliu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.util.StringUtils;

import java.util.List;

/**
 * 车辆管理
 */
public final class CarManageAdapter extends RecyclerView.Adapter<CarManageAdapter.CarManageViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    Context context;
    LayoutInflater inflater;
    /**
     * Held by reference; a null list is treated as zero rows.
     */
    List<DriverCarInfo> items;

    public CarManageAdapter(Context context, List<DriverCarInfo> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private CarManageItemListener listener;

    public void setOnItemClickListener(CarManageItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Both views share this adapter as their click listener, so the view id decides which
            // callback runs.
            if (v.getId() == R.id.tv_bind_card) {
                listener.onBindCardClick((int) v.getTag());

            } else if (v.getId() == R.id.ll_manage_fg) {
                // Row clicks are recognised by the id ll_manage_fg, so they reach onItemClick only
                // when the row's root view carries that id.
                listener.onItemClick((int) v.getTag());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the row id counts as a long press; any other view falls through to false.
        if (listener != null && v.getId() == R.id.ll_manage_fg) {
            listener.onItemLongClick((int) v.getTag());
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }
        return false;
    }

    @Override
    public CarManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarManageViewHolder(inflater.inflate(R.layout.car_manage_fg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CarManageViewHolder holder, int position) {

        DriverCarInfo driverNorbind = items.get(position);
        // The row and the button both carry the current position, refreshed on every bind because
        // holders are recycled.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);

        //绑定按钮设置监听
        holder.bindCardButton.setTag(position);
        // The button's own click handler keeps its taps apart from row clicks; onClick then routes
        // them by id.
        holder.bindCardButton.setOnClickListener(this);

        if (null != driverNorbind) {

            // Null fields become empty strings so a recycled row doesn't keep the previous
            // vehicle's text.
            holder.plateText.setText(StringUtils.stringOrDefault(driverNorbind.getCAR_CODE(), ""));
            holder.fleetText.setText(StringUtils.stringOrDefault(driverNorbind.getFleet_name(), ""));
            holder.typeText.setText(StringUtils.stringOrDefault(driverNorbind.getTYPE_NAME(), ""));
            // The driver text is built by StringUtils from the whole record rather than from a
            // single field.
            holder.driverText.setText(StringUtils.driverNames(driverNorbind));

        }

    }

    /**
     * Finds the row's views once per inflated layout; carImage is looked up but not filled in
     * onBindViewHolder.
     */
    public final class CarManageViewHolder extends RecyclerView.ViewHolder {
        ImageView carImage, bindCardButton;
        TextView plateText, fleetText, typeText, driverText;

        public CarManageViewHolder(View itemView) {
            super(itemView);
            carImage = (ImageView) itemView.findViewById(R.id.img_tox_car_manage_item);
            bindCardButton = (ImageView) itemView.findViewById(R.id.tv_bind_card);
            plateText = (TextView) itemView.findViewById(R.id.tv_chepaihao_car_manage_item);
            fleetText = (TextView) itemView.findViewById(R.id.tv_chedui_cm_item);
            typeText = (TextView) itemView.findViewById(R.id.tv_car_type_cm_item);
            driverText = (TextView) itemView.findViewById(R.id.tv_driver_name_cm_item);
        }
    }

    public interface CarManageItemListener {

        void onItemClick(int position);

        void onBindCardClick(int position);

        void onItemLongClick(int position);
    }

}
