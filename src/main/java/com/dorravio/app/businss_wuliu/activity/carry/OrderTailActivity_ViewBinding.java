/*
 * Binds the view fields of OrderTailActivity from a root view and clears them again. The
 * constructor looks up each field's view by id and casts it to the field's type. unbind sets the
 * same fields to null and drops the target, so a second call fails.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dorravio.app.businss_wuliu.R;

public class OrderTailActivity_ViewBinding<T extends OrderTailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if a view id is missing from the layout or the view has the wrong type, so
   * the layout must provide all eleven ids.
   */
  public OrderTailActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.mapviewCarrytail = Utils.findRequiredViewAsType(source, R.id.mapview_carrytail, "field 'mapviewCarrytail'", MapView.class);
    target.rlTag2Id = Utils.findRequiredViewAsType(source, R.id.rl_tag2_id, "field 'rlTag2Id'", RelativeLayout.class);
    target.rlTagId = Utils.findRequiredViewAsType(source, R.id.rl_tag_id, "field 'rlTagId'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data_id, "field 'mRecyclerView'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    target.mSendTime = Utils.findRequiredViewAsType(source, R.id.tv_sendicon_map, "field 'mSendTime'", TextView.class);
    target.mSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_sendAddress_map, "field 'mSendAddress'", TextView.class);
    target.mSendName = Utils.findRequiredViewAsType(source, R.id.tv_sendname_map, "field 'mSendName'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endicon_map, "field 'mEndTime'", TextView.class);
    target.mEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_endAddress_map, "field 'mEndAddress'", TextView.class);
    target.mEndName = Utils.findRequiredViewAsType(source, R.id.tv_endname_map, "field 'mEndName'", TextView.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views after unbinding; the target
   * is cleared last, so a repeated call hits the null check and throws IllegalStateException.
   */
  @Override
  public final void unbind() {
    T t = this.target;
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    t.mapviewCarrytail = null;
    t.rlTag2Id = null;
    t.rlTagId = null;
    t.mRecyclerView = null;
    t.bottomSheet = null;
    t.mSendTime = null;
    t.mSendAddress = null;
    t.mSendName = null;
    t.mEndTime = null;
    t.mEndAddress = null;
    t.mEndName = null;
    this.target = null;
  }
}
