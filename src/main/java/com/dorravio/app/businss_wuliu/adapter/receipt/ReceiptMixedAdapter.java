/*
 * Puts pending requests and invoiced records in one list, choosing each row's layout from the
 * record's status field. Status 2 builds an apply row without price, and status 3 builds a finish
 * row that also shows totalTaxAmount. onBindViewHolder branches on the holder class. Both branches
 * set the same company, plate and date fields and the same info-button behaviour: a detail click
 * only when invoiceType is not 1. Row taps and detail taps both go through the single
 * ReceiptListener registered with setOnItemClickListener. The inflater comes from the
 * constructor's Context, while the icon drawable uses the Context last seen in onCreateViewHolder.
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
 * 按status显示申请/已开票两种条目的adapter
 */
public final class ReceiptMixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Not copied; the adapter reads the caller's list for counts, view types and bound values.
     */
    private List<LinkedTreeMap<String, Object>> receipts;
    private Context context;
    /**
     * Shared by every row's root click and every info button; while null, both kinds of tap are
     * ignored.
     */
    ReceiptListener listener = null;
    List<String> labels;
    /**
     * Built once from the constructor Context and reused for every row inflation.
     */
    LayoutInflater inflater;

    public ReceiptMixedAdapter(Context context,List<LinkedTreeMap<String,Object>> receipts){
        this.receipts = receipts;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemViewType(int position) {
       // The raw status value is the view type, so a record with status 2 gets an apply row and
       // status 3 gets a finish row.
       return ValueConverter.getInt(receipts.get(position), "status");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor Context with the parent's; binding loads the icon from this
        // one.
        context = parent.getContext();
        labels = new ArrayList<>();
        RecyclerView.ViewHolder holder = null;

        // The numeric view type chooses both the layout and the holder class, and onBindViewHolder
        // later branches on that class.
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_receipt_apply, parent, false);
            holder = new ApplyHolder(view);
            // The adapter is the shared root click listener; rows are told apart by the tag set
            // during bind.
            view.setOnClickListener(this);
        }else if (viewType == 3){
            View view = inflater.inflate(R.layout.item_receipt_finish, parent, false);
            holder = new FinishHolder(view);
            view.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Set before the type branch so both row kinds carry their current position for onClick.
        holder.itemView.setTag(position);

        // An apply row fills company, plate and date only; its price field is left as inflated.
        if (holder instanceof ApplyHolder) {
            final String company = ValueConverter.getString(receipts.get(position), "companyName");
            final String car = ValueConverter.getString(receipts.get(position), "plateNum");
            final String date = ValueConverter.getString(receipts.get(position), "applyDate");
            final int invoiceType = ValueConverter.getInt(receipts.get(position), "invoiceType");

            ((ApplyHolder) holder).companyText.setText(company);
            ((ApplyHolder) holder).carText.setText(car);
            ((ApplyHolder) holder).dateText.setText(date);

            ((ApplyHolder) holder).infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses values captured at this bind. A type-1 row ignores the tap; any other
                    // row reports its position.
                    if (1 != invoiceType && listener != null) {
                        listener.onDetailClick(position);
                    }
                }
            });

            // Both label and icon are always set, because a reused view may show the other state
            // from an earlier row.
            if (1 == invoiceType){
                ((ApplyHolder) holder).infoButton.setText("手动开票");
                ((ApplyHolder) holder).infoButton.setCompoundDrawables(null, null, null, null);
            } else {
                ((ApplyHolder) holder).infoButton.setText("运单详情");
                Drawable buttonDrawable = context.getResources().getDrawable(R.mipmap.receipt_info_icon);
                // The icon is sized to its minimum dimensions, since setCompoundDrawables needs
                // bounds to draw.
                buttonDrawable.setBounds(0, 0, buttonDrawable.getMinimumWidth(), buttonDrawable.getMinimumHeight());
                ((ApplyHolder) holder).infoButton.setCompoundDrawables(null, null, buttonDrawable, null);
            }
            
        } else if (holder instanceof FinishHolder){
            final String company = ValueConverter.getString(receipts.get(position), "companyName");
            final String car = ValueConverter.getString(receipts.get(position), "plateNum");
            final String date = ValueConverter.getString(receipts.get(position), "applyDate");
            final int invoiceType = ValueConverter.getInt(receipts.get(position), "invoiceType");
            final String price = ValueConverter.getDecimalString(receipts.get(position), "totalTaxAmount");

            ((FinishHolder) holder).companyText.setText(company);
            ((FinishHolder) holder).carText.setText(car);
            ((FinishHolder) holder).dateText.setText(date);
            ((FinishHolder) holder).priceText.setText(price);

            ((FinishHolder) holder).infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 != invoiceType && listener != null) {
                        listener.onDetailClick(position);
                    }
                }
            });

            // invoiceType 1 shows "手动开票" with no icon; other values show "运单详情" with the
            // right-hand icon.
            if (1 == invoiceType){
                ((FinishHolder) holder).infoButton.setText("手动开票");
                ((FinishHolder) holder).infoButton.setCompoundDrawables(null, null, null, null);
            } else {
                ((FinishHolder) holder).infoButton.setText("运单详情");
                Drawable buttonDrawable = context.getResources().getDrawable(R.mipmap.receipt_info_icon);
                buttonDrawable.setBounds(0, 0, buttonDrawable.getMinimumWidth(), buttonDrawable.getMinimumHeight());
                ((FinishHolder) holder).infoButton.setCompoundDrawables(null, null, buttonDrawable, null);
            }

        }
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    final class ApplyHolder extends RecyclerView.ViewHolder {

        TextView companyText;
        TextView priceText;
        TextView carText;
        TextView infoButton;
        TextView dateText;

        public ApplyHolder(View itemView) {
            super(itemView);
            companyText = (TextView) itemView.findViewById(R.id.tv_receipt_company);
            priceText = (TextView) itemView.findViewById(R.id.tv_receipt_price);
            carText = (TextView) itemView.findViewById(R.id.tv_receipt_car);
            infoButton = (TextView) itemView.findViewById(R.id.tv_receipt_info);
            dateText = (TextView) itemView.findViewById(R.id.tv_receipt_date);
        }
    }

    final class FinishHolder extends RecyclerView.ViewHolder {

        TextView companyText;
        TextView priceText;
        TextView carText;
        TextView infoButton;
        TextView dateText;

        public FinishHolder(View itemView) {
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
            // The tag is always an Integer position written in onBindViewHolder.
            listener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * Register before users can tap; otherwise all taps are dropped.
     */
    public void setOnItemClickListener(ReceiptListener listener) {
        this.listener = listener;
    }

    public interface ReceiptListener {
        void onItemClick(int position);
        void onDetailClick(int position);
    }
}
