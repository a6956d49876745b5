/*
 * Fills ReceiptWebFragment's web view and title fields from its layout by id and sets them back to
 * null in unbind.
 */
package com.dorravio.app.businss_wuliu.fragment.receipt;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class ReceiptWebFragment_ViewBinding<T extends ReceiptWebFragment> implements Unbinder {
    protected T target;

    public ReceiptWebFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup throw with the field named in
        // the message.
        target.wbReceipt = Utils.findRequiredViewAsType(source, R.id.wb_receipt, "field 'wbReceipt'", WebView.class);
        target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceipt'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Only one unbind is allowed per binding, because the first one clears target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.wbReceipt = null;
        target.tvReceipt = null;

        this.target = null;
    }
}
