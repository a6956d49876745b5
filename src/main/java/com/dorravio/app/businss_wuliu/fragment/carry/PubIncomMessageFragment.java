/*
 * Collects the unloading side of a shipment (area, detailed address, contact name, phone and date)
 * and hands it to the callback given to setNextClick as a map keyed by field name. The area picker
 * writes the area name into tvIncomaddressIncommessage and its city ID into that view's tag, and
 * later steps take a non-null tag to mean an area was chosen. Focus changes on the detail-address
 * field start geocodeAddress, whose background result fills latLng and latLngAddress. A tv_next
 * click checks the five fields in screen order and, when all have text, builds the map, attaching
 * coordinates only if they still match the typed address.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.callback.KeyValueCallback;
import com.dorravio.app.businss_wuliu.view.AreaPicker;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CustomEditText;
import com.dorravio.app.common.view.EditTextPhone;
import com.bigkoo.pickerview.TimePickerView;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PubIncomMessageFragment extends BaseFragment{

    @BindView(R.id.tv_incomaddress_incommessage)
    TextView tvIncomaddressIncommessage;
    @BindView(R.id.et_editaddress_incommessage)
    CustomEditText etEditaddressIncommessage;
    @BindView(R.id.et_incompeople_incommessage)
    CustomEditText etIncompeopleIncommessage;
    @BindView(R.id.et_peoplenum_incommessage)
    EditTextPhone etPeoplenumIncommessage;
    @BindView(R.id.tv_time_incomsmessage)
    TextView tvTimeIncomsmessage;
    //经纬度
    LatLng latLng = null;
    /**
     * The address text latLng was found for.
     */
    String latLngAddress;

    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Built once in initData and reused; the view passed to show is the one onTimeSelect later
     * receives, so the chosen date lands in that view.
     */
    TimePickerView pickerView;

    /**
     * Null until setNextClick is called; while null, tv_next clicks return before any field is
     * checked or any toast shown.
     */
    KeyValueCallback nextClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.pub_incommessage_fragment;
    }

    @Override
    protected void initData() {

        TimePickerView.Builder builder = new TimePickerView.Builder(getActivity(),
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String TimeContent = DateUtils.formatDate(date);
                        if (v instanceof TextView) {
                            ((TextView) v).setText(TimeContent);
                        }
                    }
                });
        // Flags run year, month, day, hour, minute, second, so only a date is picked and the time
        // columns stay hidden.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setCancelText("取消");
        builder.setSubmitText("确定");
        builder.isCenterLabel(false);
        pickerView = builder.build();
    }

    public void setNextClick(KeyValueCallback callback) {
        nextClickListener = callback;
    }

    @OnClick({R.id.tv_incomaddress_incommessage, R.id.tv_time_incomsmessage,R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_incomaddress_incommessage:
                AreaPicker picker = new AreaPicker(getActivity()).enableOutsideCancel();
                picker.listener = new AreaPicker.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(String areaName, int cityID) {
                        tvIncomaddressIncommessage.setText(areaName);
                        // The tag keeps the city ID; tv_next sends it as Incomaddress, and
                        // initListener treats a null tag as no area picked yet. Picking again
                        // overwrites both text and tag.
                        tvIncomaddressIncommessage.setTag(cityID);
                    }
                };
                picker.show();
                break;
            case R.id.tv_time_incomsmessage:
                pickerView.show(tvTimeIncomsmessage);
                break;
            case R.id.tv_next:
                if (nextClickListener==null){
                    return;
                }
                HashMap<String, Object> param = new HashMap<>();
                // Each check stops at the first empty field with its own toast, so the callback
                // only receives a map with all five values present.
                String incomaddress = ViewTextExtractor.getText2(tvIncomaddressIncommessage);
                if (incomaddress.isEmpty()) {
                    showToast("请输入卸货地址");
                    return;
                }
                String detailaddress = ViewTextExtractor.getText2(etEditaddressIncommessage);
                if (detailaddress.isEmpty()) {
                    showToast("请输入详细地址");
                    return;
                }
                String incompeople = ViewTextExtractor.getText2(etIncompeopleIncommessage);
                if (incompeople.isEmpty()) {
                    showToast("请输入联系人姓名");
                    return;
                }
                String peoplenum = ViewTextExtractor.getText2(etPeoplenumIncommessage);
                if (peoplenum.isEmpty()) {
                    showToast("请输入联系人电话");
                    return;
                }

                String incomtime = ViewTextExtractor.getText2(tvTimeIncomsmessage);
                if (incomtime.isEmpty()) {
                    showToast("请选择卸货时间");
                    return;
                }
                // Sends the city ID object held in the tag, not the area text whose emptiness was
                // checked above.
                param.put("Incomaddress",  tvIncomaddressIncommessage.getTag());
                param.put("editaddress", detailaddress);
                param.put("Incompeople", incompeople);
                // The phone value sent comes from getPhoneText, not from the peoplenum string that
                // passed the empty check.
                param.put("peoplenum", etPeoplenumIncommessage.getPhoneText());
                // Coordinates are sent only when latLng was found for the address as it now
                // reads; otherwise none (0.0) are sent.
                if(latLng==null || !(tvIncomaddressIncommessage.getText()+etEditaddressIncommessage.getText().toString()).equals(latLngAddress)){
                    param.put("lat", 0.0);
                    param.put("lon", 0.0);
                }else {
                    param.put("lat", latLng.latitude);
                    param.put("lon",latLng.longitude);
                }

                param.put("timesend", incomtime);
                // title is inherited from BaseFragment and is passed to the callback together with
                // the map.
                nextClickListener.onValue(title,param);
                break;
        }
    }

    @Override
    public void initListener() {
        etEditaddressIncommessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs on both gaining and losing focus. Gaining focus with no tag shows a hint;
                // losing it with no tag wipes whatever was typed; with a tag, either change
                // geocodes area text plus detail text, so a lookup also runs on entering the
                // field.
                if (b && tvIncomaddressIncommessage.getTag() == null){
                    showToast("请先选择卸货地址");
                }else if(tvIncomaddressIncommessage.getTag() == null){
                    etEditaddressIncommessage.setText("");
                }else {
                    geocodeAddress(tvIncomaddressIncommessage.getText()+etEditaddressIncommessage.getText().toString());
                }

            }
        });
    }

    /**
     * Runs the platform Geocoder on a worker thread, so the UI thread does not wait for it; the
     * first match becomes latLng on the UI thread, with the address it was found for. No match or
     * an IOException leaves the last latLng unchanged.
     */
    public void geocodeAddress(final String address) {
        if (address != null) {
            final Geocoder geocoder = new Geocoder(getActivity(), Locale.CHINA);
            // Each call starts its own thread, so overlapping lookups can finish out of order, and
            // whichever posts last sets latLng, even if it was made for older text.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Asks for at most one match; a null or empty result posts nothing.
                        List<Address> addresses = geocoder.getFromLocationName(address, 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address addressObj = addresses.get(0);
                            final double latitude = addressObj.getLatitude();
                            final double longitude = addressObj.getLongitude();
                            System.out.println("经度："+latitude);
                            System.out.println("纬度："+longitude);
                            // Posting to the main looper writes latLng and latLngAddress together
                            // on the UI thread, where onViewClicked reads them as a pair.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    latLng = new LatLng(latitude,longitude);
                                    latLngAddress = address;
                                }
                            });
                        }
                    } catch (IOException e) {
                        // A failed lookup is only printed, so latLng keeps its previous value.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

}
