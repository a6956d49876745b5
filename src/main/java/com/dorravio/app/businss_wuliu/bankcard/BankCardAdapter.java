/*
 * Lists saved bank cards as masked numbers with a bank icon, followed by one trailing add-card
 * row. It reports add taps, card taps and card long presses to a BankCardListener. getItemCount
 * and getItemViewType reserve the position after the last card for the add row, which
 * onCreateViewHolder inflates from its own layout. Card rows carry their data map as a tag for the
 * click handlers.
 */
package com.dorravio.app.businss_wuliu.bankcard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.util.BankCardUtil;
import com.dorravio.app.common.d.model.TypedMap;

import java.util.List;

public final class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		View.OnClickListener, View.OnLongClickListener
{
	Context context;

	LayoutInflater inflater;

	List<TypedMap<String, Object>> items;

	public BankCardAdapter(Context context, List<TypedMap<String, Object>> items)
	{
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = null;

		// 根据不同的条目类型，绑定不同的条目的布局文件
		if (viewType == 2)
		{
			view = inflater.inflate(R.layout.add_bankcard_item, parent, false);
			return new AddCardHolder(view);
		}

		view = inflater.inflate(R.layout.item_new_bank_card, parent, false);
		return new BankCardHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		if (holder instanceof BankCardHolder)
		{
			BankCardHolder bankCardHolder = (BankCardHolder) holder;
			TypedMap<String, Object> cardData = items.get(position);

			bankCardHolder.itemView.setOnClickListener(this);
			bankCardHolder.itemView.setOnLongClickListener(this);

			bankCardHolder.itemView.setTag(cardData);

			// Only the last four characters are shown after a fixed mask, so "1234567890123456"
			// becomes "**** **** **** 3456". The value needs at least six characters for the two
			// substring calls here.
			String bankAccount = cardData.getAllString("BANK_ACCOUNT_CODE");
			bankCardHolder.cardNo.setText(
					"**** **** **** " + bankAccount.substring(bankAccount.length() - 4, bankAccount.length()));

			// 取卡号前六位，用于识别银行名称
			String accountCode = bankAccount.substring(0, 6);
			char[] cardNo = new char[accountCode.length()];
			for (int i = 0; i < accountCode.length(); ++i)
			{
				cardNo[i] = accountCode.charAt(i);
			}

			// Five specific BANK_ID values each get their own icon and hide the name text. Any
			// other id gets a generic icon and shows a name looked up from the six-character
			// prefix.
			if (cardData.getInteger("BANK_ID") == 102)
			{
				bankCardHolder.bankIcon.setBackgroundResource(R.mipmap.icon_finance_bank_gs);
				bankCardHolder.bankName.setVisibility(View.GONE);
			}
			else if (cardData.getInteger("BANK_ID") == 103)
			{
				bankCardHolder.bankIcon.setBackgroundResource(R.mipmap.icon_finance_bank_ny);
				bankCardHolder.bankName.setVisibility(View.GONE);
			}
			else if (cardData.getInteger("BANK_ID") == 104)
			{
				bankCardHolder.bankIcon.setBackgroundResource(R.mipmap.icon_finance_bank_zh);
				bankCardHolder.bankName.setVisibility(View.GONE);
			}
			else if (cardData.getInteger("BANK_ID") == 105)
			{
				bankCardHolder.bankIcon.setBackgroundResource(R.mipmap.icon_finance_bank_js);
				bankCardHolder.bankName.setVisibility(View.GONE);
			}
			else if (cardData.getInteger("BANK_ID") == 301)
			{
				bankCardHolder.bankIcon.setBackgroundResource(R.mipmap.icon_finance_bank_jt);
				bankCardHolder.bankName.setVisibility(View.GONE);
			}
			else
			{
				bankCardHolder.bankIcon.setBackgroundResource(R.mipmap.yl_bg_icon);
				// The name view is made visible again because a recycled holder may have had it
				// hidden by one of the branches above.
				bankCardHolder.bankName.setVisibility(View.VISIBLE);

				bankCardHolder.bankName.setText(BankCardUtil.getBankName(cardNo));
			}
		}

		if (holder instanceof AddCardHolder)
		{
			AddCardHolder addCardHolder = (AddCardHolder) holder;
			addCardHolder.itemView.setOnClickListener(this);
		}
	}

	/**
	 * With three cards the count is 4, so positions 0 to 2 use the default type from super and
	 * position 3 gets type 2. With a null list, the single row at position 0 is the add row.
	 */
	@Override
	public int getItemViewType(int position)
	{
		// 最后一项为添加银行卡
		if (items == null || items.size() == position)
		{
			return 2;
		}
		return super.getItemViewType(position);
	}

	/**
	 * One row beyond the cards is kept for the add entry, so an empty or null list still shows it.
	 */
	@Override
	public int getItemCount()
	{
		return items == null ? 1 : items.size() + 1;
	}

	public final class AddCardHolder extends RecyclerView.ViewHolder
	{
		public AddCardHolder(View itemView)
		{
			super(itemView);
		}
	}

	public final class BankCardHolder extends RecyclerView.ViewHolder
	{
		ImageView bankIcon;

		TextView bankName, cardNo;

		public BankCardHolder(View itemView)
		{
			super(itemView);
			bankIcon = (ImageView) itemView.findViewById(R.id.iv_bank_icon);
			bankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
			cardNo = (TextView) itemView.findViewById(R.id.tv_bank_card_no);
		}
	}

	/**
	 * Dispatch is by view id, and the listener is called with no null check, so
	 * setOnItemClickListener must run before the rows can be tapped.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.cv_add_bank_card:
				listener.onAddCardClick();
				break;

			case R.id.rl_bank_card:
				listener.onBankCardClick((TypedMap<String, Object>) v.getTag());
				break;

			default:
				break;
		}
	}

	/**
	 * Returning true for a card row consumes the long press, so the ordinary click does not fire
	 * as well.
	 */
	@Override
	public boolean onLongClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_bank_card:
				listener.onBankCardLongClick((TypedMap<String, Object>) v.getTag());
				return true;

			default:
				break;
		}
		// Returning false leaves the long click unconsumed when no listener handled it.
		return false;
	}

	public interface BankCardListener
	{
		void onAddCardClick();

		void onBankCardClick(TypedMap<String, Object> data);

		void onBankCardLongClick(TypedMap<String, Object> data);
	}

	private BankCardListener listener;

	public void setOnItemClickListener(BankCardListener listener)
	{
		this.listener = listener;
	}
}
