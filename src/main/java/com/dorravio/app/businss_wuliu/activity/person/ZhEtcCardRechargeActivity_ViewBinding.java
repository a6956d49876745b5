/*
 * Connects the activity's views to Butter Knife. The constructor looks up six required views by id
 * and stores them in the activity's fields. It then attaches debouncing click listeners to the
 * back, search, close and confirm views, and each listener calls onViewClicked. unbind reverses
 * this by nulling the fields and detaching the listeners, and it can run only once.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.myspinner.MySpinnerImage;
import com.dorravio.app.common.view.CustomEditText;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class ZhEtcCardRechargeActivity_ViewBinding<T extends ZhEtcCardRechargeActivity> implements Unbinder {
    /**
     * Kept so unbind can clear the fields it filled.
     */
    protected T target;
    /**
     * The four clickable views are held so unbind can remove their listeners.
     */
    private View backView;
    private View searchView;
    private View closeView;
    private View sureView;

    public ZhEtcCardRechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type. The quoted text names the
        // field in that error.
        target.mETSearch = Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'mETSearch'", CustomEditText.class);
        target.mIvMoreIcon = Utils.findRequiredViewAsType(source, R.id.tv_rightmoney_order, "field 'mIvMoreIcon'", MySpinnerImage.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_card_manage, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_groupcard, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mCbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_allselect_recharge, "field 'mCbAllSelect'", CheckBox.class);
        target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_selectnum_recharge, "field 'mTvSelectNum'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back_searchcar, "method 'onViewClicked'");
        backView = view;
        // Debouncing suppresses rapid repeated clicks, which keeps a double tap from finishing
        // twice or sending two searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView1, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_close_recharge, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_sure_recharge, "method 'onViewClicked'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here, because target is nulled at the end of the first
        // call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mETSearch = null;
        target.mIvMoreIcon = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mCbAllSelect = null;
        target.mTvSelectNum = null;

        // Removing the listeners drops the views' references to the activity.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        sureView.setOnClickListener(null);
        sureView = null;

        this.target = null;
    }
}
