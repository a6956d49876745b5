/*
 * Copies eight views from the inflated layout into the activity's fields when constructed, and
 * sets those same fields back to null in unbind(). The binding keeps the activity as target
 * between the two calls, and unbind() clears it, so a second unbind() fails instead of silently
 * running again.
 */
package com.dorravio.app.businss_wuliu.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

/**
 * Binds the @BindView fields of LocationMapActivity (the build runs no annotation processor, so this
 * binding is written like the committed ones).
 */
public class LocationMapActivity_ViewBinding<T extends LocationMapActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null value is what marks the binding as
   * cleared.
   */
  protected T target;

  public LocationMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is of
    // another type, so a layout change fails at binding time rather than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", CardView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.carRb = Utils.findRequiredViewAsType(source, R.id.rb_car_id, "field 'carRb'", RadioButton.class);
    target.driverRb = Utils.findRequiredViewAsType(source, R.id.rb_driver_id, "field 'driverRb'", RadioButton.class);
    target.tag2Rl = Utils.findRequiredViewAsType(source, R.id.rl_tag2, "field 'tag2Rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mapView = null;
    target.bottomSheet = null;
    target.mRecyclerView = null;
    target.radioGroup = null;
    target.carRb = null;
    target.driverRb = null;
    target.tag2Rl = null;

    this.target = null;
  }
}
