package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.common.d.net.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Helpers of the fleet-tab job tests: rows made through the stand-in's endpoints, list items found by their text. */
public abstract class FleetJobTest extends JobTest {
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** A unique name for the rows a test makes. */
    protected static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 100000000L, 36).toUpperCase();
    }

    protected static JsonObject post(String path, String field, String value) throws IOException {
        Request request = new Request.Builder().url("https://app.example" + path)
                .post(new FormBody.Builder().add(field, value).build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** A car of company 1 (as AddVehicleActivity's endpoint makes it); returns its stored row. */
    protected static JsonObject makeCar(String plate) throws IOException {
        post("/app/logistics/car/groupBindingCar", "par", "{\"code\":\"" + plate + "\",\"group\":1,\"type\":1,\"brand\":1}");
        return row(284, "CAR_CODE", plate);
    }

    /** A driver of company 1 (as AddDriversActivity's endpoint makes it); returns its stored row. */
    protected static JsonObject makeDriver(String name, String idNumber) throws IOException {
        post("/app/logistics/driver/groupBindingDriver", "par", "{\"name\":\"" + name + "\",\"num\":\"" + idNumber + "\",\"group\":1,\"type\":1}");
        return row(285, "DRIVER_NAME", name);
    }

    /** A fleet of company 1; returns its stored row. */
    protected static JsonObject makeFleet(String name) throws Exception {
        post("/app/upsert", "q", SessionManager.getInstance().newRequest(286, true)
                .upSert("group_id").setValue(1).upSert("fleet_name").setValue(name)
                .upSert("fleet_captain_id").setValue(1).upSert("fleet_captain").setValue("张经理").getQuery());
        return row(286, "fleet_name", name);
    }

    /** The stand-in's row of a model whose column holds the value, or null. */
    protected static JsonObject row(int model, String column, String value) throws IOException {
        for (JsonElement e : serverRows(model)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(column) && !o.get(column).isJsonNull() && value.equals(o.get(column).getAsString())) {
                return o;
            }
        }
        return null;
    }

    protected static String cell(JsonObject row, String column) {
        return row == null || !row.has(column) || row.get(column).isJsonNull() ? null : row.get(column).getAsString();
    }

    /** The item view (freshly bound, with the adapter's listeners) of the first row showing the text, or null. */
    @SuppressWarnings("unchecked")
    protected static View item(RecyclerView list, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            if (texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** All the texts a view tree shows, one string. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static JsonArray rows(int model) throws IOException {
        return serverRows(model);
    }
}
