/*
 * Finds the views of an order confirmation layout inside a root view and stores them in
 * thirty-four fields of the target activity, casting each one to its declared type. It also
 * attaches one debounced click listener that forwards taps to the activity's onViewClicked. The
 * constructor must run before the activity reads any of these fields. unbind reverses every step
 * and may run only once per binding.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.PictureImageView;
import com.dorravio.app.common.widget.CommonToolbar;

/**
 * Generic over subclasses of the activity, so one binding also serves them; it holds the target
 * until unbind sets it to null.
 */
public class OrderAccoundAffirmActivity_ViewBinding<T extends OrderAccoundAffirmActivity> implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value here is what makes a second
   * unbind throw.
   */
  protected T target;
  /**
   * Kept only so unbind can detach the click listener from the same view later.
   */
  private View clickView;

  /**
   * @param target 目标对象.
   * @param source 根视图.
   */
  public OrderAccoundAffirmActivity_ViewBinding(final T target, View source) {
    // The target is stored before any lookup, so the field is already set even if a later lookup
    // throws.
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is of another type, and
    // the quoted text names the field in that error. A layout change that drops or retypes any of
    // these ids therefore fails on the first screen open, not later on a null field.
    target.toolbarOrder =
        Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toolbarOrder'", CommonToolbar.class);
    target.mTvGoodsname =
        Utils.findRequiredViewAsType(source, R.id.tv_goodsname_layout, "field 'mTvGoodsname'", TextView.class);
    target.mTvDriverprice =
        Utils.findRequiredViewAsType(source, R.id.tv_driverprice_layout, "field 'mTvDriverprice'", TextView.class);
    target.mTvLoseDifferAmount =
        Utils.findRequiredViewAsType(source, R.id.tv_losedifferamount_layout, "field 'mTvLoseDifferAmount'", TextView.class);
    target.mTvLoseGoodPrice =
        Utils.findRequiredViewAsType(source, R.id.tv_losegoodsprice_layout, "field 'mTvLoseGoodPrice'", TextView.class);
    target.mTvRiseDifferAmount =
        Utils.findRequiredViewAsType(source, R.id.tv_risedifferamount_layout, "field 'mTvRiseDifferAmount'", TextView.class);
    target.mTvRiseGoodsPrice =
        Utils.findRequiredViewAsType(source, R.id.tv_risegoodsprice_layout, "field 'mTvRiseGoodsPrice'", TextView.class);
    target.mTvRiseTakeWeight =
        Utils.findRequiredViewAsType(source, R.id.tv_risetakeweight_layout, "field 'mTvRiseTakeWeight'", TextView.class);
    target.mTvSendweightt =
        Utils.findRequiredViewAsType(source, R.id.tv_sendweightt_layout, "field 'mTvSendweightt'", TextView.class);
    // Weights are entered in EditText fields, while the read-only values next to them are
    // TextViews, so each field's declared type must match this cast.
    target.mEtSendweight =
        Utils.findRequiredViewAsType(source, R.id.et_sendweight_layout, "field 'mEtSendweight'", EditText.class);
    target.mUnitSendweight =
        Utils.findRequiredViewAsType(source, R.id.tv_unitsendweight_layout, "field 'mUnitSendweight'", TextView.class);
    target.mTvEndweight =
        Utils.findRequiredViewAsType(source, R.id.tv_endweight_layout, "field 'mTvEndweight'", TextView.class);
    target.mEtEndweight =
        Utils.findRequiredViewAsType(source, R.id.et_endweight_layout, "field 'mEtEndweight'", EditText.class);
    target.mUnitEndweight =
        Utils.findRequiredViewAsType(source, R.id.tv_unitendweight_layout, "field 'mUnitEndweight'", TextView.class);
    target.mTvSendphotot =
        Utils.findRequiredViewAsType(source, R.id.tv_sendphotot_layout, "field 'mTvSendphotot'", TextView.class);
    // The two photo slots use the app's own PictureImageView; the layout views with these ids must
    // be of that class or a subclass for the cast to pass.
    target.mIvSendphoto =
        Utils.findRequiredViewAsType(source, R.id.iv_sendphoto_layout, "field 'mIvSendphoto'", PictureImageView.class);
    target.mTvEndphotot =
        Utils.findRequiredViewAsType(source, R.id.tv_endphotot_layout, "field 'mTvEndphotot'", TextView.class);
    target.mIvEndphoto =
        Utils.findRequiredViewAsType(source, R.id.iv_endphoto_layout, "field 'mIvEndphoto'", PictureImageView.class);
    target.mTvAccountWeight =
        Utils.findRequiredViewAsType(source, R.id.tv_accountweight_layout, "field 'mTvAccountWeight'", TextView.class);
    target.mTvLoseWeightt =
        Utils.findRequiredViewAsType(source, R.id.tv_loseweightt_layout, "field 'mTvLoseWeightt'", TextView.class);
    target.mTvLoseWeight =
        Utils.findRequiredViewAsType(source, R.id.tv_loseweight_layout, "field 'mTvLoseWeight'", TextView.class);
    target.mTvLoseWeightPrice =
        Utils.findRequiredViewAsType(source, R.id.tv_loseweightprice_layout, "field 'mTvLoseWeightPrice'", TextView.class);
    target.mTvRiseWeightt =
        Utils.findRequiredViewAsType(source, R.id.tv_riseweightt_layout, "field 'mTvRiseWeightt'", TextView.class);
    target.mTvRiseWeight =
        Utils.findRequiredViewAsType(source, R.id.tv_riseweight_layout, "field 'mTvRiseWeight'", TextView.class);
    target.mTvCardmoney =
        Utils.findRequiredViewAsType(source, R.id.tv_cardmoney_layout, "field 'mTvCardmoney'", TextView.class);
    target.mTvCardnumb =
        Utils.findRequiredViewAsType(source, R.id.tv_cardnumb_layout, "field 'mTvCardnumb'", TextView.class);
    target.mTvBankmoney =
        Utils.findRequiredViewAsType(source, R.id.tv_bankmoney_layout, "field 'mTvBankmoney'", TextView.class);
    target.mTvGatherPrice =
        Utils.findRequiredViewAsType(source, R.id.tv_gatherprice_layout, "field 'mTvGatherPrice'", TextView.class);
    target.mTvPayCarriage =
        Utils.findRequiredViewAsType(source, R.id.tv_paycarriage_layout, "field 'mTvPayCarriage'", TextView.class);
    target.mEtAppendprice =
        Utils.findRequiredViewAsType(source, R.id.et_appendprice_layout, "field 'mEtAppendprice'", EditText.class);
    // The last four ids end in 3, unlike the rest, and must match the layout's ids as they stand.
    target.mTvTbanknum =
        Utils.findRequiredViewAsType(source, R.id.tv_tbanknum_layout3, "field 'mTvTbanknum'", TextView.class);
    target.mEtBanknum =
        Utils.findRequiredViewAsType(source, R.id.et_banknum_layout3, "field 'mEtBanknum'", EditText.class);
    target.mTvTbankmoney =
        Utils.findRequiredViewAsType(source, R.id.tv_tbankmoney_layout3, "field 'mTvTbankmoney'", TextView.class);
    target.mEtBankmoney =
        Utils.findRequiredViewAsType(source, R.id.et_bankmoney_layout3, "field 'mEtBankmoney'", EditText.class);
    // The click target is looked up separately from the fields, so it need not be stored on the
    // activity itself.
    View view;
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onViewClicked'");
    clickView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The tapped view is passed on, so the activity can switch on its id.
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields can still be reached below.
    OrderAccoundAffirmActivity target = this.target;
    // A second call finds target null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the binding no longer holds the activity, even while the
    // fields below are still being reset.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the activity drops
    // its references to the views.
    target.toolbarOrder = null;
    target.mTvGoodsname = null;
    target.mTvDriverprice = null;
    target.mTvLoseDifferAmount = null;
    target.mTvLoseGoodPrice = null;
    target.mTvRiseDifferAmount = null;
    target.mTvRiseGoodsPrice = null;
    target.mTvRiseTakeWeight = null;
    target.mTvSendweightt = null;
    target.mEtSendweight = null;
    target.mUnitSendweight = null;
    target.mTvEndweight = null;
    target.mEtEndweight = null;
    target.mUnitEndweight = null;
    target.mTvSendphotot = null;
    target.mIvSendphoto = null;
    target.mTvEndphotot = null;
    target.mIvEndphoto = null;
    target.mTvAccountWeight = null;
    target.mTvLoseWeightt = null;
    target.mTvLoseWeight = null;
    target.mTvLoseWeightPrice = null;
    target.mTvRiseWeightt = null;
    target.mTvRiseWeight = null;
    target.mTvCardmoney = null;
    target.mTvCardnumb = null;
    target.mTvBankmoney = null;
    target.mTvGatherPrice = null;
    target.mTvPayCarriage = null;
    target.mEtAppendprice = null;
    target.mTvTbanknum = null;
    target.mEtBanknum = null;
    target.mTvTbankmoney = null;
    target.mEtBankmoney = null;

    // The listener is removed from the view so it no longer holds the target through its anonymous
    // class.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
