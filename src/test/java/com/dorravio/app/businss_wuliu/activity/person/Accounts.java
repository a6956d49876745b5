package com.dorravio.app.businss_wuliu.activity.person;

import com.dorravio.app.common.d.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Users of the seeded company made at the stand-in for the account tests, so that changing a password
 * or binding WeChat leaves the seeded admin as it is.
 */
public final class Accounts {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Random RANDOM = new Random();

    public final String name;
    public final String tel;
    public final String pwd = "123456";

    private Accounts(String name, String tel) {
        this.name = name;
        this.tel = tel;
    }

    /** A new user of company 1 (role 1), password 123456, with a phone number no other user has. */
    public static Accounts create() throws IOException {
        String tel = "139" + String.format("%08d", RANDOM.nextInt(100000000));
        Accounts user = new Accounts("u" + tel, tel);
        String q = "{\"modelID\":6,\"filters\":["
                + set("USER_NAME", user.name) + "," + set("USER_PWD", user.pwd) + "," + set("USER_TEL", tel) + ","
                + set("USER_ALIAS", "测试" + tel.substring(7)) + "," + set("ROLE_ID", "1") + "," + set("GROUP_ID", "1") + "]}";
        post("https://app.example/app/upsertnu", new FormBody.Builder().add("q", q).build());
        return user;
    }

    private static String set(String name, String value) {
        return "{\"name\":\"" + name + "\",\"objVal\":\"" + value + "\",\"link\":\"$insert\"}";
    }

    /** Saves the session the login screen saves for this user. */
    public void login() throws IOException {
        JsonObject body = post("https://app.freight-portal.example/app/doLogin",
                new FormBody.Builder().add("un", name).add("pwd", pwd).build());
        Map<String, ?> row = new Gson().fromJson(body.getAsJsonArray("data").get(0), Map.class);
        AppConfig.settings.saveSession(body.get("desc").getAsString(), row);
    }

    /** This user's row as the stand-in holds it. */
    public JsonObject row(JsonArray users) {
        for (JsonElement e : users) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("USER_TEL") && tel.equals(row.get("USER_TEL").getAsString())) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject post(String url, FormBody body) throws IOException {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }
}
