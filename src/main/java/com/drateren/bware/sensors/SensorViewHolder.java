/*
 * Holds the child views of one sensor card so SensorsAdapter can fill them on each bind without
 * searching the layout again, and supplies the base holder with the card's menu resources.
 */
package com.drateren.bware.sensors;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.adapters.ItemsViewHolder;
import com.drateren.bware.R;
import com.drateren.gauge.LEDView;

public class SensorViewHolder extends ItemsViewHolder {
    TextView tvMonitorId;
    ProgressBar pbProgressValue;
    ImageView ivImageStatus;

    TextView tvReadingDateTime;

    TextView tvHumidity;
    TextView tvRSSI;
    TextView tvTemperature;
    TextView tvBattery;
    LEDView blueLED;
    TextView tvBadge;
    ImageView ivBatteryStatus;
    ImageView ivRSSI;
    TextView tvDeviceName;


    /**
     * Looks up every view once; findViewById returns null for an id that the inflated grid or list
     * template lacks, which is why the adapter checks several of these fields for null before use.
     */
    public SensorViewHolder(View itemView, ItemsBaseAdapter adapter) {
        super(itemView, adapter);
        tvMonitorId = (TextView) itemView.findViewById(R.id.tvMonitorId);
        pbProgressValue = (ProgressBar) itemView.findViewById(R.id.pbProgressValue);
        ivImageStatus = (ImageView) itemView.findViewById(R.id.ivImageStatus);
        tvReadingDateTime = (TextView) itemView.findViewById(R.id.tvReadingDateTime);

        tvHumidity = (TextView) itemView.findViewById(R.id.tvHumidity);
        tvRSSI = (TextView) itemView.findViewById(R.id.tvRSSI);
        tvTemperature = (TextView) itemView.findViewById(R.id.tvTemperature);
        tvBattery = (TextView) itemView.findViewById(R.id.tvBattery);
        blueLED = (LEDView) itemView.findViewById(R.id.actionLED);
        tvBadge = (TextView) itemView.findViewById(R.id.badgeText);
        ivBatteryStatus = (ImageView) itemView.findViewById(R.id.ivBatteryStatus);
        ivRSSI = (ImageView) itemView.findViewById(R.id.ivRSSI);
        tvDeviceName = (TextView) itemView.findViewById(R.id.tvDeviceName);

    }

    /**
     * Menu resource handed to the base holder for the card's context menu; getItemMenu supplies
     * the separate sensors_click_menu resource.
     */
    @Override
    public int getItemContextMenu() {
        return R.menu.sensors_context_menu;
    }

    @Override
    public int getItemMenu() {
        return R.menu.sensors_click_menu;
    }
}
