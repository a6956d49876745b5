package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Waybills made through the stand-in as the other apps and screens make them: a plan (415), a company
 * driver and car, then /logistics/plan/order/add, which builds the waybill (420) from them.
 */
final class Waybills {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Random RANDOM = new Random();

    private Waybills() {
    }

    /** A plate no other test uses, e.g. 京A12345. */
    static String plate() {
        return "京A" + (10000 + RANDOM.nextInt(90000));
    }

    /** A waybill in transit for a new plan of company 1: 30 吨 of coal at 100 元 freight and 200 元 goods price per 吨. */
    static JsonObject make(String plate, String driver) throws IOException {
        return make(plan("计划" + plate), plate, driver);
    }

    /** A plan of company 1; returns its plan_id_pri. */
    static int plan(String name) throws IOException {
        JsonObject plan = upsert(415, null, null, "plan_name", name, "plan_num", "JH" + name, "plan_goods_name", "煤",
                "goods_unit", "吨", "goods_weight", 30, "goods_price", 200, "transport_price", 100, "good_gap_type", 1, "good_gap", 0.5,
                "good_rise_type", 1, "good_rise_weight", 0.5, "good_rise_pay_weight", 0.5, "group_id_ref", 1, "plan_status", 1);
        return plan.get("1").getAsInt();
    }

    /** A waybill in transit of that plan, for a new driver and car. */
    static JsonObject make(int planId, String plate, String driver) throws IOException {
        String num = String.valueOf(100000000000000000L + (long) (RANDOM.nextDouble() * 1e17));
        post("/app/logistics/driver/groupBindingDriver", "{\"num\":\"" + num + "\",\"name\":\"" + driver + "\",\"group\":1}");
        post("/app/logistics/car/groupBindingCar", "{\"code\":\"" + plate + "\",\"group\":1}");
        JsonObject car = rowWith(284, "CAR_CODE", plate);
        JsonObject d = rowWith(285, "DRIVER_IDENTITY", num);
        post("/app/upsert", qb(285, "DRIVER_ID", d.get("DRIVER_ID").getAsString(), "DRIVER_TEL", "139" + num.substring(0, 8)).toString());
        String orderNum = post("/logistics/plan/order/add", "{\"plan\":" + planId + ",\"custom\":" + d.get("driver_custom_id")
                + ",\"car\":" + car.get("CAR_ID") + ",\"user\":{\"id\":1},\"group\":1}").get("data").getAsString();
        return order(orderNum);
    }

    /** The stand-in's row of a waybill number. */
    static JsonObject order(String orderNum) throws IOException {
        return rowWith(420, "plan_order_num", orderNum);
    }

    /** Sets columns (col, value, ...) on the waybill of that order_id. */
    static void set(JsonObject order, Object... kv) throws IOException {
        post("/app/upsert", qb(420, "order_id", order.get("order_id").getAsString(), kv).toString());
    }

    static JsonObject upsert(int model, String idCol, String id, Object... kv) throws IOException {
        JsonElement data = post("/app/upsert", qb(model, idCol, id, kv).toString()).get("data");
        return data.getAsJsonArray().get(0).getAsJsonObject();
    }

    static JsonObject rowWith(int model, String col, String value) throws IOException {
        JsonArray rows = call(new Request.Builder().url("https://app.example/stub/rows?model=" + model).build()).getAsJsonArray("data");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(col) && value.equals(row.get(col).getAsString())) return row;
        }
        return null;
    }

    /** A QueryBuilder: update where idCol = id, or insert when idCol is null. */
    private static JsonObject qb(int model, String idCol, String id, Object... kv) {
        JsonArray filters = new JsonArray();
        if (idCol != null) {
            JsonObject where = new JsonObject();
            where.addProperty("name", idCol);
            where.addProperty("expr", "=");
            where.addProperty("objVal", id);
            where.addProperty("link", "");
            filters.add(where);
        }
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonObject f = new JsonObject();
            f.addProperty("name", (String) kv[i]);
            if (kv[i + 1] instanceof Number) f.addProperty("objVal", (Number) kv[i + 1]);
            else f.addProperty("objVal", String.valueOf(kv[i + 1]));
            f.addProperty("link", idCol == null ? "$insert" : "$upsert");
            filters.add(f);
        }
        JsonObject q = new JsonObject();
        q.addProperty("modelID", model);
        q.add("filters", filters);
        return q;
    }

    static JsonObject post(String path, String par) throws IOException {
        return call(new Request.Builder().url("https://app.example" + path)
                .post(new FormBody.Builder().add("par", par).build()).build());
    }

    private static JsonObject call(Request request) throws IOException {
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** What the map stand-in holds, in drawing order (the SDK gives no list of them). */
    @SuppressWarnings("unchecked")
    static java.util.List<com.baidu.mapapi.map.Overlay> overlays(com.baidu.mapapi.map.BaiduMap map) throws Exception {
        java.lang.reflect.Field f = com.baidu.mapapi.map.BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        return new java.util.ArrayList<>((java.util.List<com.baidu.mapapi.map.Overlay>) f.get(map));
    }

    /** Opens all waybills, searches the plate and returns the one row found. */
    static View listRow(String plate) {
        final AllOrderListActivity list = org.robolectric.Robolectric.buildActivity(AllOrderListActivity.class).setup().get();
        waitFor(() -> !list.orderList.isEmpty());
        list.etRightmoneyMainf.getEtSearch().setText(plate);
        list.etRightmoneyMainf.findViewById(com.dorravio.app.businss_wuliu.R.id.iv_commonEdit_search).performClick();
        waitFor(() -> list.orderList.size() == 1 && plate.equals(list.orderList.get(0).getAllString("CAR_CODE")));
        return row(list.mRecyclerView, 0);
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) {
        try {
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                if (condition.call()) return;
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met within 15 s");
    }

    /** The last dialog of that type shown, or null. */
    static <T extends android.app.Dialog> T shown(Class<T> type) {
        T found = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) found = type.cast(d);
        }
        return found;
    }

    /** A tap, then the main looper runs (ButterKnife's click handlers take the next tap only after that). */
    static void click(View view) {
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Clicks the view of a dialog that shows this text (the dialogs build their buttons as text views). */
    static void clickText(android.app.Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        if (found == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View v = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Logs in a new user of company 1 with that role (made by /user/add, password 123456). */
    static void loginWithRole(int role) throws IOException {
        String tel = "137" + (10000000 + RANDOM.nextInt(90000000));
        post("/user/add", "{\"cu\":1,\"g\":1,\"r\":" + role + ",\"p\":\"" + tel + "\",\"a\":\"调度" + tel.substring(7) + "\"}");
        JsonObject body = call(new Request.Builder().url("https://app.example/app/doLogin")
                .post(new FormBody.Builder().add("un", tel).add("pwd", "123456").build()).build());
        java.util.Map<String, ?> row = new com.google.gson.Gson().fromJson(body.getAsJsonArray("data").get(0), java.util.Map.class);
        com.dorravio.app.common.d.config.AppConfig.settings.saveSession(body.get("desc").getAsString(), row);
    }

    /** Lays the list out as a screen would and returns its row views. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
