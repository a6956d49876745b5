package com.dorravio.app.businss_wuliu;

import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.net.SessionManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Makes rows in the stand-in the way the app writes them: an upsert through /app/upsert. */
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
}
