/*
 * Fills the three info text fields and the map view of a CarLocationMapActivity from the source
 * view, and sends back-arrow clicks to the activity's click method. unbind nulls those fields,
 * detaches the listener, and throws on a second call.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dorravio.app.businss_wuliu.R;

public class CarLocationMapActivity_ViewBinding<T extends CarLocationMapActivity> implements Unbinder {
  protected T target;
  /**
   * The back arrow view is kept only so unbind can detach its listener.
   */
  private View clickView;

  public CarLocationMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCarcode = Utils.findRequiredViewAsType(source, R.id.tv_carcode_locationmap, "field 'tvCarcode'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_locationmap, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_locationmap, "field 'tvAddress'", TextView.class);
    // initView calls getMap on this field, so the view must be bound by then.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.baidumap_view, "field 'mapView'", MapView.class);
    // Only a method is bound to this id, and no field holds the view.
    View view = Utils.findRequiredView(source, R.id.iv_back_locationmap, "method 'click'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target before anything else makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarcode = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.mapView = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
