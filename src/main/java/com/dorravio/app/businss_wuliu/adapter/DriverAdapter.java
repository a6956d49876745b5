/*
 * Lists drivers and their vehicles (DriverCarInfo) in a RecyclerView and reports both taps and
 * long presses by row position. onBindViewHolder fills in the plate, fleet, licensed vehicle type,
 * name and address, shows a bound or unbound status from the driver's custom id, and stores the
 * position as the row's tag. onClick and onLongClick read that tag and forward it to the
 * OnDriverClickListener given to setOnItemClickListener.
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

public final class DriverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    LayoutInflater inflater;
    Context        context;
    List<DriverCarInfo> items;
    private OnDriverClickListener listener;

    public DriverAdapter(Context context, List<DriverCarInfo> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // A null list is reported as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DriverHolder itemViewHolder = new DriverHolder(inflater.inflate(R.layout
                .driver_fg_adapter_item, parent, false));
        return itemViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DriverHolder itemViewHolder = (DriverHolder) holder;
        DriverCarInfo driverCarInfo = items.get(position);

        // The tag is the only link from a tapped view back to its row, and both click handlers
        // cast it to Integer.
        itemViewHolder.itemView.setTag(position);
        itemViewHolder.itemView.setOnClickListener(this);
        itemViewHolder.itemView.setOnLongClickListener(this);

        // A null entry leaves the holder's texts as the recycled holder last set them.
        if (driverCarInfo != null) {
            itemViewHolder.plateText.setText("车牌: " + StringUtils.stringOrDefault(driverCarInfo
                    .getCAR_CODE(), ""));
            itemViewHolder.fleetText.setText(StringUtils.stringOrDefault(driverCarInfo
                    .getFleet_name(), ""));
            itemViewHolder.typeText.setText("准驾车型：" + StringUtils.stringOrDefault(driverCarInfo
                    .getTYPE_NAME(), ""));
            itemViewHolder.nameText.setText(StringUtils.stringOrDefault(driverCarInfo
                    .getDRIVER_NAME(), ""));
            itemViewHolder.addressText.setText(StringUtils.stringOrDefault(driverCarInfo
                    .getDRIVER_ADDRESS(), ""));

            // An id of 0 is shown as unbound; any other value, including a negative one, is shown
            // as bound.
            if (driverCarInfo.getDriver_custom_id() == 0) {
                itemViewHolder.bindStatusText.setText("未绑定");
            } else {
                itemViewHolder.bindStatusText.setText("已绑定");
            }
        }
    }

    public final void setOnItemClickListener(OnDriverClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (this.listener != null) {
            // Only taps on a view with id rl_item_driveritem reach the listener. The item view is
            // the only view registered for clicks here, so its id in the layout decides whether
            // taps are forwarded.
            if (v.getId() == R.id.rl_item_driveritem) {
                listener.onItemClick((Integer) v.getTag());
            } else if (v.getId() == R.id.tv_yibind_item) {
                // 绑定状态的点击只读取位置，不做其他处理
                ((Integer) v.getTag()).intValue();
            }
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returning true marks the long press as consumed. With no listener the method returns
        // false, so the system can continue its default handling.
        if (this.listener != null) {
            listener.onItemLongClick((Integer) v.getTag());
            return true;
        }
        return false;
    }

    /**
     * Holds the row's views, which are found once when the holder is created.
     */
    public final class DriverHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView  plateText;
        TextView  fleetText;
        TextView  typeText;
        TextView  nameText;
        TextView  bindStatusText;
        TextView  addressText;

        public DriverHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.img_tox_driver_item);
            plateText = (TextView) view.findViewById(R.id.tv_chepaihao_driver_item);
            fleetText = (TextView) view.findViewById(R.id.tv_car_group_driver_item);
            typeText = (TextView) view.findViewById(R.id.tv_car_type_driver_item);
            nameText = (TextView) view.findViewById(R.id.tv_name_driver_item);
            bindStatusText = (TextView) view.findViewById(R.id.tv_yibind_item);
            addressText = (TextView) view.findViewById(R.id.tv_address_driver_item);
        }
    }

    /**
     * Both callbacks receive the adapter position captured at the row's last bind.
     */
    public interface OnDriverClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
