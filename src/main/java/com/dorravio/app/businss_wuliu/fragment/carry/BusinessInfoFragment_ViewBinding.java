/*
 * Binds the fragment's eight text fields and the coordinate row's click to views found in the
 * given root, and undoes all of it in unbind. The constructor writes straight into the fragment's
 * package-visible fields. It must therefore run after the layout is inflated and before those
 * fields are read.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class BusinessInfoFragment_ViewBinding<T extends BusinessInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View llJingweiduView;

  public BusinessInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the lookup throw with the quoted field name
    // in the message.
    target.tvJingweidu = Utils.findRequiredViewAsType(source, R.id.tv_jingweidu, "field 'tvJingweidu'", TextView.class);
    target.tvJigouleixing = Utils.findRequiredViewAsType(source, R.id.tv_jigouleixing, "field 'tvJigouleixing'", TextView.class);
    target.tvFuzerenxingming = Utils.findRequiredViewAsType(source, R.id.tv_fuzerenxingming, "field 'tvFuzerenxingming'", TextView.class);
    target.tvFuzerendianhua = Utils.findRequiredViewAsType(source, R.id.tv_fuzerendianhua, "field 'tvFuzerendianhua'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvXiangxidizhi = Utils.findRequiredViewAsType(source, R.id.tv_xiangxidizhi, "field 'tvXiangxidizhi'", TextView.class);
    target.tvJigoudianhua = Utils.findRequiredViewAsType(source, R.id.tv_jigoudianhua, "field 'tvJigoudianhua'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jingweidu, "method 'onViewClicked'");
    llJingweiduView = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to onViewClicked
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvJingweidu = null;
    target.tvJigouleixing = null;
    target.tvFuzerenxingming = null;
    target.tvFuzerendianhua = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvXiangxidizhi = null;
    target.tvJigoudianhua = null;

    llJingweiduView.setOnClickListener(null);
    llJingweiduView = null;

    this.target = null;
  }
}
