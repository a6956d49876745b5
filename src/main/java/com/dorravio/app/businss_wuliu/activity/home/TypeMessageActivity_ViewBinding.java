/*
 * Binds the toolbar and RecyclerView fields of a TypeMessageActivity from its inflated view and
 * clears both on unbind. A missing required id throws when binding.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class TypeMessageActivity_ViewBinding<T extends TypeMessageActivity> implements Unbinder {
	protected T target;

	public TypeMessageActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.toobar = Utils.findRequiredViewAsType(source, R.id.toobar_messagearray, "field 'toobar'", CommonToolbar.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_messagearray, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Calling unbind twice throws, because target is set to null after the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toobar = null;
		target.mRecyclerView = null;

		this.target = null;
	}
}
