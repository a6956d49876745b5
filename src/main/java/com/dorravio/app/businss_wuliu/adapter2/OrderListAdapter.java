/*
 * Renders shipping orders as RecyclerView rows and routes every tap through a single onClick. Each
 * order's status decides the action buttons, icon, colour, time line and fee line.
 * onBindViewHolder tags views with what onClick needs: the order map on the row and on most
 * buttons, the driver phone string on the call button, and the row's contact panel on the status
 * area. onClick dispatches on the view id. It either opens or closes the contact panel itself or
 * passes the tagged data to the OnOrderActionListener. The compact flag, fixed at construction,
 * turns the plan-name line on and shrinks the order number.
 */
package com.dorravio.app.businss_wuliu.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.TextJustifier;

import java.util.List;

public final class OrderListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Kept by reference from the constructor; rows are read from it by position at bind time.
     */
    List<TypedMap<String, Object>> items;
    LayoutInflater inflater;

    /**
     * True shows the plan name with a 12sp order number; false hides the plan name and uses 14sp.
     * It is fixed for the adapter's life, so every row takes the same branch.
     */
    boolean compact;

    //条目点击监听处理变量
    private OnOrderActionListener listener;


    /**
     * Holds every view the bind step touches, so lookups happen once per inflated row.
     */
    public final class OrderListViewHolder extends RecyclerView.ViewHolder {
        TextView orderNumber;
        TextView planName;
        LinearLayout statusLayout;
        LinearLayout contactLayout;
        TextView statusText;
        ImageView statusIcon;
        TextView startAddress;
        TextView endAddress;
        TextView carCodeLabel;
        TextView carCode;
        TextView goodsName;
        TextView driverLabel;
        TextView driverName;
        TextView freightText;
        TextView timeText;

        /**
         * Call button; unlike the other buttons, its tag is the driver's phone string rather than
         * the order map.
         */
        TextView constantDriverView;
        TextView statusOkButton;
        TextView accountButton;
        TextView unusualButton;
        TextView shareButton;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            orderNumber = (TextView) itemView.findViewById(R.id.tv_ordernum_orderlist);
            planName = (TextView) itemView.findViewById(R.id.tv_planname_address);
            statusLayout = (LinearLayout) itemView.findViewById(R.id.ll_status_orderlist);
            contactLayout = (LinearLayout) itemView.findViewById(R.id.rl_contact_orderlist);
            statusText = (TextView) itemView.findViewById(R.id.tv_statusname_orderlist);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_statusicon_orderlist);
            startAddress = (TextView)itemView.findViewById(R.id.tv_startproname_address);
            endAddress = (TextView)itemView.findViewById(R.id.tv_endproname_address);
            carCodeLabel = (TextView) itemView.findViewById(R.id.tv_tcarcood_orderlist);
            carCode = (TextView)itemView.findViewById(R.id.tv_carcood_orderlist);
            goodsName = (TextView)itemView.findViewById(R.id.tv_goodsname_orderlist);
            driverLabel = (TextView) itemView.findViewById(R.id.tv_tname_orderlist);
            driverName = (TextView)itemView.findViewById(R.id.tv_name_orderlist);
            freightText = (TextView)itemView.findViewById(R.id.tv_sendmoney_orderlist);
            timeText = (TextView)itemView.findViewById(R.id.tv_statuetime_orderlist);

            constantDriverView = (TextView)itemView.findViewById(R.id.tv_constansdriver_orderlist);
            statusOkButton = (TextView)itemView.findViewById(R.id.tv_statusok_orderlist);
            accountButton = (TextView)itemView.findViewById(R.id.tv_orderaccount_orderlist);
            unusualButton = (TextView)itemView.findViewById(R.id.tv_unusualupdata_orderlist);
            shareButton = (TextView)itemView.findViewById(R.id.tv_share_orderlist);
        }
    }

    public OrderListAdapter(Context context, List<TypedMap<String, Object>> items, boolean compact)
    {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.compact = compact;
    }

    @Override
    public final int getItemCount() {
        // 条目数量信息（未输出）
        new StringBuilder("条目数量=").append(items == null ? 0 : items.size());
        // A null list gives zero rows.
        return (items != null ? items.size() : 0);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View layout = inflater.inflate(R.layout.adapter_orderlist_item, viewGroup, false);
        return new OrderListViewHolder(layout);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderListViewHolder viewHolder = (OrderListViewHolder)holder;

        // Each bind first hides the contact panel, because a recycled holder may still have it
        // open from the row it showed before.
        TypedMap<String, Object> order = items.get(position);

        //默认隐藏联系布局
        viewHolder.contactLayout.setVisibility(View.GONE);

        //联系布局 显示监听控件
        viewHolder.statusLayout.setOnClickListener(this);
        // The status area carries its own row's contact panel as its tag, so onClick can open that
        // panel without searching the view tree.
        viewHolder.statusLayout.setTag(viewHolder.contactLayout);

        //联系布局 点击后隐藏
        viewHolder.contactLayout.setOnClickListener(this);


        // The item view and all action buttons share this adapter as their click listener; onClick
        // tells them apart by view id.
        viewHolder.itemView.setTag(order);    //记录条目数据
        viewHolder.itemView.setOnClickListener(this);        //记录点击监听

        // 条目按钮点击处理
        if (listener != null){
            // Button tags and handlers are set only if a listener exists at bind time, so rows
            // bound earlier get them only once they are rebound. The item view, status area and
            // contact panel are wired regardless.
            viewHolder.constantDriverView.setTag(order.getAllString("driver_tel"));
            viewHolder.statusOkButton.setTag(order);
            viewHolder.constantDriverView.setOnClickListener(this);
            viewHolder.statusOkButton.setOnClickListener(this);

            viewHolder.shareButton.setTag(order);
            viewHolder.shareButton.setOnClickListener(this);
            viewHolder.accountButton.setTag(order);
            viewHolder.accountButton.setOnClickListener(this);
            viewHolder.unusualButton.setTag(order);
            viewHolder.unusualButton.setOnClickListener(this);
        }

        // "在途"状态
        if(order.getInteger("status_id_p").intValue() == 1){
            viewHolder.statusOkButton.setVisibility(View.VISIBLE);
            viewHolder.accountButton.setVisibility(View.GONE);
            viewHolder.unusualButton.setVisibility(View.VISIBLE);

            viewHolder.statusIcon.setImageResource(R.mipmap.blue_moreicon);
            viewHolder.statusText.setText("在途");
            viewHolder.statusText.setTextColor(inflater.getContext().getResources().getColor(R.color.color_628DD2));
            viewHolder.timeText.setText("发货时间：" + order.getAllString("create_time"));


            // 联系内容
            SpannableString spannableString = new SpannableString("联系电话：" + order.getAllString("driver_tel"));
            // The prefix "联系电话：" is 5 characters long, so the span from 5 to 5 plus the phone
            // length colours exactly the number. For phone "12345" it covers indexes 5 to 10.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#628DD2")),
                    5, order.getAllString("driver_tel").length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.freightText.setText(spannableString);
        }
        // "待结算"状态
        else if(order.getInteger("status_id_pri").intValue() == 3){
            viewHolder.statusOkButton.setVisibility(View.GONE);
            viewHolder.accountButton.setVisibility(View.VISIBLE);
            viewHolder.unusualButton.setVisibility(View.GONE);

            viewHolder.statusIcon.setImageResource(R.mipmap.orange_moreicon);
            viewHolder.statusText.setText("待结算");
            viewHolder.statusText.setTextColor(inflater.getContext().getResources().getColor(R.color.color_orange_FF8242));
            viewHolder.timeText.setText("卸货时间：" + order.getAllString("unload_time"));
            // Pending rows show old_price, while settled rows show cash_price.
            viewHolder.freightText.setText("货物运费：" + order.getDoubleDecimalString("old_price") + "元");
        }
        // "已结算"状态
        else if(order.getInteger("status_id_pri").intValue() == 4){
            viewHolder.statusOkButton.setVisibility(View.GONE);
            viewHolder.accountButton.setVisibility(View.GONE);
            viewHolder.unusualButton.setVisibility(View.GONE);

            viewHolder.statusIcon.setImageResource(R.mipmap.green_moreicon);
            // Status 4 appears as completed in this list.
            viewHolder.statusText.setText("已完成");
            viewHolder.statusText.setTextColor(inflater.getContext().getResources().getColor(R.color.color_00BF78));
            viewHolder.timeText.setText("结算时间："+ order.getAllString("finish_time"));
            viewHolder.freightText.setText("结算运费：" + order.getDoubleDecimalString("cash_price") + "元");
        }
        viewHolder.orderNumber.setText("单   号：" + order.getAllString("plan_order_num"));//单号
        viewHolder.planName.setText(order.getAllString("plan_name"));

        if (compact) {
            viewHolder.planName.setVisibility(View.VISIBLE);
            viewHolder.orderNumber.setTextSize(12);
        } else {
            viewHolder.planName.setVisibility(View.GONE);
            viewHolder.orderNumber.setTextSize(14);
        }

        // Pickup reads province_name and city_name, while the unloading place uses the keys ending
        // in _unload. Each pair is joined by a space.
        viewHolder.startAddress.setText(order.getAllString("province_name") + " " + order.getAllString("city_name"));//提货地点

        viewHolder.endAddress.setText(order.getAllString("province_name_unload")+" "+order.getAllString("city_name_unload"));//卸货地
        // Labels use the same width argument, 4, as the labels in OrderAccountAdapter.
        viewHolder.driverLabel.setText(TextJustifier.justifyText("司机", 4));
        viewHolder.driverName.setText("：" + order.getAllString("name"));//司机名字
        viewHolder.carCodeLabel.setText(TextJustifier.justifyText("车牌号", 4));
        viewHolder.carCode.setText("：" + order.getAllString("CAR_CODE"));//车牌
        // Goods type and goods name are joined with a space even when either one is empty.
        viewHolder.goodsName.setText(order.getAllString("goods_type_name") + " " + order.getAllString("order_goods_name"));//货物名称
    }

    @Override
    public final void onClick(View v) {
        // Tapping the status area opens the panel stored in its tag; tapping the panel itself
        // closes it.
        if(v.getId() == R.id.ll_status_orderlist){
            LinearLayout contactLayout = (LinearLayout) v.getTag();
            contactLayout.setVisibility(View.VISIBLE);
        }else if(v.getId() == R.id.rl_contact_orderlist){
            v.setVisibility(View.GONE);
        }
        else if(v.getId() == R.id.ll_item_orderlist){
            // findViewById searches inside the tapped row, so it finds that row's own panel. While
            // the panel is open, a row tap only closes it; the next tap opens details.
            if(v.findViewById(R.id.rl_contact_orderlist).getVisibility() == View.VISIBLE){
                v.findViewById(R.id.rl_contact_orderlist).setVisibility(View.GONE);
            }else{
                // The detail callback gets the tag as a plain Object, which is the order map set
                // at bind time.
                listener. onOrderDetailClick(v.getTag());
            }
        }
        else if(v.getId() == R.id.tv_constansdriver_orderlist){
            // Each cast matches the tag set in onBindViewHolder: the phone string for the call
            // button and the order map for the other buttons.
            listener.onDriverCall((String) v.getTag());
        }else if(v.getId() == R.id.tv_statusok_orderlist){
            listener.onStatusConfirm((TypedMap<String, Object>) v.getTag());
        }else if(v.getId() == R.id.tv_share_orderlist){
            listener.onShareOrder((TypedMap<String, Object>) v.getTag());
        }else if(v.getId() == R.id.tv_orderaccount_orderlist){
            listener.onOrderClick((TypedMap<String, Object>) v.getTag());
        }else if(v.getId() == R.id.tv_unusualupdata_orderlist){
            listener.onUnusualReport((TypedMap<String, Object>) v.getTag());
        }

    }


    //条目点击监听事件
    public interface OnOrderActionListener {
        /**
         * Fired by the settlement button, which is visible only in the status_id_pri 3 branch.
         */
        void onOrderClick(TypedMap<String, Object> data);

        /**
         * Fired by a row tap while the row's contact panel is closed.
         */
        void onOrderDetailClick(Object data);

        /**
         * Receives the driver_tel value stored on the call button.
         */
        void onDriverCall(String data);
        /**
         * Fired by the confirm button, which is visible only in the in-transit branch.
         */
        void onStatusConfirm(TypedMap<String, Object> data);
        /**
         * Fired by the share button; onBindViewHolder never changes that button's visibility.
         */
        void onShareOrder(TypedMap<String, Object> data);

        /**
         * Fired by the report button, which is visible only in the in-transit branch.
         */
        void onUnusualReport(TypedMap<String, Object> data);
    }


    /**
     * Setting this before rows are bound matters, because onBindViewHolder wires the buttons only
     * when a listener is already present.
     */
    public final void setOnItemClickListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

}
