/*
 * Checks the home tab of MainActivity: its plan and idle-car counters, the open-plan list, the
 * advertisement banner and the shortcut buttons. Expected counter texts are computed from server
 * rows before the screen opens, so they hold whatever other rows already exist. Every click is
 * judged by the Intent nextStarted returns. The shortcut test also opens each target with that
 * Intent to see that it starts.
 */
package com.dorravio.app.businss_wuliu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.businss_wuliu.activity.carry.AllOrderListActivity;
import com.dorravio.app.businss_wuliu.activity.carry.CreatPlanActivity;
import com.dorravio.app.businss_wuliu.activity.carry.DataPlanListActivity;
import com.dorravio.app.businss_wuliu.activity.carry.OrderListActivity;
import com.dorravio.app.businss_wuliu.activity.carry.TransportPlanActivity;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.dorravio.app.businss_wuliu.activity.home.MessageArrayActivity;
import com.dorravio.app.businss_wuliu.activity.home.SearchOrderActivity;
import com.dorravio.app.businss_wuliu.activity.person.BusinessMessageActivity;
import com.dorravio.app.businss_wuliu.activity.traffic_query.CarViolateListActivity;
import com.dorravio.app.businss_wuliu.web.AdWebViewActivity;
import com.dorravio.app.common.util.DateUtils;

import java.io.IOException;

import org.junit.Test;

public class FaceHomeFragmentTest extends JobTest {

    @Test
    public void dashboardShowsCountsAndOpenPlansAndAPlanOpensItsWaybills() throws IOException {
        loginAsAdmin();
        String name = "首页计划" + System.nanoTime();
        // A plan of 120 with 30 used, so its row must show 90.00 remaining in the unit 吨.
        insert(415, "group_id_ref", group(), "plan_name", name, "plan_status", 1, "always_use_flag", 0,
                "goods_weight", 120, "use_weight", 30, "goods_unit", "吨");
        // An idle truck (TRUCK_STATUS 2) for the group makes the idle counter count at least this
        // one.
        insert(284, "GROUP_ID", group(), "CAR_CODE", "京H" + System.nanoTime() % 100000, "TRUCK_STATUS", 2);
        // Counts are turned into strings because they are compared with label text, not numbers.
        String plans = String.valueOf(count(serverRows(415), "group_id_ref", String.valueOf(group()), "plan_use_flag", "1"));
        String idle = String.valueOf(count(serverRows(284), "GROUP_ID", String.valueOf(group()), "TRUCK_STATUS", "2", "DELETE_FLAG", "1"));

        MainActivity main = open(MainActivity.class);
        // The home tab is found by its fragment tag main_tab_0, and its views exist only once
        // MainActivity has added it.
        View home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView();
        TextView planCount = home.findViewById(R.id.tv_yearplannum2_home);
        TextView idleCount = home.findViewById(R.id.tv_kongxiancar2_home);
        RecyclerView list = home.findViewById(R.id.rcv_planlist_home);
        // The counters and the list come from separate requests, so the wait needs all three at
        // once.
        waitUntil(() -> plans.equals(planCount.getText().toString()) && idle.equals(idleCount.getText().toString())
                && list.getAdapter().getItemCount() > 0);

        // laidOut creates the row views, and the first row must be the plan just inserted.
        View row = laidOut(list).getChildAt(0);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_planname_homeitem)).getText().toString());
        assertEquals("剩余90.00吨", ((TextView) row.findViewById(R.id.tv_remainweight_homeitem)).getText().toString());
        tap(row);
        Intent next = nextStarted(main);
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        // The plan reaches OrderListActivity as text in planHashMap, so containing the name is
        // enough.
        assertTrue(next.getStringExtra("planHashMap").contains(name));
    }

    @Test
    public void bannerOpensTheAdvertisement() throws IOException {
        loginAsAdmin();
        String link = "https://app.example/ad/" + System.nanoTime();
        // One day in milliseconds, 86,400,000; the ad runs from a day ago to a day ahead, so it is
        // active now.
        long day = 24L * 3600 * 1000;
        // ad_code takes the current time so each run's ad is distinct.
        insert(43, "ad_type", 21, "ad_code", System.currentTimeMillis(), "ad_link", link, "DELETE_FLAG", 1,
                "ad_sart_time", DateUtils.formatDateTime(System.currentTimeMillis() - day),
                "ad_end_time", DateUtils.formatDateTime(System.currentTimeMillis() + day));

        MainActivity main = open(MainActivity.class);
        ViewGroup banner = main.findViewById(R.id.home_banner);
        // The banner's first child is used as the ViewPager that holds its pages.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        // clickOpens runs inside the wait, so the first page is clicked again on each poll until a
        // page is bound and starts an activity.
        waitUntil(() -> ((android.support.v4.view.ViewPager) pages).getAdapter().getCount() > 0
                && laidOut(pages).getChildCount() > 0 && clickOpens(main, pages));

        Intent next = nextStarted(main);
        assertEquals(AdWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("url"));
        AdWebViewActivity ad = open(AdWebViewActivity.class, next);
        // The web view must load exactly the link passed in the url extra.
        assertEquals(link, shadowOf((android.webkit.WebView) ad.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void homeShortcutsOpenTheirScreens() throws IOException {
        loginAsAdmin();
        MainActivity main = open(MainActivity.class);
        // Each entry holds the view id and the expected activity, plus, for two of the three
        // AllOrderListActivity entries, the page extra it must receive.
        Object[][] shortcuts = {
                {R.id.iv_groupname_facehome, BusinessMessageActivity.class},
                {R.id.tv_portplan_home, CreatPlanActivity.class},
                {R.id.tv_volations_home, CarViolateListActivity.class},
                {R.id.tv_settlement_home, AllOrderListActivity.class, 2},
                {R.id.tv_transportcar_home, AllOrderListActivity.class, 1},
                {R.id.iv_ordermanage_facehome, AllOrderListActivity.class},
                {R.id.tv_recharge_home, FinanceRechargeActivity2.class},
                {R.id.ib_message_home, MessageArrayActivity.class},
                {R.id.ll_serchet_facehome, SearchOrderActivity.class},
                {R.id.iv_diaodumanage_facehome, TransportPlanActivity.class},
                {R.id.iv_addressmanage_facehome, DataPlanListActivity.class},
        };
        for (Object[] shortcut : shortcuts) {
            tap(main.findViewById((Integer) shortcut[0]));
            Intent next = nextStarted(main);
            // A null Intent gives null instead of a NullPointerException, so a tap that opened
            // nothing fails with the expected class name in the message.
            assertEquals(((Class<?>) shortcut[1]).getName(), next == null ? null : next.getComponent().getClassName());
            if (shortcut.length > 2) {
                assertEquals(shortcut[2], next.getIntExtra("page", -1));
            }
            // Opening the target with the received Intent checks that it starts from what the
            // shortcut passed; the cast is unchecked.
            open((Class<? extends android.app.Activity>) shortcut[1], next);
        }
    }

    /**
     * Clicks the first banner page and only peeks at the started activity without taking it, so
     * the later nextStarted still finds the Intent.
     */
    private static boolean clickOpens(MainActivity main, ViewGroup pages) {
        pages.getChildAt(0).performClick();
        return shadowOf(main).peekNextStartedActivity() != null;
    }
}
