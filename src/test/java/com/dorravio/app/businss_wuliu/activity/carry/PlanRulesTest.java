/*
 * Drives the plan list and the create form under different roles. The plans helper opens a tab and
 * searches a name prefix unique to the test, so other tests' plans never enter the list. The
 * button helper finds a row's button by plan id, and status reads plan_status back from table 415.
 * Role 3 is refused with the role_noadmin toast for completing, cancelling and re-enabling, and
 * role 22 may do all three. Completion is also refused while the plan has a waybill in transit.
 * The create form, opened only for the admin login, checks its inputs in a fixed order with one
 * toast per missing field and saves nothing here.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.ConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rules the plan jobs rest on: who may complete, cancel and re-enable a plan, and the create form's checks. */
public class PlanRulesTest extends JobTest {

    /** The plan screen on a tab, searched down to the plans whose name starts with the prefix. */
    private static TransportPlanActivity plans(String prefix, int tab, int count) {
        // The tabindex extra chooses the tab the list opens on.
        TransportPlanActivity activity = open(TransportPlanActivity.class, new Intent().putExtra("tabindex", tab));
        activity.etSearch.getEtSearch().setText(prefix);
        // Runs the search as the keyboard's search key would.
        activity.onKeyBoardClick();
        // Requires exactly count rows, each starting with the prefix, so an earlier unfiltered
        // page cannot satisfy the wait.
        waitUntil(() -> {
            if (activity.planList.size() != count) return false;
            for (int i = 0; i < count; i++) {
                if (!activity.planList.get(i).getAllString("plan_name").startsWith(prefix)) return false;
            }
            return true;
        });
        return activity;
    }

    /**
     * Matches by plan_id_pri rather than position because the test does not fix the list order. It
     * returns null when the plan is not listed.
     */
    private static View button(TransportPlanActivity activity, int planId, int id) {
        for (int i = 0; i < activity.planList.size(); i++) {
            if (activity.planList.get(i).getInteger("plan_id_pri") == planId) return rowAt(activity.mRecyclerView, i).findViewById(id);
        }
        return null;
    }

    /**
     * Reads the row afresh on each call, so waitUntil sees the status change once the request
     * lands.
     */
    private static int status(int planId) throws Exception {
        return row(415, "plan_id_pri", planId).get("plan_status").getAsInt();
    }

    /**
     * Every refused action in these tests shows this resource text.
     */
    private static String noAdmin() {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.role_noadmin);
    }

    @Test
    public void completingAPlanNeedsADispatchRoleAndNoTruckOnTheWay() throws Exception {
        loginWithRole(3); // 财务
        // The nanoTime suffix makes the names unique per run, so the prefix search finds only the
        // plans made here.
        String name = "完成规则" + System.nanoTime();
        int busy = insert(415, "plan_name", name + "在途", "group_id_ref", group(), "always_use_flag", 0, "plan_status", 1);
        // A waybill with status_id_p 1 on the busy plan; it is what should block completion.
        insert(420, "plan_id_ref", busy, "status_id_p", 1);
        int idle = insert(415, "plan_name", name + "空闲", "group_id_ref", group(), "always_use_flag", 0, "plan_status", 1);
        TransportPlanActivity activity = plans(name, 1, 2);

        // Role 3 is refused before any dialog opens.
        tap(button(activity, idle, R.id.tv_successplan_planlist));
        assertEquals(noAdmin(), ShadowToast.getTextOfLatestToast());

        // The role changes without reopening the screen, so the test relies on the role being
        // checked at tap time.
        loginWithRole(22); // 调度员
        tap(button(activity, busy, R.id.tv_successplan_planlist));
        assertEquals("当前计划有在途车辆", ShadowToast.getTextOfLatestToast());
        tap(button(activity, idle, R.id.tv_successplan_planlist));
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认完成计划吗？", ask.message);
        // Calls the dialog's listener directly with true instead of tapping its button.
        ask.listener.onConfirm(ask, true);
        waitUntil(() -> status(idle) == 2);
        // The busy plan must stay at status 1 although the idle one moved to 2.
        assertEquals(1, status(busy));
    }

    @Test
    public void cancellingAndReEnablingNeedADispatchRole() throws Exception {
        loginWithRole(3);
        String name = "启停规则" + System.nanoTime();
        int open = insert(415, "plan_name", name + "待分配", "group_id_ref", group(), "always_use_flag", 0, "plan_status", 0);
        int done = insert(415, "plan_name", name + "已完成", "group_id_ref", group(), "always_use_flag", 0, "plan_status", 2);
        TransportPlanActivity activity = plans(name, 0, 2);

        tap(button(activity, open, R.id.tv_closeplan_planlist));
        assertEquals(noAdmin(), ShadowToast.getTextOfLatestToast());
        // Both refusals carry the same text, so clearing the recorded toasts keeps the next
        // assertion from passing on the first one.
        ShadowToast.reset();
        long shown = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() > shown); // ToastUtils shows the same text again only once time has passed
        tap(button(activity, done, R.id.tv_againcar_planlist));
        assertEquals(noAdmin(), ShadowToast.getTextOfLatestToast());

        loginWithRole(22);
        tap(button(activity, open, R.id.tv_closeplan_planlist));
        ConfirmDialog cancel = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认要取消计划吗？", cancel.message);
        tap(button(activity, done, R.id.tv_againcar_planlist));
        ConfirmDialog again = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要重新启用计划吗？", again.message);
        // Both dialogs are opened before either is confirmed. The wait then checks status 0 → 3
        // for the cancelled plan and 2 → 1 for the re-enabled one.
        cancel.listener.onConfirm(cancel, true);
        again.listener.onConfirm(again, true);
        waitUntil(() -> status(open) == 3 && status(done) == 1);
    }

    @Test
    public void creatingAPlanIsForAdminsAndAsksForEachMissingInput() throws Exception {
        loginWithRole(22);
        TransportPlanActivity list = open(TransportPlanActivity.class);
        // For role 22 the toolbar's right button only toasts, and nextStarted returning null shows
        // that no form was started.
        tap(list.commonToolbar.getBtnRight());
        assertEquals(noAdmin(), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(list));

        loginAsAdmin();
        tap(list.commonToolbar.getBtnRight());
        CreatPlanActivity form = open(CreatPlanActivity.class, nextStarted(list));
        String tag = "规则" + System.nanoTime();
        tap(form.tvNext);
        // The first missing input reported is the sending address.
        waitUntil(() -> "请选择发货地址".equals(ShadowToast.getTextOfLatestToast()));
        // Loader and unloader rows for the company, named with the tag, so pickAddress can find
        // them by name in its lists.
        insert(418, "loader_name", tag, "loader_tel", "13900000031", "load_county_id", 330106, "load_address", "文三路7号", "load_group_id", group(), "load_always_flag", 1);
        insert(419, "unloader_name", tag, "unloader_tel", "13900000032", "unload_county_id", 320102, "unload_address", "中山路8号", "unload_group_id", group(), "unload_always_flag", 1);
        CreatPlanActivityTest.pickAddress(form, form.findViewById(R.id.tv_send_openaddress), true, 418, "loader_name", tag);
        CreatPlanActivityTest.pickAddress(form, form.findViewById(R.id.tv_end_openaddress), false, 419, "unloader_name", tag);
        // Lets the picked addresses apply on the main looper before the next tap reads them.
        ShadowLooper.idleMainLooper();
        tap(form.tvNext);
        waitUntil(() -> "请选择货物类型".equals(ShadowToast.getTextOfLatestToast()));

        // the goods type dialog will not close on a type without a goods name
        tap(form.findViewById(R.id.rl_goodtype_plan));
        android.app.Dialog types = form.goodsTypeDialog.dialog;
        android.support.v7.widget.RecyclerView tiles = types.findViewById(R.id.bottom_list_id);
        // The type tiles load after the dialog opens, so the first tile is tapped only once one
        // exists.
        waitUntil(() -> tiles.getAdapter().getItemCount() > 0);
        tap(rowAt(tiles, 0).findViewById(R.id.cb_dialog_item));
        tap(types.findViewById(R.id.tv_sure));
        assertEquals("请输入货品名称", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) types.findViewById(R.id.et_goodname_type)).setText(tag);
        tap(types.findViewById(R.id.tv_sure));
        tap(form.tvNext);
        waitUntil(() -> "请输入重量".equals(ShadowToast.getTextOfLatestToast()));

        // a loss rule by amount needs its amount
        form.etWeightPlan.setText("40");
        form.mEtDriverPrice.setText("120");
        // radio_losevalue1 chooses the loss-by-amount rule, which makes 亏吨合理货差 (allowed loss
        // difference) required.
        form.mRgLoseValue.check(R.id.radio_losevalue1);
        tap(form.tvNext);
        waitUntil(() -> "请输入亏吨合理货差".equals(ShadowToast.getTextOfLatestToast()));
        form.mEtLoseDifferAmount.setText("0.5");
        form.mEtLoseGoodPrice.setText("300");
        form.mEtRiseDifferAmount.setText("0.3");
        form.mEtRiseGoodPrice.setText("200");
        form.mEtRiseTakeWeight.setText("1");
        form.mEtTakeCardMoney.setText("500");
        form.mEtAppendPrice.setText("20");
        tap(form.tvNext);
        // Plan name is the last check reached, after all the other fields are filled.
        waitUntil(() -> "请输入计划名称".equals(ShadowToast.getTextOfLatestToast()));
        // No plan row carries the tag as goods name, so none of the refused taps saved a plan.
        assertNull(row(415, "plan_goods_name", tag));
    }
}
