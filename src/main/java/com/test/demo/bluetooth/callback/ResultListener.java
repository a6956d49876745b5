package com.test.demo.bluetooth.callback;

import com.bsit.bsitblesdk.e;

/**
 * A device picked from the device list.
 */
public interface ResultListener {
    /**
     * The device arrives in the SDK's own type, unconverted by this interface.
     */
    void onResult(e device);
}
