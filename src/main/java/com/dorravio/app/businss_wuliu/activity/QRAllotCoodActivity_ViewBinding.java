/*
 * Binds QRAllotCoodActivity's view fields by id and routes clicks on the allot button to
 * onViewClicked. The button view is kept in allotView so that unbind can detach its listener
 * before clearing the fields and the target.
 */
package com.dorravio.app.businss_wuliu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class QRAllotCoodActivity_ViewBinding<T extends QRAllotCoodActivity> implements Unbinder {
    protected T target;
    private View allotView;

    public QRAllotCoodActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbarOrder = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toolbarOrder'", CommonToolbar.class);
        target.mQrView = Utils.findRequiredViewAsType(source, R.id.iv_qrcood_cood, "field 'mQrView'", ImageView.class);
        target.mGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mGroupName'", TextView.class);
        target.hintName = Utils.findRequiredViewAsType(source, R.id.tv_hint_name, "field 'hintName'", TextView.class);
        // One lookup serves both the button field and the click handler, so the layout view is
        // only searched once.
        View view = Utils.findRequiredView(source, R.id.tv_allot, "field 'button' and method 'onViewClicked'");
        target.button = Utils.castView(view, R.id.tv_allot, "field 'button'", TextView.class);
        allotView = view;
        // DebouncingOnClickListener ignores a click that follows too soon after another, so fast
        // taps do not open the scanner twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbarOrder = null;
        target.mQrView = null;
        target.mGroupName = null;
        target.hintName = null;
        target.button = null;

        // Detaching the listener releases the reference to the activity that the anonymous
        // listener holds.
        allotView.setOnClickListener(null);
        allotView = null;
        this.target = null;
    }
}
