/*
 * Displays finished receipts as swipeable pages, or an empty placeholder when there is no invoice
 * entry. start() passes a HashMap extra named "data", and initData() reads it. If the map holds an
 * "invoice" entry, setupViewPager() builds one ReceiptWebFragment per element and hands them to a
 * FragmentStatePagerAdapter. initData must set intentData before setupViewPager reads it, and the
 * adapter reads the fragments list whenever a page is requested.
 */
package com.dorravio.app.businss_wuliu.activity.receipt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.fragment.receipt.ReceiptWebFragment;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ReceiptFinishActivity extends BaseActivity {
    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;
    /**
     * Filled once in setupViewPager. The adapter indexes into this list, so its size is the page
     * count.
     */
    List<BaseFragment> fragments;
    HashMap<String, Object> intentData;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.vp_receipt)
    ViewPager mViewPager;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_receipt_finish;
    }

    public static void start(Activity activity, HashMap<String, Object> hashMap) {
        Intent intent = new Intent(activity, ReceiptFinishActivity.class);
        intent.putExtra("data", hashMap);
        activity.startActivity(intent);
    }

    @Override
    public final void initData() {
        ToolbarUtils.setupToolbar(this, null);
        // Requires the "data" extra that start() stores, because the map is used straight away.
        this.intentData = (HashMap) getIntent().getSerializableExtra("data");
        // Debug text is built but never logged
        StringBuilder sb = new StringBuilder("initData: ");
        sb.append(this.intentData);
        // Only null is tested, so an invoice collection that is present but empty still shows the
        // pager with zero pages and hides the placeholder. Visibility 0 is VISIBLE and 8 is GONE.
        if (this.intentData.get("invoice") != null) {
            setupViewPager();
            this.mViewPager.setVisibility(0);
            this.llEmpty.setVisibility(8);
            return;
        }
        this.mViewPager.setVisibility(8);
        this.llEmpty.setVisibility(0);
    }

    private void setupViewPager() {
        this.fragments = new ArrayList();
        List arrayList = new ArrayList();
        // The invoice value must be a Collection whose elements are Strings, because the cast
        // below throws otherwise.
        arrayList.addAll((Collection) this.intentData.get("invoice"));
        // Since i is zero-based, i + 1 gives the position. For three entries the labels are 1/3,
        // 2/3 and 3/3.
        for (int i = 0; i < arrayList.size(); i++) {
            // One page per invoice, labelled "position/total"
            ReceiptWebFragment receiptWebFragment = new ReceiptWebFragment((String) arrayList.get(i), (i + 1) + "/" + arrayList.size());
            this.fragments.add(receiptWebFragment);
        }
        // getItem returns the fragment built in the loop instead of creating a new one.
        this.mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public final Fragment getItem(int i2) {
                return ReceiptFinishActivity.this.fragments.get(i2);
            }

            @Override
            public final int getCount() {
                return ReceiptFinishActivity.this.fragments.size();
            }
        });
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int i2) {
            }

            @Override
            public final void onPageSelected(int i2) {
                ReceiptFinishActivity.this.mViewPager.setCurrentItem(i2);
            }

            @Override
            public final void onPageScrolled(int i2, float f, int i3) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding after super.onCreate requires the layout to be in place by then, because every
        // lookup is required.
        ButterKnife.bind(this);
    }
}
