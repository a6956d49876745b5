/*
 * Checks today's dispatching-plan list: the count of plans in dispatch and, for a plan of this
 * company, its number, remaining weight and waybill counts.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.util.DateUtils;

import java.io.IOException;

import org.junit.Test;

public class DataPlanListActivityTest extends JobTest {

    @Test
    public void todaysDispatchingPlansShowTheirCountsAndWaybills() throws IOException {
        loginAsAdmin();
        String planNum = "P" + System.currentTimeMillis();
        int planId = insert(415, "group_id_ref", group(), "plan_num", planNum, "plan_name", "今日计划", "plan_status", 1,
                "goods_weight", 50, "goods_unit", "吨");
        // One 20 吨 waybill, created now in status 1, is linked to the plan.
        insert(420, "plan_id_ref", planId, "goods_weight", 20, "status_id_pri", 1,
                "create_time", DateUtils.currentDateTime());
        // This plan belongs to another company and must stay out of both the count and the list.
        insert(415, "group_id_ref", 2, "plan_num", "P2" + planNum, "plan_name", "他司计划", "plan_status", 1); // another company's

        DataPlanListActivity activity = open(DataPlanListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcy_transportlist);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("派车中计划：1", text(activity.findViewById(R.id.tv_allorderNum_dataplan)));
        View row = laidOut(list).getChildAt(0);
        assertEquals("计划单号：" + planNum, text(row.findViewById(R.id.tv_plannum_transplan)));
        // Remaining weight is the plan's 50 吨 less its waybill's 20 吨, giving 30, shown with two
        // decimals and the plan's unit.
        assertEquals("剩余货量：30.00吨", text(row.findViewById(R.id.tv_surplusweight_transplan)));
        // The plan's single waybill gives 1 here and 0 in the other count.
        assertEquals("1", text(row.findViewById(R.id.tv_datacar_transplan)));
        assertEquals("0", text(row.findViewById(R.id.tv_allaccount_transplan)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
