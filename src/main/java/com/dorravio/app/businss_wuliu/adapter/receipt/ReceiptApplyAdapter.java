/*
 * Shows pending invoice requests as rows built from the item_receipt_apply layout, one row per
 * parsed map in the list, with company name, plate number and apply date. A single adapter-wide
 * click handler reports which row was tapped, using the position stored in each row's tag during
 * binding. Each row's info button reports a detail click only when the record's invoiceType is not
 * 1. Both callbacks reach the caller only through the listener given to setOnItemClickListener,
 * and they are dropped while it is null.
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

public final class ReceiptApplyAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Held by reference as passed to the constructor; getItemCount and binding read this same list
     * on every call.
     */
    private List<LinkedTreeMap<String, Object>> receipts;
    private Context context;
    ReceiptApplyListener listener = null;
    List<String> labels;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because onBindViewHolder needs a Context to load the info icon, and
        // RecyclerView always creates a holder before binding it.
        context = parent.getContext();
        labels = new ArrayList<>();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receipt_apply, parent, false);
        ApplyItemHolder holder = new ApplyItemHolder(view);
        // The adapter itself is the one click listener for every row root, so onClick can tell
        // rows apart only by the tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ApplyItemHolder applyItemHolder = (ApplyItemHolder) holder;

        // Rewritten on every bind because holders are recycled; onClick unboxes this Integer to
        // get the row index.
        applyItemHolder.itemView.setTag(position);
        final String company = ValueConverter.getString(receipts.get(position), "companyName");
        final String car = ValueConverter.getString(receipts.get(position), "plateNum");
        final String date = ValueConverter.getString(receipts.get(position), "applyDate");
        final int invoiceType = ValueConverter.getInt(receipts.get(position), "invoiceType");

        // A fresh listener replaces the previous one on each bind, capturing this row's position
        // and invoiceType.
        applyItemHolder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 != invoiceType && listener != null) {
                    listener.onDetailClick(position);
                }
            }
        });
        // A recycled view may still carry the icon from an earlier row, so the type-1 branch
        // clears the drawables explicitly.
        if (1 == invoiceType){
            applyItemHolder.infoButton.setText("手动开票");
            applyItemHolder.infoButton.setCompoundDrawables(null, null, null, null);
        } else {
            applyItemHolder.infoButton.setText("运单详情");
            Drawable buttonDrawable = context.getResources().getDrawable(R.mipmap.receipt_info_icon);
            // setCompoundDrawables draws nothing until bounds are set, so the icon is sized to its
            // own minimum width and height.
            buttonDrawable.setBounds(0, 0, buttonDrawable.getMinimumWidth(), buttonDrawable.getMinimumHeight());
            applyItemHolder.infoButton.setCompoundDrawables(null, null, buttonDrawable, null);
        }

        applyItemHolder.companyText.setText(company);
        applyItemHolder.carText.setText(car);
        applyItemHolder.dateText.setText(date);
    }

    public ReceiptApplyAdapter(List<LinkedTreeMap<String, Object>> receipts) {
        this.receipts = receipts;
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    final class ApplyItemHolder extends RecyclerView.ViewHolder {

        TextView companyText;
        TextView priceText;
        TextView carText;
        TextView infoButton;
        TextView dateText;

        public ApplyItemHolder(View itemView) {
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
     * Until this is called, both row clicks and detail clicks are ignored.
     */
    public void setOnItemClickListener(ReceiptApplyListener listener) {
        this.listener = listener;
    }

    public interface ReceiptApplyListener {
        void onItemClick(int position);
        void onDetailClick(int position);
    }
}
