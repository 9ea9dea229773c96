/*
 * Shows gateways as a single-column list inside a swipe-to-refresh layout, on top of a generic
 * list fragment that holds the adapter. onCreateView inflates the layout and hands pull-to-refresh
 * to the hosting activity. setLayout configures the RecyclerView found in the activity's views,
 * then reloads the adapter's settings before redrawing everything.
 */
package com.drateren.bware.gateway;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drateren.adapters.ItemsListFragment;
import com.drateren.bware.R;

public class GatewayFragment extends ItemsListFragment<GatewaysAdapter> {
    @Override
    protected GatewaysAdapter createAdapter(Activity activity) {
        return new GatewaysAdapter(activity);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // The view is looked up through the activity, not the fragment's own view. It is found
        // only when the fragment has an activity and the list is attached to that activity's view
        // hierarchy.
        return getActivity().findViewById(R.id.lvAllGateways);
    }

    @Override
    public void setLayout() {

        RecyclerView recyclerView = getRecyclerView();
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Change animations are turned off so that rows updated in place redraw directly, without
        // a crossfade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // A grid with a span count of one lays the items out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Settings are reloaded first so that the full redraw triggered next already uses them.
        getAdapter().reloadSettings();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_gateways, container, false);
        SwipeRefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.orange, R.color.green, R.color.blue);
        // The hosting activity must implement SwipeRefreshLayout.OnRefreshListener. The cast runs
        // on each pull, so any other activity fails with a ClassCastException only when the user
        // refreshes.
        mSwipeRefreshLayout.setOnRefreshListener(() -> ((SwipeRefreshLayout.OnRefreshListener) getActivity()).onRefresh());
        setSwipeRefreshLayout(mSwipeRefreshLayout);

        return view;
    }
}
