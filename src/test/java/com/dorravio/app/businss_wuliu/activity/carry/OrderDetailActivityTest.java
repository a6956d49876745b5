/*
 * Opens a waybill's detail screen by order number from a plain host activity and checks what it
 * shows and what it starts. Waybills.make supplies an order with a given plate and driver name;
 * the second test first sets it to order_status_ref 3 with billing_flag 0. Each test waits for
 * loaded text before asserting, then follows a control to the intent it starts.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.receipt.CreatReceiptActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class OrderDetailActivityTest extends JobTest {

    @Test
    public void openedByOrderNumberShowsTheWaybillAndDialsItsDriver() throws Exception {
        loginAsAdmin();
        String plate = plate();
        JsonObject order = Waybills.make(plate, "孙七");
        String num = order.get("plan_order_num").getAsString();
        // A bare Activity serves as the caller, and the intent it starts is used to open the
        // detail screen.
        Activity invoices = open(Activity.class);
        OrderDetailActivity.startByOrderNum(num, invoices);
        OrderDetailActivity activity = open(OrderDetailActivity.class, nextStarted(invoices));

        // The order number appears once loading finishes, so the other fields are read only after
        // it.
        waitUntil(() -> num.equals(activity.mTvOrdernum.getText().toString()));
        assertEquals(plate, activity.mTvCarcood.getText().toString());
        assertEquals("孙七", activity.mTvDrivername.getText().toString());
        assertEquals("在途", activity.mTvStatueTitle.getText().toString());
        assertEquals("完成运送", activity.mButBlut.getText().toString());

        // The more icon opens a popup whose lv_car_type_id entry dials the driver.
        tap(activity.mIvMoreIcon);
        latestPopup().getContentView().findViewById(R.id.lv_car_type_id).performClick();
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is tel: followed by the order's driver_tel.
        assertEquals("tel:" + order.get("driver_tel").getAsString(), dial.getData().toString());
    }

    @Test
    public void openedByOrderNumberAppliesForTheWaybillsEtcInvoice() throws Exception {
        loginAsAdmin();
        JsonObject order = Waybills.make(plate(), "孙七");
        // Changes the stored order before the screen loads it.
        Waybills.set(order, "order_status_ref", 3, "billing_flag", 0);
        String num = order.get("plan_order_num").getAsString();
        Activity invoices = open(Activity.class);
        OrderDetailActivity.startByOrderNum(num, invoices);
        OrderDetailActivity activity = open(OrderDetailActivity.class, nextStarted(invoices));
        waitUntil(() -> "待结算".equals(activity.mTvStatueTitle.getText().toString()));

        tap(activity.mButOpenEtc);
        // The receipt screen is started after an asynchronous step, so its intent is polled for
        // before being taken.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent receipt = nextStarted(activity);
        assertEquals(CreatReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt screen gets the order as JSON in the map extra, which includes the order
        // number.
        assertTrue(receipt.getStringExtra("map").contains(num));
    }
}
