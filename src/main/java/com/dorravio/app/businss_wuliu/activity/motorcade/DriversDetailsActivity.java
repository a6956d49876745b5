/*
 * Shows a driver's details from a DriverCarInfo passed in the starting Intent, and lets the user
 * bind that driver to an app account. initView fills the text views once from the intent extras.
 * Tapping the bind label while driver_custom_id is still 0 starts CaptureActivity for a result.
 * onActivityResult takes the scanned value and asks for confirmation, then chains two posts: a
 * query for the matching customer's CUSTOM_ID, then an upsert that writes that id into the driver
 * record keyed by carInfo's pk. The carInfo field is shared by initView, the click handler and the
 * nested callbacks.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bdt.com.camera.CaptureActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriversDetailsActivity extends BaseActivity {

    private int groupDriverId;

    @BindView(R.id.user_image)
    ImageView imgUser;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_car_group)
    TextView tvCarGroup;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_bind)
    TextView tvBind;
    /**
     * Set once in initView from the "car_info" extra, then read by onClick and by the upsert,
     * which use its driver_custom_id and pk.
     */
    DriverCarInfo carInfo;


    @BindView(R.id.papers_code_tv)
    TextView tvPapersCode;
    @BindView(R.id.car_type_tv)
    TextView tvCarType;
    @BindView(R.id.driver_car_tv)
    TextView tvDriverCar;
    @BindView(R.id.vaild_date_tv)
    TextView tvVaildDate;
    @BindView(R.id.birthdate_tv)
    TextView tvBirthdate;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_driver_details2;
    }

    @Override
    public final void initView() {
        ToolbarUtils.setupToolbar(this, null);
        groupDriverId = getIntent().getIntExtra("group_driver_id", 0);
        carInfo = (DriverCarInfo) getIntent().getSerializableExtra("car_info");
        // Every setText call sits inside this check, so when the extra is missing each view keeps
        // its layout text.
        if (carInfo != null) {
            tvName.setText(StringUtils.stringOrDefault(carInfo.getDRIVER_NAME(), "驾驶员：暂无"));
            // A driver_custom_id of 0 shows the unbound label, and the same test in onClick
            // decides whether scanning is started.
            if (carInfo.getDriver_custom_id() == 0) {
                tvBind.setText("未绑定");
            } else {
                tvBind.setText("已绑定");
            }
            tvCarGroup.setText(StringUtils.stringOrDefault(carInfo.getFleet_name(), "暂无"));
            tvPapersCode.setText(StringUtils.stringOrDefault(carInfo.getDRIVER_LICENCE(), ""));
            tvCarType.setText(StringUtils.stringOrDefault(carInfo.getTYPE_NAME(), ""));
            tvDriverCar.setText(StringUtils.stringOrDefault(carInfo.getCAR_CODE(), ""));

            // TextUtils.isEmpty is true for both null and "", so either case shows the
            // no-information text instead of going through stringOrDefault.
            if (!TextUtils.isEmpty(carInfo.getDRIVER_ADDRESS())) {
                tvAddress.setText(StringUtils.stringOrDefault(carInfo.getDRIVER_ADDRESS(), ""));
            } else {
                tvAddress.setText("暂无信息");
            }
            tvBirthdate.setText(StringUtils.truncateString(carInfo.getDRIVER_BIRTHDAY()));
            tvVaildDate.setText(StringUtils.truncateString(carInfo.getDRIVER_EXPIRE()));
        }
    }

    @OnClick(R.id.tv_bind)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind:
                if (carInfo.getDriver_custom_id() == 0) {
                    // Request code 333 is the value onActivityResult matches to recognise this
                    // scan's result.
                    startActivityForResult(new Intent(DriversDetailsActivity.this, CaptureActivity.class), 333);
                } else {
                    showToast("您已绑定App了");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with any other request code, or that are not RESULT_OK, are ignored, and intent
        // is read only after both checks pass.
        if (resultCode == RESULT_OK && requestCode == 333) {
            String uuid = intent.getStringExtra("uuid");
            // An empty or missing scanned value skips the dialog and asks for a rescan. Otherwise
            // the value is shown for the user to check before anything is sent.
            if (!TextUtils.isEmpty(uuid)) {
                showConfirmDialog("提示", "请核对驾驶员手机号:\n" + uuid, new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        String query = "";

                        // look up the customer account registered with the scanned mobile number
                        try {
                            // If building the query throws, the trace is printed and the request
                            // below is sent with query still empty.
                            query = SessionManager.getInstance().newRequest(33, true)
                                    .where("CUSTOM_MOBILE").equal(uuid).group("CUSTOM_ID").and("DELETE_FLAG").equal(1)
                                    .getQuery();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The response is a list of rows mapping column names to Integer values,
                        // handled by StatusCallback through onListData, onEmptyData or the error
                        // hooks below.
                        OkGo.<ApiResponse2<List<HashMap<String, Integer>>>>post("https://service.example/app/query")
                                .params("q", query)
                                .execute(new StatusCallback<ApiResponse2<List<HashMap<String, Integer>>>>(DriversDetailsActivity.this, true) {

                                    @Override
                                    public void onListData(Response<ApiResponse2<List<HashMap<String, Integer>>>> response, String message) {
                                        if (response.body().getData() != null) {
                                            String pk = carInfo.getPk();
                                            // Only the first row's CUSTOM_ID is used. For example,
                                            // rows [{CUSTOM_ID=57}, {CUSTOM_ID=60}] bind the
                                            // driver to 57.
                                            int CUSTOM_ID = response.body().getData().get(0).get("CUSTOM_ID");


                                            String query = "";
                                            try {
                                                // pk holds JSON text that Gson turns into a Map,
                                                // which becomes the where value identifying this
                                                // driver record, and the upsert sets
                                                // driver_custom_id to the looked-up id. This second
                                                // post is issued only from inside the first one's
                                                // data path, so lookup and write always run in this
                                                // order.
                                                query = SessionManager.getInstance().newRequest(285, true)
                                                        .where("pk").equal(new Gson().fromJson(pk, Map.class))
                                                        .upSert("driver_custom_id").setValue(CUSTOM_ID)
                                                        .getQuery();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            OkGo.<ApiResponse2<Object>>post("https://service.example/app/upsert").params("q", query).execute(new StatusCallback<ApiResponse2<Object>>(DriversDetailsActivity.this, true) {
                                                @Override
                                                public void onListData(Response<ApiResponse2<Object>> response, String message) {
                                                    showToast("驾驶员绑定App成功");
                                                    // ValueParam(109) is posted on the default EventBus
                                                    // so subscribers can react to the new binding. This
                                                    // activity updates neither carInfo nor its own views
                                                    // here.
                                                    EventBus.getDefault().post(new ValueParam(109));
                                                }

                                                @Override
                                                public void onCodeError(int errorCode, String errorMessage) {
                                                    // The base handling runs first and the server's
                                                    // message is then shown as a toast; every error hook
                                                    // in this file follows the same pattern.
                                                    super.onCodeError(errorCode, errorMessage);
                                                    showToast(errorMessage);
                                                }

                                                @Override
                                                public void onErrorMessage(String errorMessage) {
                                                    super.onErrorMessage(errorMessage);
                                                    showToast(errorMessage);
                                                }
                                            });
                                        } else {
                                            showToast("用户信息查询失败");
                                        }

                                    }

                                    @Override
                                    public void onCodeError(int errorCode, String errorMessage) {
                                        super.onCodeError(errorCode, errorMessage);
                                        showToast(errorMessage);
                                    }

                                    @Override
                                    public void onErrorMessage(String errorMessage) {
                                        super.onErrorMessage(errorMessage);
                                        showToast(errorMessage);
                                    }

                                    @Override
                                    public void onEmptyData(Response<ApiResponse2<List<HashMap<String, Integer>>>> response, String message) {
                                        // Null data above and this empty-data hook both end in the
                                        // same query-failed toast.
                                        showToast("用户信息查询失败");
                                    }
                                });
                    }
                });
            } else {
                showToast("请重新扫卡");
            }

        }
    }
}
