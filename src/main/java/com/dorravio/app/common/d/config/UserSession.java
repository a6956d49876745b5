/*
 * Session values for the rest of the app: the static getters read the stored login row through
 * AppConfig.settings, many of them as aliases of the same few fields, while INSTANCE writes and
 * clears that row and keeps the WeChat ids and the secret in the shared preferences. Those
 * preference methods need AppSettings.create to have run, since that call sets preferences.
 */
package com.dorravio.app.common.d.config;

import android.content.SharedPreferences;

import com.dorravio.app.common.util.AppSettings;

import java.util.Map;

/**
 * The logged-in session, read from AppConfig.settings: static getters for the user, company and
 * role, and INSTANCE for the WeChat login (ids, secret, saving and clearing the user).
 */
public final class UserSession {
    public static final UserSession INSTANCE = new UserSession();
    /** Set by AppSettings.create. */
    public static SharedPreferences preferences;

    private UserSession() {
    }

    /**
     * Looked up on each call, so the getters follow whatever AppSettings AppConfig holds at that
     * moment.
     */
    private static AppSettings settings() {
        return AppConfig.settings;
    }

    public static String getToken() { return settings().getToken(); }
    public static String getUserId() { return settings().getUserId(); }
    /**
     * getId, getUser, getUserCode, getGoodsUserId and getOperatorId all return the same USER_ID
     * value; the group and name getters below alias in the same way.
     */
    public static String getId() { return getUserId(); }
    public static String getUser() { return getUserId(); }
    public static String getUserCode() { return getUserId(); }
    public static String getGoodsUserId() { return getUserId(); }
    public static String getOperatorId() { return getUserId(); }
    public static String getUserName() { return settings().getUserName(); }
    public static String getUn() { return getUserName(); }
    public static String getOperator() { return getUserName(); }
    public static String getOperatorName() { return getUserName(); }
    public static String getDisplayName() { return settings().getTrueName(); }
    public static String getTel() { return settings().getTel(); }
    public static String getPhone() { return getTel(); }
    /**
     * The pk value is a map in the stored row; AppSettings.getUserValue flattens it to text such
     * as "1:57".
     */
    public static String getUserPk() { return settings().getUserValue("pk"); }
    public static String getUserImage() { return settings().getUserImagePath(); }
    public static String getAvatarUrl() { return getUserImage(); }
    public static String getRoleId() { return settings().getRoleId(); }
    public static String getRole() { return getRoleId(); }
    public static String getRoleName() { return settings().getUserValue("ROLE_NAME"); }
    public static String getRoleType() { return settings().getUserValue("ROLE_TYPE"); }
    public static String getGroupId() { return settings().getGroupId(); }
    public static String getGroup() { return getGroupId(); }
    public static String getGroupCode() { return getGroupId(); }
    public static String getAddressGroupId() { return getGroupId(); }
    public static String getGoodsGroupId() { return getGroupId(); }
    public static String getOperatorGroupId() { return getGroupId(); }
    public static String getGroupName() { return settings().getGroupName(); }
    public static String getCompanyName() { return getGroupName(); }
    public static String getGroupType() { return settings().getGroupType(); }
    /** The WeChat ids WXEntryActivity keeps (setWxOpenId/setWxUnionId) for the binding it hands on. */
    public static String getAppId() { return INSTANCE.getWxOpenId(); }
    public static String getUnionId() { return INSTANCE.getWxUnionId(); }

    /** 企业已通过审核 */
    public static boolean isVerified() {
        // A stored 1 that is parsed back as 1.0 still reads "1" and passes; a missing CHECK_STATUS
        // reads "" and gives false.
        return "1".equals(settings().getUserValue("CHECK_STATUS"));
    }

    public boolean isAllowedUser() {
        return isVerified();
    }

    public void saveUser(String token, Map<String, ?> row) {
        // AppSettings drops its cached row, so the getters see the new user at once.
        settings().saveSession(token, row);
    }

    public void clearUser() {
        // This clears the whole preferences file; preferences is the same SharedPreferences, so
        // the WeChat ids and the secret are cleared too.
        settings().clear();
    }

    public void setSecret(String secret) {
        preferences.edit().putString("secret", secret).apply();
    }

    /**
     * Both WeChat ids read "" when they were never set.
     */
    public String getWxOpenId() { return preferences.getString("wxOpenId", ""); }
    public void setWxOpenId(String openId) { preferences.edit().putString("wxOpenId", openId).apply(); }
    public String getWxUnionId() { return preferences.getString("wxUnionId", ""); }
    public void setWxUnionId(String unionId) { preferences.edit().putString("wxUnionId", unionId).apply(); }
}
