/*
 * Lists recharge amounts from TypedMap rows as tiles of which at most one can be chosen by
 * tapping. Each row's boolean select entry records the choice and allUnselected records whether
 * any row is chosen; onClick updates both, tells the PriceSelectListener the chosen price, or 0
 * after a deselect, and rebinds every row. onBindViewHolder reads allUnselected first and looks at
 * the select flags only when it is false.
 */
package com.dorravio.app.businss_wuliu.adapter.recharge;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;

import java.util.List;

public final class PriceListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    List<TypedMap<String, Object>> items;
    /*是否都未选中*/
    boolean allUnselected = true;

    private PriceSelectListener listener;

    final class PriceViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout background;
        private TextView priceText;
        private TextView priceText2;
        private ImageView checkIcon;

        public PriceViewHolder(View itemView) {
            super(itemView);
            background = (RelativeLayout) itemView.findViewById(R.id.rl_item_recharge_price);
            priceText = (TextView) itemView.findViewById(R.id.tv_item_recharge_price);
            priceText2 = (TextView) itemView.findViewById(R.id.tv_item_recharge_price2);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_item_recharge_choose);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recharge_item_choose_price, parent, false);
        return new PriceViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PriceViewHolder h = (PriceViewHolder) holder;
        TypedMap<String, Object> item = items.get(position);
        // The price is shown through getAllString but reported through getInteger in onClick, so
        // the entry must also read as an integer there.
        h.priceText.setText("" + item.getAllString("price"));

        h.itemView.setTag(position);
        h.itemView.setOnClickListener(this);

        // When nothing is chosen every row takes the blue, unchecked look; otherwise the chosen
        // row is blue with a check and the rest are grey.
        if (allUnselected) {
            h.priceText2.setTextColor(Color.parseColor("#1392D7"));
            h.priceText.setTextColor(Color.parseColor("#1392D7"));
            h.background.setBackgroundResource(R.drawable.bg_item_price);
            h.checkIcon.setSelected(false);
            h.checkIcon.setVisibility(View.GONE);
        } else {
            if (item.getBoolean("select")) {
                h.priceText2.setTextColor(Color.parseColor("#1392D7"));
                h.priceText.setTextColor(Color.parseColor("#1392D7"));
                h.background.setBackgroundResource(R.drawable.bg_item_price);
                h.checkIcon.setSelected(true);
                h.checkIcon.setVisibility(View.VISIBLE);
            } else {
                h.priceText2.setTextColor(Color.parseColor("#DCDCDC"));
                h.priceText.setTextColor(Color.parseColor("#DCDCDC"));
                h.background.setBackgroundResource(R.drawable.bg_item_price2);
                h.checkIcon.setSelected(false);
                h.checkIcon.setVisibility(View.GONE);
            }
        }
    }

    public PriceListAdapter(List<TypedMap<String, Object>> items) {
        this.items = items;
    }

    @Override public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * With no listener set, taps change nothing, not even the select flags.
     */
    @Override public void onClick(View v) {
        if (listener != null) {
            int position = (int) v.getTag();
            TypedMap<String, Object> item = items.get(position);
            // Example with prices 50 and 100: tapping 100 clears all flags, marks 100, reports 100
            // and greys 50; tapping 100 again clears its flag, sets allUnselected and reports 0,
            // so both tiles return to blue.
            if (!item.getBoolean("select")) {
                // Clearing every flag first keeps at most one row selected.
                for (TypedMap<String, Object> it : items) {
                    it.put("select", false);
                }
                allUnselected = false;
                item.put("select", true);
                listener.onPriceSelected(item.getInteger("price"));
            } else {
                allUnselected = true;
                item.put("select", false);
                listener.onPriceSelected(0);
            }
            // A full rebind is needed because the former choice and every other row change
            // appearance too.
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(PriceSelectListener l) {
        this.listener = l;
    }

    public interface PriceSelectListener {
        public void onPriceSelected(int price);
    }

}
