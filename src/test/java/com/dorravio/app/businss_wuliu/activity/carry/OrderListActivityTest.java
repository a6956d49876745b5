/*
 * Checks one plan's waybill list, opened with the plan's row passed as JSON text in the
 * "planHashMap" extra. Each of its four tab titles carries a count per status. The first test
 * makes two waybills and marks one unloaded. It then checks the counts, and checks that selecting
 * the third tab narrows the list to that waybill. The second test opens a plan with no waybills
 * and captures System.err, so that a "类型转化错误" (type conversion error) printed while the empty
 * counts are read fails the test. The tab helper reads each title from the tab's custom view.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderListActivityTest extends JobTest {

    @Test
    public void aPlansWaybillsAreListedWithTheCountOfEachTab() throws Exception {
        loginAsAdmin();
        int planId = Waybills.plan("计划" + plate());
        Waybills.make(planId, plate(), "王五");
        JsonObject unloaded = Waybills.make(planId, plate(), "赵六");
        // Marks the second waybill unloaded with status 3 and status_id_p 2. The assertions below
        // expect it under 待结算 (awaiting settlement) while the first stays under 在途 (in transit),
        // giving 2 = 1 + 1 under 全部 (all).
        Waybills.set(unloaded, "order_status_ref", 3, "status_id_p", 2);
        // Reads the plan row back by its id so the screen gets the same columns a list would hand
        // it.
        JsonObject plan = row(415, "plan_id_pri", String.valueOf(planId));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("planHashMap", plan.toString());
        OrderListActivity activity = open(OrderListActivity.class, intent);

        // The list fills only after its request returns, so the test polls rather than asserting
        // at once.
        waitUntil(() -> activity.orderList.size() == 2);
        assertEquals("全部(2)", tab(activity, 0));
        assertEquals("在途(1)", tab(activity, 1));
        assertEquals("待结算(1)", tab(activity, 2));
        assertEquals("已完成(0)", tab(activity, 3));

        // Selecting tab 2 reloads the list for that status. Only the unloaded waybill should
        // remain, matched by its plan_order_num.
        activity.tabLayout.getTabAt(2).select();
        waitUntil(() -> activity.orderList.size() == 1);
        assertEquals(unloaded.get("plan_order_num").getAsString(), activity.orderList.get(0).getAllString("plan_order_num"));
    }

    @Test
    public void aPlanWithNoWaybillsShowsEmptyCountsWithoutAParseError() throws Exception {
        loginAsAdmin();
        JsonObject plan = row(415, "plan_id_pri", String.valueOf(Waybills.plan("计划" + plate())));
        // The captured stream auto-flushes, so every println reaches the buffer before it is read
        // at the end.
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        java.io.PrintStream err = System.err;
        System.setErr(new java.io.PrintStream(printed, true));
        try {
            OrderListActivity activity = open(OrderListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("planHashMap", plan.toString()));
            // The completed tab reading zero shows that the counts response has been applied
            // before the other tab is checked.
            waitUntil(() -> "已完成(0)".equals(tab(activity, 3)));
            assertEquals("全部(0)", tab(activity, 0));
            assertEquals(0, activity.orderList.size());
        } finally {
            System.setErr(err);
        }
        // The captured text is the failure message, so a failing run shows what was printed.
        assertFalse(printed.toString(), printed.toString().contains("类型转化错误"));
    }

    /**
     * Assumes the tab exists and has a custom view holding tv_title_tab; otherwise the chained
     * calls throw.
     */
    private static String tab(OrderListActivity activity, int i) {
        return ((TextView) activity.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_title_tab)).getText().toString();
    }
}
