// Stand-in for the bsit BLE SDK's connect callback (name as its callers use it): a() connected, b() failed.
package com.bsit.bsitblesdk;

public interface d {
    void a();

    void b();
}
