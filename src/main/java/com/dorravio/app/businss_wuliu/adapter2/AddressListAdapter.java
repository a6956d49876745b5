/*
 * Shows a list of address records, each a TypedMap row, and passes delete, edit and row taps to
 * one AddressListener. A row counts as a loading address when it has load_address_id_pri and as an
 * unloading address when it has unload_address_id_pri. The matching fields fill the same three
 * text views. Tags set during binding carry the data that onClick later hands to the listener, so
 * click handling depends on binding having run while a listener was set.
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

public final class AddressListAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
	Context context;

	LayoutInflater inflater;

	List<TypedMap<String, Object>> items;

	GlideImageLoader imageLoader;

	public AddressListAdapter(Context context, List<TypedMap<String, Object>> items)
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

		view = inflater.inflate(R.layout.adapter_addresslist_item, parent, false);
		return new AddressHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// 绑定数据
		AddressHolder addressHolder = (AddressHolder) holder;
		TypedMap<String, Object> addressData = items.get(position);

		// Click wiring happens only if a listener is already registered when the row is bound.
		// Rows bound before setOnItemClickListener get no click handlers until they are bound
		// again, for example after notifyDataSetChanged.
		if (listener != null)
		{
			addressHolder.deleteIcon.setOnClickListener(this);
			addressHolder.editIcon.setOnClickListener(this);

			// Each tag is read back in onClick: the primary key for delete, the whole map for a
			// row tap, and the address id (set below) for edit.
			addressHolder.deleteIcon.setTag(addressData.get("pk"));
			addressHolder.itemView.setTag(addressData);
			addressHolder.itemView.setOnClickListener(this);
		}

		if (addressData.get("load_address_id_pri") != null)
		{
			String address = addressData.getAllString("province_name") + "  " + addressData.getAllString("city_name")
					+ "  " + addressData.getAllString("county_name") + "  " + addressData.getAllString("load_address");
			addressHolder.addressText.setText(address);
			addressHolder.senderText.setText("发货人:" + addressData.getAllString("loader_name"));
			addressHolder.peopleNumText.setText("电话:" + addressData.getAllString("loader_tel"));
			addressHolder.editIcon.setTag(addressData.get("load_address_id_pri"));
		}

		// If a map holds both ids, this block runs second and overwrites the text and the edit tag
		// with the unloading values. If it holds neither id, none of the text views are written.
		if (addressData.get("unload_address_id_pri") != null)
		{
			String address = addressData.getAllString("province_name") + "  " + addressData.getAllString("city_name")
					+ "  " + addressData.getAllString("county_name") + "  " + addressData.getAllString("unload_address");
			addressHolder.addressText.setText(address);
			addressHolder.senderText.setText("收货人:" + addressData.getAllString("unloader_name"));
			addressHolder.peopleNumText.setText("电话:" + addressData.getAllString("unloader_tel"));
			addressHolder.editIcon.setTag(addressData.get("unload_address_id_pri"));
		}
	}

	@Override
	public int getItemCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_delete_list:
				listener.onDeleteClick(v.getTag());
				break;

			// The edit tag is unboxed to int, so the stored id must be an Integer, while the
			// delete tag is passed on untyped.
			case R.id.iv_edit_list:
				listener.onEditClick((int) v.getTag());
				break;

			case R.id.rl_item_addresslist:
				listener.onItemClick((TypedMap<String, Object>) v.getTag());
				break;

			default:
				break;
		}
	}

	public interface AddressListener
	{
		void onEditClick(int id);

		void onDeleteClick(Object load_address_id);

		void onItemClick(TypedMap<String, Object> address);
	}

	public final class AddressHolder extends RecyclerView.ViewHolder
	{
		TextView addressText, senderText, peopleNumText;

		ImageView editIcon, deleteIcon;

		public AddressHolder(View itemView)
		{
			super(itemView);
			addressText = (TextView) itemView.findViewById(R.id.tv_address_list);
			senderText = (TextView) itemView.findViewById(R.id.tv_sendpeople_list);
			peopleNumText = (TextView) itemView.findViewById(R.id.tv_peoplenum_list);
			editIcon = (ImageView) itemView.findViewById(R.id.iv_edit_list);
			deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete_list);
		}
	}

	private AddressListener listener;

	/**
	 * Must be called before rows are bound, or the click wiring in onBindViewHolder is skipped for
	 * them.
	 */
	public void setOnItemClickListener(AddressListener listener)
	{
		this.listener = listener;
	}
}
