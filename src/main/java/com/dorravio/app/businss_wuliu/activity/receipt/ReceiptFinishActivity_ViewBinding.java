/*
 * Binds ReceiptFinishActivity's pager, toolbar and empty-state layout by id. unbind() clears those
 * three fields and the target, and throws if it is called again.
 */
package com.dorravio.app.businss_wuliu.activity.receipt;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class ReceiptFinishActivity_ViewBinding<T extends ReceiptFinishActivity> implements Unbinder {
    protected T target;

    public ReceiptFinishActivity_ViewBinding(T target, View view) {
        this.target = target;
        // A missing id or a view of the wrong type throws IllegalStateException at bind time,
        // naming the field.
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.vp_receipt, "field 'mViewPager'", ViewPager.class);
        target.commonToolbar = Utils.findRequiredViewAsType(view, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
        target.llEmpty = Utils.findRequiredViewAsType(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mViewPager = null;
        target.commonToolbar = null;
        target.llEmpty = null;
        this.target = null;
    }
}
