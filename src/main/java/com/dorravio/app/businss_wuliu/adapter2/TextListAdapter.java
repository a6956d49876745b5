/*
 * Shows a list of plain strings, one TextView per row, and reports the tapped string to an
 * OnTextSelectListener. onBindViewHolder stores each string as its row's tag, and onClick reads it
 * back. The callback therefore receives exactly the element shown in that row.
 */
package com.dorravio.app.businss_wuliu.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;

import java.util.List;

public final class TextListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    /**
     * Kept by reference from the constructor and read by position at bind time.
     */
    List<String> items;
    LayoutInflater inflater;

    //条目点击监听处理变量
    private TextListAdapter.OnTextSelectListener listener;

    final class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public TextViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_textview);

        }
    }

    public TextListAdapter (Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount() {
        // A null list gives zero rows.
        return items != null ? items.size() : 0 ;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The row is inflated without a parent, so the parent's layout params are not applied when
        // it is inflated.
        return new TextViewHolder(inflater.inflate(R.layout.layout_textview, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextViewHolder holder = (TextViewHolder) viewHolder;
        holder.textView.setText(items.get(position));
        // onClick reads this tag back as the selected value.
        holder.itemView.setTag(items.get(position));
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Taps that come before a listener is set are ignored.
        if (listener != null) {
            listener.onTextSelected((String) v.getTag());
        }
    }

    //条目点击监听事件
    public interface OnTextSelectListener {
        void onTextSelected(String text);
    }

    public final void setOnItemClickListener(TextListAdapter.OnTextSelectListener listener) {
        this.listener = listener;
    }
}
