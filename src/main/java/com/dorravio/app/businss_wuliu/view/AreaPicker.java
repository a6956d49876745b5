/*
 * Shows a right-side dialog with three linked lists (province, city and county) that are filled
 * from one remote query endpoint. The constructor requests provinces at once. Each load pre-checks
 * the first entry and requests the next level for it, so a full default chain appears before any
 * tap. Tapping a province reloads cities. Tapping a county, or a city when the county list is
 * hidden, passes a dash-joined name path and a numeric id to the listener and closes the dialog.
 * The three lists, the selected names and the adapters are fields shared by the click handlers and
 * the load callbacks.
 */
package com.dorravio.app.businss_wuliu.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.area.CityAdapter;
import com.dorravio.app.businss_wuliu.activity.area.CountyBean;
import com.dorravio.app.businss_wuliu.activity.area.ProvinceAdapter;
import com.dorravio.app.businss_wuliu.activity.area.ProvinceAndCityBean;
import com.dorravio.app.businss_wuliu.adapter.AreaAdapter;
import com.dorravio.app.businss_wuliu.util.ResponseUtils;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public final class AreaPicker {
    private static final String QUERY_URL = "https://app.example/app/querynu";

    /**
     * Only called when non-null; without a listener, taps still move the check marks but the
     * dialog never closes itself.
     */
    public        OnAreaSelectedListener listener;
    /**
     * The adapters hold these same list objects, which are cleared and refilled in place, so
     * notifyDataSetChanged shows the new rows.
     */
    ArrayList<ProvinceAndCityBean> provinces = new ArrayList<>();
    ArrayList<ProvinceAndCityBean> cities    = new ArrayList<>();
    ArrayList<CountyBean>          counties  = new ArrayList<>();
    Context        context;
    Dialog dialog;
    ListView provinceList;
    ListView cityList;
    ListView countyList;
    ProvinceAdapter provinceAdapter;
    CityAdapter     cityAdapter;
    AreaAdapter countyAdapter;
    /**
     * Set by taps or by the default first-entry loads; they are joined into the address passed to
     * the listener.
     */
    String provinceName;
    String cityName;
    String countyName;
    String countyId;

    public AreaPicker(Context context) {
        this.context = context;

        dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_city, null);

        provinceList = (ListView) view.findViewById(R.id.lv_release_province);
        cityList = (ListView) view.findViewById(R.id.lv_release_city);
        countyList = (ListView) view.findViewById(R.id.lv_carsource_county);
        dialog.setContentView(view);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Three quarters of the screen width, using integer division first: a 1080 px screen gives
        // 1080 / 4 * 3 = 810.
        params.width = context.getResources().getDisplayMetrics().widthPixels / 4 * 3;
        view.setLayoutParams(params);
        dialog.getWindow().setGravity(5);
        dialog.getWindow().setWindowAnimations(R.style.rightDialog_Animation);

        provinceAdapter = new ProvinceAdapter(provinces, this.context);
        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Tapping the province that is already checked does nothing, so it does not
                // trigger another city request.
                if (!provinces.get(position).checked) {
                    // Clears every flag first so that only one row stays marked.
                    for (int i = 0; i < provinces.size(); i++) {
                        provinces.get(i).checked = false;
                    }
                    provinces.get(position).checked = true;
                    provinceAdapter.notifyDataSetChanged();
                    provinceName = provinces.get(position).map.get("province_name");
                    loadCities(provinces.get(position).map.get("province_id"));
                }
            }
        });

        cityAdapter = new CityAdapter(cities, this.context);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Unlike the province list, there is no already-checked test here, so tapping the
                // same city again reports it or reloads its counties again.
                for (int i = 0; i < cities.size(); i++) {
                    cities.get(i).checked = false;
                }
                cities.get(position).checked = true;
                cityAdapter.notifyDataSetChanged();
                cityName = cities.get(position).map.get("city_name");
                final Float cityPer = Float.parseFloat(cities.get(position).map.get("city_id"));

                // The visibility of the county list decides whether the city is the final level;
                // hideCountyList sets it.
                if (countyList.getVisibility() == View.GONE) {
                    // Ids arrive as strings and are parsed as floats and then truncated, so a
                    // value such as "110.0" becomes 110.
                    int id2 = (int) Float.parseFloat(cities.get(position).map.get("city_id"));
                    if (listener != null) {
                        // Address form is "province—city"; the dialog is dismissed only inside the
                        // listener check.
                        listener.onAreaSelected(provinceName + "—" + cityName, id2);
                        dialog.dismiss();
                    }
                } else {
                    loadCounties(cities.get(position).map.get("city_id"));
                }
            }
        });

        countyAdapter = new AreaAdapter(counties, this.context);
        countyList.setAdapter(countyAdapter);
        countyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < counties.size(); i++) {
                    counties.get(i).checked = false;
                }
                counties.get(position).checked = true;
                countyName = counties.get(position).map.get("county_name");
                countyAdapter.notifyDataSetChanged();
                countyId = counties.get(position).map.get("county_id");
                if (listener != null) {
                    // Address form is "province—city—county"; the id passed is the county's,
                    // truncated in the same way as the city id.
                    listener.onAreaSelected(provinceName + "—" + cityName + "—" + countyName, (int) Float.parseFloat(countyId));
                    dialog.dismiss();
                }
            }
        });

        // If building the query throws, the request is still sent with an empty "q" parameter.
        String queryProvinceJson = "";
        try {
            queryProvinceJson = SessionManager.getInstance().newRequest(3, false)
                    .where("province_id").equal(0, false).setStart(0).setLength(-1).getQuery();
        }catch (Exception e){
            e.printStackTrace();
        }

        //请求省份列表
        OkGo.<ApiResponse2<Object>>post(QUERY_URL).params("q", queryProvinceJson)
                .execute(new StatusCallback<ApiResponse2<Object>>((Activity) this.context, true) {
                    @Override
                    public void onListData(Response<ApiResponse2<Object>> response, String msg) {
                        // Each row of the response is a string map; the beans keep it as "map" and
                        // read fields such as "province_id" from it.
                        List<LinkedTreeMap<String, String>> list = ResponseUtils.parseDataList(response);
                        provinces.clear();
                        for (int i = 0; i < list.size(); i++) {
                            ProvinceAndCityBean areaBean = new ProvinceAndCityBean(list.get(i));
                            provinces.add(areaBean);
                        }
                        // Checking the first province and loading its cities gives the default
                        // selection.
                        provinces.get(0).checked = true;
                        provinceAdapter.notifyDataSetChanged();
                        loadCities(provinces.get(0).map.get("province_id"));
                        provinceName = provinces.get(0).map.get("province_name");
                    }
                });
    }

    // Loads the cities of the given province and then the counties of its first city
    private void loadCities(String provinceId) {
        String queryCityJson = "";
        try {
            // Filters cities by the province id, truncated to an int in the same way as the other
            // ids.
            queryCityJson = SessionManager.getInstance().newRequest(4, false)
                    .where("province_id").equal((int) Float.parseFloat(provinceId)).setStart(0).setLength(-1).getQuery();
        }catch (Exception e){
            e.printStackTrace();
        }

        //请求城市列表
        OkGo.<ApiResponse2<Object>>post(QUERY_URL).params("q", queryCityJson)
                .execute(new StatusCallback<ApiResponse2<Object>>((Activity) context, true) {
                    @Override
                    public void onListData(Response<ApiResponse2<Object>> response, String msg) {
                        List<LinkedTreeMap<String, String>> list = ResponseUtils.parseDataList(response);
                        cities.clear();
                        for (int i = 0; i < list.size(); i++) {
                            ProvinceAndCityBean areaBean = new ProvinceAndCityBean(list.get(i));
                            cities.add(areaBean);
                        }
                        // Counties are requested for the first city even when the county list is
                        // hidden.
                        loadCounties(cities.get(0).map.get("city_id"));
                        cityName = cities.get(0).map.get("city_name");
                        cities.get(0).checked = true;
                        cityAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Replaces the county rows for the given city and checks the first one; countyName and
     * countyId stay unset until a county is tapped.
     */
    private void loadCounties(String cityId) {
        String queryCountyJson = "";
        try {
            queryCountyJson = SessionManager.getInstance().newRequest(5, false)
                    .where("city_id").equal((int) Float.parseFloat(cityId))
                    .setStart(0).setLength(-1).getQuery();
        }catch (Exception e){
            e.printStackTrace();
        }

        OkGo.<ApiResponse2<Object>>post(QUERY_URL).params("q", queryCountyJson)
                .execute(new StatusCallback<ApiResponse2<Object>>((Activity) context, true) {
                    @Override
                    public void onListData(Response<ApiResponse2<Object>> response, String msg) {
                        List<LinkedTreeMap<String, String>> list = ResponseUtils.parseDataList(response);
                        counties.clear();
                        for (int i = 0; i < list.size(); i++) {
                            CountyBean ca = new CountyBean(list.get(i));
                            counties.add(ca);
                        }
                        counties.get(0).checked = true;
                        countyAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Each configuration method returns this for chaining, for example new
     * AreaPicker(activity).hideCountyList().show().
     */
    public AreaPicker enableOutsideCancel() {
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    /**
     * The city handler checks this visibility at tap time, so it only needs to be called before
     * the user picks a city.
     */
    public AreaPicker hideCountyList() {
        countyList.setVisibility(View.GONE);
        return this;
    }

    public AreaPicker show() {
        dialog.show();
        return this;
    }

    /**
     * The id is that of the deepest level chosen: a county, or a city when the county list is
     * hidden.
     */
    public interface OnAreaSelectedListener {
        public void onAreaSelected(String address, int id);
    }
}
