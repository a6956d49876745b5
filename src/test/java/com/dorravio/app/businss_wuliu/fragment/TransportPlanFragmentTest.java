package com.dorravio.app.businss_wuliu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TransportPlanFragmentTest extends JobTest {

    /** The plan tab of the main screen, loaded, with the newest plan in its first row. */
    private static TransportPlanFragment planTab() {
        MainActivity main = open(MainActivity.class);
        tap(((RadioButton) main.findViewById(R.id.rb_plan_main)));
        TransportPlanFragment[] tab = new TransportPlanFragment[1];
        waitUntil(() -> (tab[0] = (TransportPlanFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_1")) != null
                && tab[0].planList != null && !tab[0].planList.isEmpty() && !tab[0].mTvFreeNum.getText().toString().isEmpty());
        return tab[0];
    }

    private static View rowButton(TransportPlanFragment tab, int id) {
        RecyclerView list = tab.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static String status(int planId) throws Exception {
        for (JsonElement e : serverRows(415)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("plan_id_pri").getAsInt() == planId) return row.get("plan_status").getAsString();
        }
        return null;
    }

    @Test
    public void cancellingAnOpenPlanFromThePlanTab() throws Exception {
        loginAsAdmin();
        String name = "O1取消" + System.nanoTime();
        int id = insert(415, "plan_name", name, "group_id_ref", group(), "always_use_flag", 0, "plan_status", 0, "goods_weight", 40, "use_weight", 30);
        insert(284, "CAR_CODE", "浙A" + (System.nanoTime() % 100000), "GROUP_ID", group(), "TRUCK_STATUS", 2);
        TransportPlanFragment tab = planTab();

        assertEquals(name, tab.planList.get(0).getAllString("plan_name"));
        int free = 0;
        for (JsonElement e : serverRows(284)) {
            JsonObject car = e.getAsJsonObject();
            if (car.get("GROUP_ID").getAsInt() == group() && car.get("DELETE_FLAG").getAsInt() == 1 && car.get("TRUCK_STATUS").getAsInt() == 2) free++;
        }
        assertEquals(String.valueOf(free), tab.mTvFreeNum.getText().toString());

        tap(rowButton(tab, R.id.tv_closeplan_planlist));
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认要取消计划吗？", dialog.message);
        dialog.listener.onConfirm(dialog, true);
        waitUntil(() -> "3".equals(status(id)));
    }
}
