/*
 * Caches the views of one gateway list row and names the menu resources the base adapter uses for
 * it; GatewaysAdapter fills the views on binding.
 */
package com.drateren.bware.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.adapters.ItemsViewHolder;
import com.drateren.bware.R;

public class GatewayViewHolder extends ItemsViewHolder {
    TextView tvBleMacAddress;
    TextView tvWiFiMacAddress;
    TextView tvDeviceName;
    ProgressBar pbProgressValue;
    ImageView ivRSSI;
    TextView tvRSSI;
    TextView tvBadge;
    TextView tvConnectable;

    /**
     * Looks up each view once per row; an id absent from the inflated layout leaves its field
     * null, and the adapter checks only tvRSSI for that.
     */
    public GatewayViewHolder(View itemView, ItemsBaseAdapter adapter) {
        super(itemView, adapter);
        this.tvBleMacAddress = itemView.findViewById(R.id.tvBleMacAddress);
        this.tvWiFiMacAddress = itemView.findViewById(R.id.tvWiFiMacAddress);
        this.tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
        this.pbProgressValue = itemView.findViewById(R.id.pbProgressValue);
        this.ivRSSI = itemView.findViewById(R.id.ivRSSI);
        this.tvRSSI = itemView.findViewById(R.id.tvRSSI);
        this.tvBadge = itemView.findViewById(R.id.badgeText);
        this.tvConnectable = itemView.findViewById(R.id.lbIsConnectable);


    }

    @Override
    public int getItemContextMenu() {
        // Returns 0 instead of a menu resource id for the context menu.
        return 0;
    }

    @Override
    public int getItemActionMenu() {
        return R.menu.collector_action_menu;
    }

    @Override
    public int getItemMenu() {
        return R.menu.collector_click_menu;
    }
}
