/*
 * Looks up the map view, the two tag layouts, the recycler view and the bottom sheet in the given
 * root, and assigns them to the fragment's fields. unbind nulls those fields and then the target
 * itself.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dorravio.app.businss_wuliu.R;

public class CarryTailFragment_ViewBinding<T extends CarryTailFragment> implements Unbinder {
  protected T target;

  public CarryTailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, naming the field in
    // the message.
    target.mapviewCarrytail = Utils.findRequiredViewAsType(source, R.id.mapview_carrytail, "field 'mapviewCarrytail'", MapView.class);
    target.rlTag2Id = Utils.findRequiredViewAsType(source, R.id.rl_tag2_id, "field 'rlTag2Id'", RelativeLayout.class);
    target.rlTagId = Utils.findRequiredViewAsType(source, R.id.rl_tag_id, "field 'rlTagId'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data_id, "field 'mRecyclerView'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapviewCarrytail = null;
    target.rlTag2Id = null;
    target.rlTagId = null;
    target.mRecyclerView = null;
    target.bottomSheet = null;

    this.target = null;
  }
}
