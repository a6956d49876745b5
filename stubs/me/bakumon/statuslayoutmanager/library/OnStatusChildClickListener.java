// Stand-in for StatusLayoutManager 1.0.x: clicks on the click views of the empty and error layouts (no custom layouts here).
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
