/*
 * Shows transport plans as rows. Each row has a plan number and name, the remaining quantity with
 * its number tinted blue, and four daily and total counts read as integers from the row's
 * TypedMap.
 */
package com.dorravio.app.businss_wuliu.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;

import java.util.List;

public final class DataPlanAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
	Context context;

	LayoutInflater inflater;

	List<TypedMap<String, Object>> items;

	public DataPlanAdapter(Context context, List<TypedMap<String, Object>> items)
	{
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = null;

		view = inflater.inflate(R.layout.adapter_dataplan_item, parent, false);
		return new DataPlanHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// 绑定数据
		DataPlanHolder dataPlanHolder = (DataPlanHolder) holder;
		TypedMap<String, Object> planData = items.get(position);

		dataPlanHolder.planNum.setText("计划单号：" + planData.getAllString("plan_num"));
		dataPlanHolder.planName.setText(planData.getAllString("plan_name"));
		// The text is the five-character prefix "剩余货量：", then the remaining quantity, then its
		// unit.
		SpannableString weight = new SpannableString("剩余货量：" + planData.getDoubleDecimalString("over_weight") + planData
				.getAllString("goods_unit"));
		// The span starts at index 5, right after the prefix, and ends at 5 plus the quantity's
		// length, so only the number is coloured. For example, quantity "12.5" with unit "吨" gives
		// "剩余货量：12.5吨" and colours indices 5 to 9. Both getDoubleDecimalString calls must return
		// the same string for the span to line up.
		weight.setSpan(new ForegroundColorSpan(Color.parseColor("#628DD2")), 5, planData.getDoubleDecimalString
				("over_weight").length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		dataPlanHolder.surplusWeight.setText(weight);
		// Concatenating with an empty string turns each count into text, which is shown with no
		// label or formatting.
		dataPlanHolder.todayCar.setText("" + planData.getInteger("today_num"));
		dataPlanHolder.allCar.setText("" + planData.getInteger("total_num"));
		dataPlanHolder.todayAccount.setText("" + planData.getInteger("today_finish"));
		dataPlanHolder.allAccount.setText("" + planData.getInteger("total_finish"));
	}

	@Override
	public int getItemCount()
	{
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public void onClick(View v)
	{
	}

	public interface DataPlanListener
	{

	}

	public final class DataPlanHolder extends RecyclerView.ViewHolder
	{
		TextView planNum, planName, surplusWeight, todayCar, allCar, todayAccount, allAccount;

		public DataPlanHolder(View itemView)
		{
			super(itemView);
			planNum = (TextView) itemView.findViewById(R.id.tv_plannum_transplan);
			planName = (TextView) itemView.findViewById(R.id.tv_planname_transplan);
			surplusWeight = (TextView) itemView.findViewById(R.id.tv_surplusweight_transplan);
			todayCar = (TextView) itemView.findViewById(R.id.tv_datacar_transplan);
			allCar = (TextView) itemView.findViewById(R.id.tv_allcar_transplan);
			todayAccount = (TextView) itemView.findViewById(R.id.tv_dataaccount_transplan);
			allAccount = (TextView) itemView.findViewById(R.id.tv_allaccount_transplan);
		}
	}

	private DataPlanListener listener;

	public void setOnItemClickListener(DataPlanListener listener)
	{
		this.listener = listener;
	}
}
