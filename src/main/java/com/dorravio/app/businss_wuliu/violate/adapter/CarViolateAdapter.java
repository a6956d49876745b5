/*
 * Shows one vehicle's violation summary per RecyclerView row. onCreateViewHolder inflates the item
 * layout and caches its four text views, and onBindViewHolder fills them from the TypedMap at that
 * position. Clicks go through this adapter's onClick, which hands the row's map to the registered
 * ItemClickListener.
 */
package com.dorravio.app.businss_wuliu.violate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.GlideImageLoader;

import java.util.List;

public final class CarViolateAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The list passed to the constructor is kept by reference, not copied, and a null list yields
     * zero rows.
     */
    List<TypedMap<String, Object>> items;
    Context                        context;
    LayoutInflater                 inflater;
    private ItemClickListener      itemClickListener;
    GlideImageLoader               helper;

    public interface ItemClickListener {
        void onItemClick(TypedMap<String, Object> abstractBusiness);

    }


    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view = inflater.inflate(R.layout.adapter_carviolate_item, parent, false);
        viewHolder = new CarViolateViewHolder(view);
        return viewHolder;
    }

    public class CarViolateViewHolder extends RecyclerView.ViewHolder {
        TextView carCodeView;
        TextView violateNumView;    // 违章次数
        TextView ticketView;        // 当前罚款
        TextView gradeView;         // 当前扣分

        public CarViolateViewHolder(View root) {
            super(root);
            this.carCodeView = (TextView) root.findViewById(R.id.tv_carcood_list);
            this.violateNumView = (TextView) root.findViewById(R.id.tv_violatenum_violateitem);
            this.ticketView = (TextView) root.findViewById(R.id.tv_ticket_violateitem);
            this.gradeView = (TextView) root.findViewById(R.id.tv_grade_violateitem);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarViolateViewHolder h = (CarViolateViewHolder) holder;
        TypedMap<String, Object> temp = items.get(position);
        // The listener must be set before rows are bound, because rows bound earlier get no click
        // handler until they are bound again. The row's map is stored as the view tag so that
        // onClick can recover it.
        if (itemClickListener != null) {
            h.itemView.setTag(temp);
            h.itemView.setOnClickListener(this);
        }

        h.carCodeView.setText(temp.getAllString("CAR_CODE"));
        // Integer counts are turned into text by string concatenation.
        h.violateNumView.setText(temp.getInteger("CAR_WARNING") + "");
        // Prefixes the yen sign to the fine, so a value of 200.0 displays as ¥200.0.
        h.ticketView.setText("\u00A5" + temp.getDouble("CAR_WARNING_PRICE"));
        h.gradeView.setText(temp.getInteger("CAR_WARNING_SCORE") + "");
    }

    public CarViolateAdapter(Context context, List<TypedMap<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        helper = GlideImageLoader.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Only a view with this id is dispatched, so the item layout's root must carry
        // rl_item_violatelist for row clicks to reach the listener.
        case R.id.rl_item_violatelist:
            TypedMap<String, Object> typedMap = (TypedMap<String, Object>) v.getTag();
            itemClickListener.onItemClick(typedMap);
            break;

        default:
            break;
        }
    }
}
