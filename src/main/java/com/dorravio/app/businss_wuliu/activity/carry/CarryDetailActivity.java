/*
 * Shows waybill tracking and order details as two swipeable tabs, with tracking first. loadData
 * sets up the toolbar, creates both fragments with their titles, puts them in a
 * TitledFragmentAdapter on the ViewPager and links the TabLayout to that pager.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.fragment.carry.CarryTailFragment;
import com.dorravio.app.businss_wuliu.fragment.carry.OrderDetailFragment;
import com.dorravio.app.businss_wuliu.adapter2.TitledFragmentAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class CarryDetailActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_carrydetail)
    ViewPager vpCarrydetail;

    /**
     * List order is page order: index 0 is tracking and index 1 is order detail.
     */
    List<BaseFragment>fragments;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_carry_detail;
    }

    @Override
    public final void loadData() {
        // Unlike the confirm screen, the toolbar is set up in loadData here.
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_carry));

        CarryTailFragment carryTailFragment = new CarryTailFragment();
        carryTailFragment.title = "运单跟踪";
        OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
        orderDetailFragment.title = "订单详情";

        fragments = new ArrayList<>();
        fragments.add(carryTailFragment);
        fragments.add(orderDetailFragment);
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), fragments);
        vpCarrydetail.setAdapter(adapter);
        // Must come after setAdapter, because the TabLayout builds its tabs from the adapter
        // attached to the pager.
        tabLayout.setupWithViewPager(vpCarrydetail);

    }

    /**
     * Starts the screen with no extras, so neither fragment receives any arguments from this
     * intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CarryDetailActivity.class);
        activity.startActivity(intent);
    }
}
