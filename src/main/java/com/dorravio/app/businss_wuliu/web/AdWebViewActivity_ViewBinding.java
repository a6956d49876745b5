/*
 * Finds the toolbar and the web view in a given view tree and stores them in the activity's
 * fields, and unbind later clears those fields.
 */
package com.dorravio.app.businss_wuliu.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class AdWebViewActivity_ViewBinding<T extends AdWebViewActivity> implements Unbinder {
    protected T target;

    public AdWebViewActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the source tree or the view is
        // not of the given class, so a layout without these views fails here.
        target.cmToolbar = Utils.findRequiredViewAsType(source, R.id.cmToolbar, "field 'cmToolbar'", CommonToolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);

    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.cmToolbar = null;
        target.mWebView = null;

        this.target = null;
    }
}
