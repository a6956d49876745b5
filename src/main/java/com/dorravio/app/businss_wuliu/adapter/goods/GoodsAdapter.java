/*
 * Binds a list of cargo listings, each a TypedMap keyed by field names such as GOODS_NAME and
 * END_TIME, into RecyclerView rows inflated from adapter_huoyuanlist_item. onCreateViewHolder
 * builds a GoodsViewHolder that looks up the row widgets once, and onBindViewHolder fills them
 * with route, cargo, validity and publisher text. Row, delete and time-line taps all go to the
 * adapter's own onClick, which reads the tag stored on the tapped view and forwards it to the
 * GoodsClickListener. Click handlers and tags are attached only while a listener is set, so it
 * must be set before rows are bound.
 */
package com.dorravio.app.businss_wuliu.adapter.goods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.RelativeTimeUtils;
import com.dorravio.app.common.util.TextJustifier;

import java.util.List;

/**
 * Description:  货源适配器，
 */
public final class GoodsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    Context context;
    /**
     * Backing rows, read by position on each bind; the constructor stores this reference as given,
     * so later changes to the list show only after a notify call.
     */
    List<TypedMap<String, Object>> items;
    GlideImageLoader imageLoader;
    LayoutInflater inflater;

    /**
     * Callbacks for a whole-row tap and a delete tap, both receiving the row's map, and for a tap
     * on the time line, which receives the GOODS_TEL string.
     */
    public interface GoodsClickListener {
        void onItemClick(TypedMap<String, Object> item);

        void onDeleteClick(TypedMap<String, Object> item);

        void onPhoneClick(String telephone);
    }

    /**
     * Holds the widgets found once per inflated view, so rebinding a recycled row needs no further
     * lookups.
     */
    public final class GoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView picture;
        //起点
        TextView startProvince;
        TextView startCity;
        //终点
        TextView endProvince;
        TextView endCity;
        //货物类型
        TextView goodsTypeText;
        //货品
        TextView goodsNameLabel;
        TextView goodsNameText;
        //需要车长
        TextView carLengthText;
        //货物重量
        TextView weightText;
        //备注
        TextView remarkLabel;
        TextView remarkText;
        //有效时间
        TextView endTimeText;
        //电话
        TextView phoneTimeText;
        //发布人
        TextView publisherText;
        //删除、失效按钮
        TextView deleteButton;
        TextView expireButton;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.iv_picture_huoyuan);
            startProvince = (TextView) itemView.findViewById(R.id.tv_startproname_huoyuan);
            startCity = (TextView) itemView.findViewById(R.id.tv_startcityname_huoyuan);
            endProvince = (TextView) itemView.findViewById(R.id.tv_endproname_huoyuan);
            endCity = (TextView) itemView.findViewById(R.id.tv_endcityname_huoyuan);
            goodsTypeText = (TextView) itemView.findViewById(R.id.tv_goodtype_huoyuan);
            goodsNameLabel = (TextView) itemView.findViewById(R.id.tv_goodnamet_huoyuan);
            goodsNameText = (TextView) itemView.findViewById(R.id.tv_goodname_huoyuan);
            carLengthText = (TextView) itemView.findViewById(R.id.tv_carlong_huoyuan);
            weightText = (TextView) itemView.findViewById(R.id.tv_goodweight_huoyuan);
            remarkLabel = (TextView) itemView.findViewById(R.id.tv_beizhut_huoyuan);
            remarkText = (TextView) itemView.findViewById(R.id.tv_beizhu_huoyuan);
            endTimeText = (TextView) itemView.findViewById(R.id.tv_time_huoyuan);
            phoneTimeText = (TextView) itemView.findViewById(R.id.tv_phoneandtime_huoyuan);
            publisherText = (TextView) itemView.findViewById(R.id.tv_publicname_huoyuan);
            deleteButton = (TextView) itemView.findViewById(R.id.tv_butdelete_huoyuan);
            expireButton = (TextView) itemView.findViewById(R.id.tv_butshixiao_huoyuan);
        }
    }

    /**
     * Null until setOnItemClickListener is called; onClick calls it without a check and is reached
     * only through handlers that onBindViewHolder attaches while this is non-null.
     */
    private GoodsClickListener l;

    public GoodsAdapter(Context context, List<TypedMap<String, Object>> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        imageLoader = GlideImageLoader.getInstance(context);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(inflater.inflate(R.layout.adapter_huoyuanlist_item, parent, false));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        TypedMap<String, Object> item = items.get(position);
        // Tags carry what onClick forwards: the whole map for the row and the delete button, and
        // the phone number for the time line. Rows bound before a listener is set get no handlers
        // until they are bound again.
        if (l != null) {
            viewHolder.itemView.setTag(item);
            viewHolder.itemView.setOnClickListener(this);

            viewHolder.deleteButton.setTag(item);
            viewHolder.deleteButton.setOnClickListener(this);
            // The tag holds GOODS_TEL while this view's text shows the publish time, so a tap on
            // the time line passes that number to onPhoneClick.
            viewHolder.phoneTimeText.setTag(item.getAllString("GOODS_TEL"));
            viewHolder.phoneTimeText.setOnClickListener(this);
        }
        imageLoader.loadWithEmptyPlaceholder(item.getAllString("GOODS_IMAGE"), viewHolder.picture);
        viewHolder.startProvince.setText(item.getAllString("province_name"));
        viewHolder.startCity.setText(item.getAllString("city_name"));
        viewHolder.endProvince.setText(item.getAllString("province_name_1"));
        viewHolder.endCity.setText(item.getAllString("city_name_1"));
        viewHolder.goodsTypeText.setText("类型：" + item.getAllString("GOODS_TYPE"));

        viewHolder.goodsNameLabel.setText(TextJustifier.justifyText("货品", 4));
        viewHolder.goodsNameText.setText("：" + item.getAllString("GOODS_NAME"));

        // Numeric fields come from getDoubleDecimalString with units appended here, metres for car
        // length and tonnes for weight.
        viewHolder.carLengthText.setText("需要车长：" + item.getDoubleDecimalString("CAR_LENGTH") + "m");
        viewHolder.weightText.setText("重量：" + item.getDoubleDecimalString("GOODS_WEIGHT") + "t");
        viewHolder.remarkLabel.setText(TextJustifier.justifyText("备注", 4));
        viewHolder.remarkText.setText("：" + item.getAllString("GOODS_DESC"));
        viewHolder.endTimeText.setText("有效时间：" + item.getAllString("END_TIME"));
        // CREATE_TIME is parsed to a time value, turned into relative text by RelativeTimeUtils,
        // and given the 发布 suffix.
        viewHolder.phoneTimeText.setText(RelativeTimeUtils.timeAgo(DateUtils.parseDateTime(item.getAllString("CREATE_TIME"))) + "发布");
        viewHolder.publisherText.setText("发布人：" + item.getAllString("GOODS_USER_NAME"));
        // A listing whose END_TIME is strictly later than now shows the delete button; one ending
        // now or earlier shows the expire view, which has no click handler. Both branches set both
        // views, so a recycled row never keeps the previous row's button state.
        if (DateUtils.parseDateTime(item.getAllString("END_TIME")) > DateUtils.currentTimeMillis()) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.expireButton.setVisibility(View.GONE);
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.expireButton.setVisibility(View.VISIBLE);
        }
    }

    @Override public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override public void onClick(View v) {
        TypedMap<String, Object> t;
        // The row is matched by the id rl_item_violatelist, so onItemClick fires only when the
        // inflated root view carries that id; taps from any other id fall through to default and
        // do nothing.
        switch (v.getId()) {
            case R.id.rl_item_violatelist:
                t = (TypedMap<String, Object>) v.getTag();
                l.onItemClick(t);
                break;
            case R.id.tv_butdelete_huoyuan:
                t = (TypedMap<String, Object>) v.getTag();
                l.onDeleteClick(t);
                break;
            case R.id.tv_phoneandtime_huoyuan:
                l.onPhoneClick((String) v.getTag());
                break;
            default:
                break;
        }
    }

    /**
     * Affects only rows bound after this call, since handlers are attached in onBindViewHolder.
     */
    public void setOnItemClickListener(GoodsClickListener l) {
        this.l = l;
    }
}
