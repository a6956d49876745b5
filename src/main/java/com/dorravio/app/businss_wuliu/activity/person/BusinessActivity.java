/*
 * Screen for editing the current group's details and its location coordinates. initData starts a
 * one-shot location request that stores the fix as text in latitude and longitude. Tapping the
 * coordinate label opens a dialog that, when confirmed, copies that fix into savedLatitude and
 * savedLongitude. The toolbar's right button clears the saved pair and the label. initData also
 * loads the group record through BusinessActivity$4, which can prefill the saved pair. The save
 * button upserts the saved pair by group id through BusinessActivity$5. The saved pair is
 * therefore the shared state that every one of these paths reads or writes.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.location.LocationHelper2;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import app.dialog.com.camera.view.MessageDialog;

import java.util.HashMap;

/**
 * The layout id and the bound fields are wired by the base class and the generated binding.
 */
public class BusinessActivity extends BaseActivity {
    @BindView(R.id.but_bs_ok)
    Button butBsOk;
    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;
    @BindView(R.id.edit_bs_xxlocation)
    TextView editXXLocation;
    @BindView(R.id.et_city)
    TextView etCity;
    @BindView(R.id.et_company_name)
    TextView etName;
    @BindView(R.id.edit_organizationphone)
    TextView etOp;
    @BindView(R.id.et_person_phone)
    TextView etPhone;
    @BindView(R.id.et_province)
    TextView etProvince;
    @BindView(R.id.ed_company_station)
    TextView etStation;
    @BindView(R.id.ed_company_type)
    TextView etType;
    @BindView(R.id.edit_zhanghao)
    TextView etZhangHao;
    LocationHelper2 locationManager;
    /**
     * Latest location fix as text; it stays null until the first location callback arrives.
     */
    String latitude;
    String longitude;
    /**
     * Set from the loaded record by the query callback; the save request builds its own key map
     * instead of reading this field.
     */
    HashMap<String, Integer> pk;
    /**
     * The coordinates the save button sends; the load callback, the confirm dialog, the clear
     * action and a successful save all write them.
     */
    String savedLatitude;
    String savedLongitude;
    @BindView(R.id.tv_jingwd)
    TextView tvJingWeiDu;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_business;
    }

    @Override
    public final void initData() {
        ToolbarUtils.setupToolbar(this, null);
        // The callback is assigned after init and before startLocation, so it is already in place
        // when the first fix is delivered.
        this.locationManager = LocationHelper2.getInstance();
        this.locationManager.init(this);
        this.locationManager.callback = new LocationHelper2.LocationCallback() {
            @Override
            public final void onLocationChanged(BDLocation location) {
                // The doubles are turned into decimal text by string concatenation, so 116.404
                // becomes "116.404".
                BusinessActivity.this.longitude = "" + location.getLongitude();
                BusinessActivity.this.latitude = "" + location.getLatitude();
                // Location stops after the first fix, so a single reading is kept for as long as
                // this screen is open.
                BusinessActivity.this.locationManager.stopLocation();
            }
        };
        this.locationManager.startLocation();
        this.tvJingWeiDu.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Before any fix arrives, both values are null, so the dialog shows the text null
                // and confirming would store nulls.
                String content = "设置经纬度:\n经度：" + BusinessActivity.this.longitude + "\n纬度：" + BusinessActivity.this.latitude;
                ConfirmDialog dialog = new ConfirmDialog(BusinessActivity.this, R.style.dialog, content, new BusinessActivity$6(BusinessActivity.this));
                dialog.title = "提示";
                dialog.show();
            }
        });
        // The toolbar's right button asks for confirmation before the location data is cleared.
        this.commonToolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MessageDialog.Builder builder = new MessageDialog.Builder(BusinessActivity.this);
                builder.message = "请确认是否清空位置数据?";
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The label and the saved pair are both cleared, so the save button sends
                        // the pair unset.
                        BusinessActivity.this.tvJingWeiDu.setText("");
                        BusinessActivity.this.savedLongitude = null;
                        BusinessActivity.this.savedLatitude = null;
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // This is the same GROUP_ID query that AccountInfoActivity sends; its reply fills this
        // form through BusinessActivity$4.
        String jsonString = "";
        try {
            jsonString = SessionManager.getInstance().newRequest(7, true).where("GROUP_ID").equal(Integer.valueOf(AppConfig.settings.getGroupId())).getQuery();
        } catch (Exception err) {
            err.printStackTrace();
        }
        ((PostRequest) OkGo.post("https://api.example/app/query").params("par", jsonString, new boolean[0])).execute(new BusinessActivity$4(this, this));
    }

    /**
     * Handles only the save button; any other id falls through to the default case and does
     * nothing.
     */
    @OnClick({R.id.but_bs_ok})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.but_bs_ok:
                String jsonString = "";
                try {
                    // The match value for pk is a map from "1" to the group id, built here instead
                    // of taken from the loaded pk field.
                    HashMap<String, Integer> hashMap = new HashMap<>();
                    hashMap.put("1", Integer.valueOf(AppConfig.settings.getGroupId()));
                    // The upsert writes the current saved pair to GROUP_LONGITUDE and
                    // GROUP_LATITUDE; if the pair was never set or was cleared, those values are
                    // null.
                    jsonString = SessionManager.getInstance().newRequest(7, true).where("pk").equal(hashMap).upSert("GROUP_LONGITUDE").setValue(this.savedLongitude).upSert("GROUP_LATITUDE").setValue(this.savedLatitude).getQuery();
                } catch (Exception err) {
                    err.printStackTrace();
                }
                ((PostRequest) OkGo.post("https://api.example/app/upsert").params("par", jsonString, new boolean[0])).execute(new BusinessActivity$5(this, this));
                return;
            default:
                return;
        }
    }
}
