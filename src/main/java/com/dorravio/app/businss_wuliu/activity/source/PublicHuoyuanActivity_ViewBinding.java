/*
 * Butter Knife view binding for PublicHuoyuanActivity. The constructor finds each required view in
 * the inflated source hierarchy, casts it to its widget type and assigns it to the activity's
 * package-visible fields. For six clickable views it also installs a debouncing listener, and
 * every one of those listeners forwards to the same activity method, onViewClicked(View), which
 * must tell them apart by view id. Those six views are also kept in this object so unbind can
 * detach their listeners later. Construct it once after the layout is inflated, and call unbind
 * once; a second call throws because target is cleared at the end of the first.
 */
package com.dorravio.app.businss_wuliu.activity.source;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.EditTextPhone;
import com.dorravio.app.common.widget.CommonToolbar;

public class PublicHuoyuanActivity_ViewBinding<T extends PublicHuoyuanActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, and unbind checks for that
   * null to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these private View fields keeps one clickable view so that unbind can remove its click
   * listener after the activity's own field has already been nulled.
   */
  private View loadAddressView;

  private View unloadAddressView;

  private View carTypeView;

  private View validTimeView;

  private View pictureView;

  private View publishButtonView;

  /**
   * Any view id that is absent from source makes Utils.findRequiredView or findRequiredViewAsType
   * throw, so every id used here must exist in the layout. A wrong widget type makes the cast fail
   * in the same way.
   */
  public PublicHuoyuanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
    // Clickable views are found with findRequiredView first, so the same View object can be stored
    // in the target field, kept locally and given a listener. The description string only names
    // the field and method in the exception message.
    view = Utils.findRequiredView(source, R.id.tv_cheliangsuozaidi, "field 'mTvLoadAddress' and method 'onViewClicked'");
    target.mTvLoadAddress = Utils.castView(view, R.id.tv_cheliangsuozaidi, "field 'mTvLoadAddress'", TextView.class);
    loadAddressView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending. This keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtLoadDetail = Utils.findRequiredViewAsType(source, R.id.et_xiangxidizhi, "field 'mEtLoadDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_xiehuodidian, "field 'mTvUnLoadAddress' and method 'onViewClicked'");
    target.mTvUnLoadAddress = Utils.castView(view, R.id.tv_xiehuodidian, "field 'mTvUnLoadAddress'", TextView.class);
    unloadAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtUnLoadDetail = Utils.findRequiredViewAsType(source, R.id.et_xiehuoXiangxidizhi, "field 'mEtUnLoadDetail'", EditText.class);
    target.mEtBelongGroupName = Utils.findRequiredViewAsType(source, R.id.et_suoshugongsi, "field 'mEtBelongGroupName'", EditText.class);
    target.mEtPeoPleName = Utils.findRequiredViewAsType(source, R.id.et_lianxiren, "field 'mEtPeoPleName'", EditText.class);
    // The field is typed as the app's EditTextPhone, so the layout must declare that class for
    // this id, not a plain EditText.
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_lianxidianhua, "field 'mEtPhoneNum'", EditTextPhone.class);
    target.mEtGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_huowumingcheng, "field 'mEtGoodsName'", EditText.class);
    target.mEtGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_huowuleixing, "field 'mEtGoodsType'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_qingxuanze_chexing, "field 'mTvCarType' and method 'onViewClicked'");
    target.mTvCarType = Utils.castView(view, R.id.tv_qingxuanze_chexing, "field 'mTvCarType'", TextView.class);
    carTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtCarlong = Utils.findRequiredViewAsType(source, R.id.et_release_car_long, "field 'mEtCarlong'", EditText.class);
    target.mEtCarWeight = Utils.findRequiredViewAsType(source, R.id.et_release_car_pot, "field 'mEtCarWeight'", EditText.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_yunfei, "field 'mEtMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_youxiaoshijian, "field 'mLongTime' and method 'onViewClicked'");
    target.mLongTime = Utils.castView(view, R.id.tv_youxiaoshijian, "field 'mLongTime'", TextView.class);
    validTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtBeiZhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'mEtBeiZhu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cheyuanzhaopian, "field 'mIvPicture' and method 'onViewClicked'");
    target.mIvPicture = Utils.castView(view, R.id.iv_cheyuanzhaopian, "field 'mIvPicture'", ImageView.class);
    pictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The publish button uses the same shared handler as the other five clickable views. The
    // activity can only tell them apart by the id of the View it receives.
    view = Utils.findRequiredView(source, R.id.btn_fabu, "field 'mButSure' and method 'onViewClicked'");
    target.mButSure = Utils.castView(view, R.id.btn_fabu, "field 'mButSure'", Button.class);
    publishButtonView = view;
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
    // Stops a second unbind from reaching the null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonToolbar = null;
    target.mTvLoadAddress = null;
    target.mEtLoadDetail = null;
    target.mTvUnLoadAddress = null;
    target.mEtUnLoadDetail = null;
    target.mEtBelongGroupName = null;
    target.mEtPeoPleName = null;
    target.mEtPhoneNum = null;
    target.mEtGoodsName = null;
    target.mEtGoodsType = null;
    target.mTvCarType = null;
    target.mEtCarlong = null;
    target.mEtCarWeight = null;
    target.mEtMoney = null;
    target.mLongTime = null;
    target.mEtBeiZhu = null;
    target.mIvPicture = null;
    target.mButSure = null;

    // Listeners are removed so the anonymous classes, which hold target, no longer keep the
    // activity reachable through the views.
    loadAddressView.setOnClickListener(null);
    loadAddressView = null;
    unloadAddressView.setOnClickListener(null);
    unloadAddressView = null;
    carTypeView.setOnClickListener(null);
    carTypeView = null;
    validTimeView.setOnClickListener(null);
    validTimeView = null;
    pictureView.setOnClickListener(null);
    pictureView = null;
    publishButtonView.setOnClickListener(null);
    publishButtonView = null;

    // Clearing target last makes any later unbind call throw.
    this.target = null;
  }
}
