/*
 * Exercises four lookup and sign-up screens after an admin login: vehicle licence data, the road
 * transport permit, a car's last position on a map, and opening an electronic card. Each test
 * seeds its own car row under a fresh plate from plate(), so runs do not collide. It then fills
 * the form, taps the query button, waits for the next started intent and opens the result activity
 * with it. Results are checked through view texts, map markers, toasts, dialogs and rows read back
 * from the server.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PersonServicesTest extends JobTest {

    @Test
    public void licenceLookupShowsTheCarsData() throws Exception {
        loginAsAdmin();
        String plate = plate();
        // The VIN is built from the plate without its first two characters, which gives the result
        // screen a value unique to this run.
        insert(284, "GROUP_ID", group(), "CAR_CODE", plate, "BRAND_NAME", "解放", "CAR_VIN", "LVIN" + plate.substring(2));
        CarRealActivity activity = open(CarRealActivity.class);
        activity.mEtCarCood.setText(plate);
        tap(activity.findViewById(R.id.query_button));

        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        CarRealResultActivity result = open(CarRealResultActivity.class, next[0]);
        assertTrue(result.tvCheliangpinpai.getText().toString().contains("解放"));
        assertTrue(result.tvCheliangshibiedaima.getText().toString().contains("LVIN" + plate.substring(2)));

        // a seeded car: the licence data the stand-in holds for it
        activity.mEtCarCood.setText("浙A10001");
        tap(activity.findViewById(R.id.query_button));
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        // texts collects the result screen's view texts into one string, and each expected value
        // must appear with a bar on both sides, so it has to match a whole text and not part of a
        // longer one.
        String shown = texts(open(CarRealResultActivity.class, next[0]).getWindow().getDecorView());
        for (String value : new String[]{"浙江省杭州市", "杭州示例物流有限公司", "张经理", "13800000000", "CA1250P66K2L5T3E5",
                "杭州示例车联网服务有限公司", "0571-88881234", "25000", "14800", "11980", "2550", "3950", "9600", "2450", "800"}) {
            // The failure message includes the whole collected text, so a failing run shows what
            // was actually on screen.
            assertTrue(value + " in " + shown, shown.contains("|" + value + "|"));
        }
    }

    @Test
    public void transportPermitLookupShowsThePermitNumberOrItsAbsence() throws Exception {
        loginAsAdmin();
        String plate = plate();
        insert(284, "GROUP_ID", group(), "CAR_CODE", plate, "ROAD_TRANSPORT_NO", "330100" + plate.substring(2));
        TransportRealActivity activity = open(TransportRealActivity.class);
        // With the plate field empty, the tap only shows the missing-plate toast and no query
        // starts.
        tap(activity.findViewById(R.id.query_button));
        assertEquals("请输入车牌号！", ShadowToast.getTextOfLatestToast());

        activity.mEtCarCood.setText(plate);
        activity.findViewById(R.id.query_button).performClick();
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        TransportRealResultActivity result = open(TransportRealResultActivity.class, next[0]);
        assertEquals("查询成功", result.tvTitleresult.getText().toString());
        assertEquals("经营许可证号：330100" + plate.substring(2), result.tvJingyingnumResult.getText().toString());

        // a plate the platform does not know
        activity.mEtCarCood.setText(plate());
        activity.findViewById(R.id.query_button).performClick();
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        result = open(TransportRealResultActivity.class, next[0]);
        assertEquals("查询失败", result.tvTitleresult.getText().toString());
        assertEquals("经营许可证号：无", result.tvJingyingnumResult.getText().toString());
    }

    @Test
    public void carLocationShowsTheLastPositionOnTheMap() throws Exception {
        loginAsAdmin();
        String plate = plate();
        insert(284, "GROUP_ID", group(), "CAR_CODE", plate, "CAR_VIN", "VIN" + plate.substring(2), "CAR_LAT", 30.5,
                "CAR_LON", 120.5, "CAR_ADDRESS", "杭州市余杭区测试路1号", "CAR_LOCATION_TIME", "2024-05-01 10:00:00");
        CarLocationActivity activity = open(CarLocationActivity.class);
        activity.mEtCarCood.setText(plate);
        tap(activity.findViewById(R.id.query_button));
        // A plate alone is refused; the frame-number field is also required.
        assertEquals("请输入车架号！", ShadowToast.getTextOfLatestToast());
        // Idling the main looper drains UI work left by the refused tap before the next field is
        // filled.
        ShadowLooper.idleMainLooper();

        activity.mCarRealNum.setText("VIN" + plate.substring(2));
        activity.findViewById(R.id.query_button).performClick();
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        CarLocationMapActivity map = open(CarLocationMapActivity.class, next[0]);
        assertEquals(plate, map.tvCarcode.getText().toString());
        assertEquals("杭州市余杭区测试路1号", map.tvAddress.getText().toString());
        // The bounds reach 0.1 degree on each side of the seeded 30.5, 120.5 position, so exactly
        // one marker inside them means the car was drawn at its stored coordinates.
        LatLngBounds around = new LatLngBounds.Builder().include(new LatLng(30.4, 120.4)).include(new LatLng(30.6, 120.6)).build();
        assertEquals(1, map.baiduMap.getMarkersInRect(around).size());

        tap(activity.findViewById(R.id.rb_coodyellow)); // the car's plate is blue
        tap(activity.findViewById(R.id.query_button));
        // Plate colour is part of the match, so yellow combined with this car's plate and VIN
        // finds nothing, and no screen opens.
        waitUntil(() -> "没有找到该车辆，请核对车牌号、车架号和车牌颜色".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void electronicCardIsOpenedWithTheSmsCode() throws Exception {
        loginAsAdmin();
        String tel = tel();
        String plate = plate();
        OpenCardActivity activity = open(OpenCardActivity.class);
        activity.etPhonenumOpencard.setText(tel);
        tap(activity.tvSendCode);
        // The code is awaited on the server side for this phone, because the countdown text is not
        // checked here.
        waitUntil(() -> !smsCode(tel).isEmpty());
        ShadowLooper.idleMainLooper();
        // A three-character value in etSelfPhone is refused with the six-digit-code toast before
        // any request is made.
        activity.etSelfPhone.setText("123");
        activity.etCarnumOpencard.setText(plate);
        activity.etUserOpencard.setText("王师傅");
        tap(activity.butOpencardOk);
        assertEquals("请输入六位验证码", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        activity.etSelfPhone.setText(smsCode(tel));
        activity.butOpencardOk.performClick();

        // Success is a shown ConfirmDialog, matched by its simple class name; after it appears, a
        // server row must exist for this phone and plate.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.getClass().getSimpleName().equals("ConfirmDialog");
        });
        assertTrue(count(serverRows(33), "CUSTOM_MOBILE", tel, "CAR_CODE", plate) > 0);
    }
}
