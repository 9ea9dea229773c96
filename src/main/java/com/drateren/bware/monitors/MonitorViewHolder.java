/*
 * Holds the child views of one monitor row, so MonitorsAdapter can rebind a recycled row without
 * searching the view tree. It also reports the menu resources used for the row's click menu and
 * long-press menu.
 */
package com.drateren.bware.monitors;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.adapters.ItemsViewHolder;
import com.drateren.bware.R;
import com.drateren.gauge.LEDView;

public class MonitorViewHolder extends ItemsViewHolder {

    /**
     * These fields are package-private so MonitorsAdapter binds them directly. A field is null
     * when the inflated layout lacks that id, because findViewById then returns null.
     */
    TextView tvMonitorId;
    ProgressBar pbProgressValue;
    ImageView ivImageStatus;
    TextView tvReadingDateTime;
    TextView tvWeight;
    TextView tvTemperature;
    TextView tvBattery;
    LEDView blueLED;
    TextView tvBadge;
    ImageView ivBatteryStatus;
    TextView tvDeviceName;

    /**
     * Every child is found once, at creation. The lookups all run against the same row view the
     * base holder receives.
     */
    public MonitorViewHolder(View itemView, ItemsBaseAdapter adapter) {
        super(itemView, adapter);

        tvMonitorId = itemView.findViewById(R.id.tvMonitorId);
        pbProgressValue = itemView.findViewById(R.id.pbProgressValue);
        ivImageStatus = itemView.findViewById(R.id.ivImageStatus);
        tvReadingDateTime = itemView.findViewById(R.id.tvReadingDateTime);
        tvWeight = itemView.findViewById(R.id.tvWeight);
        tvTemperature = itemView.findViewById(R.id.tvTemperature);
        tvBattery = itemView.findViewById(R.id.tvBattery);
        blueLED = itemView.findViewById(R.id.actionLED);
        tvBadge = itemView.findViewById(R.id.badgeText);
        ivBatteryStatus = itemView.findViewById(R.id.ivBatteryStatus);
        tvDeviceName = itemView.findViewById(R.id.tvDeviceName);

    }

    /**
     * Returns menu resource ids rather than menus. They are the same ids Hm6DeviceViewHolder
     * returns.
     */
    @Override
    public int getItemMenu() {
        return R.menu.monitor_click_menu;
    }

    @Override
    public int getItemContextMenu() {
        return R.menu.monitor_context_menu;
    }

}
