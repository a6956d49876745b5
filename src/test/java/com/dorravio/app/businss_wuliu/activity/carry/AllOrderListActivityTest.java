/*
 * Checks the all-waybill list in two ways. A plate search narrows the list to this company's
 * waybill, and its row shows the plate, number and status and opens the detail. A row's
 * finish-transport button is refused for role 3 and opens verification for role 2.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AllOrderListActivityTest extends JobTest {

    @Test
    public void searchByPlateShowsThatWaybillAndItsRowOpensTheDetail() throws Exception {
        loginAsAdmin();
        String plate = plate();
        JsonObject order = Waybills.make(plate, "张" + plate.substring(3));
        Waybills.make(plate(), "李四");
        // This row has the same plate, so the search returns one row only if it keeps to the
        // user's company.
        insert(420, "CAR_CODE", plate, "order_use_flag", 1, "order_group_id_ref", 2, "status_id_pri", 1); // another company's
        AllOrderListActivity activity = open(AllOrderListActivity.class);
        // At least the two waybills made here must load before the search.
        waitUntil(() -> activity.orderList.size() >= 2);

        activity.etRightmoneyMainf.getEtSearch().setText(plate);
        tap(activity.etRightmoneyMainf.findViewById(R.id.iv_commonEdit_search));

        // Waiting for exactly one row shows that the search, not the first load, produced it.
        waitUntil(() -> activity.orderList.size() == 1);
        View row = rowAt(activity.mRecyclerView, 0);
        assertEquals("：" + plate, ((TextView) row.findViewById(R.id.tv_carcood_orderlist)).getText().toString());
        assertEquals("单   号：" + order.get("plan_order_num").getAsString(),
                ((TextView) row.findViewById(R.id.tv_ordernum_orderlist)).getText().toString());
        assertEquals("在途", ((TextView) row.findViewById(R.id.tv_statusname_orderlist)).getText().toString());

        tap(row);
        Intent next = nextStarted(activity);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail gets the whole waybill as a JSON string in the orderHashMap extra.
        assertTrue(next.getStringExtra("orderHashMap").contains(order.get("plan_order_num").getAsString()));
    }

    @Test
    public void onlyDispatchRolesMayFinishTransportFromTheList() throws Exception {
        loginWithRole(3); // 财务
        String plate = plate();
        Waybills.make(plate, "蒋五");
        View row = Waybills.listRow(plate);
        tap(row.findViewById(R.id.tv_statusok_orderlist));
        assertEquals(row.getResources().getString(R.string.role_noadmin), ShadowToast.getTextOfLatestToast());
        // Besides the toast, no screen is started.
        assertNull(nextStarted((Activity) row.getContext()));

        loginWithRole(2); // an admin of the same company
        // A fresh row is built under the new login.
        row = Waybills.listRow(plate);
        tap(row.findViewById(R.id.tv_statusok_orderlist));
        assertEquals(OrderVerifyActivity.class.getName(), nextStarted((Activity) row.getContext()).getComponent().getClassName());
    }
}
