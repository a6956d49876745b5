/*
 * Shows each EtcCard in a BaseListAdapter row with an icon chosen from its card class, its card
 * code, an optional bound plate and a balance; cards that report isZhEtc take the ETC icon and the
 * ETC balance field instead.
 */
package com.dorravio.app.businss_wuliu.adapter.recharge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseListAdapter;
import com.dorravio.app.common.d.entity.EtcCard;

import java.util.List;

public final class CardAdapter extends BaseListAdapter {
    private Context context;

    public CardAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }

    @Override protected int getLayoutId() {
        return R.layout.finance_recharge_card_list_item;
    }

    @Override protected void bindView(ViewHolder viewHolder, Object obj, int position) {
        EtcCard data = (EtcCard) obj;
        ImageView imgCardIcon = (ImageView) viewHolder.findView(R.id.img_card_icon);
        TextView tvCardCode = (TextView) viewHolder.findView(R.id.tv_card_code);
        TextView tvCardBalance = (TextView) viewHolder.findView(R.id.tv_card_balance);
        TextView tvCardBindCar = (TextView) viewHolder.findView(R.id.tv_card_bind_car);

        // 添加图片
        if (data.getCARD_CLASS() == 100) {
            imgCardIcon.setImageResource(R.mipmap.pf_app);
        } else if (data.getCARD_CLASS() == 1) {
            imgCardIcon.setImageResource(R.mipmap.pf_card_item_bdt);
        }
        if (data.isZhEtc()) {
            imgCardIcon.setImageResource(R.mipmap.pf_card_item_etc);
        }
        // 设置绑定车辆车牌
        if (!TextUtils.isEmpty(data.getCARD_BIND_CAR())) {
            tvCardBindCar.setText("车牌:" + data.getCARD_BIND_CAR());
            tvCardBindCar.setVisibility(View.VISIBLE);
        } else {
            tvCardBindCar.setVisibility(View.GONE);
        }

        tvCardCode.setText(data.getCARD_CODE());

        // The balance source follows the same isZhEtc test as the icon: ETC balance for those
        // cards, card balance amount for the rest.
        if (data.isZhEtc()) {
            tvCardBalance.setText("余额: ¥" +data.getETC_BALANCE_AMT());
        } else {
            tvCardBalance.setText("余额: ¥" + data.getCARD_BALANCE_AMOUNT());
        }
    }
}
