/*
 * Runs a merchant registration form: the user fills text fields, picks two dates, a merchant type
 * and a province–city–county choice from a side drawer, and uploads a business-licence image and a
 * shop photo, after which the whole form is sent as one upsert. Area lists are fetched in a chain
 * (provinces, then the first province's cities, then that city's counties) into three shared
 * ArrayLists that back the drawer's adapters. The pickingBusinessLicense flag carries which image
 * is being chosen from the click handler, through the permission step, to onActivityResult, which
 * picks the upload endpoint. Uploading a licence, or leaving the credit-code field with a known
 * code, fills form fields from the server's reply.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.area.CityAdapter;
import com.dorravio.app.businss_wuliu.activity.area.CountyBean;
import com.dorravio.app.businss_wuliu.activity.area.ProvinceAdapter;
import com.dorravio.app.businss_wuliu.activity.area.ProvinceAndCityBean;
import com.dorravio.app.businss_wuliu.adapter.AreaAdapter;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.businss_wuliu.util.ResponseUtils;
import com.dorravio.app.businss_wuliu.view.BottomDialogBuilder;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.entity.GroupType;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ImageLoaderUtil;
import com.dorravio.app.common.util.InputFilterWatcher;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.BottomMenuDialog;
import com.dorravio.app.common.view.PhotoPicker;
import com.dorravio.app.common.widget.CommonToolbar;
import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import app.dialog.com.camera.view.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 描述：公司注册
 */

public class RegiterActivity extends BaseActivity implements BottomMenuDialog.OnBottomMenuItemClickListener {

    @BindView(R.id.common_title)
    CommonToolbar commonToolbar;
    @BindView(R.id.edit_shanghu_name)
    EditText editShanghuName;
    @BindView(R.id.business_img)
    ImageView businessImg;
    @BindView(R.id.edit_legal_person)
    EditText editLegalPerson;
    @BindView(R.id.edit_company_regiter_address)
    EditText editCompanyRegiterAddress;
    @BindView(R.id.register_date_tv)
    TextView registerDateTv;
    @BindView(R.id.register_deadline_date_tv)
    TextView registerDeadlineDateTv;
    @BindView(R.id.edit_unify_social_credit_code)
    EditText editUnifySocialCreditCode;
    @BindView(R.id.edit_shanghu_introduce)
    EditText editShanghuIntroduce;
    @BindView(R.id.edit_principal_name)
    EditText editPrincipalName;
    @BindView(R.id.edit_principal_phone)
    EditText editPrincipalPhone;
    @BindView(R.id.edit_regiter_name)
    EditText editRegiterName;
    @BindView(R.id.edit_regiter_phone)
    EditText editRegiterPhone;
    @BindView(R.id.tv_choose_province)
    TextView tvChooseProvince;
    @BindView(R.id.img_shanghu_picture)
    ImageView imgShanghuPicture;
    @BindView(R.id.but_pay_regiter_ok)
    Button butOk;
    @BindView(R.id.tv_change_shanghu_type)
    TextView tvShanghuType;
    /**
     * Drawer holding the province, city and county lists; click opens it with gravity value 5 and
     * onKeyDown checks it with the same value.
     */
    @BindView(R.id.dl_release_screening)
    DrawerLayout dlReleaseScreening;
    @BindView(R.id.lv_release_province)
    ListView lvReleaseProvince;
    @BindView(R.id.lv_release_city)
    ListView lvReleaseCity;
    @BindView(R.id.lv_carsource_county)
    ListView lvCarsourceCounty;
    @BindView(R.id.ll_right_view_two)
    LinearLayout llRightViewTwo;

    /**
     * Server-side path of the uploaded licence image, taken from the upload reply's desc;
     * submission is refused while it is empty.
     */
    String businessImageUrl;
    /**
     * Path returned by the shop-photo upload (the reply's data); submission is refused while it is
     * empty.
     */
    String shanghuPhotoUrl;
    /**
     * One picker serves both date rows; the row that receives the date is the view passed to
     * show().
     */
    com.bigkoo.pickerview.TimePickerView datePicker;
    /**
     * The adapters wrap the lists below by reference, so the code clears and refills provinces,
     * cities and counties in place and then calls notifyDataSetChanged rather than replacing the
     * lists.
     */
    com.dorravio.app.businss_wuliu.activity.area.ProvinceAdapter provinceAdapter;
    com.dorravio.app.businss_wuliu.activity.area.CityAdapter cityAdapter;
    AreaAdapter countyAdapter;
    /**
     * Read only in the city click handler, where the value 0 makes a city tap also set countyId;
     * nothing in this class assigns it, so it holds the int default 0.
     */
    int selectMode;
    /**
     * Backing lists for the three drawer columns; each entry carries a map of string fields such
     * as province_id or city_name, plus a checked flag that marks the highlighted row.
     */
    ArrayList<ProvinceAndCityBean> provinces = new ArrayList<>();
    ArrayList<ProvinceAndCityBean> cities = new ArrayList<>();
    ArrayList<CountyBean> counties = new ArrayList<>();

    /**
     * 商户类型
     */
    private List<GroupType> groupTypes;
    /**
     * -1 means no type chosen yet; submit refuses -1, and the type dialog replaces it with the
     * picked GroupType's id (5 for the only entry).
     */
    private int groupTypeId = -1;
    /**
     * Names kept index-for-index with groupTypes, so a click position in the type dialog maps
     * straight back to the matching GroupType.
     */
    private List<String> groupTypeNames;

    /**
     * Photo-source menu with album, camera and cancel items; this activity is its item listener.
     */
    private BottomMenuDialog bottomMenu;
    /**
     * True when the licence image was tapped, false for the shop photo; set just before the menu
     * shows and read in onActivityResult to choose the upload endpoint and which fields the reply
     * fills.
     */
    private boolean pickingBusinessLicense;


    /**
     * Layout inflated for this screen; it holds every view bound above.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_regiter;
    }

    /**
     * Builds the photo menu, input filters, date picker and merchant types, wires the three drawer
     * lists so each click reloads the columns to its right, and starts the province fetch that
     * seeds the whole drawer. The province listener uses cityAdapter and countyAdapter, which are
     * assigned further down this method; that works because listeners and network callbacks only
     * run after initView has returned.
     */
    @Override
    public final void initView() {
        bottomMenu = new BottomMenuDialog(this,
                new int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});
        bottomMenu.setOnBottomMenuItemClickListener(this);
        // Locked closed, the drawer cannot be swiped open by the user, but openDrawer from the
        // address row still opens it.
        dlReleaseScreening.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //限制输入空格、_、*、特殊符号
        InputFilterWatcher.installInputFilter(editShanghuName, "[^a-zA-Z0-9\u4E00-\u9FA5\\（\\）\\(\\)]+");
        //限制输入数字 空格、-、_、*、特殊符号
        InputFilterWatcher.installInputFilter(editLegalPerson, "[^a-zA-Z\u4E00-\u9FA5\\.]+");
        //限制输入空格
        InputFilterWatcher.installInputFilter(editCompanyRegiterAddress, "[^a-zA-Z，,0-9\u4E00-\u9FA5\\（\\）\\(\\)]+");

        // The listener receives the view that was passed to datePicker.show, so one picker can
        // write into either date row; the chosen Date is turned into text by DateUtils.formatDate.
        final com.bigkoo.pickerview.TimePickerView.Builder builder = new com.bigkoo.pickerview.TimePickerView.Builder(this,
                new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = DateUtils.formatDate(date);
                        // Only TextView targets get the text; both show calls in click pass one of
                        // the two date TextViews.
                        if (v instanceof TextView) {
                            ((TextView) v).setText(time);
                        }
                    }
                });
        // Enables the first three of the six picker columns and disables the last three, so a date
        // without a time of day is picked.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setCancelText("取消");
        builder.setSubmitText("确定");
        builder.isCenterLabel(false);
        datePicker = builder.build();

        // Only one merchant type is offered, a logistics company with id 5; the names list is
        // built from groupTypes so the two stay aligned.
        groupTypes = new ArrayList<>();
        groupTypeNames = new ArrayList<>();
        groupTypes.add(new GroupType("物流公司", 5));
        for (GroupType t : groupTypes) {
            groupTypeNames.add(t.getName());
        }


        provinceAdapter = new ProvinceAdapter(provinces, this);
        lvReleaseProvince.setAdapter(provinceAdapter);
        // A tap on the already-checked province is ignored, so nothing is refetched. Otherwise
        // every flag is cleared, this row is marked, provinceName is stored, and that province's
        // cities are requested; when they arrive the first city is selected and its counties
        // fetched, so the city and county columns follow the new province without further taps.
        lvReleaseProvince.setOnItemClickListener((parent, view, position, id) -> {
            if (!provinces.get(position).checked) {
                for (int i = 0; i < provinces.size(); i++) {
                    provinces.get(i).checked = false;
                }
                provinces.get(position).checked = true;
                provinceAdapter.notifyDataSetChanged();
                // provinceName changes at once, while cityName changes only when the city reply
                // arrives; the address row itself is rewritten only on a county tap.
                provinceName = provinces.get(position).map.get("province_name");
                String provinceId = provinces.get(position).map.get("province_id");
                String query = "";
                try {
                    // province_id arrives as a string that may hold a decimal form, so it is
                    // parsed as a float and truncated, e.g. "12.0" becomes 12. If building the
                    // query throws, only the stack trace is printed and the post below still runs
                    // with query as initialised.
                    query = SessionManager.getInstance().newRequest(4, false)
                            .where("province_id").equal((int) Float.parseFloat(provinceId))
                            .setStart(0).setLength(-1)
                            .getQuery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every area lookup posts the built query as form field q to the same querynu
                // endpoint; StatusCallback dispatches to onCodeError, onEmptyData or onListData,
                // and only the list case changes any state here.
                OkGo.<ApiResponse2<Object>>post("https://api.example/app/querynu")
                        .params("q", query)
                        .execute(new StatusCallback<ApiResponse2<Object>>(
                                RegiterActivity.this, true) {
                            @Override
                            public void onCodeError(int code, String desc) {
                                super.onCodeError(code, desc);
                            }

                            @Override
                            public void onEmptyData(Response<ApiResponse2<Object>> response, String desc) {
                                super.onEmptyData(response, desc);
                            }

                            @Override
                            public void onListData(Response<ApiResponse2<Object>> response, String desc) {
                                // Rebuilds cities from scratch with one bean per returned row
                                // before selecting index 0; this relies on at least one city
                                // coming back, since cities.get(0) follows.
                                List<LinkedTreeMap<String, String>> data = ResponseUtils.parseDataList(response);
                                cities.clear();
                                for (int i = 0; i < data.size(); i++) {
//                                    包含所有省市数据
                                    ProvinceAndCityBean provinceAndCityBean = new ProvinceAndCityBean(data.get(i));
                                    cities.add(provinceAndCityBean);
                                }
                                // Second hop of the chain: counties for the first city. The county
                                // request is only issued here; its reply is delivered later, after
                                // the lines below have set cityName and checked the first city.
                                String cityId = cities.get(0).map.get("city_id");
                                String query = "";
                                try {
                                    query = SessionManager.getInstance().newRequest(5, false)
                                            .where("city_id").equal((int) Float.parseFloat(cityId))
                                            .setStart(0).setLength(-1)
                                            .getQuery();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                OkGo.<ApiResponse2<Object>>post("https://api.example/app/querynu")
                                        .params("q", query)
                                        .execute(new StatusCallback<ApiResponse2<Object>>(
                                                RegiterActivity.this, true) {
                                            @Override
                                            public void onCodeError(int code, String desc) {
                                                super.onCodeError(code, desc);
                                            }

                                            @Override
                                            public void onEmptyData(Response<ApiResponse2<Object>> response, String desc) {
                                                super.onEmptyData(response, desc);
                                            }

                                            @Override
                                            public void onListData(Response<ApiResponse2<Object>> response, String desc) {
                                                List<LinkedTreeMap<String, String>> data = ResponseUtils.parseDataList(response);
                                                counties.clear();
                                                for (int i = 0; i < data.size(); i++) {
//                                    包含所有县市数据
                                                    CountyBean county = new CountyBean(data.get(i));
                                                    counties.add(county);
                                                }
                                                // Highlights the first county only; countyName and
                                                // countyId are not touched here and change only on a
                                                // tap.
                                                counties.get(0).checked = true;
                                                countyAdapter.notifyDataSetChanged();
                                            }
                                        });
                                // Keeps cityName matching the auto-selected first city, which a
                                // county tap later joins into the address text.
                                cityName = cities.get(0).map.get("city_name");
                                cities.get(0).checked = true;
                                cityAdapter.notifyDataSetChanged();
                            }
                        });
            }
        });

        cityAdapter = new CityAdapter(cities, this);
        lvReleaseCity.setAdapter(cityAdapter);
        // A city tap highlights its row, stores cityName, sets cityCode, refetches counties for
        // this city and, while selectMode is 0, presets countyId from the city id.
        lvReleaseCity.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < cities.size(); i++) {
                cities.get(i).checked = false;
            }
            cities.get(position).checked = true;
            cityAdapter.notifyDataSetChanged();
            //得到城市名称
            cityName = cities.get(position).map.get("city_name");
            Float.parseFloat(cities.get(position).map.get("city_id"));
            // Worked example: a city_id of "12.0" parses to 12.0f and truncates to int_cityId 12,
            // so code and cityCode become "13".
            int int_cityId = (int) Float.parseFloat(cities.get(position).map.get("city_id"));
            String code = String.valueOf(int_cityId + 1);
            cityCode = String.valueOf(code);
            String city_id = cities.get(position).map.get("city_id");
            String query = "";
            try {
                query = SessionManager.getInstance().newRequest(5, false)
                        .where("city_id").equal((int) Float.parseFloat(city_id))
                        .setStart(0).setLength(-1)
                        .getQuery();
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkGo.<ApiResponse2<Object>>post("https://api.example/app/querynu")
                    .params("q", query)
                    .execute(new StatusCallback<ApiResponse2<Object>>(
                            RegiterActivity.this, true) {
                        @Override
                        public void onCodeError(int code, String desc) {
                            super.onCodeError(code, desc);
                        }

                        @Override
                        public void onEmptyData(Response<ApiResponse2<Object>> response, String desc) {
                            super.onEmptyData(response, desc);
                        }

                        @Override
                        public void onListData(Response<ApiResponse2<Object>> response, String desc) {
                            List<LinkedTreeMap<String, String>> data = ResponseUtils.parseDataList(response);
                            counties.clear();
                            for (int i = 0; i < data.size(); i++) {
//                                    包含所有县市数据
                                CountyBean county = new CountyBean(data.get(i));
                                counties.add(county);
                            }
                            counties.get(0).checked = true;
                            countyAdapter.notifyDataSetChanged();
                        }
                    });
            // With selectMode 0, countyId becomes the city id plus one (12 gives "13"). After a
            // city tap, submit's countyId check therefore passes even before any county is tapped,
            // and a later county tap overwrites it with that county's own county_id.
            try {
                int code_danhao = Integer.valueOf(int_cityId);
                switch (selectMode) {
                    case 0:
                        countyId = String.valueOf(code_danhao + 1);
                        break;
                    default:

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        countyAdapter = new AreaAdapter(counties, this);
        lvCarsourceCounty.setAdapter(countyAdapter);
        // A county tap highlights its row, stores countyName and countyId from the row's map,
        // writes "province—city—county" into the address row, and closes the drawer 200 ms later.
        lvCarsourceCounty.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < counties.size(); i++) {
                counties.get(i).checked = false;
            }
            counties.get(position).checked = true;
            //得到县市名
            countyName = counties.get(position).map.get("county_name");
            countyAdapter.notifyDataSetChanged();
            //得到县市id
            countyId = counties.get(position).map.get("county_id");
            tvChooseProvince.setText(provinceName + "—" + cityName + "—" + countyName);

            // new Handler() binds to the looper of the thread that creates it, here the UI thread,
            // so closeDrawers runs there once the 200 ms delay has passed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dlReleaseScreening.closeDrawers();
                }
            }, 200);
        });


        // Startup fetch that seeds the drawer: provinces matching province_id 0, then the first
        // province's cities, then that city's counties, each step selecting index 0. It is the
        // same chain a province tap runs, started from the top.
        String query = "";
        try {
            query = SessionManager.getInstance().newRequest(3, false)
                    .where("province_id").equal(0, false)
                    .setStart(0).setLength(-1)
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<Object>>post("https://api.example/app/querynu")
                .params("q", query)
                .execute(new StatusCallback<ApiResponse2<Object>>(
                        this, true) {
                    @Override
                    public void onCodeError(int code, String desc) {
                        super.onCodeError(code, desc);
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<Object>> response, String desc) {
                        super.onEmptyData(response, desc);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<Object>> response, String desc) {
                        List<LinkedTreeMap<String, String>> data = ResponseUtils.parseDataList(response);
                        // Needs a non-empty province list, because provinces.get(0) is read right
                        // after the loop; marking it checked keeps the highlighted province in
                        // step with the cities fetched next.
                        provinces.clear();
                        for (int i = 0; i < data.size(); i++) {
//                                    包含所有省市数据
                            ProvinceAndCityBean provinceAndCityBean = new ProvinceAndCityBean(data.get(i));
                            provinces.add(provinceAndCityBean);
                        }
                        provinces.get(0).checked = true;
                        provinceAdapter.notifyDataSetChanged();
                        //城市列表初始化
                        String province_id = provinces.get(0).map.get("province_id");
                        String query = "";
                        try {
                            query = SessionManager.getInstance().newRequest(4, false)
                                    .where("province_id").equal((int) Float.parseFloat(province_id))
                                    .setStart(0).setLength(-1)
                                    .getQuery();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OkGo.<ApiResponse2<Object>>post("https://api.example/app/querynu")
                                .params("q", query)
                                .execute(new StatusCallback<ApiResponse2<Object>>(
                                        RegiterActivity.this, true) {
                                    @Override
                                    public void onCodeError(int code, String desc) {
                                        super.onCodeError(code, desc);
                                    }

                                    @Override
                                    public void onEmptyData(Response<ApiResponse2<Object>> response, String desc) {
                                        super.onEmptyData(response, desc);
                                    }

                                    @Override
                                    public void onListData(Response<ApiResponse2<Object>> response, String desc) {
                                        List<LinkedTreeMap<String, String>> data = ResponseUtils.parseDataList(response);
                                        cities.clear();
                                        for (int i = 0; i < data.size(); i++) {
//                                    包含所有省市数据
                                            ProvinceAndCityBean provinceAndCityBean = new ProvinceAndCityBean(data.get(i));
                                            cities.add(provinceAndCityBean);
                                        }
                                        //县市列表初始化
                                        String cityId = cities.get(0).map.get("city_id");
                                        String query = "";
                                        try {
                                            query = SessionManager.getInstance().newRequest(5, false)
                                                    .where("city_id").equal((int) Float.parseFloat(cityId))
                                                    .setStart(0).setLength(-1)
                                                    .getQuery();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        OkGo.<ApiResponse2<Object>>post("https://api.example/app/querynu")
                                                .params("q", query)
                                                .execute(new StatusCallback<ApiResponse2<Object>>(
                                                        RegiterActivity.this, true) {
                                                    @Override
                                                    public void onCodeError(int code, String desc) {
                                                        super.onCodeError(code, desc);
                                                    }

                                                    @Override
                                                    public void onEmptyData(Response<ApiResponse2<Object>> response, String desc) {
                                                        super.onEmptyData(response, desc);
                                                    }

                                                    @Override
                                                    public void onListData(Response<ApiResponse2<Object>> response, String desc) {
                                                        List<LinkedTreeMap<String, String>> data = ResponseUtils.parseDataList(response);
                                                        counties.clear();
                                                        for (int i = 0; i < data.size(); i++) {
//                                    包含所有县市数据
                                                            CountyBean county = new CountyBean(data.get(i));
                                                            counties.add(county);
                                                        }
                                                        counties.get(0).checked = true;
                                                        countyAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                        cityName = cities.get(0).map.get("city_name");
                                        cities.get(0).checked = true;
                                        cityAdapter.notifyDataSetChanged();

                                    }
                                });
                        //得到省份名称
                        provinceName = provinces.get(0).map.get("province_name");
                    }
                });
    }

    /**
     * When the credit-code field loses focus with text in it, an existing registration is looked
     * up by that code. If one is found, the form is filled from it and a dialog announces the
     * earlier registration, closing the screen when confirmed.
     */
    @Override
    protected final void initListener() {
        editUnifySocialCreditCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                // The lookup runs only on focus loss with non-empty text, so leaving an empty
                // field sends nothing.
                if (!isFocus) {
                    if (!TextUtils.isEmpty(ViewTextExtractor.getText(editUnifySocialCreditCode))) {
//                        统一社会信用码请求
                        String query = null;
                        try {
                            // Matches DURATIUON_OPER to the entered code and DELETE_FLAG to 1,
                            // orders by id as setSort(-1) directs, and limits the result to one
                            // row, so at most a single record comes back.
                            query = SessionManager.getInstance()
                                    .newRequest(291, false)
                                    .where("DURATIUON_OPER").equal(ViewTextExtractor.getText(editUnifySocialCreditCode))
                                    .and("id").setSort(-1)
                                    .and("DELETE_FLAG").equal(1)
                                    .setStart(0)
                                    .setLength(1)
                                    .getQuery();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Built with false as its second argument, unlike the uploads, which use
                        // the one-argument form; the local-error, error-message and success hooks
                        // only toast the message.
                        OkGo.<ApiResponse<List<HashMap<String, Object>>>>post("https://api.example/app/querynu")
                                .params("q", query)
                                .execute(new LoadingCallback<ApiResponse<List<HashMap<String, Object>>>>(RegiterActivity.this, false) {
                                    @Override
                                    public void onLocalError(String desc) {
                                        showToast(desc);
                                    }

                                    @Override
                                    public void onErrorMessage(String desc) {
                                        super.onErrorMessage(desc);
                                        showToast(desc);
                                    }

                                    @Override
                                    public void onDataSuccess(Response<ApiResponse<List<HashMap<String, Object>>>> response, String desc) {
                                        super.onDataSuccess(response, desc);
                                        showToast(desc);
                                    }

                                    @Override
                                    public void onCodeError(Response<ApiResponse<List<HashMap<String, Object>>>> response, String desc) {
                                        // The matching records are read here from the body's data
                                        // list; a null or empty list leaves the form untouched and
                                        // shows no dialog.
                                        List<HashMap<String, Object>> data = response.body().data;
                                        if (data != null && data.size() != 0) {
//                                            查询到了数据
                                            HashMap<String, Object> record = data.get(0);
                                            // Copies the stored record back into the form using
                                            // the same keys the submit upsert writes, so each
                                            // field gets the value entered at registration.
                                            editShanghuName.setText(StringUtils.stringOrEmpty(record.get("GROUP_NAME")));
                                            editLegalPerson.setText(StringUtils.stringOrEmpty(record.get("LEGAL_PERSON")));
                                            editCompanyRegiterAddress.setText(StringUtils.stringOrEmpty(record.get("GROUP_ADDRESS")));
                                            editShanghuIntroduce.setText(StringUtils.stringOrEmpty(record.get("GROUP_DESC")));
                                            editPrincipalName.setText(StringUtils.stringOrEmpty(record.get("GROUP_LEADER")));
                                            editPrincipalPhone.setText(StringUtils.stringOrEmpty(record.get("GROUP_LEADER_TEL")));
                                            editRegiterName.setText(StringUtils.stringOrEmpty(record.get("GROUP_REGISTER")));
                                            editRegiterPhone.setText(StringUtils.stringOrEmpty(record.get("GROUP_RESISTER_TEL")));
                                            editPrincipalPhone.setText(StringUtils.stringOrEmpty(record.get("GROUP_LEADER_TEL")));
//                                       这是营业执照正反照
                                            ImageLoaderUtil.loadImage(RegiterActivity.this, StringUtils.stringOrEmpty(record.get("GROUP_CODE_IMAGE")), businessImg);
//                                       这是商户门面照片
                                            ImageLoaderUtil.loadImage(RegiterActivity.this, StringUtils.stringOrEmpty(record.get("GROUP_PHOTO")), imgShanghuPicture);

                                            // Confirming the dialog dismisses it and finishes the
                                            // activity; the isFinishing check keeps the dialog
                                            // from being shown on an activity that is already
                                            // closing, which Android would reject.
                                            MessageDialog.Builder builder = new MessageDialog.Builder(RegiterActivity.this);
                                            builder.title = "注册成功！";
                                            builder.message = "您已经注册，我们将在2个工作\n日之内与您联系！";
                                            builder.setPositiveButton("我已了解", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    RegiterActivity.this.finish();
                                                }
                                            });
                                            if (!RegiterActivity.this.isFinishing()) {
                                                builder.create().show();
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * One handler for every tappable view, chosen by view id. The two images open the photo menu
     * with pickingBusinessLicense set to match, the address row opens the drawer, and each date
     * row shows the shared picker aimed at its TextView. The type row opens the type chooser, and
     * the submit button validates the form and then posts it.
     */
    @OnClick({R.id.business_img, R.id.tv_choose_province, R.id.img_shanghu_picture, R.id.but_pay_regiter_ok, R.id.tv_regiter_date, R.id.tv_regiter_deadline, R.id.tv_change_shanghu_type})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.business_img:
//                营业执照
                if (bottomMenu != null) {
                    // Set before the menu opens; the flag has to persist through the permission
                    // request and the picker activity, because onActivityResult reads it to choose
                    // the licence endpoint.
                    pickingBusinessLicense = true;
                    bottomMenu.show();
                }
                break;
            case R.id.img_shanghu_picture:
//                商户照片
                if (bottomMenu != null) {
                    pickingBusinessLicense = false;
                    bottomMenu.show();
                }
                break;
            case R.id.tv_choose_province:
//                选择地址
                dlReleaseScreening.openDrawer(5);
                break;
            case R.id.but_pay_regiter_ok:
//                提交
                if (TextUtils.isEmpty(businessImageUrl)) {
                    ToastUtils.showToast(this, "请拍摄营业执照副本");
                } else if (TextUtils.isEmpty(editShanghuName.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入商户名称");
                } else if (groupTypeId == -1) {
                    ToastUtils.showToast(this, "请选择商户类型");
                } else if (TextUtils.isEmpty(editLegalPerson.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入法人代表");
                } else if (TextUtils.isEmpty(editCompanyRegiterAddress.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入注册地址");
                } else if (TextUtils.isEmpty(ViewTextExtractor.getText(registerDateTv))) {
                    ToastUtils.showToast(this, "请选择注册日期");
                } else if (TextUtils.isEmpty(editUnifySocialCreditCode.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入统一社会信用码");
                } else if (editUnifySocialCreditCode.getText().toString().trim().length() >= 19 || editUnifySocialCreditCode.getText().toString().trim().length() <= 14) {
                    ToastUtils.showToast(this, "统一社会信用码为15-18位");
                } else if (TextUtils.isEmpty(ViewTextExtractor.getText(registerDeadlineDateTv))) {
                    ToastUtils.showToast(this, "请选择营业期限");
                } else if (TextUtils.isEmpty(editShanghuIntroduce.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入商户介绍");
                } else if (TextUtils.isEmpty(editPrincipalName.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入负责人姓名");
                } else if (TextUtils.isEmpty(editPrincipalPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入负责人电话");
                } else if (!Pattern.matches("(0|86|17951)?(1)[0-9]{10}$", editPrincipalPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "负责人电话格式错误");
                } else if (TextUtils.isEmpty(editRegiterName.getText().toString())) {
                    ToastUtils.showToast(this, "请输入注册人姓名");
                } else if (TextUtils.isEmpty(editRegiterPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入注册人电话");
                } else if (!Pattern.matches("(0|86|17951)?(1)[0-9]{10}$", editRegiterPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "注册人电话格式错误");
                } else if (TextUtils.isEmpty(countyId)) {
                    ToastUtils.showToast(this, "请选择所在省份");
                } else if (TextUtils.isEmpty(shanghuPhotoUrl)) {
                    ToastUtils.showToast(this, "请拍摄商户照片");
                } else {
//                    请求数据
                    String query = "";
                    try {
                        query = SessionManager.getInstance()
                                .newRequest(291, false)
                                .upSert("DURATIUON_OPER", ViewTextExtractor.getText(editUnifySocialCreditCode))
                                .upSert("GROUP_NAME", ViewTextExtractor.getText(editShanghuName))
                                .upSert("GROUP_TYPE", groupTypeId)
                                .upSert("LEGAL_PERSON", ViewTextExtractor.getText(editLegalPerson))
                                .upSert("GROUP_ADDRESS", ViewTextExtractor.getText(editCompanyRegiterAddress).trim())
                                .upSert("REGISTER_DATE", ViewTextExtractor.getText(registerDateTv) + " 00:00:00")
                                .upSert("CREDIT_CODE", ViewTextExtractor.getText(registerDeadlineDateTv) + " 00:00:00")
                                .upSert("GROUP_DESC", ViewTextExtractor.getText(editShanghuIntroduce))
                                .upSert("GROUP_LEADER", ViewTextExtractor.getText(editPrincipalName))
                                .upSert("GROUP_LEADER_TEL", ViewTextExtractor.getText(editPrincipalPhone))
                                .upSert("GROUP_REGISTER", ViewTextExtractor.getText(editRegiterName))
                                .upSert("GROUP_RESISTER_TEL", ViewTextExtractor.getText(editRegiterPhone))
                                .upSert("COUNTY_ID", (int) (Float.parseFloat(countyId)))
                                .upSert("GROUP_CODE_IMAGE", businessImageUrl)
                                .upSert("GROUP_PHOTO", shanghuPhotoUrl)
                                .upSert("CHECK_STATUS", 0)
                                .upSert("CREATE_TIME", DateUtils.currentDateTime())
                                .getQuery();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A successful upsert can arrive through either onEmptyData or onListData, and
                    // both show the same toast and confirmation dialog; onCodeError only toasts
                    // the server's message and leaves the form open.
                    OkGo.<ApiResponse2<Object>>post("https://api.example/app/upsertnu")
                            .params("q", query)
                            .execute(new StatusCallback<ApiResponse2<Object>>(
                                    RegiterActivity.this, true) {
                                @Override
                                public void onCodeError(int code, String desc) {
                                    super.onCodeError(code, desc);
                                    showToast(desc);
                                }

                                @Override
                                public void onEmptyData(Response<ApiResponse2<Object>> response, String desc) {
                                    super.onEmptyData(response, desc);
                                    showToast("添加成功");
                                    MessageDialog.Builder builder = new MessageDialog.Builder(RegiterActivity.this);
                                    builder.title = "注册成功！";
                                    builder.message = "感谢您的注册，我们将在2个工作\n日之内与您联系！";
                                    builder.setPositiveButton("我已了解", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            RegiterActivity.this.finish();
                                        }
                                    });
                                    if (!RegiterActivity.this.isFinishing()) {
                                        builder.create().show();
                                    }
                                }

                                @Override
                                public void onListData(Response<ApiResponse2<Object>> response, String desc) {
                                    showToast("添加成功");
                                    MessageDialog.Builder builder = new MessageDialog.Builder(RegiterActivity.this);
                                    builder.title = "注册成功！";
                                    builder.message = "感谢您的注册，我们将在2个工作\n日之内与您联系！";
                                    builder.setPositiveButton("我已了解", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            RegiterActivity.this.finish();
                                        }
                                    });
                                    if (!RegiterActivity.this.isFinishing()) {
                                        builder.create().show();
                                    }
                                }
                            });
                }
                break;
            // Both date rows share datePicker; passing the row's TextView here is what tells
            // onTimeSelect where to write.
            case R.id.tv_regiter_date:
                datePicker.show(registerDateTv);
                break;
            case R.id.tv_regiter_deadline:
                datePicker.show(registerDeadlineDateTv);
                break;
            case R.id.tv_change_shanghu_type:
//                商户类型弹出框
                BottomDialogBuilder builder = new BottomDialogBuilder().init(this);
                builder.setCanceledOnTouchOutside().setStringItems(groupTypeNames)
                        .setOnItemClickListener((parent, view1, position, id) -> {
                            tvShanghuType.setText(groupTypes.get(position).getName());
                            groupTypeId = groupTypes.get(position).getId();
                        }).show();
                break;
            default:
                break;
        }
    }


    /**
     * From API 24 the album and camera items go through requestPermission with request codes 111
     * and 112; below that the picker opens directly. The cancel item falls to default and does
     * nothing here.
     */
    @Override
    public void onBottomMenuItemClick(View view) {
        switch (view.getId()) {
            case R.id.pick_photo_album:
                if (Build.VERSION.SDK_INT >= 24) {
                    requestPermission(111);
                } else {
                    PhotoPicker.getInstance().openAlbum(this);
                }
                break;
            case R.id.pick_photo_camera:
                if (Build.VERSION.SDK_INT >= 24) {
                    requestPermission(112);
                } else {
                    PhotoPicker.getInstance().openCamera(this);
                }
                break;
            default:
                break;
        }
    }

    // 请求码：111 相册（读取存储），112 拍照
    private void requestPermission(int mode) {
        // Callers reach this only from API 24 up, so this API 23 check always holds for them. If
        // the permission is already held, the picker opens at once; otherwise AndPermission asks
        // for it, and permissionCallback continues with the same request code.
        if (Build.VERSION.SDK_INT >= 23) {
            switch (mode) {
                case 111: {
                    if (!com.yanzhenjie.permission.AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        com.yanzhenjie.permission.AndPermission.with(this)
                                .requestCode(111)
                                .permission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                                .callback(permissionCallback)
                                .start();
                    } else {
                        PhotoPicker.getInstance().openAlbum(this);
                    }
                    break;
                }
                case 112: {
                    // The camera path needs both camera and external-storage write; if either is
                    // missing, both are requested together.
                    if (!com.yanzhenjie.permission.AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        com.yanzhenjie.permission.AndPermission.with(this)
                                .requestCode(112)
                                .permission(new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                .callback(permissionCallback)
                                .start();
                    } else {
                        PhotoPicker.getInstance().openCamera(this);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Finishes what requestPermission started: on a grant it opens the album (111) or camera
     * (112); on a denial it only toasts, leaving pickingBusinessLicense as it was for the next
     * attempt.
     */
    private com.yanzhenjie.permission.PermissionListener permissionCallback = new com.yanzhenjie.permission.PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 111:
                    PhotoPicker.getInstance().openAlbum(RegiterActivity.this);
                    break;
                case 112:
                    PhotoPicker.getInstance().openCamera(RegiterActivity.this);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 111:
                    showToast("获取读取sd卡权限失败");
                    break;
                case 112:
                    showToast("获取拍照权限失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * PhotoPicker turns the activity result into a file path and calls back per source. The camera
     * and album callbacks run the same logic: they upload to the licence endpoint when
     * pickingBusinessLicense is true and to the general upload endpoint otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPicker.getInstance().handleResult(this, requestCode, data, new PhotoPicker.PhotoPickCallback() {
            @Override
            public void onCameraImage(String photoPath) {
                if (pickingBusinessLicense) {
                    final File file = new File(photoPath);
                    // A missing file stops here with a toast, and no request is sent.
                    if (file.exists()) {
                        // The licence upload returns the stored image path in desc and the fields
                        // read from the licence in data.
                        OkGo.<ApiResponse<HashMap<String, Object>>>post("https://api.example/file/upLoadBusinessLicense")
                                .params("file", file)
                                .execute(new LoadingCallback<ApiResponse<HashMap<String, Object>>>(RegiterActivity.this) {
                                    @Override
                                    public void onLocalError(String desc) {
                                        showToast(desc);
                                    }

                                    @Override
                                    public void onErrorMessage(String desc) {
                                        super.onErrorMessage(desc);
                                        showToast(desc);
                                    }

                                    @Override
                                    public void onCodeError(Response<ApiResponse<HashMap<String, Object>>> response, String desc) {
                                        HashMap<String, Object> data = response.body().data;
                                        // businessImageUrl and the preview change only when desc
                                        // is non-empty; the form fields below are overwritten from
                                        // data in either case.
                                        if (!TextUtils.isEmpty(response.body().desc)) {
//                                            这是营业执照数据返回
                                            businessImageUrl = response.body().desc;
                                            ImageLoaderUtil.loadImage(RegiterActivity.this, response.body().desc, businessImg);
                                        }
                                        editShanghuName.setText(StringUtils.stringOrEmpty(data.get("name")));
                                        editLegalPerson.setText(StringUtils.stringOrEmpty(data.get("person")));
                                        editCompanyRegiterAddress.setText(StringUtils.stringOrEmpty(data.get("address")));
                                        editUnifySocialCreditCode.setText(StringUtils.stringOrEmpty(data.get("reg_num")));
                                        // Dates come back in a compact form and pass through
                                        // DateUtils.formatCompactDate before landing in the date
                                        // rows, where submit later appends the midnight time.
                                        registerDateTv.setText(DateUtils.formatCompactDate(StringUtils.stringOrEmpty(data.get("establish_date"))));
                                        registerDeadlineDateTv.setText(DateUtils.formatCompactDate(StringUtils.stringOrEmpty(data.get("valid_period"))));
                                        editShanghuIntroduce.setText(StringUtils.stringOrEmpty(data.get("business")));
                                    }
                                });
                    } else {
                        showToast("营业执照上传失败！");
                    }
                } else {
                    final File file = new File(photoPath);
                    if (file.exists()) {
                        // The shop photo is posted with id 291, the same number the registration
                        // request uses, together with the file.
                        OkGo.<ApiResponse<String>>post("https://api.example/app/upLoad")
                                .params("id", 291)
                                .params("file", file)
                                .execute(new LoadingCallback<ApiResponse<String>>(RegiterActivity.this) {
                                    @Override
                                    public void onLocalError(String desc) {
                                        showToast(desc);
                                    }

                                    @Override
                                    public void onErrorMessage(String desc) {
                                        super.onErrorMessage(desc);
                                        showToast(desc);
                                    }

                                    @Override
                                    public void onCodeError(Response<ApiResponse<String>> response, String desc) {
                                        // The returned data is the stored path; only a non-empty
                                        // value is kept as shanghuPhotoUrl, and the preview is
                                        // drawn from the local file rather than from that path.
                                        String data = response.body().data;
                                        if (!TextUtils.isEmpty(data)) {
                                            Glide.with(RegiterActivity.this)
                                                    .load(file)
                                                    .into(imgShanghuPicture);
                                            shanghuPhotoUrl = data;
                                        } else {
                                            showToast(desc);
                                        }
                                    }
                                });
                    } else {
                        showToast("图片上传失败");
                    }
                }
            }

            @Override
            public void onAlbumImage(String photoPath) {
                if (pickingBusinessLicense) {
                    final File file = new File(photoPath);
                    if (file.exists()) {
                        OkGo.<ApiResponse<HashMap<String, Object>>>post("https://api.example/file/upLoadBusinessLicense")
                                .params("file", file)
                                .execute(new LoadingCallback<ApiResponse<HashMap<String, Object>>>(RegiterActivity.this) {
                                    @Override
                                    public void onLocalError(String desc) {
                                        showToast(desc);
                                    }

                                    @Override
                                    public void onErrorMessage(String desc) {
                                        super.onErrorMessage(desc);
                                        showToast(desc);
                                    }

                                    @Override
                                    public void onCodeError(Response<ApiResponse<HashMap<String, Object>>> response, String desc) {
                                        HashMap<String, Object> data = response.body().data;
                                        if (!TextUtils.isEmpty(response.body().desc)) {
//                                            这是营业执照数据返回
                                            businessImageUrl = response.body().desc;
                                            ImageLoaderUtil.loadImage(RegiterActivity.this, response.body().desc, businessImg);
                                        }
                                        editShanghuName.setText(StringUtils.stringOrEmpty(data.get("name")));
                                        editLegalPerson.setText(StringUtils.stringOrEmpty(data.get("person")));
                                        editCompanyRegiterAddress.setText(StringUtils.stringOrEmpty(data.get("address")));
                                        editUnifySocialCreditCode.setText(StringUtils.stringOrEmpty(data.get("reg_num")));
                                        registerDateTv.setText(DateUtils.formatCompactDate(StringUtils.stringOrEmpty(data.get("establish_date"))));
                                        registerDeadlineDateTv.setText(DateUtils.formatCompactDate(StringUtils.stringOrEmpty(data.get("valid_period"))));
                                        editShanghuIntroduce.setText(StringUtils.stringOrEmpty(data.get("business")));
                                    }
                                });
                    } else {
                        showToast("营业执照上传失败！");
                    }
                } else {
                    final File file = new File(photoPath);
                    if (file.exists()) {
                        OkGo.<ApiResponse<String>>post("https://api.example/app/upLoad")
                                .params("id", 291)
                                .params("file", file)
                                .execute(new LoadingCallback<ApiResponse<String>>(RegiterActivity.this) {
                                    @Override
                                    public void onLocalError(String desc) {
                                        showToast(desc);
                                    }

                                    @Override
                                    public void onErrorMessage(String desc) {
                                        super.onErrorMessage(desc);
                                        showToast(desc);
                                    }

                                    @Override
                                    public void onCodeError(Response<ApiResponse<String>> response, String desc) {
                                        String data = response.body().data;
                                        if (!TextUtils.isEmpty(data)) {
                                            Glide.with(RegiterActivity.this)
                                                    .load(file)
                                                    .into(imgShanghuPicture);
                                            shanghuPhotoUrl = data;
                                        } else {
                                            showToast(desc);
                                        }
                                    }
                                });
                    } else {
                        showToast("图片上传失败");
                    }
                }
            }

            @Override
            public void onProcessedImage(String procedure) {
            }
        });
    }

    /**
     * Back first closes the drawer if it is open at gravity value 5; otherwise it cancels every
     * pending OkGo request, uploads included, and finishes. Returning false without calling super
     * keeps the default back handling from running as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dlReleaseScreening.isDrawerOpen(5)) {
                dlReleaseScreening.closeDrawers();
            } else {
                OkGo.getInstance().cancelAll();
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Area selection state: the three names are joined into the address row on a county tap,
     * countyId feeds COUNTY_ID at submit, and cityCode is set on a city tap to the city id plus
     * one.
     */
    String provinceName;
    String cityName;
    String countyName;
    String countyId;
    String cityCode;

    /**
     * Opens this screen from the given activity with a plain explicit intent that carries no
     * extras.
     */
    public static void start(Activity activity) {
        Intent it = new Intent(activity, RegiterActivity.class);
        activity.startActivity(it);
    }

}
