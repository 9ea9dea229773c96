package com.drateren.bware;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.michaelnovakjr.NumberPickerPreference;

/**
 * PreferenceActivity and addPreferencesFromResource are deprecated in the Android SDK.
 */
@SuppressWarnings("deprecation")
public class UserPreferencesActivity extends PreferenceActivity {

     /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        // One listener shared by all bound preferences. Returning true always lets the new value
        // be saved.
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // The value is a String for list and text preferences and an Integer when it comes
            // from bindIntegerPreferenceSummaryToValue.
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue returns -1 when the stored value is not among the entry values,
                // and the summary is then cleared.
                int index = listPreference.findIndexOfValue(stringValue);

                // Set the summary to reflect the new value.
                preference.setSummary(
                        index >= 0
                                ? listPreference.getEntries()[index]
                                : null);

            } else if (preference instanceof NumberPickerPreference) {

                /*
                 * Check if the preference is the maximumNumberOfDaysPreference and
                 * display an intelligent information.
                 */
                if ("pref_MaximumNumberOfDays".equalsIgnoreCase(preference.getKey())) {

                    /*
                     * An unset value (-1) is displayed as 40.
                     */
                    if ("-1".equals(stringValue)) {
                        // -1 is the default read by bindIntegerPreferenceSummaryToValue when
                        // nothing is stored. For example, a stored 30 fills the summary format
                        // string with "30", while no value fills it with "40".
                        stringValue = "40";
                    }

                    // Set the summary to reflect the new value. This is done by formating the string with the correct value
                    stringValue = String.format(preference.getContext().getResources().getString(R.string.pref_maximumNumberOfDaysSummary), stringValue);
                }

                // Set the summary to reflect the new value.
                preference.setSummary(stringValue);
            } else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
            }
            return true;
        }
    };

     int clicksOnVersion = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.user_preferences);

        // Bind the summaries of the preferences to their values. When their
        // values change, their summaries are updated to reflect the new value.

        bindPreferenceSummaryToValue(findPreference("weight_unit"));
        bindPreferenceSummaryToValue(findPreference("temperature_unit"));
        bindPreferenceSummaryToValue(findPreference("grid_view_type"));
        // This preference is stored as an int, so it is read with getInt; getString on an int
        // entry throws ClassCastException.
        bindIntegerPreferenceSummaryToValue(findPreference("pref_MaximumNumberOfDays"));
        bindPreferenceSummaryToValue(findPreference("pref_loggerLevel"));
        bindPreferenceSummaryToValue(findPreference("pref_loggerMaxSize"));

        Preference cb = findPreference("pref_automaticUpload");
        // These three preferences share the switch widget layout.
        cb.setWidgetLayoutResource(R.layout.switch_compat);

        cb = findPreference("pref_syncTimeAtEachReading");
        cb.setWidgetLayoutResource(R.layout.switch_compat);

        cb = findPreference("pref_readOnDiscover");
        cb.setWidgetLayoutResource(R.layout.switch_compat);

        Preference prefVersionNumber = findPreference("pref_VersionNumber");
        prefVersionNumber.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                clicksOnVersion ++;

                // Returning false leaves the default click handling in place after the count.
                return false;
            }
        });

        //get application version
        try {
            // If the package lookup fails, the version summary stays as defined in the XML.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            findPreference("pref_VersionNumber").setSummary(versionName);
        } catch( PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the preference's
        // current value.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(
                preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindIntegerPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the preference's
        // current value.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(
                preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getInt(preference.getKey(), -1));
    }
}
