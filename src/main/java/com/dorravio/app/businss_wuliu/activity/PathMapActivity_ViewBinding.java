/*
 * Binds PathMapActivity's view fields to the views in its layout by id and clears them again. The
 * constructor looks up every field once, and unbind sets each field back to null and drops the
 * target.
 */
package com.dorravio.app.businss_wuliu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class PathMapActivity_ViewBinding<T extends PathMapActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails with an error naming the field if an id is missing from the
     * layout or the view is of another type.
     */
    public PathMapActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
        target.ivHeadView = Utils.findRequiredViewAsType(source, R.id.iv_head_view, "field 'ivHeadView'", ImageView.class);
        target.tvCarNumId = Utils.findRequiredViewAsType(source, R.id.tv_car_num_id, "field 'tvCarNumId'", TextView.class);
        target.tvDriverNameId = Utils.findRequiredViewAsType(source, R.id.tv_driver_name_id, "field 'tvDriverNameId'", TextView.class);
        target.tvCarGroupId = Utils.findRequiredViewAsType(source, R.id.tv_car_group_id, "field 'tvCarGroupId'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data_id, "field 'mRecyclerView'", RecyclerView.class);
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.baidumap_view, "field 'mapView'", MapView.class);
        // bottomView is typed as View, so no cast is needed and findRequiredView is used.
        target.bottomView = Utils.findRequiredView(source, R.id.in_path_head, "field 'bottomView'");
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commonToolbar = null;
        target.ivHeadView = null;
        target.tvCarNumId = null;
        target.tvDriverNameId = null;
        target.tvCarGroupId = null;
        target.mRecyclerView = null;
        target.bottomSheet = null;
        target.mapView = null;
        target.bottomView = null;

        this.target = null;
    }
}
