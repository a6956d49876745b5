package com.dorravio.app.businss_wuliu.activity.person;

import com.dorravio.app.businss_wuliu.StandInRows;
import com.dorravio.app.common.d.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

/**
 * Users of the seeded company made at the stand-in for the account tests, so that changing a password
 * or binding WeChat leaves the seeded admin as it is.
 */
public final class Accounts {
    private static final Random RANDOM = new Random();

    public final String name;
    public final String tel;
    public final String pwd = "123456";

    private Accounts(String name, String tel) {
        this.name = name;
        this.tel = tel;
    }

    /** A new user of company 1 with the given role, password 123456, and a phone number no other user has. */
    public static Accounts create(int roleId) throws IOException {
        String tel = "139" + String.format("%08d", RANDOM.nextInt(100000000));
        Accounts user = new Accounts("u" + tel, tel);
        StandInRows.insert(6, "USER_NAME", user.name, "USER_PWD", user.pwd, "USER_TEL", tel,
                "USER_ALIAS", "测试" + tel.substring(7), "ROLE_ID", roleId, "GROUP_ID", 1);
        return user;
    }

    /** Saves the session the login screen saves for this user. */
    public void login() throws IOException {
        JsonObject body = StandInRows.post("https://app.freight-portal.example/app/doLogin", "un", name, "pwd", pwd);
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
}
