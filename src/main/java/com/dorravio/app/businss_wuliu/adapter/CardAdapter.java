/*
 * Renders a list of EtcCard payment cards in a RecyclerView, styling each row by its card class
 * and reporting taps by position. onBindViewHolder writes the card number, balance, score, bound
 * plate, group and class name, then applies one colour scheme, icon and description chosen from
 * CARD_CLASS. The row's position is stored as its view tag so onClick can hand it to the
 * OnCardClickListener registered through setOnItemClickListener. The selection checkbox only
 * mirrors the card's isCheck flag, and nothing in this adapter writes the checkbox state back to
 * the card.
 */
package com.dorravio.app.businss_wuliu.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.entity.EtcCard;
import com.dorravio.app.common.util.StringFormatter;

import java.util.List;

public final class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private OnCardClickListener listener;
    private List<EtcCard>   cards;
    private LayoutInflater inflater;
    private Activity       activity;

    public CardAdapter(Activity activity, List<EtcCard> cards) {
        this.cards = cards;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getItemCount() {
        // A null card list yields zero rows rather than an exception.
        return cards != null ? cards.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the layout's own size parameters apply.
        return new CardHolder(inflater.inflate(R.layout.cardmanage_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardHolder itemViewHolder = (CardHolder) holder;
        // Tag and listener are reset on every bind, so a recycled holder reports its current
        // position.
        itemViewHolder.itemView.setTag(position);
        itemViewHolder.itemView.setOnClickListener(this);

        EtcCard card = cards.get(position);
        itemViewHolder.cardNumText.setText("卡号：" + card.getCARD_CODE());
        // Set on every bind because recycled holders keep the previous card's checked state.
        itemViewHolder.selectBox.setChecked(card.isCheck());

        // An empty or null amount shows a bare ¥0.00 without the 余额 label; otherwise the amount
        // goes through StringFormatter.formatMoney.
        if (!TextUtils.isEmpty(card.getCARD_BALANCE_AMOUNT())) {
            itemViewHolder.bdtBalanceText.setText("余额:" + "\u00a5" + StringFormatter.formatMoney
                    (card.getCARD_BALANCE_AMOUNT()));
        } else {
            itemViewHolder.bdtBalanceText.setText("\u00a50.00");
        }

        // The score is passed through StringFormatter.formatMoney on every bind and shown with the
        // 积分 prefix and the 分 suffix.
        itemViewHolder.etcBalanceText.setText("积分:" + StringFormatter.formatMoney(card
                .getCARD_BALANCE_SCORE()) + "分");

        // A null or empty plate shows only the label. Any other value, including the text null, is
        // appended after it.
        if (TextUtils.isEmpty(card.getCARD_BIND_CAR()) && !"null".equalsIgnoreCase(card
                .getCARD_BIND_CAR())) {
            itemViewHolder.driverNumText.setText("车牌：");
        } else {
            itemViewHolder.driverNumText.setText("车牌:" + card.getCARD_BIND_CAR());
        }

        // Group and class name are set as given, without the empty-value handling used for the
        // plate.
        itemViewHolder.groupText.setText(card.getGROUP_NAME());
        itemViewHolder.carTypeName.setText(card.getCARD_CLASS_NAME());

        // The class checks below are separate if statements, but each tests a distinct value, so
        // at most one styling block runs per row. Classes 100 and 101 share the app-payment look.
        // Any class not handled here sets none of these views, so a reused holder keeps the icon,
        // colours and description of the card it showed before.
        if (card.getCARD_CLASS() == 100 || card.getCARD_CLASS() == 101) {
            itemViewHolder.carTypeImage.setImageResource(R.mipmap.card_info_phone);
            itemViewHolder.headLayout.setBackgroundResource(R.color.appTitle);
            itemViewHolder.typeLayout.setBackgroundResource(R.mipmap
                    .card_background_app_9e886f);
            itemViewHolder.carTypeDesc.setText("APP扫码支付");
            itemViewHolder.typeIcon.setImageResource(R.mipmap.card_point);
        }

        // 当卡属性为2时，是ETC卡
        if (card.getCARD_CLASS() == 2) {
            itemViewHolder.carTypeImage.setImageResource(R.mipmap.card_info_etc);
            itemViewHolder.headLayout.setBackgroundResource(R.color.etctitle);
            itemViewHolder.typeLayout.setBackgroundResource(R.mipmap
                    .card_background_etc_6f9e75);
            itemViewHolder.carTypeDesc.setText("支持路桥、油气消费");
            itemViewHolder.typeIcon.setImageResource(R.mipmap.card_point);
        }

        // 當卡屬性為5時，是柴油卡
        if (card.getCARD_CLASS() == 5) {
            itemViewHolder.carTypeImage.setImageResource(R.mipmap.card_info_dieseloil);
            itemViewHolder.headLayout.setBackgroundResource(R.color.oilTitle);
            itemViewHolder.typeLayout.setBackgroundResource(R.mipmap
                    .card_background_oil_5a72a2);
            // Diesel cards clear the description so a recycled holder does not keep another
            // class's text.
            itemViewHolder.carTypeDesc.setText("");
            itemViewHolder.typeIcon.setImageResource(R.mipmap.card_point);
        }

        // 卡属性为6时，是个人卡
        if (card.getCARD_CLASS() == 6) {
            itemViewHolder.carTypeImage.setImageResource(R.mipmap
                    .card_message_gh_icon);
            itemViewHolder.headLayout.setBackgroundResource(R.color.personTitle);
            itemViewHolder.typeLayout.setBackgroundResource(R.mipmap
                    .card_background_person_8484bb);
            itemViewHolder.typeIcon.setImageResource(R.mipmap.card_point);
            itemViewHolder.carTypeDesc.setText("仅限广汇站点使用");
        }

        if (card.getCARD_CLASS() == 7) {
            // Classes 7, 8 and 1 share the card_info_bdt image and differ only in colours,
            // background and description.
            itemViewHolder.carTypeImage.setImageResource(R.mipmap.card_info_bdt);
            itemViewHolder.headLayout.setBackgroundResource(R.color.tianrunTitle);
            itemViewHolder.typeLayout.setBackgroundResource(R.mipmap
                    .card_background_tianrun_e2ab1d);
            itemViewHolder.typeIcon.setImageResource(R.mipmap.card_point);
            itemViewHolder.carTypeDesc.setText("仅限天润站点使用");
        }

        if (card.getCARD_CLASS() == 8) {
            itemViewHolder.carTypeImage.setImageResource(R.mipmap.card_info_bdt);
            itemViewHolder.headLayout.setBackgroundResource(R.color.cekeTitle);
            itemViewHolder.typeLayout.setBackgroundResource(R.mipmap
                    .card_background_cekezhongxiang_fd6262);
            itemViewHolder.typeIcon.setImageResource(R.mipmap.card_point);
            itemViewHolder.carTypeDesc.setText("策克众象卡");
        }

        if (card.getCARD_CLASS() == 1) {
            itemViewHolder.carTypeImage.setImageResource(R.mipmap.card_info_bdt);
            itemViewHolder.headLayout.setBackgroundResource(R.color.huayouTitle);
            itemViewHolder.typeLayout.setBackgroundResource(R.mipmap
                    .card_background_huayou_1392d7);
            // Class 1 clears the description, as class 5 does.
            itemViewHolder.carTypeDesc.setText("");
            itemViewHolder.typeIcon.setImageResource(R.mipmap.card_point);
        }
    }

    @Override
    public final void onClick(View v) {
        // Taps are dropped until setOnItemClickListener has been called.
        if (listener != null) {
            listener.onItemClick((Integer) v.getTag());
        }
    }

    public final void setOnItemClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's views once per inflated layout so that binding does not repeat findViewById
     * lookups.
     */
    final class CardHolder extends RecyclerView.ViewHolder {
        private CheckBox     selectBox;
        private TextView     etcBalanceText;
        private TextView     bdtBalanceText;
        private TextView     cardNumText;
        private TextView     driverNumText;
        private TextView     groupText;
        private ImageView    typeIcon;
        private LinearLayout headLayout;
        private LinearLayout typeLayout;
        private ImageView    carTypeImage;
        private TextView     carTypeName;
        private TextView     carTypeDesc;

        public CardHolder(View view) {
            super(view);
            cardNumText = (TextView) view.findViewById(R.id.tv_item_card_num);
            bdtBalanceText = (TextView) view.findViewById(R.id.tv_item_card_bdt_balance);
            etcBalanceText = (TextView) view.findViewById(R.id.tv_item_card_etc_balance);
            driverNumText = (TextView) view.findViewById(R.id.tv_item_card_driver_num);
            typeIcon = (ImageView) view.findViewById(R.id.img_item_card_type);
            selectBox = (CheckBox) view.findViewById(R.id.cb_item_recharge_choose);
            headLayout = (LinearLayout) view.findViewById(R.id.ll_car_type_head_id);
            typeLayout = (LinearLayout) view.findViewById(R.id.ll_car_type_id);
            carTypeImage = (ImageView) view.findViewById(R.id.img_car_type_img_id);
            carTypeName = (TextView) view.findViewById(R.id.tv_car_type_name_id);
            carTypeDesc = (TextView) view.findViewById(R.id.tv_car_type_desc_id);
            groupText = (TextView) view.findViewById(R.id.tv_item_card_group);

        }
    }

    /**
     * Receives the adapter position that onBindViewHolder stored in the tapped row's tag.
     */
    public interface OnCardClickListener {
        void onItemClick(int position);
    }
}
