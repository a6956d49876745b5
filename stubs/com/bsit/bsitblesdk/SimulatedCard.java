// Stand-in device state for the bsit BLE SDK: the ETC card (PBOC electronic purse) lying on the simulated reader,
// held in memory. It answers the APDUs com.test.demo.bluetooth's BleCardReader sends; a load raises the balance.
package com.bsit.bsitblesdk;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class SimulatedCard {
    private static final String PIN = "123456";
    private static final Random RANDOM = new Random();

    private static boolean present;
    private static String cardNo;
    private static String plate;
    private static int balance;
    /** Online transaction serial, raised by each load. */
    private static int serial;
    /** Transaction records, newest first: 23-byte hex records. */
    private static final List<String> records = new ArrayList<>();
    /** TAC of each record, same order. */
    private static final List<String> tacs = new ArrayList<>();
    /** Amount (fen) and terminal of an initialised load awaiting its credit command; amount -1 when none. */
    private static int pendingAmount = -1;
    private static String pendingTerminal;

    static {
        insert("14010000000000012345", "京AD12345", 5000);
    }

    private SimulatedCard() {
    }

    /**
     * Puts a fresh card on the reader: card number of 20 digits, plate (GBK, up to 9 bytes), balance in fen
     * (hundredths of a yuan). The card has no transactions yet.
     */
    public static synchronized void insert(String cardNo, String plate, int balanceFen) {
        if (!cardNo.matches("[0-9A-Fa-f]{20}")) {
            throw new IllegalArgumentException("card number must be 20 hex digits: " + cardNo);
        }
        SimulatedCard.present = true;
        SimulatedCard.cardNo = cardNo.toUpperCase();
        SimulatedCard.plate = plate;
        SimulatedCard.balance = balanceFen;
        serial = 0;
        records.clear();
        tacs.clear();
        pendingAmount = -1;
    }

    /** Takes the card off the reader: a card search then fails. */
    public static synchronized void remove() {
        present = false;
    }

    public static synchronized boolean isPresent() {
        return present;
    }

    /** Balance in fen. */
    public static synchronized int getBalance() {
        return balance;
    }

    /** Answers one APDU (hex) with its reply (hex, ending in the status word); the same card answers an NFC reader. */
    public static synchronized String process(String apdu) {
        if (!present) {
            return "6A82";
        }
        try {
            String cmd = apdu.toUpperCase();
            String head = cmd.substring(0, 4);
            String data = cmd.length() > 10 ? cmd.substring(10) : "";
            switch (head) {
                case "0084": // get challenge
                    return random(Math.min(Integer.parseInt(cmd.substring(8, 10), 16), 8)) + "9000";
                case "00A4": // select file
                    return "1001".equals(data) ? directory() + "9000" : "6A82";
                case "805C": // get balance
                    return hex(balance, 4) + "9000";
                case "0020": // verify PIN
                    return PIN.equals(data) ? "9000" : "63C2";
                case "00B2": // read record P1 of the transaction file
                    int index = Integer.parseInt(cmd.substring(4, 6), 16) - 1;
                    return index >= 0 && index < records.size() ? records.get(index) + "9000" : "6A83";
                case "805A": // get transaction prove: P2 = type, data = serial
                    for (int i = 0; i < records.size(); i++) {
                        String record = records.get(i);
                        if (record.substring(0, 4).equals(data.substring(0, 4)) && record.substring(18, 20).equals(cmd.substring(6, 8))) {
                            String mac;
                            do {
                                mac = random(4);
                            } while ((mac + tacs.get(i)).contains("9000"));
                            return mac + tacs.get(i) + "9000";
                        }
                    }
                    return "9406";
                case "8050": // initialize for load: key index(1) amount(4) terminal(6)
                    pendingAmount = Integer.parseInt(data.substring(2, 10), 16);
                    pendingTerminal = data.substring(10, 22);
                    return hex(balance, 4) + hex(serial, 2) + "0100" + random(4) + noStatus(8) + "9000";
                case "8052": // credit for load: date(4) time(3) MAC2(4)
                    if (pendingAmount < 0) {
                        return "6985";
                    }
                    String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                    String date = data.length() >= 8 ? data.substring(0, 8) : now.substring(0, 8);
                    String time = data.length() >= 14 ? data.substring(8, 14) : now.substring(8, 14);
                    String record = hex(serial, 2) + "000000" + hex(pendingAmount, 4) + "02" + pendingTerminal + date + time;
                    String tac = noStatus(8);
                    records.add(0, record);
                    tacs.add(0, tac);
                    balance += pendingAmount;
                    serial++;
                    pendingAmount = -1;
                    return tac + "9000";
                default:
                    return "6D00";
            }
        } catch (RuntimeException ex) {
            return "6700";
        }
    }

    /** The select reply's data: card number at bytes 32-41 and plate at bytes 50-58, as BleCardReader reads them. */
    private static String directory() {
        StringBuilder sb = new StringBuilder("6F37840E315041592E5359532E4444463031A525");
        while (sb.length() < 64) {
            sb.append("00");
        }
        sb.append(cardNo);
        sb.append("2024010120341231"); // issue and expiry date
        byte[] plateBytes = plate.getBytes(Charset.forName("GBK"));
        StringBuilder plateHex = new StringBuilder(c.toHex(plateBytes));
        while (plateHex.length() < 18) {
            plateHex.append("00");
        }
        sb.append(plateHex.substring(0, 18));
        return sb.toString();
    }

    private static String hex(int value, int bytes) {
        String s = Integer.toHexString(value).toUpperCase();
        while (s.length() < bytes * 2) {
            s = "0" + s;
        }
        return s;
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return c.toHex(b);
    }

    /** Random hex that holds no "9000", so callers that look for the status word find the real one. */
    private static String noStatus(int chars) {
        String s;
        do {
            s = random(chars / 2);
        } while (s.contains("9000"));
        return s;
    }
}
