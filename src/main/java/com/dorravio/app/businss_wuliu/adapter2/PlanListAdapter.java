/*
 * Lists transport plans from TypedMaps in a RecyclerView and forwards edit, delete and row taps to
 * an OnPlanActionListener. Each row shows the plan name, a goods description, the total weight and
 * the driver rate. onBindViewHolder does all click wiring, and only when a listener is already
 * set. Each clickable view carries what its callback expects: plan_id_pri for edit, pk for delete
 * and the whole map for the row. onClick dispatches on the view id.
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
import com.dorravio.app.common.util.GlideImageLoader;

import java.util.List;

public final class PlanListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Kept by reference from the constructor and read by position at bind time.
     */
    List<TypedMap<String, Object>> items;
    LayoutInflater inflater;
    Context context;

    /**
     * Obtained through GlideImageLoader.getInstance with the adapter's context.
     */
    GlideImageLoader helper;

    //条目点击监听处理变量
    private OnPlanActionListener listener;
    public final class PlanListViewHolder extends RecyclerView.ViewHolder {
        TextView planName;
        TextView goodsType;
        TextView goodsWeight;
        TextView driverPrice;

        ImageView editIcon;
        ImageView deleteIcon;


        public PlanListViewHolder(View itemView) {
            super(itemView);

            planName = (TextView) itemView.findViewById(R.id.tv_planname_planitem);
            goodsType = (TextView) itemView.findViewById(R.id.tv_goodType_planlist);
            goodsWeight = (TextView) itemView.findViewById(R.id.tv_goodsweight_planlist);
            driverPrice = (TextView) itemView.findViewById(R.id.tv_driverprice_planlist);

            editIcon = (ImageView) itemView.findViewById(R.id.iv_edit_planlist);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete_planlist);
        }
    }
    public PlanListAdapter(Context context, List<TypedMap<String, Object>> items)
    {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        helper = GlideImageLoader.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        // A null list gives zero rows.
        return (items != null ? items.size() : 0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layout = inflater.inflate(R.layout.adapter_planlist_item, viewGroup, false);
        return new PlanListViewHolder(layout);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanListViewHolder viewHolder = (PlanListViewHolder)holder;
        final TypedMap<String, Object> plan = items.get(position);
        // Rows bound before a listener is set get no tags or click handlers until they are
        // rebound.
        if (this.listener != null){
            viewHolder.deleteIcon.setOnClickListener(this);
            viewHolder.editIcon.setOnClickListener(this);
            // Delete receives pk exactly as stored. Edit receives plan_id_pri, which onClick casts
            // to int, so that value must be an Integer.
            viewHolder.deleteIcon.setTag(plan.get("pk"));
            viewHolder.editIcon.setTag(plan.get("plan_id_pri"));
            viewHolder.itemView.setTag(plan);    //记录条目数据
            viewHolder.itemView.setOnClickListener(this);        //记录点击监听
        }

        viewHolder.planName.setText(plan.getAllString("plan_name"));
        // Builds the goods text from type_name and plan_goods_name and skips any empty part. Type
        // "Steel" and goods "Rebar" give "Steel Rebar"; type alone gives "Steel " with a trailing
        // space; neither leaves only the label.
        StringBuffer sb = new StringBuffer();
        if (!plan.getAllString("type_name").isEmpty())
        {
            sb.append(plan.getAllString("type_name") + " ");
        }
        if (!plan.getAllString("plan_goods_name").isEmpty())
        {
            sb.append(plan.getAllString("plan_goods_name"));
        }
        viewHolder.goodsType.setText("货物名称：" + sb );
        // The unit follows the number with no separator.
        viewHolder.goodsWeight.setText("货物总量：" + plan.getDoubleDecimalString("goods_weight") + plan.getAllString("goods_unit") );
        viewHolder.driverPrice.setText("司机运价：" + plan.getDoubleDecimalString("transport_price") + "元" );
    }
    @Override
    public final void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_edit_planlist:
                // Casting the Object tag to int unboxes it, so a tag that is not an Integer throws
                // ClassCastException here.
                listener.onEditClick((int) v.getTag());
                break;
            case R.id.iv_delete_planlist:
                listener.onDeleteClick(v.getTag());
                break;
            // The row case expects the item root to carry id rl_item_planlist and the map tag set
            // at bind time.
            case R.id.rl_item_planlist:
                listener.onItemClick((TypedMap<String, Object>) v.getTag());
                break;
        }
    }


    //条目点击监听事件
    public interface OnPlanActionListener {
        void onEditClick(int plan_id);
        void onItemClick(TypedMap<String, Object> data);
        void onDeleteClick(Object data);
    }
    public final void setOnItemClickListener(OnPlanActionListener listener) {
        this.listener = listener;
    }


}
