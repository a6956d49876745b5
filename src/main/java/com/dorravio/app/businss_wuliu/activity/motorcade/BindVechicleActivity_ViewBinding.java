/*
 * Connects BindVechicleActivity's annotated fields to views found under the given source view and
 * routes clicks on the cancel and OK buttons to target.onClick. The constructor looks up each view
 * by id with required lookups, which fail if a view is missing or has the wrong type. unbind
 * undoes all of this and may be called only once.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class BindVechicleActivity_ViewBinding<T extends BindVechicleActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the cancel button.
   */
  private View btnBindCancelView;

  private View btnBindOkView;

  public BindVechicleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lvBindVechicle = Utils.findRequiredViewAsType(source, R.id.lv_car_group_bind_vechicle, "field 'lvBindVechicle'", ListView.class);
    target.manageLl = Utils.findRequiredViewAsType(source, R.id.ll_manage_id, "field 'manageLl'", LinearLayout.class);
    target.cbAllCheckId = Utils.findRequiredViewAsType(source, R.id.cb_all_check_id, "field 'cbAllCheckId'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_cancel, "field 'btnBindCancel' and method 'onClick'");
    target.btnBindCancel = Utils.castView(view, R.id.btn_bind_cancel, "field 'btnBindCancel'", Button.class);
    btnBindCancelView = view;
    // DebouncingOnClickListener drops rapid repeated taps before calling the activity's shared
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_ok, "field 'btnBindOk' and method 'onClick'");
    target.btnBindOk = Utils.castView(view, R.id.btn_bind_ok, "field 'btnBindOk'", Button.class);
    btnBindOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
    target.tvBindAll = Utils.findRequiredViewAsType(source, R.id.tv_bind_all, "field 'tvBindAll'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is set to null at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvBindVechicle = null;
    target.manageLl = null;
    target.cbAllCheckId = null;
    target.btnBindCancel = null;
    target.btnBindOk = null;
    target.commonToolbar = null;
    target.tvBindAll = null;

    // Clearing the listeners stops the buttons from keeping references to this binding and the
    // activity.
    btnBindCancelView.setOnClickListener(null);
    btnBindCancelView = null;
    btnBindOkView.setOnClickListener(null);
    btnBindOkView = null;

    this.target = null;
  }
}
