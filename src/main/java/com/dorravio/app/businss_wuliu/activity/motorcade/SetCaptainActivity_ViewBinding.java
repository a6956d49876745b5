/*
 * Connects SetCaptainActivity's input, clear icon and toolbar fields to views in a source view.
 * Clear-icon clicks go through a debouncing listener to the activity's onClick, and unbind clears
 * all three fields and the listener.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class SetCaptainActivity_ViewBinding<T extends SetCaptainActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the clear icon so unbind can detach its listener.
     */
    private View bindView;

    public SetCaptainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.etCaptainId = Utils.findRequiredViewAsType(source, R.id.et_captain_id, "field 'etCaptainId'", EditText.class);

        // This one lookup serves both the imgClearId field and the click wiring.
        View view = Utils.findRequiredView(source, R.id.img_clear_id, "field 'imgClearId' and method 'onClick'");

        target.imgClearId = Utils.castView(view, R.id.img_clear_id, "field 'imgClearId'", ImageView.class);
        bindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toolbar'", CommonToolbar.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.etCaptainId = null;
        target.imgClearId = null;
        target.toolbar = null;
        bindView.setOnClickListener(null);
        bindView = null;
        this.target = null;
    }
}
