/*
 * Binds NotificationBean rows showing time, title, content and an unread mark, plus an extra check
 * area for a fixed set of notification type codes. The adapter itself handles both click and long
 * click on each row: it reads the bean from the row tag and forwards it to the listener. The
 * listener is optional; without it, clicks do nothing and long clicks are left unconsumed.
 */
package com.dorravio.app.businss_wuliu.adapter4;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.push.NotificationBean;
import com.dorravio.app.common.util.DateUtils;

import java.util.List;

public final class NotificationAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Held by reference; a null list counts as zero rows.
     */
    private List<NotificationBean> notifications;

    private LayoutInflater inflater;
    private OnNotificationItemClickListener listener;

    public NotificationAdapter(Activity activity, List<NotificationBean> notifications) {
        this.notifications = notifications;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(inflater.inflate(R.layout.adapter_typemessage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder vHolder = (NotificationViewHolder) holder;
        NotificationBean item = notifications.get(position);
        // This raw time is replaced further down in this method by the formatted form, so only the
        // formatted text is ever shown.
        vHolder.tvTime.setText(item.getTime());
        vHolder.tvTitle.setText(item.getTitle());
        vHolder.tvContent.setText(item.getContent());
        // The mark's visibility is set in both cases so that a recycled row does not keep the
        // previous item's unread mark.
        if (item.isRead()) {
            vHolder.ivUnreadMark.setVisibility(View.GONE);
        } else {
            vHolder.ivUnreadMark.setVisibility(View.VISIBLE);
        }
        // The check area shows only for the type strings "45", "48", "49" and "51". equals is
        // called on the value, so getNotificaType must not return null here.
        if(item.getNotificaType().equals("45") || item.getNotificaType().equals("48") || item.getNotificaType().equals("49") ||item.getNotificaType().equals("51")){
            vHolder.rlCheck.setVisibility(View.VISIBLE);
        }else{
            vHolder.rlCheck.setVisibility(View.GONE);
        }
        // The stored time string is parsed and then reformatted by formatSmartTime, overwriting
        // the raw time set above.
        vHolder.tvTime.setText(DateUtils.formatSmartTime(DateUtils.parseDateTime(item.getTime())));
        vHolder.itemView.setOnClickListener(this);
        // The tag is the bean itself, which both onClick and onLongClick pass to the listener
        // unchanged.
        vHolder.itemView.setTag(item);
        vHolder.itemView.setOnLongClickListener(this);
    }

    @Override
    public int getItemCount() {
        return notifications != null ? notifications.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // With no listener, the click is ignored.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.rl_item_selectcar:
                    listener.onItemClick((NotificationBean) v.getTag());
                    break;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true, and so consumes the long click, only when a listener exists and the view
        // carries the row id.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.rl_item_selectcar:
                    listener.onItemLongClick((NotificationBean) v.getTag());
                    return true;
            }
        }

        // Returning false leaves the long click unconsumed when no listener handled it, so the view
        // may still go on to handle it itself.
        return false;
    }

    /**
     * onItemLongClick is reached only while a listener is set, and that long click is then
     * reported as consumed.
     */
    public interface OnNotificationItemClickListener {
        public void onItemClick(NotificationBean model);

        public void onItemLongClick(NotificationBean model);
    }

    public void setOnItemClickListener(OnNotificationItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds all child views once per created row.
     */
    final class NotificationViewHolder extends RecyclerView.ViewHolder {

        /**
         * adapter_typemessage_item.xml
         */
        private TextView tvTime;
        private ImageView ivUnreadMark;
        private TextView tvTitle;
        private TextView tvContent;
        private RelativeLayout rlCheck;


        public NotificationViewHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.tv_messagetime_item);
            ivUnreadMark = (ImageView) view.findViewById(R.id.iv_circle_mark);
            tvTitle = (TextView) view.findViewById(R.id.tv_messagetype_item);
            tvContent = (TextView) view.findViewById(R.id.tv_message_caritem);
            rlCheck = (RelativeLayout) view.findViewById(R.id.rl_check_typemessage);
        }
    }
}
