/*
 * Lists ChooseCard entries as radio-button rows for picking a card to settle with. getView reuses
 * a CardRowHolder kept in the row's tag, wraps the entry's hashMap in a CardData, and reads the
 * card number, balance and bound plate from that map by string key. The radio button only mirrors
 * the entry's chosen flag, and the adapter itself does not change it.
 */
package com.dorravio.app.businss_wuliu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.finance.settlement.ChooseCard;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public final class SettlementCardAdapter extends BaseAdapter {

    private ArrayList<ChooseCard> settlements;
    private Context               context;

    public SettlementCardAdapter(ArrayList<ChooseCard> settlements, Context context) {
        this.settlements = settlements;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The list is used as given and must not be null.
        return settlements.size();
    }

    @Override
    public final Object getItem(int position) {
        return settlements.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChooseCard countyBean = settlements.get(position);
        // A new CardData wraps the entry's map on each call. Its selected flag starts false and is
        // not read here.
        CardData dataMap = new CardData(countyBean.hashMap);
        CardRowHolder viewHolder;
        if (convertView == null) {

            viewHolder = new CardRowHolder();
            // Inflated only for a fresh row, because a reused convertView already carries its
            // holder in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_bdt_etc,
                    null);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id
                    .rb_item_recharge_choose);
            viewHolder.cardNumText = (TextView) convertView.findViewById(R.id
                    .tv_item_recharge_card_num);
            viewHolder.etcBalanceText = (TextView) convertView.findViewById(R.id
                    .tv_item_recharge_etc_balance);
            viewHolder.driverNumText = (TextView) convertView.findViewById(R.id
                    .tv_item_recharge_driver_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CardRowHolder) convertView.getTag();
        }
        // Set both ways because a recycled row still shows the previous entry's selection.
        if (countyBean.chosen) {
            viewHolder.radioButton.setChecked(true);
        } else {
            viewHolder.radioButton.setChecked(false);
        }
        // A missing CARD_CODE key shows the label followed by the text null, since string
        // concatenation renders a null value that way.
        viewHolder.cardNumText.setText("卡号:" + dataMap.data.get("CARD_CODE"));
        // "banlance" is the key spelling read here. An empty value clears the balance text.
        if (!TextUtils.isEmpty(dataMap.data.get("banlance"))) {
            // The balance is shown as stored, prefixed with ETC and a full-width yen sign, without
            // number formatting.
            viewHolder.etcBalanceText.setText("ETC:\uffe5" + dataMap.data.get("banlance"));
        } else {
            viewHolder.etcBalanceText.setText("");
        }
        // A missing CARD_BIND_CAR key and "$null" are treated the same as empty.
        if (dataMap.data.containsKey("CARD_BIND_CAR")) {
            if (TextUtils.isEmpty(dataMap.data.get("CARD_BIND_CAR")) || dataMap.data.get
                    ("CARD_BIND_CAR").equals("$null")) {
                viewHolder.driverNumText.setText("车牌:");
            } else {
                viewHolder.driverNumText.setText("车牌:" + dataMap.data.get("CARD_BIND_CAR"));
            }
        } else {
            viewHolder.driverNumText.setText("车牌:");
        }

        return convertView;
    }

    /**
     * Caches the four row views so reused rows skip findViewById.
     */
    final class CardRowHolder {
        RadioButton radioButton;
        TextView    cardNumText;
        TextView    etcBalanceText;
        TextView    driverNumText;
    }

    /**
     * Pairs a card's key/value map with a selection flag, and toString prints both under the
     * TestCard label.
     */
    final class CardData {
        private LinkedTreeMap<String, String> data;
        private boolean                    selected;

        public CardData(
                LinkedTreeMap<String, String> data) {
            this.data = data;
            selected = false;
        }

        @Override
        public final String toString() {
            return "TestCard{" + "hashMap=" + data + ", b=" + selected + '}';
        }
    }
}
