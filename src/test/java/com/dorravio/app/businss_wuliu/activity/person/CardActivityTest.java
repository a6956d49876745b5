/*
 * Binds a freshly made card to a freshly made vehicle through the card screen and then checks the
 * result on the server rows. The car's info goes in as the "carBean" extra, and the card list must
 * show the new code before it can be picked.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.motorcade.FleetJobTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CardActivityTest extends FleetJobTest {

    /** the company's free cards are listed; choosing one and giving its password binds it to the vehicle, both ways. */
    @Test
    public void bindACardToTheVehicle() throws Exception {
        loginAsAdmin();
        String plate = unique("浙N");
        JsonObject car = makeCar(plate);
        // The prefix "77" is followed by the last 14 digits of nanoTime, with no padding, so each
        // run gets a new code. For example, nanoTime 123456789012345678 gives 7756789012345678.
        String code = "77" + System.nanoTime() % 100000000000000L;
        JsonObject card = makeCard(code, 0, "");
        CardActivity screen = open(CardActivity.class, new Intent(RuntimeEnvironment.getApplication(), CardActivity.class)
                .putExtra("carBean", carInfo(car)));
        waitUntil(() -> item(screen.recyclerCardManage, code) != null);

        item(screen.recyclerCardManage, code).performClick();
        tap(screen.tvBindCard);
        EditText password = dialogView().findViewById(R.id.et_bind_card_pwd_id);
        password.setText("654321");
        tap(dialogView().findViewById(R.id.positiveButton));
        // The wrong password has to be refused with the not-found-or-wrong-password toast before
        // the accepted one is tried.
        waitUntil(() -> "卡片不存在或密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        tap(screen.tvBindCard);
        password = dialogView().findViewById(R.id.et_bind_card_pwd_id);
        password.setText("123456");
        tap(dialogView().findViewById(R.id.positiveButton));

        // The test waits for both sides of the bind. The card's row must point at the car's
        // MANAGER_ID, and the car's row must hold the card's CARD_ID.
        waitUntil(() -> cell(car, "MANAGER_ID").equals(cell(row(52, "CARD_CODE", code), "CARD_BIND_CAR_ID"))
                && cell(card, "CARD_ID").equals(cell(row(284, "CAR_CODE", plate), "BINDING_CARD_ID")));
        assertEquals(plate, cell(row(52, "CARD_CODE", code), "CARD_BIND_CAR"));
        assertEquals(code, cell(row(284, "CAR_CODE", plate), "BINDING_CARD_CODE"));
    }
}
