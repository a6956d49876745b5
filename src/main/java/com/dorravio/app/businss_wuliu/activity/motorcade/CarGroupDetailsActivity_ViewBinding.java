/*
 * Connects the layout of CarGroupDetailsActivity to the activity's fields by looking up each view
 * by id. Clicks on the name and captain labels are sent to the activity's onClick through
 * debouncing listeners. The constructor does the lookups and keeps the two clickable views. unbind
 * later clears every field, removes those listeners and can succeed only once.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.CircleImage;
import com.dorravio.app.common.widget.CommonToolbar;

public class CarGroupDetailsActivity_ViewBinding<T extends CarGroupDetailsActivity> implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;
    /**
     * The clickable views are kept only so unbind can remove the listeners set in the constructor.
     */
    private View carGroupNameView;
    private View carGroupCaptainView;

    public CarGroupDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImage.class);
        // findRequiredView throws if the id is absent. Its message names the field and the onClick
        // method that depend on this view.
        View view = Utils.findRequiredView(source, R.id.tv_car_group_name, "field 'tvCarGroupName' and method 'onClick'");
        target.tvCarGroupName = Utils.castView(view, R.id.tv_car_group_name, "field 'tvCarGroupName'", TextView.class);
        this.carGroupNameView = view;
        // The debouncing listener drops a click that follows another too quickly and passes the
        // rest to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The same local variable is reused for the captain label, which has the same
        // field-plus-click setup.
        view = Utils.findRequiredView(source, R.id.tv_car_group_captain, "field 'tvCarGroupCaptain' and method 'onClick'");
        target.tvCarGroupCaptain = Utils.castView(view, R.id.tv_car_group_captain, "field 'tvCarGroupCaptain'", TextView.class);
        this.carGroupCaptainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
        target.tvCarCountId = Utils.findRequiredViewAsType(source, R.id.tv_car_count_id, "field 'tvCarCountId'", TextView.class);
        target.tvDriverCountId = Utils.findRequiredViewAsType(source, R.id.tv_driver_count_id, "field 'tvDriverCountId'", TextView.class);
        target.tvLeisureCountId = Utils.findRequiredViewAsType(source, R.id.tv_leisure_count_id, "field 'tvLeisureCountId'", TextView.class);
        target.tvInWayCountId = Utils.findRequiredViewAsType(source, R.id.tv_in_way_count_id, "field 'tvInWayCountId'", TextView.class);
        target.cardViewId = Utils.findRequiredViewAsType(source, R.id.card_view_id, "field 'cardViewId'", CardView.class);
        target.lvCarGroupDriverId = Utils.findRequiredViewAsType(source, R.id.lv_car_group_driver_id, "field 'lvCarGroupDriverId'", ListView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toolbar'", CommonToolbar.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userImage = null;
        target.tvCarGroupName = null;
        target.tvCarGroupCaptain = null;
        target.llMessage = null;
        target.tvCarCountId = null;
        target.tvDriverCountId = null;
        target.tvLeisureCountId = null;
        target.tvInWayCountId = null;
        target.cardViewId = null;
        target.lvCarGroupDriverId = null;
        target.toolbar = null;

        // Removing the listeners stops these views from holding a reference back to the activity
        // after unbinding.
        carGroupNameView.setOnClickListener(null);
        carGroupNameView = null;
        carGroupCaptainView.setOnClickListener(null);
        carGroupCaptainView = null;

        this.target = null;
    }
}
