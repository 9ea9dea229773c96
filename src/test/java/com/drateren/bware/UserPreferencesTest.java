package com.drateren.bware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {
    @Test
    public void settingsFromTheMainMenuKeepAPickedNumberOfDays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent next = shadowOf(main).getNextStartedActivity();
        UserPreferencesActivity prefs = Robolectric.buildActivity(UserPreferencesActivity.class, next).setup().get();
        Preference days = prefs.findPreference("pref_MaximumNumberOfDays");
        assertEquals("Keep readings of the last 42 days", days.getSummary());
        assertEquals("kg", prefs.findPreference("weight_unit").getSummary());

        ListView list = prefs.getListView();
        ListAdapter adapter = list.getAdapter();
        int position = 0;
        while (adapter.getItem(position) != days) position++;
        list.performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Keep readings of the last 30 days", days.getSummary());
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(prefs).getInt("pref_MaximumNumberOfDays", 0));
    }
}
