/*
 * Wires the goods-message fragment's layout into fields of target and sends clicks on the car-type
 * text, the next button and the camera icon to target.onViewClicked. The constructor looks each
 * view up in source by id and fails at once if a required one is missing or of the wrong type. It
 * also keeps the three clickable views so unbind can reach them later. unbind reverses all of this
 * once; a second call throws.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.EditTextPhone;

public class PubGoodsMessageFragment_ViewBinding<T extends PubGoodsMessageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener after target's own field for it has
   * been nulled.
   */
  private View viewCartype;

  private View viewNext;

  private View viewCamera;

  public PubGoodsMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etGoodsnameGoodsmessage = Utils.findRequiredViewAsType(source, R.id.et_goodsname_goodsmessage, "field 'etGoodsnameGoodsmessage'", EditText.class);
    target.etGoodsweightGoodsmessage = Utils.findRequiredViewAsType(source, R.id.et_goodsweight_goodsmessage, "field 'etGoodsweightGoodsmessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cartype_goodsmessage, "field 'tvCartypeGoodsmessage' and method 'onViewClicked'");
    target.tvCartypeGoodsmessage = Utils.castView(view, R.id.tv_cartype_goodsmessage, "field 'tvCartypeGoodsmessage'", TextView.class);
    viewCartype = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs the re-enable it
    // posts, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCarlongGoodsmessage = Utils.findRequiredViewAsType(source, R.id.et_carlong_goodsmessage, "field 'etCarlongGoodsmessage'", EditText.class);
    target.etCompanyGoodsmessage = Utils.findRequiredViewAsType(source, R.id.et_company_goodsmessage, "field 'etCompanyGoodsmessage'", EditText.class);
    target.etPhonenumGoodsmessage = Utils.findRequiredViewAsType(source, R.id.et_phonenum_goodsmessage, "field 'etPhonenumGoodsmessage'", EditTextPhone.class);
    target.etPutcompanyGoodsmessage = Utils.findRequiredViewAsType(source, R.id.et_putcompany_goodsmessage, "field 'etPutcompanyGoodsmessage'", EditText.class);
    target.ivGoodspicGoodsmessage = Utils.findRequiredViewAsType(source, R.id.iv_goodspic_goodsmessage, "field 'ivGoodspicGoodsmessage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only; the camera icon is never assigned to a field on target, so
    // viewCamera is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails here rather than touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etGoodsnameGoodsmessage = null;
    target.etGoodsweightGoodsmessage = null;
    target.tvCartypeGoodsmessage = null;
    target.etCarlongGoodsmessage = null;
    target.etCompanyGoodsmessage = null;
    target.etPhonenumGoodsmessage = null;
    target.etPutcompanyGoodsmessage = null;
    target.ivGoodspicGoodsmessage = null;
    target.tvNext = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    viewCartype.setOnClickListener(null);
    viewCartype = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;

    this.target = null;
  }
}
