/*
 * Shows the sensor list: it creates a SensorsAdapter for the base list fragment, names the
 * RecyclerView to use, and inflates a layout whose swipe-to-refresh gesture is passed on to the
 * host activity.
 */
package com.drateren.bware.sensors;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drateren.adapters.ItemsListFragment;
import com.drateren.bware.R;

public class SensorsFragment extends ItemsListFragment<SensorsAdapter> {

    @Override
    protected SensorsAdapter createAdapter(Activity activity) {
        return new SensorsAdapter(activity);
    }

    @Override
    protected RecyclerView getRecyclerView() {

        // The list is found in the activity's view hierarchy rather than in this fragment's root,
        // so the lookup succeeds only once that view is attached to the activity.
        return (RecyclerView) getActivity().findViewById(R.id.lvAllSensors);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main_sensors, container, false);

        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.orange, R.color.green, R.color.blue);
        // The host activity must implement SwipeRefreshLayout.OnRefreshListener; otherwise the
        // cast inside the listener throws ClassCastException on the first refresh.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        ((SwipeRefreshLayout.OnRefreshListener) getActivity()).onRefresh();
                    }
                });
        // Hands the swipe layout to the base fragment.
        setSwipeRefreshLayout(mSwipeRefreshLayout);


        return rootView;
    }

}
