/*
 * Renders settlement records as RecyclerView rows and reports row taps to one registered listener.
 * Each record is a TypedMap of order fields. onCreateViewHolder inflates the row, and the view
 * holder looks up its text views once. onBindViewHolder fills those views from the map at that
 * position and stores the map as the row's tag. onClick reads that tag back, turns the map into
 * JSON with Gson, and calls the listener method that matches status_id_pri 3 or 4. The listener
 * sits in one field that is read at click time, so replacing it affects every row at once.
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
import com.dorravio.app.common.util.TextJustifier;
import com.google.gson.Gson;

import java.util.List;

public final class OrderAccountAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The caller's list is kept by reference, not copied, so getItemCount and onBindViewHolder see
     * whatever it holds at the moment they run.
     */
    List<TypedMap<String, Object>> items;
    /**
     * Built from the constructor's context; besides inflating rows, its context supplies the
     * status colours in onBindViewHolder.
     */
    LayoutInflater inflater;

    //条目点击监听处理变量
    private OnItemClickListener listener;

    /**
     * Caches the row's views, found once per inflated layout, so rebinding a recycled row only
     * sets text, colour and visibility.
     */
    public final class OrderAccountViewHolder extends RecyclerView.ViewHolder {
        TextView orderNumber;
        TextView planName;
        TextView statusText;
        TextView loadAddress;
        TextView unloadAddress;
        TextView carrierLabel;
        TextView driverName;
        TextView plateLabel;
        TextView carCode;
        TextView unloadTime;

        /**
         * Shown only for settled records; the pending branch hides it.
         */
        TextView priceText;

        TextView freightText;


        public OrderAccountViewHolder(View itemView) {
            super(itemView);

            orderNumber = (TextView) itemView.findViewById(R.id.tv_ordernum_orderlist);
            planName = (TextView) itemView.findViewById(R.id.tv_planname_address);
            statusText = (TextView) itemView.findViewById(R.id.tv_statusname_orderlist);
            priceText = (TextView) itemView.findViewById(R.id.tv_sendMoney2_orderlist);
            loadAddress = (TextView) itemView.findViewById(R.id.tv_startproname_address);
            unloadAddress = (TextView) itemView.findViewById(R.id.tv_endproname_address);
            carrierLabel = (TextView) itemView.findViewById(R.id.tv_namet_orderlist);
            driverName = (TextView) itemView.findViewById(R.id.tv_name_orderlist);
            plateLabel = (TextView) itemView.findViewById(R.id.tv_carcoodt_orderlist);
            carCode = (TextView) itemView.findViewById(R.id.tv_carcood_orderlist);
            unloadTime = (TextView) itemView.findViewById(R.id.tv_unloadtime_orderlist);
            freightText = (TextView) itemView.findViewById(R.id.tv_sendmoney_orderlist);
        }
    }

    public OrderAccountAdapter(Context context, List<TypedMap<String, Object>> items)
    {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // 条目数量信息（未输出）
        new StringBuilder("条目数量=").append(items == null ? 0 : items.size());
        // A null list is treated as empty, giving zero rows.
        return (items != null ? items.size() : 0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while RecyclerView does the attaching itself.
        View layout = inflater.inflate(R.layout.adapter_orderaccount_item, viewGroup, false);
        return new OrderAccountViewHolder(layout);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OrderAccountViewHolder holder = (OrderAccountViewHolder)viewHolder;

        TypedMap<String, Object> orderAccount = items.get(i);
        // onClick casts this tag back to the record, so the tag must stay the whole map.
        holder.itemView.setTag(orderAccount);    //记录条目数据
        // One adapter instance handles every row; rows are told apart by their tag, not by
        // separate listeners.
        holder.itemView.setOnClickListener(this);        //记录点击监听

        // "待结算"状态
        if(orderAccount.getInteger("status_id_pri").intValue() == 3){
            holder.priceText.setVisibility(View.GONE);
            holder.statusText.setText("待结算");
            holder.statusText.setTextColor(inflater.getContext().getResources().getColor(R.color.color_02C97E));
            // Pending rows label total_price as the estimated fee; settled rows show the same
            // field as the actual fee.
            holder.freightText.setText("预计费用：" + orderAccount.getDoubleDecimalString("total_price") + "元");
            holder.unloadTime.setText("卸货时间：" + orderAccount.getAllString("unload_time"));
        }
        // "已结算"状态
        else if(orderAccount.getInteger("status_id_pri").intValue() == 4){
            holder.statusText.setText("已结算");
            holder.statusText.setTextColor(inflater.getContext().getResources().getColor(R.color.color_81A5E7));
            // Set back to visible explicitly, because a holder recycled from a pending row arrives
            // with this view hidden.
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText("¥ " + orderAccount.getDoubleDecimalString("total_price") + "元");
            holder.freightText.setText("实际费用：" + orderAccount.getDoubleDecimalString("total_price") + "元");
            // Settled rows put finish_time in the slot where pending rows show unload_time.
            holder.unloadTime.setText("结算时间："+ orderAccount.getAllString("finish_time"));
        }

        holder.orderNumber.setText("单号：" + orderAccount.getAllString("plan_order_num"));
        // The goods name is added after a slash only when it is non-empty: plan "A" with goods "B"
        // gives "A/B", and with empty goods just "A".
        holder.planName.setText(orderAccount.getAllString("plan_name")
                + (orderAccount.getAllString("order_goods_name").isEmpty() ? "" : "/" + orderAccount.getAllString("order_goods_name")));
        holder.loadAddress.setText(orderAccount.getAllString("load_province_name")+" "+orderAccount.getAllString("load_city_name"));
        holder.unloadAddress.setText(orderAccount.getAllString("unload_province_name")+" "+orderAccount.getAllString("unload_city_name"));
        holder.driverName.setText("：" + orderAccount.getAllString("driver_name"));
        // Both fixed labels go through TextJustifier.justifyText with the same width argument, 4,
        // so they are formatted alike.
        holder.carrierLabel.setText(TextJustifier.justifyText("承运人",4));
        holder.plateLabel.setText(TextJustifier.justifyText("车牌号",4));
        holder.carCode.setText("：" + orderAccount.getAllString("CAR_CODE"));
    }

    @Override
    public final void onClick(View v) {
        // Only a view with id ll_item_orderlist is handled, and its tag is expected to be the map
        // stored by onBindViewHolder.
        if(v.getId() == R.id.ll_item_orderlist){
            TypedMap<String, Object> orderAccount = (TypedMap<String, Object>) v.getTag();
            // These are two separate ifs, but a status cannot be both 3 and 4, so at most one
            // callback runs and any other status triggers none. Both callbacks receive the record
            // as a JSON string.
            if (orderAccount.getInteger("status_id_pri").intValue() == 3) {
                listener.onStatusPending(new Gson().toJson(orderAccount));
            }
            if (orderAccount.getInteger("status_id_pri").intValue() == 4) {
                listener.onStatusSettled(new Gson().toJson(orderAccount));
            }
        }
    }


    //条目点击监听事件
    public interface OnItemClickListener {
        void onStatusPending(String data);
        void onStatusSettled(String data);

    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


}
