/*
 * Binds recharge orders into fixed rows: order number, status, amount, card balance, card number
 * and order time. Labels for the balance and the card are padded through TextJustifier. Values are
 * copied from fixed keys on each bind, so nothing is carried between rows. Clicks come back to
 * this adapter.
 */
package com.dorravio.app.businss_wuliu.adapter3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.TextJustifier;

import java.util.List;

/**
 * 充值订单列表
 */
public final class CardItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    LayoutInflater inflater;
    List<TypedMap<String, Object>> items;
    Context context;

    interface OnItemClickListener {
    }

    private OnItemClickListener listener;

    public CardItemAdapter(Context context, List<TypedMap<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardItemViewHolder(inflater.inflate(R.layout.adapter_cardzhetc_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardItemViewHolder cardHolder = (CardItemViewHolder) holder;
        TypedMap<String, Object> item = items.get(position);
        // The position is stored on the row view on every bind, so a recycled holder points at its
        // current item.
        cardHolder.itemView.setTag(position);
        cardHolder.itemView.setOnClickListener(this);
        // The order code is shown after the "订单号:" prefix.
        cardHolder.orderNum.setText("订单号:" + item.getAllString("RECHARGE_CODE"));
        cardHolder.statusText.setText(item.getAllString("STATUS_NAME"));
        // The order amount is formatted with getDoubleDecimalString, but the balance below is read
        // with getAllString. The two amounts can show in different forms.
        cardHolder.orderAmount.setText("¥" + item.getDoubleDecimalString("ORDER_AMOUNT"));
        // Both labels are padded to width 4 through TextJustifier, so "余额" and "卡号" line up.
        cardHolder.residueLabel.setText(TextJustifier.justifyText("余额", 4));
        cardHolder.residueValue.setText("¥" + item.getAllString("CARD_BALANCE"));
        cardHolder.cardNumLabel.setText(TextJustifier.justifyText("卡号", 4));
        cardHolder.cardNum.setText(item.getAllString("CARD_NUM"));
        cardHolder.orderTime.setText(item.getAllString("ORDER_TIME"));
    }

    /**
     * Caches the row's eight text views once per inflated row.
     */
    final class CardItemViewHolder extends RecyclerView.ViewHolder {
        TextView orderNum;
        TextView statusText;
        TextView orderAmount;
        TextView residueLabel;
        TextView residueValue;
        TextView cardNumLabel;
        TextView cardNum;
        TextView orderTime;


        public CardItemViewHolder(View v) {
            super(v);
            // The field names differ from the layout ids: orderNum is tv_runNum_billadapter and
            // orderAmount is tv_paymoney2_billadapter. Both must be changed together with
            // adapter_cardzhetc_item.
            orderNum = (TextView) v.findViewById(R.id.tv_runNum_billadapter);
            statusText = (TextView) v.findViewById(R.id.tv_statue_billadapter);
            orderAmount = (TextView) v.findViewById(R.id.tv_paymoney2_billadapter);
            residueLabel = (TextView) v.findViewById(R.id.tv_residuemoney_billadapter);

            residueValue = (TextView) v.findViewById(R.id.tv_residuemoney2_billadapter);
            cardNumLabel = (TextView) v.findViewById(R.id.tv_cardNum_billadapter);
            cardNum = (TextView) v.findViewById(R.id.tv_cardNum2_billadapter);
            orderTime = (TextView) v.findViewById(R.id.tv_rechargetime2_billadapter);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
    }
}
