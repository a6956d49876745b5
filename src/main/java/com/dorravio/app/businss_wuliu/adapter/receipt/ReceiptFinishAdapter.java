/*
 * Shows invoiced records as rows built from the item_receipt_finish layout, with company, plate
 * number, apply date and a formatted totalTaxAmount. The binding and click flow matches the apply
 * list. Each row root tap reports the position stored in that row's tag. The info button raises a
 * detail click only when invoiceType is not 1, and its label and icon switch on the same value.
 * Callbacks go to the FinishListener set through setOnItemClickListener, and nothing is delivered
 * while that listener is null. The Context kept from view creation supplies the icon drawable
 * during binding.
 */
package com.dorravio.app.businss_wuliu.adapter.receipt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.ValueConverter;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 已开票的adapter
 */
public final class ReceiptFinishAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * The caller's list, read directly by getItemCount and onBindViewHolder, so its size and order
     * define the rows.
     */
    private List<LinkedTreeMap<String, Object>> receipts;
    private Context context;
    FinishListener listener;
    List<String> labels;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder, which loads the info icon from its resources.
        context = parent.getContext();
        labels = new ArrayList<>();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receipt_finish, parent, false);
        FinishItemHolder holder = new FinishItemHolder(view);
        // One shared listener serves every row; onClick identifies the row through the tag set
        // while binding.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FinishItemHolder finishItemHolder = (FinishItemHolder) holder;

        // Reset on each bind because holders are reused for other positions; onClick casts it back
        // to Integer.
        finishItemHolder.itemView.setTag(position);
        final String company = ValueConverter.getString(receipts.get(position), "companyName");
        final String car = ValueConverter.getString(receipts.get(position), "plateNum");
        final String date = ValueConverter.getString(receipts.get(position), "applyDate");
        // The amount is formatted by ValueConverter.getDecimalString rather than read as plain
        // text like the other fields.
        final String price = ValueConverter.getDecimalString(receipts.get(position), "totalTaxAmount");

        finishItemHolder.companyText.setText(company);
        finishItemHolder.carText.setText(car);
        finishItemHolder.dateText.setText(date);
        finishItemHolder.priceText.setText(price);

        final int invoiceType = ValueConverter.getInt(receipts.get(position), "invoiceType");
        // Replaced on each bind so the captured position and invoiceType always belong to the row
        // now shown.
        finishItemHolder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 != invoiceType && listener != null) {
                    listener.onDetailClick(position);
                }
            }
        });
        // invoiceType 1 gets the "手动开票" label with no icon, and its click does nothing. Any other
        // value gets "运单详情", a right-hand icon and a detail callback.
        if (1 == invoiceType){
            finishItemHolder.infoButton.setText("手动开票");
            finishItemHolder.infoButton.setCompoundDrawables(null, null, null, null);
        } else {
            finishItemHolder.infoButton.setText("运单详情");
            Drawable buttonDrawable = context.getResources().getDrawable(R.mipmap.receipt_info_icon);
            // Bounds must be set before setCompoundDrawables, or the icon is not drawn.
            buttonDrawable.setBounds(0, 0, buttonDrawable.getMinimumWidth(), buttonDrawable.getMinimumHeight());
            finishItemHolder.infoButton.setCompoundDrawables(null, null, buttonDrawable, null);
        }
    }

    public ReceiptFinishAdapter(List<LinkedTreeMap<String, Object>> receipts) {
        this.receipts = receipts;
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    final class FinishItemHolder extends RecyclerView.ViewHolder {

        TextView companyText;
        TextView priceText;
        TextView carText;
        TextView infoButton;
        TextView dateText;

        public FinishItemHolder(View itemView) {
            super(itemView);
            companyText = (TextView) itemView.findViewById(R.id.tv_receipt_company);
            priceText = (TextView) itemView.findViewById(R.id.tv_receipt_price);
            carText = (TextView) itemView.findViewById(R.id.tv_receipt_car);
            infoButton = (TextView) itemView.findViewById(R.id.tv_receipt_info);
            dateText = (TextView) itemView.findViewById(R.id.tv_receipt_date);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * Must be called for either callback to fire; passing null turns clicks off again.
     */
    public void setOnItemClickListener(FinishListener listener) {
        this.listener = listener;
    }

    public interface FinishListener {
        void onItemClick(int position);
        void onDetailClick(int position);
    }
}
