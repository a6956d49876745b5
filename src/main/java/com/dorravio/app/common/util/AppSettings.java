/*
 * Wraps one private SharedPreferences file as a process-wide singleton: create builds it and hands
 * the same preferences to UserSession, and getInstance reuses it. The logged-in user's row is
 * stored as one JSON string and cached as a parsed map after the first read; saveSession and clear
 * reset that cache so the next getter parses it again. The getters read single keys of the row
 * through getUserValue, which turns Gson's numbers back into plain text.
 */
package com.dorravio.app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorravio.app.common.d.config.UserSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Persistent settings: the session token and the logged-in user's row (as the login answered it),
 * the order-search history and a few preferences.
 */
public class AppSettings {
    private static final String FILE = "bdt_settings";
    private static final String TOKEN = "token";
    private static final String USER = "user";
    /**
     * Replaced on every create call; getInstance creates one only while it is still null.
     */
    private static AppSettings instance;

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    /**
     * The parsed user row; null means it is read from prefs again on the next getUserValue.
     */
    private Map<String, Object> user;

    private AppSettings(Context context) {
        // The application context keeps the instance from holding on to the activity it was
        // created from.
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        preferences = prefs;
    }

    public static AppSettings create(Context context) {
        instance = new AppSettings(context);
        UserSession.preferences = instance.prefs;
        return instance;
    }

    public static AppSettings getInstance(Context context) {
        return instance != null ? instance : create(context);
    }

    public AppSettings get(Context context) {
        return getInstance(context);
    }

    /** 保存登录会话: token, the user row and its company's address (read by the fleet tab) */
    public void saveSession(String token, Map<String, ?> row) {
        // apply updates the in-memory values at once and writes to disk later, so a getUserValue
        // right after this sees the new row. A missing GROUP_ADDRESS is stored as "".
        prefs.edit().putString(TOKEN, token).putString(USER, new Gson().toJson(row))
                .putString("GroupAddress", row.get("GROUP_ADDRESS") == null ? "" : String.valueOf(row.get("GROUP_ADDRESS"))).apply();
        user = null;
    }

    public void clear() {
        prefs.edit().clear().apply();
        user = null;
    }

    /** A value of the user row as text; whole numbers that JSON gave as 7.0 read as "7". */
    public String getUserValue(String key) {
        if (user == null) {
            // Gson reads every JSON number into this map as a Double, which is why the checks
            // below exist; an empty store parses as {} and every key then reads "".
            user = new Gson().fromJson(prefs.getString(USER, "{}"), new TypeToken<HashMap<String, Object>>() {}.getType());
        }
        Object value = user.get(key);
        if (value == null) {
            return "";
        }
        // 7.0 becomes "7", while 7.5 fails the rint test and reads "7.5".
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        if (value instanceof Map) {
            // a pk {"1": 57} as StringUtils.parseIntMap reads it: "1:57"
            StringBuilder pk = new StringBuilder();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Entries are joined with commas: {"1": 57, "2": 3} gives "1:57,2:3"; each value
                // must be a number.
                pk.append(pk.length() == 0 ? "" : ",").append(e.getKey()).append(':').append(((Number) e.getValue()).longValue());
            }
            return pk.toString();
        }
        return String.valueOf(value);
    }

    public String getToken() { return prefs.getString(TOKEN, ""); }
    public boolean isLoggedIn() { return !getToken().isEmpty(); }
    public String getKey() { return prefs.getString("key", ""); }
    public String getUserId() { return getUserValue("USER_ID"); }
    public String getUserName() { return getUserValue("USER_NAME"); }
    public String getTrueName() { return getUserValue("USER_ALIAS"); }
    public String getTel() { return getUserValue("USER_TEL"); }
    public String getUserImagePath() { return getUserValue("USER_IMAGE_PATH"); }
    public String getRoleId() { return getUserValue("ROLE_ID"); }
    public String getGroupId() { return getUserValue("GROUP_ID"); }
    public String getGroupName() { return getUserValue("GROUP_NAME"); }
    public String getGroupType() { return getUserValue("GROUP_TYPE"); }
    public String getCompanyPhone() { return getUserValue("GROUP_TEL"); }
    public String getUuid() { return getUserValue("pk"); }
    public String getGroup() { return getGroupId(); }
    public String getLogisticsId() { return getGroupId(); }
    public String getCardGroupType() { return getGroupType(); }
    public String getOperator() { return getUserName(); }
    public String getOperatorName() { return getUserName(); }
    public String getAccountName() { return getUserName(); }
    public String getOperatorId() { return getUserId(); }
    public String getOperatorGroupId() { return getGroupId(); }

    public void setUserImagePath(String path) {
        // Called only to load the cached row, so the put below does not hit a null map; the whole
        // row is then written back.
        getUserValue("USER_IMAGE_PATH");
        user.put("USER_IMAGE_PATH", path);
        prefs.edit().putString(USER, new Gson().toJson(user)).apply();
    }

    public String getUpdateImageText() { return getUserImagePath().isEmpty() ? "上传头像" : "更换头像"; }
    public boolean isVibrateEnabled() { return prefs.getBoolean("vibrate", true); }

    /**
     * Keyed per user: USER_ID 42 gives "orderHistory_42", so users on one device keep separate
     * histories; after clear the id reads "" and the key becomes "orderHistory_".
     */
    public String getOrderHistoryKey() { return "orderHistory_" + getUserId(); }

    public void saveOrderHistory(String json) {
        prefs.edit().putString(getOrderHistoryKey(), json).apply();
    }
}
