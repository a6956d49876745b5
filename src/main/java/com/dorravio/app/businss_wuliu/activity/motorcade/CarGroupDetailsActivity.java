/*
 * Shows one fleet's details: its name and captain, its vehicle and driver counts, and the vehicles
 * bound to it. Each piece is loaded by building a query string through SessionManager and posting
 * it to the query endpoint. Long-pressing a vehicle unbinds it, and tapping the captain label lets
 * the user pick a new captain; both changes go through the upsert endpoint. After a successful
 * change a ValueParam with code 107 is posted on EventBus. This activity subscribes to that code
 * too, so its own posts make it reload the fleet detail and the vehicle data. The fleet id comes
 * from the launching Intent, while the fleet pk is known only after the detail request returns.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.BottomDialogBuilder;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.d.entity.FleetBinding;
import com.dorravio.app.common.d.entity.UserInfo;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.CircleImage;
import com.dorravio.app.common.widget.CommonToolbar;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车队详情界面
 */

public class CarGroupDetailsActivity extends BaseActivity {

    @BindView(R.id.common_toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.user_image)
    CircleImage userImage;
    @BindView(R.id.tv_car_group_name)
    TextView tvCarGroupName;
    @BindView(R.id.tv_car_group_captain)
    TextView tvCarGroupCaptain;

    /**
     * Server key of the fleet record, held as a JSON string. It is null until loadFleetDetail gets
     * a non-empty response. The captain change parses it into a Map for its where clause, and it
     * is passed to SetCaptainActivity as is.
     */
    String fleetPk;
    /**
     * Starts as the name from the Intent and is replaced by the server's name once the detail
     * loads. The toolbar button and the name click pass on whichever value it holds at that
     * moment.
     */
    private String fleetName;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_car_group_details;
    }

    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.tv_car_count_id)
    TextView tvCarCountId;
    @BindView(R.id.tv_driver_count_id)
    TextView tvDriverCountId;
    @BindView(R.id.tv_leisure_count_id)
    TextView tvLeisureCountId;
    @BindView(R.id.tv_in_way_count_id)
    TextView tvInWayCountId;
    @BindView(R.id.card_view_id)
    CardView cardViewId;

    /**
     * Steps run in this order: register on EventBus, read the fleet id and name from the Intent,
     * wrap the list in a status layout set to loading, attach the adapter, then start both loads.
     * The loads come after setup because their callbacks write into the views, the adapter and the
     * status layout.
     */
    @Override
    public final void initView() {
        ToolbarUtils.setupToolbar(this, null);
        EventBus.getDefault().register(this);
        // A missing extra gives fleet id 0, and every fleet query below filters by this value.
        fleetId = getIntent().getIntExtra("fleet_id", 0);
        fleetName = getIntent().getStringExtra("fleet_name");
        tvCarGroupName.setText(fleetName);


        // The status layout wraps the vehicle list. Only the vehicle-list request in loadVehicles
        // moves it out of loading, to success or to error.
        setStatusLayout(StatusType.DEFAULT_STATUS, lvCarGroupDriverId);
        statusLayout.showLoadingLayout();
        // The adapter gets this same list object. The code changes rows by mutating it and calling
        // notifyDataSetChanged, never by replacing it.
        vehicles = new ArrayList<>();
        adapter = new CarGroupCarAdapter(this, vehicles);
        lvCarGroupDriverId.setAdapter(adapter);

        // A long press asks for confirmation and then unbinds the pressed vehicle. Returning true
        // at the end consumes the long press.
        lvCarGroupDriverId.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {


                ConfirmDialog confirmDialog = new ConfirmDialog(CarGroupDetailsActivity.this, R.style.dialog, "是否解绑该车辆？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(final Dialog dialog, boolean confirm) {
                        if (confirm) {
                            String query = "";
                            try {
                                // Upsert of request type 284, keyed by the vehicle's pk, which is
                                // a JSON string parsed into a Map. It sets FLEET_ID to 0 and
                                // MANAGER_NAME to the unbound label, so the record no longer
                                // matches the FLEET_ID filter that loadVehicles uses for this
                                // fleet.
                                query = SessionManager.getInstance().newRequest(284, true)
                                        .where("pk").equal(new Gson().fromJson(vehicles.get(position).getPk(), Map.class))
                                        .upSert("FLEET_ID").setValue(0)
                                        .upSert("MANAGER_NAME").setValue("未绑定")
                                        .getQuery();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            OkGo.<ApiResponse2<Object>>post("https://api.fleet.example/app/upsert")
                                    .params("q", query)
                                    .execute(new StatusCallback<ApiResponse2<Object>>(CarGroupDetailsActivity.this, true) {

                                        @Override
                                        public void onCodeError(int code, String msg) {
                                            super.onCodeError(code, msg);
                                            showToast(msg);
                                        }

                                        @Override
                                        public void onErrorMessage(String msg) {
                                            super.onErrorMessage(msg);
                                            showToast(msg);
                                        }

                                        @Override
                                        public void onListData(Response<ApiResponse2<Object>> response, String data) {
                                            showToast("解绑车辆成功");
                                            // EventBus delivers code 107 to this activity's own
                                            // Event method, which starts a reload of the detail,
                                            // the counts and the list. The local removal below
                                            // shows the change at once, and the reload's response
                                            // later refills the list.
                                            EventBus.getDefault().post(new ValueParam(107));
                                            vehicles.remove(position);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                            // The dialog is dismissed here only on confirm, right after the
                            // request is sent and before any response arrives.
                            dialog.dismiss();
                        }
                    }
                });
                confirmDialog.title = "提示";
                confirmDialog.show();

                return true;
            }
        });
        loadFleetDetail();
        loadVehicles();

        // The right toolbar button opens BindVechicleActivity for this fleet. The extras use the
        // keys fleetId and fleetName, not the fleet_id and fleet_name keys read in initView.
        toolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarGroupDetailsActivity.this, BindVechicleActivity.class);
                intent.putExtra("fleetId", fleetId);
                intent.putExtra("fleetName", fleetName);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts request type 286 filtered by fleet_id and takes only the first record. It fills the
     * name label, the captain label, captainId and fleetPk from it. A null or empty list only
     * shows a toast, and earlier values stay as they were.
     */
    private void loadFleetDetail() {
        String query = "";
        try {
            query = SessionManager.getInstance().newRequest(286, true)
                    .where("fleet_id").equal(fleetId)
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<FleetBinding>>>post("https://api.fleet.example/app/query")
                .params("q", query)
                .execute(new StatusCallback<ApiResponse2<List<FleetBinding>>>(this, false) {

                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        showToast(msg);
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        super.onErrorMessage(msg);
                        showToast(msg);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<FleetBinding>>> response, String data) {
                        List<FleetBinding> list = response.body().getData();
                        //车队名称
                        if (list != null && !list.isEmpty()) {
                            FleetBinding fleetBinding1 = list.get(0);
                            fleetName = StringUtils.stringOrDefault(fleetBinding1.getFleet_name(), "");
                            tvCarGroupName.setText(fleetName);
                            //设置领队名字
                            captainName = StringUtils.stringOrDefault(fleetBinding1.getFleet_captain(), "");
                            // The captain label is written only here, so a captain change appears
                            // on screen only after the 107 event reruns this method.
                            tvCarGroupCaptain.setText("队长：" + captainName);
                            captainId = fleetBinding1.getFleet_captain_id();
                            //设置pk
                            fleetPk = fleetBinding1.getPk();
                        } else {
                            showToast("无车队详情数据");
                        }
                    }
                });
    }

    /**
     * Fleet id from the Intent, read in initView before the first load. captainName and captainId
     * below mirror the latest detail response.
     */
    private int fleetId;
    private String captainName;
    private int captainId;


    /**
     * Sends two independent requests whose responses can arrive in either order. Type 292 returns
     * the fleet's car and driver counts. Type 284 returns the vehicles whose FLEET_ID equals this
     * fleet; it refills the list and drives the status layout. Runs at start, on retry from the
     * error view, and on each code 107 event.
     */
    private void loadVehicles() {
        String countQuery = "";
        try {
            countQuery = SessionManager.getInstance().newRequest(292, true)
                    .where("fleet_id").equal(fleetId)
                    .setStart(0)
                    .setLength(-1)
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<FleetBinding>>>post("https://api.fleet.example/app/query")
                .params("q", countQuery)
                .execute(new StatusCallback<ApiResponse2<List<FleetBinding>>>(this, false) {

                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        showToast(msg);
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        super.onErrorMessage(msg);
                        showToast(msg);
                    }


                    @Override
                    public void onListData(Response<ApiResponse2<List<FleetBinding>>> response, String data) {
                        List<FleetBinding> fleetBindings = response.body().getData();
                        // Only the first record supplies the counts. With no records the count
                        // labels keep their earlier text.
                        if (fleetBindings != null && !fleetBindings.isEmpty()) {
                            //获取数据
                            FleetBinding fleetBinding = fleetBindings.get(0);
                            // Each count is made into text by string concatenation before the
                            // default check. A car count of 3 shows as 车辆数量：3.
                            tvCarCountId.setText("车辆数量：" + StringUtils.stringOrDefault("" + fleetBinding.getCars(), ""));
                            tvDriverCountId.setText("驾驶员数量：" + StringUtils.stringOrDefault("" + fleetBinding.getDrivers(), ""));
                        }
                    }
                });


        String vehicleQuery = "";
        try {
            vehicleQuery = SessionManager.getInstance().newRequest(284, true)
                    .where("FLEET_ID").equal(fleetId)
                    .setStart(0)
                    .setLength(-1)
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the counts request above, failures here switch the status layout to its error
        // view. A retry click on that view lands in onErrorChildViewClick.
        OkGo.<ApiResponse2<List<DriverCarInfo>>>post("https://api.fleet.example/app/query")
                .params("q", vehicleQuery)
                .execute(new StatusCallback<ApiResponse2<List<DriverCarInfo>>>(this, true) {

                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        showToast(msg);
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        // Transport errors show the error layout without a toast, unlike the
                        // code-error branch above.
                        super.onErrorMessage(msg);
                        statusLayout.showErrorLayout();
                    }


                    @Override
                    public void onListData(Response<ApiResponse2<List<DriverCarInfo>>> response, String data) {
                        // A null data list returns early, so the status layout keeps its current
                        // state. On first open that state is still loading.
                        if (response.body().getData() == null)
                            return;
                        // The list is cleared before refilling, so repeated reloads replace the
                        // rows rather than append to them.
                        vehicles.clear();
                        vehicles.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                        statusLayout.showSuccessLayout();


                    }
                });
    }

    /**
     * ButterKnife binds this method to both header labels through debouncing listeners, and it
     * dispatches on the view id.
     */
    @OnClick({R.id.tv_car_group_name, R.id.tv_car_group_captain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_car_group_name:
                // fleetPk is passed as currently held, which is null until loadFleetDetail has
                // succeeded.
                SetCaptainActivity.launch(this, fleetName, fleetId, fleetPk);

                break;
            case R.id.tv_car_group_captain:

                //设置车队长
                String query = "";
                try {
                    // Loads the users whose GROUP_ID matches the session's group id (request type
                    // 6) as captain candidates.
                    query = SessionManager.getInstance().newRequest(6, true)
                            .where("GROUP_ID").equal(UserSession.getGroupId())
                            .getQuery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OkGo.<ApiResponse2<List<UserInfo>>>post("https://api.fleet.example/app/query")
                        .params("q", query)
                        .execute(new StatusCallback<ApiResponse2<List<UserInfo>>>(this, true) {

                            @Override
                            public void onCodeError(int code, String msg) {
                                super.onCodeError(code, msg);
                                showToast(msg);
                            }

                            @Override
                            public void onEmptyData(Response<ApiResponse2<List<UserInfo>>> response, String msg) {
                                super.onEmptyData(response, msg);
                            }

                            @Override
                            public void onListData(Response<ApiResponse2<List<UserInfo>>> response, String data) {


                                // Both the binder and the click listener index into data1, so a
                                // row position in the bottom dialog is directly an index in this
                                // list.
                                final List<UserInfo> data1 = response.body().getData();
                                new BottomDialogBuilder<UserInfo>().init(CarGroupDetailsActivity.this)
                                        .setCanceledOnTouchOutside()
                                        .setItems(data1, new BottomDialogBuilder.ItemBinder<UserInfo>() {
                                            @Override
                                            public void bind(TextView textView, int pos) {
                                                textView.setText(data1.get(pos).getUSER_ALIAS());
                                            }
                                        })
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                final UserInfo userInfo = data1.get(position);
                                                String captainQuery = "";
                                                try {
                                                    // Upsert of the fleet record keyed by fleetPk,
                                                    // writing the picked user's id and alias. The
                                                    // captain label is not touched here; it is refreshed
                                                    // by the 107 reload that follows success.
                                                    captainQuery = SessionManager.getInstance().newRequest(286, true)
                                                            .where("pk").equal(new Gson().fromJson(fleetPk, Map.class))
                                                            .upSert("fleet_captain_id").setValue(userInfo.getUSER_ID())
                                                            .upSert("fleet_captain").setValue(userInfo.getUSER_ALIAS())
                                                            .getQuery();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                OkGo.<ApiResponse2<Object>>post("https://api.fleet.example/app/upsert")
                                                        .params("q", captainQuery)
                                                        .execute(new StatusCallback<ApiResponse2<Object>>(CarGroupDetailsActivity.this, true) {

                                                            @Override
                                                            public void onCodeError(int code, String msg) {
                                                                super.onCodeError(code, msg);
                                                                showToast(msg);
                                                            }

                                                            @Override
                                                            public void onEmptyData(Response<ApiResponse2<Object>> response, String msg) {
                                                                super.onEmptyData(response, msg);
                                                                showToast("设置车队队长失败");
                                                            }

                                                            @Override
                                                            public void onListData(Response<ApiResponse2<Object>> response, String data) {
                                                                showToast("设置车队队长成功");
                                                                EventBus.getDefault().post(new ValueParam(107));
                                                            }
                                                        });
                                            }
                                        })
                                        .show();
                            }
                        });
                break;


        }
    }


    /**
     * Rows of the vehicle list. The adapter shares this object, and the long-press handler reads
     * and removes from it by position.
     */
    List<DriverCarInfo> vehicles;
    CarGroupCarAdapter adapter;
    @BindView(R.id.lv_car_group_driver_id)
    ListView lvCarGroupDriverId;


    /**
     * A retry from the error view reruns only loadVehicles, because only that request switches the
     * status layout to error. The fleet detail is not requested again.
     */
    @Override
    public void onErrorChildViewClick(View view) {
        super.onErrorChildViewClick(view);
        loadVehicles();
    }


    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can touch views directly. Codes
     * other than 107 are ignored. Code 107 reloads both the detail and the vehicle data, whether
     * this screen's unbind or captain change posted it or any other poster did.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam msg) {
        switch (msg.code) {
            // 车队数据变更
            case 107:

                //重新请求接口
                loadFleetDetail();
                loadVehicles();

                break;
        }
    }

    /**
     * Ends the EventBus registration made in initView, so 107 events no longer reach this
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
