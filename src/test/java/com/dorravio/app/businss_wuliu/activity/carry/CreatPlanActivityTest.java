/*
 * Creates and edits transport plans through CreatPlanActivity and checks the rows stored under
 * 415. Addresses come from answering the screen's AddressListActivity request with a stored
 * address row, the goods type from its bottom dialog, and the other fields from setting text
 * directly. With the common-plan box checked, a save yields two rows with the same name, flagged
 * always_use_flag 1 and 0; the assertions read the 0 row. The edit test opens a stored plan by id
 * and waits for its weight to change in place.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CreatPlanActivityTest extends JobTest {

    /** Picks an address the way AddressListActivity hands it back (request 4567). */
    static void pickAddress(CreatPlanActivity activity, View tap, boolean send, int model, String col, Object value) throws Exception {
        // Pending main-thread work runs first, so the tap reaches a settled screen.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        tap(tap);
        Intent asked = nextStarted(activity);
        assertEquals(AddressListActivity.class.getName(), asked.getComponent().getClassName());
        // The address row goes back as JSON under selectaddress, and isSend tells a send address
        // from a receive address.
        JsonObject row = row(model, col, value);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("isSend", send).putExtra("selectaddress", row.toString()));
    }

    @Test
    public void creatingAPlanAlsoSavedAsCommonPlan() throws Exception {
        loginAsAdmin();
        String tag = "测试" + System.nanoTime();
        int load = insert(418, "loader_name", tag, "loader_tel", "13900000001", "load_county_id", 330106, "load_address", "文三路1号", "load_group_id", group(), "load_always_flag", 1);
        int unload = insert(419, "unloader_name", tag, "unloader_tel", "13900000002", "unload_county_id", 320102, "unload_address", "中山路2号", "unload_group_id", group(), "unload_always_flag", 1);
        CreatPlanActivity activity = open(CreatPlanActivity.class, new Intent().putExtra("planId", -1));

        // The send address comes from 418 with isSend true; the receive address comes from 419
        // with isSend false.
        pickAddress(activity, activity.findViewById(R.id.tv_send_openaddress), true, 418, "loader_name", tag);
        pickAddress(activity, activity.findViewById(R.id.tv_end_openaddress), false, 419, "unloader_name", tag);
        // goods type dialog: a type tile and the goods name
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        tap(activity.findViewById(R.id.rl_goodtype_plan));
        Dialog types = activity.goodsTypeDialog.dialog;
        RecyclerView tiles = types.findViewById(R.id.bottom_list_id);
        // Goods types fill the dialog's list asynchronously, so the first tile is tapped only
        // after the list has items.
        waitUntil(() -> tiles.getAdapter().getItemCount() > 0);
        tap(rowAt(tiles, 0).findViewById(R.id.cb_dialog_item));
        ((EditText) types.findViewById(R.id.et_goodname_type)).setText("无烟煤");
        tap(types.findViewById(R.id.tv_sure));
        activity.etWeightPlan.setText("40");
        activity.mEtDriverPrice.setText("120");
        // This value of 0.5 is later stored as good_gap with good_gap_type 1.
        activity.mEtLoseDifferAmount.setText("0.5");
        activity.mEtLoseGoodPrice.setText("300");
        activity.mEtRiseDifferAmount.setText("0.3");
        activity.mEtRiseGoodPrice.setText("200");
        activity.mEtRiseTakeWeight.setText("1");
        activity.mEtTakeCardMoney.setText("500");
        activity.mEtAppendPrice.setText("20");
        activity.etPlannamePlan.setText(tag);
        // With the box checked, the save also stores a common copy of the plan.
        activity.cbIsplanPlan.setChecked(true);

        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        tap(activity.tvNext);

        // The save is treated as done when the common copy exists and a dialog is showing.
        waitUntil(() -> commonPlan(tag) != null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JsonObject plan = null;
        for (com.google.gson.JsonElement e : serverRows(415)) {
            JsonObject r = e.getAsJsonObject();
            // Keeps the row with this name whose always_use_flag is 0, skipping the common copy.
            if (tag.equals(r.get("plan_name").getAsString()) && r.get("always_use_flag").getAsInt() == 0) plan = r;
        }
        assertNotNull(plan);
        assertEquals("无烟煤", plan.get("plan_goods_name").getAsString());
        assertEquals(40.0, plan.get("goods_weight").getAsDouble(), 0.001);
        assertEquals(1, plan.get("good_gap_type").getAsInt());
        assertEquals(0.5, plan.get("good_gap").getAsDouble(), 0.001);
        // The plan refers to both addresses by the ids they got when inserted.
        assertEquals(load, plan.get("load_address_ref").getAsInt());
        assertEquals(unload, plan.get("unload_address_ref").getAsInt());
        // plan_num was never typed, so a non-empty value shows it was filled in on save.
        assertEquals(false, plan.get("plan_num").getAsString().isEmpty());
    }

    private static JsonObject commonPlan(String name) throws Exception {
        for (com.google.gson.JsonElement e : serverRows(415)) {
            JsonObject r = e.getAsJsonObject();
            // The has check comes first because Gson's get returns null for a missing key, and
            // getAsString on that would throw.
            if (r.has("plan_name") && name.equals(r.get("plan_name").getAsString()) && r.get("always_use_flag").getAsInt() == 1) return r;
        }
        return null;
    }

    @Test
    public void editingAPlanSavesTheChangedWeight() throws Exception {
        loginAsAdmin();
        String name = "测试" + System.nanoTime();
        // The stored loss rule is good_gap_type 2 with good_gap_percent 1, which the form must
        // show as 1.
        int id = insert(415, "plan_name", name, "group_id_ref", group(), "always_use_flag", 0, "plan_status", 0, "goods_type_ref", 1,
                "plan_goods_name", "螺纹钢", "goods_weight", 30, "transport_price", 100, "good_gap_type", 2, "good_gap_percent", 1,
                "goods_price", 200, "good_rise_type", 1, "good_rise_weight", 0.2, "good_rise_price", 100, "good_rise_pay_weight", 1,
                "plan_card_money", 0, "append_pay_money", 0, "goods_unit", "吨");
        CreatPlanActivity activity = open(CreatPlanActivity.class, new Intent().putExtra("planId", id));
        waitUntil(() -> name.equals(activity.etPlannamePlan.getText().toString()));
        // Trailing zeros are stripped before comparing: 1.0 and 1.00 both become 1.
        assertEquals("1", activity.mEtLoseDifferAmount.getText().toString().replaceAll("\\.0+$", ""));

        activity.etWeightPlan.setText("35");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        tap(activity.tvNext);

        // The same id is re-read until goods_weight is 35, which shows the edit updated this row
        // rather than adding one.
        waitUntil(() -> row(415, "plan_id_pri", id).get("goods_weight").getAsDouble() == 35.0);
    }
}
