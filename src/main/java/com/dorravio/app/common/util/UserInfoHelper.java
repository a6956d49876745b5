/*
 * Builds a JSON string of the logged-in user's group, id, role and phone from UserSession,
 * serialized with Gson.
 */
package com.dorravio.app.common.util;

import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.GroupInfo;
import com.dorravio.app.common.d.entity.RoleInfo;
import com.dorravio.app.common.d.entity.UserInfo2;
import com.google.gson.Gson;

/**
 * 通过这个类获取用户的登录信息
 */

public final class UserInfoHelper {
    public static UserInfoHelper instance;

    private UserInfoHelper() {
    }

    /**
     * buildUserJson is static, so this instance only serves callers such as CrashLogger that reach
     * it through getInstance.
     */
    public synchronized static UserInfoHelper getInstance() {
        if (instance == null) {
            instance = new UserInfoHelper();

        }
        return instance;
    }

    public static String buildUserJson() {
        try {
            UserInfo2 user = new UserInfo2();

            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setId(UserSession.getGroupId());
            groupInfo.setName(UserSession.getGroupName());
            user.setGroup(groupInfo);

            user.setId(UserSession.getId());

            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setId(UserSession.getRoleId());
            user.setRole(roleInfo);

            user.setTel(UserSession.getTel());
            Gson gson = new Gson();
            return gson.toJson(user);
        } catch (Exception e) {
            // On any exception an empty UserInfo2 is serialized, so a JSON string is returned in
            // every case.
            return new Gson().toJson(new UserInfo2());
        }
    }
}
