package com.dorravio.app.businss_wuliu;

import com.dorravio.app.common.d.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Rows the finance tests make in the stand-in (its generic upsert) and find again by what they made. */
public final class FinanceRows {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L * 100);

    private FinanceRows() {
    }

    /** A number no other row has (card codes, user names). */
    public static String unique(String prefix) {
        return prefix + SEQ.incrementAndGet();
    }

    /** Inserts a row (column, value, ...) into a model; returns the stored row. */
    public static JsonObject insert(int model, Object... kv) throws IOException {
        JsonArray filters = new JsonArray();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonObject f = new JsonObject();
            f.addProperty("name", (String) kv[i]);
            f.add("objVal", new Gson().toJsonTree(kv[i + 1]));
            f.addProperty("link", "$insert");
            filters.add(f);
        }
        JsonObject qb = new JsonObject();
        qb.addProperty("modelID", model);
        qb.add("filters", filters);
        JsonObject answer = post("https://app.example/app/upsert", "q", qb.toString());
        JsonElement pk = answer.getAsJsonArray("data").get(0);
        for (JsonElement e : JobTest.serverRows(model)) {
            if (pk.equals(e.getAsJsonObject().get("pk"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stand-in's row of a model whose column holds the value, or null. */
    public static JsonObject row(int model, String column, String value) throws IOException {
        for (JsonElement e : JobTest.serverRows(model)) {
            JsonObject r = e.getAsJsonObject();
            if (r.has(column) && !r.get(column).isJsonNull() && r.get(column).getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }

    /** A card (52) with password 123456 in the given company (0: nobody's); BOC ETC cards (105) of a company are listed in 481 too. */
    public static JsonObject card(int cardClass, int group) throws IOException {
        String code = unique("66");
        JsonObject card = insert(52, "CARD_CODE", code, "CARD_ENCODE", "E" + code, "CARD_PASSWORD", "123456", "CARD_CLASS", cardClass,
                "CARD_STATUS", 1, "CARD_BALANCE_AMOUNT", "0.00", "ETC_BALANCE_AMT", 0, "CARD_BIND_CAR", "", "CUSTOM_ID", 0, "GROUP_ID", group);
        if (cardClass == 105 && group != 0) {
            insert(481, "CARD_ID", card.get("CARD_ID").getAsInt(), "ETC_CARD_CODE", code, "CARD_CLASS", 105, "CARD_STATUS", 1,
                    "CARD_BALANCE_AMOUNT", "0.00", "ETC_BALANCE_AMT", 0, "CARD_BIND_CAR", "", "CARD_GROUP_ID", group, "GROUP_ID", group);
        }
        return card;
    }

    /** A card (52) no company holds yet: the card screens take GROUP_ID 1 for that. */
    public static JsonObject freeCard(int cardClass) throws IOException {
        String code = unique("68");
        return insert(52, "CARD_CODE", code, "CARD_ENCODE", "E" + code, "CARD_PASSWORD", "123456", "CARD_CLASS", cardClass,
                "CARD_STATUS", 1, "CARD_BALANCE_AMOUNT", "0.00", "ETC_BALANCE_AMT", 0, "CARD_BIND_CAR", "", "CUSTOM_ID", 0, "GROUP_ID", 1);
    }

    /** Calls one of the stand-in's endpoints with a plain JSON parameter; returns its answer. */
    public static JsonObject call(String path, String name, String json) throws IOException {
        return post("https://app.example" + path, name, json);
    }

    /** The seeded company's pay account (44). */
    public static JsonObject account() throws IOException {
        return row(44, "GROUP_ID", "1");
    }

    /**
     * Logs in as the admin of a new company. The card screens take cards of company 1 as unbound
     * ones (GROUP_ID 1), so binding is done by a company other than the seeded one.
     */
    public static int loginAsNewCompanyAdmin() throws IOException {
        String name = unique("co");
        int group = insert(7, "GROUP_NAME", "物流" + name, "GROUP_TYPE", 2, "CHECK_STATUS", 1).get("GROUP_ID").getAsInt();
        insert(6, "USER_NAME", name, "USER_PWD", "123456", "USER_ALIAS", name, "USER_TEL", "139" + name.substring(name.length() - 8),
                "ROLE_ID", 2, "GROUP_ID", group);
        JsonObject body = post("https://app.freight-portal.example/app/doLogin", "un", name, "pwd", "123456");
        Map<?, ?> row = new Gson().fromJson(body.getAsJsonArray("data").get(0), Map.class);
        AppConfig.settings.saveSession(body.get("desc").getAsString(), (Map<String, ?>) row);
        return group;
    }

    private static JsonObject post(String url, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        try (Response response = HTTP.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }
}
