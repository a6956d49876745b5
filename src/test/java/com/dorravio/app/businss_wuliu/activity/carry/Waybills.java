package com.dorravio.app.businss_wuliu.activity.carry;

import static com.dorravio.app.businss_wuliu.JobTest.*;

import android.view.View;

import com.dorravio.app.common.d.config.AppConfig;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Waybills made through the stand-in as the other apps and screens make them: a plan (415), a company
 * driver and car, then /logistics/plan/order/add, which builds the waybill (420) from them.
 */
final class Waybills {
    private Waybills() {
    }

    /** A waybill in transit for a new plan of the logged-in company: 30 吨 of coal at 100 元 freight and 200 元 goods price per 吨. */
    static JsonObject make(String plate, String driver) throws IOException {
        return make(plan("计划" + plate), plate, driver);
    }

    /** A plan of the logged-in company; returns its plan_id_pri. */
    static int plan(String name) throws IOException {
        return insert(415, "plan_name", name, "plan_num", "JH" + name, "plan_goods_name", "煤",
                "goods_unit", "吨", "goods_weight", 30, "goods_price", 200, "transport_price", 100, "good_gap_type", 1, "good_gap", 0.5,
                "good_rise_type", 1, "good_rise_weight", 0.5, "good_rise_pay_weight", 0.5, "group_id_ref", group(), "plan_status", 1);
    }

    /** A waybill in transit of that plan, for a new driver and car. */
    static JsonObject make(int planId, String plate, String driver) throws IOException {
        // An 18-character driver number: "1" then unique("") zero-padded to 17 digits. unique("")
        // must be all digits, or parseLong throws.
        String num = "1" + String.format("%017d", Long.parseLong(unique("")));
        post("/app/logistics/driver/groupBindingDriver", "par", "{\"num\":\"" + num + "\",\"name\":\"" + driver + "\",\"group\":" + group() + "}");
        post("/app/logistics/car/groupBindingCar", "par", "{\"code\":\"" + plate + "\",\"group\":" + group() + "}");
        // The two binding calls must have made these rows, found by plate and by number.
        JsonObject car = row(284, "CAR_CODE", plate);
        JsonObject d = row(285, "DRIVER_IDENTITY", num);
        // the driver's App account (a customer driving that car), as linking it by QR would store it
        String tel = "139" + num.substring(num.length() - 8);
        int custom = insert(33, "CUSTOM_ALIAS", driver, "CUSTOM_MOBILE", tel, "CAR_CODE", plate);
        update(285, "DRIVER_ID", d.get("DRIVER_ID").getAsString(), "DRIVER_TEL", tel, "driver_custom_id", custom);
        // The data of the order/add reply is the new waybill number.
        String orderNum = post("/logistics/plan/order/add", "par", "{\"plan\":" + planId + ",\"custom\":" + custom
                + ",\"car\":" + car.get("CAR_ID") + ",\"user\":{\"id\":" + AppConfig.settings.getUserId() + "},\"group\":" + group() + "}")
                .get("data").getAsString();
        // Re-read from table 420 so callers get every column, order_id included.
        return order(orderNum);
    }

    /** The stand-in's row of a waybill number. */
    static JsonObject order(String orderNum) throws IOException {
        return row(420, "plan_order_num", orderNum);
    }

    /** The detail screen of a waybill, given the stand-in's row as the lists give it. */
    static OrderDetailActivity detail(String orderNum) throws IOException {
        return open(OrderDetailActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("orderHashMap", order(orderNum).toString()));
    }

    /** Sets columns (col, value, ...) on the waybill of that order_id. */
    static void set(JsonObject order, Object... kv) throws IOException {
        // kv is column/value pairs, applied to the row whose order_id is taken from the given
        // waybill.
        update(420, "order_id", order.get("order_id").getAsString(), kv);
    }

    /** What the map stand-in holds, in drawing order (the SDK gives no list of them). */
    @SuppressWarnings("unchecked")
    static java.util.List<com.baidu.mapapi.map.Overlay> overlays(com.baidu.mapapi.map.BaiduMap map) throws Exception {
        // Reads the private overlays field by reflection, and a renamed field throws
        // NoSuchFieldException. The copy keeps later drawing from changing the returned list.
        java.lang.reflect.Field f = com.baidu.mapapi.map.BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        return new java.util.ArrayList<>((java.util.List<com.baidu.mapapi.map.Overlay>) f.get(map));
    }

    /** Opens all waybills, searches the plate and returns the one row found. */
    static View listRow(String plate) {
        final AllOrderListActivity list = open(AllOrderListActivity.class);
        // The first load must finish before searching, so the next wait sees the search result.
        waitUntil(() -> !list.orderList.isEmpty());
        list.etRightmoneyMainf.getEtSearch().setText(plate);
        tap(list.etRightmoneyMainf.findViewById(com.dorravio.app.businss_wuliu.R.id.iv_commonEdit_search));
        // Matched by plate, which make gives each waybill its own.
        waitUntil(() -> list.orderList.size() == 1 && plate.equals(list.orderList.get(0).getAllString("CAR_CODE")));
        return rowAt(list.mRecyclerView, 0);
    }
}
