/*
 * Shows transport plans, each a TypedMap of fields, as RecyclerView rows with a name, total
 * weight, dispatched car count, load progress bar and remaining weight. onBindViewHolder reads
 * these values from the map, highlights the car count and remaining amount with coloured spans,
 * and sets the progress from the ratio of used to total weight. When a listener is set, the row's
 * map itself becomes its tag, and onClick hands that map to OnPlanClickListener.onPlanClick.
 * setOnItemClickListener must be called before rows bind, because a row bound while no listener is
 * set gets no click handler.
 */
package com.dorravio.app.businss_wuliu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.StringUtils;

import java.util.List;

public final class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    LayoutInflater inflater;
    Context        context;
    GlideImageLoader dataHelper;

    List<TypedMap<String, Object>> items;
    private OnPlanClickListener listener;

    public PlanAdapter(Context context, List<TypedMap<String, Object>> articles) {
        inflater = LayoutInflater.from(context);
        this.items = articles;
        this.context = context;
        dataHelper = GlideImageLoader.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PlanHolder itemViewHolder = new PlanHolder(inflater.inflate(R.layout.adapter_home_plan,
                parent, false));
        return itemViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PlanHolder itemViewHolder = (PlanHolder) holder;
        TypedMap<String, Object> planDataMap = items.get(position);

        if (listener != null) {

            itemViewHolder.itemView.setOnClickListener(this);
            itemViewHolder.itemView.setTag(planDataMap);
        }

        itemViewHolder.planNameText.setText(planDataMap.getAllString("plan_name"));
        itemViewHolder.weightText.setText("总货量" + planDataMap.getDoubleDecimalString
                ("goods_weight") + planDataMap.getAllString("goods_unit"));

        SpannableString carCount = new SpannableString("已派车" + planDataMap.getInteger
                ("use_cars") + "辆");
        // The span starts after the three-character prefix and covers only the number. For
        // use_cars 12 it covers characters 3 to 5 of 已派车12辆.
        carCount.setSpan(new ForegroundColorSpan(Color.parseColor("#628DD2")), "已派车"
                .length(), "已派车".length() + planDataMap.getInteger("use_cars").toString()
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemViewHolder.carsText.setText(carCount);

        try {
            // Example: use_weight 30 and goods_weight 120 give 25. A zero total with positive use
            // gives infinity, which is reset to 0. A 0/0 division gives NaN, which the int cast
            // turns into 0. Values over 100 are capped at 100.
            double ratio = planDataMap.getDouble("use_weight") * 100.0 / planDataMap
                    .getDouble("goods_weight");
            if (ratio == Double.POSITIVE_INFINITY) {
                ratio = 0d;
            }
            int duration = (int) (ratio > 100 ? 100 : ratio);
            itemViewHolder.progressBar.setProgress(duration);

        } catch (Exception error) {
            error.printStackTrace();
        }

        // Remaining weight is the total minus the used weight, passed through
        // StringUtils.roundMoney and then formatMoney. For example, 120 minus 30 rounds and
        // formats 90.
        String realcount = StringUtils.formatMoney(StringUtils.roundMoney(planDataMap
                .getDoubleDecimal("goods_weight").doubleValue() - planDataMap
                .getDoubleDecimal("use_weight").doubleValue()).doubleValue());
        SpannableString realCount = new SpannableString("剩余" + realcount + planDataMap
                .getAllString("goods_unit"));
        // The span covers only the formatted number, starting after the two-character 剩余 prefix
        // and ending before the unit.
        realCount.setSpan(new ForegroundColorSpan(Color.parseColor("#F99AA2")), "剩余"
                .length(), "剩余".length() + realcount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemViewHolder.remainText.setText(realCount);
    }

    @Override
    public final void onClick(View v) {
        // Only views with id rl_plan_home are forwarded. The tag is the plan map set at bind time,
        // so the cast relies on that type.
        switch (v.getId()) {
            case R.id.rl_plan_home: {
                listener.onPlanClick((TypedMap<String, Object>) v.getTag());
                break;
            }
        }
    }

    public final void setOnItemClickListener(OnPlanClickListener listener) {
        this.listener = listener;
    }

    public final class PlanHolder extends RecyclerView.ViewHolder {

        TextView    planNameText;
        TextView    weightText;
        ProgressBar progressBar;
        TextView    carsText;
        TextView    remainText;

        public PlanHolder(View view) {
            super(view);
            planNameText = (TextView) view.findViewById(R.id.tv_planname_homeitem);
            weightText = (TextView) view.findViewById(R.id.tv_allweight_homeitem);
            progressBar = (ProgressBar) view.findViewById(R.id.pgb_carratio_homeitem);
            carsText = (TextView) view.findViewById(R.id.tv_alreadycar_homeitem);
            remainText = (TextView) view.findViewById(R.id.tv_remainweight_homeitem);
        }
    }

    public interface OnPlanClickListener {
        void onPlanClick(TypedMap<String, Object> plan);
    }
}
