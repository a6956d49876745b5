/*
 * Binds driver rows for the binding list, each with an optional checkbox. bindView casts the item
 * to DriverCarInfo, shows or hides the checkbox, fills the labels and bind state, and restores the
 * checked state from the model. It then installs a listener that reports only user taps, with the
 * position, to the DriverCheckedListener. Updating the model's checked flag is left to that
 * listener.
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
 * 司机绑定列表的适配器
 */
public final class DriverBindAdapter extends BaseListAdapter {
    public DriverBindAdapter(Context context, List<DriverCarInfo> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.driver_fg_adapter_item;
    }

    @Override
    protected void bindView(ViewHolder holder, Object obj, int position) {
        // Items must be DriverCarInfo; a null item skips the filling step but still gets a
        // checkbox listener.
        DriverCarInfo driverNorbind = (DriverCarInfo) obj;

        CheckBox checkedDriver = (CheckBox) holder.findView(R.id.cb_bind_driver_id);
        holder.findView(R.id.img_tox_driver_item);
        TextView carCode = (TextView) holder.findView(R.id.tv_chepaihao_driver_item);
        TextView teamID = (TextView) holder.findView(R.id.tv_car_group_driver_item);
        TextView cartype = (TextView) holder.findView(R.id.tv_car_type_driver_item);
        TextView depositaddress = (TextView) holder.findView(R.id.tv_address_driver_item);
        TextView mName = (TextView) holder.findView(R.id.tv_name_driver_item);
        TextView bindState = (TextView)holder.findView(R.id.tv_yibind_item);
        if (driverNorbind != null) {

            // Each record decides whether its checkbox is visible, so rows in one list can differ.
            checkedDriver.setVisibility(driverNorbind.isShowCheckBox() ? View.VISIBLE : View.GONE);
            carCode.setText(StringUtils.stringOrDefault(driverNorbind.getCAR_CODE(), ""));
            teamID.setText(StringUtils.stringOrDefault(driverNorbind.getFleet_name(), ""));
            // Null type and name values become empty text after their fixed labels.
            cartype.setText("准驾车型：" +StringUtils.stringOrDefault(driverNorbind.getTYPE_NAME(), ""));
            mName.setText("驾驶员：" +StringUtils.stringOrDefault(driverNorbind.getDRIVER_NAME(), ""));
            depositaddress.setText(StringUtils.stringOrDefault(driverNorbind.getDRIVER_ADDRESS(), ""));
            // A driver_custom_id of 0 shows the unbound text; any other value, such as 17, shows
            // the bound text.
            if (driverNorbind.getDriver_custom_id()==0){
                bindState.setText("未绑定");
            }else{
                bindState.setText("已绑定");
            }

            // Restores the stored check state. A recycled row still holds the previous bind's
            // listener at this point, and the isPressed check below keeps this call from being
            // reported.
            checkedDriver.setChecked(driverNorbind.isCheck());
        }

        // A new listener is installed on every bind so that it captures this row's position.
        checkedDriver.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // isPressed is true only while the user touches the box, so checked changes made
                // in code are filtered out and only real taps are reported.
                if (buttonView.isPressed()) {
                    checkedListener.onChecked(position, isChecked);
                }
            }
        });

    }

    /**
     * onCheckedChanged calls this without a null check, so it must be set through
     * setOnCheckedListener before rows can be tapped.
     */
    DriverCheckedListener checkedListener;

    public void setOnCheckedListener(DriverCheckedListener listener) {
        checkedListener = listener;
    }

    public interface DriverCheckedListener {
        void onChecked(int position, boolean isChecked);
    }

}
