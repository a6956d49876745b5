/*
 * Binds a list of recharge records, each a TypedMap, into rows that fold open and shut. Each row
 * shows either a collapsed summary (messageTitleLayout) or the full detail block
 * (messageDetailLayout), chosen by an "isunfold" flag kept in the item's own map. onBindViewHolder
 * tags the row views with their position and registers this adapter as their click listener.
 * onClick reads the tag, writes the flipped flag back into the shared list, and calls
 * notifyItemChanged so that the row is bound again with the new visibility. The "rechargetype"
 * value picks which set of amount keys a row reads.
 */
package com.dorravio.app.businss_wuliu.adapter3;

import android.content.Context;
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

/**
 * 账单明细列表
 */
public final class BillAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    LayoutInflater inflater;
    /**
     * The list is the caller's own, not a copy. onClick writes "isunfold" into its maps, so the
     * fold state lives in the data and survives holder recycling.
     */
    List<TypedMap<String, Object>> items;
    Context context;

    interface OnItemClickListener {
    }

    private OnItemClickListener listener;

    public BillAdapter(Context context, List<TypedMap<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving the attach step to the RecyclerView.
        return new BillViewHolder(inflater.inflate(R.layout.adapter_bill_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillViewHolder billHolder = (BillViewHolder) holder;
        TypedMap<String, Object> item = items.get(position);
        // The position tags are rewritten on every bind, so a recycled holder always points at the
        // row it now shows. onClick uses them as indexes into items.
        billHolder.itemView.setTag(position);
        billHolder.itemView.setOnClickListener(this);
        billHolder.messageTitleLayout.setTag(position);
        billHolder.messageDetailLayout.setTag(position);
        billHolder.messageTitleLayout.setOnClickListener(this);
        billHolder.messageDetailLayout.setOnClickListener(this);
        // A "card" row reads the card-specific keys, such as RECHARGE_CARD_CODE and
        // CARD_RECHAGER_AMOUNT. Any other value reads the company-account keys. Both branches set
        // every text field and both colours, so nothing carries over from a recycled row of the
        // other type.
        if ((item.get("rechargetype")).equals("card")) {
            billHolder.cardNumTitle.setText("卡号:");
            // The two summary colours swap between branches. Card rows show the card code in
            // color_628DD2 and the amount in customRed, and company rows do the reverse.
            billHolder.cardNumValue.setTextColor(context.getResources().getColor(R.color.color_628DD2));
            billHolder.cardNumValue.setText(item.getAllString("RECHARGE_CARD_CODE"));

            billHolder.payMoneyTitle.setText("充值:");
            billHolder.payMoneyTitleValue.setTextColor(context.getResources().getColor(R.color.customRed));
            billHolder.payMoneyTitleValue.setText("¥" + item.getDoubleDecimalString("CARD_RECHAGER_AMOUNT"));

            billHolder.rechargeTimeTitleValue.setText(item.getAllString("RECHARGE_TIME"));

            billHolder.runNum.setText("流水号 " + item.getAllString("RECHARGE_CODE"));

            billHolder.cardNumLabel.setText("充值卡号");
            billHolder.cardNum.setText(item.getAllString("RECHARGE_CARD_CODE"));

            billHolder.payType.setText(item.getAllString("PAY_TYPE_NAME"));

            billHolder.payMoney.setText("¥" + item.getDoubleDecimalString("CARD_RECHAGER_AMOUNT"));
            billHolder.giveMoney.setText("¥" + item.getDoubleDecimalString("GROUP_RECHAGER_AWARD"));

            billHolder.balance.setText("¥" + item.getDoubleDecimalString("CARD_RECHARGE_BEFORE_BALANCE"));
            billHolder.cardBalance.setText("¥" + item.getDoubleDecimalString("CARD_RECHAGRE_AFTER_BALANCE"));
            billHolder.rechargeTime.setText(item.getAllString("RECHARGE_TIME"));
        } else {
            billHolder.cardNumTitle.setText("充值金额:");
            billHolder.cardNumValue.setTextColor(context.getResources().getColor(R.color.customRed));
            // This summary amount uses getAllString, while payMoney below formats the same key
            // with getDoubleDecimalString. The two views can show the value in different forms.
            billHolder.cardNumValue.setText("¥" + item.getAllString("RECHARGE_AMOUNT"));

            billHolder.payMoneyTitle.setText("赠送金额:");
            billHolder.payMoneyTitleValue.setTextColor(context.getResources().getColor(R.color.color_628DD2));
            billHolder.payMoneyTitleValue.setText("¥" + item.getDoubleDecimalString("AWARD_AMOUNT"));

            billHolder.rechargeTimeTitleValue.setText(item.getAllString("RECHARGE_TIME"));

            billHolder.runNum.setText("流水号:" + item.getAllString("RECHARGE_CODE"));

            billHolder.cardNumLabel.setText("公司账户充值");
            // Company rows have no card number, so the field is blanked. This keeps a recycled
            // card row from showing its old number.
            billHolder.cardNum.setText("");

            billHolder.payType.setText(item.getAllString("PAY_TYPE_NAME"));

            billHolder.payMoney.setText("¥" + item.getDoubleDecimalString("RECHARGE_AMOUNT"));
            billHolder.giveMoney.setText("¥" + item.getDoubleDecimalString("AWARD_AMOUNT"));

            billHolder.balance.setText("¥" + item.getDoubleDecimalString("RECHARGE_BEFORE_BALANCE"));
            billHolder.cardBalance.setText("¥" + item.getDoubleDecimalString("RECHARGE_AFTER_BALANCE"));
            billHolder.rechargeTime.setText(item.getAllString("RECHARGE_TIME"));
        }
        // The flag is only ever written by onClick. Expanded hides the title and shows both detail
        // views, collapsed does the reverse, and both views are set each bind so recycled holders
        // stay consistent.
        boolean isunfold = item.getBoolean("isunfold");
        if (isunfold) {
            //展开
            billHolder.messageTitleLayout.setVisibility(View.GONE);
            billHolder.messageDetailLayout.setVisibility(View.VISIBLE);
            billHolder.messageDetailText.setVisibility(View.VISIBLE);
        } else {
            //合起
            billHolder.messageTitleLayout.setVisibility(View.VISIBLE);
            billHolder.messageDetailLayout.setVisibility(View.GONE);
            billHolder.messageDetailText.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's view lookups so that findViewById runs once per inflated row rather than on
     * each bind.
     */
    final class BillViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout messageTitleLayout;
        RelativeLayout messageDetailLayout;
        ImageView unfoldIcon;

        TextView messageDetailText;

        TextView cardNumTitle;
        TextView cardNumValue;
        TextView payMoneyTitle;
        TextView payMoneyTitleValue;
        TextView rechargeTimeTitleValue;

        ImageView packupIcon;
        TextView runNum;
        TextView cardNumLabel;
        TextView cardNum;
        TextView payType;
        TextView payMoney;
        TextView giveMoney;
        TextView balance;
        TextView cardBalance;
        TextView rechargeTime;


        public BillViewHolder(View v) {
            super(v);
            messageTitleLayout = (RelativeLayout) v.findViewById(R.id.rl_messagetitle);
            messageDetailLayout = (RelativeLayout) v.findViewById(R.id.rl_messagedetail);
            messageDetailText = (TextView) v.findViewById(R.id.tv_messagedetail);
            cardNumTitle = (TextView) v.findViewById(R.id.tv_cardNum_title);
            cardNumValue = (TextView) v.findViewById(R.id.tv_cardNum2_title);

            unfoldIcon = (ImageView) v.findViewById(R.id.iv_unfold);

            payMoneyTitle = (TextView) v.findViewById(R.id.tv_paymoney_title);
            payMoneyTitleValue = (TextView) v.findViewById(R.id.tv_paymoney2_title);
            rechargeTimeTitleValue = (TextView) v.findViewById(R.id.tv_rechargetime2_title);

            packupIcon = (ImageView) v.findViewById(R.id.iv_packup);
            runNum = (TextView) v.findViewById(R.id.tv_runNum_billadapter);
            cardNumLabel = (TextView) v.findViewById(R.id.tv_cardNum_billadapter);
            cardNum = (TextView) v.findViewById(R.id.tv_cardNum2_billadapter);
            payType = (TextView) v.findViewById(R.id.tv_paytype2_billadapter);

            payMoney = (TextView) v.findViewById(R.id.tv_paymoney2_billadapter);
            giveMoney = (TextView) v.findViewById(R.id.tv_givemoney2_billadapter);
            balance = (TextView) v.findViewById(R.id.tv_balancenum_finance);
            cardBalance = (TextView) v.findViewById(R.id.tv_cardbalancenum_finance);
            rechargeTime = (TextView) v.findViewById(R.id.tv_rechargetime2_billadapter);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id: a tap on the detail block collapses the row and a tap on the
        // title expands it. For example, a tap on the title of row 3 puts true into items.get(3)
        // and calls notifyItemChanged(3). The rebind then shows the detail block. A click on the
        // itemView falls to default and changes nothing.
        switch (v.getId()) {
            case R.id.rl_messagedetail:
                // The tag holds an Integer set in onBindViewHolder. It is unboxed here by the cast
                // to int.
                items.get((int) v.getTag()).put("isunfold", false);
                this.notifyItemChanged((int) v.getTag());
                break;
            case R.id.rl_messagetitle:
                items.get((int) v.getTag()).put("isunfold", true);
                this.notifyItemChanged((int) v.getTag());
                break;

            default:
                break;
        }
    }
}
