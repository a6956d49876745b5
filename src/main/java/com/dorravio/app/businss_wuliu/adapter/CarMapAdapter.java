/*
 * Shows vehicle entries (DriverCarInfo) as cards in a RecyclerView and reports taps by row
 * position. Each bound row gets its adapter position stored as the item view's tag and the adapter
 * itself as click listener. onClick reads that tag back and passes it to the OnCarClickListener
 * set through setOnItemClickListener. Rows show the car code, fleet name, position text and the
 * driver names built by StringUtils.driverNames.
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

public final class CarMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    LayoutInflater inflater;
    Context        context;
    List<DriverCarInfo> items;
    private OnCarClickListener listener;

    public CarMapAdapter(Context context, List<DriverCarInfo> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        new StringBuilder().append("条目数量=")
                .append(items == null ? 0 : items.size());
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        return items != null ? items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarHolder itemViewHolder = new CarHolder(inflater.inflate(R.layout.map_bottom_car, parent,
                false));
        return itemViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarHolder itemViewHolder = (CarHolder) holder;
        DriverCarInfo carItemInfo = items.get(position);

        // The position is captured at bind time, so if rows are inserted or removed without a
        // rebind, a tap reports the old position.
        itemViewHolder.itemView.setTag(position);
        itemViewHolder.itemView.setOnClickListener(this);

        // A null element still gets a tag and listener but keeps whatever text a recycled holder
        // last showed.
        if (carItemInfo != null) {
            itemViewHolder.carNumText.setText(StringUtils.stringOrDefault(carItemInfo
                    .getCAR_CODE(), ""));
            itemViewHolder.groupText.setText(StringUtils.stringOrDefault(carItemInfo
                    .getFleet_name(), ""));
            // This is the only field here given a non-empty default message for
            // StringUtils.stringOrDefault.
            itemViewHolder.addressText.setText(StringUtils.stringOrDefault(carItemInfo
                    .getCAR_POSITON(), "未获取到位置信息"));
            itemViewHolder.driverNameText.setText(StringUtils.driverNames(carItemInfo));
        }
    }

    public final void setOnItemClickListener(OnCarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Taps before a listener is set are ignored, and the tag cast relies on onBindViewHolder
        // having stored an Integer.
        if (listener != null) {
            listener.onItemClick((Integer) v.getTag());
        }
    }

    public final class CarHolder extends RecyclerView.ViewHolder {

        TextView carNumText;
        TextView groupText;
        TextView addressText;
        TextView driverNameText;

        public CarHolder(View view) {
            super(view);
            carNumText = (TextView) view.findViewById(R.id.tv_car_num_id);
            groupText = (TextView) view.findViewById(R.id.tv_car_group_id);
            addressText = (TextView) view.findViewById(R.id.tv_address_id);
            driverNameText = (TextView) view.findViewById(R.id.tv_driver_name_id);
        }
    }

    public interface OnCarClickListener {
        void onItemClick(int position);
    }
}
