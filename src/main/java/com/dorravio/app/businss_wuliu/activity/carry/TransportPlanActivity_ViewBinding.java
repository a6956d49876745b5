/*
 * Binds the activity's annotated view fields and its refresh-icon click to views found in a source
 * view, and clears them again on unbind. The constructor fills each field and attaches a
 * debouncing listener that forwards to onViewClicked. unbind nulls the same fields and detaches
 * that listener.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.MySpinner;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.view.SlideRecyclerView;
import com.dorravio.app.common.widget.CommonToolbar;

/**
 * The type parameter lets the same binding serve subclasses of the activity.
 */
public class TransportPlanActivity_ViewBinding<T extends TransportPlanActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the click listener it attached.
     */
    private View refreshButton;

    public TransportPlanActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_plan, "field 'commonToolbar'", CommonToolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_transportlist, "field 'mRecyclerView'", SlideRecyclerView.class);
        target.timeSelect = Utils.findRequiredViewAsType(source, R.id.sp_rightmoney_mainf, "field 'timeSelect'", MySpinner.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CommonEditext.class);
        refreshButton = Utils.findRequiredView(source, R.id.imageView1, "method 'onViewClicked'");
        // A debouncing listener drops clicks that follow another one too closely, so a quick
        // double tap starts one reload.
        refreshButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding is one-shot: target is nulled at the end, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commonToolbar = null;
        target.tabLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.timeSelect = null;
        target.etSearch = null;

        refreshButton.setOnClickListener(null);
        refreshButton = null;

        this.target = null;
    }
}
