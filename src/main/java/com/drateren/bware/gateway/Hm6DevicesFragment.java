/*
 * List fragment that shows devices through an Hm6DevicesAdapter, with pull-to-refresh handed to
 * the host activity. The base class gets the adapter from createAdapter, the list from
 * getRecyclerView and the refresh layout through setSwipeRefreshLayout, which onCreateView calls.
 */
package com.drateren.bware.gateway;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drateren.adapters.ItemsListFragment;
import com.drateren.bware.R;
import com.drateren.bware.monitors.Hm6DevicesAdapter;

public class Hm6DevicesFragment extends ItemsListFragment<Hm6DevicesAdapter> {

    @Override
    protected Hm6DevicesAdapter createAdapter(Activity context) {
        return new Hm6DevicesAdapter(context);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Looks the list up in the activity's view hierarchy rather than in the fragment root, so
        // it returns null until the fragment's view is attached there.
        return (RecyclerView) getActivity().findViewById(R.id.lvAllHm6Monitors);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main_hm6_devices, container, false);
        SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.orange, R.color.green, R.color.blue);
        // Forwards each refresh to the host activity, which has to implement
        // SwipeRefreshLayout.OnRefreshListener or the cast throws ClassCastException.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((SwipeRefreshLayout.OnRefreshListener) getActivity()).onRefresh();
            }
        });
        // Hands the refresh layout to the base class.
        setSwipeRefreshLayout(swipeRefreshLayout);
        return rootView;
    }
}
