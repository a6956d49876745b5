/*
 * Binds consumption detail records into fixed rows. Each row has a bill header (serial number,
 * status, card, pay type, car and time) and a goods part (name, quantity, total and discount).
 * Every bind writes all the holder's views from fixed map keys, so a recycled holder keeps nothing
 * from its last row. Rows are tagged with their position and send clicks to this adapter.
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
 * 消费列表 - 消费明细
 */
public final class ConsumeCardAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    LayoutInflater inflater;
    List<TypedMap<String, Object>> items;
    Context context;

    interface OnItemClickListener {
    }

    private OnItemClickListener listener;

    public ConsumeCardAdapter(Context context, List<TypedMap<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is read as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row comes from adapter_consumecard_detail, not attached to the parent, since the
        // RecyclerView adds it itself.
        return new ConsumeCardViewHolder(inflater.inflate(R.layout.adapter_consumecard_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConsumeCardViewHolder payHolder = (ConsumeCardViewHolder) holder;
        TypedMap<String, Object> item = items.get(position);
        // The position tag is rewritten on each bind so a click maps to the current item.
        payHolder.itemView.setTag(position);
        payHolder.itemView.setOnClickListener(this);
        // The serial number is joined straight onto "流水号" with no separator.
        payHolder.runNum.setText("流水号" + item.getAllString("CONSUME_BILL_CODE"));
        // Keys mix cases: status_name and the goods keys are lowercase, while the bill keys are
        // uppercase. A lookup only matches when the case agrees with the data.
        payHolder.statusText.setText(item.getAllString("status_name"));
        payHolder.cardNum.setText(item.getAllString("CONSUME_CARD_CODE"));
        payHolder.payType.setText(item.getAllString("PAY_TYPE_NAME"));
        // The car label is fixed text padded to width 4, and the plate itself comes from
        // CONSUME_CAR_CODE.
        payHolder.carCode.setText(TextJustifier.justifyText("车牌号", 4));

        payHolder.carCodeValue.setText(item.getAllString("CONSUME_CAR_CODE"));
        payHolder.rechargeTime.setText(item.getAllString("CONSUME_TIME"));
        // Name is read as plain text; quantity goes through getDoubleDecimalString, the same call
        // used for the price keys.
        payHolder.goodsName.setText(item.getAllString("good_name"));
        payHolder.goodsNum.setText(item.getDoubleDecimalString("good_nums"));
        // The total and the discount are both formatted with getDoubleDecimalString and then
        // prefixed with "¥".
        payHolder.payMoney.setText("¥" + item.getDoubleDecimalString("total_price"));
        payHolder.discountMoney.setText("¥" + item.getDoubleDecimalString("award_price"));

    }

    /**
     * Caches the eleven text views once per inflated row, so binding does no view lookups.
     */
    final class ConsumeCardViewHolder extends RecyclerView.ViewHolder {
        TextView runNum;
        TextView statusText;
        TextView cardNum;
        TextView payType;
        TextView carCode;
        TextView carCodeValue;
        TextView rechargeTime;

        TextView goodsName;
        TextView goodsNum;
        TextView payMoney;
        TextView discountMoney;


        public ConsumeCardViewHolder(View v) {
            super(v);
            runNum = (TextView) v.findViewById(R.id.tv_runNum_billadapter);
            statusText = (TextView) v.findViewById(R.id.tv_statue_billadapter);
            cardNum = (TextView) v.findViewById(R.id.tv_cardNum2_billadapter);
            payType = (TextView) v.findViewById(R.id.tv_paytype2_billadapter);
            carCode = (TextView) v.findViewById(R.id.tv_carcood_billadapter);
            carCodeValue = (TextView) v.findViewById(R.id.tv_carcood2_billadapter);
            rechargeTime = (TextView) v.findViewById(R.id.tv_rechargetime2_billadapter);

            // The goods views use the "_finance" ids, and the discount uses tv_discounts_money2.
            // These must match the layout file.
            goodsName = (TextView) v.findViewById(R.id.tv_goodsname2_finance);
            goodsNum = (TextView) v.findViewById(R.id.tv_goodsnum2_finance);
            payMoney = (TextView) v.findViewById(R.id.tv_paymoney2_finance);
            discountMoney = (TextView) v.findViewById(R.id.tv_discounts_money2);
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
