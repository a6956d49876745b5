package com.dorravio.app.businss_wuliu.location;

import com.baidu.location.BDLocation;

/**
 * Receives the location fixes LocationHelper asks for.
 */
public interface LocationListener {
    /**
     * Called once for each fix. With a scan span of 0, that is once per request.
     */
    void onLocationChanged(BDLocation location);
}
