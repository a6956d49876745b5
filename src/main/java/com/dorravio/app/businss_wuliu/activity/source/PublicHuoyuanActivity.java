/*
 * Screen for publishing a new freight goods-source listing or editing an existing one. The user
 * fills in load and unload areas, contact details, goods and vehicle needs, a validity date and a
 * photo, and submits them all as one upsert request. The mode comes from the intent: a JSON map
 * under the huoyuanhashmap extra switches to editing and prefills the form, while a planhashmap
 * extra only prefills goods name, type and weight. initViews parses those extras and builds the
 * date picker, initData loads the car-type dictionary and fills the form, and initListeners wires
 * the reset button and the pickers. A photo is uploaded as soon as it is picked, and the returned
 * name is kept in imageUrl for the submit.
 */
package com.dorravio.app.businss_wuliu.activity.source;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.businss_wuliu.view.AreaPicker;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.entity.CarDictionary;
import com.dorravio.app.common.d.entity.GroupInfo;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.entity.RoleInfo;
import com.dorravio.app.common.d.entity.UserInfo2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.filter.DecimalFilter;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.Permissions;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.BottomListDialog;
import com.dorravio.app.common.view.BottomMenuDialog;
import com.dorravio.app.common.view.EditTextPhone;
import com.dorravio.app.common.view.PhotoPicker;
import com.dorravio.app.common.widget.CommonToolbar;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PublicHuoyuanActivity extends BaseActivity {
    /**
     * The TextView's tag, not its text, holds the chosen county id; submit checks the tag for null
     * and sends it as START_COUNTY_ID, and the reset button clears both text and tag.
     */
    @BindView(R.id.tv_cheliangsuozaidi)
    TextView mTvLoadAddress;//装货地址
    @BindView(R.id.et_zhuangzhaidetail)
    EditText mEtLoadDetail;
    /**
     * Same tag rule as the load area: the tag holds the unload county id that is sent as
     * DESC_COUNTY_ID.
     */
    @BindView(R.id.tv_xiehuodidian)
    TextView mTvUnLoadAddress;//卸货地点
    @BindView(R.id.et_xiehuodetail)
    EditText mEtUnLoadDetail;
    @BindView(R.id.et_belong_group_name)
    EditText mEtBelongGroupName;
    @BindView(R.id.et_relation_people_name)
    EditText mEtPeoPleName;
    /**
     * Read through getPhoneText, not the raw text, both when validating and when building
     * GOODS_TEL.
     */
    @BindView(R.id.et_relation_people_phone_num)
    EditTextPhone mEtPhoneNum;
    @BindView(R.id.et_goodsname)
    EditText mEtGoodsName;
    @BindView(R.id.et_goodstype)
    EditText mEtGoodsType;
    /**
     * Filled from the car-type picker or, when editing, from CAR_TYPE; only its text is sent, and
     * the matching TYPE_ID is only stored in its tag.
     */
    @BindView(R.id.tv_qingxuanze_chexing)
    TextView mTvCarType;//车型
    @BindView(R.id.et_car_long)
    EditText mEtCarlong;
    @BindView(R.id.et_carweight)
    EditText mEtCarWeight;
    /**
     * Holds the date chosen in timePicker; on submit 23:59:59 is appended to it to form END_TIME.
     */
    @BindView(R.id.tv_youxiaoshijian)
    TextView mLongTime;
    @BindView(R.id.et_yunfei)
    EditText mEtMoney;
    @BindView(R.id.et_qiugoubeizhu)
    EditText mEtBeiZhu;
    @BindView(R.id.iv_cheyuanzhaopian)
    ImageView mIvPicture;
    @BindView(R.id.btn_fabu)
    Button mButSure;

    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;

    private BottomMenuDialog photoPickerDialog;
    /**
     * Server-side name of the uploaded photo: empty until an upload succeeds or an edited listing
     * supplies GOODS_IMAGE. Submit refuses to proceed while it is empty.
     */
    String imageUrl = "";
    BottomListDialog carTypePicker;
    /**
     * Filled asynchronously by the dictionary query in initData; carTypeNames mirrors it in the
     * same order and is what the picker shows.
     */
    List<CarDictionary.CarType> carTypeList;
    List<String> carTypeNames;
    TimePickerView timePicker;

    /**
     * Parsed in initViews from the huoyuanhashmap extra; non-null means edit mode, which changes
     * the prefill, the upsert key and the success message.
     */
    TypedMap<String, Object> huoyuanMap;
    /**
     * Parsed from the planhashmap extra; it only supplies goods name, type and weight.
     */
    TypedMap<String, Object> planMap;

    /**
     * Opens the form with neither extra set, for a new listing.
     */
    public static void start(Activity act) {
        act.startActivity(new Intent(act, PublicHuoyuanActivity.class));
    }

    /**
     * The string must be JSON that parses into a TypedMap, because initViews reads it with a Gson
     * TypeToken for that type.
     */
    public static void startWithHuoyuan(Activity act, String huoyuanHashMap) {
        Intent intent = new Intent(act, PublicHuoyuanActivity.class);
        intent.putExtra("huoyuanhashmap", huoyuanHashMap);
        act.startActivity(intent);
    }

    /**
     * Same as startWithHuoyuan but for a plan map; the Activity argument comes second here.
     */
    public static void startWithPlan(String planHashmap, Activity activity) {
        Intent intent = new Intent(activity, PublicHuoyuanActivity.class);
        intent.putExtra("planhashmap", planHashmap);
        activity.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_public_huoyuan;
    }

    @Override
    public final void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));

        //获取车型字典表
        String query = "";
        // Builds a query on request 294, filtered by DELETE_FLAG equal to 1, and sends it as the q
        // parameter.
        try {
            query = SessionManager.getInstance().
                    newRequest(294, true)
                    .where("DELETE_FLAG")
                    .equal(1)
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback runs asynchronously, so the rest of initData goes on before the car types
        // arrive.
        OkGo.<ApiResponse2<List<CarDictionary.CarType>>>post("https://app.freight.example/app/query")
                .params("q", query)
                .execute(new StatusCallback<ApiResponse2<List<CarDictionary.CarType>>>(this, true) {
                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast(message);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<CarDictionary.CarType>>> response, String tip) {
                        // Both lists are replaced wholesale, so a repeated response never
                        // duplicates entries; a null data field leaves the previous lists
                        // untouched.
                        List<CarDictionary.CarType> data = response.body().getData();
                        if (data != null) {
                            carTypeList.clear();
                            carTypeList.addAll(data);
                            carTypeNames.clear();
                            for (CarDictionary.CarType carType : carTypeList) {
                                carTypeNames.add(carType.getTYPE_NAME());
                            }
                        }
                    }
                });

        List<String> premission = new ArrayList<>();
        premission.add(Permissions.PERMISSION_STORAGE);
        // Requests storage permission before any photo is picked, since uploadImage reads the
        // picked image from a local file path.
        checkPermissions(premission);

        // The company name comes from the session in both modes, and the edit prefill does not
        // overwrite it.
        mEtBelongGroupName.setText(UserSession.getGroupName());
        mEtMoney.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});
        mEtCarlong.setFilters(new InputFilter[]{new DecimalFilter(99, 0)});
        mEtCarWeight.setFilters(new InputFilter[]{new DecimalFilter(99999.99, 1)});

        //编辑已有货源时回填之前的信息
        if (null != huoyuanMap) {
            mTvLoadAddress.setText(huoyuanMap.getAllString("province_name") + " " + huoyuanMap.getAllString("city_name") + " " + huoyuanMap.getAllString("county_name43"));
            mTvLoadAddress.setTag(huoyuanMap.getInteger("START_COUNTY_ID"));
            mTvUnLoadAddress.setText(huoyuanMap.getAllString("province_name_1") + " " + huoyuanMap.getAllString("city_name_1") + " " + huoyuanMap.getAllString("county_name"));
            mTvUnLoadAddress.setTag(huoyuanMap.getInteger("DESC_COUNTY_ID"));
            mEtLoadDetail.setText(huoyuanMap.getAllString("START_ADDRESS"));//装货详细地址
            mEtUnLoadDetail.setText(huoyuanMap.getAllString("DEST_ADDRESS"));//卸货详细地址
            mEtPeoPleName.setText(huoyuanMap.getAllString("GOODS_CONTACTS"));
            mEtPhoneNum.setText(huoyuanMap.getAllString("GOODS_TEL"));
            mEtGoodsName.setText(huoyuanMap.getAllString("GOODS_NAME"));
            mEtGoodsType.setText(huoyuanMap.getAllString("GOODS_TYPE"));
            mTvCarType.setText(huoyuanMap.getAllString("CAR_TYPE"));
            mEtCarlong.setText(huoyuanMap.getAllString("CAR_LENGTH"));
            mEtCarWeight.setText(huoyuanMap.getDoubleDecimalString("GOODS_WEIGHT"));
            // END_TIME is reformatted for display; submit later appends a fixed end-of-day time to
            // whatever this label holds.
            mLongTime.setText(DateUtils.formatDateTimeString(huoyuanMap.getAllString("END_TIME")));//有效截止时间
            mEtMoney.setText(huoyuanMap.getDoubleDecimalString("GOODS_PRICE"));
            mEtBeiZhu.setText(huoyuanMap.getAllString("GOODS_DESC"));

            // Taking the stored image name here lets an edit be saved without picking a new photo,
            // because submit only needs imageUrl to be non-empty.
            imageUrl = huoyuanMap.getAllString("GOODS_IMAGE");
            GlideImageLoader.getInstance(this).loadWithEmptyPlaceholder(imageUrl, mIvPicture);
            mButSure.setText("保存并修改");
        }

        //从计划进入时，回填计划里的货物信息
        if (null != planMap) {
            mEtGoodsName.setText(planMap.getAllString("plan_goods_name"));
            mEtGoodsType.setText(planMap.getAllString("type_name"));
            mEtCarWeight.setText(planMap.getDoubleDecimalString("goods_weight"));
        }
    }


    @Override
    public final void initViews() {
        carTypeList = new ArrayList<>();
        carTypeNames = new ArrayList<>();
        photoPickerDialog = new BottomMenuDialog(this,
                new int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});

        // One TypeToken serves both extras, so each must hold a JSON object of the same shape.
        Type type = new TypeToken<TypedMap<String, Object>>() {
        }.getType();
        huoyuanMap = JsonUtil.fromJson(getIntent().getStringExtra("huoyuanhashmap"), type);
        planMap = JsonUtil.fromJson(getIntent().getStringExtra("planhashmap"), type);

        //定义时间选择器  范围从当前时间到一百年后
        Calendar startDate = Calendar.getInstance();
        // The range starts at the current moment, so past dates cannot be picked.
        startDate.setTime(new Date());
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the end bound is February 1 of the year one hundred
        // years ahead, with the time of day kept from the moment of the call.
        endDate.set(DateUtils.currentYear() + 100, 1, 1);

        TimePickerView.Builder timePickerBuilder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time1 = DateUtils.formatDate(date);
                if (v instanceof TextView) {
                    ((TextView) v).setText(time1);
                }
            }
        });
        // Only the year, month and day columns are shown, so the picked date carries no time of
        // day; END_TIME gets its time on submit.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定");
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.setRangDate(startDate, endDate);
        timePicker = timePickerBuilder.build();
    }

    @Override
    protected final void initListeners() {
        commonToolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears every input and both area tags, so the next submit fails validation
                // until areas are picked again. huoyuanMap is kept, so an edit stays an edit. The
                // company name, the car-type tag and the photo preview keep their values.
                mTvLoadAddress.setText("");
                mTvLoadAddress.setTag(null);
                mTvUnLoadAddress.setText("");
                mTvUnLoadAddress.setTag(null);
                mEtLoadDetail.setText("");
                mEtUnLoadDetail.setText("");
                mEtPeoPleName.setText("");
                mEtPhoneNum.setText("");
                mEtGoodsName.setText("");
                mEtGoodsType.setText("");
                mTvCarType.setText("");
                mEtCarlong.setText("");
                mEtCarWeight.setText("");
                mLongTime.setText("");
                mEtMoney.setText("");
                mEtBeiZhu.setText("");
                imageUrl = "";
            }
        });
        photoPickerDialog.setOnBottomMenuItemClickListener(new BottomMenuDialog.OnBottomMenuItemClickListener() {
            @Override
            public void onBottomMenuItemClick(View v) {
                // The cancel item has no case here, so choosing it opens no picker; album and
                // camera results come back through onActivityResult.
                switch (v.getId()) {
                    case R.id.pick_photo_album:
                        PhotoPicker.getInstance().openAlbum(PublicHuoyuanActivity.this);
                        break;
                    case R.id.pick_photo_camera:
                        PhotoPicker.getInstance().openCamera(PublicHuoyuanActivity.this);
                        break;
                }
            }
        });

        carTypePicker = new BottomListDialog(this)
                .setTitle("请选择车型")
                .setCancelableOutside();
        carTypePicker.onItemSelectListener = new BottomListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(String item) {
                mTvCarType.setText(item);
                // Scans every type instead of stopping at the first match, so when names repeat,
                // the last matching TYPE_ID ends up in the tag.
                for (CarDictionary.CarType carType : carTypeList) {
                    if (carType.getTYPE_NAME().equals(item)) {
                        mTvCarType.setTag(carType.getTYPE_ID());
                    }
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to PhotoPicker, which calls back with a file path; album and
        // camera images are uploaded at once, while the processed-image callback does nothing.
        PhotoPicker.getInstance().handleResult(this, requestCode, data, new PhotoPicker.PhotoPickCallback() {
            @Override
            public void onAlbumImage(String path) {
                uploadImage(path);
            }

            @Override
            public void onCameraImage(String path) {
                uploadImage(path);
            }

            @Override
            public void onProcessedImage(String path) {
            }
        });
    }

    @OnClick({R.id.tv_cheliangsuozaidi, R.id.tv_xiehuodidian, R.id.btn_fabu, R.id.tv_qingxuanze_chexing, R.id.iv_cheyuanzhaopian, R.id.tv_youxiaoshijian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_fabu://发布货源
                // The checks run in form order and stop at the first failure with a toast naming
                // that field; company name, price and remark are not checked.
                if (null == mTvLoadAddress.getTag()) {
                    showToast("请选择装货地址");
                    return;
                } else if (null == mTvUnLoadAddress.getTag()) {
                    showToast("请选择卸货地址");
                    return;
                } else if (ViewTextExtractor.getText(mEtLoadDetail).isEmpty()) {
                    showToast("请填写装货详细地址");
                    return;
                } else if (ViewTextExtractor.getText(mEtUnLoadDetail).isEmpty()) {
                    showToast("请填写卸货详细地址");
                    return;
                } else if (ViewTextExtractor.getText(mEtPeoPleName).isEmpty()) {
                    showToast("请输入联系人");
                    return;
                } else if (mEtPhoneNum.getPhoneText().isEmpty()) {
                    showToast("请输入联系电话");
                    return;
                } else if (ViewTextExtractor.getText(mEtGoodsName).isEmpty()) {
                    showToast("请输入货物名称");
                    return;
                } else if (ViewTextExtractor.getText(mEtGoodsType).isEmpty()) {
                    showToast("请输入货物类型");
                    return;
                } else if (ViewTextExtractor.getText(mTvCarType).isEmpty()) {
                    showToast("请选择车型需求");
                    return;
                } else if (ViewTextExtractor.getText(mEtCarlong).isEmpty()) {
                    showToast("请输入车长需求");
                    return;
                } else if (ViewTextExtractor.getText(mEtCarWeight).isEmpty()) {
                    showToast("请输入载重要求");
                    return;
                } else if (ViewTextExtractor.getText(mLongTime).isEmpty()) {
                    showToast("请选择有效时间");
                    return;
                } else if (imageUrl.isEmpty()) {
                    showToast("图片上传失败，请重新上传");
                    return;
                }

                // Request 31 is built as an upsert. In edit mode it is keyed by the existing pk;
                // otherwise the new row gets the session's goods group id instead.
                QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(31, true);
                try {
                    if (null != huoyuanMap) {
                        queryBuilder.where("pk").equal(huoyuanMap.get("pk"));
                    } else {
                        queryBuilder
                                .upSert("GOODS_GROUP_ID").setValue(UserSession.getGoodsGroupId());
                    }
                    // These fields are set in both modes, including CREATE_TIME, which gets the
                    // current time on every edit too. GOODS_WEIGHT is parsed to a Double, and
                    // END_TIME is the picked date plus 23:59:59, so a listing dated D runs to the
                    // last second of D.
                    queryBuilder.upSert("START_COUNTY_ID").setValue(mTvLoadAddress.getTag())
                            .upSert("GOODS_USER_TYPE").setValue(2)
                            .upSert("START_ADDRESS").setValue(ViewTextExtractor.getText(mEtLoadDetail))
                            .upSert("DESC_COUNTY_ID").setValue(mTvUnLoadAddress.getTag())
                            .upSert("DEST_ADDRESS").setValue(ViewTextExtractor.getText(mEtUnLoadDetail))
                            .upSert("GOODS_COMPANY").setValue(ViewTextExtractor.getText(mEtBelongGroupName))
                            .upSert("GOODS_CONTACTS").setValue(ViewTextExtractor.getText(mEtPeoPleName))
                            .upSert("GOODS_TEL").setValue(mEtPhoneNum.getPhoneText())
                            .upSert("GOODS_NAME").setValue(ViewTextExtractor.getText(mEtGoodsName))
                            .upSert("GOODS_TYPE").setValue(ViewTextExtractor.getText(mEtGoodsType))
                            .upSert("CAR_TYPE").setValue(ViewTextExtractor.getText(mTvCarType))
                            .upSert("CAR_LENGTH").setValue(ViewTextExtractor.getText(mEtCarlong))
                            .upSert("GOODS_WEIGHT").setValue(Double.valueOf(ViewTextExtractor.getText(mEtCarWeight)))
                            .upSert("END_TIME").setValue(ViewTextExtractor.getText(mLongTime) + " 23:59:59")
                            .upSert("GOODS_DESC").setValue(ViewTextExtractor.getText(mEtBeiZhu))
                            .upSert("CREATE_TIME").setValue(DateUtils.currentDateTime())
                            .upSert("GOODS_USER_ID").setValue(UserSession.getGoodsUserId())
                            .upSert("GOODS_USER_NAME").setValue(UserSession.getUserName())
                            .upSert("GOODS_IMAGE").setValue(imageUrl);
                    // Price is optional: when the field is empty, GOODS_PRICE is left out of the
                    // request entirely.
                    if (!ViewTextExtractor.getText(mEtMoney).isEmpty()) {
                        queryBuilder.upSert("GOODS_PRICE").setValue(Double.valueOf(ViewTextExtractor.getText(mEtMoney)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Posted only once validation passes; getQuery turns the builder into the par
                // parameter at this point.
                OkGo.<ApiResponse2<TypedMap<String, Object>>>post("https://app.freight.example/app/upsertnd")
                        .params("par", queryBuilder.getQuery())
                        .execute(new StatusCallback<ApiResponse2<TypedMap<String, Object>>>(this, true) {
                            @Override
                            public void onCodeError(int code, String message) {
                                super.onCodeError(code, message);
                                showToast(message);
                            }

                            // Success can arrive as an empty or as a list response, so both
                            // handlers show the same dialog, worded by mode, and post ValueParam
                            // 118 on EventBus. Confirming the dialog finishes the activity.
                            @Override
                            public void onEmptyData(Response<ApiResponse2<TypedMap<String, Object>>> response, String tip) {
                                ConfirmDialog confirmDialog = new ConfirmDialog(PublicHuoyuanActivity.this,
                                        R.style.dialog,
                                        (huoyuanMap == null) ? "货源发布成功" : "货源修改成功",
                                        new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(Dialog dialog, boolean confirm) {
                                                if (confirm) {
                                                    finish();
                                                }
                                            }
                                        });
                                confirmDialog.title = "提示";
                                confirmDialog.show();

                                EventBus.getDefault().post(new ValueParam(118));
                            }

                            @Override
                            public void onListData(Response<ApiResponse2<TypedMap<String, Object>>> response, String message) {
                                super.onListData(response, message);
                                ConfirmDialog confirmDialog = new ConfirmDialog(PublicHuoyuanActivity.this,
                                        R.style.dialog,
                                        (huoyuanMap == null) ? "货源发布成功" : "货源修改成功",
                                        new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(Dialog dialog, boolean confirm) {
                                                if (confirm) {
                                                    finish();
                                                }
                                            }
                                        });
                                confirmDialog.title = "提示";
                                confirmDialog.show();

                                // Same event as in onEmptyData, sent after the dialog is shown.
                                EventBus.getDefault().post(new ValueParam(118));
                            }
                        });

                break;
            case R.id.iv_cheyuanzhaopian:
                if (photoPickerDialog != null) {
                    photoPickerDialog.show();
                }
                break;
            case R.id.tv_qingxuanze_chexing://请选择车型
                // The names are set again on each open, so car types that arrived after the screen
                // opened still appear.
                carTypePicker.setItems(carTypeNames);
                carTypePicker.show();
                break;
            case R.id.tv_cheliangsuozaidi://装货地址
                // A new picker is built on each click; its listener stores the area name as text
                // and the area id in the tag that validation checks.
                AreaPicker areaPicker = new AreaPicker(this).enableOutsideCancel();
                areaPicker.listener = new AreaPicker.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(String areaName, int areaId) {
                        mTvLoadAddress.setText(areaName);
                        mTvLoadAddress.setTag(areaId);
                    }
                };
                areaPicker.show();
                break;
            case R.id.tv_xiehuodidian://卸货地点
                AreaPicker areaPicker1 = new AreaPicker(this).enableOutsideCancel();
                areaPicker1.listener = new AreaPicker.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(String areaName, int areaId) {
                        mTvUnLoadAddress.setText(areaName);
                        mTvUnLoadAddress.setTag(areaId);
                    }
                };
                areaPicker1.show();
                break;
            case R.id.tv_youxiaoshijian:
                // Passing mLongTime makes it the view the time-select listener writes the chosen
                // date into.
                timePicker.show(mLongTime);
                break;
        }
    }


    /**
     * Serialises the current user's id, group id, role id and phone from UserSession into JSON for
     * the upload's u parameter. If reading the session or serialising throws, it falls back to the
     * JSON of an empty UserInfo2, so the upload still gets a value.
     */
    private static String buildUserJson() {
        String userJson ;
        try {
            UserInfo2 user = new UserInfo2();
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setId(UserSession.getGroupId());
            user.setGroup(groupInfo);
            user.setId(UserSession.getUserId());//userId
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setId(UserSession.getRoleId());
            user.setRole(roleInfo);
            user.setTel(UserSession.getTel());

            Gson gson = new Gson();
            userJson = gson.toJson(user);
        }catch (Exception e){
            Gson gson = new Gson();
            userJson = gson.toJson(new UserInfo2());
        }

        return  userJson;
    }
    /**
     * Shows the picked file in the preview at once, then uploads it together with the user JSON
     * and id 33. If no file exists at the path, nothing happens at all.
     */
    private void uploadImage(String path) {
        //上传图片
        final File file = new File(path);
        if (file.exists()) {
            Glide.with(this)
                    .load(file)
                    .into(mIvPicture);

            if (file.exists()) {
                OkGo.<ApiResponse<String>>post("https://app.freight.example/app/upLoad")
                        .params("file", file)
                        .params("u", buildUserJson())
                        .params("id", 33)
                        .execute(new LoadingCallback<ApiResponse<String>>(this) {
                            @Override
                            public void onCodeError(Response<ApiResponse<String>> response, String message) {
                                // onCodeError and onDataSuccess apply the same rule: a non-empty
                                // data string becomes imageUrl; otherwise a toast is shown and
                                // imageUrl keeps its previous value, even though the preview
                                // already shows the new picture.
                                String imgName = response.body().data;
                                if (!TextUtils.isEmpty(imgName)) {
                                    imageUrl = imgName;
                                } else {
                                    showToast("图片上传失败");
                                }
                            }

                            @Override
                            public void onLocalError(String message) {
                                // Local errors only raise a toast and leave imageUrl as it was.
                                showToast(message);
                            }

                            @Override
                            public void onDataSuccess(Response<ApiResponse<String>> response, String tip) {
                                super.onDataSuccess(response, tip);
                                String imgName = response.body().data;
                                if (!TextUtils.isEmpty(imgName)) {
                                    imageUrl = imgName;
                                } else {
                                    showToast("图片上传失败");
                                }
                            }
                        });
            } else {
                showToast("图片上传失败");
            }
        }
    }
}
