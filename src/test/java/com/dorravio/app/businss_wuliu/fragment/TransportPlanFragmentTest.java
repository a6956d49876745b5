/*
 * Cancels an open transport plan from the plan tab of MainActivity and checks that the server sets
 * its plan_status to 3. planTab selects that tab and waits until the fragment tagged main_tab_1
 * has plans and a free-car count, which the test then compares with server rows.
 */
package com.dorravio.app.businss_wuliu.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.common.widget.ConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TransportPlanFragmentTest extends JobTest {

    /** The plan tab of the main screen, loaded, with the newest plan in its first row. */
    private static TransportPlanFragment planTab() {
        MainActivity main = open(MainActivity.class);
        tap(((RadioButton) main.findViewById(R.id.rb_plan_main)));
        TransportPlanFragment[] tab = new TransportPlanFragment[1];
        // The fragment, its plan list and the free-car label all fill in asynchronously, so each
        // is checked; tab[0] carries the fragment out of the lambda.
        waitUntil(() -> (tab[0] = (TransportPlanFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_1")) != null
                && tab[0].planList != null && !tab[0].planList.isEmpty() && !tab[0].mTvFreeNum.getText().toString().isEmpty());
        return tab[0];
    }

    @Test
    public void cancellingAnOpenPlanFromThePlanTab() throws Exception {
        loginAsAdmin();
        String name = "O1取消" + System.nanoTime();
        // insert returns the new plan's id, used afterwards to read its status back.
        int id = insert(415, "plan_name", name, "group_id_ref", group(), "always_use_flag", 0, "plan_status", 0, "goods_weight", 40, "use_weight", 30);
        insert(284, "CAR_CODE", "浙A" + (System.nanoTime() % 100000), "GROUP_ID", group(), "TRUCK_STATUS", 2);
        TransportPlanFragment tab = planTab();

        // The plan just inserted must be in the first row, the one whose close button is tapped
        // below.
        assertEquals(name, tab.planList.get(0).getAllString("plan_name"));
        // The free count is read from the server after seeding the idle truck, counting the
        // group's rows with DELETE_FLAG 1 and TRUCK_STATUS 2.
        int free = count(serverRows(284), "GROUP_ID", group(), "DELETE_FLAG", 1, "TRUCK_STATUS", 2);
        assertEquals(String.valueOf(free), tab.mTvFreeNum.getText().toString());

        tap(rowAt(tab.mRecyclerView, 0).findViewById(R.id.tv_closeplan_planlist));
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认要取消计划吗？", dialog.message);
        // Confirming through the listener sends the cancel, and the wait polls the plan's row
        // until plan_status reads 3.
        dialog.listener.onConfirm(dialog, true);
        waitUntil(() -> "3".equals(cell(row(415, "plan_id_pri", id), "plan_status")));
    }
}
