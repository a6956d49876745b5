/*
 * Binds InfoActivity's views from a layout. The constructor looks up each required view by id,
 * stores it in the matching field of the target, and routes clicks on the avatar image to
 * target.click through a debouncing listener. unbind reverses this by clearing every bound field
 * and the avatar's listener. It may run only once per binding, because a second call finds target
 * null and throws.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.CircleImage;
import com.dorravio.app.common.widget.CommonToolbar;

public class InfoActivity_ViewBinding<T extends InfoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener from the avatar view.
     */
    private View imgUserImageIdView;

    public InfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
        View view;
        // Looked up as a plain View first so the same reference can be cast for the field and also
        // kept for the listener. A missing view makes findRequiredView throw with this description
        // in its message.
        view = Utils.findRequiredView(source, R.id.img_user_image_id, "field 'imgUserImageId' and method 'click'");
        target.imgUserImageId = Utils.castView(view, R.id.img_user_image_id, "field 'imgUserImageId'", CircleImage.class);
        imgUserImageIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every avatar click reaches the activity's click method with the tapped view.
                target.click(v);
            }
        });
        target.tvUpdateImageId = Utils.findRequiredViewAsType(source, R.id.tv_update_image_id, "field 'tvUpdateImageId'", TextView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhoneNum'", TextView.class);
        target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'edUserName'", TextView.class);
        target.edTrueName = Utils.findRequiredViewAsType(source, R.id.ed_true_name, "field 'edTrueName'", TextView.class);
        target.edCompanyPhoneId = Utils.findRequiredViewAsType(source, R.id.ed_company_phone_id, "field 'edCompanyPhoneId'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, after which target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commonToolbar = null;
        target.imgUserImageId = null;
        target.tvUpdateImageId = null;
        target.mTvUserName = null;
        target.mTvPhoneNum = null;
        target.edUserName = null;
        target.edTrueName = null;
        target.edCompanyPhoneId = null;

        // The listener is removed through the saved reference because the target field was just
        // cleared.
        imgUserImageIdView.setOnClickListener(null);
        imgUserImageIdView = null;

        this.target = null;
    }
}
