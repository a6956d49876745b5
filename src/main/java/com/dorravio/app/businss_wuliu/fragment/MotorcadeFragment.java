/*
 * Fills a fleet overview screen: group name, address and user image from UserSession, a count per
 * binding type from one query, and a three-page pager of child fragments. The radio group picks
 * the page, and the toolbar's right button opens an add screen chosen from the pager's current
 * item, so the fragments list order, the radio ids and the button branches must stay aligned at
 * indexes 0, 1 and 2. tvCheDui is filled only by an EventBus post with code 110. All setup happens
 * in initData, which also registers with EventBus; onDestroy unregisters.
 */
package com.dorravio.app.businss_wuliu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.LocationMapActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.AddCarGroupActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.AddDriversActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.AddVehicleActivity;
import com.dorravio.app.businss_wuliu.adapter.FragmentListAdapter;
import com.dorravio.app.businss_wuliu.fragment.motorcade.CarFragment;
import com.dorravio.app.businss_wuliu.fragment.motorcade.CarGroupFragment;
import com.dorravio.app.businss_wuliu.fragment.motorcade.DriverFragment;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.FleetBinding;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.view.NoScrollViewPager;
import com.dorravio.app.common.widget.CommonToolbar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MotorcadeFragment extends BaseFragment {

    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;
    @BindView(R.id.user_image)
    ImageView imgUser;
    @BindView(R.id.tv_compny_mf)
    TextView tvCompanyMf;
    @BindView(R.id.tv_address_mf)
    TextView tvAddressMf;
    @BindView(R.id.tv_ziyou)
    TextView tvZiYou;
    @BindView(R.id.tv_chengyun)
    TextView tvChengYun;
    @BindView(R.id.tv_guaikao)
    TextView tvGuaiKao;
    @BindView(R.id.tv_kongxian)
    TextView tvKongXian;
    @BindView(R.id.tv_zaitu)
    TextView tvZaiTu;
    @BindView(R.id.tv_chedui)
    TextView tvCheDui;
    @BindView(R.id.rg_motorcade_id)
    RadioGroup radioGroup;
    @BindView(R.id.sviewpage)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_location_id)
    TextView locationLl;

    /**
     * Shared loader obtained from GlideImageLoader.getInstance, used here only for the user image.
     */
    GlideImageLoader imageLoader;
    /**
     * Index order is page order: 0 CarGroupFragment, 1 CarFragment, 2 DriverFragment.
     */
    private List<BaseFragment> fragments;
    /**
     * Never assigned in this class, so it keeps Java's default 0 and the pager opens on the first
     * page.
     */
    private int currentPage;

    @Override
    protected void initData() {
        imageLoader = GlideImageLoader.getInstance(getContext());
        // Registered in initData rather than initView; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        fragments = new ArrayList<>();

        tvCompanyMf.setText(UserSession.getGroupName());
        // The address comes from the "GroupAddress" preference, read with "" as its default and
        // passed to stringOrDefault together with a fixed placeholder.
        tvAddressMf.setText(StringUtils.stringOrDefault(UserSession.preferences.getString("GroupAddress", ""), "暂无地址信息"));
        imageLoader.load2(UserSession.getUserImage(), imgUser);

        CarGroupFragment carGroupFragment = new CarGroupFragment();
        CarFragment carFragment = new CarFragment();
        DriverFragment driverFragment = new DriverFragment();

        fragments.add(carGroupFragment);
        fragments.add(carFragment);
        fragments.add(driverFragment);

        // A limit of 3 is more than the 2 neighbours any page can have among three pages, so all
        // three child fragments stay alive while switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
        viewPager.setCurrentItem(currentPage);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to one pager index and sets the toolbar button text for that
                // page; an id outside these three changes nothing.
                if (checkedId == R.id.rb_motorcade) {
                    viewPager.switchPage(0, false);
                    commonToolbar.getBtnRight().setText("添加车队");
                } else if (checkedId == R.id.rb_car) {
                    commonToolbar.getBtnRight().setText("添加车辆");
                    viewPager.switchPage(1, false);
                } else if (checkedId == R.id.rb_driver) {
                    commonToolbar.getBtnRight().setText("添加驾驶员");
                    viewPager.switchPage(2, false);
                }
            }
        });

        commonToolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action follows the pager's current item, not the checked radio id, so it
                // matches the radio group only while that group is what switches pages.
                int curpage = viewPager.getCurrentItem();

                if (curpage == 0) {
                    AddCarGroupActivity.launchIfAdmin(getActivity());
                } else if (curpage == 1) {
                    AddVehicleActivity.start(getActivity());
                } else if (curpage == 2) {
                    AddDriversActivity.launch(getActivity());
                }
            }
        });

        // Starts empty so that, if building the query throws below, the request is still posted
        // with this empty "par" value.
        String queryCheDui = "";
        try {
            // Builds a grouped count over rows of this group with DELETE_FLAG equal to 1, grouped
            // by GROUP_ID and BINDING_TYPE, so the reply holds one count per binding type.
            queryCheDui = SessionManager.getInstance().newRequest(284, true)
                    .where("GROUP_ID").equal(UserSession.getGroupId())
                    .and("DELETE_FLAG").equal(1).group("GROUP_ID").group("BINDING_TYPE").count()
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGo.<ApiResponse2<List<FleetBinding>>>post("https://app.logistics.example/app/query").params("par", queryCheDui, new boolean[0])
                .execute(new StatusCallback<ApiResponse2<List<FleetBinding>>>(getActivity(), false) {
                    @Override
                    public void onCodeError(int statusCode, String message) {
                        super.onCodeError(statusCode, message);
                        showToast(message);
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<FleetBinding>>> response, String message) {
                        // super runs before the toast so StatusCallback's own empty-data handling
                        // is kept.
                        super.onEmptyData(response, message);
                        showToast("暂无数据");
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<FleetBinding>>> response, String message) {
                        // The counts are read here, not in onEmptyData. BINDING_TYPE values 1, 2 and
                        // 3 fill the three labels, other types are ignored, and a type missing
                        // from the response leaves its label unchanged.
                        List<FleetBinding> resBody = response.body().getData();

                        if (resBody != null) {
                            for (FleetBinding fleetBinding : resBody) {
                                if (fleetBinding.getBINDING_TYPE() == 1) {
                                    tvZiYou.setText(fleetBinding.get$COUNT());
                                } else if (fleetBinding.getBINDING_TYPE() == 2) {
                                    tvChengYun.setText(fleetBinding.get$COUNT());
                                } else if (fleetBinding.getBINDING_TYPE() == 3) {
                                    tvGuaiKao.setText(fleetBinding.get$COUNT());
                                }
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.tv_location_id)
    public void click() {
        // LocationMapActivity gets true only when the driver radio is checked; every other tab
        // passes false.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_driver) {
            LocationMapActivity.start(getActivity(), true);
        } else {
            LocationMapActivity.start(getActivity(), false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.motorcade_fragment_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam param) {
        // The (int) cast unboxes param.data, so a post with this code must carry an Integer;
        // another type throws ClassCastException and null throws NullPointerException.
        if (param.code == 110) {
            int size = (int) param.data;
            // String.valueOf keeps setText on its CharSequence overload; an int would be read as a
            // resource id.
            tvCheDui.setText(String.valueOf(size));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this no further ValueParam posts reach the fragment, so Event never touches views
        // of a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
