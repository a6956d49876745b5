/*
 * Shows one row per ETC card: its card code, a fixed amount, and that amount added to a balance.
 * The amount and useEtcBalance are fixed at construction. useEtcBalance decides whether the
 * balance comes from the ETC balance field or is parsed from the card balance string.
 */
package com.dorravio.app.businss_wuliu.bankcard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.entity.EtcCard;

import java.util.List;

public final class RechargeSuccessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	Context context;

	LayoutInflater inflater;

	List<EtcCard> items;

	double money = 0.00;

	boolean useEtcBalance = false;

	public RechargeSuccessAdapter(Context context, List<EtcCard> items, double money, boolean useEtcBalance)
	{
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.money = money;
		this.useEtcBalance = useEtcBalance;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = null;

		view = inflater.inflate(R.layout.adapter_recharge_success_item, parent, false);
		return new RechargeHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// 绑定数据
		EtcCard etcCard = items.get(position);
		((RechargeHolder) holder).cardNum.setText(etcCard.getCARD_CODE());
		((RechargeHolder) holder).rechargeMoney.setText("¥" + money);

		if (useEtcBalance)
		{
			((RechargeHolder) holder).residueMoney.setText(etcCard.getETC_BALANCE_AMT() + money + "");
		}
		else
		{
			// The card balance string is parsed with Double.valueOf, so "50.5" plus 20.0 shows
			// "70.5". If parsing throws, the stack trace is printed and the remaining-balance text
			// is not set for that row.
			try
			{
				((RechargeHolder) holder).residueMoney.setText(
						Double.valueOf(etcCard.getCARD_BALANCE_AMOUNT()) + money + "");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		return super.getItemViewType(position);
	}

	@Override
	public int getItemCount()
	{
		return items == null ? 0 : items.size();
	}

	public final class RechargeHolder extends RecyclerView.ViewHolder
	{
		TextView cardNum, rechargeMoney, residueMoney;

		public RechargeHolder(View itemView)
		{
			super(itemView);
			cardNum = (TextView) itemView.findViewById(R.id.tv_cardnum_layout);
			rechargeMoney = (TextView) itemView.findViewById(R.id.tv_rechargemoney_layout);
			residueMoney = (TextView) itemView.findViewById(R.id.tv_residuemoney_layout);
		}
	}
}
