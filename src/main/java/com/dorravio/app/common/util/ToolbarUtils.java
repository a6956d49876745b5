package com.dorravio.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screens draw under a transparent status bar; the view at the top of the screen (the toolbar) is
 * pushed down by the status bar's height so nothing hides behind it.
 */
public final class ToolbarUtils {

    private ToolbarUtils() {
    }

    /**
     * Makes the status bar transparent and pads topView (may be null: then only the status bar is
     * set) by its height.
     */
    public static void setupToolbar(Activity activity, View topView) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (topView == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            topView.setLayoutParams(params);
        }
        topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + statusBarHeight,
                topView.getPaddingRight(), topView.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
