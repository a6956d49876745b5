/*
 * Shows each scanned device of SDK type e as a list row with its MAC address and a signal icon
 * picked from its RSSI. Taps on the row's pair text pass that device to the ResultListener. The
 * adapter keeps the list it was given, so later changes to it show on the next refresh.
 */
package com.test.demo.bluetooth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bsit.bsitblesdk.e;
import com.test.demo.bluetooth.callback.ResultListener;

import java.util.ArrayList;

public final class DeviceListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<e> devices;
    private ResultListener listener;

    public DeviceListAdapter(Context context, ArrayList<e> devices, ResultListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return devices.size();
    }

    @Override
    public final Object getItem(int i) {
        return devices.get(i);
    }

    /**
     * The position serves as the id, so ids follow list order rather than device identity.
     */
    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        final e device = devices.get(i);
        ViewHolder viewHolder = null;
        // A null view means no recycled row, so inflate one and cache its child views in a
        // ViewHolder tag; recycled rows reuse that tag.
        if (view == null) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.item_bluepeidui, null);
            viewHolder = new ViewHolder();
            viewHolder.deviceName = (TextView) view.findViewById(R.id.tv_deviceName);
            viewHolder.signalIcon = (ImageView) view.findViewById(R.id.iv_xinhao);
            viewHolder.pairButton =(TextView) view.findViewById(R.id.tv_peidui);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.deviceName.setText(device.getMacAddress().toString());
        device.getMacAddress().toString();
        int rssi = Integer.valueOf(device.getRssi()).intValue();
        // RSSI is usually negative, so its magnitude is bucketed: -55 gives 55, which selects
        // xinhao4. A magnitude of 0 matches no branch, so a recycled row keeps its previous icon.
        int absRssi = Math.abs(rssi);
        // Stronger signal (smaller absolute RSSI) shows more bars
        if (absRssi > 0 && absRssi <= 40){
            viewHolder.signalIcon.setImageResource(R.mipmap.xinhao5);
        }else if (40 < absRssi && absRssi <= 60){
            viewHolder.signalIcon.setImageResource(R.mipmap.xinhao4);
        }else if (60 < absRssi && absRssi <= 80){
            viewHolder.signalIcon.setImageResource(R.mipmap.xinhao3);
        }else if (80 < absRssi && absRssi <= 100){
            viewHolder.signalIcon.setImageResource(R.mipmap.xinhao2);
        }else if ( absRssi > 100){
            viewHolder.signalIcon.setImageResource(R.mipmap.xinhao1);
        }

        // The listener is set again on every bind so a recycled row reports its current device,
        // not the one it first showed.
        viewHolder.pairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onResult(device);
            }
        });

        return view;
    }

    /**
     * Holds the child views found once per inflated row, avoiding repeated findViewById calls.
     */
    final class ViewHolder {
        TextView deviceName;
        ImageView signalIcon;
        TextView pairButton;
    }
}
