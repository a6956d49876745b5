/*
 * Binds card consumption records into fixed rows. The DESCRIPTION text is split into a
 * serial-number part and a status part, an empty car serial is shown as "未绑定", and the remaining
 * fields are copied from fixed keys. Each bind writes every one of the holder's views, so no state
 * is kept between rows. onClick returns at once when no listener is set.
 */
package com.dorravio.app.businss_wuliu.adapter3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.TextJustifier;

import java.util.List;

/**
 * 消费卡
 */
public final class CardConsumeAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    LayoutInflater inflater;
    List<TypedMap<String, Object>> items;
    Context context;

    interface OnItemClickListener {
    }

    private OnItemClickListener listener;

    /**
     * The inflater is built once from the context and reused for every row.
     */
    public CardConsumeAdapter(Context context, List<TypedMap<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardConsumeViewHolder(inflater.inflate(R.layout.adapter_cardzhetc_consume, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardConsumeViewHolder payHolder = (CardConsumeViewHolder) holder;
        TypedMap<String, Object> item = items.get(position);
        // The row is tagged with its position so a click handler could find its item.
        payHolder.itemView.setTag(position);
        payHolder.itemView.setOnClickListener(this);
        // If DESCRIPTION is empty, runNum and statusText are cleared, so a recycled holder
        // shows no text from a previous row.
        payHolder.runNum.setText("");
        payHolder.statusText.setText("");
        if (!TextUtils.isEmpty(item.getAllString("DESCRIPTION"))) {
            String description = item.getAllString("DESCRIPTION");
            if (!TextUtils.isEmpty(description)) {
                // The "|" rule is checked first, so a description holding both "|" and 入/出 is
                // split at the pipe. The split uses the first "|", and any later pipes stay in the
                // status text. For example, "A|B" gives runNum "A" and status "B".
                if (description.contains("|")) {
                    payHolder.runNum.setText(description.substring(0, description.indexOf("|")));
                    payHolder.statusText.setText(description.substring(description.indexOf("|") + 1, description.length()));
                } else if (description.contains("入") && description.contains("出")) {
                    // Text before the first 入 becomes runNum. The status runs from just after 入 up
                    // to, but not including, the last character. For example, "X入Y出" gives runNum
                    // "X" and status "Y".
                    payHolder.runNum.setText(description.substring(0, description.indexOf("入")));
                    payHolder.statusText.setText(description.substring(description.indexOf("入") + 1, description.length() - 1));
                } else {
                    // With no separator the whole description is used as runNum, and the status
                    // falls back to "匿名".
                    payHolder.runNum.setText(description);
                    payHolder.statusText.setText("匿名");
                }
            }
        }

        payHolder.cardNum.setText(item.getAllString("CARD_CODE"));

        // An empty serial shows "未绑定" rather than a blank field.
        if (item.getAllString("CAR_SERIAL").isEmpty()) {
            payHolder.carCodeValue.setText("未绑定");
        } else {
            payHolder.carCodeValue.setText(item.getAllString("CAR_SERIAL"));
        }
        // The label goes through TextJustifier with width 4, the same width the other adapters use
        // for their labels.
        payHolder.carCodeLabel.setText(TextJustifier.justifyText("车牌号", 4));
        payHolder.consumeMoney.setText("¥" + item.getDoubleDecimalString("CASH"));
        payHolder.rechargeTime.setText(item.getAllString("IC_TRANS_TIME"));
    }

    final class CardConsumeViewHolder extends RecyclerView.ViewHolder {
        TextView runNum;
        TextView statusText;
        TextView consumeMoney;
        TextView carCodeLabel;
        TextView carCodeValue;
        TextView cardNum;
        TextView rechargeTime;

        public CardConsumeViewHolder(View v) {
            super(v);
            runNum = (TextView) v.findViewById(R.id.tv_runNum_billadapter);
            statusText = (TextView) v.findViewById(R.id.tv_statue_billadapter);
            consumeMoney = (TextView) v.findViewById(R.id.tv_consumemoney2_billadapter);
            carCodeLabel = (TextView) v.findViewById(R.id.tv_carcood_billadapter);
            carCodeValue = (TextView) v.findViewById(R.id.tv_carcood2_billadapter);
            cardNum = (TextView) v.findViewById(R.id.tv_cardNum2_billadapter);
            rechargeTime = (TextView) v.findViewById(R.id.tv_rechargetime2_billadapter);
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
