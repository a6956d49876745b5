/*
 * Shows vehicles to choose from in a RecyclerView. Each row gives the plate, fleet, vehicle type,
 * driver names, an in-transit or idle status, and a marker for selected entries. Each row's map is
 * stored as the item view's tag, and onClick hands that same map to the OnCarSelectListener. The
 * marker reads the map's "selectcar" flag at bind time, so it reflects the map only as of the
 * row's last bind.
 */
package com.dorravio.app.businss_wuliu.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.StringUtils;

import java.util.List;

public final class SelectCarAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Kept by reference from the constructor and read by position at bind time.
     */
    List<TypedMap<String, Object>> items;
    LayoutInflater inflater;
    Context context;

    //条目点击监听处理变量
    private OnCarSelectListener listener;

    public final class CarViewHolder extends RecyclerView.ViewHolder {
        TextView carCode ;
        TextView sendStatus;
        TextView motorcadeName;
        TextView motorcadeType;
        TextView driverName;
        /**
         * Shown or hidden together with carIcon as the selection marker.
         */
        TextView share1Text;
        ImageView carIcon;

        public CarViewHolder(View itemView) {
            super(itemView);

            carCode = (TextView) itemView.findViewById(R.id.tv_carcode_caritem);
            sendStatus = (TextView) itemView.findViewById(R.id.tv_sendstatus_caritem);
            motorcadeName = (TextView)itemView.findViewById(R.id.tv_motorcadename_caritem);
            motorcadeType = (TextView)itemView.findViewById(R.id.tv_motorcadetype_caritem);
            driverName = (TextView)itemView.findViewById(R.id.tv_drivername_caritem);
            share1Text = (TextView)itemView.findViewById(R.id.tv_share1_selectorder);
            carIcon = (ImageView)itemView.findViewById(R.id.iv_itemicon_selectcar);
        }
    }

    public SelectCarAdapter(Context context, List<TypedMap<String, Object>> items)
    {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // 条目数量信息（未输出）
        new StringBuilder("条目数量=").append(items == null ? 0 : items.size());
        // A null list gives zero rows.
        return (items != null ? items.size() : 0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layout = inflater.inflate(R.layout.adapter_selectcar_item, viewGroup, false);
        return new CarViewHolder(layout);
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarViewHolder viewHolder = (CarViewHolder)holder;

        TypedMap<String, Object> motorcode = items.get(position);
        viewHolder.itemView.setTag(motorcode);    //记录条目数据
        viewHolder.itemView.setOnClickListener(this);        //记录点击监听

        viewHolder.carCode.setText(motorcode.getAllString("CAR_CODE"));
        viewHolder.motorcadeName.setText(motorcode.getAllString("fleet_name"));
        viewHolder.motorcadeType.setText(motorcode.getAllString("TYPE_NAME"));
        // The driver text comes from StringUtils.driverNamesFromMap, which takes the whole map
        // rather than a single key.
        viewHolder.driverName.setText(StringUtils.driverNamesFromMap(motorcode));
        // equals(1) boxes 1 to an Integer, so only TRUCK_STATUS 1 counts as in transit; any other
        // value, such as 0 or 2, shows idle.
        if (motorcode.getInteger("TRUCK_STATUS").equals(1)) {
            viewHolder.sendStatus.setText("在途");
        }else {
            viewHolder.sendStatus.setText("空闲中");
        }
        // Both branches set visibility, so a recycled holder never keeps the marker of another
        // car.
        if (!motorcode.getBoolean("selectcar")) {
            viewHolder.carIcon.setVisibility(View.GONE);
            viewHolder.share1Text.setVisibility(View.GONE);
        }else {
            viewHolder.carIcon.setVisibility(View.VISIBLE);
            viewHolder.share1Text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View v) {
        // A tap is handled only when the id is rl_item_selectcar and a listener is set; otherwise
        // it is ignored. The map passed on is the object stored at bind time.
        if (v.getId() == R.id.rl_item_selectcar && listener != null) {
            TypedMap<String, Object> data = (TypedMap<String, Object>) v.getTag();
            listener.onCarSelected(data);
        }
    }

    //条目点击监听事件
    public interface OnCarSelectListener {
        void onCarSelected(TypedMap<String, Object> data);
    }

    public final void setOnItemClickListener(OnCarSelectListener listener) {
        this.listener = listener;
    }
}
