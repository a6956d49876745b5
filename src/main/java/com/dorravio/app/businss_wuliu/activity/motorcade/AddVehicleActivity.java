/*
 * Lets a user register a vehicle for their group: the form can be filled by hand, from a photo of
 * the vehicle licence uploaded for recognition, or from an existing car record found by scanning
 * an app code. initViews loads the vehicle-type and brand lists that feed the two picker dialogs.
 * Photo choices go through a permission check into the album or the in-app camera, and
 * onActivityResult sends the chosen file to uploadVehicleImage. Submitting checks the required
 * fields and the two selected ids, encrypts the collected values as JSON and posts them; on
 * success the screen closes and broadcasts a ValueParam(108) event.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.bdt.com.camera.CaptureActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.model.CarInfo;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.businss_wuliu.view.BottomDialogBuilder;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.CarDictionary;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.InputFilterWatcher;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.BottomMenuDialog;
import com.dorravio.app.common.view.PhotoPicker;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.test.demo.bluetooth.untils.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that collects vehicle details; it also handles the photo-source menu itself, so
 * onBottomMenuItemClick receives the album, camera and cancel choices.
 */
public class AddVehicleActivity extends BaseActivity implements BottomMenuDialog.OnBottomMenuItemClickListener {

    @BindView(R.id.edit_plate_number)
    EditText editPlateNumber;
    @BindView(R.id.cartype_tv)
    TextView tvCarType;
    @BindView(R.id.edit_idcard)
    EditText editIdCard;
    @BindView(R.id.edit_holder)
    EditText editHolder;
    @BindView(R.id.edit_driver_address)
    EditText editDriverAddress;
    @BindView(R.id.img_car_upload)
    ImageView imgCarUload;
    @BindView(R.id.img_saomiao_car_app)
    ImageView imgCarApp;
    @BindView(R.id.certificate_date_tv)
    TextView tvCertuficateDate;
    @BindView(R.id.brand_type_tv)
    TextView tvBrandType;

    @BindView(R.id.et_engine_type)
    EditText editEngineType;
    @BindView(R.id.edit_dangan_code)
    EditText editDangAnCode;
    /**
     * Shared Glide-based loader used to show the licence image that comes back from the car-record
     * lookup.
     */
    GlideImageLoader imageLoader;
    /**
     * Server URL of the uploaded licence image, set either by a successful recognition upload or
     * by the car-record lookup; submit refuses to send while it is empty.
     */
    String carImageUrl;
    /**
     * Built in initDatePicker and reused for every pick of the certificate date.
     */
    TimePickerView datePicker;
    /**
     * Stays -1 until a row is picked in the type dialog, and submit treats -1 as not chosen; the
     * brand id below follows the same rule.
     */
    private int selectedTypeId = -1; //车辆型号对应的ID
    private int selectedBrandId = -1; //品牌型号对应的ID
    /**
     * carTypes and carTypeNames are filled together from one response, so index i of the names
     * list matches index i of the type objects, which the dialog click handler depends on; both
     * stay null until the type query returns data.
     */
    List<CarDictionary.CarType> carTypes;
    List<String> carTypeNames;
    /**
     * Same index pairing as the type lists, filled from the brand query.
     */
    List<CarDictionary.Brand> carBrands;
    List<String> carBrandNames;
    /**
     * Bottom sheet offering album, camera or cancel as the source of the licence photo.
     */
    private BottomMenuDialog bottomMenu;
    /**
     * These strings hold a snapshot of the form taken when submit is pressed, so validation and
     * the request both use the same values.
     */
    private String plateNumber;
    private String carType;
    private String vin;
    private String owner;
    private String address;
    private String archivesCode;
    private String brandName;
    private String engineCode;
    private String registDate;
    /**
     * Chooses which image view receives the local preview after a successful recognition upload.
     */
    private boolean isCarAppMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_vehicle;
    }

    /**
     * Applies window and toolbar setup, then starts two independent list queries whose callbacks
     * fill the type and brand lists, and finally wires the photo menu and the input filters.
     */
    @Override
    public void initViews() {
        // Pan mode keeps the focused field visible above the keyboard without resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));


        imageLoader = GlideImageLoader.getInstance(this);

        // If building the query throws, the request is still posted with an empty query string.
        String carTypeQuery = "";
        try {
            carTypeQuery = SessionManager.getInstance().newRequest(294, true)
                    .where("DELETE_FLAG")
                    .equal(1).getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((PostRequest) OkGo.<ApiResponse2<List<CarDictionary.CarType>>>post("https://api.fleet.example/app/query")
                .params("q", carTypeQuery))
                .execute(new StatusCallback<ApiResponse2<List<CarDictionary.CarType>>>(this, true) {

                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast(message);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<CarDictionary.CarType>>> response, String total) {
                        // Runs only when the server reports list data; the loaded types become the
                        // items of the vehicle-type dialog.
                        List<CarDictionary.CarType> carTypeList = response.body().getData();

                        if (carTypeList != null) {
                            // New lists are created on each response, so a repeated response
                            // replaces earlier entries instead of appending to them.
                            carTypes = new ArrayList<>();
                            carTypes.addAll(carTypeList);
                            carTypeNames = new ArrayList<>();
                            for (CarDictionary.CarType carTypeItem : carTypes) {
                                carTypeNames.add(carTypeItem.getTYPE_NAME());
                            }
                        }

                    }
                });

        // Brand list query, built the same way as the type query but with a different table number
        // and a BRAND_FLAG condition.
        String carBrandQuery = "";
        try {
            carBrandQuery = SessionManager.getInstance().newRequest(23, true)
                    .where("BRAND_FLAG")
                    .equal(1)
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((PostRequest) OkGo.<ApiResponse2<List<CarDictionary.Brand>>>post("https://api.fleet.example/app/query")
                .params("q", carBrandQuery))
                .execute(new StatusCallback<ApiResponse2<List<CarDictionary.Brand>>>(this, false) {
                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast(message);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<CarDictionary.Brand>>> response, String total) {
                        // The local name says type, but this holds the brand rows that fill
                        // carBrands and carBrandNames.
                        List<CarDictionary.Brand> carTypeList = response.body().getData();

                        if (carTypeList != null) {
                            carBrands = new ArrayList<>();
                            carBrands.addAll(carTypeList);
                            carBrandNames = new ArrayList<>();
                            for (CarDictionary.Brand carBrand : carBrands) {
                                carBrandNames.add(carBrand.getBRAND_NAME());
                            }
                        }
                    }
                });

        // The three ids must match views in the dialog layout; clicks on them come back to
        // onBottomMenuItemClick.
        bottomMenu = new BottomMenuDialog(this, new int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});
        bottomMenu.setOnBottomMenuItemClickListener(this);

        // Each negated class matches runs of characters outside the allowed set: A to Z and 0 to 9
        // for both fields, plus for the engine field the full-width and ASCII comma and semicolon,
        // dot, hyphen, slash and the double quote written as \x22.
        InputFilterWatcher.installInputFilter(editEngineType, "[^A-Z0-9，；,;\\.\\-/\\x22]+");
        InputFilterWatcher.installInputFilter(editIdCard, "[^A-Z0-9]+");
    }

    /**
     * Builds a date-only picker whose selection is written back into whichever TextView was handed
     * to show().
     */
    @Override
    protected void initDatePicker() {
        TimePickerView.Builder timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The view passed to datePicker.show comes back here as v, which is how the
                // certificate-date field gets the formatted text without a direct reference.
                String time = DateUtils.formatDate(date);
                if (v instanceof TextView) {
                    ((TextView) v).setText(time);
                }
            }
        });
        // The six flags select year, month and day and hide hour, minute and second.
        timePicker.setType(new boolean[]{true, true, true, false, false, false});
        timePicker.setCancelText("取消");
        timePicker.setSubmitText("确定");
        timePicker.isCenterLabel(false);
        datePicker = timePicker.build();
    }

    /**
     * Single handler for every clickable control, dispatched on view id.
     */
    @OnClick({R.id.img_saomiao_car_app, R.id.img_car_upload, R.id.cartype_tv, R.id.brand_type_tv, R.id.certificate_date_tv, R.id.queren_button_add_driver})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.queren_button_add_driver:

                // Read every field first so the checks below and the request map work on one
                // consistent set of values.
                plateNumber = ViewTextExtractor.getText(editPlateNumber);
                carType = ViewTextExtractor.getText(tvCarType);
                vin = ViewTextExtractor.getText(editIdCard);
                owner = ViewTextExtractor.getText(editHolder);
                address = ViewTextExtractor.getText(editDriverAddress);
                archivesCode = ViewTextExtractor.getText(editDangAnCode);
                brandName = ViewTextExtractor.getText(tvBrandType);
                engineCode = ViewTextExtractor.getText(editEngineType);
                registDate = ViewTextExtractor.getText(tvCertuficateDate);

                // Checks run in screen order and stop at the first failure, so only one toast is
                // shown per press; engine code and archives code are not required.
                if (TextUtils.isEmpty(plateNumber)) {
                    showToast("请输入车牌号码！");
                    return;
                }

                // The type and brand checks use the stored ids rather than the TextView text, so
                // text typed or set by the scan flow does not count as a selection.
                if (selectedTypeId == -1) {
                    showToast("请选择车辆型号");
                    return;
                }

                if (TextUtils.isEmpty(vin)) {
                    showToast("请输入车辆识别代号！");
                    return;
                }

                if (TextUtils.isEmpty(owner)) {
                    showToast("请输入所有人！");
                    return;
                }

                if (TextUtils.isEmpty(address)) {
                    showToast("请输入住址！");
                    return;
                }

                if (selectedBrandId == -1) {
                    showToast("请选择品牌型号！");
                    return;
                }

                // The licence image must have been uploaded, or found by the app-code lookup,
                // before a vehicle can be bound.
                if (TextUtils.isEmpty(carImageUrl)) {
                    showToast("请上传行驶证！");
                    return;
                }

                if (TextUtils.isEmpty(registDate)) {
                    showToast("请选择发证日期！");
                    return;
                }


                // Request keys are the names the binding endpoint reads; the map is serialised
                // with Gson and then encrypted as a single par parameter.
                HashMap<String, Object> request = new HashMap<>();
                // Integer.parseInt throws NumberFormatException if the stored user id is not
                // numeric.
                request.put("id", Integer.parseInt(UserSession.getUserId()));
                request.put("code", plateNumber);
                request.put("vin", vin);
                // Optional fields pass through stringOrDefault with a single space as the fallback
                // value.
                request.put("engine", StringUtils.stringOrDefault(engineCode, " "));
                request.put("archives", StringUtils.stringOrDefault(archivesCode, " "));
                request.put("master", owner);
                request.put("idImage", carImageUrl);
                request.put("brand", selectedBrandId);
                request.put("type", selectedTypeId);
                request.put("un", UserSession.getUserName());
                request.put("group", UserSession.getGroupId());
                // The picker stores only a date, so a midnight time part is appended to form a
                // full date-time, for example yyyy-MM-dd becomes yyyy-MM-dd 00:00:00.
                request.put("regist", registDate + " 00:00:00");
                String encrpt = new Gson().toJson(request);
                // The JSON text is encrypted by ParamEncryptor before it is sent.
                String result = ParamEncryptor.encrypt(encrpt);
                ((PostRequest) OkGo.<ApiResponse2<Object>>post("https://api.fleet.example/app/logistics/car/groupBindingCar")
                        .params("par", result))
                        .execute(new StatusCallback<ApiResponse2<Object>>(this, true) {

                            @Override
                            public void onCodeError(int code, String message) {
                                super.onCodeError(code, message);
                                showToast(message);
                            }

                            // An empty-data reply and a list reply are both handled as success, so
                            // the outcome does not depend on whether the server echoes anything
                            // back.
                            @Override
                            public void onEmptyData(Response<ApiResponse2<Object>> response, String msg) {
                                showToast("添加成功！");
                                // The screen is finished first and the event is posted afterwards;
                                // listeners that reload the vehicle list react after this screen
                                // starts closing.
                                finish();
                                EventBus.getDefault().post(new ValueParam(108));
                            }

                            @Override
                            public void onListData(Response<ApiResponse2<Object>> response, String msg) {
                                showToast("添加成功！");
                                finish();
                                EventBus.getDefault().post(new ValueParam(108));
                            }
                        });
                break;
            case R.id.certificate_date_tv:
                // Opens the shared date picker bound to the certificate-date field.
                datePicker.show(tvCertuficateDate);
                break;

            case R.id.brand_type_tv:
                // The brand dialog shows carBrandNames; it only has items once the brand query
                // from initViews has returned data.
                BottomDialogBuilder<String> brandTypeDialog = new BottomDialogBuilder<>();
                brandTypeDialog.init(this)
                        .setCanceledOnTouchOutside()
                        .setStringItems(carBrandNames)
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The clicked position indexes carBrands directly, relying on the
                                // name list having been built in the same order.
                                tvBrandType.setText(carBrands.get(position).getBRAND_NAME());
                                selectedBrandId = carBrands.get(position).getBRAND_ID();
                            }
                        }).show();
                break;
            case R.id.cartype_tv:
                BottomDialogBuilder<String> carTypeDialog = new BottomDialogBuilder<>();
                carTypeDialog.init(this)
                        .setCanceledOnTouchOutside()
                        .setStringItems(carTypeNames)
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Shows the chosen type name and stores its id, which is what the
                                // submit check and the request use.
                                tvCarType.setText(carTypes.get(position).getTYPE_NAME());
                                selectedTypeId = carTypes.get(position).getTYPE_ID();
                            }
                        }).show();
                break;
            case R.id.img_car_upload:
                // The chosen source is handled in onBottomMenuItemClick.
                bottomMenu.show();
                break;

            case R.id.img_saomiao_car_app:
                // Request code 311 routes the scanner's result to the app-code branch of
                // onActivityResult.
                startActivityForResult(new Intent(this, CaptureActivity.class), 311);
                break;
            default:
                break;
        }
    }


    /**
     * On Android N and later the choice first goes through requestPermission; on older versions
     * the album or camera opens at once.
     */
    @Override
    public void onBottomMenuItemClick(View v) {
        switch (v.getId()) {
            case R.id.pick_photo_album:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    requestPermission(111);
                } else {
                    PhotoPicker.getInstance().openAlbum(this);
                }
                break;
            case R.id.pick_photo_camera:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    requestPermission(112);
                } else {
                    openSmartCamera();
                }
                break;

        }
    }

    /**
     * Request code 1111 is the one onActivityResult checks to read the captured image path from
     * the data extra.
     */
    private void openSmartCamera() {
        Intent intent = new Intent(this, SmartCameraActivity.class);
        startActivityForResult(intent, 1111);
    }

    /**
     * Request code 111 means album access needing read storage, and 112 means camera access
     * needing camera and write storage; when the permissions are already held the target opens
     * directly, otherwise AndPermission asks and reports to permissionCallback with the same code.
     */
    private void requestPermission(int requestCode) {
        // Every caller already checks for Android N or later, so this runtime-permission branch is
        // always taken when requestPermission is reached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (requestCode) {
                case 111:
                    if (!AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        AndPermission.with(this)
                                .requestCode(111)
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .callback(permissionCallback)
                                .start();
                    } else {
                        PhotoPicker.getInstance().openAlbum(this);
                    }
                    break;
                case 112:
                    if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AndPermission.with(this)
                                .requestCode(112)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .callback(permissionCallback)
                                .start();
                    } else {
                        openSmartCamera();
                    }
                    break;
            }
        }
    }

    /**
     * Finishes the permission flow started in requestPermission: a grant opens the album or camera
     * for the matching code, and a denial shows a toast naming the missing permission.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 111:
                    PhotoPicker.getInstance().openAlbum(AddVehicleActivity.this);
                    break;
                case 112:
                    openSmartCamera();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 111:
                    ToastUtils.showToast(AddVehicleActivity.this, "获取读取sd卡权限失败");
                    break;
                case 112:
                    ToastUtils.showToast(AddVehicleActivity.this, "获取拍照权限失败");
                    break;
            }
        }
    };

    /**
     * One entry point for three flows: album or camera results go through PhotoPicker, the in-app
     * camera returns a file path under code 1111, and the scanner returns an app code under 311.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to PhotoPicker first; only album images lead to an upload here,
        // while the camera and processed-image callbacks are left empty.
        PhotoPicker.getInstance().handleResult(this, requestCode, data, new PhotoPicker.PhotoPickCallback() {
            @Override
            public void onCameraImage(String croppedPhotoPath) {

            }

            @Override
            public void onAlbumImage(String file) {
                uploadVehicleImage(file);
            }

            @Override
            public void onProcessedImage(String msg) {

            }
        });

        // -1 is Activity.RESULT_OK; the in-app camera puts the saved file path in the data extra.
        if (resultCode == -1 && requestCode == 1111 && data != null) {
            String filePath = data.getStringExtra("data");
            uploadVehicleImage(filePath);
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 311) {
                // The scanner returns the code in the uuid extra, which the prompt presents as the
                // phone number bound to the app for the user to confirm.
                String uuid = data.getStringExtra("uuid");
                if (!TextUtils.isEmpty(uuid)) {
                    showConfirmDialog("提示", "请核对App绑定的手机号:\n" + uuid, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String bindInfoQuery = "";
                            try {
                                // First lookup finds the binding rows for that mobile number,
                                // grouped by CAR_ID and limited to rows with DELETE_FLAG equal to
                                // 1.
                                bindInfoQuery = SessionManager.getInstance().newRequest(33, true)
                                        .where("CUSTOM_MOBILE")
                                        .equal(uuid)
                                        .group("CAR_ID")
                                        .and("DELETE_FLAG")
                                        .equal(1)
                                        .getQuery();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((PostRequest) OkGo.<ApiResponse2<List<HashMap<String, Integer>>>>post("https://api.fleet.example/app/query").params("q", bindInfoQuery)).execute(new StatusCallback<ApiResponse2<List<HashMap<String, Integer>>>>(AddVehicleActivity.this, true) {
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
                                public void onEmptyData(Response<ApiResponse2<List<HashMap<String, Integer>>>> response, String message) {
                                    showToast("没有查询到绑定信息");
                                }

                                @Override
                                public void onListData(Response<ApiResponse2<List<HashMap<String, Integer>>>> response, String total) {
                                    // Only the first binding row is used, and its CAR_ID drives
                                    // the second query for the full car record.
                                    if (response.body().getData() != null) {
                                        String carInfoQuery = "";
                                        try {
                                            // The second query reads the car record by CAR_ID with
                                            // the same delete-flag condition, sorted on CAR_ID
                                            // with setSort(-1).
                                            carInfoQuery = SessionManager.getInstance().newRequest(283, true)
                                                    .where("CAR_ID").equal(response.body().getData().get(0).get("CAR_ID").intValue())
                                                    .and("DELETE_FLAG")
                                                    .equal(1)
                                                    .and("CAR_ID")
                                                    .setSort(-1)
                                                    .getQuery();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        ((PostRequest) OkGo.<ApiResponse2<List<CarInfo>>>post("https://api.fleet.example/app/query")
                                                .params("q", carInfoQuery))
                                                .execute(new StatusCallback<ApiResponse2<List<CarInfo>>>(AddVehicleActivity.this, true) {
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
                                                    public void onEmptyData(Response<ApiResponse2<List<CarInfo>>> response, String message) {
                                                        showToast("没有查询到绑定信息");
                                                    }

                                                    @Override
                                                    public void onListData(Response<ApiResponse2<List<CarInfo>>> response, String total) {
                                                        if (response.body().getData() != null) {
                                                            // The first returned record fills the form; the
                                                            // address, type and brand are not set here, so the
                                                            // user still has to choose a type and a brand before
                                                            // submit passes.
                                                            CarInfo carInfo = response.body().getData().get(0);
                                                            // Taking the stored image URL also satisfies the
                                                            // upload check in submit without a new photo.
                                                            carImageUrl = StringUtils.stringOrDefault(carInfo.getCAR_IDIMAGE(), "");
                                                            imageLoader.loadWithErrorPlaceholder(carImageUrl, imgCarUload);
                                                            editPlateNumber.setText(StringUtils.stringOrDefault(carInfo.getCAR_CODE(), ""));
                                                            editIdCard.setText(StringUtils.stringOrDefault(carInfo.getCAR_VIN(), ""));
                                                            editEngineType.setText(StringUtils.stringOrDefault(carInfo.getCAR_ENGINE_CODE(), ""));
                                                            editHolder.setText(StringUtils.stringOrDefault(carInfo.getCAR_MASTER(), ""));
                                                            editDangAnCode.setText(StringUtils.stringOrDefault(carInfo.getCAR_LICENCE(), ""));
                                                            // The stored registration time is normalised by
                                                            // DateUtils before display, so submit later appends
                                                            // its own midnight time to that text.
                                                            tvCertuficateDate.setText(DateUtils.normalizeDate(StringUtils.stringOrDefault(carInfo.getCAR_REGIST_TIME(), "")));


                                                        } else {
                                                            showToast("没有查询到绑定信息");
                                                        }
                                                    }
                                                });

                                    } else {
                                        showToast("没有查询到绑定信息");
                                    }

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

    /**
     * Uploads a local licence photo for recognition and copies the recognised fields into the
     * form; a path to a file that does not exist only shows a failure toast.
     */
    private void uploadVehicleImage(String file) {

        final File driverImgFile = new File(file);
        // Checking existence first avoids posting a request for a path that the picker or camera
        // did not actually produce.
        if (driverImgFile.exists()) {

            ((PostRequest) OkGo.<ApiResponse<Object>>post("https://api.fleet.example//file/upLoadTruck").params("file", driverImgFile)
                    .params("u", "user")).execute(new LoadingCallback<ApiResponse<Object>>(this) {

                @Override
                public void onErrorMessage(String message) {
                    showToast(message);
                }

                // The recognition result is read in this callback: the data field is a Gson
                // LinkedTreeMap whose keys plate_num, vin, owner, addr, issue_date and url are
                // copied into the form.
                @Override
                public void onCodeError(Response<ApiResponse<Object>> response, String message) {
                    LinkedTreeMap data = (LinkedTreeMap) response.body().getData();
                    editPlateNumber.setText((CharSequence) data.get("plate_num"));
                    editIdCard.setText((CharSequence) data.get("vin"));
                    editHolder.setText((CharSequence) data.get("owner"));
                    editDriverAddress.setText((CharSequence) data.get("addr"));

                    // issue_date arrives as yyyyMMdd
                    String issueDate = (String) data.get("issue_date");
                    // An eight-character issue_date is split at positions 4 and 6 into year, month
                    // and day joined by hyphens, giving yyyy-MM-dd; a string of any other length
                    // leaves all three parts empty and the field shows just "--".
                    String yyyy = issueDate.length() == 8 ? issueDate.substring(0, 4) : "";
                    String MM = issueDate.length() == 8 ? issueDate.substring(4, 6) : "";
                    String dd = issueDate.length() == 8 ? issueDate.substring(6, 8) : "";
                    String fullDate = yyyy + "-" + MM + "-" + dd;
                    tvCertuficateDate.setText(fullDate);

                    // The recognised URL replaces any earlier one, so submit always sends the
                    // latest uploaded image.
                    carImageUrl = (String) data.get("url");
                    // The local file, not the remote URL, is shown as the preview, so the image
                    // appears without another download.
                    if (isCarAppMode) {
                        Glide.with(AddVehicleActivity.this)
                                .load(driverImgFile)
                                .into(imgCarApp);
                    } else {
                        Glide.with(AddVehicleActivity.this)
                                .load(driverImgFile)
                                .into(imgCarUload);
                    }

                    showToast("识别成功");

                }
            });
        } else {
            // Shown when the given path does not point to an existing file.
            showToast("识别失败");
        }
    }

    /**
     * Entry point used by other screens; only role types 2 and 11 may open this screen, and any
     * other role sees the role_noadmin message instead.
     */
    public static void start(Activity activity) {
        // The role string is compared as text, so a role stored as a number with extra characters
        // would not match either value.
        if (UserSession.getRoleType().equals("2") || UserSession.getRoleType().equals("11")) {
            activity.startActivity(new Intent(activity, AddVehicleActivity.class));
        } else {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.role_noadmin));
        }
    }
}
