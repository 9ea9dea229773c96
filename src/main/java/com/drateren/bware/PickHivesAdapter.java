/*
 * Reuses the ad hoc hive list adapter but swaps in a single-choice selector, so selecting one hive
 * clears any earlier selection.
 */
package com.drateren.bware;

import android.app.Activity;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SingleSelector;
import com.drateren.bware.adhochives.AdhocHivesAdapter;

public class PickHivesAdapter extends AdhocHivesAdapter {
    public PickHivesAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public MultiSelector createSelector() {
        // setSelectable(true) puts the selector into selection mode at once, so taps select rows.
        SingleSelector selector = new SingleSelector();
        selector.setSelectable(true);
        return selector;
    }
}
