/*
 * Drives the invoice screens end to end: listing invoice applications page by page, listing issued
 * invoices and opening their pages, and submitting an ETC invoice for a waybill with an SMS code.
 * Each test logs in, seeds server data through the inherited helpers, opens an activity and waits
 * for its asynchronous loads with waitUntil. It then follows the Intent that activity started into
 * the next screen. The apply helper serves the first two tests, and the values it posts are the
 * ones their detail and price assertions expect.
 */
package com.dorravio.app.businss_wuliu.activity.receipt;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ReceiptActivityTest extends JobTest {

    /** An invoice application of the logged-in company for a plate, made through the stand-in's manual billing. */
    private static void apply(String plate) throws Exception {
        // The same number goes into both posts, and the second post carries smsCode(tel), so the
        // SMS request has to come first.
        String tel = "13900000015";
        post("https://app.server.example/app/billing/manualbillingsms", "par", "{\"mobile\":\"" + tel + "\"}");
        // The tax code is "TAX" plus the plate and the fee is 321; the detail and issued-list
        // tests assert exactly these values, so changing them here means changing those
        // assertions.
        post("https://app.server.example/app/billing/manualbilling", "par",
                "{\"mobile\":\"" + tel + "\",\"smsCode\":\"" + smsCode(tel) + "\",\"logisticsID\":" + group() + ",\"plateNum\":\"" + plate
                        + "\",\"companyName\":\"发票测试公司\",\"taxplayerCode\":\"TAX" + plate + "\",\"fee\":321}");
    }

    /** The list shows 10 applications a page; the 11th, the oldest, comes with the next page. */
    @Test
    public void appliedInvoicesAreListedPageByPageAndARowOpensTheApplication() throws Exception {
        int group = loginAsAdmin();
        // Taking nanoTime modulo 100000 keeps at most five digits, so each run gets a plate
        // unlikely to match rows from earlier runs; a nanoTime ending in 123456789 gives 浙A56789,
        // one ending in 42 gives 浙A42.
        String plate = "浙A" + (System.nanoTime() % 100000);
        apply(plate);
        // Ten extra rows for the same group bring the total to 11, one more than the 10-row page,
        // so not every row can be in the adapter until a second page loads.
        for (int i = 0; i < 10; i++) {
            insert(9002, "logisticsID", group, "status", 2, "plateNum", plate(), "applyDate", "2024-05-01 08:00:00");
        }
        ReceiptManagerActivity activity = open(ReceiptManagerActivity.class);
        // The wait checks that the list view exists and holds exactly 10 rows, the first page
        // only, while the total label already counts all 11.
        waitUntil(() -> activity.findViewById(R.id.rv_receipt_apply) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_receipt_apply)).getAdapter().getItemCount() == 10);
        RecyclerView list = activity.findViewById(R.id.rv_receipt_apply);
        assertEquals("共11张发票", activity.tvReceiptTotal.getText().toString());

        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_receipt_apply)).autoLoadMore();
        final View[] item = new View[1];
        // autoLoadMore on the refresh layout asks for the next page, and the wait ends only once
        // the 11th row has been appended.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        item[0] = item(list, plate);

        // The row click must start ReceiptApplyActivity; nextStarted hands back that Intent so the
        // detail screen opens with the extras the row passed.
        item[0].performClick();

        Intent next = nextStarted(activity);
        ReceiptApplyActivity detail = open(ReceiptApplyActivity.class, next);
        // All three fields come from what apply posted, which shows that the row passed on the
        // right application.
        assertEquals(plate, detail.tvPlateNum.getText().toString());
        assertEquals("TAX" + plate, detail.tvTaxpayerCode.getText().toString());
        assertEquals("发票测试公司", detail.tvCompanyName.getText().toString());
    }

    @Test
    public void issuedInvoicesAreListedAndARowShowsItsInvoicePages() throws Exception {
        loginAsAdmin();
        String plate = "浙B" + (System.nanoTime() % 100000);
        apply(plate);
        update(9002, "plateNum", plate, "status", 3);
        ReceiptManagerActivity activity = open(ReceiptManagerActivity.class);
        tap(activity.tvReceiptFinish);
        final View[] item = new View[1];
        // The list is searched again on every poll, and the matching row is stored in item[0]
        // because the one-element array lets the lambda hand it out.
        waitUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.rv_receipt_finish);
            return list != null && (item[0] = rowWith(list, R.id.tv_receipt_car, plate)) != null;
        });
        // The regex strips a trailing point and zeros, so "321.00" and "321" both compare equal to
        // the posted fee, while "321.50" would stay unchanged and fail.
        assertEquals("321", ((TextView) item[0].findViewById(R.id.tv_receipt_price)).getText().toString().replaceAll("\\.0+$", ""));

        item[0].performClick();

        ReceiptFinishActivity finish = open(ReceiptFinishActivity.class, nextStarted(activity));
        // One issued invoice gives one page in the pager, and that page's fragment labels itself
        // 1/1.
        assertEquals(View.VISIBLE, finish.mViewPager.getVisibility());
        assertEquals(1, finish.mViewPager.getAdapter().getCount());
        View page = finish.fragments.get(0).getView();
        assertEquals("1/1", ((TextView) page.findViewById(R.id.tv_receipt)).getText().toString());
    }

    @Test
    public void etcInvoiceForAWaybillIsSubmittedWithTheSmsCode() throws Exception {
        loginAsAdmin();
        // The nanoTime-based waybill number makes row(9002, "num", num) find only this run's
        // submission.
        String num = "YD" + System.nanoTime();
        // The map extra is the waybill JSON the screen reads. total_price 1500 and the load
        // province and city reappear in the stored row below, where sourceAddr is 浙江省 joined with
        // 杭州市.
        Intent intent = new Intent().putExtra("map", "{\"plan_order_num\":\"" + num + "\",\"CAR_CODE\":\"浙C12345\","
                + "\"create_time\":\"2024-05-01 08:00:00\",\"unload_time\":\"2024-05-02 08:00:00\",\"province_name\":\"浙江省\","
                + "\"city_name\":\"杭州市\",\"province_name_unload\":\"江苏省\",\"city_name_unload\":\"南京市\",\"custom_id_ref\":7,\"total_price\":1500}");
        CreatReceiptActivity activity = open(CreatReceiptActivity.class, intent);
        // the company's stored tax data fills the title
        waitUntil(() -> "杭州示例物流有限公司".equals(activity.etCreatReceiptTitle.getEditText().getText().toString()));

        // Submit checks the ETC phone first, then the SMS code; each failing click only shows a
        // toast.
        activity.btnCreatReceiptVc.performClick();
        assertEquals("ETC卡绑定手机号不能为空", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(); // ButterKnife's click debounce ends on the next frame

        activity.etCreatReceiptPhone.getEditText().setText("13800000000");
        activity.btnCreatReceiptVc.performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        // Tapping the send-code text requests a code. The wait needs both a stored code for the
        // number and the activity's smsCodeSent flag, so the code typed next is the one just sent.
        activity.tvCreatReceiptVc.performClick();
        waitUntil(() -> !smsCode("13800000000").isEmpty() && activity.smsCodeSent);
        activity.etCreatReceiptVc.getEditText().setText(smsCode("13800000000"));
        ShadowLooper.idleMainLooper();
        activity.btnCreatReceiptVc.performClick();

        // The success dialog appears only after the network reply, so the latest dialog is polled
        // until its title view holds the expected text.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.title) != null
                    && "提交成功".equals(((TextView) d.findViewById(R.id.title)).getText().toString());
        });
        // The stored row takes its tax code from the company's data rather than from the form, its
        // fee from total_price, and status 2.
        JsonObject stored = row(9002, "num", num);
        assertEquals("91330106MA2XXXXX0A", stored.get("taxplayerCode").getAsString());
        assertEquals(1500, stored.get("fee").getAsInt());
        assertEquals("浙江省杭州市", stored.get("sourceAddr").getAsString());
        assertEquals(2, stored.get("status").getAsInt());

        // The dialog's invoice-management button must lead back to ReceiptManagerActivity.
        tapInDialog("发票管理");
        assertEquals(ReceiptManagerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
