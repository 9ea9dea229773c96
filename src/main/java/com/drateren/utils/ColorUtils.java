/*
 * Picks a stable chart color for a string by reading its last six characters as a number and
 * indexing a fixed palette of nineteen material colors. Strings that do not yield a usable index
 * get a fully transparent fallback instead.
 */
package com.drateren.utils;

import android.graphics.Color;

import com.drateren.bware.R;
import com.drateren.main.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class ColorUtils {

    /**
     * Filled once by the static initializer from the application context, so
     * MainApplication.getContext() must already return a context when this class is first used.
     */
    static List<Integer> COLORS_CHART = new ArrayList<Integer>();

    static {
        // Default list of colors used for chart
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_red_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_pink_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_purple_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_deep_purple_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_indigo_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_blue_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_light_blue_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_cyan_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_teal_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_green_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_light_green_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_lime_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_yellow_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_amber_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_orange_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_deep_orange_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_brown_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_grey_700));
        COLORS_CHART.add(MainApplication.getContext().getResources().getColor(R.color.md_blue_grey_700));
    }

    public static int getColor(String str) {
        try {
            // Fewer than six characters or non-digits throw and reach the catch; Integer.valueOf
            // also accepts a sign, so a slice such as -12345 gives a negative index that get
            // rejects, again ending in the fallback.
            int lastSixDigits = Integer.valueOf(str.substring(str.length() - 6));
            // Multiplying by 11 spreads neighbouring ids: 123456 gives 1358016 % 19 = 10 (light
            // green), 123457 gives index 2 (purple); 999999 * 11 still fits in an int.
            return COLORS_CHART.get((lastSixDigits * 11) % COLORS_CHART.size());
        } catch (Exception e) {
            return Color.parseColor("#00CCCCCC");
        }
    }
}
