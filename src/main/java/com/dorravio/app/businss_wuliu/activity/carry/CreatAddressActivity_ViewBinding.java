/*
 * Connects CreatAddressActivity's annotated fields to the views of an inflated layout, and
 * detaches them again. The constructor looks up each required view by id and assigns it to the
 * matching field. The area row, the clear control and the next button also get a click listener
 * that forwards to onViewClicked. unbind clears the fields and listeners, and it can run only once
 * per binding.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.CustomEditText;
import com.dorravio.app.common.view.EditTextPhone;
import com.dorravio.app.common.widget.CommonToolbar;

public class CreatAddressActivity_ViewBinding<T extends CreatAddressActivity> implements Unbinder {
    protected T target;

    /**
     * These three views are kept only so unbind can remove the click listeners set on them.
     */
    private View rlCitiesView;
    private View cbClearView;
    private View tvNextView;

    public CreatAddressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing from the layout or has another type,
        // and the quoted text names the field involved.
        target.toolbarAddress = Utils.findRequiredViewAsType(source, R.id.toolbar_address, "field 'toolbarAddress'", CommonToolbar.class);
        target.etPeopleAddress = Utils.findRequiredViewAsType(source, R.id.et_people_address, "field 'etPeopleAddress'", CustomEditText.class);
        target.etPhonenumAddress = Utils.findRequiredViewAsType(source, R.id.et_phonenum_address, "field 'etPhonenumAddress'", EditTextPhone.class);

        View view;
        view = Utils.findRequiredView(source, R.id.rl_cities_address, "field 'rlCitiesAddress' and method 'onViewClicked'");
        target.rlCitiesAddress = Utils.castView(view, R.id.rl_cities_address, "field 'rlCitiesAddress'", RelativeLayout.class);
        rlCitiesView = view;
        // The debouncing listener drops rapid repeat clicks and passes the rest to onViewClicked,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.etDetailaddressAddress = Utils.findRequiredViewAsType(source, R.id.et_detailaddress_address, "field 'etDetailaddressAddress'", CustomEditText.class);
        target.cbIsplanPlan = Utils.findRequiredViewAsType(source, R.id.cb_isplan_plan, "field 'cbIsplanPlan'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.cb_clear_address, "field 'cbClearAddress' and method 'onViewClicked'");
        // The clear control is a CheckBox in name only: it is bound as a TextView and used only
        // for clicks.
        target.cbClearAddress = Utils.castView(view, R.id.cb_clear_address, "field 'cbClearAddress'", TextView.class);
        cbClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCitiesAddress = Utils.findRequiredViewAsType(source, R.id.tv_cities_address, "field 'mCitiesAddress'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.allGoodtypePlan = Utils.findRequiredViewAsType(source, R.id.all_goodtype_plan, "field 'allGoodtypePlan'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binding is unbound at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbarAddress = null;
        target.etPeopleAddress = null;
        target.etPhonenumAddress = null;
        target.rlCitiesAddress = null;
        target.etDetailaddressAddress = null;
        target.cbIsplanPlan = null;
        target.cbClearAddress = null;
        target.mCitiesAddress = null;
        target.tvNext = null;
        target.allGoodtypePlan = null;

        // Removing the listeners stops the views' click handlers from keeping a reference to the
        // activity after unbind.
        rlCitiesView.setOnClickListener(null);
        rlCitiesView = null;
        cbClearView.setOnClickListener(null);
        cbClearView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;

        this.target = null;
    }
}
