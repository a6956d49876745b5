/*
 * Binds a list of transport plans, each a TypedMap with string keys, into RecyclerView rows. Each
 * row shows the plan number, a goods summary, the creation time, vehicle counts per state with the
 * count coloured, a circular progress percentage, and a status badge that decides which action
 * buttons are visible. onBindViewHolder stores the plan, or its plan_id_pri value, as the tag of
 * each clickable view. The single onClick handler switches on the clicked view's id, reads that
 * tag back and forwards it to the registered PlanClickListener. Per-button handlers and tags are
 * attached only when that listener is non-null at bind time, while the status layout gets its
 * handler on every bind.
 */
package com.dorravio.app.businss_wuliu.adapter2;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.progress.CircleProgressView;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.DateUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 运输计划适配器
 */

public final class TransplanAdapter extends RecyclerView.Adapter<TransplanAdapter.PlanViewHolder> implements View.OnClickListener {
    LayoutInflater inflater;
    /**
     * Backing list from the constructor, read directly, so changes to it show only after the
     * caller notifies the adapter.
     */
    List<TypedMap<String, Object>> items;
    /**
     * Receives every row action and stays null until setOnItemClickListener is called.
     */
    private PlanClickListener listener;
    /**
     * Used to resolve status colours from resources while binding and to show the toast in
     * onClick.
     */
    Context context;

    @Override
    public final PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the item layout's params apply.
        return new PlanViewHolder(inflater.inflate(R.layout.adapter_transplan_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(PlanViewHolder holder, int position) {
        // position indexes items directly, so getItemCount must report the size of this same list.
        TypedMap<String, Object> plan = items.get(position);
        holder.planNum.setText("计划单号：" + plan.getAllString("plan_num"));// 计划单号
        holder.planName.setText(plan.getAllString("plan_name"));
        //货物类型
        StringBuffer goods = new StringBuffer();
        // The goods summary joins up to three parts, each skipped when its string is empty; type
        // A, name B and weight W with unit t give "A B/Wt", where W is formatted by
        // getDoubleDecimalString.
        if (!plan.getAllString("type_name").isEmpty()) {
            goods.append(plan.getAllString("type_name"));
        }
        //货物名称
        if (!plan.getAllString("plan_goods_name").isEmpty()) {
            goods.append(" " + plan.getAllString("plan_goods_name"));
        }
        //货物重量
        if (!plan.getAllString("goods_weight").isEmpty()) {
            goods.append("/" + plan.getDoubleDecimalString("goods_weight") + plan.getAllString("goods_unit"));
        }
        holder.goodsInfo.setText(goods);
        //计划时间（创建时间）
        holder.planTime.setText(DateUtils.formatDateTimeString(plan.getAllString("plan_create_time")));
        //在途车辆
        SpannableString onWayString = new SpannableString("在途：" + plan.getAllString("way_cars"));
        // The prefix 在途： is three characters, so the span starts at index 3 and covers exactly the
        // appended count; for way_cars "12" it colours indices 3 to 5. The two labels below have
        // four-character prefixes and so start at 4.
        onWayString.setSpan(new ForegroundColorSpan(Color.parseColor("#F99AA2")), 3, plan.getAllString("way_cars").length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.onWayText.setText(onWayString);
        //等待结算
        SpannableString waitAccountString = new SpannableString("待结算：" + plan.getAllString("account_cars"));
        waitAccountString.setSpan(new ForegroundColorSpan(Color.parseColor("#F99AA2")), 4, plan.getAllString("account_cars").length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.waitAccountText.setText(waitAccountString);
        //完成项目
        SpannableString completeString = new SpannableString("已完成：" + plan.getAllString("finish_cars"));
        completeString.setSpan(new ForegroundColorSpan(Color.parseColor("#F99AA2")), 4, plan.getAllString("finish_cars").length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.completeText.setText(completeString);
        //计算进度
        try {
            double planCount = plan.getDouble("use_weight");
            double payCount = plan.getDouble("goods_weight");
            // Percentage of goods_weight already used, rounded to a whole number; use_weight 30 of
            // goods_weight 40 gives 75, and values above 100 are capped at 100. If reading the
            // values throws, the trace is printed and setProgress is not called, so the view keeps
            // the value it had from its previous bind.
            double proporation = Math.round(planCount * 100 / payCount);
            if (proporation == Double.POSITIVE_INFINITY) {
                proporation = 0;
            }
            if (proporation > 100) {
                proporation = 100;
            }
            holder.progressView.setProgress((int) proporation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //状态的点击事件
        holder.statusLayout.setOnClickListener(this);
        //状态：0：待分配，1：派车中，2：已完成，3：已取消
        if (plan.getInteger("plan_status") == 0) {
            // Each status branch sets the icon, label, label colour and the visibility of all five
            // action layouts, so a recycled row does not keep another plan's buttons. Status 0
            // shows close, edit and add car; 1 shows edit, complete and add car; 2 shows only
            // again; 3 shows none. A status outside 0 to 3 changes none of these views.
            holder.statusIcon.setImageResource(R.mipmap.blue_moreicon);
            holder.statusName.setText("待分配");
            holder.statusName.setTextColor(context.getResources().getColor(R.color.color_628DD2));
            holder.closeLayout.setVisibility(View.VISIBLE);
            holder.editLayout.setVisibility(View.VISIBLE);
            holder.successLayout.setVisibility(View.GONE);
            holder.addCarLayout.setVisibility(View.VISIBLE);//新增车辆的按钮的显示
            holder.againCarLayout.setVisibility(View.GONE);//再来一单按钮的隐藏
        } else if (plan.getInteger("plan_status") == 1) {
            holder.statusIcon.setImageResource(R.mipmap.blue_moreicon);
            holder.statusName.setText("派车中");
            holder.statusName.setTextColor(context.getResources().getColor(R.color.color_628DD2));
            holder.closeLayout.setVisibility(View.GONE);
            holder.editLayout.setVisibility(View.VISIBLE);
            holder.successLayout.setVisibility(View.VISIBLE);
            holder.addCarLayout.setVisibility(View.VISIBLE);
            holder.againCarLayout.setVisibility(View.GONE);
        } else if (plan.getInteger("plan_status") == 2) {
            holder.statusIcon.setImageResource(R.mipmap.green_moreicon);
            holder.statusName.setText("已完成");
            holder.statusName.setTextColor(context.getResources().getColor(R.color.color_00BF78));
            holder.closeLayout.setVisibility(View.GONE);
            holder.editLayout.setVisibility(View.GONE);
            holder.successLayout.setVisibility(View.GONE);
            holder.addCarLayout.setVisibility(View.GONE);
            holder.againCarLayout.setVisibility(View.VISIBLE);
        } else if (plan.getInteger("plan_status") == 3) {
            holder.statusIcon.setImageResource(R.mipmap.hui_moreicon);
            holder.statusName.setText("已取消");
            holder.statusName.setTextColor(context.getResources().getColor(R.color.color_A5AFB8));
            holder.closeLayout.setVisibility(View.GONE);
            holder.editLayout.setVisibility(View.GONE);
            holder.successLayout.setVisibility(View.GONE);
            holder.addCarLayout.setVisibility(View.GONE);
            holder.againCarLayout.setVisibility(View.GONE);
        }
        // Whole maps are tagged where the handler needs several fields, and plan_id_pri alone
        // where only the id is passed on.
        if (listener != null) {
            holder.itemView.setTag(plan);
            holder.itemView.setOnClickListener(this);
            // Stored as the getInteger result so onClick can unbox it with an (int) cast. The
            // close and again buttons get the raw plan_id_pri value instead and pass it on as
            // Object.
            holder.detailButton.setTag(plan.getInteger("plan_id_pri"));
            holder.detailButton.setOnClickListener(this);
            holder.loadButton.setTag(plan);
            holder.loadButton.setOnClickListener(this);
            holder.closeButton.setTag(plan.get("plan_id_pri"));
            holder.closeButton.setOnClickListener(this);
            holder.editButton.setTag(plan.getInteger("plan_id_pri"));
            holder.editButton.setOnClickListener(this);
            holder.successButton.setTag(plan);
            holder.successButton.setOnClickListener(this);
            holder.addCarButton.setTag(plan);
            holder.addCarButton.setOnClickListener(this);
            holder.againCarButton.setTag(plan.get("plan_id_pri"));
            holder.againCarButton.setOnClickListener(this);
        }
    }


    /**
     * Only the inflater, list and context are set here; the listener must be supplied separately.
     */
    public TransplanAdapter(Context context, List<TypedMap<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onClick(View v) {
        // Row tap: the tagged plan map is serialized to a JSON string with Gson and handed to
        // onItemJsonClick.
        if (v.getId() == R.id.rl_itemview_transplan) {//查看计划详情
            TypedMap<String, Object> plan = (TypedMap<String, Object>) v.getTag();
            Gson gson = new Gson();
            String json = gson.toJson(plan);
            listener.onItemJsonClick(json);
        } else if (v.getId() == R.id.ll_status_transplan) {//状态点击
            listener.onStatusClick();
        } else if (v.getId() == R.id.tv_zhuangoods_planlist) {//装货
            listener.onLoadClick((TypedMap<String, Object>) v.getTag());
        } else if (v.getId() == R.id.tv_closeplan_planlist) {//关闭计划
            listener.onCloseClick(v.getTag());
        } else if (v.getId() == R.id.tv_successplan_planlist) {//完成计划
            // Completion is forwarded only when the plan's way_cars count is 0. Otherwise a toast
            // reports that the plan still has vehicles on the way.
            TypedMap<String, Object> plan = (TypedMap<String, Object>) v.getTag();
            if (plan.getInteger("way_cars") == 0) {
                listener.onSuccessClick(plan.get("plan_id_pri"));
            } else {
                com.test.demo.bluetooth.untils.ToastUtil.showToast(context, "当前计划有在途车辆");
            }
        } else if (v.getId() == R.id.tv_plandetail_planlist) {//查看计划详情
            // Detail and edit tags hold the Integer ids set during binding and are unboxed here.
            listener.onDetailClick((int) v.getTag());
        } else if (v.getId() == R.id.tv_editplan_planlist) {//修改计划
            listener.onEditClick((int) v.getTag());
        } else if (v.getId() == R.id.tv_addcar_planlist) {//新增车辆
            TypedMap<String, Object> plan = (TypedMap<String, Object>) v.getTag();
            listener.onAddCarClick(plan);
        } else if (v.getId() == R.id.tv_againcar_planlist) {//再来一单
            listener.onAgainCarClick(v.getTag());
        }

    }

    /**
     * Holds the row's child views, looked up once per inflated row, so binding does not repeat
     * findViewById calls.
     */
    public final class PlanViewHolder extends RecyclerView.ViewHolder {
        TextView planNum;
        TextView planName;
        TextView goodsInfo;
        TextView planTime;
        TextView onWayText;
        TextView waitAccountText;
        TextView completeText;
        LinearLayout statusLayout;
        ImageView statusIcon;
        TextView statusName;
        CircleProgressView progressView;
        TextView detailButton;
        TextView loadButton;
        TextView closeButton;
        TextView successButton;
        TextView editButton;
        TextView addCarButton;
        TextView againCarButton;
        RelativeLayout loadLayout;
        RelativeLayout loadLayoutAlt;
        RelativeLayout closeLayout;
        RelativeLayout successLayout;
        RelativeLayout editLayout;
        RelativeLayout addCarLayout;
        RelativeLayout againCarLayout;

        public PlanViewHolder(View view) {
            super(view);
            planNum = (TextView) view.findViewById(R.id.tv_plannum_transplan);
            planName = (TextView) view.findViewById(R.id.tv_planname_transplan);
            goodsInfo = (TextView) view.findViewById(R.id.tv_goodname_transplan);
            planTime = (TextView) view.findViewById(R.id.tv_plantime_transplan);
            onWayText = (TextView) view.findViewById(R.id.tv_zaitu_transplan);
            waitAccountText = (TextView) view.findViewById(R.id.tv_waitaccount_transplan);
            completeText = (TextView) view.findViewById(R.id.tv_complete_transplan);
            statusLayout = (LinearLayout) view.findViewById(R.id.ll_status_transplan);
            statusIcon = (ImageView) view.findViewById(R.id.iv_statusicon_transplan);
            statusName = (TextView) view.findViewById(R.id.tv_statusname_transplan);
            progressView = (CircleProgressView) view.findViewById(R.id.probar_transplan);
            detailButton = (TextView) view.findViewById(R.id.tv_plandetail_planlist);
            loadButton = (TextView) view.findViewById(R.id.tv_zhuangoods_planlist);
            closeButton = (TextView) view.findViewById(R.id.tv_closeplan_planlist);
            successButton = (TextView) view.findViewById(R.id.tv_successplan_planlist);
            editButton = (TextView) view.findViewById(R.id.tv_editplan_planlist);
            addCarButton = (TextView) view.findViewById(R.id.tv_addcar_planlist);
            againCarButton = (TextView) view.findViewById(R.id.tv_againcar_planlist);
            loadLayout = (RelativeLayout) view.findViewById(R.id.rl_zhuangoods_planlist);
            loadLayoutAlt = (RelativeLayout) view.findViewById(R.id.rl_zhuangoods_planlist);
            closeLayout = (RelativeLayout) view.findViewById(R.id.rl_closeplan_planlist);
            successLayout = (RelativeLayout) view.findViewById(R.id.rl_successplan_planlist);
            editLayout = (RelativeLayout) view.findViewById(R.id.rl_editplan_planlist);
            addCarLayout = (RelativeLayout) view.findViewById(R.id.rl_addcar_planlist);
            againCarLayout = (RelativeLayout) view.findViewById(R.id.rl_againcar_planlist);
        }
    }

    /**
     * Rows bound while the listener is null get no button handlers until they are bound again;
     * onClick always calls whichever listener is current.
     */
    public final void setOnItemClickListener(PlanClickListener listener) {
        this.listener = listener;
    }

    /**
     * The argument types match the tag set on each view: a whole plan map, an Integer id, or the
     * raw plan_id_pri value.
     */
    public interface PlanClickListener {
        void onStatusClick();

        void onDetailClick(int id);

        void onLoadClick(TypedMap<String, Object> plan);

        void onCloseClick(Object id);

        void onItemJsonClick(String plan);

        void onEditClick(int id);

        void onAddCarClick(TypedMap<String, Object> items2);

        void onSuccessClick(Object items2);

        //再来一单
        void onAgainCarClick(Object items2);
    }
}
