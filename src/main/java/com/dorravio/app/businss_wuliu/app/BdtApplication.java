/*
 * Sets up process-wide state when the app starts. It stores the context and settings in AppConfig
 * and puts CrashHandler in front of the previous uncaught-exception handler. It then configures
 * OkGo with its own OkHttp client, initialises the Baidu map SDK, and starts a location request
 * whose first fix is stored in LocationUtils' static fields.
 */
package com.dorravio.app.businss_wuliu.app;

import android.support.multidex.MultiDexApplication;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.dorravio.app.businss_wuliu.location.LocationHelper;
import com.dorravio.app.businss_wuliu.location.LocationListener;
import com.dorravio.app.businss_wuliu.util.LocationUtils;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.util.AppSettings;
import com.dorravio.app.common.util.CrashHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BdtApplication extends MultiDexApplication{
    private LocationHelper locationHelper;

    @Override
    public void onCreate() {
        super.onCreate();

        AppConfig.appContext = this;
        AppConfig.settings = AppSettings.create(this);

        // 全局未捕获异常处理
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.context = getApplicationContext();
        // The previous handler must be read before setDefaultUncaughtExceptionHandler replaces it;
        // after that call this getter would return crashHandler itself.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // NO_PROXY makes requests bypass any system proxy.
        builder.proxy(Proxy.NO_PROXY);
        // Read and write wait up to 190000 ms, about 190 s, while a connection must open within
        // 30000 ms, 30 s.
        builder.readTimeout(190000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(190000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        // Requests are never retried and never served from cache, so each call goes to the network
        // exactly once.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setRetryCount(0)
                .setCacheMode(CacheMode.NO_CACHE);


        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());

        locationHelper = new LocationHelper(this);
        // 10 * 1000 gives 10000 ms, passed as the request interval.
        locationHelper.requestLocation(10 * 1000, new LocationListener() {
            @Override
            public void onLocationChanged(BDLocation bdLocation) {
                LocationUtils.latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                LocationUtils.location = bdLocation;
                // The client is stopped inside the first callback, so LocationUtils keeps that
                // first fix from app start.
                locationHelper.locationClient.stop();
            }
        });

    }



}
