/*
 * Carries the Context that ConfigLoadCallback uses for its error toasts.
 */
package com.dorravio.app.businss_wuliu.util.update;

import android.content.Context;

public final class UpdateConfig {

    public Context context;

    public static String appName;

    public UpdateConfig(Context context) {
        this.context = context;
    }
}
