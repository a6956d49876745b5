/*
 * Reports a problem on an in-transit waybill from its all-waybills row. The row's button opens the
 * report screen showing the plate. Confirming with no reason chosen only shows a toast. After 车辆故障
 * (vehicle fault) is picked and confirmed, a message dialog reports success. The waybill row must
 * then hold status 5 and that reason as cancel_desc.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.MessageDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UnusualUpdataActivityTest extends JobTest {

    @Test
    public void reportingAWaybillFromTheListCancelsItWithTheChosenReason() throws Exception {
        loginAsAdmin();
        String plate = plate();
        JsonObject order = Waybills.make(plate, "冯二");
        String num = order.get("plan_order_num").getAsString();
        View item = Waybills.listRow(plate);
        tap(item.findViewById(R.id.tv_unusualupdata_orderlist));
        // The row's context is the list activity, which is the one that started the report screen.
        Intent next = nextStarted((Activity) item.getContext());
        assertEquals(UnusualUpdataActivity.class.getName(), next.getComponent().getClassName());
        UnusualUpdataActivity activity = open(UnusualUpdataActivity.class, next);
        assertEquals(plate, activity.mTvCarCood.getText().toString());

        // no reason chosen: nothing is sent
        tap(activity.mButOk);
        // The confirm dialog opens even without a reason; the reason is checked only after
        // confirming.
        tapInDialog("确定");
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());

        tap(activity.mTvCloseMessage);
        // Picks the reason by its visible text inside the reason dialog's window.
        tapText(activity.cancelReasonDialog.dialog.getWindow().getDecorView(), "车辆故障");
        tap(activity.mButOk);
        // This confirm sends the cancellation request.
        tapInDialog("确定");

        // the list behind refreshes at once, so its loading dialog may come after the message
        waitUntil(() -> shown(MessageDialog.class) != null);
        assertEquals("运单取消成功！", shown(MessageDialog.class).message);
        JsonObject row = Waybills.order(num);
        // Status 5 is the same value the unusual-list test sets for a cancelled waybill.
        assertEquals(5, row.get("status_id_pri").getAsInt());
        assertEquals("车辆故障", row.get("cancel_desc").getAsString());
    }
}
