/*
 * Binds TextCarryActivity's toolbar and list views onto its fields by id, and clears them again in
 * unbind.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class TextCarryActivity_ViewBinding<T extends TextCarryActivity> implements Unbinder {
    protected T target;

    public TextCarryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type.
        target.toobarSelectcar = Utils.findRequiredViewAsType(source, R.id.toobar_selectcar, "field 'toobarSelectcar'", CommonToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_selectcar, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toobarSelectcar = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
