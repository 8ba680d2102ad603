/*
 * Lists Wi-Fi networks reported through the gateway, one row per WifiFromAirGateway entry. setData
 * supplies both the list and the click listener, and onCreateViewHolder hands that listener to
 * each new WifiHolder. onBindViewHolder passes the entry at that position to update, which sets
 * the label and picks a signal icon. A row tap returns the entry last bound to that holder through
 * OnWifiClicked.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.WifiFromAirGateway;

import java.util.ArrayList;

public class WifiViaSolarGatewayAdapter extends RecyclerView.Adapter {
    ArrayList<WifiFromAirGateway> mData;
    WifiViaSolarGatewayAdapter.OnWifiClicked mWifiClickedListener;

    /**
     * The listener is read when holders are created, so a listener given in a later call reaches
     * only holders made after it; holders already built keep the old one.
     */
    public void setData(ArrayList<WifiFromAirGateway> data, WifiViaSolarGatewayAdapter.OnWifiClicked clickListener) {
        mData = data;
        mWifiClickedListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View wifi = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_wifi, viewGroup, false);
        return new WifiHolder(wifi, mWifiClickedListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WifiHolder holder = (WifiHolder)viewHolder;
        WifiFromAirGateway data = mData.get(position);
        holder.update(data);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setData.
        return mData == null ? 0 : mData.size();
    }

    public static class WifiHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.access_point_icon) ImageView mIcon;
        @Bind(R.id.access_point_ssid) TextView mLabel;
        WifiViaSolarGatewayAdapter.OnWifiClicked mOnItemClickListener;
        WifiFromAirGateway mClickedData;
        public WifiHolder(View itemView, WifiViaSolarGatewayAdapter.OnWifiClicked listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mOnItemClickListener = listener;
            itemView.setOnClickListener(this);
        }

        public void update(WifiFromAirGateway data) {
            // Keeping the entry lets onClick report the data of the position this recycled holder
            // currently shows.
            mClickedData = data;
            mLabel.setText(data.getEssid());

            // The signal level string must parse as an int or parseInt throws
            // NumberFormatException; with 4 levels, calculateSignalLevel returns 0 to 3, which the
            // cases below cover exactly.
            int level = WifiManager.calculateSignalLevel(Integer.parseInt(data.getSignal_level()), 4);

            // A null encryption or the text none gets the open network icons; any other value gets
            // the secure variant for the same level.
            if (data != null && (data.getEncryption() == null || "none".equals(data.getEncryption()))) {
                switch (level) {
                    case 0:
                        mIcon.setImageResource(R.drawable.access_point_none_selector);
                        break;
                    case 1:
                        mIcon.setImageResource(R.drawable.access_point_low_selector);
                        break;
                    case 2:
                        mIcon.setImageResource(R.drawable.access_point_medium_selector);
                        break;
                    case 3:
                        mIcon.setImageResource(R.drawable.access_point_high_selector);
                        break;
                }
            } else {
                switch (level) {
                    case 0:
                        mIcon.setImageResource(R.drawable.access_point_none_secure_selector);
                        break;
                    case 1:
                        mIcon.setImageResource(R.drawable.access_point_low_secure_selector);
                        break;
                    case 2:
                        mIcon.setImageResource(R.drawable.access_point_medium_secure_selector);
                        break;
                    case 3:
                        mIcon.setImageResource(R.drawable.access_point_high_secure_selector);
                        break;
                }
            }
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps do nothing.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(mClickedData);
            }
        }

    }

    public interface OnWifiClicked {
        public void onItemClicked(WifiFromAirGateway wifi);
    }
}
