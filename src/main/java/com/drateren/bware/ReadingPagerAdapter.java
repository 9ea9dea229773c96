/*
 * Supplies the tabbed pages of a hive reading screen: Summary, Graphs, Tabular and Alarms. Each
 * page fragment receives the hive type code under ITEM_TYPE. A position-to-fragment map is filled
 * by getItem and instantiateItem and emptied by destroyItem. The selected page is tracked through
 * the page-change callbacks, so getCurrentItem can return the live fragment. The adapter must also
 * be registered as the pager's OnPageChangeListener, or currentPage stays 0.
 */
package com.drateren.bware;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drateren.utils.HiveType;

public class ReadingPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
    public static final String ITEM_TYPE = "item_type";
    /**
     * Changed only by onPageSelected, so it stays 0 until the pager reports a selection.
     */
    int currentPage = 0;
    private final HiveType hiveType;
    /**
     * Maps page position to the fragment currently instantiated there; entries leave when the
     * pager destroys the page.
     */
    private SparseArray<Fragment> mPageReferenceMap = new SparseArray<>();

    public ReadingPagerAdapter(FragmentManager fm, HiveType hiveType) {
        super(fm);
        this.hiveType = hiveType;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = getItemAtIndex(position);
        mPageReferenceMap.put(position, fragment);
        return fragment;
    }

    /**
     * Each call builds a fresh fragment with its own arguments Bundle; any index outside 0 to 3
     * yields null.
     */
    public Fragment getItemAtIndex(int index) {
        switch (index) {
            case 0:
                Fragment details = new ReadingSummaryFragment();
                Bundle args = new Bundle();
                args.putInt(ITEM_TYPE, this.hiveType.getCode());
                details.setArguments(args);
                return details;
            case 1:
                Fragment chart = new ChartsFragment();
                args = new Bundle();
                args.putInt(ITEM_TYPE, this.hiveType.getCode());
                chart.setArguments(args);
                return chart;
            case 2:
                Fragment data = new TabularDataFragment();
                args = new Bundle();
                args.putInt(ITEM_TYPE, this.hiveType.getCode());
                data.setArguments(args);
                return data;
            case 3:
                Fragment alarms = new AlarmsDataFragment();
                args = new Bundle();
                args.putInt(ITEM_TYPE, this.hiveType.getCode());
                alarms.setArguments(args);
                return alarms;
        }
        return null;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        // Only MONITOR hives get the fourth Alarms page; other types report 3 pages, so index 3 is
        // never requested for them.
        switch (hiveType) {
            case MONITOR:
                return 4;

            default: return 3;

        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // FragmentStatePagerAdapter may restore a fragment from saved state without calling
        // getItem, so recording it here also catches restored pages.
        Object object = super.instantiateItem(viewGroup, i);

        // record the fragment in our sparseArray, so we know the Fragment at each list position
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            mPageReferenceMap.put(i, fragment);
        }
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Dropping the entry keeps getFragment and getCurrentItem from returning a destroyed
        // fragment.
        mPageReferenceMap.remove(position);
    }

    public Fragment getCurrentItem() {
        // Returns null when the fragment for the selected page is not currently instantiated.
        return mPageReferenceMap.get(currentPage);
    }

    public Fragment getFragment(int key) {
        return mPageReferenceMap.get(key);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Summary";
            case 1:
                return "Graphs";
            case 2:
                return "Tabular";
            case 3:
                return "Alarms";
        }
        return "UNDEFINED";
    }
}
