// Stand-in for the bsit BLE SDK's command-reply callback (name as its callers use it): a(hex) gets the card's APDU reply.
package com.bsit.bsitblesdk;

public interface k {
    void a(String hexResponse);
}
