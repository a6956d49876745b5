/*
 * Shows DriverCarInfo entries as driver cards in a RecyclerView and reports taps by row position.
 * onBindViewHolder writes the plate, fleet, driver address, driver name, licensed vehicle type and
 * binding status into a DriverMapHolder. It also stores the position as the item view's tag, and
 * onClick hands that position to the OnDriverMapClickListener set through setOnItemClickListener.
 */
package com.dorravio.app.businss_wuliu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.util.StringUtils;

import java.util.List;

public final class DriverMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    LayoutInflater inflater;
    Context        context;
    List<DriverCarInfo> items;
    private OnDriverMapClickListener listener;

    public DriverMapAdapter(Context context, List<DriverCarInfo> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent and attachToRoot false, because RecyclerView attaches the view
        // itself.
        DriverMapHolder itemViewHolder = new DriverMapHolder(inflater.inflate(R.layout
                .map_bottom_driver, parent, false));
        return itemViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DriverMapHolder itemViewHolder = (DriverMapHolder) holder;
        DriverCarInfo carItemInfo = items.get(position);

        // Tag and listener are set on every bind, so a recycled holder does not report the
        // position of an earlier row.
        itemViewHolder.itemView.setTag(position);
        itemViewHolder.itemView.setOnClickListener(this);

        // A null element leaves the holder showing the texts of the row it last displayed.
        if (carItemInfo != null) {
            itemViewHolder.carNumText.setText("车牌:" + StringUtils.stringOrDefault(carItemInfo
                    .getCAR_CODE(), ""));
            itemViewHolder.groupText.setText(StringUtils.stringOrDefault(carItemInfo
                    .getFleet_name(), ""));
            itemViewHolder.addressText.setText(StringUtils.stringOrDefault(carItemInfo
                    .getDRIVER_ADDRESS(), ""));

            itemViewHolder.driverNameText.setText(StringUtils.stringOrDefault(carItemInfo
                    .getDRIVER_NAME(), ""));

            itemViewHolder.typeText.setText("准驾车型：" + StringUtils.stringOrDefault(carItemInfo
                    .getTYPE_NAME(), ""));

            // For example, a driver_custom_id of 0 shows 未绑定 and 42 shows 已绑定.
            if (carItemInfo.getDriver_custom_id() == 0) {
                itemViewHolder.statusText.setText("未绑定");
            } else {
                itemViewHolder.statusText.setText("已绑定");
            }
        }
    }

    public final void setOnItemClickListener(OnDriverMapClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Taps before a listener is registered are ignored, and the cast relies on the Integer tag
        // written at bind time.
        if (listener != null) {
            listener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * View references are found once per inflated row. typeText uses tv_car_type_id, and
     * statusText uses the tv_yibind_item id also found by DriverAdapter's holder.
     */
    public final class DriverMapHolder extends RecyclerView.ViewHolder {

        TextView carNumText;
        TextView groupText;
        TextView addressText;
        TextView driverNameText;
        TextView statusText;

        TextView typeText;

        public DriverMapHolder(View view) {
            super(view);
            carNumText = (TextView) view.findViewById(R.id.tv_car_num_id);
            groupText = (TextView) view.findViewById(R.id.tv_car_group_id);
            addressText = (TextView) view.findViewById(R.id.tv_address_id);
            driverNameText = (TextView) view.findViewById(R.id.tv_driver_name_id);
            statusText = (TextView) view.findViewById(R.id.tv_yibind_item);
            typeText = (TextView) view.findViewById(R.id.tv_car_type_id);
        }
    }

    public interface OnDriverMapClickListener {
        void onItemClick(int position);
    }
}
