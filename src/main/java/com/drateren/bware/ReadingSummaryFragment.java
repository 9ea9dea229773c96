/*
 * Shows a summary list for one hive: serial number, reading period, customer field, last reading
 * time, weight, weight change, temperature, battery state, GPS position, firmware version and MAC
 * addresses. displayProfile receives profile records from the IProfileViewer host, picks a date
 * format from the view interval and calls showProfile. showProfile reads the hive and its settings
 * from the database and the units from default shared preferences, then binds the rows through a
 * SimpleAdapter. onActivityCreated calls showProfile again because the profile can arrive before
 * the view exists, and showProfile returns early in that case. Tapping the GPS row opens the map
 * for the same monitor id.
 */
package com.drateren.bware;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drateren.beeprotocol.MemoryMap;
import com.drateren.bware.profile.IProfileViewer;
import com.drateren.bware.profile.RecordStatusMask;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveProfileData;
import com.drateren.database.HiveSetting;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.HiveType;
import com.drateren.utils.converters.UnitConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ReadingSummaryFragment extends Fragment implements IProfileViewer {
    /**
     * Row map keys; each one matches an entry of the from array in showProfile and so a view id in
     * lv_summary_item.
     */
    private static final String ITEM_IMAGE = "item_image";
    private static final String ITEM_NAME = "item_name";
    private static final String ITEM_VALUE = "item_value";
    private static final String ITEM_IMAGE_STATUS = "item_image_status";
    /**
     * Default used until displayProfile passes the actual type.
     */
    private HiveType hiveType = HiveType.MONITOR;
    /**
     * The last list passed to displayProfile, kept so onActivityCreated can bind it once the view
     * exists.
     */
    List<HiveProfileData> profile;
    /**
     * Set only by displayProfile; showProfile uses it for the reading period and the last reading
     * time.
     */
    DateFormat dateFormat;
    /**
     * Kept across calls, so a later showProfile that finds no Wi-Fi setting still shows the
     * earlier value.
     */
    private String wifiMacAddress;

    public ReadingSummaryFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reading_summary_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a profile delivered before the view was created, when the first showProfile call
        // returned without binding.
        showProfile(profile);
    }

    @Override
    public void displayProfile(Calendar startDate, Calendar endDate, List<HiveProfileData> data, int viewInterval, HiveType hiveType) {
        profile = data;
        this.hiveType = hiveType;
        // Shorter intervals include the time of day, longer ones only the date or month; for
        // example, ONE_DAY uses short date and time, while ONE_YEAR uses "MMM yyyy".
        switch (viewInterval) {
            case ONE_DAY:
                dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
                break;
            case ONE_WEEK:
                dateFormat = new SimpleDateFormat("EEE, MMM d, yyyy");
                break;
            case ONE_MONTH:
                dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
                break;
            case MONTH_TO_DATE:
                dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
                break;
            case ONE_YEAR:
                dateFormat = new SimpleDateFormat("MMM yyyy");
                break;
            case YEAR_TO_DATE:
                dateFormat = new SimpleDateFormat("MMM yyyy");
                break;
            case TWO_DAYS:
                dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
                break;
            case THREE_DAYS:
                dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
                break;
            case ALL:
                dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
                break;
        }
        showProfile(profile);
    }

    public void showProfile(List<HiveProfileData> data) {
        // Units come from preferences and default to Celsius and kilograms.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String temperatureUnit = prefs.getString("temperature_unit", "C");
        String weightUnit = prefs.getString("weight_unit", "kg");
        // The monitor id from the activity's intent is shown as the serial number and also serves
        // as the HiveId lookup key.
        String monitorId = getActivity().getIntent().getStringExtra(ViewMonitorReadingActivity.MONITOR_ID);
        HiveType.fromSerialNumber(monitorId);
        View view = getView();
        // With no view there is nothing to bind; onActivityCreated calls this again later.
        if (view == null) {
            return;
        }
            try {
                // Any exception from the lookups, parsing or formatting below is caught at the end
                // and printed, leaving the screen only partly filled.
                DatabaseHandler db = new DatabaseHandler(getActivity().getBaseContext());
                Hive hive = db.getHivesTable().getRecordByColumn("HiveId",
                        monitorId);
                // The customer field is stored as a setting row for this scale, named by the
                // string form of MemoryMap.CUSTOMER_FIELD.
                HiveSetting hs = db.getHiveSettingsTable().getRecordByColumn(
                        new String[]{"ScaleId", "Name"},
                        new String[]{hive.getScaleId(),
                                String.valueOf(MemoryMap.CUSTOMER_FIELD)}
                        );
                HiveSetting wifiHs = db.getHiveSettingsTable().getRecordByColumn(
                        new String[]{"ScaleId", "Name"},
                        new String[]{hive.getScaleId(), "WIFI_MAC_ADDRESS"}
                );
                // An empty string is shown when no customer field setting exists.
                String field = "";
                if (hs != null) {
                    field = hs.getValue();
                }
                if (wifiHs != null) {
                    wifiMacAddress = wifiHs.getValue();
                }
                TextView tv = (TextView) view.findViewById(R.id.tvMonitorSerialNumber);
                tv.setText(monitorId);
                // The first and last records bound the period shown and the weight change; with an
                // empty list only the serial number is filled in.
                HiveProfileData firstProfile = data.isEmpty() ? null : data.get(0);
                HiveProfileData lastProfile = data.isEmpty() ? null : data.get(data.size() - 1);
                if ((firstProfile == null) || (lastProfile == null))
                    return;
                // Stored times are ISO 8601 strings; a ParseException here lands in the catch
                // below.
                Date first = DateTimeUtils.ISO8601DateFormat.parse(firstProfile.getDateTime());
                Date last = DateTimeUtils.ISO8601DateFormat.parse(lastProfile.getDateTime());
                tv = (TextView) view.findViewById(R.id.tvReadingPeriod);
                tv.setText(dateFormat.format(first) + "-" + dateFormat.format(last));

                // Example: a first weight of 40.00 and a last weight of 42.50 give +2.50, which
                // picks the up icon below; the value is converted to the chosen unit only for
                // display.
                double weightVariation = lastProfile.getWeight() - firstProfile.getWeight();

                List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> hm;
                hm = new HashMap<String, String>();
                // Icon ids are stored as decimal strings, because SimpleAdapter treats a numeric
                // string bound to an ImageView as a resource id.
                hm.put(ITEM_IMAGE, Integer.toString(R.drawable.ic_customer_field));
                hm.put(ITEM_NAME, getResources().getString(R.string.customer_field));
                hm.put(ITEM_VALUE, field);
                aList.add(hm);

                hm = new HashMap<String, String>();
                hm.put(ITEM_IMAGE, Integer.toString(R.drawable.ic_date_time));
                hm.put(ITEM_NAME, getResources().getString(R.string.tvReadingTime));
                hm.put(ITEM_VALUE, dateFormat.format(last));
                aList.add(hm);

                hm = new HashMap<String, String>();
                hm.put(ITEM_IMAGE, Integer.toString(R.drawable.ic_weight));
                hm.put(ITEM_NAME, getResources().getString(R.string.tvWeight));
                // Weight is shown with two decimals in the preferred unit, followed by the unit
                // name.
                hm.put(ITEM_VALUE, String.format("%.2f %s", UnitConverter.ToUnit(lastProfile.getWeight(), weightUnit), weightUnit));
                aList.add(hm);

                hm = new HashMap<String, String>();
                // The sign of the change picks the down, up or flat icon; a change of exactly zero
                // shows flat.
                if (weightVariation < 0.0) {
                    hm.put(ITEM_IMAGE, Integer.toString(R.drawable.ic_weight_variation_down));
                } else if (weightVariation > 0.0){
                    hm.put(ITEM_IMAGE, Integer.toString(R.drawable.ic_weight_variation_up));
                } else {
                    hm.put(ITEM_IMAGE, Integer.toString(R.drawable.ic_trending_flat_black_24dp));
                }
                hm.put(ITEM_NAME, getResources().getString(R.string.tvWeightVariation));
                hm.put(ITEM_VALUE, String.format("%.2f %s", UnitConverter.ToUnit(weightVariation, weightUnit), weightUnit));
                aList.add(hm);

                hm = new HashMap<>();
                hm.put(ITEM_IMAGE, Integer.toString(R.drawable.ic_temperature));
                hm.put(ITEM_NAME, getResources().getString(R.string.tvTemperature));
                hm.put(ITEM_VALUE, String.format("%.2f %s", UnitConverter.ToUnit(lastProfile.getTemperature(), temperatureUnit), "\u00B0" + temperatureUnit));
                aList.add(hm);

                hm = new HashMap<>();
                hm.put(ITEM_IMAGE, Integer.toString(R.drawable.ic_battery));
                hm.put(ITEM_NAME, getResources().getString(R.string.tvBattery));
                // The battery row has no text; its state is shown only by the status icon, and it
                // is the only row that sets ITEM_IMAGE_STATUS.
                hm.put(ITEM_VALUE, "");
                // low battery status flag
                if ((lastProfile.getStatus() & RecordStatusMask.METER_STATUS_LOW_BATTERY.getMask()) != 0) {
                    hm.put(ITEM_IMAGE_STATUS, Integer.toString(R.drawable.ic_action_battery_low));
                } else {
                    hm.put(ITEM_IMAGE_STATUS, Integer.toString(R.drawable.ic_action_battery));
                }
                aList.add(hm);

                hm = new HashMap<>();
                hm.put(ITEM_IMAGE, Integer.toString(R.drawable.ic_location));
                hm.put(ITEM_NAME, getResources().getString(R.string.tvGPSCoordinates));
                hm.put(ITEM_VALUE, hive.getGpsCoordinates() != null ?
                        hive.getGpsCoordinates() : "");
                aList.add(hm);

                hm = new HashMap<>();
                hm.put(ITEM_IMAGE, Integer.toString(R.drawable.ic_settings));
                hm.put(ITEM_NAME, getResources().getString(R.string.fw_build_bumber));
                // The build number holds the major version in its upper byte and the minor version
                // in its low byte; for example, 0x0203 (515) shows "v2.3".
                hm.put(ITEM_VALUE, String.format("v%d.%d",
                        (hive.getBuildNumber() >> 8) & 0xFF,
                        hive.getBuildNumber() & 0xFF
                ));
                aList.add(hm);

                // The optional MAC rows come after GPS, so the fixed positions 0 to 6 that the
                // click handler relies on stay unchanged.
                if (hive.getMacAddress() != null) {
                    hm = new HashMap<>();
                    hm.put(ITEM_IMAGE, Integer.toString(R.drawable.ic_bluetooth));
                    hm.put(ITEM_NAME, getResources().getString(R.string.bluetooth_mac_address_title));
                    hm.put(ITEM_VALUE, hive.getMacAddress());
                    aList.add(hm);
                }

                if (wifiMacAddress != null) {
                    hm = new HashMap<>();
                    hm.put(ITEM_IMAGE, Integer.toString(R.drawable.ic_wifi_black_24dp));
                    hm.put(ITEM_NAME, getResources().getString(R.string.wifi_mac_address_title));
                    hm.put(ITEM_VALUE, wifiMacAddress);
                    aList.add(hm);
                }

                // from and to pair by index, binding each key to the view with the same position
                // in lv_summary_item.
                String[] from = {ITEM_IMAGE, ITEM_NAME, ITEM_VALUE, ITEM_IMAGE_STATUS};
                int[] to = {R.id.itemImage, R.id.itemName, R.id.itemValue, R.id.itemImageStatus};
                ListView lv = (ListView) getView().findViewById(R.id.lvReadingSummary);
                lv.setAdapter(new SimpleAdapter(getView().getContext(), aList, R.layout.lv_summary_item, from, to));

                lv.setOnItemClickListener(new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 6 is the GPS row, after customer field 0, time 1, weight 2,
                        // variation 3, temperature 4 and battery 5; inserting or reordering rows
                        // above it means this number must change.
                        if (position == 6) { // gps position
                            // The monitor id is read again from the intent when the row is
                            // clicked, rather than taken from the local variable.
                            String monitorId = getActivity().getIntent().getStringExtra(ViewMonitorReadingActivity.MONITOR_ID);
                            Intent intent = new Intent(getActivity(), ViewOnMapActivity.class);
                            intent.putExtra(ViewMonitorReadingActivity.MONITOR_ID, monitorId);
                            startActivity(intent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
