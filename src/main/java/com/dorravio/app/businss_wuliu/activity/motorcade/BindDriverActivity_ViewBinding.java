/*
 * Connects a BindDriverActivity to its inflated layout. The constructor finds each required view
 * under source by id, casts it and stores it on target. The cancel and confirm buttons also get
 * debouncing listeners that both call target.onClick, which branches on the view id. unbind nulls
 * the fields and removes the two listeners; a second call throws IllegalStateException.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class BindDriverActivity_ViewBinding<T extends BindDriverActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners from these buttons.
   */
  private View viewBtnBindCancel;

  private View viewBtnBindOk;

  public BindDriverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lvBindVechicle = Utils.findRequiredViewAsType(source, R.id.lv_car_group_bind_vechicle, "field 'lvBindVechicle'", ListView.class);
    target.manageLl = Utils.findRequiredViewAsType(source, R.id.ll_manage_id, "field 'manageLl'", LinearLayout.class);
    target.cbAllCheckId = Utils.findRequiredViewAsType(source, R.id.cb_all_check_id, "field 'cbAllCheckId'", CheckBox.class);
    // A missing id makes this lookup throw, with this description in the error message.
    view = Utils.findRequiredView(source, R.id.btn_bind_cancel, "field 'btnBindCancel' and method 'onClick'");
    target.btnBindCancel = Utils.castView(view, R.id.btn_bind_cancel, "field 'btnBindCancel'", Button.class);
    viewBtnBindCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons go to the same onClick method, which switches on the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_ok, "field 'btnBindOk' and method 'onClick'");
    target.btnBindOk = Utils.castView(view, R.id.btn_bind_ok, "field 'btnBindOk'", Button.class);
    viewBtnBindOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is set to null at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvBindVechicle = null;
    target.manageLl = null;
    target.cbAllCheckId = null;
    target.btnBindCancel = null;
    target.btnBindOk = null;
    target.commonToolbar = null;

    // Removing the listeners drops their references to target, so the buttons no longer keep the
    // activity reachable.
    viewBtnBindCancel.setOnClickListener(null);
    viewBtnBindCancel = null;
    viewBtnBindOk.setOnClickListener(null);
    viewBtnBindOk = null;

    this.target = null;
  }
}
