/*
 * Lists the drivers of the current group whose truck_id equals 0, lets the user select one, and
 * binds that driver to a numbered slot of a vehicle. initView reads the launch extras, wires the
 * adapter and the selection listener, then calls loadDriverList, which posts a query and fills
 * driverList on success. Confirming sends two independent upserts: one writes the driver's id and
 * name into the vehicle record keyed by carPk, the other writes managerId into the driver's
 * truck_id. The screen closes and posts two ValueParam events on EventBus only after both report
 * success.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter.DriverBindAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类说明：绑定驾驶员
 */

public class BindDriverActivity extends BaseActivity {
    @BindView(R.id.lv_car_group_bind_vechicle)
    ListView lvBindVechicle;
    @BindView(R.id.ll_manage_id)
    LinearLayout manageLl;
    @BindView(R.id.cb_all_check_id)
    CheckBox cbAllCheckId;
    @BindView(R.id.btn_bind_cancel)
    Button btnBindCancel;
    @BindView(R.id.btn_bind_ok)
    Button btnBindOk;
    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;
    /**
     * The adapter holds the same list object, so loadDriverList changes driverList in place and
     * then notifies the adapter; assigning a new list would leave the adapter showing the old one.
     */
    DriverBindAdapter driverAdapter;
    List<DriverCarInfo> driverList;
    /**
     * Written into the selected driver's truck_id on confirm; it is 0 when the extra is missing.
     */
    private int managerId;
    /**
     * Chooses which driver slot of the vehicle to fill; it defaults to 1 when the extra is
     * missing.
     */
    private int driverIndex;
    /**
     * JSON text of the vehicle's key, parsed with Gson into a Map for the where clause of the
     * driver upsert.
     */
    private String carPk;
    /**
     * There is one flag per confirm request. Each success callback sets its own flag, and
     * whichever finishes second sees both flags true and closes the screen. Both flags are reset
     * at the start of every confirm.
     */
    boolean driverBindDone = false,truckBindDone = false;

    /**
     * Supplies the three extras that initView reads; a null activity launches nothing.
     */
    public static void start(Activity activity, int managerId, int numDriver, String carPk) {
        if (activity != null) {
            Intent intent = new Intent(activity, BindDriverActivity.class);
            intent.putExtra("MANAGER_ID", managerId);
            intent.putExtra("numDriver", numDriver);
            intent.putExtra("carPk", carPk);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_vechicle;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, null);
        commonToolbar.setTitle("绑定驾驶员");
        // The right toolbar button enters selection mode: every row shows its checkbox, and the
        // bottom bar with cancel and confirm appears.
        commonToolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (DriverCarInfo driver:
                     driverList) {
                    driver.setShowCheckBox(true);
                }
                driverAdapter.notifyDataSetChanged();
                manageLl.setVisibility(View.VISIBLE);
            }
        });
        // Shows the loading state over the list until loadDriverList reports success or an error.
        setStatusLayout(StatusType.DEFAULT_STATUS, lvBindVechicle);
        statusLayout.showLoadingLayout();
        managerId = getIntent().getIntExtra("MANAGER_ID", 0);
        driverIndex = getIntent().getIntExtra("numDriver", 1);
        carPk = getIntent().getStringExtra("carPk");
        driverList = new ArrayList<>();
        driverAdapter = new DriverBindAdapter(this, driverList);
        lvBindVechicle.setAdapter(driverAdapter);
        driverAdapter.setOnCheckedListener(new DriverBindAdapter.DriverCheckedListener() {
            @Override
            public void onChecked(int position, boolean isChecked) {
                // Selection is single-choice: every item is unchecked before the tapped one takes
                // isChecked, so at most one driver stays checked.
                for (DriverCarInfo driver :
                        driverList) {
                    driver.setCheck(false);
                }
                driverList.get(position).setCheck(isChecked);
                driverAdapter.notifyDataSetChanged();
                // keep the "check all" box in sync with the items
                boolean flag = true;
                // Because selection is single-choice, flag stays true only when the list holds
                // exactly one item and that item was just checked.
                for (DriverCarInfo driver :
                        driverList) {
                    if (!driver.isCheck())
                        flag = false;
                }
                cbAllCheckId.setChecked(flag);
            }
        });
        cbAllCheckId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // Called after the adapter is attached, so the results have a list to fill.
        loadDriverList();
    }

    /**
     * A tap on the error layout reloads the list.
     */
    @Override
    public void onErrorChildViewClick(View childView) {
        super.onErrorChildViewClick(childView);
        loadDriverList();
    }

    private void loadDriverList() {
        // If building the query throws, the stack trace is printed and the request is still posted
        // with this initial value.
        String query = "";
        try {
            // Filters on the current user's group and on truck_id equal to 0.
            query = SessionManager.getInstance().newRequest(285, true)
                    .where("GROUP_ID").equal(UserSession.getGroupId())
                    .and("truck_id").equal(0)
                    .and("CREATE_TIME")
                    .setSort(-1).setStart(0).setLength(-1).getQuery();

        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<DriverCarInfo>>>post("https://api.example/app/query")
                .params("q", query)
                .execute(new StatusCallback<ApiResponse2<List<DriverCarInfo>>>(this, true) {
                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast(message);
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        super.onErrorMessage(msg);
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<DriverCarInfo>>> response, String msg) {
                        super.onEmptyData(response, msg);
                        showToast("暂无数据");
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<DriverCarInfo>>> response, String output) {
                        // Only a non-null data list replaces the contents, and the old rows are
                        // cleared first so that a retry does not duplicate entries. The success
                        // layout is shown only on this path.
                        if (response.body().getData() != null) {
                            driverList.clear();
                            driverList.addAll(response.body().getData());
                            driverAdapter.notifyDataSetChanged();
                            statusLayout.showSuccessLayout();
                        }
                    }
                });
    }

    @OnClick({R.id.btn_bind_cancel, R.id.btn_bind_ok})
    public void onClick(View view) {
        // driverCarInfo ends as the last checked row, which is the only checked row under
        // single-choice selection; flag records whether any row was checked.
        DriverCarInfo driverCarInfo = null;
        boolean flag = false;
        switch (view.getId()) {
            case R.id.btn_bind_cancel:
                // Cancel unchecks every row and the check-all box, but leaves the checkboxes and
                // the bottom bar visible.
                for (DriverCarInfo driver : driverList) {
                    driver.setCheck(false);
                }
                driverAdapter.notifyDataSetChanged();
                cbAllCheckId.setChecked(false);
                break;
            case R.id.btn_bind_ok:
                driverBindDone = false;
                truckBindDone = false;
                for (DriverCarInfo driver : driverList) {
                    if (driver.isCheck()){
                        flag = true;
                        driverCarInfo = driver;
                    }
                }
                // Returns before any request when nothing is selected, which also guarantees that
                // driverCarInfo is non-null below.
                if (!flag) {
                    showToast("请选择至少一个驾驶员");
                    return;
                }
//                        通过carPk修改司机
                String q = null;
                String driver_id = "";
                String driver_name = "";
                // Maps the slot number to the vehicle record's id and name columns; only 1, 2 and
                // 3 select a column pair.
                if (driverIndex == 1){
                    driver_id = "FRIST_DRIVER_ID";
                    driver_name = "FRIST_DRIVER_NAME";
                }else if (driverIndex == 2){
                    driver_id = "SECONDE_DRIVER";
                    driver_name = "SECONDE_DRIVER_NAME";
                }else if (driverIndex == 3){
                    driver_id = "THIRD_DRVIER";
                    driver_name = "THIRD_DRIVER_NAME";
                }
                try {
                    // Updates the vehicle record matching carPk with the selected driver's
                    // group_driver_id and name.
                    q = SessionManager.getInstance().newRequest(284, true)
                            .where("pk").equal(new Gson().fromJson(carPk,Map.class))
                            .upSert(driver_id).setValue(driverCarInfo.getGroup_driver_id())
                            .upSert(driver_name).setValue(driverCarInfo.getDRIVER_NAME())
                            .getQuery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted without waiting, so the truck request below runs at the same time and
                // either one may finish first.
                OkGo.<ApiResponse2<Object>>post("https://api.example/app/upsert")
                        .params("q", q)
                        .execute(new StatusCallback<ApiResponse2<Object>>(this, true) {
                            @Override
                            public void onCodeError(int code, String message) {
                                // On failure this flag stays false and the screen stays open;
                                // pressing confirm again resets both flags and resends both
                                // requests.
                                super.onCodeError(code, message);
                                showToast(message);
                            }

                            @Override
                            public void onErrorMessage(String msg) {
                                super.onErrorMessage(msg);
                                showToast(msg);
                            }

                            @Override
                            public void onListData(Response<ApiResponse2<Object>> response, String output) {
                                driverBindDone = true;
                                if (driverBindDone && truckBindDone) {
                                    finish();
                                    showToast("绑定驾驶员成功！");
                                    // Posts two ValueParam events for subscribers elsewhere once
                                    // the binding is complete.
                                    EventBus.getDefault().post(new ValueParam(108));
                                    EventBus.getDefault().post(new ValueParam(109));
                                }
                            }
                        });
                String truckQuery = null;
                try {
                    // Writes managerId into truck_id of the selected driver's own record, keyed by
                    // that driver's pk.
                    truckQuery = SessionManager.getInstance().newRequest(285, true)
                            .where("pk").equal(new Gson().fromJson(driverCarInfo.getPk(), Map.class))
                            .upSert("truck_id").setValue(managerId)
                            .getQuery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OkGo.<ApiResponse2<Object>>post("https://api.example/app/upsert")
                        .params("q", truckQuery)
                        .execute(new StatusCallback<ApiResponse2<Object>>(this, true) {
                            @Override
                            public void onCodeError(int code, String message) {
                                super.onCodeError(code, message);
                                showToast(message);
                            }

                            @Override
                            public void onErrorMessage(String msg) {
                                super.onErrorMessage(msg);
                                showToast(msg);
                            }

                            @Override
                            public void onListData(Response<ApiResponse2<Object>> response, String output) {
                                truckBindDone = true;
                                // Same completion check as the driver request: callbacks run one
                                // at a time on the main thread, so only the second success passes
                                // it, and finish and the events happen once per confirm.
                                if (driverBindDone && truckBindDone) {
                                    showToast("绑定驾驶员成功！");
                                    finish();
                                    EventBus.getDefault().post(new ValueParam(108));
                                    EventBus.getDefault().post(new ValueParam(109));
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }
}
