/*
 * Connects a SearchOrderActivity to its inflated layout. It assigns the activity's four view
 * fields and routes clicks on the back button, the clear-input text and the clear-history text to
 * onViewClicked. Each click listener is a ButterKnife DebouncingOnClickListener, which drops
 * clicks that follow too closely on an earlier one. The three click views are kept in fields so
 * that unbind can detach their listeners.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class SearchOrderActivity_ViewBinding<T extends SearchOrderActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept only so that unbind can remove the listener set on each view.
	 */
	private View backView;
	private View clearInputView;
	private View clearHistoryView;

	/**
	 * Every lookup is required, so a missing id throws at bind time with the field or method named
	 * in the message.
	 */
	public SearchOrderActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_selectorder, "field 'mRecyclerView'", RecyclerView.class);
		target.mHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_history_search, "field 'mHistoryRecyclerView'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
		target.etSearchStore = Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'etSearchStore'", CommonEditext.class);
		View view;
		view = Utils.findRequiredView(source, R.id.iv_back_searchcar, "method 'onViewClicked'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_rightmoney_order, "method 'onViewClicked'");
		clearInputView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_clearhistory_searchorder, "method 'onViewClicked'");
		clearHistoryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind, which would otherwise reach click views that are already
		// null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerView = null;
		target.mHistoryRecyclerView = null;
		target.mRefreshLayout = null;
		target.etSearchStore = null;

		// Removing the listeners drops their references to target, so the activity is no longer
		// reachable through these views after unbind.
		backView.setOnClickListener(null);
		backView = null;
		clearInputView.setOnClickListener(null);
		clearInputView = null;
		clearHistoryView.setOnClickListener(null);
		clearHistoryView = null;

		this.target = null;
	}
}
