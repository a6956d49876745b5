/*
 * Binds the six annotated view fields of ResultViollateActivity by looking up each id under the
 * given source view. unbind nulls those fields and drops the target, so each binding can be
 * cleared only once.
 */
package com.dorravio.app.businss_wuliu.activity.traffic_query;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class ResultViollateActivity_ViewBinding<T extends ResultViollateActivity> implements Unbinder {
    protected T target;

    public ResultViollateActivity_ViewBinding(T target, View source) {
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
        // type; the quoted text names the field in that error.
        target.toolbarOrder = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toolbarOrder'", CommonToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rev_resultlist, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvCarCood = Utils.findRequiredViewAsType(source, R.id.tv_chepaihao, "field 'mTvCarCood'", TextView.class);
        target.mViolateNum = Utils.findRequiredViewAsType(source, R.id.weizhangshu2, "field 'mViolateNum'", TextView.class);
        target.mTvKouFen = Utils.findRequiredViewAsType(source, R.id.koufen2, "field 'mTvKouFen'", TextView.class);
        target.mFineMoney = Utils.findRequiredViewAsType(source, R.id.fakuan2, "field 'mFineMoney'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbarOrder = null;
        target.mRecyclerView = null;
        target.mTvCarCood = null;
        target.mViolateNum = null;
        target.mTvKouFen = null;
        target.mFineMoney = null;
        // Dropping the target is what makes the guard above fire on any later call.
        this.target = null;
    }
}
