/*
 * Shows a list of alarm records in a ListView and opens an info dialog for a tapped row.
 * displayAlarms always stores the list it receives, but builds the adapter only once the
 * fragment's view exists. onActivityCreated replays the stored list, so alarms delivered before
 * the view was created still appear.
 */
package com.drateren.bware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.drateren.bware.alarms.AlarmsListAdapter;
import com.drateren.bware.alarms.IAlarmsViewer;
import com.drateren.database.HiveAlarmData;

import java.util.Calendar;
import java.util.List;

public class AlarmsDataFragment extends Fragment implements IAlarmsViewer {
    List<HiveAlarmData> alarms;
    AlarmsListAdapter alarmsDataAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alarms_data_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dates and step hours passed here are placeholders; displayAlarms never reads them.
        displayAlarms(null, null, alarms, 1);
    }

    @Override
    public void displayAlarms(Calendar startDate, Calendar endDate, List<HiveAlarmData> alarms, int nextStepHours) {
        this.alarms = alarms;
        // Before onCreateView has returned, getView is null, so the list is only kept for the
        // later replay.
        if ( getView() == null ) {
            return;
        }
        alarmsDataAdapter = new AlarmsListAdapter(getActivity(), alarms);
        ListView alarms_table = (ListView) getView().findViewById(R.id.alarms_table);
        alarms_table.setAdapter(alarmsDataAdapter);

        alarms_table.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener reads the field, so position is looked up in the adapter from the
                // latest displayAlarms call.
                RecordInfoDialogBuilder.createAlarmInfoDialog(getActivity(), (HiveAlarmData) alarmsDataAdapter.getItem(position)).show();
            }
        });
    }
}
