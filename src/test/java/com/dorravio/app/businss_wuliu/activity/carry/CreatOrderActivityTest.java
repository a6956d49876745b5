/*
 * Takes a waybill from a plan to the order list. It seeds a plan, a car bound to the group with a
 * named first driver, and a load and an unload address, then starts CreatOrderActivity with the
 * plan row as JSON. Screens started for the address pickers are not run: nextStarted takes their
 * intent and receiveResult hands back a prepared result. The car search, by contrast, is opened
 * and its own result is passed back. After AffirmMessageActivity submits, the test polls for the
 * share dialog, checks the saved order, and filters AllOrderListActivity by the load area.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.Pickers;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.finance.order.AffirmMessageActivity;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Creating a waybill by hand (nothing in the app opens this screen: started by its intent). */
public class CreatOrderActivityTest extends JobTest {

    @Test
    public void aWaybillMadeByHandForAPickedCarIsAddedAndOfferedForSharing() throws Exception {
        loginAsAdmin(); // role 2: the address list is closed to some roles
        // A fresh plate per run, so row() by CAR_CODE and the search below match only this test's
        // car.
        String plate = plate();
        int planId = Waybills.plan("计划" + plate);
        // The phone given in the binding is what later appears as the order's driver_tel.
        post("/app/logistics/car/groupBindingCar", "par", "{\"code\":\"" + plate + "\",\"group\":" + group() + ",\"phone\":\"13912345678\"}");
        // Sets driver id 7 with the name 韩七 and clears the other driver slots; the screen is
        // expected to show the name, not the id.
        update(284, "CAR_CODE", plate, "FRIST_DRIVER_ID", 7, "FRIST_DRIVER_NAME", "韩七", "SECONDE_DRIVER", 0, "THIRD_DRVIER", 0);
        // insertRow returns the row itself, whose JSON text is handed back later as the
        // selectaddress result.
        JsonObject load = insertRow(418, "loader_name", "刘装", "load_county_id", 330106, // 浙江省 杭州市 西湖区
                "loader_tel", "13600000001", "load_address", "装货路1号", "group_id_ref", group());
        JsonObject unload = insertRow(419, "unloader_name", "何卸", "unload_county_id", 320102, // 江苏省 南京市 玄武区
                "unloader_tel", "13600000002", "unload_address", "卸货路2号", "group_id_ref", group());
        // The plan row is passed as JSON text in planHashMap; the lookup key is given as a string
        // form of planId.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CreatOrderActivity.class)
                .putExtra("planHashMap", row(415, "plan_id_pri", String.valueOf(planId)).toString());
        CreatOrderActivity activity = open(CreatOrderActivity.class, start);
        assertEquals("计划" + plate, activity.mPlanName.getText().toString());
        assertEquals("煤", activity.mGoodName.getText().toString().trim());

        tap(activity.findViewById(R.id.tv_next));
        // With no addresses chosen, the next step stops at the send-address prompt first and
        // starts nothing.
        assertEquals("请选择发货地址", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.tv_send_openaddress));
        // nextStarted supplies the intent the tap started, and isSend true fills the send side;
        // the unload result below uses false for the receive side.
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK,
                new Intent().putExtra("isSend", true).putExtra("selectaddress", load.toString()));
        tap(activity.findViewById(R.id.tv_end_openaddress));
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK,
                new Intent().putExtra("isSend", false).putExtra("selectaddress", unload.toString()));

        tap(activity.findViewById(R.id.tv_search_store));
        Intent searchIntent = nextStarted(activity);
        SearchCarActivity search = open(SearchCarActivity.class, searchIntent);
        search.mEtSearch.setText(plate);
        // Moves the main looper's clock 600 ms forward so that work the search posts with a delay
        // after typing can run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitUntil(() -> search.searchResults.size() == 1 && plate.equals(search.searchResults.get(0).getAllString("CAR_CODE")));
        rowAt(search.mRecyclerView, 0).performClick();
        // The search screen was opened separately, so its result code and intent are copied back
        // to the order screen as the picker's result.
        shadowOf(activity).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals(plate, activity.mCarCood.getText().toString());
        assertEquals("韩七", activity.mName.getText().toString().trim()); // the bound driver's name, not its id

        activity.mName.setText("韩七");
        activity.mGoodWeight.setText("30");
        // The rb_money choice is what the saved order_pay_type of 2 checks.
        activity.radioGroup.check(R.id.rb_money);
        activity.mEtBankMoney.setText("3000");
        activity.mEtBankNum.setText("6222020200112233445");
        tap(activity.findViewById(R.id.tv_next));
        Intent next = nextStarted(activity);
        // A complete form leads to the confirmation screen, and the order is only submitted from
        // there.
        assertEquals(AffirmMessageActivity.class.getName(), next.getComponent().getClassName());
        AffirmMessageActivity affirm = open(AffirmMessageActivity.class, next);
        tap(affirm.findViewById(R.id.but_submit_button));

        // The share dialog appears only after the order is saved, so it serves as the signal that
        // the row can be read.
        waitUntil(() -> shareShown());
        JsonObject order = row(420, "CAR_CODE", plate);
        assertEquals(planId, order.get("plan_id_ref").getAsInt());
        assertEquals("13912345678", order.get("driver_tel").getAsString());
        assertEquals(2, order.get("order_pay_type").getAsInt());

        // listed with the chosen addresses and the typed driver, and found by its load county (a waybill of no address is not)
        Waybills.make(plate(), "无址");
        AllOrderListActivity list = open(AllOrderListActivity.class);
        // At least two rows: this waybill and the one made without an address.
        waitUntil(() -> list.orderList.size() >= 2);
        tap(list.addressDrawer); // the drawer's opener
        tap(latestPopup().getContentView().findViewById(R.id.tv_sendaddress_sendmessage));
        Pickers.firstArea(); // 浙江省 杭州市 西湖区
        tap(latestPopup().getContentView().findViewById(R.id.sure_button));
        // Once the filter applies, every listed row is in 杭州市, which also leaves out the waybill
        // that has no address.
        waitUntil(() -> list.orderList.stream().allMatch(o -> o.getAllString("city_name").equals("杭州市")));
        // The car code cell shows the plate after a full-width colon, so the row is found by that
        // exact text.
        View row = rowWith(list.mRecyclerView, R.id.tv_carcood_orderlist, "：" + plate);
        assertEquals("浙江省 杭州市", ((TextView) row.findViewById(R.id.tv_startproname_address)).getText().toString());
        assertEquals("江苏省 南京市", ((TextView) row.findViewById(R.id.tv_endproname_address)).getText().toString());
        assertEquals("：韩七", ((TextView) row.findViewById(R.id.tv_name_orderlist)).getText().toString());
    }

    /**
     * Scans every dialog Robolectric recorded as shown and counts only one still showing that
     * contains the share picture view.
     */
    private static boolean shareShown() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.iv_sharepic_share) != null) return true;
        }
        return false;
    }
}
