/*
 * Binds LoginActivity's views from a layout. The constructor looks up each required view by id and
 * writes it into the target's field, and eight of those views also get a debouncing click listener
 * that forwards to target.click. Containers, inputs, the send-code text, the login button and the
 * title texts are bound without listeners. unbind clears all twenty fields, detaches the eight
 * listeners, and then drops the target so that a repeat call throws.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.EditTextPhone;

/**
 * Because T only has to extend LoginActivity, a subclass can reuse this binding; only fields and
 * click declared on LoginActivity are touched.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * These eight references exist only so unbind can remove the click listeners. The same views
     * are also held in the target's fields, which unbind clears separately.
     */
    private View deleteZhangHaoImgView;
    private View deletePhoneImgView;
    private View deletePwdImgView;
    private View deleteCodeImgView;
    private View phoneLoginTvView;
    private View forgivePwdTvView;
    private View wxLoginView;
    private View regiterTvView;

    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // requested class, so a layout lacking any of these ids fails at bind time.
        target.llZhanghao = Utils.findRequiredViewAsType(source, R.id.ll_zhanghao, "field 'llZhanghao'", LinearLayout.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.userZhangHaoEd = Utils.findRequiredViewAsType(source, R.id.user_zhanghao_ed, "field 'userZhangHaoEd'", EditText.class);
        // Bound as the custom EditTextPhone, so the layout must declare that class for this id.
        target.userPhoneEd = Utils.findRequiredViewAsType(source, R.id.user_phone_ed, "field 'userPhoneEd'", EditTextPhone.class);
        target.userPwdEd = Utils.findRequiredViewAsType(source, R.id.user_pwd_ed, "field 'userPwdEd'", EditText.class);
        target.userCodeEd = Utils.findRequiredViewAsType(source, R.id.user_code_ed, "field 'userCodeEd'", EditText.class);
        target.sendCodeTv = Utils.findRequiredViewAsType(source, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
        // Reused for each clickable view: it is looked up once, cast into the target field, saved
        // for unbind, and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.delete_zhanghao_img, "field 'deleteZhangHaoImg' and method 'click'");
        target.deleteZhangHaoImg = Utils.castView(view, R.id.delete_zhanghao_img, "field 'deleteZhangHaoImg'", ImageView.class);
        deleteZhangHaoImgView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, which
        // keeps a double tap from running click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eight clickable views call the same method, so click must tell them apart by
                // the id of v.
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_phone_img, "field 'deletePhoneImg' and method 'click'");
        target.deletePhoneImg = Utils.castView(view, R.id.delete_phone_img, "field 'deletePhoneImg'", ImageView.class);
        deletePhoneImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_pwd_img, "field 'deletePwdImg' and method 'click'");
        target.deletePwdImg = Utils.castView(view, R.id.delete_pwd_img, "field 'deletePwdImg'", ImageView.class);
        deletePwdImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_code_img, "field 'deleteCodeImg' and method 'click'");
        target.deleteCodeImg = Utils.castView(view, R.id.delete_code_img, "field 'deleteCodeImg'", ImageView.class);
        deleteCodeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Bound without a click listener, unlike the icons around it.
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
        view = Utils.findRequiredView(source, R.id.phone_login_tv, "field 'phoneLoginTv' and method 'click'");
        target.phoneLoginTv = Utils.castView(view, R.id.phone_login_tv, "field 'phoneLoginTv'", TextView.class);
        phoneLoginTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgive_pwd_tv, "field 'forgivePwdTv' and method 'click'");
        target.forgivePwdTv = Utils.castView(view, R.id.forgive_pwd_tv, "field 'forgivePwdTv'", TextView.class);
        forgivePwdTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.llCodeLogin = Utils.findRequiredViewAsType(source, R.id.ll_login_code, "field 'llCodeLogin'", LinearLayout.class);
        target.llPwdLogin = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'llPwdLogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.wx_login, "field 'wxLogin' and method 'click'");
        target.wxLogin = Utils.castView(view, R.id.wx_login, "field 'wxLogin'", TextView.class);
        wxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.tvTms = Utils.findRequiredViewAsType(source, R.id.tv_tms, "field 'tvTms'", TextView.class);
        // The description names the field tvRegiter; that text only appears in the error thrown
        // when the view is missing.
        view = Utils.findRequiredView(source, R.id.regiter_tv, "field 'tvRegiter' and method 'click'");
        target.tvRegiter = Utils.castView(view, R.id.regiter_tv, "field 'tvRegiter'", TextView.class);
        regiterTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The title text is found under tv_phone_account, and only this id decides which view
        // fills mTvTitleAccount.
        target.mTvTitleAccount = Utils.findRequiredViewAsType(source, R.id.tv_phone_account, "field 'mTvTitleAccount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity's view fields are null, so they must not be used once the
        // binding is cleared.
        target.llZhanghao = null;
        target.llPhone = null;
        target.userZhangHaoEd = null;
        target.userPhoneEd = null;
        target.userPwdEd = null;
        target.userCodeEd = null;
        target.sendCodeTv = null;
        target.deleteZhangHaoImg = null;
        target.deletePhoneImg = null;
        target.deletePwdImg = null;
        target.deleteCodeImg = null;
        target.loginButton = null;
        target.phoneLoginTv = null;
        target.forgivePwdTv = null;
        target.llCodeLogin = null;
        target.llPwdLogin = null;
        target.wxLogin = null;
        target.tvTms = null;
        target.tvRegiter = null;
        target.mTvTitleAccount = null;

        // Removing each listener drops that view's link back to the activity through target.click.
        deleteZhangHaoImgView.setOnClickListener(null);
        deleteZhangHaoImgView = null;
        deletePhoneImgView.setOnClickListener(null);
        deletePhoneImgView = null;
        deletePwdImgView.setOnClickListener(null);
        deletePwdImgView = null;
        deleteCodeImgView.setOnClickListener(null);
        deleteCodeImgView = null;
        phoneLoginTvView.setOnClickListener(null);
        phoneLoginTvView = null;
        forgivePwdTvView.setOnClickListener(null);
        forgivePwdTvView = null;
        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
        regiterTvView.setOnClickListener(null);
        regiterTvView = null;

        // Clearing target last is what makes the guard above trip on a repeat call.
        this.target = null;
    }
}
