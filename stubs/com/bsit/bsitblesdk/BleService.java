// Stand-in for the bsit BLE SDK's BleService: the link to the simulated card reader. Connects to the reader a
// scan reports, reassembles the framed command packets BleCardReader writes and answers each command from
// SimulatedCard, on the main thread, as a device would.
package com.bsit.bsitblesdk;

import android.os.Handler;
import android.os.Looper;

public class BleService {
    /** Delay of a reply from the reader, in ms. */
    static final long REPLY_DELAY = 100;

    /** Card-search callback, set by the caller before it sends the search command. */
    public f b_3;

    private final a sdk;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String connectedMac;
    /** The command being reassembled from packets, and its length in hex digits (-1 when none). */
    private final StringBuilder command = new StringBuilder();
    private int commandLength = -1;

    BleService(a sdk) {
        this.sdk = sdk;
    }

    /** Connects to the device with this MAC address; only the simulated reader answers. */
    public void a(final String mac, final d callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (a.READER_MAC.equalsIgnoreCase(mac)) {
                    connectedMac = mac;
                    callback.a();
                } else {
                    callback.b();
                }
            }
        }, REPLY_DELAY);
    }

    /** Sends the card-search frame ("42" + device type + "B6"): the reader looks for a card and reports to b_3. */
    public void a(byte[] frame) {
        if (connectedMac == null) {
            return;
        }
        final f callback = b_3;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (SimulatedCard.isPresent()) {
                    callback.a();
                } else {
                    callback.b();
                }
            }
        }, REPLY_DELAY);
    }

    /**
     * Sends one command packet: "42" + device type + "B8" + packet index + data. Packet 01 starts a command
     * with its byte count; once all its bytes have arrived the card's reply goes to the callback.
     */
    public void a(byte[] frame, final k callback) {
        if (connectedMac == null) {
            return;
        }
        String hex = c.toHex(frame);
        int index = Integer.parseInt(hex.substring(6, 8), 16);
        String data = hex.substring(8);
        if (index == 1) {
            command.setLength(0);
            commandLength = Integer.parseInt(data.substring(0, 2), 16) * 2;
            data = data.substring(2);
        } else if (commandLength < 0) {
            return;
        }
        command.append(data);
        if (command.length() < commandLength) {
            return;
        }
        final String apdu = command.substring(0, commandLength);
        command.setLength(0);
        commandLength = -1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.a(SimulatedCard.process(apdu));
            }
        }, REPLY_DELAY);
    }

    boolean isConnected() {
        return connectedMac != null;
    }

    /** Drops the link; reports the change when there was one. */
    void disconnect() {
        if (connectedMac != null) {
            connectedMac = null;
            command.setLength(0);
            commandLength = -1;
            sdk.sendBroadcast(a.ACTION_CONNECT_CHANGE, null);
        }
    }
}
