/*
 * Binds and releases SendAddressListFragment's recycler view and refresh layout. The constructor
 * looks up each view in source by id and casts it, and unbind clears both fields and the target.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class SendAddressListFragment_ViewBinding<T extends SendAddressListFragment> implements Unbinder {
    protected T target;

    public SendAddressListFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type, so the layout must contain both views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rev_addresslist, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_attention, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // After a first unbind the target is null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        this.target = null;
    }
}
