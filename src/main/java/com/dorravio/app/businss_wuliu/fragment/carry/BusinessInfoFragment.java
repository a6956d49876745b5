/*
 * Shows the current user's organisation details and lets the user overwrite the stored coordinates
 * with the device position. On data init it starts a one-shot location request whose callback
 * fills currentLatitude and currentLongitude. It then posts a query filtered by the session's
 * group id and copies the first returned row into the text views. Tapping the coordinate row opens
 * a confirm dialog. On confirm, with a fix available, it shows the new values and posts an upsert
 * of GROUP_LONGITUDE and GROUP_LATITUDE keyed by the group id. The current* fields are the only
 * link between the location callback and the click handler.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.location.LocationHelper2;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

public class BusinessInfoFragment extends BaseFragment {

    @BindView(R.id.tv_jingweidu)
    TextView tvJingweidu;
    @BindView(R.id.tv_jigouleixing)
    TextView tvJigouleixing;
    @BindView(R.id.tv_fuzerenxingming)
    TextView tvFuzerenxingming;
    @BindView(R.id.tv_fuzerendianhua)
    TextView tvFuzerendianhua;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_xiangxidizhi)
    TextView tvXiangxidizhi;
    @BindView(R.id.tv_jigoudianhua)
    TextView tvJigoudianhua;
    /**
     * Its callback field is overwritten in initData with this fragment's handler.
     */
    LocationHelper2 locationHelper;
    /**
     * Latest device fix as text, written by the location callback. Both stay null until the first
     * fix, and the click handler will not save while either is null.
     */
    String currentLatitude;
    String currentLongitude;
    /**
     * Coordinates shown in tvJingweidu. They are first loaded from the server row, then replaced
     * by the device fix when the user confirms.
     */
    String latitude;
    String longitude;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_message;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        //定位
        locationHelper = LocationHelper2.getInstance();
        locationHelper.init(getContext());
        locationHelper.callback = new LocationHelper2.LocationCallback() {
            @Override
            public void onLocationChanged(BDLocation location) {
                // Doubles become text through concatenation, e.g. a fix at 31.2, 121.4 gives the
                // strings "31.2" and "121.4".
                currentLongitude = location.getLongitude() + "";
                currentLatitude = location.getLatitude() + "";
                // Stops after the first fix, so later movement does not change the values offered
                // in the dialog.
                locationHelper.stopLocation();
            }
        };
        // The query below does not wait for a fix; location and loading run independently.
        locationHelper.startLocation();
        QueryBuilder query = SessionManager.getInstance().newRequest(7, true);
        // Any exception while building the group filter is only printed, and the request is still
        // posted with the query as built so far.
        try {
            query.where("GROUP_ID").equal(Integer.valueOf(UserSession.getGroupId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.logistics.example/app/query")
                .params("par", query.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), false) {
                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String body) {
                        List<TypedMap<String, Object>> list = response.body().data;
                        // Only the first row is used. A null or empty list shows a no-data toast
                        // and leaves the views as laid out.
                        if (list != null && list.size() > 0) {
                            TypedMap<String, Object> item = list.get(0);
                            tvJigouleixing.setText(item.getAllString("GROUP_TYPE_NAME"));
                            tvFuzerenxingming.setText(item.getAllString("GROUP_LEADER"));
                            tvFuzerendianhua.setText(item.getAllString("GROUP_LEADER_TEL"));
                            tvXiangxidizhi.setText(item.getAllString("GROUP_ADDRESS"));
                            tvJigoudianhua.setText(item.getAllString("GROUP_TEL"));
                            tvProvince.setText(item.getAllString("province_name"));
                            tvCity.setText(item.getAllString("city_name"));
                            latitude = item.getAllString("GROUP_LATITUDE");
                            longitude = item.getAllString("GROUP_LONGITUDE");
                            // Longitude is shown before latitude, the same order the dialog and
                            // the confirm handler use.
                            tvJingweidu.setText("经度:"+longitude+"  纬度:"+latitude);
                        } else {
                            showToast("暂无数据");
                        }
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast(message);
                    }
                });
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.ll_jingweidu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
          case R.id.ll_jingweidu:
                // Before the first fix both values concatenate as the text "null". The dialog
                // still opens, but confirming saves nothing.
                String content = "设置经纬度:" + "\n经度：" + currentLongitude + "\n纬度：" + currentLatitude;
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), R.style.dialog, content, new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean confirm) {
                        // Saving needs both an explicit confirm and a fix; otherwise only the
                        // dialog is dismissed.
                        if (confirm && currentLatitude != null && currentLongitude != null) {
                            longitude=currentLongitude;
                            latitude=currentLatitude;
                            tvJingweidu.setText("经度："+longitude+" 纬度："+latitude);
                            String par = "";
                            try {
                                // The record key is a map from "1" to the group id, passed as the
                                // pk filter.
                                HashMap<String, Object> pk=new HashMap<>();
                                pk.put("1",UserSession.getGroupId());
                                // If building the upsert throws, par stays empty and the post
                                // below is still sent.
                                par = SessionManager.getInstance().newRequest(7,true).where("pk").equal(pk).upSert("GROUP_LONGITUDE")
                                        .setValue(longitude).upSert("GROUP_LATITUDE").setValue(latitude).getQuery();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            OkGo.<ApiResponse2<Object>>post("https://app.logistics.example/app/upsert")
                                    .params("par", par)
                                    .execute(new StatusCallback<ApiResponse2<Object>>(getActivity()) {

                                        @Override
                                        public void onListData(Response<ApiResponse2<Object>> response, String body) {
                                            showToast("修改成功");
                                            // Copies the current fix into the saved fields again
                                            // once the server reports success.
                                            latitude= currentLatitude;
                                            longitude= currentLongitude;
                                        }

                                        @Override
                                        public void onCodeError(int code, String message) {
                                            super.onCodeError(code, message);
                                            showToast(message);
                                        }
                                    });
                        }
                        // Runs for every outcome, including cancel and the no-fix case, and before
                        // the upsert response arrives.
                        dialog.dismiss();
                    }
                });
                confirmDialog.title = "提示";
                confirmDialog.show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
