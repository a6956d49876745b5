/*
 * Fills one row of the car group's vehicle list from a DriverCarInfo record. getLayoutId names the
 * row layout, and bindView looks up its three text views through the holder and writes the car
 * code, the car type and the driver names into them.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.content.Context;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseListAdapter;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.util.StringUtils;

import java.util.List;

/**
 * List adapter for DriverCarInfo rows; an item of any other type fails the cast in bindView.
 */
public final class CarGroupCarAdapter extends BaseListAdapter {
    @Override
    protected final void bindView(ViewHolder viewHolder, Object obj, int i) {
        DriverCarInfo driverCarInfo = (DriverCarInfo) obj;
        TextView textView = (TextView) viewHolder.findView(R.id.tv_car_num_item);
        TextView textView2 = (TextView) viewHolder.findView(R.id.tv_car_type_item);
        TextView textView3 = (TextView) viewHolder.findView(R.id.tv_driver_item);
        // A null item leaves all three views as they are, so they keep whatever text they held
        // before.
        if (driverCarInfo != null) {
            // A null car code or type name shows as empty text rather than the word null.
            textView.setText(StringUtils.stringOrDefault(driverCarInfo.getCAR_CODE(), ""));
            textView2.setText(StringUtils.stringOrDefault(driverCarInfo.getTYPE_NAME(), ""));
            // The driver text is built by StringUtils.driverNames from the whole record, not from
            // a single getter.
            textView3.setText(StringUtils.driverNames(driverCarInfo));
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.car_group_car_item_layout;
    }

    public CarGroupCarAdapter(Context context, List list) {
        super(context, list);
    }
}
