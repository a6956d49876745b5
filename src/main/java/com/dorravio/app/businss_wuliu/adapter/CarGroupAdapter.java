/*
 * Binds rows for adding fleet members. BaseListAdapter takes its row layout from getLayoutId and
 * calls bindView for each item, which fills the avatar, alias and role from a UserInfo.
 */
package com.dorravio.app.businss_wuliu.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseListAdapter;
import com.dorravio.app.common.d.entity.UserInfo;
import com.dorravio.app.common.util.ImageLoaderUtil;
import com.dorravio.app.common.view.CircleImage;

import java.util.List;

/**
 * 添加车队成员的适配器
 */

public final class CarGroupAdapter extends BaseListAdapter
{
    public CarGroupAdapter(Context context, List dataList)
    {
        super(context, dataList);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.add_car_group_item;
    }

    @Override
    protected void bindView(ViewHolder holder, Object obj, int position)
    {
        // Items must be UserInfo; any other type throws ClassCastException, while a null item
        // leaves the row's views as they were.
        UserInfo userInfo = (UserInfo)obj;
        CircleImage headImg = (CircleImage) holder.findView(R.id.car_group_img);
        TextView driverName = (TextView) holder.findView(R.id.tv_driver_name);
        TextView carType = (TextView) holder.findView(R.id.tv_car_type);
        TextView renzheng = (TextView)holder.findView(R.id.tv_renzheng);
        if (userInfo!=null){
            ImageLoaderUtil.loadImage(getContext(),(Object) userInfo.getUSER_IMAGE_PATH(),(ImageView) headImg);
            driverName.setText(userInfo.getUSER_ALIAS());
            // Car type is always the same fixed placeholder text and is never read from userInfo.
            carType.setText("暂无");
            renzheng.setText(userInfo.getROLE_NAME());
        }
    }
}
