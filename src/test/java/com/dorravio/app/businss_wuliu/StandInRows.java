package com.dorravio.app.businss_wuliu;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Makes the rows a test needs through the stand-in's own endpoints (plain JSON par, as the stand-in takes it). */
public final class StandInRows {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private StandInRows() {
    }

    /** Inserts a row of a model through /app/upsertnd: column, value, column, value, ... */
    public static void insert(int model, Object... colValues) throws IOException {
        upsert(model, null, null, colValues);
    }

    /** Sets columns of the rows of a model where whereCol equals whereValue, through /app/upsert. */
    public static void update(int model, String whereCol, Object whereValue, Object... colValues) throws IOException {
        upsert(model, whereCol, whereValue, colValues);
    }

    /** POSTs form fields (name, value, ...) to a URL of the stand-in; returns its answer. */
    public static JsonObject post(String url, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response response = HTTP.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private static void upsert(int model, String whereCol, Object whereValue, Object... colValues) throws IOException {
        JsonArray filters = new JsonArray();
        if (whereCol != null) {
            filters.add(filter(whereCol, "", "=", whereValue));
        }
        for (int i = 0; i + 1 < colValues.length; i += 2) {
            filters.add(filter((String) colValues[i], "$upsert", null, colValues[i + 1]));
        }
        JsonObject qb = new JsonObject();
        qb.addProperty("modelID", model);
        qb.add("filters", filters);
        post("https://app.example/app/" + (whereCol == null ? "upsertnd" : "upsert"), "par", qb.toString());
    }

    private static JsonObject filter(String name, String link, String expr, Object value) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("link", link);
        if (expr != null) {
            f.addProperty("expr", expr);
        }
        f.add("objVal", new com.google.gson.Gson().toJsonTree(value));
        return f;
    }
}
