package com.dorravio.app.businss_wuliu;

import android.view.View;

import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.net.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Helpers of the home and message tests: rows made in the stand-in the way the app writes them, views laid out. */
public final class StubRows {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private StubRows() {
    }

    /** Inserts one row of a model from column/value pairs. */
    public static void insert(int model, Object... columnsAndValues) throws IOException {
        QueryBuilder builder = SessionManager.getInstance().newRequest(model, true);
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            builder.upSert((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        Request request = new Request.Builder().url("https://app.example/app/upsert")
                .post(new FormBody.Builder().add("q", builder.getQuery()).build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upsert " + model + ": HTTP " + response.code());
            }
        }
    }

    public static <T extends View> T laidOut(T view) {
        view.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.getRootView().layout(0, 0, 1080, 1920);
        return view;
    }

    public static int count(JsonArray rows, String... columnsAndValues) {
        int n = 0;
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                JsonElement cell = row.get(columnsAndValues[i]);
                match &= cell != null && !cell.isJsonNull() && cell.getAsString().replaceAll("\\.0$", "").equals(columnsAndValues[i + 1]);
            }
            if (match) n++;
        }
        return n;
    }
}
