/*
 * Lists hives in a pick-one adapter and fills it from the local database on a background loader.
 * onActivityCreated shows the spinner and starts loader 0. ItemsLoader queries hive rows whose
 * HiveId matches the pattern "90%" and wraps each hive, with its last profile record, in an
 * OperationProgressStatus. onLoadFinished then swaps that list into the adapter and hides the
 * spinner. The loader keeps its list after the first load, so a restart hands the same list back
 * without querying again.
 */
package com.drateren.bware;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.drateren.adapters.ItemsListFragment;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveProfileData;

import java.util.ArrayList;
import java.util.List;

public class HivesListFragment extends ItemsListFragment<PickHivesAdapter> implements LoaderManager.LoaderCallbacks<List<OperationProgressStatus>> {

    public static HivesListFragment newInstance() {
        return new HivesListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_adhoc_hives, container, false);
    }

    @Override
    protected PickHivesAdapter createAdapter(Activity activity) {
        return new PickHivesAdapter(activity);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Found through the activity rather than the fragment's own view, which works once the
        // inflated fragment layout is attached to the activity.
        return (RecyclerView) getActivity().findViewById(R.id.lvAllAdhocHives);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown before the load starts; onLoadFinished hides it again when the list arrives.
        getActivity().findViewById(R.id.spinner).setVisibility(View.VISIBLE);
        // initLoader reuses an existing loader with id 0 if one is already running, instead of
        // creating a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @NonNull
    @Override
    public Loader<List<OperationProgressStatus>> onCreateLoader(int id, @Nullable Bundle args) {
        return new ItemsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<OperationProgressStatus>> loader, List<OperationProgressStatus> data) {
        // Clearing first keeps rows from an earlier delivery from mixing with the new list.
        getAdapter().clear();
        getAdapter().setData(data);
        getAdapter().notifyDataSetChanged();
        getActivity().findViewById(R.id.spinner).setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<OperationProgressStatus>> loader) {
        getAdapter().clear();
    }

    /**
     * Loads the hive list off the main thread and caches it in data, so onStartLoading can
     * redeliver it without another database query.
     */
    public static class ItemsLoader extends AsyncTaskLoader<List<OperationProgressStatus>> {
        List<OperationProgressStatus> data = new ArrayList<>();
        Context mContext;
        /**
         * Set at the end of loadInBackground; once true, onStartLoading delivers the cached list
         * instead of forcing a new load.
         */
        boolean dataIsReady = false;

        public ItemsLoader(@NonNull Context context) {
            super(context);
            mContext = context;
            // Marks the content as changed so the loader treats its data as needing a load.
            onContentChanged();
        }

        @Override
        protected void onStartLoading() {
            if (dataIsReady)
                deliverResult(data);
            else
                forceLoad();
        }

        @Nullable
        @Override
        public List<OperationProgressStatus> loadInBackground() {
            DatabaseHandler db = new DatabaseHandler(mContext);
            List<Hive> hives = db.getHivesTable().getRecordsByColumns(
                    new String[]{"HiveId"}, new String[]{"90%"}, new String[]{"LIKE"});
            for (Hive hive : hives) {
                OperationProgressStatus status = new OperationProgressStatus();
                status.setHive(hive);
                status.setMonitorId(hive.getHiveId());
                // A hive with no last read interval gets no profile record attached to its status.
                if (hive.getLastReadInterval() != null) {
                    // The last profile record is matched by the hive's scale id together with the
                    // exact stored timestamp of its last read.
                    status.setLastInterval(db.getHiveProfilesTable().getRecordByColumn(
                            new String[]{"HiveId", "DateTime"},
                            new String[]{hive.getScaleId(), hive.getLastReadInterval()}));
                }
                data.add(status);
            }
            dataIsReady = true;
            return data;
        }
    }
}
