/*
 * Shows search-result orders, each held as a TypedMap, as rows with the car code and a labelled
 * order number, both read by key through getAllString. The row click handler is attached only if a
 * listener was set when the row was bound, and it forwards the whole map to the listener.
 */
package com.dorravio.app.businss_wuliu.adapter4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;

import java.util.List;

public final class SearchOrderAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    LayoutInflater inflater;
    /**
     * Held by reference; a null list gives zero rows.
     */
    List<TypedMap<String, Object>> orders;
    Context context;
    private OnSearchOrderItemClickListener listener;

    public SearchOrderAdapter(Context context, List<TypedMap<String, Object>> orders) {
        inflater = LayoutInflater.from(context);
        this.orders = orders;
        this.context=context;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchOrderViewHolder(inflater.inflate(R.layout.adapter_search_order, parent, false));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchOrderViewHolder vHolder = (SearchOrderViewHolder)holder;
        TypedMap<String, Object> order = orders.get(position);
        // Rows bound before a listener is set get neither a tag nor a click handler until they are
        // bound again.
        if (listener != null) {
            vHolder.itemView.setTag(order);
            vHolder.itemView.setOnClickListener(this);
        }
        // The keys are used exactly as written, one in upper case and one in lower case, so the
        // maps must carry them in that form.
        vHolder.tvCarCode.setText(order.getAllString("CAR_CODE"));
        vHolder.tvOrderNum.setText("单号：" + order.getAllString("plan_order_num"));
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void onClick(View v) {
        // Runs only through a handler attached while a listener was set, and only for the row root
        // id rl_plan_home.
        switch (v.getId()) {
            // The tag is the TypedMap stored at bind time, so this unchecked cast matches what was
            // put there.
            case R.id.rl_plan_home: listener.onItemClick((TypedMap<String, Object>) v.getTag());
                break;
        }
    }

    public interface OnSearchOrderItemClickListener {

        /**
         * Receives the whole order map of the tapped row, not a position.
         */
        void onItemClick(TypedMap<String, Object> model);

    }

    public void setOnItemClickListener(OnSearchOrderItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the two text views once per created row.
     */
    public final class SearchOrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * adapter_search_order.xml
         */
         TextView tvCarCode;
         TextView tvOrderNum;
       

        public SearchOrderViewHolder(View view) {
            super(view);
            tvCarCode = (TextView) view.findViewById(R.id.tv_carcood_searchorder);
            tvOrderNum = (TextView) view.findViewById(R.id.tv_ordernum_searchorder);
        }
        
    }
}
