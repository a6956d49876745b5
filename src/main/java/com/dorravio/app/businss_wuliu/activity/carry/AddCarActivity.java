/*
 * Lets the user add a car to their group by filling in plate number, driver name, phone and VIN,
 * and choosing a car type from a list loaded at start. The plate, VIN and licence photo can also
 * be filled from an uploaded licence photo, or from a car looked up by a scanned code. initData
 * fills carTypes and carTypeNames; the type dialog shows the names and stores the matching id as
 * mTvCarType's tag. Photos come from the album or a camera screen after a permission check, and
 * uploading one fills plate, VIN and idImageUrl. Submit needs idImageUrl and that tag to be set;
 * it sends the form as one encrypted request, then closes the screen and posts the plate number on
 * the EventBus.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.bdt.com.camera.CaptureActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.motorcade.SmartCameraActivity;
import com.dorravio.app.businss_wuliu.model.CarInfo;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.TextParam;
import com.dorravio.app.common.d.entity.CarDictionary;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.filter.AlphaNumFilter;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.BottomListDialog;
import com.dorravio.app.common.view.BottomMenuDialog;
import com.dorravio.app.common.view.EditTextPhone;
import com.dorravio.app.common.view.PhotoPicker;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the bottom menu listener so the photo menu built in initView reports album or camera
 * picks to onBottomMenuItemClick.
 */
public class AddCarActivity extends BaseActivity implements BottomMenuDialog.OnBottomMenuItemClickListener {

    @BindView(R.id.img_saomiao_car_app)
    ImageView imgCarApp;
    @BindView(R.id.img_car_upload)
    ImageView imgCarUload;
    @BindView(R.id.edit_plate_number)
    EditText editPlateNumber;
    @BindView(R.id.et_name_number)
    EditText mEtName;
    @BindView(R.id.et_phonenum_number)
    EditTextPhone mEtPhoneNum;
    @BindView(R.id.et_vinnum_number)
    EditText mEtVinNum;
    @BindView(R.id.cartype_tv)
    TextView mTvCarType;
    /**
     * Shows carTypeNames; the picked name is written into mTvCarType and mapped back to its type
     * id.
     */
    BottomListDialog carTypeDialog;

    private BottomMenuDialog photoMenu;


    /**
     * Filled only when the car-type query returns a non-null list; both lists share the same order
     * and stay null until then.
     */
    List<CarDictionary.CarType> carTypes;
    List<String> carTypeNames;

    /**
     * Receives results of requestPermission: code 111 is the storage read needed for the album,
     * 112 is camera plus storage write for the smart camera; on grant it goes on to the same
     * action used when the permission was already held.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public final void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 111:
                    PhotoPicker.getInstance().openAlbum(AddCarActivity.this)
                    ;
                    break;
                case 112:
                    openSmartCamera();
                    break;
            }
        }

        @Override
        public final void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 111:
                    ToastUtils.showToast(AddCarActivity.this, "获取读取sd卡权限失败");
                    break;
                case 112:
                    ToastUtils.showToast(AddCarActivity.this, "获取拍照权限失败");
                    break;
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    public final void initView() {

        carTypeDialog = new BottomListDialog(this).setTitle("请选择车型").setCancelableOutside();
        carTypeDialog.onItemSelectListener = new BottomListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(String item) {
                AddCarActivity.this.mTvCarType.setText(item);
                // Maps the picked name back to a type id; if several types share a name the last
                // match's id wins, and with no match the tag keeps its previous value.
                for (CarDictionary.CarType carType : carTypes) {
                    if (carType.getTYPE_NAME().equals(item)) {
                        mTvCarType.setTag(carType.getTYPE_ID());
                    }
                }
            }
        };


        // The three ids are the menu's album, camera and cancel items, dispatched through
        // onBottomMenuItemClick.
        photoMenu = new BottomMenuDialog(this,
                new int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});
        photoMenu.setOnBottomMenuItemClickListener(this);
        mEtVinNum.setFilters(new InputFilter[]{new AlphaNumFilter(this, 20)});


    }

    @Override
    protected final void initListener() {

    }

    @Override
    public final void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));

        // If building the query throws, the exception is only printed and the request is still
        // posted with an empty q.
        String query = "";
        try {
            query = SessionManager.getInstance()
                    .newRequest(294, true).where("DELETE_FLAG").equal(1)
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<CarDictionary.CarType>>>post("https://api.host.example/app/query")
                .params("q", query)
                .execute(new StatusCallback<ApiResponse2<List<CarDictionary.CarType>>>(this, true) {
                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast(message);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<CarDictionary.CarType>>> response, String message) {
                        // A null data list leaves carTypes and carTypeNames as they were.
                        List<CarDictionary.CarType> group__words = response.body().getData();
                        if (group__words != null) {
                            carTypes = new ArrayList<>();
                            carTypes.addAll(group__words);
                            carTypeNames = new ArrayList<>();
                            for (CarDictionary.CarType carType : carTypes) {
                                carTypeNames.add(carType.getTYPE_NAME());
                            }
                        }
                    }
                });

    }

    @Override
    public final void onBottomMenuItemClick(View v) {
        // Only album and camera have branches, so the cancel item does nothing here.
        switch (v.getId()) {
            case R.id.pick_photo_album:

                // API 23 and above asks for permissions first. Older versions open the album or
                // camera directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermission(111);
                } else {
                    PhotoPicker.getInstance().openAlbum(AddCarActivity.this);
                }
                break;
            case R.id.pick_photo_camera:
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermission(112);
                } else {
                    openSmartCamera();
                }
                break;
        }
    }

    @OnClick({R.id.img_saomiao_car_app, R.id.img_car_upload, R.id.queren_button_add_driver, R.id.cartype_tv})
    public void click(View view) {
        switch (view.getId()) {
            // Request code 311 is matched in onActivityResult to read the scanned uuid.
            case R.id.img_saomiao_car_app: {   //扫描App绑定车辆二维码
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 311);
            }
            break;
            case R.id.img_car_upload: {   //上传车辆行驶证照片
                photoMenu.show();
            }
            break;
            case R.id.queren_button_add_driver: {   // 确认添加车辆
                // Checks run in order and show only the first missing item's message; the type tag
                // is set only through the dialog, and idImageUrl only by a successful upload or
                // car lookup.
                if (ViewTextExtractor.getText2(editPlateNumber).isEmpty()) {
                    showToast("请输入车牌号码！");
                } else if (ViewTextExtractor.getText2(mEtName).isEmpty()) {
                    showToast("请输入姓名！");
                } else if (ViewTextExtractor.getText2(mEtPhoneNum).isEmpty()) {
                    showToast("请输入手机号！");
                } else if (ViewTextExtractor.getText2(mEtVinNum).isEmpty()) {
                    showToast("请输入车架号！");
                } else if (idImageUrl.isEmpty()) {
                    showToast("请重新扫描行驶证！");
                } else if (mTvCarType.getTag() == null) {
                    showToast("请选择车辆类型！");
                } else {
                    String URL_ADD_DRIVER = "https://api.host.example/app/logistics/car/groupBindingCar";
                    HashMap<String, Object> paramsMap = new HashMap<>();

                    // UserSession.getId() must hold an integer string or parseInt throws
                    // NumberFormatException before any request is sent.
                    paramsMap.put("id", Integer.parseInt(UserSession.getId()));                  // 执行者Id
                    paramsMap.put("type", mTvCarType.getTag());                                      // 车辆类型
                    paramsMap.put("code", ViewTextExtractor.getText2(editPlateNumber));         // 车牌号码
                    paramsMap.put("vin", ViewTextExtractor.getText2(mEtVinNum));                // 车架号
                    paramsMap.put("master", "测试2");                          // 车主
                    paramsMap.put("idImage", idImageUrl);              // 行驶证图片地址
                    paramsMap.put("un", UserSession.getUn());                            // 执行者 用户名
                    paramsMap.put("group", UserSession.getGroup());                   // 执行者 用户 Group
                    paramsMap.put("binding", 2);
                    paramsMap.put("driver", ViewTextExtractor.getText2(mEtName));
                    paramsMap.put("phone", mEtPhoneNum.getPhoneText());

                    // The map is serialised to JSON and sent encrypted as the single par form
                    // field.
                    String text = new Gson().toJson(paramsMap);
                    String par = ParamEncryptor.encrypt(text);

                    OkGo.<ApiResponse2<Object>>post(URL_ADD_DRIVER)
                            .params("par", par).execute(new StatusCallback<ApiResponse2<Object>>(this, true) {
                        @Override
                        public void onCodeError(int code, String message) {
                            super.onCodeError(code, message);
                            showToast(message);
                        }

                        @Override
                        public void onEmptyData(Response<ApiResponse2<Object>> response, String message) {
                            showToast(message);
                            finish();
                            EventBus.getDefault().post(new TextParam(ViewTextExtractor.getText2(editPlateNumber)));
                        }

                        @Override
                        public void onListData(Response<ApiResponse2<Object>> response, String message) {
                            showToast("添加成功！");
                            finish();
                            EventBus.getDefault().post(new TextParam(ViewTextExtractor.getText2(editPlateNumber)));
                        }
                    });
                }
            }
            break;
            case R.id.cartype_tv: {

                // The dialog shows whatever list initData last loaded.
                carTypeDialog.setItems(carTypeNames);
                carTypeDialog.show();

            }

        }
    }

    private void openSmartCamera() {
        Intent intent = new Intent(AddCarActivity.this, SmartCameraActivity.class);
        // Request code 1111 is checked in onActivityResult to read the photo path.
        startActivityForResult(intent, 1111);
    }

    /**
     * Below API 23 this returns without doing anything. The callers only reach it on API 23 and
     * above.
     */
    private void requestPermission(int rqcode) {
        // Guard for direct calls on older systems, where runtime permissions are not requested.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        switch (rqcode) {
            case 111:


                // The album needs only storage read; when it is already held the album opens at
                // once without the listener.
                if (!AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AndPermission.with(this).requestCode(111)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(permissionListener)
                            .start();
                } else {
                    PhotoPicker.getInstance().openAlbum(AddCarActivity.this);
                }
                break;
            case 112:
                // Camera and storage write are checked and requested together; the smart camera
                // opens only when both are held.
                if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AndPermission.with(this).requestCode(112)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callback(permissionListener).start();
                } else {
                    openSmartCamera();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes through PhotoPicker first; only album picks trigger an upload from
        // this callback.
        PhotoPicker.getInstance().handleResult(this, requestCode, data, new PhotoPicker.PhotoPickCallback() {
            @Override
            public void onCameraImage(String photoFilePath) {

            }

            @Override
            public void onAlbumImage(String photoFilePath) {
                uploadCarImage(photoFilePath);
            }

            @Override
            public void onProcessedImage(String photoFilePath) {

            }
        });

        // SmartCameraActivity returns the photo's file path in the data extra, which is then
        // uploaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111 && data != null) {
            String data1 = data.getStringExtra("data");
            uploadCarImage(data1);
        }
        // The scanned uuid is shown to the user as a phone number to confirm, and confirming
        // passes it to queryBindingCar as the mobile.
        if (resultCode == Activity.RESULT_OK && requestCode == 311) {
            final String uuid = data.getStringExtra("uuid");
            if (!TextUtils.isEmpty(uuid)) {
                showConfirmDialog("提示", "请核对App绑定的手机号:\n" + uuid, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queryBindingCar(uuid);
                    }
                });

            } else {
                showToast("请重新扫卡");
            }

        }
    }

    // 根据手机号查询绑定的车辆
    private void queryBindingCar(String mobile) {
        String query = "";
        try {
            // Query 33 matches CUSTOM_MOBILE, groups by CAR_ID and keeps DELETE_FLAG 1 rows.
            query = SessionManager.getInstance().newRequest(33, true).where("CUSTOM_MOBILE").equal(mobile)
                    .group("CAR_ID").and("DELETE_FLAG").equal(1).getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGo.<ApiResponse2<List<HashMap<String, Integer>>>>post("https://api.host.example/app/query")
                .params("q", query).execute(new StatusCallback<ApiResponse2<List<HashMap<String, Integer>>>>(this, true) {
            @Override
            public void onCodeError(int code, String message) {
                super.onCodeError(code, message);
                AddCarActivity.this.showToast(message);
            }

            @Override
            public void onErrorMessage(String message) {
                super.onErrorMessage(message);
                AddCarActivity.this.showToast(message);
            }

            @Override
            public void onEmptyData(Response<ApiResponse2<List<HashMap<String, Integer>>>> response, String message) {
                showToast("没有查询到绑定信息");
            }

            @Override
            public void onListData(Response<ApiResponse2<List<HashMap<String, Integer>>>> response, String message) {
                if (response.body().getData() != null) {
                    // Takes the CAR_ID of the first row only and chains into queryCarInfo.
                    queryCarInfo(response.body().getData().get(0).get("CAR_ID").intValue());
                } else {
                    showToast("没有查询到绑定信息");
                }
            }
        });
    }

    // 根据车辆ID查询车辆信息
    private void queryCarInfo(int carId) {
        String query = "";
        try {
            // Query 283 selects rows for carId with DELETE_FLAG 1, using setSort(-1) on CAR_ID.
            query = SessionManager.getInstance().newRequest(283, true).where("CAR_ID").equal(carId)
                    .and("DELETE_FLAG").equal(1).and("CAR_ID").setSort(-1).getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGo.<ApiResponse2<List<CarInfo>>>post("https://api.host.example/app/query")
                .params("q", query).execute(new StatusCallback<ApiResponse2<List<CarInfo>>>(this, true) {
            @Override
            public void onCodeError(int code, String message) {
                super.onCodeError(code, message);
                AddCarActivity.this.showToast(message);
            }

            @Override
            public void onErrorMessage(String message) {
                super.onErrorMessage(message);
                AddCarActivity.this.showToast(message);
            }

            @Override
            public void onEmptyData(Response<ApiResponse2<List<CarInfo>>> response, String message) {
                showToast("没有查询到绑定信息");
            }

            @Override
            public void onListData(Response<ApiResponse2<List<CarInfo>>> response, String message) {
                if (response.body().getData() != null) {
                    // Only the first CarInfo is used; a missing image, plate or VIN becomes an
                    // empty string, so a car without an image leaves idImageUrl empty and submit
                    // stays blocked.
                    CarInfo carInfo = response.body().getData().get(0);

                    idImageUrl = StringUtils.stringOrDefault(carInfo.getCAR_IDIMAGE(), "");
                    GlideImageLoader.getInstance(AddCarActivity.this).loadWithErrorPlaceholder(idImageUrl, imgCarUload);
                    editPlateNumber.setText(StringUtils.stringOrDefault(carInfo.getCAR_CODE(), ""));
                    mEtVinNum.setText(StringUtils.stringOrDefault(carInfo.getCAR_VIN(), ""));
                } else {
                    showToast("没有查询到绑定信息");
                }
            }
        });
    }

    /**
     * Licence photo URL shared by upload, car lookup and submit; stays empty until one of the
     * first two sets it.
     */
    String idImageUrl = "";

    /**
     * 行驶证照片上传
     *
     * @param filePath
     */
    private void uploadCarImage(String filePath) {
        File file = new File(filePath);
        // A missing file shows the failure toast without sending a request.
        if (file.exists()) {
            OkGo.<ApiResponse<Object>>post("https://api.host.example/" + "/file/upLoadTruck")
                    .params("file", file).params("u", "user").execute(new LoadingCallback<ApiResponse<Object>>(this) {
                @Override
                public void onErrorMessage(String message) {
                    showToast(message);
                }

                @Override
                public void onDataSuccess(Response<ApiResponse<Object>> response, String message) {

                    // Data arrives as Gson's LinkedTreeMap; plate_num, vin and url are cast and
                    // written into the form, replacing whatever the user had typed.
                    LinkedTreeMap data = (LinkedTreeMap) response.body().getData();
                    editPlateNumber.setText((CharSequence) data.get("plate_num"));
                    mEtVinNum.setText((CharSequence) data.get("vin"));
                    idImageUrl = (String) data.get("url");

                    GlideImageLoader.getInstance(AddCarActivity.this).loadWithEmptyPlaceholder(idImageUrl, imgCarUload);

                    showToast("识别成功");
                }
            });
        } else {
            showToast("识别失败");
        }
    }

    /**
     * Opens this screen for a result under request code 1.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddCarActivity.class), 1);
    }

}
