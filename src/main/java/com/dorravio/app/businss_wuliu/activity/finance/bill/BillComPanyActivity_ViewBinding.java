/*
 * Looks up the four views of BillComPanyActivity by id in the given root view, assigns them to the
 * activity's fields, and clears them again on unbind. Each lookup is a required Butter Knife
 * lookup, so a layout that lacks one of the ids fails when the binding is built rather than later
 * in the activity.
 */
package com.dorravio.app.businss_wuliu.activity.finance.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;

public class BillComPanyActivity_ViewBinding<T extends BillComPanyActivity>
        implements Unbinder {
    protected T target;

    /**
     * Binding happens once, at construction. The activity's fields are usable only after this
     * returns.
     */
    public BillComPanyActivity_ViewBinding(T target,View view) {
        this.target=target;
        target.commonToolbar =Utils.findRequiredViewAsType(view, R.id.common_toolbar, "field \'commonToolbar\'",
                CommonToolbar.class);
        target.mRecyclerView=Utils.findRequiredViewAsType(view, R.id.rcy_bill_list, "field \'mRecyclerView\'",
                RecyclerView.class);
        target.mAddressDrawer=Utils.findRequiredViewAsType(view, R.id.sp_selecttime_list, "field \'mAddressDrawer\'",
                MyAddressDrawer.class);
        target.mRefreshLayout=Utils.findRequiredViewAsType(view, R.id.refresh_attention, "field \'mRefreshLayout\'",
                MySmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target=this.target;
        // target is set to null at the end of unbind, so a second call hits this check and throws.
        if (target == null)  {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.commonToolbar =null;
        target.mRecyclerView =null;
        target.mAddressDrawer =null;
        target.mRefreshLayout =null;
        this.target =null;
    }
}
