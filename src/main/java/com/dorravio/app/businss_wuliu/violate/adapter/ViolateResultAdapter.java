/*
 * Shows one violation record per RecyclerView row. onCreateViewHolder inflates the result layout
 * and caches five text views. onBindViewHolder copies the time, location, reason, fines and
 * penaltyPoint entries of that position's TypedMap into them.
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

public final class ViolateResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Kept by reference from the constructor, so later changes to the caller's list show once the
     * adapter is notified; a null list gives zero rows.
     */
    List<TypedMap<String, Object>> items;
    Context                        context;
    LayoutInflater                 inflater;
    private ResultClickListener    resultClickListener;
    GlideImageLoader               helper;

    /**
     * Declares no methods, so setting one only decides whether rows get a click handler in
     * onBindViewHolder.
     */
    public interface ResultClickListener {
    }


    public void setOnItemClickListener(ResultClickListener onItemClickListener) {
        this.resultClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view = inflater.inflate(R.layout.adapter_result_violate, parent, false);
        viewHolder = new ViolateResultViewHolder(view);
        return viewHolder;
    }

    public class ViolateResultViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;   // 时间
        TextView addressView;   // 地址
        TextView causeView;     // 原因
        TextView fineView;      // 罚款
        TextView pointsView;    // 扣分

        public ViolateResultViewHolder(View root) {
            super(root);
            this.timeView = (TextView) root.findViewById(R.id.tv_time_result);
            this.addressView = (TextView) root.findViewById(R.id.tv_address_result);
            this.causeView = (TextView) root.findViewById(R.id.tv_cause_reuslt);
            this.fineView = (TextView) root.findViewById(R.id.fakuan2);
            this.pointsView = (TextView) root.findViewById(R.id.koufen2);

        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViolateResultViewHolder h = (ViolateResultViewHolder) holder;
        TypedMap<String, Object> temp = items.get(position);
        // A row gets this adapter as its click handler and its map as the tag only if a listener
        // was set before the row was bound.
        if (resultClickListener != null) {
            h.itemView.setTag(temp);
            h.itemView.setOnClickListener(this);
        }


        // Each value is read with getAllString and shown as given, so fines carry no currency sign
        // or number formatting here, unlike the fine column in CarViolateAdapter.
        h.timeView.setText(temp.getAllString("time"));    // 时间
        h.addressView.setText(temp.getAllString("location"));    // 地址
        h.causeView.setText(temp.getAllString("reason"));     // 原因
        h.fineView.setText(temp.getAllString("fines"));      // 罚款金额
        h.pointsView.setText(temp.getAllString("penaltyPoint")); // 扣分
    }

    public ViolateResultAdapter(Context context, List<TypedMap<String, Object>> items) {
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
        case R.id.rl_item_violatelist:
            v.getTag();
            break;

        default:
            break;
        }
    }
}
