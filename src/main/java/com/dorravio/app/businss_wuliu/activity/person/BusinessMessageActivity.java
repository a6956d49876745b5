/*
 * Shows two fragment pages in a ViewPager that is linked to a TabLayout. The layout comes from
 * getLayoutId. initData builds both fragments, gives each its tab title, and hands them in order
 * to a TitledFragmentAdapter. The tab strip then takes its labels from that adapter. Other screens
 * open this one through start.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.fragment.carry.BusinessInfoFragment;
import com.dorravio.app.businss_wuliu.fragment.carry.UserInfoFragment;
import com.dorravio.app.businss_wuliu.adapter2.TitledFragmentAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessMessageActivity extends BaseActivity {

  @BindView(R.id.tab_layout)
  TabLayout tabLayout;
  @BindView(R.id.vp_carrydetail)
  ViewPager vpCarrydetail;

  /**
   * Both pages are created fresh in initData, and their title fields supply the tab labels.
   */
  BaseFragment businessInfoFragment, userInfoFragment;

  List<BaseFragment> fragments;

  TitledFragmentAdapter pagerAdapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_business_message;
  }

  @Override
  public void initData() {

    ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));

    businessInfoFragment = new BusinessInfoFragment();
    businessInfoFragment.title = "商户信息";

    userInfoFragment = new UserInfoFragment();
    userInfoFragment.title = "账户信息";

    // List order fixes page order: index 0 is the BusinessInfoFragment and index 1 is the
    // UserInfoFragment.
    fragments = new ArrayList<>();
    fragments.add(businessInfoFragment);
    fragments.add(userInfoFragment);

    pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), fragments);
    vpCarrydetail.setAdapter(pagerAdapter);
    // Links the tabs to the pager so that swiping and tapping stay in step. TabLayout reads each
    // label from the adapter's page title.
    tabLayout.setupWithViewPager(vpCarrydetail);
    // The first tab is selected explicitly. getTabAt(0) has a tab to return here because the
    // adapter holds two pages.
    tabLayout.getTabAt(0).select();
  }

  @Override
  protected void initListener() {

  }

  /**
   * Opens this screen from the given activity with no extras.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, BusinessMessageActivity.class);
    activity.startActivity(intent);
  }
}
