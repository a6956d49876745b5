/*
 * Binds a list of EtcCard records to RecyclerView rows, all inflated from one layout and each
 * drawn as a card whose header colour, background, icons and description are chosen by the card's
 * class code. When the adapter is built checkable, each row shows a check box whose state is kept
 * on the EtcCard, not on the view, so the state survives view recycling. Tapping the box flips
 * that flag, rebinds the row and reports the new state. The adapter is itself the click listener
 * for both the check box and the row: onClick tells them apart by view id and reads a position or
 * a card from the view's tag. The callback set through setOnItemClickListener receives the
 * resulting events, and while none is set, clicks change nothing.
 */
package com.dorravio.app.businss_wuliu.adapter4;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.entity.EtcCard;
import com.dorravio.app.common.util.StringFormatter;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.TextJustifier;

import java.util.List;

public final class CardAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Held by reference, not copied, so changes made by the caller appear only after a notify
     * call; a null list counts as zero rows in getItemCount.
     */
    private List<EtcCard> cards;
    /**
     * Fixed at construction; decides whether onBindViewHolder shows and wires the check box in
     * every row.
     */
    private boolean checkable=false;
    private Activity activity;

    private LayoutInflater inflater;

    /**
     * Null until setOnItemClickListener is called; onClick ignores every click while it is null.
     */
    private OnCardItemClickListener itemClickListener;

    /**
     * Builds the inflater once from the activity so that each onCreateViewHolder call reuses it.
     */
    public CardAdapter(Activity activity,List<EtcCard> cards ,boolean checkable) {
        this.cards = cards;
        this.activity=activity;
        this.checkable = checkable;
        this.inflater = LayoutInflater.from(activity);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.adapter_groupcard_item,parent,false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CardViewHolder.
        final CardViewHolder cardViewHolder = (CardViewHolder) holder;
        final EtcCard card = cards.get(position);
        if (checkable) {
            cardViewHolder.cbChoose.setVisibility(View.VISIBLE);
            // The checked state is read from the card, so a recycled check box shows the flag of
            // the card now bound rather than the flag of the card it showed before.
            cardViewHolder.cbChoose.setChecked( card.isCheck());
            // onClick reads this position back to find the card whose flag it toggles.
            cardViewHolder.cbChoose.setTag(position);
            cardViewHolder.cbChoose.setOnClickListener(this);
        } else {
            cardViewHolder.cbChoose.setVisibility(View.GONE);
        }
        // The row's tag is the card itself, which onClick passes straight to onCardClick.
        cardViewHolder.itemView.setTag(card);
        cardViewHolder.itemView.setOnClickListener(this);
        cardViewHolder.tvCardNum.setText("卡号：" + card.getCARD_CODE());
        // An empty or null balance falls back to a fixed zero amount with no label, instead of
        // being passed to formatMoney.
        if(!TextUtils.isEmpty(card.getCARD_BALANCE_AMOUNT())){
            cardViewHolder.tvBalance.setText("余额:¥" + StringFormatter.formatMoney(card.getCARD_BALANCE_AMOUNT()));
        }else {
            cardViewHolder.tvBalance.setText("¥0.00");
        }

        // This overrides the balance text set just above: a class 105 card that also reports
        // isZhEtc shows ETC_BALANCE_AMT through truncateString, with its own icon. A class 105
        // card with isZhEtc false keeps the general balance and the default icon.
        if (card.getCARD_CLASS() == 105&&card.isZhEtc()) {
            cardViewHolder.ivBalanceIcon.setImageResource(R.mipmap.pf_card_item_etc);
            cardViewHolder.tvBalance.setText("ETC余额:¥" + StringUtils.truncateString(String.valueOf(card.getETC_BALANCE_AMT())));
        } else {
            cardViewHolder.ivBalanceIcon.setImageResource(R.mipmap.icon_bdt_yue);
        }

        cardViewHolder.tvScore.setText("积分:" + StringFormatter.formatMoney(card.getCARD_BALANCE_SCORE()) + "分");
        // The literal text "null", in any letter case, counts as no bound plate, the same as an
        // empty value.
        if(TextUtils.isEmpty(card.getCARD_BIND_CAR())||"null".equalsIgnoreCase(card.getCARD_BIND_CAR())){
            cardViewHolder.tvBindCar.setText("车牌：未绑定");
        }else{
            cardViewHolder.tvBindCar.setText("车牌:" + card.getCARD_BIND_CAR());
        }
        // stringOrDefault supplies the fallback label when the group name is missing.
        cardViewHolder.tvGroupName.setText(StringUtils.stringOrDefault(card.getGROUP_NAME(),"未绑定物流公司"));
        cardViewHolder.tvTypeName.setText(card.getCARD_CLASS_NAME());
        // The status strip is hidden for status 1 and for every ZhEtc card. Its text is also
        // cleared so that a recycled row does not keep an old status. Any other status shows its
        // name passed through TextJustifier.justifyText with an argument of 3.
        if(card.getCARD_STATUS()==1||card.isZhEtc()){
            cardViewHolder.rlState.setVisibility(View.GONE);
            cardViewHolder.tvState.setText("");
        }else{
            cardViewHolder.rlState.setVisibility(View.VISIBLE);
            cardViewHolder.tvState.setText(TextJustifier.justifyText(card.getCARD_STATUS_NAME(),3));
        }
        // Each branch sets all five of the type icon, header colour, background, description and
        // corner image, so a recycled row never keeps the previous card's look. Codes 100 and 101
        // share one branch, and any code not listed, for example 3, falls to the final else.
        if (card.getCARD_CLASS() == 100 || card.getCARD_CLASS() == 101) {
            cardViewHolder.ivTypeIcon.setImageResource(R.mipmap.card_info_phone);
            cardViewHolder.llTypeHead.setBackgroundResource(R.color.appTitle);
            cardViewHolder.rlTypeBackground.setBackgroundResource(R.mipmap.card_background_app_9e886f);
            cardViewHolder.tvTypeDesc.setText("APP扫码支付");
            cardViewHolder.ivCardType.setImageResource(R.mipmap.card_point);
        } else if (card.getCARD_CLASS() == 2) {
            cardViewHolder.ivTypeIcon.setImageResource(R.mipmap.card_info_etc);
            cardViewHolder.llTypeHead.setBackgroundResource(R.color.etctitle);
            cardViewHolder.rlTypeBackground.setBackgroundResource(R.mipmap.card_background_etc_6f9e75);
            cardViewHolder.tvTypeDesc.setText("支持路桥、油气消费");
            cardViewHolder.ivCardType.setImageResource(R.mipmap.card_point);
        } else if (card.getCARD_CLASS() == 105) {
            cardViewHolder.ivTypeIcon.setImageResource(R.mipmap.card_info_zhetc);
            cardViewHolder.llTypeHead.setBackgroundResource(R.color.zhEtctitle);
            cardViewHolder.rlTypeBackground.setBackgroundResource(R.mipmap.card_background_zhetc_6fb5d2);
            cardViewHolder.tvTypeDesc.setText("支持路桥、油气消费");
            cardViewHolder.ivCardType.setImageResource(R.mipmap.card_point);
        } else if (card.getCARD_CLASS() == 5) {
            cardViewHolder.ivTypeIcon.setImageResource(R.mipmap.card_info_dieseloil);
            cardViewHolder.llTypeHead.setBackgroundResource(R.color.oilTitle);
            cardViewHolder.rlTypeBackground.setBackgroundResource(R.mipmap.card_background_oil_5a72a2);
            cardViewHolder.tvTypeDesc.setText("");
            cardViewHolder.ivCardType.setImageResource(R.mipmap.card_point);
        } else if (card.getCARD_CLASS() == 6) {
            cardViewHolder.ivTypeIcon.setImageResource(R.mipmap.card_message_gh_icon);
            cardViewHolder.llTypeHead.setBackgroundResource(R.color.personTitle);
            cardViewHolder.rlTypeBackground.setBackgroundResource(R.mipmap.card_background_person_8484bb);
            cardViewHolder.ivCardType.setImageResource(R.mipmap.card_point);
            cardViewHolder.tvTypeDesc.setText("仅限广汇站点使用");
        } else if (card.getCARD_CLASS() == 7) {
            cardViewHolder.ivTypeIcon.setImageResource(R.mipmap.card_info_bdt);
            cardViewHolder.llTypeHead.setBackgroundResource(R.color.tianrunTitle);
            cardViewHolder.rlTypeBackground.setBackgroundResource(R.mipmap.card_background_tianrun_e2ab1d);
            cardViewHolder.ivCardType.setImageResource(R.mipmap.card_point);
            cardViewHolder.tvTypeDesc.setText("仅限天润站点使用");
        } else if (card.getCARD_CLASS() == 8) {
            cardViewHolder.ivTypeIcon.setImageResource(R.mipmap.card_info_bdt);
            cardViewHolder.llTypeHead.setBackgroundResource(R.color.cekeTitle);
            cardViewHolder.rlTypeBackground.setBackgroundResource(R.mipmap.card_background_cekezhongxiang_fd6262);
            cardViewHolder.ivCardType.setImageResource(R.mipmap.card_point);
            cardViewHolder.tvTypeDesc.setText("策克众象卡");
        } else {
            cardViewHolder.ivTypeIcon.setImageResource(R.mipmap.card_info_bdt);
            cardViewHolder.llTypeHead.setBackgroundResource(R.color.huayouTitle);
            cardViewHolder.rlTypeBackground.setBackgroundResource(R.mipmap.card_background_huayou_1392d7);
            cardViewHolder.tvTypeDesc.setText("");
            cardViewHolder.ivCardType.setImageResource(R.mipmap.card_point);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView shows nothing instead of failing on
        // size().
        return cards != null ? cards.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // With no listener, neither branch runs, so the card's check flag is left as it was.
        if (itemClickListener != null) {
            switch (v.getId()) {
                case R.id.cb_item_recharge_choose:
                    // The tag is the position stored at bind time. The card's flag is inverted,
                    // then notifyItemChanged rebinds the row so the box is redrawn from the model,
                    // and only then is the listener told. For example, an unchecked card at
                    // position 3 becomes checked, row 3 is rebound, and onCheckChanged(3, true) is
                    // called.
                    EtcCard ecard= cards.get((Integer) v.getTag());
                    if(ecard.isCheck()){
                        ecard.setCheck(false);
                    }else {
                        ecard.setCheck(true);
                    }
                    notifyItemChanged( (Integer) v.getTag() );
                    itemClickListener.onCheckChanged((Integer) v.getTag(),ecard.isCheck());
                    break;
                // Row clicks arrive only if the item layout's root view carries this id, because
                // the handler is set on itemView.
                case R.id.cv_groupcard_item:
                    itemClickListener.onCardClick((EtcCard) v.getTag());
                    break;
            }
        }
    }

    /**
     * onCheckChanged runs after the card's flag has already been updated, so the listener sees the
     * new state both in the argument and on the model.
     */
    public interface OnCardItemClickListener {
        public void onCheckChanged(int position,boolean isCheck);
        public void onCardClick(EtcCard model);

    }

    /**
     * The listener can be set at any time, because onClick reads it on each click rather than at
     * bind time.
     */
    public void setOnItemClickListener(OnCardItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Looks up every child view once, when the row is created, so that onBindViewHolder only sets
     * values.
     */
    final class CardViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCardNum;
        private ImageView ivBalanceIcon;
        private TextView tvBalance;
        private TextView tvScore;
        private TextView tvBindCar;
        private ImageView ivCardType;
        private CheckBox cbChoose;
        private LinearLayout llTypeHead;
        private RelativeLayout rlTypeBackground;
        private ImageView ivTypeIcon;
        private TextView tvTypeName;
        private TextView tvTypeDesc;
        private TextView tvGroupName;
        private RelativeLayout rlState;
        private TextView tvState;


        public CardViewHolder(View view) {
            super(view);
            tvCardNum = (TextView) view.findViewById(R.id.tv_item_card_num);
            ivBalanceIcon = (ImageView) view.findViewById(R.id.iv_yuer_icon);
            tvBalance = (TextView) view.findViewById(R.id.tv_item_card_bdt_balance);
            tvScore = (TextView) view.findViewById(R.id.tv_item_card_etc_balance);
            tvBindCar = (TextView) view.findViewById(R.id.tv_item_card_driver_num);
            ivCardType = (ImageView) view.findViewById(R.id.img_item_card_type);
            cbChoose = (CheckBox) view.findViewById(R.id.cb_item_recharge_choose);
            llTypeHead = (LinearLayout) view.findViewById(R.id.ll_car_type_head_id);
            rlTypeBackground = (RelativeLayout) view.findViewById(R.id.ll_car_type_id);
            ivTypeIcon = (ImageView) view.findViewById(R.id.img_car_type_img_id);
            tvTypeName = (TextView) view.findViewById(R.id.tv_car_type_name_id);
            tvTypeDesc = (TextView) view.findViewById(R.id.tv_car_type_desc_id);
            tvGroupName = (TextView) view.findViewById(R.id.tv_item_card_group);
            rlState = (RelativeLayout) view.findViewById(R.id.rl_state_show);
            tvState = (TextView) view.findViewById(R.id.tv_state_show);
        }
    }


}
