/*
 * Binds each OperationProgressStatus item to a gateway row: name, Wi-Fi and Bluetooth addresses,
 * signal strength icon, progress and connectable flag. Every position uses the same row layout,
 * whose resource id doubles as the view type handed to onCreateViewHolder. Each row also gets an
 * identification color chosen from the item's monitor and collector ids.
 */
package com.drateren.bware.gateway;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.bware.R;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.database.Hive;
import com.drateren.utils.ColorUtils;

public class GatewaysAdapter extends ItemsBaseAdapter<GatewayViewHolder> {
    /**
     * Type key passed to the base adapter.
     */
    public static final String ADAPTER_TYPE = "B000X_GATEWAY";

    public GatewaysAdapter(Activity context) {
        super(context, ADAPTER_TYPE);
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it is inflated
        // directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new GatewayViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {
        OperationProgressStatus monitorProgress = getItem(position);
        // The flag disables the row, its Bluetooth address and its badge; a null Boolean would
        // throw when unboxed.
        Boolean enabled = monitorProgress.isEnabled();
        holder.itemView.setEnabled(enabled);
        holder.tvBleMacAddress.setEnabled(enabled);
        holder.tvBadge.setEnabled(enabled);
        Hive h = monitorProgress.getHive();
        String title = monitorProgress.getName();

        // A hive with a name overrides the item's own name as the title.
        if ((h != null) && (h.getName() != null))
            title = h.getName();

        holder.tvDeviceName.setText(title);
        holder.tvWiFiMacAddress.setText(monitorProgress.getWifiMacAddress());
        holder.tvBleMacAddress.setText(monitorProgress.getAddress());


        // The signal block runs only when the row layout has an RSSI text view.
        if (holder.tvRSSI != null) {
            int rssi = monitorProgress.getRSSI();
            holder.tvRSSI.setText(String.format("%d", rssi));
            // The comparisons are strict: -95 falls to the next branch and shows 0 bars, -85 shows
            // 1 bar, -60 or above shows 4 bars, and only values below -95 get the no-internet
            // icon.
            if (rssi < -95)
                holder.ivRSSI.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_signal_cellular_connected_no_internet_0_bar_black_24dp));
            else if (rssi < -90)
                holder.ivRSSI.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_signal_cellular_0_bar_black_24dp));
            else if (rssi < -80)
                holder.ivRSSI.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_signal_cellular_1_bar_black_24dp));
            else if (rssi < -70)
                holder.ivRSSI.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_signal_cellular_2_bar_black_24dp));
            else if (rssi < -60)
                holder.ivRSSI.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_signal_cellular_3_bar_black_24dp));
            else
                holder.ivRSSI.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_signal_cellular_4_bar_black_24dp));
        }

        // The badge is hidden on every bind.
        holder.tvBadge.setVisibility(View.GONE);

        // INVISIBLE keeps the progress bar's space, so the row layout doesn't shift as progress
        // starts and stops.
        holder.pbProgressValue.setVisibility(monitorProgress.isInProgress() ? View.VISIBLE : View.INVISIBLE);

        holder.tvConnectable.setText(String.format("Connectable : %s", monitorProgress.isEnabled() ? "Yes" : "No"));

        holder.setIdentificationColor(getIdentificationColor(monitorProgress));
    }

    @Override
    public int getIdentificationColor(OperationProgressStatus monitorProgress) {
        // An item whose monitor id equals its collector id gets ColorUtils.getColor(null); any
        // other item gets the color for its collector id.
        if (monitorProgress.getMonitorId().equals(monitorProgress.getCollectorId()))
            return ColorUtils.getColor(null);
        return ColorUtils.getColor(monitorProgress.getCollectorId());
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same layout id.
        return R.layout.collector_reading_progress_template;
    }
}
