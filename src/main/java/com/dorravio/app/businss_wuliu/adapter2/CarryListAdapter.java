/*
 * Lists carry orders as rows, filling a route line, a goods name, a timestamp and a goods photo
 * from each TypedMap. The photo goes through the shared Glide loader with an empty placeholder.
 * The adapter wires no click handling.
 */
package com.dorravio.app.businss_wuliu.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.GlideImageLoader;

import java.util.List;

public final class CarryListAdapter extends RecyclerView.Adapter
{
	Context context;

	LayoutInflater inflater;

	List<TypedMap<String, Object>> items;

	GlideImageLoader imageLoader;

	public CarryListAdapter(Context context, List<TypedMap<String, Object>> items)
	{
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.imageLoader = GlideImageLoader.getInstance(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = null;

		view = inflater.inflate(R.layout.adapter_carrylist_item, parent, false);
		return new CarryHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// 绑定数据
		CarryHolder carryHolder = (CarryHolder) holder;
		TypedMap<String, Object> orderData = items.get(position);

		// The route reads as the loading address, a long dash, then the unload address, for
		// example "A———B".
		carryHolder.addressName.setText(
				orderData.getString("loading_address") + "———" + orderData.getString("unload_address"));
		carryHolder.goodsNameText.setText("货物名称:" + orderData.getString("goods_name"));
		// The photo is requested on every bind from goods_img_path, so a reused row is pointed at
		// the image of the order it now shows.
		imageLoader.loadWithEmptyPlaceholder(orderData.getString("goods_img_path"), carryHolder.photoIcon);
		carryHolder.timeText.setText("时间:" + orderData.getString("create_time"));
	}

	/**
	 * A null list counts as zero rows, so onBindViewHolder is never called and items.get never
	 * runs on null.
	 */
	@Override
	public int getItemCount()
	{
		new StringBuilder("条目数量=").append(items == null ? 0 : items.size());
		return items == null ? 0 : items.size();
	}

	/**
	 * Holds every view looked up in the row layout, though onBindViewHolder writes only
	 * addressName, goodsNameText, photoIcon and timeText.
	 */
	public final class CarryHolder extends RecyclerView.ViewHolder
	{
		TextView addressName, addressNameDup, statusText, goodsNameText, timeText, sendTypeText;

		ImageView editIcon, photoIcon;

		public CarryHolder(View itemView)
		{
			super(itemView);
			addressName = (TextView) itemView.findViewById(R.id.tv_addressname_carrylist);
			addressNameDup = (TextView) itemView.findViewById(R.id.tv_addressname_carrylist);
			statusText = (TextView) itemView.findViewById(R.id.tv_statue_order);
			editIcon = (ImageView) itemView.findViewById(R.id.iv_edit_carrylist);
			photoIcon = (ImageView) itemView.findViewById(R.id.iv_photo_carrylist);
			goodsNameText = (TextView) itemView.findViewById(R.id.tv_goodsname_carrylist);
			timeText = (TextView) itemView.findViewById(R.id.tv_time_carrylist);
			sendTypeText = (TextView) itemView.findViewById(R.id.tv_sendtype_carrylist);
		}
	}
}
