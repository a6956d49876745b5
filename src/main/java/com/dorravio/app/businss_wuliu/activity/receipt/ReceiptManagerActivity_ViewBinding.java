/*
 * Binds the views of the receipt manager screen into fields of the target activity and wires four
 * of them to the activity's click handler. The constructor looks up each view by id in `source`
 * and assigns it to the matching field. It keeps the clickable views so that `unbind` can later
 * clear both the fields and the listeners. `unbind` may be called once per binding; a second call
 * throws.
 */
package com.dorravio.app.businss_wuliu.activity.receipt;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;

public class ReceiptManagerActivity_ViewBinding<T extends ReceiptManagerActivity> implements Unbinder {
  /**
   * Held until `unbind`, which sets it to null and uses that null to detect a repeated call.
   */
  protected T target;

  /**
   * The four views below are kept only so `unbind` can detach their click listeners, since the
   * target's fields are nulled first.
   */
  private View viewGoBack;

  private View viewSearch;

  private View viewFinish;

  private View viewApply;

  public ReceiptManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails straight away if the layout lacks the id or holds a view of another
    // type, so a layout change surfaces when the binding is built.
    target.ivReceiptBg = Utils.findRequiredViewAsType(source, R.id.iv_receipt_bg, "field 'ivReceiptBg'", ImageView.class);
    target.vReceiptBottom = Utils.findRequiredView(source, R.id.v_receipt_bottom, "field 'vReceiptBottom'");
    // The description string only feeds the failure message, naming both the field and the handler
    // that depend on this view.
    view = Utils.findRequiredView(source, R.id.iv_receipt_goBack, "field 'ivReceiptGoBack' and method 'onViewClicked'");
    target.ivReceiptGoBack = Utils.castView(view, R.id.iv_receipt_goBack, "field 'ivReceiptGoBack'", ImageView.class);
    viewGoBack = view;
    // The debouncing listener drops a click that arrives too soon after the last one, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        // All four listeners call the same `onViewClicked`, so that method has to branch on the
        // clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_receipt_search, "field 'ivReceiptSearch' and method 'onViewClicked'");
    target.ivReceiptSearch = Utils.castView(view, R.id.iv_receipt_search, "field 'ivReceiptSearch'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llReceiptTitle = Utils.findRequiredViewAsType(source, R.id.ll_receipt_title, "field 'llReceiptTitle'", LinearLayout.class);
    // Only the text views of finish and apply get listeners; the image views with similar ids
    // further down are bound as plain fields.
    view = Utils.findRequiredView(source, R.id.tv_receipt_finish, "field 'tvReceiptFinish' and method 'onViewClicked'");
    target.tvReceiptFinish = Utils.castView(view, R.id.tv_receipt_finish, "field 'tvReceiptFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receipt_apply, "field 'tvReceiptApply' and method 'onViewClicked'");
    target.tvReceiptApply = Utils.castView(view, R.id.tv_receipt_apply, "field 'tvReceiptApply'", TextView.class);
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivReceiptFinish = Utils.findRequiredViewAsType(source, R.id.iv_receipt_finish, "field 'ivReceiptFinish'", ImageView.class);
    target.ivReceiptApply = Utils.findRequiredViewAsType(source, R.id.iv_receipt_apply, "field 'ivReceiptApply'", ImageView.class);
    target.tvReceiptTotal = Utils.findRequiredViewAsType(source, R.id.tv_receipt_total, "field 'tvReceiptTotal'", TextView.class);
    // The date field is cast to `MyAddressDrawer`, so the view under this id in the layout must be
    // that type.
    target.tvReceiptDate = Utils.findRequiredViewAsType(source, R.id.tv_receipt_date, "field 'tvReceiptDate'", MyAddressDrawer.class);
    target.llReceiptDate = Utils.findRequiredViewAsType(source, R.id.ll_receipt_date, "field 'llReceiptDate'", LinearLayout.class);
    target.ctlStock = Utils.findRequiredViewAsType(source, R.id.ctl_stock, "field 'ctlStock'", CollapsingToolbarLayout.class);
    target.appbarStock = Utils.findRequiredViewAsType(source, R.id.appbar_stock, "field 'appbarStock'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_receipt, "field 'mViewPager'", ViewPager.class);
    target.clReceipt = Utils.findRequiredViewAsType(source, R.id.cl_receipt, "field 'clReceipt'", CoordinatorLayout.class);
    target.ivReceiptCustom = Utils.findRequiredViewAsType(source, R.id.iv_receipt_custom, "field 'ivReceiptCustom'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A binding already cleared has a null `target`, so a second `unbind` stops here rather than
    // failing further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each of the 18 bound fields is nulled so the activity no longer holds references to the
    // views.
    target.ivReceiptBg = null;
    target.vReceiptBottom = null;
    target.ivReceiptGoBack = null;
    target.ivReceiptSearch = null;
    target.llReceiptTitle = null;
    target.tvReceiptFinish = null;
    target.tvReceiptApply = null;
    target.ivReceiptFinish = null;
    target.ivReceiptApply = null;
    target.tvReceiptTotal = null;
    target.tvReceiptDate = null;
    target.llReceiptDate = null;
    target.ctlStock = null;
    target.appbarStock = null;
    target.mViewPager = null;
    target.clReceipt = null;
    target.ivReceiptCustom = null;
    target.toolbar = null;

    // Listeners are removed through the saved views because the target's fields were cleared
    // above.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewApply.setOnClickListener(null);
    viewApply = null;

    this.target = null;
  }
}
