/*
 * Looks up each view a BusinessActivity needs in the given source view, stores it in the
 * activity's fields, and sends the confirm button's clicks to the activity's click method. unbind
 * reverses all of that. The constructor needs a source view whose layout already holds every id
 * used here, since each lookup is required and throws on a missing or wrongly typed view. unbind
 * may run only once, because a second call finds target cleared and throws.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class BusinessActivity_ViewBinding<T extends BusinessActivity> implements Unbinder {
  /**
   * Kept so unbind can null the activity's fields. It is set to null on unbind, which marks this
   * binding as spent.
   */
  protected T target;
  /**
   * The confirm button is held here only so unbind can remove its listener.
   */
  private View clickView;

  public BusinessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
    target.tvJingWeiDu = Utils.findRequiredViewAsType(source, R.id.tv_jingweidu, "field 'tvJingWeiDu'", TextView.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.edit_type, "field 'etType'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'etName'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'etPhone'", TextView.class);
    target.etZhangHao = Utils.findRequiredViewAsType(source, R.id.edit_zhanghao, "field 'etZhangHao'", TextView.class);
    target.etProvince = Utils.findRequiredViewAsType(source, R.id.edit_province, "field 'etProvince'", TextView.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'etCity'", TextView.class);
    target.editXXLocation = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'editXXLocation'", TextView.class);
    target.etOp = Utils.findRequiredViewAsType(source, R.id.edit_organizationphone, "field 'etOp'", TextView.class);
    // The button is fetched as a plain View first, so one reference serves both the typed field
    // and the click listener.
    View view = Utils.findRequiredView(source, R.id.but_bs_ok, "field 'butBsOk' and method 'click'");
    target.butBsOk = Utils.castView(view, R.id.but_bs_ok, "field 'butBsOk'", Button.class);
    clickView = view;
    // The debouncing listener drops repeat clicks that come in before the main thread has finished
    // the current one, so a double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.etStation = Utils.findRequiredViewAsType(source, R.id.edit_station, "field 'etStation'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. The target field is cleared before any views, so any later
    // call also fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonToolbar = null;
    target.tvJingWeiDu = null;
    target.etType = null;
    target.etName = null;
    target.etPhone = null;
    target.etZhangHao = null;
    target.etProvince = null;
    target.etCity = null;
    target.editXXLocation = null;
    target.etOp = null;
    target.butBsOk = null;
    target.etStation = null;

    // Removing the listener breaks the button's reference to the anonymous listener, which holds
    // the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
