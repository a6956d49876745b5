/*
 * Test screen that reads NFC cards and shows text events. initData registers for EventBus and,
 * when the device has NFC, prepares foreground dispatch for NDEF tags of any MIME type and for
 * MifareClassic or IsoDep tags; onResume enables this while the adapter is on. Each tag delivered
 * to onNewIntent replaces the NfcCardReader, publishes it as AppConfig.deviceInfo and starts its
 * handling. ValueHolder events update the message text, and the phone field mirrors its trimmed
 * text into AppConfig.currentToken.
 */
package com.dorravio.app.businss_wuliu.text;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.ValueHolder;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.util.NfcCardReader;
import com.dorravio.app.common.util.ToolbarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextActivity extends BaseActivity {
    @BindView(R.id.ll_toobar_opencard)
    LinearLayout llToobarOpencard;
    @BindView(R.id.tv_line_opencard)
    TextView tvLineOpencard;
    @BindView(R.id.tv_phone_opencard)
    TextView tvPhoneOpencard;
    @BindView(R.id.et_phonenum_opencard)
    EditText etPhonenumOpencard;
    @BindView(R.id.rl_phonenum_opencard)
    RelativeLayout rlPhonenumOpencard;
    @BindView(R.id.tv_message_text)
    TextView tvMessageText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    public void initData() {

        ToolbarUtils.setupToolbar(this, null);

        EventBus.getDefault().register(this);
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            try {
                nfcAdapter = NfcAdapter.getDefaultAdapter(this);
                if (nfcAdapter != null) {
                    if (!nfcAdapter.isEnabled()) {
                        Toast.makeText(this, "系统设置中未启用NFC功能",
                                Toast.LENGTH_LONG).show();
                    }
                    // FLAG_ACTIVITY_SINGLE_TOP makes tag dispatches return to this running
                    // instance through onNewIntent instead of starting a new activity.
                    pendingIntent = PendingIntent.getActivity(this, 0,
                            new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
                    IntentFilter filter = new IntentFilter(
                            NfcAdapter.ACTION_NDEF_DISCOVERED);
                    try {
                        filter.addDataType("*/*");
                    } catch (IntentFilter.MalformedMimeTypeException e) {
                        throw new RuntimeException("fail", e);
                    }
                    intentFilters = new IntentFilter[]{filter,};
                    techLists = new String[][]{new String[]{MifareClassic.class.getName()}, new String[]{IsoDep.class.getName()}};
                }
            } catch (Exception e) {

            }
            // Built from an empty Intent so that onNewIntent has a non-null reader to dismiss. On
            // devices without NFC it stays null, and onNewIntent does nothing.
            nfcHelper = new NfcCardReader(new Intent());
        }
    }

    private PendingIntent pendingIntent;
    private IntentFilter[] intentFilters;
    private String[][] techLists;
    NfcAdapter nfcAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            try {
                // Re-checked because the adapter may be null and NFC may have been
                // off during initData.
                if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                    nfcAdapter.enableForegroundDispatch(this, pendingIntent,
                            intentFilters, techLists);
                }
            } catch (Exception e) {
            }
        }
    }




    @Override
    protected void initListener() {
        etPhonenumOpencard.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each edit is trimmed and copied to the shared AppConfig.currentToken, so other
                // code reading it sees the field's current value.
                AppConfig.currentToken = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Set after the watcher is added so this value also reaches AppConfig.currentToken.
        etPhonenumOpencard.setText("0084000004");

    }

    /**
     * MAIN thread mode runs setText on the UI thread, whichever thread posts the ValueHolder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueHolder valueHolder) {
        tvMessageText.setText(valueHolder.value);
    }


    NfcCardReader nfcHelper;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            if (nfcHelper != null) {
                // The previous reader's dialog is closed before a reader for the new tag replaces
                // it and becomes AppConfig.deviceInfo.
                nfcHelper.dismissDialog();
                nfcHelper = new NfcCardReader(intent);
                AppConfig.deviceInfo=nfcHelper;
                nfcHelper.handleNfcDiscovered();
            }

        }

    }
    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TextActivity.class));
    }
}
