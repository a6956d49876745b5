/*
 * A waybill set to status 5 with a cancel reason appears in the unusual-waybill list. Searching
 * its number narrows the list to that one row, and tapping the row opens the detail screen showing
 * 已取消 (cancelled) and the reason.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.google.gson.JsonObject;

import org.junit.Test;

public class UnusualOrderListActivityTest extends JobTest {

    @Test
    public void aCancelledWaybillIsFoundByNumberAndItsDetailShowsTheReason() throws Exception {
        loginAsAdmin();
        JsonObject order = Waybills.make(plate(), "陈三");
        Waybills.set(order, "order_status_ref", 5, "cancel_desc", "司机无法承运", "cancel_time", "2024-05-02 08:00:00");
        String num = order.get("plan_order_num").getAsString();
        UnusualOrderListActivity activity = open(UnusualOrderListActivity.class);
        // Waits for the first page before searching, so the later wait sees the search's result
        // rather than the initial load.
        waitUntil(() -> !activity.dataList.isEmpty());

        activity.etRightmoneyMainf.getEtSearch().setText(num);
        tap(activity.etRightmoneyMainf.findViewById(R.id.iv_commonEdit_search));
        // The search matches exactly one row, identified by its plan_order_num.
        waitUntil(() -> activity.dataList.size() == 1 && num.equals(activity.dataList.get(0).getAllString("plan_order_num")));

        rowAt(activity.mRecyclerView, 0).performClick();
        Intent next = nextStarted(activity);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the row, so the detail screen shows the cancel reason set
        // above.
        OrderDetailActivity detail = open(OrderDetailActivity.class, next);
        assertEquals("已取消", detail.mTvStatueTitle.getText().toString());
        assertEquals("司机无法承运", detail.mTvReason.getText().toString());
    }
}
