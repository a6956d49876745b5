/*
 * Tests the add-fleet screen in three ways: creating a fleet with name, captain and remark; the
 * order in which missing fields are reported; and the role check in launchIfAdmin. Both form tests
 * wait for carGroups to be filled before they touch the form. Results are read back from the
 * server rows under 286, looked up by fleet_name.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;



import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddCarGroupActivityTest extends FleetJobTest {

    /** name, captain chosen from the company's users and a remark make a new fleet on the server. */
    @Test
    public void createAFleet() throws Exception {
        loginAsAdmin();
        String name = unique("新车队");
        AddCarGroupActivity screen = open(AddCarGroupActivity.class);
        waitUntil(() -> !screen.carGroups.isEmpty());
        screen.etCarGroupName.setText(name);
        tap(screen.tvChangeCarGroup);
        tapRow(dialogList(), "张经理");
        screen.etBeiZhu.setText("干线运输");
        tap(screen.querenButton);

        waitUntil(() -> row(286, "fleet_name", name) != null);
        assertEquals("张经理", cell(row(286, "fleet_name", name), "fleet_captain"));
        // The stored captain id must equal the logged-in user's id, so picking 张经理 maps to that
        // user.
        assertEquals(String.valueOf(userId()), cell(row(286, "fleet_name", name), "fleet_captain_id"));
        assertEquals("干线运输", cell(row(286, "fleet_name", name), "fleet_desc"));
        // The screen closes itself after saving, and the toast is read only once it has.
        waitUntil(screen::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** Name, captain and remark are asked for in turn; nothing is sent while one is missing. */
    @Test
    public void missingInputIsAskedFor() throws Exception {
        loginAsAdmin();
        AddCarGroupActivity screen = open(AddCarGroupActivity.class);
        waitUntil(() -> !screen.carGroups.isEmpty());
        // Counting the rows first lets the final assert prove that none of the three refused taps
        // created a fleet.
        int before = serverRows(286).size();

        tap(screen.querenButton);
        assertEquals("请输入车队名称", ShadowToast.getTextOfLatestToast());
        screen.etCarGroupName.setText("缺队长");
        tap(screen.querenButton);
        assertEquals("请选择车队队长", ShadowToast.getTextOfLatestToast());
        tap(screen.tvChangeCarGroup);
        tapRow(dialogList(), "张经理");
        tap(screen.querenButton);
        assertEquals("请输入备注内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, serverRows(286).size());
    }

    /** Only the admin roles 2 and 11 may open the screen; others get the no-admin toast. */
    @Test
    public void onlyAdminRolesMayCreateAFleet() throws Exception {
        loginAsAdmin();
        android.app.Activity main = open(android.app.Activity.class);
        // Role "11" is let through. Role "3" below is refused, so nextStarted finds no started
        // activity and returns null.
        switchRole("11");
        AddCarGroupActivity.launchIfAdmin(main);
        assertEquals(AddCarGroupActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        switchRole("3");
        AddCarGroupActivity.launchIfAdmin(main);
        assertNull(nextStarted(main));
        assertEquals(main.getString(com.dorravio.app.businss_wuliu.R.string.role_noadmin), ShadowToast.getTextOfLatestToast());
    }
}
