package com.dorravio.app.businss_wuliu.activity.finance.settlement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bsit.bsitblesdk.SimulatedCard;
import com.dorravio.app.common.util.HexUtils;
import com.test.demo.bluetooth.untils.BluetoothHandle;

import static com.dorravio.app.businss_wuliu.JobTest.group;
import static com.dorravio.app.businss_wuliu.JobTest.insert;
import static com.dorravio.app.businss_wuliu.JobTest.unique;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.dialog.com.camera.view.MessageDialog;

/**
 * What the ETC load tests share: a company ETC card made on the stand-in and put on the simulated reader, the
 * phone's Bluetooth and NFC, and the simulated card answering an NFC reader too.
 */
public final class EtcCards {
    /** The screens a test opened: closed after it, so none of them still hears the card events of the next test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private EtcCards() {
    }

    /**
     * Every controller is recorded so that closeAll can end it after the test.
     */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return start(type, null).get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            // Lifecycle goes in order, pause before stop before destroy, so each screen releases
            // its listeners as on a device.
            c.pause().stop().destroy();
        }
        // Cleared so the next test does not destroy the same screens twice.
        opened.clear();
    }

    /** A new ETC card (class 2) of the logged-in company on the stand-in, lying on the reader with this balance (fen). */
    public static String newCard(int balanceFen) throws IOException {
        // The digits from unique("") are zero-padded to 20 characters, e.g. 12345 becomes
        // 00000000000000012345. Non-digit text throws NumberFormatException.
        String cardNo = String.format("%020d", Long.parseLong(unique("")));
        // The same code and plate go into the database row and onto the simulated card, so app and
        // reader see one card.
        insert(52, "CARD_CODE", cardNo, "CARD_CLASS", 2, "CARD_STATUS", 1, "GROUP_ID", group(), "CARD_BIND_CAR", "京A12345");
        SimulatedCard.insert(cardNo, "京A12345", balanceFen);
        return cardNo;
    }

    /** The phone has Bluetooth LE and it is on. */
    public static void bluetoothOn() {
        // Both the feature flag and the enabled adapter are set, since the app may check either.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The phone has NFC and it is on. */
    public static void nfcOn() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.nfc", true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /** The intent foreground dispatch hands the front activity when the card touches the phone (an IsoDep tag). */
    public static Intent tapCard() {
        // The tech array and the extras array must have the same length; there is one entry in
        // each.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{3}),
                ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ReflectionHelpers.ClassParameter.from(long.class, 0L));
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** An IsoDep whose replies are the simulated card's replies to the APDUs sent. */
    @Implements(IsoDep.class)
    public static class CardIsoDep extends ShadowIsoDep {
        @Override
        @Implementation
        protected byte[] transceive(byte[] apdu) throws IOException {
            // The reply must be queued before super.transceive, which returns the queued response.
            setNextTransceiveResponse(HexUtils.hexToBytes(SimulatedCard.process(HexUtils.bytesToHex(apdu))));
            return super.transceive(apdu);
        }
    }

    /** Runs the main looper with its clock moving (the reader answers after a delay) until the condition holds. */
    public static Callable<Boolean> ticking(Callable<Boolean> condition) {
        return () -> {
            // Each poll advances the main looper 50 ms.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.call();
        };
    }

    /** The reader list the Bluetooth scan shows, once the reader is in it. */
    public static BluetoothHandle.DeviceListDialog readerList() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof BluetoothHandle.DeviceListDialog && d.isShowing()) {
                ListView list = d.findViewById(com.test.demo.bluetooth.R.id.slv_s);
                // Returns null until the scan has put at least one reader in the list, so callers
                // poll it.
                if (list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                    return (BluetoothHandle.DeviceListDialog) d;
                }
            }
        }
        return null;
    }

    /** Taps 配对 (pair) on the first reader of the list. */
    public static void pairFirstReader(BluetoothHandle.DeviceListDialog dialog) {
        ListView list = dialog.findViewById(com.test.demo.bluetooth.R.id.slv_s);
        // The row is built fresh from the adapter, so its click goes to whatever listener getView
        // sets. The list must not be empty.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(com.test.demo.bluetooth.R.id.tv_peidui).performClick();
    }

    /** The message dialog showing now whose positive button reads this text, or null. */
    public static Button positiveButton(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MessageDialog && d.isShowing()) {
                Button b = d.findViewById(app.bdt.com.camera.R.id.positiveButton);
                // Only a showing dialog whose button text matches exactly counts; with none, null
                // is returned.
                if (b != null && text.equals(b.getText().toString())) {
                    return b;
                }
            }
        }
        return null;
    }
}
