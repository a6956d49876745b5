/*
 * Exercises the traffic-violation query two ways: picking a company car from
 * CarViolateListActivity and typing a car into CarViolateActivity. Both end in
 * ResultViollateActivity, opened with the Intent the earlier screen started, whose labels show the
 * count, total points and total fines of what was found.
 */
package com.dorravio.app.businss_wuliu.activity.traffic_query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ViolationQueryTest extends JobTest {

    @Test
    public void aCompanyCarsViolationsAreCountedAndListed() throws Exception {
        loginAsAdmin();
        String plate = plate();
        // The VIN and engine codes are built from the plate after its first two characters, so
        // each seeded car gets its own.
        insert(284, "GROUP_ID", group(), "DELETE_FLAG", 1, "CAR_CODE", plate, "CAR_VIN", "VIN" + plate.substring(2),
                "CAR_ENGINE_CODE", "EN" + plate.substring(2), "CREATE_TIME", "2999-12-31 23:59:59");
        // Two violations for this plate: points 6 + 0 give the 6 shown and fines 200 + 150 give
        // the 350 shown on the result screen.
        insert(9003, "vclN", plate, "time", "2024-05-01 10:00:00", "location", "沪杭高速K12", "reason", "超速", "fines", 200, "penaltyPoint", 6);
        insert(9003, "vclN", plate, "time", "2024-05-03 09:00:00", "location", "文一路", "reason", "违停", "fines", 150, "penaltyPoint", 0);
        CarViolateListActivity activity = open(CarViolateListActivity.class);
        final View[] item = new View[1];
        // The list is polled until a row's plate text matches, with item[0] carrying that row out
        // of the lambda.
        waitUntil(() -> (item[0] = rowWith(activity.mRecyclerView, R.id.tv_carcood_list, plate)) != null);

        tap(item[0]);

        ResultViollateActivity result = open(ResultViollateActivity.class, nextStarted(activity));
        // The count is awaited because violations load only after the screen opens.
        waitUntil(() -> "2".equals(result.mViolateNum.getText().toString()));
        assertEquals(plate, result.mTvCarCood.getText().toString());
        assertEquals("6", result.mTvKouFen.getText().toString());
        assertEquals("350", result.mFineMoney.getText().toString());
        assertNotNull(rowWith(result.mRecyclerView, R.id.tv_cause_reuslt, "超速"));
        assertNotNull(rowWith(result.mRecyclerView, R.id.tv_cause_reuslt, "违停"));
    }

    @Test
    public void aTypedCarNeedsPlateEngineAndFrameNumbers() throws Exception {
        loginAsAdmin();
        CarViolateActivity activity = open(CarViolateActivity.class);
        // The query button checks plate, then engine number, then frame number, with one toast per
        // click; idling between clicks lets the click debounce end.
        tap(activity.findViewById(R.id.btn_chexun));
        assertEquals("请输入车牌号！", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        activity.mEtCarCood.setText("浙J12345");
        activity.findViewById(R.id.btn_chexun).performClick();
        assertEquals("请输入发动机号！", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        activity.mEtFaDongJiNum.setText("EN123");
        activity.findViewById(R.id.btn_chexun).performClick();
        assertEquals("请输入车架号！", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        activity.mEtCarJiaNum.setText("VIN123");
        activity.findViewById(R.id.btn_chexun).performClick();

        // The query travels to the result screen as JSON in the requestmap extra, and a typed car
        // is sent with carType 01 together with the entered VIN and engine code.
        Intent next = nextStarted(activity);
        String query = next.getStringExtra("requestmap");
        assertTrue(query, query.contains("\"carType\":\"01\"") && query.contains("\"vin\":\"VIN123\"") && query.contains("\"engine\":\"EN123\""));
        ResultViollateActivity result = open(ResultViollateActivity.class, next);
        // No violations are seeded for this plate, so the count settles at 0.
        waitUntil(() -> "0".equals(result.mViolateNum.getText().toString()));
        assertEquals("浙J12345", result.mTvCarCood.getText().toString());
    }
}
