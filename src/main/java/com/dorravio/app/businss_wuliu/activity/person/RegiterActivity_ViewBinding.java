/*
 * Connects RegiterActivity to its layout. Twenty-two views are found by id and assigned to the
 * activity's fields. Seven views get a debounced listener that forwards each tap to the activity's
 * click method, which tells them apart by id. Each of the seven is also kept in a view_ field, so
 * unbind can remove its listener later. The source view must already contain every listed id, and
 * unbind undoes the binding once; a second call throws.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

/**
 * Binds the @BindView fields and @OnClick ids of RegiterActivity (the build runs no annotation
 * processor, so this binding is written like the committed ones).
 */
public class RegiterActivity_ViewBinding<T extends RegiterActivity> implements Unbinder {
  protected T target;
  /**
   * Kept only so that unbind can detach the listeners. The views themselves belong to the layout.
   */
  private View view_businessImg;
  private View view_tvChooseProvince;
  private View view_imgShanghuPicture;
  private View view_butPayRegiterOk;
  private View view_tvRegiterDate;
  private View view_tvRegiterDeadline;
  private View view_tvChangeShanghuType;

  public RegiterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A scratch variable that is reused: each clickable view is looked up once, then cast for its
    // field, stored and given its listener.
    View view;
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonToolbar'", CommonToolbar.class);
    target.editShanghuName = Utils.findRequiredViewAsType(source, R.id.edit_shanghu_name, "field 'editShanghuName'", EditText.class);
    // The description names both the field and the method, and it is used in the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.business_img, "field 'businessImg' and method 'click'");
    target.businessImg = Utils.castView(view, R.id.business_img, "field 'businessImg'", ImageView.class);
    view_businessImg = view;
    // DebouncingOnClickListener drops further taps until the current one has been handled, so a
    // quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.editLegalPerson = Utils.findRequiredViewAsType(source, R.id.edit_legal_person, "field 'editLegalPerson'", EditText.class);
    target.editCompanyRegiterAddress = Utils.findRequiredViewAsType(source, R.id.edit_company_regiter_address, "field 'editCompanyRegiterAddress'", EditText.class);
    target.registerDateTv = Utils.findRequiredViewAsType(source, R.id.register_date_tv, "field 'registerDateTv'", TextView.class);
    target.registerDeadlineDateTv = Utils.findRequiredViewAsType(source, R.id.register_deadline_date_tv, "field 'registerDeadlineDateTv'", TextView.class);
    target.editUnifySocialCreditCode = Utils.findRequiredViewAsType(source, R.id.edit_unify_social_credit_code, "field 'editUnifySocialCreditCode'", EditText.class);
    target.editShanghuIntroduce = Utils.findRequiredViewAsType(source, R.id.edit_shanghu_introduce, "field 'editShanghuIntroduce'", EditText.class);
    target.editPrincipalName = Utils.findRequiredViewAsType(source, R.id.edit_principal_name, "field 'editPrincipalName'", EditText.class);
    target.editPrincipalPhone = Utils.findRequiredViewAsType(source, R.id.edit_principal_phone, "field 'editPrincipalPhone'", EditText.class);
    target.editRegiterName = Utils.findRequiredViewAsType(source, R.id.edit_regiter_name, "field 'editRegiterName'", EditText.class);
    target.editRegiterPhone = Utils.findRequiredViewAsType(source, R.id.edit_regiter_phone, "field 'editRegiterPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_province, "field 'tvChooseProvince' and method 'click'");
    target.tvChooseProvince = Utils.castView(view, R.id.tv_choose_province, "field 'tvChooseProvince'", TextView.class);
    view_tvChooseProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_shanghu_picture, "field 'imgShanghuPicture' and method 'click'");
    target.imgShanghuPicture = Utils.castView(view, R.id.img_shanghu_picture, "field 'imgShanghuPicture'", ImageView.class);
    view_imgShanghuPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The field name does not follow the id here: but_pay_regiter_ok is bound to butOk, and below,
    // tv_change_shanghu_type is bound to tvShanghuType.
    view = Utils.findRequiredView(source, R.id.but_pay_regiter_ok, "field 'butOk' and method 'click'");
    target.butOk = Utils.castView(view, R.id.but_pay_regiter_ok, "field 'butOk'", Button.class);
    view_butPayRegiterOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_shanghu_type, "field 'tvShanghuType' and method 'click'");
    target.tvShanghuType = Utils.castView(view, R.id.tv_change_shanghu_type, "field 'tvShanghuType'", TextView.class);
    view_tvChangeShanghuType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.dlReleaseScreening = Utils.findRequiredViewAsType(source, R.id.dl_release_screening, "field 'dlReleaseScreening'", DrawerLayout.class);
    target.lvReleaseProvince = Utils.findRequiredViewAsType(source, R.id.lv_release_province, "field 'lvReleaseProvince'", ListView.class);
    target.lvReleaseCity = Utils.findRequiredViewAsType(source, R.id.lv_release_city, "field 'lvReleaseCity'", ListView.class);
    target.lvCarsourceCounty = Utils.findRequiredViewAsType(source, R.id.lv_carsource_county, "field 'lvCarsourceCounty'", ListView.class);
    target.llRightViewTwo = Utils.findRequiredViewAsType(source, R.id.ll_right_view_two, "field 'llRightViewTwo'", LinearLayout.class);
    // These two ids have a click binding but no field, so the activity reaches them only through
    // the View passed to click.
    view = Utils.findRequiredView(source, R.id.tv_regiter_date, "method 'click'");
    view_tvRegiterDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regiter_deadline, "method 'click'");
    view_tvRegiterDeadline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before it would reach the view_ fields that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonToolbar = null;
    target.editShanghuName = null;
    target.businessImg = null;
    target.editLegalPerson = null;
    target.editCompanyRegiterAddress = null;
    target.registerDateTv = null;
    target.registerDeadlineDateTv = null;
    target.editUnifySocialCreditCode = null;
    target.editShanghuIntroduce = null;
    target.editPrincipalName = null;
    target.editPrincipalPhone = null;
    target.editRegiterName = null;
    target.editRegiterPhone = null;
    target.tvChooseProvince = null;
    target.imgShanghuPicture = null;
    target.butOk = null;
    target.tvShanghuType = null;
    target.dlReleaseScreening = null;
    target.lvReleaseProvince = null;
    target.lvReleaseCity = null;
    target.lvCarsourceCounty = null;
    target.llRightViewTwo = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would keep
    // calling click on the activity after unbinding.
    view_businessImg.setOnClickListener(null);
    view_businessImg = null;
    view_tvChooseProvince.setOnClickListener(null);
    view_tvChooseProvince = null;
    view_imgShanghuPicture.setOnClickListener(null);
    view_imgShanghuPicture = null;
    view_butPayRegiterOk.setOnClickListener(null);
    view_butPayRegiterOk = null;
    view_tvRegiterDate.setOnClickListener(null);
    view_tvRegiterDate = null;
    view_tvRegiterDeadline.setOnClickListener(null);
    view_tvRegiterDeadline = null;
    view_tvChangeShanghuType.setOnClickListener(null);
    view_tvChangeShanghuType = null;

    // Cleared last, because it is the flag the check at the top of unbind reads.
    this.target = null;
  }
}
