/*
 * Butter Knife binding for CardConsumeListFragment. The constructor finds the four @BindView views
 * in the inflated root and writes them into the fragment's fields, and unbind sets those fields
 * back to null.
 */
package com.dorravio.app.businss_wuliu.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class CardConsumeListFragment_ViewBinding<T extends CardConsumeListFragment> implements Unbinder {
    protected T target;

    public CardConsumeListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted field name goes into that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rev_recharge, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mTvdingweidian = Utils.findRequiredViewAsType(source, R.id.tv_dingweidian, "field 'mTvdingweidian'", TextView.class);
        target.mAddressDrawer = Utils.findRequiredViewAsType(source, R.id.sp_selecttime_list, "field 'mAddressDrawer'", MyAddressDrawer.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because the first call nulls target, a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mTvdingweidian = null;
        target.mAddressDrawer = null;

        this.target = null;
    }
}
