/*
 * Follows one dispatcher sub-account through add, edit and delete on the user management screens.
 * A fresh phone from tel() keeps the run apart from other users. Each step is checked against the
 * user row found by that phone. The listed helper keeps loading more pages until the wanted row
 * appears.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.Pickers;
import com.dorravio.app.businss_wuliu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SubAccountsTest extends JobTest {

    /** The row that shows this text, the user list scrolled on (load more) until it shows. */
    private static View listed(UserManageActivity activity, int id, String text) {
        // The right side of the condition calls autoLoadMore only for its effect and is always
        // false. Each failed lookup therefore asks for another page without ending the wait, and
        // the call's own result does not matter.
        final View[] item = new View[1];
        waitUntil(() -> (item[0] = rowWith(activity.mRecyclerView, id, text)) != null
                || activity.mRefreshLayout.autoLoadMore() && false);
        return item[0];
    }

    @Test
    public void aDispatcherIsAddedEditedAndDeleted() throws Exception {
        loginAsAdmin();
        String tel = tel();
        UserManageActivity manage = open(UserManageActivity.class);
        waitUntil(() -> !manage.mySpinnerReal.getText().toString().isEmpty());
        // Calls the spinner's listener directly with the role name, which starts the add screen
        // for that role.
        manage.mySpinnerReal.listener.onSelect("调度员");
        Intent add = nextStarted(manage);

        // add: avatar, name, phone and SMS code are each required
        UserRoleActivity role = open(UserRoleActivity.class, add);
        assertEquals("调度员", role.mRoleName.getText().toString());
        tap(role.findViewById(R.id.query_button));
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        tap(role.mIvHeader);
        // The helper supplies the avatar; headerPath becoming non-empty shows that it arrived.
        Pickers.albumPicture(role);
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
        // The new user must have ROLE_ID 22 and the admin's group.
        assertEquals(22, row(6, "USER_TEL", tel).get("ROLE_ID").getAsInt());
        assertEquals(group(), row(6, "USER_TEL", tel).get("GROUP_ID").getAsInt());

        // the list refreshes (event 121) and shows the new dispatcher; edit keeps the phone, so no SMS
        View row = listed(manage, R.id.tv_phonenum_admin2, tel);
        assertNotNull(row);
        tap(row.findViewById(R.id.iv_edit_list));
        UserRoleActivity edit = open(UserRoleActivity.class, nextStarted(manage));
        assertEquals(View.GONE, edit.mRlSendSms.getVisibility());
        edit.mEtUserName.setText("调度老王");
        tap(edit.findViewById(R.id.query_button));
        waitUntil(edit::isFinishing);
        assertEquals("调度老王", row(6, "USER_TEL", tel).get("USER_ALIAS").getAsString());
        // The admin's own alias is unchanged, so the edit touched only the dispatcher's row.
        assertEquals("张经理", cell(row(6, "USER_ID", userId()), "USER_ALIAS"));

        // delete: confirmed, the user is switched off and leaves the list
        tap(listed(manage, R.id.tv_name_admin2, "调度老王").findViewById(R.id.iv_delete_list));
        tapInDialog("确定");
        // The row can still be read after the delete; the wait ends when its USER_FLAG reads 0.
        waitUntil(() -> row(6, "USER_TEL", tel).get("USER_FLAG").getAsInt() == 0);
    }
}
