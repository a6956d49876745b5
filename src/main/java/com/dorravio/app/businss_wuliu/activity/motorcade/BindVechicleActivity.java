/*
 * Lists the current group's vehicles whose FLEET_ID is 0, lets the user tick some, and assigns the
 * ticked ones to the fleet passed in the intent. initView sets up the toolbar, adapter and check
 * listeners, then loadVechicles posts a query and refills the shared vechicles list that the
 * adapter displays. The toolbar's right button reveals the check boxes and the manage bar, and the
 * cancel and OK buttons then act on each entry's check flag. A successful bind posts a ValueParam
 * event and closes the screen.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter.VehicleBindAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.QueryBuilder;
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
 * 绑定车辆界面
 */

public class BindVechicleActivity extends BaseActivity {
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
    @BindView(R.id.tv_bind_all)
    TextView tvBindAll;

    /**
     * Target fleet, read from the intent extra "fleetId" and 0 when that extra is missing; it is
     * the value written into FLEET_ID for each ticked vehicle.
     */
    private int fleetId;
    private String fleetName;

    /**
     * Shared backing list: the adapter holds this same instance, so it is cleared and refilled in
     * place rather than replaced, and each change is followed by notifyDataSetChanged.
     */
    List<DriverCarInfo> vechicles;
    VehicleBindAdapter adapter;
    /**
     * Rebuilt on every OK click; holds one upsert per ticked vehicle.
     */
    private List<QueryBuilder> upsertRequests;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bind_vechicle;
    }

    @Override
    public final void initView() {
        ToolbarUtils.setupToolbar(this, null);
        commonToolbar.setTitle("绑定车辆");
        // Entering management mode sets the show-checkbox flag on every loaded vehicle and reveals
        // the select-all row and the cancel/OK bar.
        commonToolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(DriverCarInfo info:vechicles){
                    info.setShowCheckBox(true);
                }
                adapter.notifyDataSetChanged();
                manageLl.setVisibility(View.VISIBLE);
                tvBindAll.setVisibility(View.VISIBLE);
                cbAllCheckId.setVisibility(View.VISIBLE);
            }
        });
        setStatusLayout(StatusType.DEFAULT_STATUS, lvBindVechicle);
        statusLayout.showLoadingLayout();
        fleetId = getIntent().getIntExtra("fleetId",0);
        fleetName = getIntent().getStringExtra("fleetName");
        // Must exist before the adapter is built, because the adapter is given this list instance.
        vechicles = new ArrayList<>();
        adapter = new VehicleBindAdapter(BindVechicleActivity.this, vechicles);
        lvBindVechicle.setAdapter(adapter);
        adapter.setOnCheckedListener(new VehicleBindAdapter.VehicleCheckedListener() {
            @Override
            public void onChecked(int position, boolean isCheck) {
                // Stores the tapped item's flag, then recomputes select-all so that it is checked
                // only when every vehicle is checked; for example, 3 of 4 ticked gives false. With
                // an empty list the loop never clears b, so the box ends up checked.
                vechicles.get(position).setCheck(isCheck);
                adapter.notifyDataSetChanged();
                boolean b = true;
                for (DriverCarInfo info:vechicles){
                    if(!info.isCheck()) {
                        b = false;
                    }
                }
                cbAllCheckId.setChecked(b);

            }
        });
        cbAllCheckId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out changes made by code, such as setChecked from the per-item
                // listener or the cancel button, so only a user tap on the box ticks or unticks
                // every row.
                if(buttonView.isPressed()){
                    if(isChecked){
                        for (DriverCarInfo info:vechicles){
                            info.setCheck(true);
                        }
                    }else {
                        for (DriverCarInfo info:vechicles){
                            info.setCheck(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Loading starts only after the adapter and listeners exist, so the response can fill the
        // list.
        loadVechicles();
    }

    @Override
    public void onErrorChildViewClick(View v) {
        super.onErrorChildViewClick(v);
        // Retrying from the error layout reruns the same query.
        loadVechicles();
    }

    /**
     * 加载车辆数据
     */
    private void loadVechicles() {
        // If building the query throws, the request is still sent with this empty q.
        String q = "";
        try {
            // Selects rows in the user's group with FLEET_ID 0, starting at 0 with a length of -1.
            q = SessionManager.getInstance().newRequest(284, true)
                    .where("GROUP_ID").equal(UserSession.getGroupId())
                    .and("FLEET_ID").equal(0)
                    .setStart(0)
                    .setLength(-1)
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<DriverCarInfo>>>post("https://service.example/app/query")
                .params("q",q)
                .execute(new StatusCallback<ApiResponse2<List<DriverCarInfo>>>(this,true) {
                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        showToast(msg);
                        // A server error code switches to the error layout, whose retry click
                        // leads back into loadVechicles.
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        super.onErrorMessage(msg);
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<DriverCarInfo>>> response, String message) {
                        super.onEmptyData(response, message);
                        // Shows a toast only; the status layout is left as it was.
                        showToast("暂无数据");
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<DriverCarInfo>>> response, String message) {
                        // A null data list leaves the loading layout on screen and the old entries
                        // in place.
                        if(response.body().getData()!=null){
                            vechicles.clear();
                            vechicles.addAll(response.body().getData());
                            adapter.notifyDataSetChanged();
                            statusLayout.showSuccessLayout();
                        }
                    }
                });
    }

    @OnClick({R.id.btn_bind_cancel, R.id.btn_bind_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_cancel:
                // Cancel clears every check flag and the select-all box; it does not hide the
                // check boxes or the manage bar.
                for (DriverCarInfo info : vechicles) {
                    info.setCheck(false);
                }
                adapter.notifyDataSetChanged();
                // Programmatic change, so the isPressed guard keeps it from running the select-all
                // loop.
                cbAllCheckId.setChecked(false);
                break;
            case R.id.btn_bind_ok:
                upsertRequests = new ArrayList<>();
                // Only checked vehicles produce requests: each pk is a JSON string parsed into a
                // Map for the where clause, and FLEET_ID is set to fleetId. A vehicle whose
                // request fails to build is left out.
                for (DriverCarInfo info : vechicles) {
                    if (info.isCheck()) {
                        try {
                            QueryBuilder upsertRequest = SessionManager.getInstance().newRequest(284, true)
                                    .where("pk").equal(new Gson().fromJson(info.getPk(), Map.class))
                                    .upSert("FLEET_ID").setValue(fleetId);
                            upsertRequests.add(upsertRequest);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // All upserts go in one request: the list is serialized to JSON, passed through
                // ParamEncryptor.encrypt and sent as "par". With nothing checked, an empty JSON
                // array is sent.
                OkGo.<ApiResponse2<Object>>post("https://service.example/app/upserts").params("par", ParamEncryptor.encrypt(new Gson().toJson(upsertRequests)))
                        .execute(new StatusCallback<ApiResponse2<Object>>(this,true) {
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
                            public void onListData(Response<ApiResponse2<Object>> response, String message) {
                                showToast("绑定车辆成功！");
                                // Notifies EventBus subscribers with a ValueParam carrying 107
                                // before the screen closes.
                                EventBus.getDefault().post(new ValueParam(107));
                                finish();
                            }
                        });
                break;
        }
    }


}
