/*
 * Binds MessageItem rows, each showing a title, an icon, a time string parsed and reformatted
 * through DateUtils, and an unread line. The unread line either gives a fixed no-new-messages text
 * or states the count with its digits coloured. The adapter handles row clicks itself, reads the
 * item from the row tag and passes the item's big type and title to the optional listener.
 */
package com.dorravio.app.businss_wuliu.adapter4;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.util.DateUtils;

import java.util.List;

public final class MessageAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Held by reference; a null list counts as zero rows.
     */
    private List<MessageItem> messages;

    private LayoutInflater inflater;
    private OnMessageItemClickListener listener;

    public MessageAdapter(Activity activity, List<MessageItem> messages) {
        this.messages = messages;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflater.inflate(R.layout.adapter_messagearray_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder vHolder = (MessageViewHolder) holder;
        MessageItem item = messages.get(position);
        vHolder.tvTitle.setText(item.getmMessageTitle());
        // Only a count of exactly zero hides the mark and shows the fixed text; any other value,
        // including a negative one, takes the counted branch.
        if(item.getUnReadNum() == 0){
            vHolder.tvUnreadInfo.setText("暂无新消息");
            vHolder.ivUnreadMark.setVisibility(View.GONE);
        }else {
            vHolder.ivUnreadMark.setVisibility(View.VISIBLE);
            // The colour span starts at index 2, just after the two-character prefix, and ends at
            // 2 plus the count's digit length, so it covers exactly the number. For example, a
            // count of 12 spans [2, 4), which covers "12".
            SpannableString spannableString = new SpannableString("您有"+item.getUnReadNum()+"条未读消息");
            //设置字体前景色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fd6600"))
                    , 2,  String.valueOf(item.getUnReadNum()).length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vHolder.tvUnreadInfo.setText(spannableString);
        }
        // The stored id is used directly as a drawable resource id.
        vHolder.ivType.setImageResource(item.getmImageId());
        // The raw time string goes through parseDateTime and then formatSmartTime, so the row
        // shows the reformatted time rather than the stored text.
        vHolder.tvTime.setText(DateUtils.formatSmartTime(DateUtils.parseDateTime(item.getTime())));
        vHolder.itemView.setOnClickListener(this);
        // The tag holds the item itself, which onClick reads back to get its type and title.
        vHolder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, row clicks are ignored.
        if (listener != null) {
            MessageItem item ;
            switch (v.getId()) {
                // Only this id is handled, so the item layout's root must carry rl_item_selectcar
                // for a click to reach the listener.
                case R.id.rl_item_selectcar:
                    item  = (MessageItem) v.getTag();
                    listener.onItemClick(item.getmBigType(),item.getmMessageTitle());
                    break;
            }
        }
    }

    /**
     * Receives the item's big type and title, not the item or its position.
     */
    public interface OnMessageItemClickListener {
        public void onItemClick(String type,String title);
    }

    public void setOnItemClickListener(OnMessageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds all child views once per created row.
     */
    final class MessageViewHolder extends RecyclerView.ViewHolder {

        /**
         * adapter_messagearray_item.xml
         */
        private ImageView ivType;
        private ImageView ivUnreadMark;
        private TextView tvTitle;
        private TextView tvUnreadInfo;
        private TextView tvTime;


        public MessageViewHolder(View view) {
            super(view);
            ivType = (ImageView) view.findViewById(R.id.iv_circle_type);
            ivUnreadMark = (ImageView) view.findViewById(R.id.iv_circle_mark);
            tvTitle = (TextView) view.findViewById(R.id.tv_messagetype_item);
            tvUnreadInfo = (TextView) view.findViewById(R.id.tv_motorcadetype_caritem);
            tvTime = (TextView) view.findViewById(R.id.tv_messagetime_item);
        }

    }

}
