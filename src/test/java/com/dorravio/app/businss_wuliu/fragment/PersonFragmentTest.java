package com.dorravio.app.businss_wuliu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.businss_wuliu.activity.person.Accounts;
import com.dorravio.app.businss_wuliu.activity.person.SettingActivity;
import com.dorravio.app.businss_wuliu.activity.person.UserManageActivity;
import com.dorravio.app.businss_wuliu.wxapi.WXEntryActivity;
import com.dorravio.app.businss_wuliu.wxapi.WeChat;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PersonFragmentTest extends JobTest {

    private static PersonFragment personTab(MainActivity main) {
        main.findViewById(R.id.rb_person_main).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) {
                return (PersonFragment) f;
            }
        }
        return null;
    }

    @Test
    public void personTabShowsTheOperatorCompanyAndRoleAndOpensSettings() throws Exception {
        loginAsAdmin();
        MainActivity main = open(MainActivity.class);
        PersonFragment person = personTab(main);

        assertEquals("admin", person.tvControl.getText().toString());
        assertEquals("杭州示例物流有限公司", person.tvCompany.getText().toString());
        assertEquals("管理员", person.tvReal.getText().toString());
        person.getView().findViewById(R.id.rl_setting_person).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void onlyAnAdminRoleOpensUserManagement() throws Exception {
        Accounts.create(3).login();
        MainActivity main = open(MainActivity.class);
        PersonFragment person = personTab(main);
        assertEquals("财务", person.tvReal.getText().toString());
        person.getView().findViewById(R.id.ll_usermanage_info).performClick();
        assertEquals(main.getString(R.string.role_noadmin), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));

        loginAsAdmin();
        main = open(MainActivity.class);
        person = personTab(main);
        person.getView().findViewById(R.id.ll_usermanage_info).performClick();
        assertEquals(UserManageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void weChatAuthorisedWhileLoggedInIsBoundToTheAccount() throws Exception {
        Accounts user = Accounts.create(2);
        user.login();
        MainActivity main = open(MainActivity.class);
        personTab(main);
        String code = "p11" + user.tel;

        open(WXEntryActivity.class, WeChat.authorised(code));

        waitUntil(() -> "微信绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unionid-" + code, user.row(serverRows(6)).get("USER_WX_UNIONID").getAsString());
    }
}
