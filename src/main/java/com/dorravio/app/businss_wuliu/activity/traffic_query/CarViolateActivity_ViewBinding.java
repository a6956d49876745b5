/*
 * Butter Knife view binding for CarViolateActivity. It assigns eight widget fields plus the scan
 * icon and installs debouncing click listeners on two views, both of which call the activity's
 * onViewClicked(View). unbind nulls the fields, detaches both listeners and clears target, so a
 * second call throws.
 */
package com.dorravio.app.businss_wuliu.activity.traffic_query;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class CarViolateActivity_ViewBinding<T extends CarViolateActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here because unbind must reach them after the activity's
   * fields are nulled; the query button has no field on the activity at all.
   */
  private View scanIconView;

  private View queryButtonView;

  /**
   * Every id must be present in the inflated layout, because findRequiredView and
   * findRequiredViewAsType throw when a view is missing or has the wrong type.
   */
  public CarViolateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarOrder = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toolbarOrder'", CommonToolbar.class);
    target.mCbAddSelf = Utils.findRequiredViewAsType(source, R.id.cb_addself_violate, "field 'mCbAddSelf'", CheckBox.class);
    target.mCbNotify = Utils.findRequiredViewAsType(source, R.id.cb_notify_violate, "field 'mCbNotify'", CheckBox.class);
    target.mRgCarType = Utils.findRequiredViewAsType(source, R.id.radio_group_service, "field 'mRgCarType'", RadioGroup.class);
    target.mRlPhoneNum = Utils.findRequiredViewAsType(source, R.id.rl_phonenum_violate, "field 'mRlPhoneNum'", RelativeLayout.class);
    target.mEtFaDongJiNum = Utils.findRequiredViewAsType(source, R.id.et_shurufadongji, "field 'mEtFaDongJiNum'", EditText.class);
    target.mEtCarJiaNum = Utils.findRequiredViewAsType(source, R.id.et_shuruchejia, "field 'mEtCarJiaNum'", EditText.class);
    target.mEtCarCood = Utils.findRequiredViewAsType(source, R.id.et_shuruchepai, "field 'mEtCarCood'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scanicon_violate, "field 'mIvScanIcon' and method 'onViewClicked'");
    target.mIvScanIcon = Utils.castView(view, R.id.iv_scanicon_violate, "field 'mIvScanIcon'", ImageView.class);
    scanIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_chexun is bound only for its click handler, so its message names just the method.
    view = Utils.findRequiredView(source, R.id.btn_chexun, "method 'onViewClicked'");
    queryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check turns a repeated unbind into a clear exception before any listener field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarOrder = null;
    target.mCbAddSelf = null;
    target.mCbNotify = null;
    target.mRgCarType = null;
    target.mRlPhoneNum = null;
    target.mEtFaDongJiNum = null;
    target.mEtCarJiaNum = null;
    target.mEtCarCood = null;
    target.mIvScanIcon = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // classes.
    scanIconView.setOnClickListener(null);
    scanIconView = null;
    queryButtonView.setOnClickListener(null);
    queryButtonView = null;

    this.target = null;
  }
}
