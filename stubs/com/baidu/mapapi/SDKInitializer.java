// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context the map stand-ins decode resources with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize, or null before it ran. */
    public static Context getContext() {
        return context;
    }
}
