/*
 * Checks the person tab: the operator, company and role labels, role-gated access to user
 * management, and binding a WeChat authorisation to the logged-in user. Each test logs in, opens
 * MainActivity and calls personTab, which taps the tab and returns its PersonFragment.
 */
package com.dorravio.app.businss_wuliu.fragment;

import static org.junit.Assert.assertEquals;
import com.google.gson.JsonObject;
import static org.junit.Assert.assertNull;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.businss_wuliu.activity.person.SettingActivity;
import com.dorravio.app.businss_wuliu.activity.person.UserManageActivity;
import com.dorravio.app.businss_wuliu.wxapi.WXEntryActivity;
import com.dorravio.app.businss_wuliu.wxapi.WeChat;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PersonFragmentTest extends JobTest {

    private static PersonFragment personTab(MainActivity main) {
        // Idling lets the fragment switch from the tap complete before page looks the fragment up.
        tap(main.findViewById(R.id.rb_person_main));
        ShadowLooper.idleMainLooper();
        return page(main, PersonFragment.class);
    }

    @Test
    public void personTabShowsTheOperatorCompanyAndRoleAndOpensSettings() throws Exception {
        loginAsSeededAdmin();
        MainActivity main = open(MainActivity.class);
        PersonFragment person = personTab(main);

        assertEquals("admin", person.tvControl.getText().toString());
        assertEquals("杭州示例物流有限公司", person.tvCompany.getText().toString());
        assertEquals("管理员", person.tvReal.getText().toString());
        tap(person.getView().findViewById(R.id.rl_setting_person));
        assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void onlyAnAdminRoleOpensUserManagement() throws Exception {
        // Role 3 shows as 财务, and tapping user management only gives the no-admin toast, with no
        // activity started.
        loginWithRole(3);
        MainActivity main = open(MainActivity.class);
        PersonFragment person = personTab(main);
        assertEquals("财务", person.tvReal.getText().toString());
        tap(person.getView().findViewById(R.id.ll_usermanage_info));
        assertEquals(main.getString(R.string.role_noadmin), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));

        // A new MainActivity is opened after logging in again so the tab reflects the admin user.
        loginAsAdmin();
        main = open(MainActivity.class);
        person = personTab(main);
        tap(person.getView().findViewById(R.id.ll_usermanage_info));
        assertEquals(UserManageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void weChatAuthorisedWhileLoggedInIsBoundToTheAccount() throws Exception {
        JsonObject user = newUser(2);
        login(cell(user, "USER_NAME"), "123456");
        MainActivity main = open(MainActivity.class);
        personTab(main);
        // The code ends with the user's phone, and the stored union id must be "unionid-" followed
        // by that code.
        String code = "p11" + cell(user, "USER_TEL");

        // WXEntryActivity is opened while the user is logged in, and the result is read from the
        // toast and from USER_WX_UNIONID in the user's row.
        open(WXEntryActivity.class, WeChat.authorised(code));

        waitUntil(() -> "微信绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unionid-" + code, row(6, "USER_ID", cell(user, "USER_ID")).get("USER_WX_UNIONID").getAsString());
    }
}
