/*
 * Gathers the loading side of a shipment (area, detailed address, contact name, phone and date)
 * and passes it to the callback set by setNextClick as a map. The area picker fills
 * tvSendaddressSendmessage with the area name and stores the city ID in its tag; a null tag is
 * read as no area chosen. Whenever the detail-address field changes focus with an area set,
 * geocodeAddress looks up area plus detail text off the UI thread and stores the result in latLng
 * with latLngAddress. On tv_next the fields are checked in order and, if all are filled, the map
 * is built, with coordinates only when they match the current address text.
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

public class PubSendMessageFragment extends BaseFragment {

    @BindView(R.id.tv_sendaddress_sendmessage)
    TextView tvSendaddressSendmessage;
    @BindView(R.id.et_editaddress_sendmessage)
    CustomEditText etEditaddressSendmessage;
    @BindView(R.id.et_sendpeople_sendmessage)
    CustomEditText etSendpeopleSendmessage;
    @BindView(R.id.et_peoplenum_sendmessage)
    EditTextPhone etPeoplenumSendmessage;
    @BindView(R.id.tv_time_sendsmessage)
    TextView tvTimeSendsmessage;
    @BindView(R.id.tv_next)
    TextView tvNext;
    //经纬度
    LatLng latLng = null;
    /**
     * The address text latLng was found for.
     */
    String latLngAddress;
    /**
     * Created once in initData; each show call passes the time view, which onTimeSelect then
     * receives and fills with the formatted date.
     */
    TimePickerView pickerView;
    /**
     * Stays null until setNextClick; with no callback, tv_next returns at once, skipping
     * validation and toasts.
     */
    KeyValueCallback nextClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.pub_sendmessage_fragment;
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
        // The six flags stand for year, month, day, hour, minute and second, so the picker shows a
        // date only.
        builder.setType(new boolean[]{true, true, true, false, false, false});

        builder.setCancelText("取消");
        builder.setSubmitText("确定");
        builder.isCenterLabel(false);
        pickerView = builder.build();
    }

    public void setNextClick(KeyValueCallback callback) {
        nextClickListener = callback;
    }

    @OnClick({R.id.tv_sendaddress_sendmessage, R.id.tv_time_sendsmessage,R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sendaddress_sendmessage:
                AreaPicker picker = new AreaPicker(getActivity()).enableOutsideCancel();
                picker.listener = new AreaPicker.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(String areaName, int cityID) {
                        tvSendaddressSendmessage.setText(areaName);
                        // The city ID goes in the tag, and this is the value later sent as
                        // sendaddress; a second pick replaces both text and tag.
                        tvSendaddressSendmessage.setTag(cityID);
                    }
                };
                picker.show();
                break;
            case R.id.tv_time_sendsmessage:
                pickerView.show(tvTimeSendsmessage);
                break;
            case R.id.tv_next:
                if (nextClickListener==null){
                    return;
                }
                HashMap<String, Object> param = new HashMap<>();
                // The first empty field shows its toast and ends the click, so the callback is
                // reached only with all five fields filled.
                String sendaddress = ViewTextExtractor.getText2(tvSendaddressSendmessage);
                if (sendaddress.isEmpty()) {
                    showToast("请输入发货地址");
                    return;
                }
                String detailaddress = ViewTextExtractor.getText2(etEditaddressSendmessage);
                if (detailaddress.isEmpty()) {
                    showToast("请输入详细地址");
                    return;
                }
                String sendpeople = ViewTextExtractor.getText2(etSendpeopleSendmessage);
                if (sendpeople.isEmpty()) {
                    showToast("请输入联系人姓名");
                    return;
                }
                String peoplenum = ViewTextExtractor.getText2(etPeoplenumSendmessage);
                if (peoplenum.isEmpty()) {
                    showToast("请输入联系人电话");
                    return;
                }
                String sendtime = ViewTextExtractor.getText2(tvTimeSendsmessage);
                if (sendtime.isEmpty()) {
                    showToast("请选择发货时间");
                    return;
                }
                // The tag is cast to Integer and unboxed, so it must hold the Integer stored by
                // the area picker; the map gets the city ID, not the area text.
                param.put("sendaddress",  (int) (Integer) tvSendaddressSendmessage.getTag());
                param.put("editaddress", detailaddress);
                param.put("sendpeople", sendpeople);
                // The sent phone value comes from getPhoneText, not from the peoplenum string
                // tested for emptiness.
                param.put("peoplenum", etPeoplenumSendmessage.getPhoneText());
                // Coordinates are sent only when latLng was found for the address as it now
                // reads; otherwise none (0.0) are sent.
                if(latLng==null || !(tvSendaddressSendmessage.getText()+etEditaddressSendmessage.getText().toString()).equals(latLngAddress)){
                    param.put("lat", 0.0);
                    param.put("lon", 0.0);
                }else {
                    param.put("lat", latLng.latitude);
                    param.put("lon",latLng.longitude);
                }

                param.put("timesend", sendtime);
                // title comes from BaseFragment and is handed to the callback alongside the map.
                nextClickListener.onValue(title,param);
                break;
        }
    }

    @Override
    public void initListener() {
        etEditaddressSendmessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Fires on gaining and on losing focus. Without a tag, gaining shows a hint and
                // losing clears the text; with a tag, both cases start a geocode of area plus
                // detail text, including the moment the field is entered.
                if (b && tvSendaddressSendmessage.getTag() == null){
                    showToast("请先选择发货地址");
                }else if(tvSendaddressSendmessage.getTag() == null){
                    etEditaddressSendmessage.setText("");
                }else {
                    geocodeAddress(tvSendaddressSendmessage.getText()+etEditaddressSendmessage.getText().toString());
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
            // A new thread per call means overlapping lookups may complete out of order, and the
            // last one to post decides latLng.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Requests at most one match; a null or empty list leaves latLng as it
                        // was.
                        List<Address> addresses = geocoder.getFromLocationName(address, 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address addressObj = addresses.get(0);
                            final double latitude = addressObj.getLatitude();
                            final double longitude = addressObj.getLongitude();
                            System.out.println("经度："+latitude);
                            System.out.println("纬度："+longitude);
                            // The main-looper post updates latLng and latLngAddress together on
                            // the UI thread, which is where onViewClicked compares them.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    latLng = new LatLng(latitude,longitude);
                                    latLngAddress = address;
                                }
                            });
                        }
                    } catch (IOException e) {
                        // A lookup failure is only printed, leaving the earlier coordinates in
                        // place.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

}
