/*
 * Ties a ReceiptApplyFragment to its list and refresh layout by looking both up by id in source
 * and writing them into the fragment's fields.
 */
package com.dorravio.app.businss_wuliu.fragment.receipt;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiptApplyFragment_ViewBinding<T extends ReceiptApplyFragment> implements Unbinder {
    protected T target;

    public ReceiptApplyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvReceiptApply = Utils.findRequiredViewAsType(source, R.id.rv_receipt_apply, "field 'rvReceiptApply'", RecyclerView.class);
        // Each id must resolve to a view of the given class, or the lookup throws with the field
        // name in its message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_receipt_apply, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The fields are set to null so the fragment holds no destroyed views, and target is then
        // cleared so a repeat call throws.
        target.rvReceiptApply = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
