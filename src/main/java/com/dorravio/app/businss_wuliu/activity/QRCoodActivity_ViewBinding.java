/*
 * Binds QRCoodActivity's image, group name and button fields by id and clears them on unbind.
 * Unlike the dispatch binding, no click listener is attached, so there is nothing to detach.
 */
package com.dorravio.app.businss_wuliu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class QRCoodActivity_ViewBinding<T extends QRCoodActivity> implements Unbinder {
    protected T target;

    public QRCoodActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mQrView = Utils.findRequiredViewAsType(source, R.id.iv_qrcood_cood, "field 'mQrView'", ImageView.class);
        target.mGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mGroupName'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.tv_allot, "field 'button'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mQrView = null;
        target.mGroupName = null;
        target.button = null;

        this.target = null;
    }
}
