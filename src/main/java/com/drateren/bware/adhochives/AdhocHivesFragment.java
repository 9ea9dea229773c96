/*
 * Shows the ad hoc hives list. It inflates the fragment layout, gives the base list fragment an
 * AdhocHivesAdapter, and tells it which RecyclerView to use.
 */
package com.drateren.bware.adhochives;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.adapters.ItemsListFragment;
import com.drateren.bware.R;

public class AdhocHivesFragment extends ItemsListFragment<AdhocHivesAdapter> {
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_main_adhoc_hives, container, false);
    }

    @Override
    protected AdhocHivesAdapter createAdapter(Activity activity) {
        return new AdhocHivesAdapter(activity);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // The list is found in the activity, not the fragment's own view. It resolves only while
        // the fragment is attached and the layout holds lvAllAdhocHives.
        return getActivity().findViewById(R.id.lvAllAdhocHives);
    }
}
