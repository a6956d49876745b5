package com.dorravio.app.businss_wuliu.activity.finance;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import app.bdt.com.camera.CaptureActivity;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter2.TitledFragmentAdapter;
import com.dorravio.app.businss_wuliu.callback.ResultCallback;
import com.dorravio.app.businss_wuliu.fragment.recharge.BDTRechargeFragment;
import com.dorravio.app.businss_wuliu.fragment.recharge.ETCRechargeFragment;
import com.dorravio.app.businss_wuliu.fragment.recharge.ZhEtcRechargeFragment;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.util.NfcCardReader;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.dorravio.app.common.widget.InfoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值: the recharge host. Tab 0 recharges stored-value cards from the company account
 * (BDTRechargeFragment), tab 1 Bank of China ETC cards (ZhEtcRechargeFragment), tab 2 loads an ETC
 * CPU card online (ETCRechargeFragment). The toolbar's "添加" hands a scanned (encrypted) or typed card
 * number to the shown tab's ResultCallback; on the ETC tab it picks the card reader (Bluetooth or NFC)
 * through resultListener. Card pickers started by the tabs answer here and are passed on to them; NFC
 * tags found while this screen is in front go to the shared NfcCardReader (AppConfig.deviceInfo).
 */
public class FinanceRechargeActivity2 extends BaseActivity implements InfoDialog.OnCardInputListener {

    /**
     * These tab indexes follow the order of fragments.add in initView.
     */
    public static final int TAB_ZHETC = 1;
    public static final int TAB_ETC = 2;
    /**
     * This code only marks the scan result in onActivityResult. It must differ from the card
     * pickers' codes (10001, 10011), which are passed on to the pages.
     */
    static final int REQUEST_SCAN = 206;

    /** The page that reads ETC cards (set by ETCRechargeFragment); told which reader the user chose. */
    public static ResultListener resultListener;

    public interface ResultListener {
        /** "NFC" for the phone's NFC, anything else ("蓝牙") for the Bluetooth reader. */
        void onReadType(String type);
    }

    CommonToolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    List<BaseFragment> fragments;
    InfoDialog cardInputDialog;

    NfcAdapter nfcAdapter;
    PendingIntent nfcIntent;
    NfcCardReader nfcReader;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FinanceRechargeActivity2.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_recharge2;
    }

    @Override
    protected void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.commonToolbar);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_recharge);
        ToolbarUtils.setupToolbar(this, toolbar);
        toolbar.setTitle("充值");
        toolbar.getBtnRight().setText("添加");

        fragments = new ArrayList<>();
        fragments.add(page(new BDTRechargeFragment(), "卡片充值"));
        fragments.add(page(new ZhEtcRechargeFragment(), "中行ETC充值"));
        fragments.add(page(new ETCRechargeFragment(), "ETC圈存"));
        // All three pages stay alive, so cards chosen on one tab survive a visit to another.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);

        cardInputDialog = new InfoDialog(this, this);
        initNfc();
    }

    private static BaseFragment page(BaseFragment fragment, String title) {
        fragment.title = title;
        return fragment;
    }

    @Override
    protected void initListener() {
        toolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddMenu();
            }
        });
    }

    /** 扫描添加 / 手动添加 on the card tabs, 蓝牙读卡 / NFC读卡 on the ETC tab. */
    void showAddMenu() {
        // The tab is read when the menu opens. The choice acts on that tab even if the pager moves
        // meanwhile.
        final boolean etcTab = viewPager.getCurrentItem() == TAB_ETC;
        String[] items = etcTab ? new String[]{"蓝牙读卡", "NFC读卡"} : new String[]{"扫描添加", "手动添加"};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (etcTab) {
                    // Nothing happens if the ETC page has not registered a listener.
                    if (resultListener != null) {
                        // Item 1 is NFC读卡; item 0 chooses the Bluetooth reader.
                        resultListener.onReadType(which == 1 ? "NFC" : "蓝牙");
                    }
                } else if (which == 0) {
                    startActivityForResult(new Intent(FinanceRechargeActivity2.this, CaptureActivity.class), REQUEST_SCAN);
                } else {
                    cardInputDialog.show();
                }
            }
        }).show();
    }

    @Override
    public void onCardInput(boolean confirmed, String cardNo) {
        if (confirmed && !TextUtils.isEmpty(cardNo)) {
            // Typed numbers are trimmed. Scanned ones are passed on as decoded.
            deliverCard(false, cardNo.trim());
        }
    }

    /** encoded: the number came from a card's QR code (CARD_ENCODE), else it was typed (CARD_CODE). */
    void deliverCard(boolean encoded, String cardNo) {
        BaseFragment page = fragments.get(viewPager.getCurrentItem());
        // A page that is not a ResultCallback, or is not attached yet, gets no number.
        if (page instanceof ResultCallback && page.isAdded()) {
            ((ResultCallback) page).onResult(encoded, cardNo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            if (resultCode == RESULT_OK && data != null) {
                String uuid = data.getStringExtra("uuid");
                // A scan with empty text counts as a failed read.
                if (TextUtils.isEmpty(uuid)) {
                    showToast("请重新扫卡");
                } else {
                    deliverCard(true, uuid);
                }
            }
            // Scan results are never passed to the pages.
            return;
        }
        // The card pickers (10001, 10011) are started from the activity, so their answers land here.
        for (BaseFragment page : fragments) {
            // Every attached page gets every other result, so each page must check its own request
            // code.
            if (page.isAdded()) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initNfc() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            return;
        }
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // When NFC is off at this point nothing is set up. Turning NFC on later needs this screen
        // reopened, since initNfc runs only from initView.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            nfcAdapter = null;
            return;
        }
        // SINGLE_TOP makes a tag intent reach this instance through onNewIntent instead of
        // starting a new activity.
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        nfcIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // Until a card is tapped the reader only shows prompts; each tag gets a new one (onNewIntent).
        nfcReader = new NfcCardReader(new Intent());
        AppConfig.deviceInfo = nfcReader;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // Dispatch is on only while resumed, and only for IsoDep tags. onPause turns it off
            // again.
            nfcAdapter.enableForegroundDispatch(this, nfcIntent,
                    new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)},
                    new String[][]{new String[]{IsoDep.class.getName()}});
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Ignored when NFC was not set up or the intent is not a discovered tag.
        if (nfcReader != null && NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            // The old reader's dialog is closed before AppConfig.deviceInfo points at the new
            // reader.
            nfcReader.dismissDialog();
            nfcReader = new NfcCardReader(intent);
            AppConfig.deviceInfo = nfcReader;
            nfcReader.handleNfcDiscovered();
        }
    }

    @Override
    protected void onDestroy() {
        resultListener = null;
        // The shared reader is cleared only while it is still this screen's, so a reader set
        // elsewhere is kept.
        if (nfcReader != null && AppConfig.deviceInfo == nfcReader) {
            AppConfig.deviceInfo = null;
        }
        super.onDestroy();
    }
}
