package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SubAccountsTest extends JobTest {

    private static JsonObject user(String tel) throws Exception {
        for (JsonElement e : serverRows(6)) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("USER_TEL") && tel.equals(u.get("USER_TEL").getAsString())) return u;
        }
        return null;
    }

    /** The row that shows this text, the user list scrolled on (load more) until it shows. */
    private static View listed(UserManageActivity activity, int id, String text) {
        final View[] item = new View[1];
        waitUntil(() -> (item[0] = rowWith(activity.mRecyclerView, id, text)) != null
                || activity.mRefreshLayout.autoLoadMore() && false);
        return item[0];
    }

    @Test
    public void aDispatcherIsAddedEditedAndDeleted() throws Exception {
        loginAsAdmin();
        String tel = "137" + String.format("%08d", System.nanoTime() % 100000000);
        UserManageActivity manage = open(UserManageActivity.class);
        waitUntil(() -> !manage.mySpinnerReal.getText().toString().isEmpty());
        manage.mySpinnerReal.listener.onSelect("调度员");
        Intent add = nextStarted(manage);

        // add: avatar, name, phone and SMS code are each required
        UserRoleActivity role = open(UserRoleActivity.class, add);
        assertEquals("调度员", role.mRoleName.getText().toString());
        tap(role.findViewById(R.id.query_button));
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        tap(role.mIvHeader);
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_album).performClick();
        shadowOf(role).receiveResult(nextStarted(role), Activity.RESULT_OK, ProfileAndCompanyTest.albumPick());
        waitUntil(() -> !role.headerPath.isEmpty());
        tap(role.findViewById(R.id.query_button));
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        role.mEtUserName.setText("调度小王");
        tap(role.findViewById(R.id.query_button));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        role.mEtPhoneNum.setText(tel);
        tap(role.findViewById(R.id.query_button));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        tap(role.mSendSms);
        waitUntil(() -> !smsCode(tel).isEmpty());
        role.mEtSmsCood.setText(smsCode(tel));
        tap(role.findViewById(R.id.query_button));
        waitUntil(role::isFinishing);
        assertEquals(22, user(tel).get("ROLE_ID").getAsInt());
        assertEquals(group(), user(tel).get("GROUP_ID").getAsInt());

        // the list refreshes (event 121) and shows the new dispatcher; edit keeps the phone, so no SMS
        View row = listed(manage, R.id.tv_phonenum_admin2, tel);
        assertNotNull(row);
        row.findViewById(R.id.iv_edit_list).performClick();
        UserRoleActivity edit = open(UserRoleActivity.class, nextStarted(manage));
        assertEquals(View.GONE, edit.mRlSendSms.getVisibility());
        edit.mEtUserName.setText("调度老王");
        tap(edit.findViewById(R.id.query_button));
        waitUntil(edit::isFinishing);
        assertEquals("调度老王", user(tel).get("USER_ALIAS").getAsString());
        assertEquals("张经理", user("13800000000").get("USER_ALIAS").getAsString());

        // delete: confirmed, the user is switched off and leaves the list
        listed(manage, R.id.tv_name_admin2, "调度老王").findViewById(R.id.iv_delete_list).performClick();
        withText(shown(ConfirmDialog.class).getWindow().getDecorView(), "确定").performClick();
        waitUntil(() -> user(tel).get("USER_FLAG").getAsInt() == 0);
    }
}
