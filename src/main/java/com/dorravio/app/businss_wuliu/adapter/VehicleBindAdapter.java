/*
 * Binds vehicle rows for the binding list, each with an optional checkbox. bindView casts the item
 * to DriverCarInfo, fills the plate, fleet, type and driver names, and restores the checked state
 * from the model. It then installs a listener that passes only user taps, with the row position,
 * to the VehicleCheckedListener.
 */
package com.dorravio.app.businss_wuliu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseListAdapter;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.util.StringUtils;

import java.util.List;

/**
 * 车辆绑定列表的适配器
 */
public final class VehicleBindAdapter extends BaseListAdapter {
    public VehicleBindAdapter(Context context, List<DriverCarInfo> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bind_vechicle_item;
    }

    @Override
    protected void bindView(ViewHolder holder, Object obj, int position) {
        // Items must be DriverCarInfo; any other type throws ClassCastException.
        DriverCarInfo vehicleNorbind = (DriverCarInfo) obj;

        CheckBox checkedVehicle = (CheckBox) holder.findView(R.id.cb_bind_driver_id);
        holder.findView(R.id.img_tox_car_manage_item);
        TextView carCode = (TextView) holder.findView(R.id.tv_chepaihao_car_manage_item);
        TextView teamID = (TextView) holder.findView(R.id.tv_chedui_cm_item);
        TextView cartype = (TextView) holder.findView(R.id.tv_car_type_cm_item);
        TextView drivername = (TextView) holder.findView(R.id.tv_driver_name_cm_item);
        if (vehicleNorbind != null) {

            // Each record chooses whether its checkbox shows, so only some rows may be selectable.
            checkedVehicle.setVisibility(vehicleNorbind.isShowCheckBox() ? View.VISIBLE : View.GONE);
            carCode.setText(StringUtils.stringOrDefault(vehicleNorbind.getCAR_CODE(), ""));
            teamID.setText(StringUtils.stringOrDefault(vehicleNorbind.getFleet_name(), ""));
            cartype.setText(StringUtils.stringOrDefault(vehicleNorbind.getTYPE_NAME(), ""));
            // Driver names are built from the whole record by StringUtils rather than from one
            // field.
            drivername.setText(StringUtils.driverNames(vehicleNorbind));

        }
        // 这里设置记住checkbox的状态
        checkedVehicle.setChecked(vehicleNorbind.isCheck());


        // Replaced on every bind so that the callback reports this row's position rather than the
        // one the recycled view showed before.
        checkedVehicle.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isPressed()) {
                    // isPressed filters out changes made by setChecked during binding, so the
                    // listener hears only real taps.
                    checkedListener.onChecked(position, isChecked);
                }
            }
        });

    }

    /**
     * Called without a null check when a box is tapped, so setOnCheckedListener must run before
     * the list is usable.
     */
    VehicleCheckedListener checkedListener;

    public void setOnCheckedListener(VehicleCheckedListener listener) {
        checkedListener = listener;
    }

    public interface VehicleCheckedListener {
        void onChecked(int position, boolean isChecked);
    }

}
