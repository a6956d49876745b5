/*
 * Binds recharge-card records into fixed rows with no fold state. Each bind copies one set of keys
 * into the holder's eight text views, prefixing the serial number with "流水号" and the amounts with
 * "¥". Rows are tagged with their position and route clicks to this adapter.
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

import java.util.List;

/**
 * 充值卡明细页面
 */
public final class CardDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    LayoutInflater inflater;
    List<TypedMap<String, Object>> items;
    Context context;

    interface OnItemClickListener {
    }

    private OnItemClickListener listener;

    public CardDetailAdapter(Context context, List<TypedMap<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as having no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardDetailViewHolder(inflater.inflate(R.layout.adapter_card_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardDetailViewHolder cardHolder = (CardDetailViewHolder) holder;
        TypedMap<String, Object> item = items.get(position);
        // The position tag is refreshed on each bind, so recycled holders keep a current index.
        cardHolder.itemView.setTag(position);
        cardHolder.itemView.setOnClickListener(this);
        // The prefix is joined to the code with no separator. For example, code "123" shows as
        // "流水号123".
        cardHolder.runNum.setText("流水号" + item.getAllString("RECHARGE_CODE"));
        cardHolder.statusText.setText(item.getAllString("RECHARGE_STATUS_NAME"));
        cardHolder.cardNum.setText(item.getAllString("RECHARGE_CARD_CODE"));
        cardHolder.payType.setText(item.getAllString("PAY_TYPE_NAME"));

        cardHolder.rechargeTime.setText(item.getAllString("RECHARGE_TIME"));
        // Both amounts go through getDoubleDecimalString before the "¥" prefix. The time, status
        // and operator are shown as plain strings.
        cardHolder.payMoney.setText("¥" + item.getDoubleDecimalString("CARD_RECHAGER_AMOUNT"));
        cardHolder.giveMoney.setText("¥" + item.getDoubleDecimalString("GROUP_RECHAGER_AWARD"));
        cardHolder.operator.setText(item.getAllString("RECHARGE_USER_NAME"));

    }

    /**
     * Caches the eight text views from adapter_card_detail once per inflated row.
     */
    final class CardDetailViewHolder extends RecyclerView.ViewHolder {
        TextView runNum;
        TextView statusText;
        TextView cardNum;
        TextView payType;
        TextView rechargeTime;

        TextView payMoney;
        TextView giveMoney;
        TextView operator;


        public CardDetailViewHolder(View v) {
            super(v);
            runNum = (TextView) v.findViewById(R.id.tv_runNum_billadapter);
            statusText = (TextView) v.findViewById(R.id.tv_statue_billadapter);
            cardNum = (TextView) v.findViewById(R.id.tv_cardNum2_billadapter);
            payType = (TextView) v.findViewById(R.id.tv_paytype2_billadapter);
            rechargeTime = (TextView) v.findViewById(R.id.tv_rechargetime2_billadapter);

            // The amount and operator views use the "_finance" ids from this layout, while the
            // other views use the "_billadapter" ids.
            payMoney = (TextView) v.findViewById(R.id.tv_paymoney2_finance);
            giveMoney = (TextView) v.findViewById(R.id.tv_givemoney2_finance);
            operator = (TextView) v.findViewById(R.id.tv_operator2_finance);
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
