// Stand-in for the bsit BLE SDK's hex helpers (name as its callers use it).
package com.bsit.bsitblesdk;

public class c {
    /** Pads one hex byte to two upper-case digits: "b" gives "0B". */
    public static String a(String hex) {
        String s = hex.toUpperCase();
        return s.length() < 2 ? "0" + s : s;
    }

    /** Hex string to bytes. */
    public static byte[] b(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** Bytes to upper-case hex. */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }
}
