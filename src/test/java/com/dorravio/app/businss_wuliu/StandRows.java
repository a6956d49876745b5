package com.dorravio.app.businss_wuliu;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Rows a test needs, written to the stand-in through its table API (plain JSON insert), and looked up by value. */
public final class StandRows {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private StandRows() {
    }

    /** Inserts a row (column, value, column, value, ...) into a model; returns the new row id. */
    public static int insert(int model, Object... colValues) throws IOException {
        JsonArray filters = new JsonArray();
        for (int i = 0; i + 1 < colValues.length; i += 2) {
            JsonObject f = new JsonObject();
            f.addProperty("link", "$insert");
            f.addProperty("name", (String) colValues[i]);
            f.add("objVal", new Gson().toJsonTree(colValues[i + 1]));
            filters.add(f);
        }
        JsonObject qb = new JsonObject();
        qb.addProperty("modelID", model);
        qb.add("filters", filters);
        Request request = new Request.Builder().url("https://app.example/app/upsert")
                .post(new FormBody.Builder().add("q", qb.toString()).build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            return body.getAsJsonArray("data").get(0).getAsJsonObject().get("1").getAsInt();
        }
    }

    /** The first row of a model whose column holds the value (compared as text), or null. */
    public static JsonObject find(JsonArray rows, String col, Object value) {
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(col) && !row.get(col).isJsonNull() && row.get(col).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /**
     * A tap on a view. ButterKnife's click debouncer is static and re-enabled by a post on the tapped view, which
     * never runs once that view is detached, so a tap that ended an earlier test would swallow this one.
     */
    public static void tap(android.view.View view) {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }
}
