/*
 * Shows two tabbed address lists, send addresses first and receive addresses second, and hands the
 * address the user picks back to the calling screen as a result. startForResult checks the user's
 * role and opens the screen with a page index. initData puts both fragments into a ViewPager
 * linked to the TabLayout and selects that page. initListener casts those fragments and registers
 * callbacks that put the choice into the result Intent and finish. Text sent with the keyboard
 * action goes to whichever fragment the adapter reports as current.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.callback.StringCallback;
import com.dorravio.app.businss_wuliu.fragment.carry.EndAddressListFragment;
import com.dorravio.app.businss_wuliu.fragment.carry.SendAddressListFragment;
import com.dorravio.app.businss_wuliu.adapter2.TitledFragmentAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CommonEditext;
import com.google.gson.Gson;
import com.test.demo.bluetooth.untils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements CommonEditext.OnKeyBoardClickListener {

    @BindView(R.id.et_search)
    CommonEditext etSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.vp_carrydetail)
    ViewPager vpCarrydetail;

    /**
     * Created in initData and cast back to their concrete types in initListener, so initListener
     * needs initData to have run.
     */
    BaseFragment sendFragment, endFragment;

    List<BaseFragment> fragments;
    /**
     * Also used by onKeyBoardClick, which reads its currentFragment.
     */
    TitledFragmentAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initView() {
        super.initView();
        etSearch.setOnKeyBoardClickListener(this);
        etSearch.getEtSearch().setHint("请输入姓名或电话");
    }

    @Override
    public void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.in_head));
        sendFragment = new SendAddressListFragment();
        sendFragment.title = "发货地址";
        endFragment = new EndAddressListFragment();
        endFragment.title = "收货地址";
        // List order fixes tab order: index 0 is the send list and 1 the receive list, which is
        // what the page extra selects.
        fragments = new ArrayList<>();
        fragments.add(sendFragment);
        fragments.add(endFragment);
        pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), fragments);
        vpCarrydetail.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vpCarrydetail);
        int page = getIntent().getIntExtra("page", 0);
        // The page extra must be 0 or 1; getTabAt returns null for any other index and select()
        // then throws.
        tabLayout.getTabAt(page).select();
    }


    @Override
    protected void initListener() {
        ((SendAddressListFragment) sendFragment).setOnMessClick(new SendAddressListFragment.OnMessClickListener() {
            @Override
            public void onAddressSelected(TypedMap<String, Object> address) {
                Intent intent = new Intent();
                // isSend lets the caller tell which list the address came from; the address itself
                // travels as Gson JSON under selectaddress.
                intent.putExtra("isSend", true);
                intent.putExtra("selectaddress", new Gson().toJson(address));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        ((EndAddressListFragment) endFragment).setOnMessClick(new EndAddressListFragment.MessageClickListener() {
            @Override
            public void onAddressSelected(TypedMap<String, Object> address) {
                Intent intent = new Intent();
                intent.putExtra("isSend", false);
                intent.putExtra("selectaddress", new Gson().toJson(address));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick({R.id.ll_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closing this way sets no result, so the caller receives RESULT_CANCELED.
            case R.id.ll_message:
                finish();
                break;
        }
    }


    // 仅角色 2、11、21、22 可进入，其他角色提示无权限
    public static void startForResult(Activity activity, int requestCode, int page) {
        // A denied role only gets a toast and no screen starts, so the caller's onActivityResult
        // is not triggered for that request.
        if (!UserSession.getRole().equals("2") && !UserSession.getRole().equals("11")&&
                !UserSession.getRole().equals("21")
                &&!UserSession.getRole().equals("22")) {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.role_noadmin));
        } else {
            Intent intent = new Intent(activity, AddressListActivity.class);
            intent.putExtra("page", page);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onKeyBoardClick() {
        // Empty text is ignored. Otherwise the current fragment must implement StringCallback for
        // the cast to hold, and the box is cleared once the text is handed over.
        if (!ViewTextExtractor.getText2(etSearch.getEtSearch()).isEmpty()) {
            ((StringCallback) pagerAdapter.currentFragment).onMessage(
                    ViewTextExtractor.getText2(etSearch.getEtSearch()));
            etSearch.getEtSearch().getText().clear();
        }
    }
}
