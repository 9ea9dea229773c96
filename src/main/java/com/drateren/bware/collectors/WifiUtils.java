package com.drateren.bware.collectors;

import androidx.annotation.DrawableRes;

import com.drateren.bware.R;
import com.drateren.hm6.wifi.WifiSecurity;

public class WifiUtils {
    /**
     * Indexed by signal level, so entry n is the n-bar icon; the array must keep exactly five
     * entries.
     */
    private static final int[] LEVEL_ICONS = {
            R.drawable.ic_signal_cellular_0_bar_black_24dp,
            R.drawable.ic_signal_cellular_1_bar_black_24dp,
            R.drawable.ic_signal_cellular_2_bar_black_24dp,
            R.drawable.ic_signal_cellular_3_bar_black_24dp,
            R.drawable.ic_signal_cellular_4_bar_black_24dp,
    };

    /**
     * Signal bars for a level of 0 to 4 (out-of-range levels are clamped); open networks show the
     * plain Wi-Fi icon.
     */
    @DrawableRes
    public static int getWifiImageResource(WifiSecurity security, int level) {
        if (security == WifiSecurity.OPEN) {
            return R.drawable.ic_wifi_black_24dp;
        }
        // For example, level 7 maps to index 4 and level -1 maps to index 0.
        return LEVEL_ICONS[Math.max(0, Math.min(level, 4))];
    }
}
