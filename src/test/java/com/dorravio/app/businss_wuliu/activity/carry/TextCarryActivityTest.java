/*
 * Exercises the developer menu and the carriage goods list. tapMenu taps the menu row with the
 * given text and returns the intent that row started, which the test then opens itself. The menu
 * test checks the waybill detail screen's two tabs and ten rows, then checks that the NFC command
 * screen sets AppConfig.currentToken and shows a reply posted on the default EventBus. The goods
 * test hosts CarryListFragment in a bare FragmentActivity and compares the count in its first tab
 * title with the published goods on the server.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.fragment.carry.CarryListFragment;
import com.dorravio.app.businss_wuliu.text.TextActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.ValueHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class TextCarryActivityTest extends JobTest {

    private static Intent tapMenu(TextCarryActivity menu, String item) {
        tap(rowWith(menu.mRecyclerView, R.id.tv_textview, item));
        return nextStarted(menu);
    }

    @Test
    public void theDeveloperMenuOpensTheWaybillPlaceholderAndTheNfcCommandScreen() throws Exception {
        loginAsAdmin();
        TextCarryActivity menu = open(TextCarryActivity.class);

        // the waybill detail placeholder, its track and detail tabs
        CarryDetailActivity detail = open(CarryDetailActivity.class, tapMenu(menu, "订单详情"));
        assertEquals(2, detail.tabLayout.getTabCount());
        assertEquals("运单跟踪", detail.tabLayout.getTabAt(0).getText().toString());
        assertEquals("订单详情", detail.tabLayout.getTabAt(1).getText().toString());
        RecyclerView rows = detail.findViewById(R.id.rv_data_id);
        // The placeholder screen always lists ten rows.
        assertEquals(10, rows.getAdapter().getItemCount());

        // the NFC command screen starts with its default command and shows what the reader reports
        TextActivity nfc = open(TextActivity.class, tapMenu(menu, "指令验证"));
        assertEquals("0084000004", AppConfig.currentToken);
        ValueHolder reply = new ValueHolder();
        reply.value = "9000";
        // The assertion right after expects the screen to show the value by the time post returns.
        EventBus.getDefault().post(reply);
        assertEquals("9000", ((TextView) nfc.findViewById(R.id.tv_message_text)).getText().toString());
    }

    @Test
    public void theCarriageGoodsListCountsThePublishedGoods() throws Exception {
        loginAsAdmin();
        // One published goods row makes sure the count is at least 1.
        insert(379, "goods_use_flag", 1, "goods_name", "X4钢材" + System.nanoTime());
        FragmentActivity host = open(FragmentActivity.class);
        CarryListFragment list = new CarryListFragment();
        // commitNow attaches the fragment at once, so getView is available to the polling below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // A one-slot holder lets the polling lambda hand the title back, since captured locals
        // must be effectively final.
        final String[] title = new String[1];
        waitUntil(() -> {
            android.support.design.widget.TabLayout tabs = list.getView().findViewById(R.id.tab_layout);
            title[0] = ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_title_tab)).getText().toString();
            // Polls until the title has the form 全部(n), meaning the count has loaded.
            return title[0].matches("全部\\(\\d+\\)");
        });
        // The expected number is recounted from all server rows with goods_use_flag 1, so
        // published goods from other runs count too.
        int published = count(serverRows(379), "goods_use_flag", 1);
        assertEquals("全部(" + published + ")", title[0]);
    }
}
