/*
 * Looks up the recycler view and the refresh layout by id in the inflated view and stores them in
 * the fragment's fields, failing if either is missing or has the wrong type. unbind nulls both
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class EndAddressListFragment_ViewBinding<T extends EndAddressListFragment> implements Unbinder {
    protected T target;

    public EndAddressListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rev_addresslist, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_attention, "field 'mRefreshLayout'",
                MySmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        this.target = null;
    }
}
