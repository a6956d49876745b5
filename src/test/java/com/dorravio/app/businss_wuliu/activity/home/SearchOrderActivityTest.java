/*
 * Checks SearchOrderActivity: a plate search lists only the company's live waybills with that
 * plate and a tap opens the order detail, and each search is kept as history that later screens
 * show newest first and that can be reused, deleted one by one or cleared. History outlives the
 * activity, so the second test reopens the screen to see it.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.carry.OrderDetailActivity;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchOrderActivityTest extends JobTest {

    @Test
    public void searchByCarCodeListsTheWaybillAndATapOpensIt() throws IOException {
        loginAsAdmin();
        // nanoTime modulo 1000000 gives a number of up to six digits, so runs rarely share a
        // plate; a remainder of 123456 gives 浙S123456.
        String car = "浙S" + System.nanoTime() % 1000000;
        // Only this waybill should match: the next has another plate, the third belongs to group
        // 2, and the fourth has order_use_flag 0 and holds the plate only inside its order number.
        insert(420, "CAR_CODE", car, "plan_order_num", "YD" + System.nanoTime(), "order_use_flag", 1, "order_group_id_ref", group());
        insert(420, "CAR_CODE", "浙X00000", "plan_order_num", "YD" + System.nanoTime(), "order_use_flag", 1, "order_group_id_ref", group());
        insert(420, "CAR_CODE", car, "plan_order_num", "YD" + System.nanoTime(), "order_use_flag", 1, "order_group_id_ref", 2); // another company's
        insert(420, "CAR_CODE", "浙X00000", "plan_order_num", "YD" + car, "order_use_flag", 0, "order_group_id_ref", group()); // deleted

        SearchOrderActivity activity = open(SearchOrderActivity.class);
        activity.etSearchStore.getEtSearch().setText(car);
        tap(activity.findViewById(R.id.iv_commonEdit_search));
        RecyclerView results = activity.findViewById(R.id.rcy_selectorder);
        // Waiting for any result and then asserting exactly one makes an excluded waybill fail the
        // test rather than the wait.
        waitUntil(() -> results.getAdapter().getItemCount() > 0);

        assertEquals(1, results.getAdapter().getItemCount());
        View row = laidOut(results).getChildAt(0);
        assertEquals(car, ((TextView) row.findViewById(R.id.tv_carcood_searchorder)).getText().toString());
        tap(row);
        Intent next = nextStarted(activity);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("orderHashMap").contains(car));
    }

    @Test
    public void searchesAreKeptAsHistoryThatCanBeReusedAndCleared() throws IOException {
        loginAsAdmin();
        SearchOrderActivity first = open(SearchOrderActivity.class);
        first.etSearchStore.getEtSearch().setText("浙A1");
        tap(first.findViewById(R.id.iv_commonEdit_search));
        first.etSearchStore.getEtSearch().setText("YD2");
        tap(first.findViewById(R.id.iv_commonEdit_search));

        SearchOrderActivity again = open(SearchOrderActivity.class);
        RecyclerView history = again.findViewById(R.id.rcy_history_search);
        laidOut(history);
        assertEquals(2, history.getChildCount());
        assertTrue(history.isShown());
        // The search made last is first in the history list.
        View newest = history.getChildAt(0);
        assertEquals("YD2", ((TextView) newest.findViewById(R.id.tv_history_searchorder)).getText().toString());
        tap(newest);
        assertEquals("YD2", again.etSearchStore.getEtSearch().getText().toString());

        tap(history.getChildAt(1).findViewById(R.id.iv_close_searchorder));
        assertEquals(1, history.getAdapter().getItemCount());
        tap(again.findViewById(R.id.tv_clearhistory_searchorder));
        assertEquals("已清空", ShadowToast.getTextOfLatestToast());
        // A fresh screen with an empty history shows the clear was saved, not just applied to the
        // shown list.
        assertEquals(0, open(SearchOrderActivity.class).historyList.size());
    }
}
