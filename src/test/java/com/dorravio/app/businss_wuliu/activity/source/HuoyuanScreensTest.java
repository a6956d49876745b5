/*
 * Covers the goods-source screens: publishing from the list, editing and deleting an existing row,
 * and the form's field-by-field validation. Tests fill PublicHuoyuanActivity through its fields
 * and the Pickers helpers and tap its submit button. They then wait for the server row, found by
 * GOODS_NAME, and for the confirm dialog that reports the outcome. Of the private helpers, listed
 * and row read the list activity's items, and confirmMessage picks the last confirm dialog out of
 * all the dialogs shown.
 */
package com.dorravio.app.businss_wuliu.activity.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.Pickers;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class HuoyuanScreensTest extends JobTest {

    /**
     * Scans the loaded data rather than views, so it turns true as soon as items arrive, even
     * before layout; an empty list gives false.
     */
    private static boolean listed(HuoyuanListActivity list, String goods) {
        for (int i = 0; i < list.items.size(); i++) {
            if (goods.equals(list.items.get(i).getAllString("GOODS_NAME"))) return true;
        }
        return false;
    }

    /** The list row of the goods, laid out as on screen. */
    private static View row(HuoyuanListActivity list, String goods) {
        RecyclerView rv = list.mRecyclerView;
        // A RecyclerView creates view holders only for what fits after measure and layout, so this
        // fixed 1080 by 19200 size must be done first; a row laid out beyond that height would
        // have no holder and would throw here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(19200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 19200);
        for (int i = 0; i < list.items.size(); i++) {
            // This relies on adapter positions matching indexes in items, with no extra header
            // rows in between.
            if (goods.equals(list.items.get(i).getAllString("GOODS_NAME"))) return rv.findViewHolderForAdapterPosition(i).itemView;
        }
        return null;
    }

    /** The message of the last confirm dialog shown (a loading dialog may have opened since). */
    private static String confirmMessage() {
        // The last ConfirmDialog in the shown list wins, so a later loading dialog does not hide
        // it; the result is null if none was shown.
        String message = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog) message = ((ConfirmDialog) d).message;
        }
        return message;
    }

    @Test
    public void publishingGoodsFromTheGoodsList() throws Exception {
        loginAsAdmin();
        // The nanoTime suffix makes the goods name unique, since it is the key for both the server
        // row and the list item.
        String goods = "O21煤" + System.nanoTime();
        HuoyuanListActivity list = open(HuoyuanListActivity.class);
        tap(list.toobar.getBtnRight());
        PublicHuoyuanActivity form = open(PublicHuoyuanActivity.class, nextStarted(list));
        // Car types load asynchronously, and the car-type picker used below needs them.
        waitUntil(() -> !form.carTypeNames.isEmpty());

        // Each address view opens an area picker, and firstArea takes the first entry; the chosen
        // county id ends up in the view's tag, which START_COUNTY_ID must match.
        tap(form.mTvLoadAddress);
        Pickers.firstArea();
        tap(form.mTvUnLoadAddress);
        Pickers.firstArea();
        form.mEtLoadDetail.setText("文三路1号");
        form.mEtUnLoadDetail.setText("中山路2号");
        form.mEtPeoPleName.setText("王五");
        form.mEtPhoneNum.setText("13900000021");
        form.mEtGoodsName.setText(goods);
        form.mEtGoodsType.setText("煤炭");
        tap(form.mTvCarType);
        Pickers.listItem("平板车");
        form.mEtCarlong.setText("13");
        form.mEtCarWeight.setText("30");
        tap(form.mLongTime);
        Pickers.confirmDate();
        form.mEtMoney.setText("1500");
        // Picking a picture starts an upload, and imageUrl is set only when it returns; submitting
        // without it gives the upload-failed toast seen in the validation test.
        tap(form.mIvPicture);
        Pickers.albumPicture(form);
        waitUntil(() -> !form.imageUrl.isEmpty());
        ShadowLooper.idleMainLooper();
        tap(form.mButSure);

        // The wait watches the server row, so it passes once the request has reached the server,
        // whatever the screen shows.
        waitUntil(() -> row(31, "GOODS_NAME", goods) != null);
        JsonObject row = row(31, "GOODS_NAME", goods);
        assertEquals(form.mTvLoadAddress.getTag().toString(), row.get("START_COUNTY_ID").getAsString());
        assertEquals("平板车", row.get("CAR_TYPE").getAsString());
        assertEquals(30.0, row.get("GOODS_WEIGHT").getAsDouble(), 0.001);
        assertEquals(1500.0, row.get("GOODS_PRICE").getAsDouble(), 0.001);
        // The date picker gives only a day, and the stored END_TIME is that day at 23:59:59.
        assertEquals(form.mLongTime.getText() + " 23:59:59", row.get("END_TIME").getAsString());
        assertEquals(form.imageUrl, row.get("GOODS_IMAGE").getAsString());
        waitUntil(() -> "货源发布成功".equals(confirmMessage()));
        // the list hears of it and shows the new goods
        waitUntil(() -> listed(list, goods));
    }

    @Test
    public void editingAndDeletingGoodsFromTheList() throws Exception {
        loginAsAdmin();
        String goods = "O21钢" + System.nanoTime();
        // The row is seeded directly, with DELETE_FLAG 1, a fixed START_COUNTY_ID that the form
        // must render as the three-part address text checked below, and weight 20.
        insert(31, "GOODS_GROUP_ID", group(), "GOODS_NAME", goods, "GOODS_TYPE", "钢材", "START_COUNTY_ID", 330106, "START_ADDRESS", "文三路3号",
                "DESC_COUNTY_ID", 320102, "DEST_ADDRESS", "中山路4号", "GOODS_CONTACTS", "赵六", "GOODS_TEL", "13900000022", "CAR_TYPE", "厢式货车",
                "CAR_LENGTH", "13", "GOODS_WEIGHT", 20, "GOODS_PRICE", 800, "END_TIME", "2099-12-31 23:59:59", "CREATE_TIME", "2024-01-01 08:00:00",
                "GOODS_IMAGE", "upload/33/goods.png", "DELETE_FLAG", 1);
        HuoyuanListActivity list = open(HuoyuanListActivity.class);
        waitUntil(() -> listed(list, goods));

        tap(row(list, goods));
        PublicHuoyuanActivity form = open(PublicHuoyuanActivity.class, nextStarted(list));
        // Opening an existing row puts the form in edit mode, where the button text changes and
        // the weight shows two decimals (20 becomes 20.00).
        assertEquals("浙江省 杭州市 西湖区", form.mTvLoadAddress.getText().toString());
        assertEquals("保存并修改", form.mButSure.getText().toString());
        assertEquals("20.00", form.mEtCarWeight.getText().toString());
        form.mEtCarWeight.setText("25");
        ShadowLooper.idleMainLooper();
        tap(form.mButSure);
        // The server row is polled until GOODS_WEIGHT reads 25.0, the value just typed.
        waitUntil(() -> row(31, "GOODS_NAME", goods).get("GOODS_WEIGHT").getAsDouble() == 25.0);
        waitUntil(() -> "货源修改成功".equals(confirmMessage()));

        // The row view is looked up again because the list reloaded after the edit; its delete
        // button first asks for confirmation.
        tap(row(list, goods).findViewById(R.id.tv_butdelete_huoyuan));
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除货源吗？", ask.message);
        // Calling the dialog's listener directly confirms without locating its button.
        ask.listener.onConfirm(ask, true);
        // Deleting keeps the row and changes DELETE_FLAG from the seeded 1 to 0.
        waitUntil(() -> row(31, "GOODS_NAME", goods).get("DELETE_FLAG").getAsInt() == 0);
        waitUntil(() -> "货源删除成功".equals(confirmMessage()));
    }

    @Test
    public void publishingAsksForEachMissingFieldInTurn() throws Exception {
        loginAsAdmin();
        PublicHuoyuanActivity form = open(PublicHuoyuanActivity.class);
        // Each submit shows the toast for the first field still missing, so fields are filled in
        // the order the form checks them.
        tap(form.mButSure);
        assertEquals("请选择装货地址", ShadowToast.getTextOfLatestToast());
        tap(form.mTvLoadAddress);
        Pickers.firstArea();
        tap(form.mTvUnLoadAddress);
        Pickers.firstArea();
        // Both addresses are chosen but their details are empty, so the next message concerns the
        // load detail.
        tap(form.mButSure);
        assertEquals("请填写装货详细地址", ShadowToast.getTextOfLatestToast());
        form.mEtLoadDetail.setText("文三路1号");
        form.mEtUnLoadDetail.setText("中山路2号");
        form.mEtPeoPleName.setText("王五");
        form.mEtPhoneNum.setText("13900000023");
        tap(form.mButSure);
        assertEquals("请输入货物名称", ShadowToast.getTextOfLatestToast());
        form.mEtGoodsName.setText("石子");
        form.mEtGoodsType.setText("建材");
        tap(form.mButSure);
        assertEquals("请选择车型需求", ShadowToast.getTextOfLatestToast());
        // Car types arrive asynchronously, so the wait has to come before the picker opens.
        waitUntil(() -> !form.carTypeNames.isEmpty());
        tap(form.mTvCarType);
        Pickers.listItem("高栏车");
        form.mEtCarlong.setText("13");
        form.mEtCarWeight.setText("30");
        tap(form.mButSure);
        assertEquals("请选择有效时间", ShadowToast.getTextOfLatestToast());
        tap(form.mLongTime);
        Pickers.confirmDate();
        tap(form.mButSure);
        // No picture was chosen, so the last check fails on the image, and assertNull shows no row
        // named 石子 reached the server.
        assertEquals("图片上传失败，请重新上传", ShadowToast.getTextOfLatestToast());
        assertNull(row(31, "GOODS_NAME", "石子"));
    }
}
