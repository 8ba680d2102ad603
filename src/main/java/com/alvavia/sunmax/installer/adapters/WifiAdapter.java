/*
 * Lists scanned Wi-Fi networks, showing each SSID with a signal icon chosen by strength and by
 * whether the network is secured. Callers fill the list through clear and addData. getView reuses
 * a recycled row and its tagged holder, or inflates a row and binds a new holder, and then sets
 * the text and icon.
 */
package com.alvavia.sunmax.installer.adapters;

import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.Wifi;

import java.util.ArrayList;

public class WifiAdapter extends BaseAdapter {

    /**
     * Rows appear in the order they were added, and getView reads position i from here.
     */
    ArrayList<Wifi> mNetworks = new ArrayList<Wifi>();

    public void clear(){
        mNetworks.clear();
    }

    public void addData(Wifi wifi) {
        mNetworks.add(wifi);
    }

    @Override
    public int getCount() {
        return mNetworks != null ? mNetworks.size() : 0;
    }

    @Override
    public Wifi getItem(int i) {
        // An out-of-range position throws IndexOutOfBoundsException from the list.
        return mNetworks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    static public class WifiAdapterView {
        @Bind(R.id.access_point_icon)
        ImageView mIcon;
        @Bind(R.id.access_point_ssid)
        TextView mLabel;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Wifi wifi = getItem(i);

        if (view == null) {
            LayoutInflater li = LayoutInflater.from(viewGroup.getContext());

            view = li.inflate(R.layout.row_wifi, viewGroup, false);
            WifiAdapterView adapterView = new WifiAdapterView();

            ButterKnife.bind(adapterView, view);
            view.setTag(adapterView);
        }

        WifiAdapterView adapterView = (WifiAdapterView) view.getTag();

        adapterView.mLabel.setText(wifi.ssid);

        // ss holds an RSSI in dBm as a decimal string, and calculateSignalLevel maps it to one of
        // four levels, 0 to 3; for example, -50 dBm gives 3. A non-numeric ss throws
        // NumberFormatException.
        int level = WifiManager.calculateSignalLevel(Integer.parseInt(wifi.ss), 4);

        // A null or "none" security value picks the open icons, and any other value picks the
        // secure variants.
        if (wifi != null && (wifi.sec == null || "none".equals(wifi.sec))) {
            // The four cases cover every level calculateSignalLevel can return when asked for four
            // levels.
            switch (level) {
                case 3:
                    adapterView.mIcon.setImageResource(R.drawable.access_point_high_selector);
                    break;
                case 2:
                    adapterView.mIcon.setImageResource(R.drawable.access_point_medium_selector);
                    break;
                case 1:
                    adapterView.mIcon.setImageResource(R.drawable.access_point_low_selector);
                    break;
                case 0:
                    adapterView.mIcon.setImageResource(R.drawable.access_point_none_selector);
                    break;
            }
        } else {
            switch (level) {
                case 3:
                    adapterView.mIcon.setImageResource(R.drawable.access_point_high_secure_selector);
                    break;
                case 2:
                    adapterView.mIcon.setImageResource(R.drawable.access_point_medium_secure_selector);
                    break;
                case 1:
                    adapterView.mIcon.setImageResource(R.drawable.access_point_low_secure_selector);
                    break;
                case 0:
                    adapterView.mIcon.setImageResource(R.drawable.access_point_none_secure_selector);
                    break;
            }
        }
        return view;
    }
}
