/*
 * Supplies the two tabs of the settings screen: position 0 gives the wifi settings fragment and
 * position 1 the upload schedule fragment. Tab titles come from TAB_TITLES.
 */
package com.drateren.hm6.ui;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drateren.bware.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{
            R.string.wifi_settings_tab_text, // WiFi settings
            R.string.upload_time_schedule_tab_text, // Upload Schedule Settings
    };
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return WifiSettingsFragment.newInstance();
            case 1:
                return UploadScheduleSettingsFragment.newInstance();
            default:
                // Any other position gets a placeholder numbered from one, so position 2 would
                // give section 3.
                return PlaceholderFragment.newInstance(position + 1);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Looks up the string resource at this position; the pager asks only for positions below
        // getCount, which TAB_TITLES covers.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
