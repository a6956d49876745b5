/*
 * Binds AddressListActivity's views for ButterKnife: the constructor looks up the three required
 * views into the target's fields and routes ll_message clicks through a debouncing listener to
 * onViewClicked. unbind reverses this by nulling the fields and detaching the listener, and throws
 * if called a second time.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.CommonEditext;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> implements Unbinder {
    protected T target;

    private View clickBinding;

    public AddressListActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the view tree or the view has
        // the wrong type.
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpCarrydetail = Utils.findRequiredViewAsType(view, R.id.vp_carrydetail, "field 'vpCarrydetail'", ViewPager.class);
        target.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", CommonEditext.class);

        clickBinding = Utils.findRequiredView(view, R.id.ll_message, "method 'onViewClicked'");
        clickBinding.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.vpCarrydetail = null;
        target.etSearch = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        clickBinding.setOnClickListener(null);
        clickBinding = null;

        this.target = null;
    }
}
