/*
 * Holds the views of one ad hoc hive row. Each view is looked up by id once, when the row is
 * created, so binding can set them directly. The constructor relies on the superclass having set
 * up itemToolbarImage, which it then hides.
 */
package com.drateren.bware.adhochives;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.adapters.ItemsViewHolder;
import com.drateren.bware.R;
import com.drateren.gauge.LEDView;

public class AdhocHiveViewHolder extends ItemsViewHolder {
    public final TextView tvMonitorId;
    public final ProgressBar pbProgressValue;
    public final ImageView ivImageStatus;
    public final TextView tvReadingDateTime;
    public final TextView tvWeight;
    public final TextView tvTemperature;
    public final TextView tvBattery;
    public final LEDView blueLED; // actionLED
    public final TextView tvBadge;

    public AdhocHiveViewHolder(View view, ItemsBaseAdapter adapter) {
        super(view, adapter);
        tvMonitorId = view.findViewById(R.id.tvMonitorId);
        pbProgressValue = view.findViewById(R.id.pbProgressValue);
        ivImageStatus = view.findViewById(R.id.ivImageStatus);
        tvReadingDateTime = view.findViewById(R.id.tvReadingDateTime);
        tvWeight = view.findViewById(R.id.tvWeight);
        tvTemperature = view.findViewById(R.id.tvTemperature);
        tvBattery = view.findViewById(R.id.tvBattery);
        // The field name differs from its layout id, actionLED.
        blueLED = view.findViewById(R.id.actionLED);
        tvBadge = view.findViewById(R.id.badgeText);

        // GONE rather than INVISIBLE, so the toolbar image takes no space in these rows.
        itemToolbarImage.setVisibility(View.GONE);
    }
}
