/*
 * Collects a driver's details in a form and submits them to bind the driver to the current user's
 * group. On start it loads the list of vehicle types that the car-type picker uses. The form can
 * be filled by hand, by uploading a licence photo whose recognised fields come back from the
 * server, or by scanning a code that leads to two chained queries for an existing driver record.
 * On submit every field is checked in turn, and the values are sent as one encrypted JSON
 * parameter. On success the activity closes and posts a ValueParam(109) event.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.bdt.com.camera.CaptureActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.model.DriverInfo;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.businss_wuliu.view.BottomDialogBuilder;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.CarDictionary.CarType;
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
import com.dorravio.app.common.view.CustomEditText;
import com.dorravio.app.common.view.PhotoPicker;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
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
 * 添加司机
 */
public class AddDriversActivity extends BaseActivity implements BottomMenuDialog.OnBottomMenuItemClickListener {


    /**
     * Clicking this opens the album/camera menu; it also shows the photo from the driver lookup
     * or, when scanned is false, the recognised local photo.
     */
    @BindView(R.id.img_upload)
    ImageView imgUpload;
    @BindView(R.id.et_true_name)
    CustomEditText etTrueName;
    /**
     * Filled from sexOptions, from recognition text or from a looked-up SEX_ID; on submit only the
     * exact text "男" maps to 1.
     */
    @BindView(R.id.et_sex)
    TextView editSex;
    @BindView(R.id.et_id_card)
    CustomEditText etIdCard;
    /**
     * Shows only the chosen type name; submit checks carTypeId, not this text.
     */
    @BindView(R.id.tv_change_car_type)
    TextView tvChangeCarType;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_ri_li_xiang_dui_dian)
    TextView tvRiLiXiangDuiDian;
    /**
     * Holds the first-issue date, read into firstIssueDate on submit.
     */
    @BindView(R.id.begin_bind_time_tv)
    TextView tvBeginBindTime;
    @BindView(R.id.valid_date_tv)
    TextView tvValidDate;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.queren_button_add_driver)
    Button querenuButton;
    /**
     * Receives the recognised photo instead of imgUpload only while scanned is true.
     */
    @BindView(R.id.img_app)
    ImageView imgApp;


    /**
     * media photo picker
     */
    private BottomMenuDialog bottomMenu;


    /**
     * One picker serves the birthday, first-issue and valid-date fields; the view passed to show()
     * is the one its listener writes into.
     */
    TimePickerView timePicker;

    /**
     * The index of each entry is the position the sex dialog reports, so the order of the entries
     * is the order shown.
     */
    private List<String> sexOptions;

    // driver info
    private String driverName;
    /**
     * These copies are refreshed from the views on every submit click, before validation.
     */
    private String sex;
    private String idCardNo;
    private String carType;
    private String birthday;
    private String firstIssueDate;
    private String validDate;
    private String address;
    /**
     * Required by submit; set from the recognition response's "url" or from the looked-up
     * DRIVER_IMAGE.
     */
    String driverImageUrl;

    GlideImageLoader imageLoader;

    /**
     * 车辆车型
     */
    List<CarType> vehicleTypes;
    /**
     * 车辆车型名称
     */
    List<String> vehicleTypeNames;
    /**
     * -1 means no type chosen and blocks submit; it is set by the car-type dialog or by a name
     * match during recognition.
     */
    private int carTypeId = -1;
    /**
     * Chooses which ImageView recognizeLicense loads the photo into.
     */
    private boolean scanned;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_drivers;
    }

    @Override
    public void initData() {
        // The three ids are the menu rows whose clicks reach onBottomMenuItemClick on this
        // activity.
        bottomMenu = new BottomMenuDialog(this, new int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});
        bottomMenu.setOnBottomMenuItemClickListener(this);
        sexOptions = new ArrayList<>();
        sexOptions.add("男");
        sexOptions.add("女");
    }

    @Override
    public void initView() {
        // Pan instead of resize, so the keyboard slides the window over the form rather than
        // shrinking the layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbard));

        imageLoader = GlideImageLoader.getInstance(this);

        InputFilterWatcher.installInputFilter(etTrueName, "[^a-zA-Z\u4e00-\u9fa5\\.]+");

        // Created before the request goes out, so the car-type dialog opened before the response
        // arrives shows an empty list rather than failing.
        vehicleTypes = new ArrayList<>();
        vehicleTypeNames = new ArrayList<>();

        // If building the query throws, the request is still sent with an empty "q".
        String query = "";
        try {
            query = SessionManager.getInstance()
                    .newRequest(293, true)
                    .where("DELETE_FLAG").equal(1)
                    .setStart(0)
                    .setLength(-1)
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGo.<ApiResponse2<List<CarType>>>post("https://freight.example/app/query")
                .params("q", query)
                .execute(new StatusCallback<ApiResponse2<List<CarType>>>(this, true) {
                    @Override
                    public void onListData(Response<ApiResponse2<List<CarType>>> response, String message) {
                        // Both lists are cleared and refilled together so that index i in
                        // vehicleTypeNames names vehicleTypes.get(i); the car-type dialog relies
                        // on this. Null data leaves the previous contents untouched.
                        List<CarType> types = response.body().getData();
                        if (types != null) {
                            vehicleTypes.clear();
                            vehicleTypeNames.clear();

                            vehicleTypes.addAll(types);
                            for (CarType type : vehicleTypes) {
                                vehicleTypeNames.add(type.getTYPE_NAME());
                            }
                        }
                    }

                    @Override
                    public void onCodeError(int code, String errorMsg) {
                        super.onCodeError(code, errorMsg);
                        showToast(errorMsg);
                    }
                });

    }

    @Override
    protected void initEvent() {

        // The listener formats the chosen date and writes it into whichever TextView was handed to
        // timePicker.show(view); other view types are ignored.
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String time = DateUtils.formatDate(date);
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    tv.setText(time);
                }
            }
        });
        // Flags are year, month, day, hour, minute and second, so only a calendar date can be
        // picked.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setCancelText("取消");
        builder.setSubmitText("确定");
        builder.isCenterLabel(false);
        timePicker = builder.build();
    }


    @OnClick({R.id.img_upload, R.id.et_sex, R.id.queren_button_add_driver, R.id.tv_birthday,
            R.id.tv_change_car_type, R.id.begin_bind_time_tv, R.id.valid_date_tv, R.id.img_saomiao_app})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.begin_bind_time_tv:
                timePicker.show(tvBeginBindTime);
                break;
            case R.id.et_sex:
                new BottomDialogBuilder<>()
                        .init(this)
                        .setCanceledOnTouchOutside()
                        .setStringItems(sexOptions)
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                editSex.setText(sexOptions.get(position));
                            }
                        })
                        .show();
                break;
            case R.id.img_saomiao_app:
                // Request code 312 is the one onActivityResult matches to read the scanned "uuid".
                Intent i = new Intent(this, CaptureActivity.class);
                startActivityForResult(i, 312);
                break;
            case R.id.img_upload:
                bottomMenu.show();
                break;
            case R.id.queren_button_add_driver:
                // All eight views are read first; the checks below then run in order, and the
                // first empty value shows its message and leaves the switch without sending
                // anything.
                driverName = ViewTextExtractor.getText2(etTrueName);
                idCardNo = ViewTextExtractor.getText2(etIdCard);
                carType = ViewTextExtractor.getText2(tvChangeCarType);
                birthday = ViewTextExtractor.getText2(tvBirthday);
                sex = ViewTextExtractor.getText2(editSex);
                firstIssueDate = ViewTextExtractor.getText2(tvBeginBindTime);
                validDate = ViewTextExtractor.getText2(tvValidDate);
                address = ViewTextExtractor.getText2(etAddress);

                if (TextUtils.isEmpty(driverName)) {
                    showToast("驾驶员姓名不能为空");
                    break;
                }
                if (TextUtils.isEmpty(idCardNo)) {
                    showToast("驾驶证号码不能为空");
                    break;
                }
                // Checked via the id, so typed or recognised type text with no matching vehicle
                // type still stops here.
                if (carTypeId == -1) {
                    showToast("请选择准驾车型");
                    break;
                }
                if (TextUtils.isEmpty(birthday)) {
                    showToast("请选择出生日期");
                    break;
                }
                if (TextUtils.isEmpty(sex)) {
                    showToast("性别不能为空");
                    break;
                }

                if (TextUtils.isEmpty(firstIssueDate)) {
                    showToast("请选择初次领证日期");
                    break;
                }
                if (TextUtils.isEmpty(validDate)) {
                    showToast("请选择有效日期");
                    break;
                }
                if (TextUtils.isEmpty(address)) {
                    showToast("住址不能为空");
                    break;
                }
                // Only set by recognition or driver lookup, so a form filled purely by hand stops
                // here.
                if (TextUtils.isEmpty(driverImageUrl)) {
                    showToast("上传驾驶员照片");
                    break;
                }
                HashMap<String, Object> map = new HashMap<>();
                // Integer.parseInt throws NumberFormatException if the stored user id is not a
                // decimal integer.
                map.put("id", Integer.parseInt(UserSession.getUserId()));
                map.put("num", idCardNo);
                // "男" becomes 1 and any other text becomes 2, e.g. "女" gives 2, and so would
                // recognised sex text that differs from "男".
                map.put("sex", "男".equals(sex) ? 1 : 2);
                map.put("type", carTypeId);
                map.put("group", UserSession.getGroupId());
                map.put("name", driverName);
                // Each picked date D is sent as "D 00:00:00", giving a date-time with midnight.
                map.put("birthday", birthday + " 00:00:00");
                map.put("address", address);
                map.put("first", firstIssueDate + " 00:00:00");
                map.put("expire", validDate + " 00:00:00");
                map.put("image", driverImageUrl);
                map.put("un", UserSession.getUserName());
                // The map is serialised with Gson, encrypted by ParamEncryptor and sent as the
                // single "par" parameter.
                OkGo.<ApiResponse2<Object>>post("https://freight.example/app/logistics/driver/groupBindingDriver")
                        .params("par", ParamEncryptor.encrypt(new Gson().toJson(map)))
                        .execute(new StatusCallback<ApiResponse2<Object>>(this, true) {
                            @Override
                            public void onCodeError(int code, String errorMsg) {
                                super.onCodeError(code, errorMsg);
                                showToast(errorMsg);
                            }

                            @Override
                            public void onListData(Response<ApiResponse2<Object>> response, String message) {
                                // Success with data and success with empty data are handled
                                // identically: toast, close, then post ValueParam(109) for
                                // EventBus subscribers.
                                showToast("添加成功！");
                                finish();
                                EventBus.getDefault().post(new ValueParam(109));

                            }

                            @Override
                            public void onEmptyData(Response<ApiResponse2<Object>> response, String message) {
                                showToast("添加成功！");
                                finish();
                                EventBus.getDefault().post(new ValueParam(109));
                            }
                        });

                break;
            case R.id.tv_birthday:
                timePicker.show(tvBirthday);
                break;
            case R.id.tv_change_car_type:
                // The dialog lists vehicleTypeNames, and the clicked position indexes
                // vehicleTypes, so the two lists must keep the same order.
                new BottomDialogBuilder<>()
                        .init(this)
                        .setCanceledOnTouchOutside()
                        .setStringItems(vehicleTypeNames)
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                tvChangeCarType.setText(vehicleTypes.get(position).getTYPE_NAME());
                                carTypeId = vehicleTypes.get(position).getTYPE_ID();
                            }
                        })
                        .show();
                break;
            case R.id.valid_date_tv:
                timePicker.show(tvValidDate);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first handed to PhotoPicker, whose album callback sends the picked image
        // to recognition; the request-code checks below then handle the smart camera and the
        // scanner.
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPicker.getInstance().handleResult(this, requestCode, data, new PhotoPicker.PhotoPickCallback() {
            @Override
            public void onCameraImage(String rawPhotoPath) {

            }

            @Override
            public void onAlbumImage(String croppedPhotoPath) {
                recognizeLicense(croppedPhotoPath);
            }

            @Override
            public void onProcessedImage(String selectedPhotoPath) {

            }
        });
        // 1111 is the smart camera's request code; its photo path arrives in the "data" extra.
        if (resultCode == RESULT_OK && requestCode == 1111) {
            if (data != null) {
                String photoPath = data.getStringExtra("data");
                recognizeLicense(photoPath);
            }
        }
        // 312 is the scanner's request code; its result carries the scanned value as the "uuid"
        // extra.
        if (resultCode == RESULT_OK && requestCode == 312) {
            final String uuid = data.getStringExtra("uuid");
            if (!TextUtils.isEmpty(uuid)) {

                // The lookup only starts after the user confirms the mobile number shown; the
                // scanned value is queried as CUSTOM_MOBILE.
                showConfirmDialog("提示", "请核对App绑定的手机号:\n" + uuid, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        String query = "";
                        try {
                            // Request 33 filtered on the mobile number and DELETE_FLAG 1, grouped
                            // by DRIVER_ID, yields rows keyed by "DRIVER_ID".
                            query = SessionManager.getInstance()
                                    .newRequest(33, true)
                                    .where("CUSTOM_MOBILE").equal(uuid)
                                    .group("DRIVER_ID")
                                    .and("DELETE_FLAG").equal(1)
                                    .getQuery();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        OkGo.<ApiResponse2<List<HashMap<String, Integer>>>>post("https://freight.example/app/query")
                                .params("q", query)
                                .execute(new StatusCallback<ApiResponse2<List<HashMap<String, Integer>>>>(AddDriversActivity.this, true) {
                                    @Override
                                    public void onCodeError(int code, String errorMsg) {
                                        super.onCodeError(code, errorMsg);
                                        showToast(errorMsg);
                                    }

                                    @Override
                                    public void onErrorMessage(String errorMessage) {
                                        super.onErrorMessage(errorMessage);
                                        showToast(errorMessage);
                                    }

                                    @Override
                                    public void onEmptyData(Response<ApiResponse2<List<HashMap<String, Integer>>>> response, String message) {
                                        showToast("没有查询到绑定信息");
                                    }

                                    @Override
                                    public void onListData(Response<ApiResponse2<List<HashMap<String, Integer>>>> response, String message) {

                                        if (response.body().getData() != null) {
                                            // Only the first row is used when several drivers
                                            // match; the Integer is unboxed into driverId.
                                            int driverId = response.body().getData().get(0).get("DRIVER_ID");


                                            String query = "";
                                            try {
                                                // The second query fetches the driver record for
                                                // that id, and its first row fills the form.
                                                query = SessionManager.getInstance()
                                                        .newRequest(282, true)
                                                        .where("DRIVER_ID").equal(driverId)
                                                        .and("DELETE_FLAG").equal(1)
                                                        .and("DRIVER_ID")
                                                        .setSort(-1)
                                                        .getQuery();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                            OkGo.<ApiResponse2<List<DriverInfo>>>post("https://freight.example/app/query")
                                                    .params("q", query)
                                                    .execute(new StatusCallback<ApiResponse2<List<DriverInfo>>>(AddDriversActivity.this, true) {
                                                        @Override
                                                        public void onCodeError(int code, String errorMsg) {
                                                            super.onCodeError(code, errorMsg);
                                                            showToast(errorMsg);
                                                        }

                                                        @Override
                                                        public void onErrorMessage(String errorMessage) {
                                                            super.onErrorMessage(errorMessage);
                                                            showToast(errorMessage);
                                                        }

                                                        @Override
                                                        public void onEmptyData(Response<ApiResponse2<List<DriverInfo>>> response, String message) {
                                                            showToast("没有查询到绑定信息");
                                                        }

                                                        @Override
                                                        public void onListData(Response<ApiResponse2<List<DriverInfo>>> response, String message) {
                                                            // Null fields become "" via stringOrDefault. Car
                                                            // type and carTypeId are not filled here, so the
                                                            // user still has to pick a type before submitting.
                                                            if (response.body().getData() != null) {
                                                                DriverInfo vehicle = response.body().getData().get(0);
                                                                driverImageUrl = StringUtils.stringOrDefault(vehicle.getDRIVER_IMAGE(), "");
                                                                imageLoader.loadVisible(driverImageUrl, imgUpload);
                                                                etTrueName.setText(StringUtils.stringOrDefault(vehicle.getDRIVER_NAME(), ""));
                                                                // SEX_ID "1" shows 男 and "2" shows 女; any other
                                                                // value leaves the current text unchanged.
                                                                if (StringUtils.stringOrDefault(vehicle.getSEX_ID(), "").equals("1")) {
                                                                    editSex.setText("男");
                                                                } else if (StringUtils.stringOrDefault(vehicle.getSEX_ID(), "").equals("2")) {
                                                                    editSex.setText("女");
                                                                }
                                                                etIdCard.setText(StringUtils.stringOrDefault(vehicle.getDRIVER_LICENCE(), ""));
                                                                tvBirthday.setText(DateUtils.normalizeDate(StringUtils.stringOrDefault(vehicle.getDRIVER_BIRTHDAY(), "")));
                                                                tvBeginBindTime.setText(DateUtils.normalizeDate(StringUtils.stringOrDefault(vehicle.getDRIVER_TIME(), "")));
                                                                tvValidDate.setText(DateUtils.normalizeDate(StringUtils.stringOrDefault(vehicle.getDRIVER_EXPIRE(), "")));
                                                                etAddress.setText(StringUtils.stringOrDefault(vehicle.getDRIVER_ADDRESS(), ""));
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

    @Override
    public void onBottomMenuItemClick(View view) {
        // On Android 6.0 and later album and camera first go through the runtime permission check
        // (111 album, 112 camera); older versions grant at install and open directly.
        switch (view.getId()) {
            case R.id.pick_photo_album:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission(111);
                } else {
                    PhotoPicker.getInstance().openAlbum(this);
                }
                break;
            case R.id.pick_photo_camera:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission(112);
                } else {
                    openSmartCamera();
                }
                break;
            case R.id.pick_photo_cancel:
                break;
        }

    }

    private void openSmartCamera() {
        // Request code 1111 ties this launch to the branch in onActivityResult that reads the
        // "data" extra and runs recognition.
        Intent intent = new Intent(this, SmartCameraActivity.class);
        startActivityForResult(intent, 1111);
    }

    /**
     * Maps the permission request codes to the same actions requestPermission takes when the
     * permissions are already held, or to a failure toast when they are denied.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public final void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 111: {
                    PhotoPicker.getInstance().openAlbum(AddDriversActivity.this);
                    break;
                }
                case 112: {
                    // Granted here or already held, the smart camera opens, whose photo is
                    // recognised.
                    openSmartCamera();
                    break;
                }
            }
        }

        @Override
        public final void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 111: {
                    ToastUtils.showToast(AddDriversActivity.this, "获取读取sd卡权限失败");
                    break;
                }
                case 112: {
                    ToastUtils.showToast(AddDriversActivity.this, "获取拍照权限失败");
                    break;
                }
            }
        }
    };

    private void requestPermission(int requestCode) {
        // When the permission is already held the action runs at once; otherwise AndPermission
        // asks and permissionCallback continues with the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasAllowed;
            switch (requestCode) {
                case 111:
                    hasAllowed = AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!hasAllowed) {
                        AndPermission.with(this)
                                .requestCode(111)
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .callback(permissionCallback)
                                .start();
                    } else {
                        // 授权了，不需要申请了
                        PhotoPicker.getInstance().openAlbum(this);
                    }
                    break;
                case 112:
                    // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE; holding only
                    // one still triggers the request.
                    hasAllowed = AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!hasAllowed) {
                        AndPermission.with(this)
                                .requestCode(112)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .callback(permissionCallback)
                                .start();
                    } else {
                        // 授权了，不需要申请了
                        openSmartCamera();
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the photo for licence recognition and, from the returned fields, fills the form, the
     * car type, the image URL and the preview. A path to a missing file only shows the failure
     * toast.
     */
    private void recognizeLicense(String photoPath) {

        final File file = new File(photoPath);
        if (file.exists()) {
            // The file goes up as multipart field "file" together with "u"; the reply arrives
            // through LoadingCallback.
            OkGo.<ApiResponse<Object>>post("https://freight.example/file/upLoadDriver")
                    .params("file", file)
                    .params("u", "user")
                    .execute(new LoadingCallback<ApiResponse<Object>>(this) {
                        @Override
                        public void onLocalError(String errorMessage) {
                            showToast(errorMessage);
                        }

                        @Override
                        public void onCodeError(Response<ApiResponse<Object>> response, String errorMsg) {
                            // Gson turns a JSON object declared as Object into a LinkedTreeMap,
                            // hence the cast; null data means nothing was recognised and only the
                            // message is shown.
                            com.google.gson.internal.LinkedTreeMap data = (com.google.gson.internal.LinkedTreeMap) response.body().getData();
                            if (data == null) {
                                showToast(errorMsg);
                                return;
                            }
                            etTrueName.setText((CharSequence) data.get("name"));
                            editSex.setText((CharSequence) data.get("sex"));
                            etAddress.setText((CharSequence) data.get("addr"));
                            // The issue date is run through normalizeDate, while start_date goes
                            // through formatCompactDate into the valid-date field.
                            tvBeginBindTime.setText(DateUtils.normalizeDate((String) data.get("issue_date")));
                            tvValidDate.setText(DateUtils.formatCompactDate((String) data.get("start_date")));
                            etIdCard.setText((CharSequence) data.get("num"));
                            // Names are compared ignoring case; a match sets both the text and
                            // carTypeId, a later match overwrites an earlier one, and no match (or
                            // types not yet loaded) keeps the previous choice.
                            for (CarType type : vehicleTypes) {
                                if (type.getTYPE_NAME().equalsIgnoreCase((String) data.get("vehicle_type"))) {
                                    tvChangeCarType.setText((CharSequence) data.get("vehicle_type"));
                                    carTypeId = type.getTYPE_ID();
                                }
                            }
                            // Setting the returned URL is what lets the photo check on submit
                            // pass.
                            driverImageUrl = (String) data.get("url");
                            // The preview shows the local file just uploaded, not the returned
                            // URL.
                            if (scanned) {
                                Glide.with(AddDriversActivity.this).load(file).into(imgApp);
                            } else {
                                Glide.with(AddDriversActivity.this).load(file).into(imgUpload);
                            }

                            showToast("识别成功");
                        }
                    });


        } else {
            showToast("识别失败");
        }
    }


    /**
     * Opens the form only when the session role id is "2" or "11"; any other role gets the
     * role_noadmin toast and no activity starts.
     */
    public static void launch(Activity context) {

        if (UserSession.getRoleId().equals("2") || UserSession.getRoleId().equals("11")) {
            Intent intent = new Intent(context, AddDriversActivity.class);
            context.startActivity(intent);
        } else {
            ToastUtil.showToast(context, context.getResources().getString(R.string.role_noadmin));
        }
    }
}
