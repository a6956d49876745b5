/*
 * Binds six views by id into WXLoginActivity's fields and routes taps on send code and bind to its
 * onViewClicked. It keeps the two clickable views so that unbind can remove their listeners before
 * clearing the fields.
 */
package com.dorravio.app.businss_wuliu.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class WXLoginActivity_ViewBinding<T extends WXLoginActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so that unbind can take away the click listener set on this view.
     */
    private View sendCodeView;
    private View bindWxView;

    public WXLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.tvInfoLine = Utils.findRequiredViewAsType(source, R.id.tv_info_line, "field 'tvInfoLine'", TextView.class);
        target.editSelfPhone = Utils.findRequiredViewAsType(source, R.id.edit_self_phone, "field 'editSelfPhone'", EditText.class);
        target.imageImportVerifyCode = Utils.findRequiredViewAsType(source, R.id.image_import_verify_code, "field 'imageImportVerifyCode'", ImageView.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        View view;
        // Looked up once and then cast, so the same view serves as the field and as the click
        // source. The description names both uses in the error thrown when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        sendCodeView = view;
        // ButterKnife's debouncing listener ignores rapid repeated taps, so a double tap does not
        // send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_bind_wx, "field 'butBindWx' and method 'onViewClicked'");
        target.butBindWx = Utils.castView(view, R.id.but_bind_wx, "field 'butBindWx'", Button.class);
        bindWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvInfoLine = null;
        target.editSelfPhone = null;
        target.imageImportVerifyCode = null;
        target.editCode = null;
        target.tvSendCode = null;
        target.butBindWx = null;

        // Removing the listeners stops the views from calling back into the activity after unbind.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        bindWxView.setOnClickListener(null);
        bindWxView = null;

        // The target is cleared last, and a later unbind call throws on it.
        this.target = null;
    }
}
