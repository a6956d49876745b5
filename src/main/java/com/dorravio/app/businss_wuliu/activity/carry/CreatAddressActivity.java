/*
 * A form screen that creates or edits one sender or receiver address, picked by the "isEndAddress"
 * and "addressid" extras read in initData. For an edit, initData starts a query that fills the
 * fields and stores the record key in the next button's tag. Pressing next checks the inputs and
 * posts an upsert request. A save that returns empty data hands the new address back as JSON in
 * the result intent. The four static start methods differ only in the id they pass and in whether
 * a result is requested.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.AreaPicker;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.CustomEditText;
import com.dorravio.app.common.view.EditTextPhone;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class CreatAddressActivity extends BaseActivity {
    @BindView(R.id.all_goodtype_plan)
    LinearLayout allGoodtypePlan;

    //选择地址编号
    int addressId;
    @BindView(R.id.cb_clear_address)
    TextView cbClearAddress;
    @BindView(R.id.cb_isplan_plan)
    CheckBox cbIsplanPlan;
    @BindView(R.id.et_detailaddress_address)
    CustomEditText etDetailaddressAddress;
    @BindView(R.id.et_people_address)
    CustomEditText etPeopleAddress;
    @BindView(R.id.et_phonenum_address)
    EditTextPhone etPhonenumAddress;
    /**
     * The text shows the chosen area to the user. The tag holds the county id that is sent on
     * save, and a null tag counts as "no area chosen" in validation.
     */
    @BindView(R.id.tv_cities_address)
    TextView mCitiesAddress;
    @BindView(R.id.rl_cities_address)
    RelativeLayout rlCitiesAddress;
    @BindView(R.id.toolbar_address)
    CommonToolbar toolbarAddress;
    /**
     * Besides acting as the save button, its tag holds the "pk" of the record loaded in edit mode.
     * Both save methods read that tag to decide whether to add a where clause.
     */
    @BindView(R.id.tv_next)
    TextView tvNext;
    //是否是收货地址
    boolean isEndAddress = true;

    /**
     * Three views route here: clear empties the form, the area row opens the picker, and next
     * saves.
     */
    @OnClick({R.id.cb_clear_address, R.id.rl_cities_address, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_clear_address:
                // Clearing never touches tvNext's tag. In edit mode a later save therefore still
                // targets the same "pk".
                etPeopleAddress.setText("");
                etPhonenumAddress.setText("");
                etDetailaddressAddress.setText("");
                mCitiesAddress.setText("");
                // Dropping the tag makes the area check in both save methods fail until a new area
                // is picked.
                mCitiesAddress.setTag(null);
                break;
            case R.id.rl_cities_address:

                // Tapping outside the picker closes it with no selection, which leaves the text
                // and tag unchanged.
                AreaPicker areaPicker = new AreaPicker(this).enableOutsideCancel();
                areaPicker.listener = new AreaPicker.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(String area, int id) {
                        mCitiesAddress.setText(area);
                        // The id is boxed to Integer here, and it is later sent as the county
                        // field of the upsert.
                        mCitiesAddress.setTag(id);
                    }
                };
                areaPicker.show();


                break;
            // Add and edit take the same path here, and only isEndAddress picks the method. An
            // edit differs only because initData's load has set tvNext's tag.
            case R.id.tv_next:

                //新增
                if (addressId == -1) {
                    if (!isEndAddress) {
                        //保存发货地址
                        saveSendAddress();
                    } else {
                        //保存收货地址
                        saveReceiveAddress();
                    }

                } else {
                    //修改
                    if (!isEndAddress) {
                        //保存发货地址
                        saveSendAddress();
                    } else {
                        //保存收货地址
                        saveReceiveAddress();
                    }

                }


                break;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_creat_address;
    }

    /**
     * The extra's default of false overrides the field's initial true. Without the extra the
     * screen therefore works on sender addresses.
     */
    @Override
    public final void initData() {

        //是否是收货地址
        isEndAddress = getIntent().getBooleanExtra("isEndAddress", false);

        //id为-1代表新增地址，其余代表修改某个地址
        addressId = getIntent().getIntExtra("addressid", -1);

        // -1 is the value the start and startForResult methods pass to mean "new address", and it
        // is also the default when the extra is missing.
        if (addressId == -1) {

            if (!isEndAddress) {
                toolbarAddress.setTitle("新增发货地址");
                etPeopleAddress.setHint("请填写发货人姓名");
                etPhonenumAddress.setHint("请填写发货人手机号");
                cbIsplanPlan.setText("保存到发货地址薄");
                // The "save to address book" checkbox is shown only when adding. The save methods
                // send the flag as 1 only when the box is both checked and visible.
                cbIsplanPlan.setVisibility(View.VISIBLE);
                tvNext.setText("保存");
            } else {
                toolbarAddress.setTitle("新增收货地址");
                etPeopleAddress.setHint("请填写收货人姓名");
                etPhonenumAddress.setHint("请填写收货人手机号");
                cbIsplanPlan.setText("保存到收货地址薄");
                cbIsplanPlan.setVisibility(View.VISIBLE);
                tvNext.setText("保存");
            }

        } else {

            if (!isEndAddress) {
                toolbarAddress.setTitle("修改发货地址");
                etPeopleAddress.setHint("请填写发货人姓名");
                etPhonenumAddress.setHint("请填写发货人手机号");
                // Because the box is INVISIBLE while editing, an edit always sends the always-flag
                // as 0, whatever the box's checked state.
                cbIsplanPlan.setVisibility(View.INVISIBLE);
                tvNext.setText("修改");

                // The load is asynchronous, so the fields stay empty until the response arrives. A
                // save pressed before then fails validation on the empty name.
                initSendAddressData(addressId);

            } else {
                toolbarAddress.setTitle("修改收货地址");
                etPeopleAddress.setHint("请填写收货人姓名");
                etPhonenumAddress.setHint("请填写收货人手机号");
                cbIsplanPlan.setVisibility(View.INVISIBLE);
                tvNext.setText("修改");

                initReceiveAddressData(addressId);

            }

        }

    }

    @Override
    public final void initStatusBar() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_address));
    }

    @Override
    protected final void initListeners() {
        // Only the button label changes, to "保存" when checked or "确定" when unchecked. The flag
        // value itself is read from the checkbox at save time.
        cbIsplanPlan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tvNext.setText("保存");
                    //保存地址到地址簿
                } else {
                    tvNext.setText("确定");
                }
            }
        });
    }

    /**
     * 保存发货地址
     */


    private void saveSendAddress() {
        // The checks run in order: name, phone, area tag, then detail address. Only the first
        // failure is shown as a toast, and nothing is sent until all four pass.
        if (ViewTextExtractor.getText2(etPeopleAddress).isEmpty()) {
            showToast("请填写发货人姓名");
        } else if (etPhonenumAddress.getPhoneText().isEmpty()) {
            showToast("请填写发货人手机号");
        } else if (mCitiesAddress.getTag() == null) {
            showToast("请选择省-市-区（县）");
        } else if (ViewTextExtractor.getText2(etDetailaddressAddress).isEmpty()) {
            showToast("请填写详细地址");
        } else {

            // This uses the same numeric code 418 as initSendAddressData, so saving and loading
            // sender addresses work on the same records.
            QueryBuilder query = SessionManager.getInstance().newRequest(418, true);

            try {
                // In edit mode the record key loaded into the next button's tag picks the row to update.
                if (tvNext.getTag() != null) {
                    // Without a "pk" tag (add mode, or an edit whose load has not returned) no
                    // where clause is added.
                    query.where("pk").equal(tvNext.getTag());
                }
                query.upSert("loader_name").setValue(ViewTextExtractor.getText2(etPeopleAddress))
                        .upSert("load_group_id").setValue(AppConfig.settings.getGroupId())
                        .upSert("loader_tel").setValue(etPhonenumAddress.getPhoneText())
                        .upSert("load_county_id").setValue(mCitiesAddress.getTag())
                        .upSert("load_address").setValue(ViewTextExtractor.getText2(etDetailaddressAddress))
                ;
                // Example: adding with the box checked sends 1. Editing sends 0 even if the box is
                // checked, because the box is invisible.
                if (cbIsplanPlan.isChecked() && cbIsplanPlan.getVisibility() == View.VISIBLE) {
                    query.upSert("load_always_flag").setValue(1);
                } else {
                    query.upSert("load_always_flag").setValue(0);
                }

            } catch (Exception e) {
                // An exception while building is only printed. The request is still posted with
                // whatever fields were set before the throw.
                e.printStackTrace();
            }

            ((PostRequest) OkGo.<ApiResponse2<Object>>post("https://app.example/app/upsertnd")
                    .params("par", query.getQuery(), new boolean[0])
            ).execute(new StatusCallback<ApiResponse2<Object>>(this, true) {

                // Server error codes are shown to the user as the server's own message after the
                // base handling.
                @Override
                public void onCodeError(int code, String msg) {
                    super.onCodeError(code, msg);
                    showToast(msg);
                }

                @Override
                public void onErrorMessage(String errorMessage) {
                    super.onErrorMessage(errorMessage);
                }

                @Override
                public void onEmptyData(Response<ApiResponse2<Object>> response, String message) {
                    super.onEmptyData(response, message);

                    // The upsert reply's data is read as a map, and its entry under key "1" is
                    // passed back as the new address id.
                    LinkedTreeMap stringStringBuilder = (LinkedTreeMap) response.body().data;

                    TypedMap<String, Object> data = new TypedMap<>();
                    data.put("loader_name", ViewTextExtractor.getText2(etPeopleAddress));
                    data.put("loader_tel", etPhonenumAddress.getPhoneText());
                    // Example: an area text of "A-B-C" and a detail of "No.5" give "A-B-C No.5".
                    data.put("province_name", ViewTextExtractor.getText2(mCitiesAddress) + " " + ViewTextExtractor.getText2(etDetailaddressAddress));
                    data.put("load_address_id_pri", stringStringBuilder.get("1"));

                    Intent intent = new Intent();
                    // "isSend" true tells the caller that the JSON under "selectaddress" holds
                    // sender fields.
                    intent.putExtra("isSend", true);
                    intent.putExtra("selectaddress", new Gson().toJson(data));

                    // The result is set before finish, so a caller that used startForResult
                    // receives RESULT_OK with the address JSON.
                    CreatAddressActivity.this.setResult(Activity.RESULT_OK, intent);
                    CreatAddressActivity.this.finish();

                    showTipDialog("提示", "地址保存成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });


                }

                @Override
                public void onListData(Response<ApiResponse2<Object>> response, String message) {

                    // On this path no result intent is set. The screen closes only when the dialog
                    // is confirmed.
                    showTipDialog("提示", "地址保存成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            });
        }

    }


    /**
     * 保存收货地址
     */
    private void saveReceiveAddress() {
        // Mirrors saveSendAddress with receiver field names, code 419, and "isSend" false in the
        // result.
        if (ViewTextExtractor.getText2(etPeopleAddress).isEmpty()) {
            showToast("请填写收货人姓名");
        } else if (etPhonenumAddress.getPhoneText().isEmpty()) {
            showToast("请填写收货人手机号");
        } else if (mCitiesAddress.getTag() == null) {
            showToast("请选择省-市-区（县）");
        } else if (ViewTextExtractor.getText2(etDetailaddressAddress).isEmpty()) {
            showToast("请填写详细地址");
        } else {

            // This uses the same numeric code 419 as initReceiveAddressData, pairing receiver
            // saves with receiver loads.
            QueryBuilder query = SessionManager.getInstance().newRequest(419, true);

            try {
                // In edit mode the record key loaded into the next button's tag picks the row to update.
                if (tvNext.getTag() != null) {
                    query.where("pk").equal(tvNext.getTag());
                }
                query.upSert("unloader_name").setValue(ViewTextExtractor.getText2(etPeopleAddress))
                        .upSert("unload_group_id").setValue(AppConfig.settings.getGroupId())
                        .upSert("unloader_tel").setValue(etPhonenumAddress.getPhoneText())
                        .upSert("unload_county_id").setValue(mCitiesAddress.getTag())
                        .upSert("unload_address").setValue(ViewTextExtractor.getText2(etDetailaddressAddress))
                ;
                // The same rule as for senders applies: the flag is 1 only in add mode with the
                // box checked.
                if (cbIsplanPlan.isChecked() && cbIsplanPlan.getVisibility() == View.VISIBLE) {
                    query.upSert("unload_always_flag").setValue(1);
                } else {
                    query.upSert("unload_always_flag").setValue(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            ((PostRequest) OkGo.<ApiResponse2<Object>>post("https://app.example/app/upsertnd")
                    .params("par", query.getQuery(), new boolean[0])
            ).execute(new StatusCallback<ApiResponse2<Object>>(this, true) {

                @Override
                public void onCodeError(int code, String msg) {
                    super.onCodeError(code, msg);
                    showToast(msg);
                }

                @Override
                public void onErrorMessage(String errorMessage) {
                    super.onErrorMessage(errorMessage);
                }

                @Override
                public void onEmptyData(Response<ApiResponse2<Object>> response, String message) {
                    super.onEmptyData(response, message);
                    LinkedTreeMap stringStringBuilder = (LinkedTreeMap) response.body().data;

                    TypedMap<String, Object> data = new TypedMap<>();
                    data.put("unloader_name", ViewTextExtractor.getText2(etPeopleAddress));
                    data.put("unloader_tel", etPhonenumAddress.getPhoneText());
                    data.put("province_name", ViewTextExtractor.getText2(mCitiesAddress) + " " + ViewTextExtractor.getText2(etDetailaddressAddress));
                    // The id from the reply's key "1" is stored under the receiver key name,
                    // matching the receiver fields above.
                    data.put("unload_address_id_pri", stringStringBuilder.get("1"));

                    Intent intent = new Intent();
                    // false marks the returned JSON as a receiver address for the caller.
                    intent.putExtra("isSend", false);
                    intent.putExtra("selectaddress", new Gson().toJson(data));


                    CreatAddressActivity.this.setResult(Activity.RESULT_OK, intent);
                    CreatAddressActivity.this.finish();

                    showTipDialog("提示", "地址保存成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

                }

                @Override
                public void onListData(Response<ApiResponse2<Object>> response, String message) {

                    showTipDialog("提示", "地址保存成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

                }
            });
        }
    }


    /**
     * 根据发货地址id获取，发货地址详情
     */
    private void initSendAddressData(int addressId) {
        // Loads one sender address by its id and fills the form. It also stores the record's "pk"
        // in tvNext's tag for the later update.
        QueryBuilder query = SessionManager.getInstance().newRequest(418, true);

        try {
            // The filter is by the address id, starting at row 0 with length -1, as passed to the
            // query builder.
            query.where("load_address_id_pri").equal(addressId).setStart(0).setLength(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((PostRequest) OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.example/app/query")
                .params("q", query.getQuery(), new boolean[0])
        ).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {

            @Override
            public void onCodeError(int code, String msg) {
                super.onCodeError(code, msg);
                showToast(msg);
            }

            @Override
            public void onErrorMessage(String msg) {
                super.onErrorMessage(msg);
            }

            @Override
            public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                super.onEmptyData(response, message);
                // An empty result only shows a toast. The form stays blank and tvNext's tag stays
                // null.
                showToast("暂无数据");
            }

            @Override
            public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String meaage) {

                List<TypedMap<String, Object>> list = response.body().getData();
                // Only the first returned row is used, and any further rows are ignored.
                if (list != null && list.size() > 0) {
                    etPeopleAddress.setText(list.get(0).getAllString("loader_name"));
                    etPhonenumAddress.setText(list.get(0).getAllString("loader_tel"));
                    etDetailaddressAddress.setText(list.get(0).getAllString("load_address"));
                    // The area text is rebuilt from three name fields, for example "A-B-C". The
                    // county id is restored separately as the tag so that area validation passes
                    // without re-picking.
                    mCitiesAddress.setText(list.get(0).getAllString("province_name") + "-" + list.get(0).getAllString("city_name") + "-" + list.get(0).getAllString("county_name"));
                    mCitiesAddress.setTag(list.get(0).get("load_county_id"));
                    // This key becomes the where clause of the next saveSendAddress call.
                    tvNext.setTag(list.get(0).get("pk"));
                }

            }
        });
    }

    /**
     * 根据收货地址id获取，收货地址详情
     */
    private void initReceiveAddressData(int addressId) {
        // Receiver counterpart of initSendAddressData, using code 419 and the receiver field
        // names.
        QueryBuilder query = SessionManager.getInstance().newRequest(419, true);

        try {
            query.where("unload_address_id_pri").equal(addressId).setStart(0).setLength(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((PostRequest) OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.example/app/query")
                .params("q", query.getQuery(), new boolean[0])
        ).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {

            @Override
            public void onCodeError(int code, String msg) {
                super.onCodeError(code, msg);
                showToast(msg);
            }

            @Override
            public void onErrorMessage(String msg) {
                super.onErrorMessage(msg);
            }

            @Override
            public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                super.onEmptyData(response, message);
                showToast("暂无数据");
            }

            @Override
            public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String meaage) {

                List<TypedMap<String, Object>> list = response.body().getData();
                if (list != null && list.size() > 0) {
                    etPeopleAddress.setText(list.get(0).getAllString("unloader_name"));
                    etPhonenumAddress.setText(list.get(0).getAllString("unloader_tel"));
                    etDetailaddressAddress.setText(list.get(0).getAllString("unload_address"));
                    mCitiesAddress.setText(list.get(0).getAllString("province_name") + "-" + list.get(0).getAllString("city_name") + "-" + list.get(0).getAllString("county_name"));
                    mCitiesAddress.setTag(list.get(0).get("unload_county_id"));
                    // Stores the receiver record key that saveReceiveAddress uses for its where
                    // clause.
                    tvNext.setTag(list.get(0).get("pk"));
                }

            }
        });
    }




    /**
     * 以下是四种打开该Activity的方法
     */
    public static void start(Activity activity, boolean isEndaddress) {
        // Opens the form in add mode (id -1) without waiting for a result.
        Intent intent = new Intent(activity, CreatAddressActivity.class);
        intent.putExtra("isEndAddress", isEndaddress);
        intent.putExtra("addressid", -1);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, boolean isEndaddress) {
        Intent intent = new Intent(activity, CreatAddressActivity.class);
        intent.putExtra("isEndAddress", isEndaddress);
        intent.putExtra("addressid", -1);
        // The caller receives the result for request code 4567, with the address JSON when a save
        // returns empty data.
        activity.startActivityForResult(intent, 4567);
    }

    public static void startWithAddressId(Activity activity, boolean isEndaddress, int addressId) {
        Intent intent = new Intent(activity, CreatAddressActivity.class);
        intent.putExtra("isEndAddress", isEndaddress);
        // Passing an address id opens the form in edit mode. initData then loads that address from
        // the server.
        intent.putExtra("addressid", addressId);
        activity.startActivity(intent);
    }

    public static void startForResultWithAddressId(Activity activity, boolean isEndaddress, int addressId) {
        Intent intent = new Intent(activity, CreatAddressActivity.class);
        intent.putExtra("isEndAddress", isEndaddress);
        intent.putExtra("addressid", addressId);
        activity.startActivityForResult(intent, 4567);
    }
}
