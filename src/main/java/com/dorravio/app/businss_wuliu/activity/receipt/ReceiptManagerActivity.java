/*
 * The activity owns all data loading for its two list fragments. onComplete reads the pager's
 * current tab and sends the company id, that tab's status, the page number and the date range as
 * one encrypted JSON par. It then hands the rows, the total or an empty state back to that same
 * fragment. pageIndex, beginTime and endTime are shared state: tab switches and date picks reset
 * pageIndex to 1 before fetching. The first fetch waits for the pager's first layout pass.
 */
package com.dorravio.app.businss_wuliu.activity.receipt;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter2.TitledFragmentAdapter;
import com.dorravio.app.businss_wuliu.contract.ListContract;
import com.dorravio.app.businss_wuliu.fragment.receipt.ReceiptApplyFragment;
import com.dorravio.app.businss_wuliu.fragment.receipt.ReceiptFinishFragment;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.util.ToolbarUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发票管理: the "申请开票" (applied, status 2) and "已开票" (issued, status 3) lists in a pager.
 * The pages only show rows; this host fetches them, page by page, whenever a page asks through
 * ListContract.onComplete, and when the tab or the date range changes.
 */
public class ReceiptManagerActivity extends BaseActivity implements ListContract {

    ImageView ivReceiptBg;
    View vReceiptBottom;
    ImageView ivReceiptGoBack;
    ImageView ivReceiptSearch;
    LinearLayout llReceiptTitle;
    TextView tvReceiptFinish;
    TextView tvReceiptApply;
    ImageView ivReceiptFinish;
    ImageView ivReceiptApply;
    TextView tvReceiptTotal;
    MyAddressDrawer tvReceiptDate;
    LinearLayout llReceiptDate;
    CollapsingToolbarLayout ctlStock;
    AppBarLayout appbarStock;
    ViewPager mViewPager;
    CoordinatorLayout clReceipt;
    ImageView ivReceiptCustom;
    Toolbar toolbar;

    /**
     * Sent as pageSize with every request, together with the current pageIndex.
     */
    static final int PAGE_SIZE = 10;
    // invoice status of each tab: 2 申请中, 3 已开票
    static final int[] TAB_STATUS = {2, 3};

    /**
     * Page of the current tab, from 1. The pages set it back to 1 on refresh and advance it on
     * load-more before they call onComplete.
     */
    public int pageIndex = 1;

    /**
     * Held directly because onComplete and its callback call each fragment's own methods rather
     * than going through the adapter.
     */
    ReceiptApplyFragment applyFragment;
    ReceiptFinishFragment finishFragment;
    /**
     * Empty strings mean no date filter and are sent as they are.
     */
    String beginTime = "";
    String endTime = "";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ReceiptManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_manager;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, toolbar);

        // The order in the list fixes the tab index: 0 is the apply page and 1 the issued page,
        // matching TAB_STATUS and showTab.
        applyFragment = new ReceiptApplyFragment();
        applyFragment.title = "申请开票";
        finishFragment = new ReceiptFinishFragment();
        finishFragment.title = "已开票";
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(applyFragment);
        fragments.add(finishFragment);
        mViewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments));
        // Marks the first tab here, because onPageSelected does not fire for the page the pager
        // starts on.
        showTab(0);
    }

    @Override
    public void initData() {
        // The pages exist only after the pager's first layout, so the first page is fetched then.
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so later layout passes, which happen often, trigger no further
                // fetches.
                mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onComplete();
            }
        });
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
                // A new tab always starts from page 1. Otherwise the previous tab's page number
                // would carry over into the first request.
                pageIndex = 1;
                onComplete();
            }
        });
        tvReceiptDate.setTimeListener(new MyAddressDrawer.TimeListener() {
            @Override
            public void onTimeConfirmed(String start, String end) {
                beginTime = start;
                endTime = end;
                // Both ends empty means the filter was cleared, and the label shows 全部; otherwise
                // it reads start至end.
                tvReceiptDate.setText(start.isEmpty() && end.isEmpty() ? "全部" : start + "至" + end);
                pageIndex = 1;
                onComplete();
            }
        });
        ivReceiptCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomReceiptActivity.start(ReceiptManagerActivity.this);
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_receipt_goBack:
                finish();
                break;
            case R.id.iv_receipt_search:
                // opens the date-range drawer
                tvReceiptDate.performClick();
                break;
            case R.id.tv_receipt_apply:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_receipt_finish:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    private void showTab(int position) {
        // INVISIBLE keeps the indicator's space, so the title row does not shift when tabs change.
        ivReceiptApply.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        ivReceiptFinish.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        tvReceiptApply.setSelected(position == 0);
        tvReceiptFinish.setSelected(position == 1);
    }

    /**
     * Fetches page pageIndex of the current tab's invoices of the company (date range if one is
     * set) and hands the rows to that tab's page.
     */
    @Override
    public void onComplete() {
        // The tab is captured when the request is sent, so an answer that arrives after a tab
        // switch still goes to the tab that asked for it.
        final int tab = mViewPager.getCurrentItem();
        BaseFragment page = tab == 0 ? applyFragment : finishFragment;
        // A fragment with no view yet cannot show rows, so no request is sent for it.
        if (page.getView() == null) {
            return;
        }
        if (tab == 0) {
            // The two fragments expose different loading calls, so each tab gets its own:
            // showRefreshing for tab 0 and showLoading for tab 1.
            applyFragment.showRefreshing();
        } else {
            finishFragment.showLoading();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("gId", UserSession.getGroupId());
        // Example: on the 已开票 tab, tab is 1, so TAB_STATUS gives status 3.
        params.put("status", TAB_STATUS[tab]);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", PAGE_SIZE);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        OkGo.<ApiResponse2<List<LinkedTreeMap<String, Object>>>>get("https://api.freight-billing.example/app/billing/findbilling")
                .params("par", ParamEncryptor.encrypt(new Gson().toJson(params)))
                .execute(new StatusCallback<ApiResponse2<List<LinkedTreeMap<String, Object>>>>(this, false) {
                    @Override
                    public void onListData(Response<ApiResponse2<List<LinkedTreeMap<String, Object>>>> response, String msg) {
                        // The response total feeds both the header count and the fragment's
                        // totalCount.
                        tvReceiptTotal.setText("共" + response.body().getTotal() + "张发票");
                        List<LinkedTreeMap<String, Object>> rows = response.body().getData();
                        // A missing data list is replaced by an empty one, so the fragment is
                        // never handed null.
                        if (rows == null) {
                            rows = new ArrayList<>();
                        }
                        if (tab == 0) {
                            applyFragment.totalCount = response.body().getTotal();
                            applyFragment.showRefreshList(rows);
                        } else {
                            finishFragment.totalCount = response.body().getTotal();
                            finishFragment.showList(rows);
                        }
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<LinkedTreeMap<String, Object>>>> response, String msg) {
                        // Only an empty first page resets the header. An empty later page, such as
                        // page 3 after 20 rows, keeps 共20张发票.
                        if (pageIndex == 1) {
                            tvReceiptTotal.setText("共0张发票");
                        }
                        showEmpty(tab);
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        // Server code errors and transport errors both show their message and then
                        // the same empty state as an empty answer.
                        showToast(msg);
                        showEmpty(tab);
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        showToast(errorMsg);
                        showEmpty(tab);
                    }
                });
    }

    /**
     * Follows the same split as loading: tab 0 uses its refresh-style empty call and tab 1 its
     * plain showEmpty.
     */
    private void showEmpty(int tab) {
        if (tab == 0) {
            applyFragment.showRefreshEmpty();
        } else {
            finishFragment.showEmpty();
        }
    }
}
