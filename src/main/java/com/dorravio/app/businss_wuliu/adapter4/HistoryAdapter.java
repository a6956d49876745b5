/*
 * Shows a list of history strings, one per row, each row with a close icon. Click handlers on both
 * the row and the icon are attached only if a listener was already set when the row was bound.
 * Both handlers go through the adapter's onClick, which tells them apart by view id and passes the
 * row's string, read from the view tag, to onItemClick or onCloseClick.
 */
package com.dorravio.app.businss_wuliu.adapter4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;

import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    LayoutInflater inflater;
    /**
     * Held by reference; a null list gives zero rows.
     */
    List<String> histories;
    Context context;
    /**
     * Read at bind time to decide whether the row gets click handlers, and again at click time to
     * deliver the event.
     */
    private OnHistoryItemClickListener listener;

    public HistoryAdapter(Context context ,List<String> histories) {
        inflater = LayoutInflater.from(context);
        this.histories = histories;
        this.context=context;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(inflater.inflate(R.layout.adapter_history_search, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder vHolder = (HistoryViewHolder)holder;
        String history = histories.get(position);
        // Rows bound before a listener exists get no tags or handlers until they are bound again.
        if (listener != null) {
            // Both views carry the history text itself rather than a position, so the callback
            // receives the string that was shown in that row.
            vHolder.itemView.setTag(history);
            vHolder.itemView.setOnClickListener(this);
            vHolder.ivClose.setTag(history);
            vHolder.ivClose.setOnClickListener(this);
        }
        vHolder.tvHistory.setText(history);
    }

    @Override
    public int getItemCount() {
        return histories == null ? 0 : histories.size();
    }

    @Override
    public void onClick(View v) {
        // The row root must carry rl_plan_home for row clicks to reach onItemClick. This method
        // runs only through handlers attached while a listener was set.
        switch (v.getId()) {
            case R.id.iv_close_searchorder:
                listener.onCloseClick((String)v.getTag());
                break;
            case R.id.rl_plan_home:
                listener.onItemClick((String)v.getTag());
                break;
        }
    }

    /**
     * Both callbacks receive the history string of the row that was tapped.
     */
    public interface OnHistoryItemClickListener {

        void onItemClick(String model);

        void onCloseClick(String model);

    }

    public void setOnItemClickListener(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the text view and the close icon once per created row.
     */
    public final class HistoryViewHolder  extends  RecyclerView.ViewHolder {
          TextView tvHistory;
          ImageView ivClose;

        public HistoryViewHolder(View view) {
            super(view);
            tvHistory = (TextView) view.findViewById(R.id.tv_history_searchorder);
            ivClose = (ImageView) view.findViewById(R.id.iv_close_searchorder);
        }
    }
}
