/*
 * Lists hive profile records in a table, newest first. Callers push data through displayProfile,
 * which copies the list, records the hive type, picks a date format from the display type, sorts
 * and renders through showProfile. showProfile does nothing until the fragment view exists, so
 * onActivityCreated renders again once it does, then appends the preferred units to the weight and
 * temperature column headers. Tapping a row opens a detail dialog for that record.
 */
package com.drateren.bware;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drateren.bware.profile.IProfileViewer;
import com.drateren.bware.profile.ProfileListAdapter;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.HiveType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

public class TabularDataFragment extends Fragment implements IProfileViewer {
    ProfileListAdapter profileDataAdapter = null;
    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    /**
     * Latest sorted copy passed to displayProfile, kept so it can be shown once the view exists;
     * null until the first call.
     */
    List<HiveProfileData> profile;
    int displayType = ONE_DAY;


    /**
     * Set from the "item_type" argument in onCreateView, then replaced by each displayProfile
     * call.
     */
    private HiveType hiveType = HiveType.MONITOR;
    /**
     * Requires arguments holding an int under "item_type"; with no arguments set, getArguments
     * returns null and the view is never inflated.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read the item type from the arguments
        hiveType = HiveType.fromInt(getArguments().getInt("item_type"));

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.profile_data_fragment, container, false);
    }

    /**
     * Called when the activity is created
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Renders data that arrived before the view existed; if none arrived yet, profile is null,
        // showProfile's try catches the failure and the list stays empty.
        showProfile(profile);

        String strTemperatureUnit = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("temperature_unit", "C");
        String strWeightUnit = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("weight_unit", "kg");


        // The layout's header text is kept and the unit is added on a second line, e.g. "Weight"
        // with kg becomes "Weight\n[kg]"; for an IBx000N_SENSOR hive the column is relabelled as
        // humidity in percent instead.
        String strWeight = ((TextView)getActivity().findViewById(R.id.tvWeight)).getText().toString();
        if (hiveType == HiveType.IBx000N_SENSOR) {
            ((TextView) getActivity().findViewById(R.id.tvWeight)).setText(String.format("%s\n[%s]", "Humidity", "%"));
        } else {
            ((TextView) getActivity().findViewById(R.id.tvWeight)).setText(String.format("%s\n[%s]", strWeight, strWeightUnit));
        }

        // The temperature header gets a degree sign before the unit, so unit C shows as "[°C]"
        // under the original text.
        String strTemperature = ((TextView)getActivity().findViewById(R.id.tvTemperature)).getText().toString();
        ((TextView)getActivity().findViewById(R.id.tvTemperature)).setText(String.format("%s\n[%s]", strTemperature, "\u00B0" + strTemperatureUnit));

    }

    @Override
    public void displayProfile(Calendar fromDate, Calendar toDate, List<HiveProfileData> profile, final int displayType, HiveType hiveType) {
        // Copied so the sort below does not reorder the caller's list.
        this.profile = new ArrayList<>(profile);
        this.hiveType = hiveType;


        // Only MONTH_TO_DATE, ONE_YEAR and YEAR_TO_DATE differ from the short date-time format;
        // unknown values keep the previous format.
        switch (displayType) {
            case ONE_DAY:
            case TWO_DAYS:
            case THREE_DAYS:
                this.dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
                break;


            case ONE_WEEK:
                 this.dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
                break;

            case ONE_MONTH:
            case ALL:
                 this.dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
                break;

            case MONTH_TO_DATE:
                 this.dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
                break;

            case ONE_YEAR:
                 this.dateFormat = new SimpleDateFormat("MMM yyyy");
                break;

            case YEAR_TO_DATE:
                 this.dateFormat = new SimpleDateFormat("MMM yyyy");
                break;
            default:
                break;
        }

        // Sort -Descending- the vector according to the date
        Collections.sort(this.profile, new Comparator<HiveProfileData>() {
            public int compare(HiveProfileData p1, HiveProfileData p2) {
                // Comparing p2 to p1 reverses natural order, putting the latest getDateTime value
                // at index 0.
                return p2.getDateTime().compareTo(p1.getDateTime());
            }
        });


        this.showProfile(this.profile);
    }

    public void showProfile(List<HiveProfileData> data) {
        // Returns until onCreateView has produced a view, so earlier calls take effect only
        // through onActivityCreated.
        if (getView() == null) return;

        try {
            Calendar lastDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Calendar firstDate = (Calendar) lastDate.clone();
            if (data.size() > 1) {
                HiveProfileData firstEntry = data.get(0);
                HiveProfileData lastEntry = data.get(data.size() - 1);
                firstDate.setTime(DateTimeUtils.ISO8601DateFormat.parse(firstEntry.getDateTime()));
                lastDate.setTime(DateTimeUtils.ISO8601DateFormat.parse(lastEntry.getDateTime()));
            }

            // A new adapter is built on each call, and the click handler reads from this field, so
            // a tap always resolves against the list currently shown.
            profileDataAdapter = new ProfileListAdapter(getActivity(), data, hiveType);
            ListView lv = (ListView) getView().findViewById(R.id.intervals_table);
            lv.setAdapter(profileDataAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    HiveProfileData item = (HiveProfileData) profileDataAdapter.getItem(position);

                    // Uses the hiveType field as it is at click time, so a later displayProfile
                    // call changes how an already shown row is described.
                    Dialog dialog = RecordInfoDialogBuilder.createProfileInfoDialog(getActivity(), item, hiveType).create();

                    dialog.setCanceledOnTouchOutside(true);

                    dialog.show();
                }
            });

        } catch(Exception e) {
            // Any failure, such as a null list or an unparseable date string, is only printed and
            // leaves the previous list on screen.
            e.printStackTrace();
        }
    }
}
