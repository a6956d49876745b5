/*
 * Checks the plan detail screen, the plan tabs with search, and the common-plan picker against
 * rows inserted under 415. Names carry nanoTime so each list row or search hit can be traced to
 * this run. Detail text is compared after formatting, and the tab test reads planList straight
 * from the activity. The picker test returns a plan, then deletes it through the confirm dialog's
 * listener; deleting clears plan_use_flag rather than removing the row.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.ConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PlanScreensTest extends JobTest {

    @Test
    public void planDetailsShowGoodsPricesAndRules() throws Exception {
        loginAsAdmin();
        String name = "测试" + System.nanoTime();
        int id = insert(415, "plan_name", name, "plan_num", "JH" + name, "group_id_ref", group(), "always_use_flag", 0,
                "goods_type_ref", 2, "plan_goods_name", "螺纹钢", "goods_weight", 32.5, "goods_unit", "吨", "transport_price", 150,
                "good_gap_type", 2, "good_gap_percent", 3, "goods_price", 260, "good_rise_type", 1, "good_rise_weight", 0.4);
        PlanDetailActivity activity = open(PlanDetailActivity.class, new Intent().putExtra("planid", id));
        TextView planName = activity.findViewById(R.id.tv_planname_layout);
        waitUntil(() -> name.equals(planName.getText().toString()));
        // goods_type_ref 2 is shown by its type name ahead of the goods name.
        assertEquals("钢材 螺纹钢", ((TextView) activity.findViewById(R.id.tv_goodsname_layout)).getText().toString());
        // 32.5 is shown with two decimals and the unit, as 32.50吨.
        assertEquals("32.50吨", ((TextView) activity.findViewById(R.id.tv_goodsweight_layout)).getText().toString());
        // A trailing .0% is replaced by % before comparing, so both 3.0% and 3% pass.
        assertEquals("3%", ((TextView) activity.findViewById(R.id.tv_losedifferamount_layout)).getText().toString().replace(".0%", "%"));
        assertEquals("0.40吨", ((TextView) activity.findViewById(R.id.tv_risedifferamount_layout)).getText().toString());
    }

    @Test
    public void managingPlansByStatusAndSearch() throws Exception {
        loginAsAdmin();
        String name = "测试" + System.nanoTime();
        insert(415, "plan_name", name + "完成", "group_id_ref", group(), "always_use_flag", 0, "plan_status", 2);
        insert(415, "plan_name", name + "取消", "group_id_ref", group(), "always_use_flag", 0, "plan_status", 3);
        // the finished tab (tabindex 2) holds the finished plan and not the cancelled one
        TransportPlanActivity activity = open(TransportPlanActivity.class, new Intent().putExtra("tabindex", 2));
        waitUntil(() -> !activity.planList.isEmpty());
        // This run's finished plan is expected first, ahead of finished plans from earlier runs.
        assertEquals(name + "完成", activity.planList.get(0).getAllString("plan_name"));
        // Every row on this tab has status 2, so the cancelled plan with status 3 is absent.
        for (int i = 0; i < activity.planList.size(); i++) {
            assertEquals(2, (int) activity.planList.get(i).getInteger("plan_status"));
        }
        // search by name on the all tab
        activity.tabLayout.getTabAt(0).select();
        activity.etSearch.getEtSearch().setText(name);
        // Runs the search for the typed name. Both inserted plans start with that name, hence
        // exactly 2 results.
        activity.onKeyBoardClick();
        waitUntil(() -> activity.planList.size() == 2);
    }

    @Test
    public void pickingAndDeletingCommonPlans() throws Exception {
        loginAsAdmin();
        String name = "测试" + System.nanoTime();
        // always_use_flag 1 and plan_use_flag 1 make it a common plan that is still in use, so the
        // picker lists it.
        int id = insert(415, "plan_name", name, "group_id_ref", group(), "always_use_flag", 1, "plan_use_flag", 1);
        PlanListActivity activity = open(PlanListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_planlist);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        tap(rowAt(list, 0));
        // Tapping a row ends the picker with RESULT_OK and the plan's JSON in selectplan.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("selectplan").contains(name));

        PlanListActivity again = open(PlanListActivity.class);
        RecyclerView list2 = again.findViewById(R.id.rcv_planlist);
        waitUntil(() -> list2.getAdapter().getItemCount() > 0);
        tap(rowAt(list2, 0).findViewById(R.id.iv_delete_planlist));
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // Calls the confirm listener directly instead of clicking a button in the dialog.
        dialog.listener.onConfirm(dialog, true);
        // The same row is re-read by id, because deleting only clears plan_use_flag.
        waitUntil(() -> row(415, "plan_id_pri", id).get("plan_use_flag").getAsInt() == 0);
        tapInDialog("确定"); // 计划删除成功: the list reloads, and the deleted (last) plan leaves it
        waitUntil(() -> list2.getAdapter().getItemCount() == 0);
    }
}
