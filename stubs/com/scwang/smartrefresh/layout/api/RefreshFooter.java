// Stand-in for SmartRefreshLayout 1.x: the footer shown below the content while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** Switches the footer to or from its "no more data" look; returns true when it has one. */
    boolean setNoMoreData(boolean noMoreData);
}
