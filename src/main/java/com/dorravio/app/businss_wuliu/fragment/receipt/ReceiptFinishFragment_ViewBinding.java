/*
 * Ties a ReceiptFinishFragment to its list and refresh layout, finding each by id in source and
 * storing it in the fragment.
 */
package com.dorravio.app.businss_wuliu.fragment.receipt;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiptFinishFragment_ViewBinding<T extends ReceiptFinishFragment> implements Unbinder {
    protected T target;

    public ReceiptFinishFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvReceiptFinish = Utils.findRequiredViewAsType(source, R.id.rv_receipt_finish, "field 'rvReceiptFinish'", RecyclerView.class);
        // If either id is missing or names a view of another class, the lookup throws and names
        // the field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_receipt_finish, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the fields drops the fragment's hold on the old views, and clearing target makes
        // a second unbind throw.
        target.rvReceiptFinish = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
