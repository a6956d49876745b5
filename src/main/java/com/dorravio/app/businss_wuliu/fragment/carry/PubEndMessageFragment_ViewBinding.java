/*
 * Binds the fragment's fee field and next button, and routes next-button clicks to onViewClicked
 * through a DebouncingOnClickListener, which drops clicks that come too soon after one already
 * handled. The button is kept in tvNextView so that unbind can remove its click listener after
 * clearing the fragment's fields; a second unbind throws IllegalStateException.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.CustomEditText;

public class PubEndMessageFragment_ViewBinding<T extends PubEndMessageFragment> implements Unbinder {
    protected T target;

    private View tvNextView;

    public PubEndMessageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.etMoneyEndmessage = Utils.findRequiredViewAsType(source, R.id.et_money_endmessage, "field 'etMoneyEndmessage'", CustomEditText.class);
        View tvNext = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(tvNext, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = tvNext;
        tvNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.etMoneyEndmessage = null;
        target.tvNext = null;
        // Detaching the listener keeps a late click from calling into a fragment whose fields are
        // now null.
        tvNextView.setOnClickListener(null);
        tvNextView = null;

        this.target = null;
    }
}
