/*
 * Tests one vehicle's card list. A card bound to a new car is listed, and unbinding it needs a
 * selected card and a six-digit password. After that the card's row under 52 reads
 * CARD_BIND_CAR_ID "0" and the item leaves the list. The top-right icon then opens CardActivity.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.person.CardActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BindCardActivityTest extends FleetJobTest {

    /** the vehicle's cards are listed; choosing one and giving its password unbinds it; the add button opens the card picker. */
    @Test
    public void unbindACardFromTheVehicle() throws Exception {
        loginAsAdmin();
        String plate = unique("浙M");
        JsonObject car = makeCar(plate);
        // "66" plus nanoTime modulo 10^14 gives at most 16 digits, which varies from run to run so
        // the card can be found by its code.
        String code = "66" + System.nanoTime() % 100000000000000L;
        // Binds the card to the car through its MANAGER_ID and plate before the screen opens with
        // the car's info.
        makeCard(code, Integer.parseInt(cell(car, "MANAGER_ID")), plate);
        BindCardActivity screen = open(BindCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindCardActivity.class)
                .putExtra("carBean", carInfo(car)));
        waitUntil(() -> item(screen.recyclerCardManage, code) != null);

        tap(screen.tvUncardId);
        assertEquals("请选择需要解绑的卡片", ShadowToast.getTextOfLatestToast());
        tap(item(screen.recyclerCardManage, code));
        tap(screen.tvUncardId);
        EditText password = dialogView().findViewById(R.id.et_bind_card_pwd_id);
        password.setText("12345");
        dialogView().findViewById(R.id.positiveButton).performClick();
        // Five digits are refused with a toast, and the dialog stays in use for the six-digit
        // retry.
        assertEquals("密码必须是六位，请重新输入", ShadowToast.getTextOfLatestToast());
        password.setText("123456");
        dialogView().findViewById(R.id.positiveButton).performClick();
        // Waits for the server row first and then for the list to refresh.
        waitUntil(() -> "0".equals(cell(row(52, "CARD_CODE", code), "CARD_BIND_CAR_ID")));
        waitUntil(() -> item(screen.recyclerCardManage, code) == null);

        tap(screen.ivRightmoneyMainf);
        Intent add = nextStarted(screen);
        assertEquals(CardActivity.class.getName(), add.getComponent().getClassName());
    }
}
