/*
 * Binds the seven views of AccountInfoActivity by id and casts them to the field types. Its
 * constructor fills the fields and unbind clears them. There are no click listeners, so unbind
 * only nulls the fields and the target.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

/**
 * Owns the target only between construction and unbind.
 */
public class AccountInfoActivity_ViewBinding<T extends AccountInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so a layout missing any of these ids fails here rather than
     * leaving a null field.
     */
    public AccountInfoActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_head_view, "field 'ivHeader'", ImageView.class);
        target.edCompanyZhanghu = Utils.findRequiredViewAsType(source, R.id.ed_company_zhanghu, "field 'edCompanyZhanghu'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.etZhangHao = Utils.findRequiredViewAsType(source, R.id.edit_zhanghao, "field 'etZhangHao'", TextView.class);
        target.etXXLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etXXLocation'", TextView.class);
        target.etOp = Utils.findRequiredViewAsType(source, R.id.edit_organizationphone, "field 'etOp'", TextView.class);
        target.tvZhangHu = Utils.findRequiredViewAsType(source, R.id.tv_company_zhanghu, "field 'tvZhangHu'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws because target was already cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.ivHeader = null;
        target.edCompanyZhanghu = null;
        target.tvCompanyName = null;
        target.etZhangHao = null;
        target.etXXLocation = null;
        target.etOp = null;
        target.tvZhangHu = null;
        this.target = null;
    }
}
