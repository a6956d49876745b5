/*
 * Shows one vehicle's details for the manager id passed in the starting intent. From this screen
 * the user can bind the vehicle to a fleet, add a driver to the first free of three slots, or
 * unbind a chosen driver. loadVehicleInfo fetches the vehicle record and fills the three slot ids,
 * vehiclePk, vehicleInfo and the labels; the toolbar button, the radio group and the click
 * handlers all read that shared state. Each change that succeeds posts a ValueParam with code 108
 * and reloads; this activity is itself subscribed to that event from initView until onDestroy.
 * Unbinding first needs a driver picked in the radio group, which also opens the slide panel that
 * holds the unbind and cancel actions.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.BottomDialogBuilder;
import com.dorravio.app.businss_wuliu.view.SlideLayout;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.FleetBinding;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 描述：车辆详情页
 */
public class VehicleDetailsActivity extends BaseActivity {

    /**
     * The three radio buttons stand for driver slots 1, 2 and 3; after each load a button is shown
     * only when its slot holds a non-zero driver id.
     */
    @BindView(R.id.rb_first_id)
    RadioButton rbFirstId;
    @BindView(R.id.rb_second_id)
    RadioButton rbSecondId;
    @BindView(R.id.rb_third_id)
    RadioButton rbThirdId;
    /**
     * Checking a button here records both the driver id and the slot number, and opens the slide
     * panel.
     */
    @BindView(R.id.rg_drivers_id)
    RadioGroup rgDriversId;
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.img_VD_status)
    ImageView imgVDStatus;
    @BindView(R.id.ll2)
    RelativeLayout ll2;
    @BindView(R.id.car_code_tv)
    TextView carCodeTv;
    @BindView(R.id.bind_car_group_tv)
    TextView carGroupNameTv;
    @BindView(R.id.suoyouren_tv)
    TextView suoyourenTv;
    @BindView(R.id.brand_type)
    TextView brandType;
    @BindView(R.id.engine_type)
    TextView engineType;
    @BindView(R.id.file_number)
    TextView fileNumber;
    @BindView(R.id.tv_certificate_date)
    TextView tvCertificateDate;
    @BindView(R.id.card_view_id)
    CardView cardViewId;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_location_service)
    LinearLayout llLocationService;
    @BindView(R.id.relative)
    RelativeLayout relative;
    /**
     * Panel revealed when a driver is picked; it is closed by the cancel action, by a tap on its
     * content while open, or by a completed unbind.
     */
    @BindView(R.id.sl_slide_id)
    SlideLayout slSlideId;
    @BindView(R.id.slide_unbind_id)
    TextView slideUnbindId;
    @BindView(R.id.slide_cancel_id)
    TextView slideCancelId;
    @BindView(R.id.slide_content_id)
    LinearLayout slideContentId;
    @BindView(R.id.commonToolbar)
    CommonToolbar commonToolbar;

    // 管理ID
    int managerId;

    // 第一个、第二个、第三个绑定的驾驶员ID
    private int firstDriverId;
    /**
     * An id of 0 means the slot is empty. The toolbar button's choice of slot, the radio button
     * visibility and the three-driver limit all rely on that rule, and unbinding writes 0 back
     * into the slot.
     */
    private int secondDriverId;
    private int thirdDriverId;
    // 用户选中的驾驶员ID
    private int selectedDriverId = 0;

    /**
     * Stays null until the first successful load, so anything that reads it has to allow for a tap
     * before the response arrives.
     */
    DriverCarInfo vehicleInfo;
    // 车辆记录的PK
    String vehiclePk;

    // 要解绑第几个驾驶员
    int selectedDriverSlot;

    // 解绑时的两个更新请求是否都已成功
    boolean driverUnbindDone = false;
    /**
     * Both flags are reset to false when an unbind starts, and each is set only by its own
     * update's success callback. Whichever callback finds both set runs the refresh, so the order
     * in which the two responses arrive does not change the outcome.
     */
    boolean truckUnbindDone = false;

    /**
     * Layout resource for this screen, handed to BaseActivity.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_vehicle_details;
    }

    @Override
    public final void initView() {
        //初始化标题栏
        ToolbarUtils.setupToolbar(this, null);
        // Registration must come before any 108 event is posted and is undone in onDestroy;
        // without the unregister, the bus would keep delivering events to a finished activity.
        EventBus.getDefault().register(this);
        // Falls back to 0 when the extra is missing. The value is used as the MANAGER_ID filter
        // both when loading the vehicle and when binding it to a fleet.
        managerId = getIntent().getIntExtra("MANAGER_ID", 0);
        // The load is asynchronous, so the slot ids stay 0 until the response arrives; a tap on
        // the toolbar button before then sends the user to slot 1.
        loadVehicleInfo();
        commonToolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果所有驾驶员第一个驾驶员未绑定就选择第一个、如果第一个绑了并且第二个未绑则绑定第二个。如果三个都绑了就提示要添加需要提示先解绑
                if (firstDriverId != 0 && secondDriverId != 0 && thirdDriverId != 0) {
                    showToast("绑定驾驶员已达上限，请先解绑驾驶员，再进行添加");
                    return;
                } else {
                    if (firstDriverId == 0) {
                        // BindDriverActivity receives the manager id, the slot number 1 to 3 and
                        // the vehicle pk it should write the driver into.
                        BindDriverActivity.start(VehicleDetailsActivity.this, managerId, 1, vehiclePk);
                    } else if (secondDriverId==0){
                        BindDriverActivity.start(VehicleDetailsActivity.this, managerId, 2, vehiclePk);
                    } else if (thirdDriverId==0){
                        BindDriverActivity.start(VehicleDetailsActivity.this, managerId, 3, vehiclePk);
                    }
                }
            }
        });


        //单选按钮点击事件
        rgDriversId.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //打开滑动布局，true是打开、false是关闭
                slSlideId.setOpen(true, true);
                // The slot number decides which pair of columns the unbind clears, and the id is
                // the driver looked up before clearing.
                switch (checkedId) {
                    case R.id.rb_first_id:
                        selectedDriverId = firstDriverId;
                        selectedDriverSlot = 1;
                        break;
                    case R.id.rb_second_id:
                        selectedDriverId = secondDriverId;
                        selectedDriverSlot = 2;
                        break;
                    case R.id.rb_third_id:
                        selectedDriverId = thirdDriverId;
                        selectedDriverSlot = 3;
                        break;
                }
            }
        });

    }


    /**
     * 查询车辆信息
     */
    final void loadVehicleInfo() {
        // If building the query throws, the exception is only printed and the request below is
        // still sent.
        String s = "";
        try {
            // Selects the vehicle record or records whose MANAGER_ID equals managerId.
            s = SessionManager.getInstance().newRequest(284, true).where("MANAGER_ID").equal(managerId).getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<DriverCarInfo>>>post("https://api.fleetapp.example/app/query")
                .params("q", s)
                .execute(new StatusCallback<ApiResponse2<List<DriverCarInfo>>>(this, true) {
                    @Override
                    public void onListData(Response<ApiResponse2<List<DriverCarInfo>>> response, String code) {
                        // Only the first element of the returned list is used.
                        List<DriverCarInfo> dataList = response.body().getData();
                        if (dataList != null) {
                            vehicleInfo = dataList.get(0);
                            if (null != vehicleInfo) {
                                vehiclePk = vehicleInfo.getPk();
                                // The slot ids are copied out before any label is set, so the
                                // toolbar button and the radio listener see the new values.
                                firstDriverId = vehicleInfo.getFRIST_DRIVER_ID();
                                secondDriverId = vehicleInfo.getSECONDE_DRIVER();
                                thirdDriverId = vehicleInfo.getTHIRD_DRVIER();
                                carCodeTv.setText(StringUtils.stringOrDefault(vehicleInfo.getCAR_CODE(), ""));
                                // A slot's button is shown only for a non-zero id, with the driver
                                // name or 未命名 passed as the default label.
                                if (vehicleInfo.getFRIST_DRIVER_ID() != 0) {
                                    // The group is made visible when any slot is filled; this
                                    // method never sets the group back to GONE.
                                    rgDriversId.setVisibility(View.VISIBLE);
                                    rbFirstId.setVisibility(View.VISIBLE);
                                    rbFirstId.setText(StringUtils.stringOrDefault(vehicleInfo.getFRIST_DRIVER_NAME(), "未命名"));
                                } else {
                                    rbFirstId.setVisibility(View.GONE);
                                }
                                if (vehicleInfo.getSECONDE_DRIVER() != 0) {
                                    rgDriversId.setVisibility(View.VISIBLE);
                                    rbSecondId.setVisibility(View.VISIBLE);
                                    rbSecondId.setText(StringUtils.stringOrDefault(vehicleInfo.getSECONDE_DRIVER_NAME(), "未命名"));
                                } else {
                                    rbSecondId.setVisibility(View.GONE);
                                }
                                if (vehicleInfo.getTHIRD_DRVIER() != 0) {
                                    rgDriversId.setVisibility(View.VISIBLE);
                                    rbThirdId.setVisibility(View.VISIBLE);
                                    rbThirdId.setText(StringUtils.stringOrDefault(vehicleInfo.getTHIRD_DRIVER_NAME(), "未命名"));
                                } else {
                                    rbThirdId.setVisibility(View.GONE);
                                }

                                // The fleet name fills the same view whose tap starts fleet
                                // binding.
                                carGroupNameTv.setText(StringUtils.stringOrDefault(vehicleInfo.getFleet_name(), ""));
                                // The owner line keeps a fixed prefix in front of the owner name.
                                suoyourenTv.setText("车辆所有人：" + StringUtils.stringOrDefault(vehicleInfo.getCAR_MASTER(), ""));
                                brandType.setText(StringUtils.stringOrDefault(vehicleInfo.getBRAND_NAME(), ""));
                                engineType.setText(StringUtils.stringOrDefault(vehicleInfo.getCAR_ENGINE_CODE(), ""));
                                fileNumber.setText(StringUtils.stringOrDefault(vehicleInfo.getCAR_LICENCE(), ""));
                                // The registration date goes through stringOrEmpty rather than
                                // stringOrDefault.
                                tvCertificateDate.setText(StringUtils.stringOrEmpty(vehicleInfo.getCAR_REGIST_TIME()));
                            }
                        }
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<DriverCarInfo>>> response, String code) {
                        super.onEmptyData(response, code);
                        // Adds a no-data toast after the base handling.
                        showToast("暂无数据");
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        // Shows the server's message after the base handling.
                        showToast(message);
                    }
                });
    }


    /**
     * Delivered on the main thread, so it can touch views and fields directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam param) {
        // Codes other than 108 are ignored.
        switch (param.code) {
            case 108:
                // The reload runs asynchronously, while the reset below takes effect at once; an
                // unbind now needs a fresh pick in the radio group.
                loadVehicleInfo();
                selectedDriverId = 0;
                break;
        }
    }

    @OnClick({R.id.bind_car_group_tv, R.id.slide_unbind_id, R.id.slide_cancel_id, R.id.slide_content_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_car_group_tv:
                // vehicleInfo is set only by loadVehicleInfo; a tap before the first response
                // arrives does nothing. A non-zero FLEET_ID means the vehicle is already
                // in a fleet and must be unbound first.
                if (vehicleInfo == null) {
                    break;
                }
                // A non-zero FLEET_ID blocks binding and shows a tip dialog instead.
                if (vehicleInfo.getFLEET_ID() != 0) {
                    showTipDialog("提示", "您已有车队，请先解除绑定", null);
                } else {
                    String s = "";
                    try {
                        // Lists the fleets of the current user's group, asking for name, captain,
                        // cars, id and drivers, from start 0 with length -1.
                        s = SessionManager.getInstance().newRequest(292, true).where("group_id").equal(UserSession.getGroupId()).group("fleet_name").group("fleet_captain").group("cars").group("fleet_id").group("drivers").setStart(0).setLength(-1).getQuery();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OkGo.<ApiResponse2<List<FleetBinding>>>post("https://api.fleetapp.example/app/query").params("par", s).execute(new StatusCallback<ApiResponse2<List<FleetBinding>>>(VehicleDetailsActivity.this, true) {
                        @Override
                        public void onCodeError(int code, String message) {
                            super.onCodeError(code, message);
                            showToast(message);
                        }

                        @Override
                        public void onEmptyData(Response<ApiResponse2<List<FleetBinding>>> response, String code) {
                            super.onEmptyData(response, code);
                            showToast("暂无数据");
                        }

                        @Override
                        public void onListData(Response<ApiResponse2<List<FleetBinding>>> response, String code) {
                            // A null list shows nothing; otherwise the list is captured as final
                            // so the dialog's binder and click listener can index into it.
                            if (response.body().getData() != null) {
                                final List<FleetBinding> data = response.body().getData();
                                new BottomDialogBuilder<FleetBinding>()
                                        .init(VehicleDetailsActivity.this)
                                        .setCanceledOnTouchOutside()
                                        .setItems(data, new BottomDialogBuilder.ItemBinder() {
                                            @Override
                                            public void bind(TextView textView, int i) {
                                                // Each row shows only the fleet name at the same
                                                // position.
                                                textView.setText(data.get(i).getFleet_name());
                                            }
                                        })
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                //绑定车队
                                                String s = "";
                                                try {
                                                    // Writes the chosen fleet's id into FLEET_ID on the
                                                    // record matching MANAGER_ID.
                                                    s = SessionManager.getInstance().newRequest(284, true).where("MANAGER_ID").equal(managerId).upSert("FLEET_ID", data.get(position).getFleet_id()).getQuery();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                OkGo.<ApiResponse2<Object>>post("https://api.fleetapp.example/app/upsert").params("q", s).execute(new StatusCallback<ApiResponse2<Object>>(VehicleDetailsActivity.this, true) {
                                                    @Override
                                                    public void onCodeError(int code, String message) {
                                                        super.onCodeError(code, message);
                                                        showToast(message);
                                                    }

                                                    @Override
                                                    public void onEmptyData(Response<ApiResponse2<Object>> response, String code) {
                                                        super.onEmptyData(response, code);
                                                        showToast("暂无数据");
                                                    }

                                                    @Override
                                                    public void onListData(Response<ApiResponse2<Object>> response, String code) {
                                                        showToast("绑定成功");
                                                        // Because this activity is subscribed, Event also
                                                        // receives this post and reloads; the direct call
                                                        // below reloads as well.
                                                        EventBus.getDefault().post(new ValueParam(108));
                                                        loadVehicleInfo();
                                                    }
                                                });
                                            }
                                        })
                                        .show();

                            }
                        }
                    });
                }


                break;
            case R.id.slide_unbind_id:
                // selectedDriverId is 0 when no button has been checked since the last 108 event,
                // which stops an unbind with no driver chosen.
                if (selectedDriverId == 0) {
                    showToast("请选择需要解绑的驾驶员！");
                    return;
                }

                String s = "";
                try {
                    // Looks up the driver record by group_driver_id so that its pk can be used in
                    // the second update.
                    s = SessionManager.getInstance().newRequest(285, true).where("group_driver_id").equal(selectedDriverId).getQuery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OkGo.<ApiResponse2<List<DriverCarInfo>>>post("https://api.fleetapp.example/app/query")
                        .params("q", s)
                        .execute(new StatusCallback<ApiResponse2<List<DriverCarInfo>>>(this, false) {
                            @Override
                            public void onErrorMessage(String message) {
                                super.onErrorMessage(message);
                            }

                            @Override
                            public void onCodeError(int code, String message) {
                                super.onCodeError(code, message);
                                showToast(message);
                            }

                            @Override
                            public void onEmptyData(Response<ApiResponse2<List<DriverCarInfo>>> response, String code) {
                                super.onEmptyData(response, code);
                                showToast("暂无数据");
                            }

                            @Override
                            public void onListData(Response<ApiResponse2<List<DriverCarInfo>>> response, String code) {
                                if (response.body().getData() != null) {
                                    // The first returned record is taken as the driver being
                                    // unbound.
                                    DriverCarInfo driverInfo = response.body().data.get(0);
                                    // Both flags are cleared here so that results left over from
                                    // an earlier unbind cannot complete this one.
                                    driverUnbindDone = false;
                                    truckUnbindDone = false;
                                    String query = null;
                                    try {
                                        //清空车辆记录中对应的驾驶员字段
                                        String driverColumnName = "";
                                        String driverNameColumn = "";
                                        // Maps the slot to its id and name columns, for example
                                        // slot 2 to SECONDE_DRIVER and SECONDE_DRIVER_NAME.
                                        if (selectedDriverSlot == 1){
                                            driverColumnName = "FRIST_DRIVER_ID";
                                            driverNameColumn = "FRIST_DRIVER_NAME";
                                        } else if (selectedDriverSlot == 2){
                                            driverColumnName = "SECONDE_DRIVER";
                                            driverNameColumn = "SECONDE_DRIVER_NAME";
                                        } else if (selectedDriverSlot == 3){
                                            driverColumnName = "THIRD_DRVIER";
                                            driverNameColumn = "THIRD_DRIVER_NAME";
                                        }
                                        // vehiclePk holds JSON text, which Gson parses into a Map
                                        // used as the value in the pk condition.
                                        Map pkMap = new Gson().fromJson(vehiclePk, Map.class);
                                        // Sets the slot id to 0, which marks the slot empty for
                                        // the next load, and sets the name to 未绑定.
                                        query = SessionManager.getInstance().newRequest(284, true)
                                                .where("pk").equal(pkMap).upSert(driverColumnName).setValue(0)
                                                .upSert(driverNameColumn).setValue("未绑定").getQuery();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // First of two updates. The second is sent right after this
                                    // one without waiting for it, so their responses can come back
                                    // in either order.
                                    OkGo.<ApiResponse2<Object>>post("https://api.fleetapp.example/app/upsert").params("q", query).execute(new StatusCallback<ApiResponse2<Object>>(VehicleDetailsActivity.this, true) {
                                        @Override
                                        public void onCodeError(int code, String message) {
                                            super.onCodeError(code, message);
                                            showToast(message);
                                        }

                                        @Override
                                        public void onErrorMessage(String message) {
                                            super.onErrorMessage(message);
                                            // Failures only toast; the flag stays false, so the
                                            // success branch cannot run for this unbind.
                                            showToast(message);
                                        }

                                        @Override
                                        public void onListData(Response<ApiResponse2<Object>> response, String code) {
                                            // Success on the vehicle side; the refresh waits for
                                            // the driver-side update too.
                                            driverUnbindDone = true;
                                            if (driverUnbindDone && truckUnbindDone) {
                                                showToast("解绑驾驶员成功！");
                                                // Closes the panel, notifies subscribers, including
                                                // this activity, and reloads the slots.
                                                slSlideId.setOpen(false, true);
                                                EventBus.getDefault().post(new ValueParam(108));
                                                loadVehicleInfo();
                                            }
                                        }
                                    });
                                    // Second update, on the driver's own record.
                                    String updateTruckWhere = null;
                                    try {
                                        // The driver's pk is JSON text as well, parsed in the same
                                        // way as the vehicle's.
                                        Map pkMap = new Gson().fromJson(driverInfo.getPk(), Map.class);
                                        // Clears the driver's truck_id so that the driver no
                                        // longer points at this vehicle.
                                        updateTruckWhere = SessionManager.getInstance().newRequest(285, true).where("pk").equal(pkMap).upSert("truck_id").setValue(0).getQuery();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    //清空该驾驶员的truck_id
                                    OkGo.<ApiResponse2<Object>>post("https://api.fleetapp.example/app/upsert")
                                            .params("q", updateTruckWhere)
                                            .execute(new StatusCallback<ApiResponse2<Object>>(VehicleDetailsActivity.this, true) {
                                                @Override
                                                public void onCodeError(int code, String message) {
                                                    super.onCodeError(code, message);
                                                    showToast(message);
                                                }

                                                @Override
                                                public void onErrorMessage(String message) {
                                                    super.onErrorMessage(message);
                                                    showToast(message);
                                                }

                                                @Override
                                                public void onListData(Response<ApiResponse2<Object>> response, String code) {
                                                    // Sets its own flag and then checks both, mirroring
                                                    // the vehicle-side callback above.
                                                    truckUnbindDone = true;
                                                    if (driverUnbindDone && truckUnbindDone) {
                                                        showToast("解绑驾驶员成功！");
                                                        slSlideId.setOpen(false, true);
                                                        EventBus.getDefault().post(new ValueParam(108));
                                                        loadVehicleInfo();
                                                    }
                                                }
                                            });
                                }
                            }
                        });

                break;
            case R.id.slide_cancel_id:
                // Closes the panel without changing the selected driver.
                slSlideId.setOpen(false, true);
                break;
            case R.id.slide_content_id:
                // Reads the layout's public open field so that a tap on the content only closes a
                // panel that is open.
                if(slSlideId.open){
                    slSlideId.setOpen(false, true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
