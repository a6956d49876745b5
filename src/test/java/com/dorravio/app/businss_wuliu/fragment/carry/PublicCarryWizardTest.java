/*
 * Drives PublicCarryActivity's four-page ViewPager wizard. Each page's fragment is taken from the
 * fragment manager, filled through its fields, and advanced with its own next button, while step()
 * reads the pager index to prove where the wizard stands. After each page change, idleMainLooper
 * runs pending main-looper work before the next fragment is looked up. The happy path ends by
 * polling for the saved row and the success dialog. The other test taps next on incomplete pages
 * and checks the toast, the unchanged step, and that no row was saved.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.Pickers;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.carry.PublicCarryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The four-step carriage wizard (PublicCarryActivity) with its goods, loading, unloading and freight pages. */
public class PublicCarryWizardTest extends JobTest {

    /**
     * Returns the first fragment of the given type whose view exists, or null; a page whose view
     * has not been created yet is skipped, which is why callers idle the looper before calling
     * this.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(PublicCarryActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return (T) f;
        }
        return null;
    }

    /**
     * The pager's current index: 0 for goods, 1 for loading, 2 for unloading and 3 for freight.
     */
    private static int step(PublicCarryActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.vp_publiccarry)).getCurrentItem();
    }

    /**
     * Fills every goods field except the photo, so the validation test can still reach the photo
     * prompt after calling it.
     */
    private static void fillGoods(PubGoodsMessageFragment goods, String name) throws Exception {
        goods.etGoodsnameGoodsmessage.setText(name);
        goods.etGoodsweightGoodsmessage.setText("28");
        // The car types load after the page opens; opening the picker before they arrive would
        // leave 冷藏车 with nothing to match.
        waitUntil(() -> !goods.carTypeNames.isEmpty());
        tap(goods.tvCartypeGoodsmessage);
        Pickers.listItem("冷藏车");
        goods.etCarlongGoodsmessage.setText("9");
        goods.etCompanyGoodsmessage.setText("杭州委托公司");
        goods.etPhonenumGoodsmessage.setText("13900000024");
        goods.etPutcompanyGoodsmessage.setText("南京收货公司");
    }

    /**
     * Fails if the field refuses focus or if granting it takes 5000 ms or more of wall-clock time;
     * for example, a call that blocks for 6 s on the area lookup fails.
     */
    private static void assertFocusTakenPromptly(android.view.View field) {
        long before = System.currentTimeMillis();
        assertTrue(field.requestFocus());
        assertTrue(System.currentTimeMillis() - before < 5000);
    }

    @Test
    public void publishingACarriageThroughTheFourSteps() throws Exception {
        loginAsAdmin();
        String name = "O24冻品" + System.nanoTime();
        PublicCarryActivity activity = open(PublicCarryActivity.class);

        PubGoodsMessageFragment goods = page(activity, PubGoodsMessageFragment.class);
        fillGoods(goods, name);
        tap(activity.findViewById(R.id.iv_camera));
        Pickers.albumPicture(activity);
        // The photo is uploaded after it is picked, so the test waits until the fragment holds its
        // URL; the saved row must carry that same URL.
        waitUntil(() -> !goods.photoUrl.isEmpty());
        tap(goods.tvNext);
        assertEquals(1, step(activity));
        // Advancing also checks the loading step's radio button, keeping the step bar in line with
        // the pager.
        assertEquals(true, ((RadioButton) activity.findViewById(R.id.rb_sendmessage_public)).isChecked());

        ShadowLooper.idleMainLooper();
        PubSendMessageFragment send = page(activity, PubSendMessageFragment.class);
        tap(send.tvSendaddressSendmessage);
        Pickers.firstArea();
        // The picked area's county id is kept in the view's tag and read now, so it can be
        // compared with the saved loading_county_id.
        Object loadCounty = send.tvSendaddressSendmessage.getTag();
        assertFocusTakenPromptly(send.etEditaddressSendmessage); // the address lookup does not hold up the screen
        send.etEditaddressSendmessage.setText("文三路5号");
        send.etSendpeopleSendmessage.setText("钱七");
        send.etPeoplenumSendmessage.setText("13900000025");
        tap(send.tvTimeSendsmessage);
        Pickers.confirmDate();
        tap(send.tvNext);
        assertEquals(2, step(activity));

        ShadowLooper.idleMainLooper();
        PubIncomMessageFragment income = page(activity, PubIncomMessageFragment.class);
        tap(income.tvIncomaddressIncommessage);
        Pickers.firstArea();
        assertFocusTakenPromptly(income.etEditaddressIncommessage);
        income.etEditaddressIncommessage.setText("中山路6号");
        income.etIncompeopleIncommessage.setText("孙八");
        income.etPeoplenumIncommessage.setText("13900000026");
        tap(income.tvTimeIncomsmessage);
        Pickers.confirmDate();
        tap(income.tvNext);
        assertEquals(3, step(activity));

        ShadowLooper.idleMainLooper();
        PubEndMessageFragment end = page(activity, PubEndMessageFragment.class);
        end.etMoneyEndmessage.setText("4200");
        tap(end.tvNext);

        // Saving happens after the tap on the last page, so the row is polled by its unique goods
        // name.
        waitUntil(() -> row(379, "goods_name", name) != null);
        JsonObject row = row(379, "goods_name", name);
        // The expected id is the one the 冷藏车 choice in fillGoods is expected to save.
        assertEquals(4, row.get("need_car_type_id").getAsInt());
        assertEquals(28.0, row.get("goods_weight").getAsDouble(), 0.001);
        assertEquals(4200.0, row.get("total_price").getAsDouble(), 0.001);
        assertEquals(goods.photoUrl, row.get("goods_img_path").getAsString());
        assertEquals(loadCounty.toString(), row.get("loading_county_id").getAsString());
        assertEquals("13900000025", row.get("loading_tel").getAsString());
        assertEquals("中山路6号", row.get("unload_address").getAsString());
        assertEquals("孙八", row.get("unload_people_name").getAsString());
        // The success dialog is found by its text in the latest dialog's decor view, and it must
        // still be showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "信息发布成功") != null);
    }

    @Test
    public void eachStepAsksForWhatIsMissingAndStays() throws Exception {
        loginAsAdmin();
        String name = "O24缺" + System.nanoTime();
        PublicCarryActivity activity = open(PublicCarryActivity.class);
        PubGoodsMessageFragment goods = page(activity, PubGoodsMessageFragment.class);
        tap(goods.tvNext);
        // The goods checks run in order: name, then car type, then photo, and each failure shows a
        // toast while the wizard stays on step 0.
        assertEquals("请输入货物名称", ShadowToast.getTextOfLatestToast());
        goods.etGoodsnameGoodsmessage.setText(name);
        goods.etGoodsweightGoodsmessage.setText("28");
        tap(goods.tvNext);
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        fillGoods(goods, name);
        tap(goods.tvNext);
        assertEquals("请上传货物图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, step(activity));

        // the loading page, reached by its step button: its area comes first, then the date
        tap(activity.findViewById(R.id.rb_sendmessage_public));
        ShadowLooper.idleMainLooper();
        PubSendMessageFragment send = page(activity, PubSendMessageFragment.class);
        tap(send.tvNext);
        // The loading page's address prompt comes before its date prompt, and the wizard stays on
        // step 1 while the date is still missing.
        assertEquals("请输入发货地址", ShadowToast.getTextOfLatestToast());
        tap(send.tvSendaddressSendmessage);
        Pickers.firstArea();
        send.etEditaddressSendmessage.setText("文三路5号");
        send.etSendpeopleSendmessage.setText("钱七");
        send.etPeoplenumSendmessage.setText("13900000025");
        tap(send.tvNext);
        assertEquals("请选择发货时间", ShadowToast.getTextOfLatestToast());
        assertEquals(1, step(activity));

        // The freight page is reached directly through its radio button, so its own check on the
        // missing fee can be tested.
        tap(activity.findViewById(R.id.rb_endmessage_public));
        ShadowLooper.idleMainLooper();
        PubEndMessageFragment end = page(activity, PubEndMessageFragment.class);
        tap(end.tvNext);
        assertEquals("请输入运输费用", ShadowToast.getTextOfLatestToast());
        // No step was completed, so no row with this goods name may have been saved.
        assertNull(row(379, "goods_name", name));
    }
}
