/*
 * Connects a BindCardActivity instance to its inflated layout. The constructor finds each required
 * view under source by id, casts it to the field's type and stores it on target. For five
 * clickable views it also attaches a debouncing listener that forwards the click to
 * target.onViewClicked, and keeps those views in private fields so unbind can detach the listeners
 * later. Create one binding per inflated layout and call unbind once; a second call throws
 * IllegalStateException.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;

/**
 * The type parameter is bounded by BindCardActivity so the constructor can assign the view fields
 * declared on that class.
 */
public class BindCardActivity_ViewBinding<T extends BindCardActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, and unbind uses that null to detect a repeated call.
   */
  protected T target;

  /**
   * Views with click listeners are held here only so unbind can clear those listeners; views bound
   * to plain fields need no such copy.
   */
  private View viewIvBreak;

  private View viewImageView1;

  private View viewTvUncardId;

  private View viewIvRightmoneyMainf;

  private View viewBtnCardManageNum;

  public BindCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and this description string
    // becomes part of that error message, naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_break, "field 'ivBreak' and method 'onViewClicked'");
    target.ivBreak = Utils.castView(view, R.id.iv_break, "field 'ivBreak'", ImageView.class);
    viewIvBreak = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // released on the main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share onViewClicked, so that method must tell them apart by the
        // id of v.
        target.onViewClicked(v);
      }
    });
    // Views that need only a field reference use findRequiredViewAsType, which finds and casts in
    // one step and keeps no local copy.
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imageView1, "field 'imageView1' and method 'onViewClicked'");
    target.imageView1 = Utils.castView(view, R.id.imageView1, "field 'imageView1'", ImageView.class);
    viewImageView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSearchStore = Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'etSearchStore'", EditText.class);
    target.llSerchet = Utils.findRequiredViewAsType(source, R.id.ll_serchet, "field 'llSerchet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_rightmoney_mainf, "field 'ivRightmoneyMainf' and method 'onViewClicked'");
    target.ivRightmoneyMainf = Utils.castView(view, R.id.iv_rightmoney_mainf, "field 'ivRightmoneyMainf'", ImageView.class);
    viewIvRightmoneyMainf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_uncard_id, "field 'tvUncardId' and method 'onViewClicked'");
    target.tvUncardId = Utils.castView(view, R.id.tv_uncard_id, "field 'tvUncardId'", TextView.class);
    viewTvUncardId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBindCard = Utils.findRequiredViewAsType(source, R.id.tv_bind_card, "field 'tvBindCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_card_manage_num, "field 'btnCardManageNum' and method 'onViewClicked'");
    target.btnCardManageNum = Utils.castView(view, R.id.btn_card_manage_num, "field 'btnCardManageNum'", TextView.class);
    viewBtnCardManageNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerCardManage = Utils.findRequiredViewAsType(source, R.id.recycler_card_manage, "field 'recyclerCardManage'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end of this method, so a second call finds null here and
    // throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's view fields so they no longer point into the discarded layout.
    target.ivBreak = null;
    target.llMessage = null;
    target.imageView1 = null;
    target.etSearchStore = null;
    target.llSerchet = null;
    target.ivRightmoneyMainf = null;
    target.tvUncardId = null;
    target.tvBindCard = null;
    target.btnCardManageNum = null;
    target.recyclerCardManage = null;
    target.mRefreshLayout = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable.
    viewIvBreak.setOnClickListener(null);
    viewIvBreak = null;
    viewImageView1.setOnClickListener(null);
    viewImageView1 = null;
    viewIvRightmoneyMainf.setOnClickListener(null);
    viewIvRightmoneyMainf = null;
    viewTvUncardId.setOnClickListener(null);
    viewTvUncardId = null;
    viewBtnCardManageNum.setOnClickListener(null);
    viewBtnCardManageNum = null;

    // Cleared last so that the guard above trips on any later call.
    this.target = null;
  }
}
