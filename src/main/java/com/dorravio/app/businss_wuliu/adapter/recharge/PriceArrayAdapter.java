/*
 * Lists fixed recharge amounts from a String array as selectable tiles. A tap does not change the
 * selection here: onClick only reports the tapped position to the PriceSelectListener, and the
 * highlighted row changes only when outside code writes selectedIndex and rebinds the rows.
 * onBindViewHolder styles each row from selectedIndex alone: the chosen row blue with a check and
 * the others grey, or all blue without checks when nothing is chosen.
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

public final class PriceArrayAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    String[] prices;
    /**
     * 是否有选中的充值金额
     */
    boolean hasSelection;
    /**
     * 选中的充值金额索引
     */
    public int selectedIndex = -1;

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
        h.priceText.setText(prices[position]);

        // The boxed position stored here is what onClick unboxes and reports.
        h.itemView.setTag(position);
        h.itemView.setOnClickListener(this);

        // 判断是否有选中item
        hasSelection = false;
        // The loop body ignores i, so it only repeats the same test.
        for (int i = 0; i < prices.length; i++) {
            if (-1 != selectedIndex) {
                hasSelection = true;
            }
        }

        // Example with selectedIndex 2: row 2 gets blue text, bg_item_price and a visible selected
        // check, while rows 0 and 1 get grey text and bg_item_price2. With -1 every row takes the
        // blue, unchecked look.
        if (position == selectedIndex) {
            h.priceText2.setTextColor(Color.parseColor("#1392D7"));
            h.priceText.setTextColor(Color.parseColor("#1392D7"));
            h.background.setBackgroundResource(R.drawable.bg_item_price);
            h.checkIcon.setSelected(true);
            h.checkIcon.setVisibility(View.VISIBLE);
        } else {
            if (hasSelection) {
                h.priceText2.setTextColor(Color.parseColor("#DCDCDC"));
                h.priceText.setTextColor(Color.parseColor("#DCDCDC"));
                h.background.setBackgroundResource(R.drawable.bg_item_price2);
            } else {
                h.priceText2.setTextColor(Color.parseColor("#1392D7"));
                h.priceText.setTextColor(Color.parseColor("#1392D7"));
                h.background.setBackgroundResource(R.drawable.bg_item_price);
            }
            // Clearing the check matters because a recycled view may come from the previously
            // selected row.
            h.checkIcon.setSelected(false);
            h.checkIcon.setVisibility(View.GONE);
        }
    }


    public PriceArrayAdapter(String[] prices) {
        this.prices = prices;
    }

    @Override public int getItemCount() {
        return prices.length;
    }

    /**
     * Only the position is reported; with no listener a tap does nothing.
     */
    @Override public void onClick(View v) {
        if (listener != null) {
            listener.onPriceSelected((Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(PriceSelectListener listener) {
        this.listener = listener;
    }

    public interface PriceSelectListener {
        public void onPriceSelected(int position);
    }

}
