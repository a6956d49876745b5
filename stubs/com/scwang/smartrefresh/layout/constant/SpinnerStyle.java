// Stand-in for SmartRefreshLayout 1.x: how a header or footer moves; kept by the views, no effect on this plain layout.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind
}
