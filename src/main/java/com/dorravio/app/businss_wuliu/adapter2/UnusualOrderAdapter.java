/*
 * Shows orders from a list of TypedMap records, one RecyclerView row each. Each row shows the
 * order number, the loading and unloading province and city, the goods, the group name and the
 * cancel time. Each bound row's root view is tagged with its map and routed to onClick, which
 * passes that map to the registered OrderClickListener.
 */
package com.dorravio.app.businss_wuliu.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;

import java.util.List;

/**
 * 异常订单适配器
 */

public final class UnusualOrderAdapter extends RecyclerView.Adapter<UnusualOrderAdapter.OrderViewHolder> implements View.OnClickListener {
    LayoutInflater inflater;
    List<TypedMap<String, Object>> items;
    private OrderClickListener listener;


    @Override
    public final OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(inflater.inflate(R.layout.adapter_unusualorderlist_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(OrderViewHolder holder, int position) {
        // The row carries its own map as a tag, so onClick can recover the order without tracking
        // positions.
        TypedMap<String, Object> plan = items.get(position);
        holder.itemView.setTag(plan);
        holder.itemView.setOnClickListener(this);
        holder.orderNum.setText("单   号：" + plan.getAllString("plan_order_num"));// 订单单号
        // The loading place uses province_name and city_name, and the unloading place uses their
        // _unload variants, each pair joined by one space.
        holder.startPlace.setText(plan.getAllString("province_name") + " " + plan.getAllString("city_name"));
        holder.endPlace.setText(plan.getAllString("province_name_unload") + " " + plan.getAllString("city_name_unload"));
        holder.goodsText.setText(plan.getAllString("goods_type_name") + " " + plan.getAllString("order_goods_name"));
        holder.companyName.setText(plan.getAllString("GROUP_NAME"));
        holder.cancelTime.setText("取消时间：" + plan.getAllString("cancel_time"));
    }


    public UnusualOrderAdapter(Context context, List<TypedMap<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows.
        int count = items == null ? 0 : items.size();
        new StringBuilder("条目数量=").append(count);
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onClick(View v) {
        // Only taps on the row root are forwarded. The listener is called without a null check, so
        // it must be set before a row can be tapped.
        if (v.getId() == R.id.ll_item_orderlist) {//查看订单详情
            listener.onOrderClick((TypedMap<String, Object>) v.getTag());
        }

    }

    /**
     * Looks up the six text views once per inflated row.
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderNum;
        TextView startPlace;
        TextView endPlace;
        TextView goodsText;
        TextView companyName;
        TextView cancelTime;

        public OrderViewHolder(View view) {
            super(view);
            orderNum = (TextView) view.findViewById(R.id.tv_ordernum_orderlist);
            startPlace = (TextView) view.findViewById(R.id.tv_startproname_address);
            endPlace = (TextView) view.findViewById(R.id.tv_endproname_address);
            goodsText = (TextView) view.findViewById(R.id.tv_goodsname_orderlist);
            companyName = (TextView) view.findViewById(R.id.tv_company_orderlist);
            cancelTime = (TextView) view.findViewById(R.id.tv_closetime_orderlist);
        }
    }

    /**
     * onClick reads this field on every tap, so replacing the listener takes effect immediately
     * for all rows.
     */
    public final void setOnItemClickListener(OrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped order's map exactly as it was bound.
     */
    public interface OrderClickListener {
        void onOrderClick(TypedMap<String, Object> order);
    }
}
