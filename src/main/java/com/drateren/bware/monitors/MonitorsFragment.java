/*
 * Shows monitors in a pull-to-refresh list. It supplies its adapter and RecyclerView to
 * ItemsListFragment, inflates its layout, and passes each refresh gesture to the host activity.
 */
package com.drateren.bware.monitors;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drateren.adapters.ItemsListFragment;
import com.drateren.bware.R;

public class MonitorsFragment extends ItemsListFragment<MonitorsAdapter> {

    @Override
    protected MonitorsAdapter createAdapter(Activity activity) {
        return new MonitorsAdapter(activity);
    }

    /**
     * The list is looked up through the activity's window, not this fragment's view. It can be
     * found only once this fragment's view has been attached.
     */
    @Override
    protected RecyclerView getRecyclerView() {
        return (RecyclerView) getActivity().findViewById(R.id.lvAllReadMonitors);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_monitors, container, false);
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.activity_main_swipe_refresh_layout);
        swipeLayout.setColorSchemeResources(R.color.red, R.color.orange, R.color.green, R.color.blue);
        // The host activity must implement SwipeRefreshLayout.OnRefreshListener. If it does not,
        // the cast throws ClassCastException when the list is first pulled.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SwipeRefreshLayout.OnRefreshListener sr = (SwipeRefreshLayout.OnRefreshListener) getActivity();
                sr.onRefresh();
            }
        });
        // The layout is registered with ItemsListFragment before the inflated view is returned.
        setSwipeRefreshLayout(swipeLayout);
        return v;
    }
}
