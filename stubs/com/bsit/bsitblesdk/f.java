// Stand-in for the bsit BLE SDK's card-search callback (name as its callers use it): a() card found, b() no card.
package com.bsit.bsitblesdk;

public interface f {
    void a();

    void b();
}
