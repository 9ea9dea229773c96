/*
 * Checks picking a user-defined hive. Two user-defined hives and one monitor hive are stored, and
 * the main screen's pick-hive action starts the picker for a result. The picker list must hold
 * just the two user-defined hives. Clicking the second one and confirming returns result code 1
 * with that hive's id. Feeding that result back to the main screen moves its pager to page index
 * 4.
 */
package com.drateren.bware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drateren.database.DatabaseHandler;
import com.drateren.utils.HiveType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PickHiveActivityTest {
    @Test
    public void theChosenUserHiveComesBackToTheHivesTab() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        ViewMonitorReadingTest.addHive(db, "9000001", HiveType.USER_DEFINED, null);
        ViewMonitorReadingTest.addHive(db, "9000002", HiveType.USER_DEFINED, null);
        ViewMonitorReadingTest.addHive(db, "0000123", HiveType.MONITOR, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_pick_hive));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        PickHiveActivity pick = Robolectric.buildActivity(PickHiveActivity.class, request.intent).setup().get();
        RecyclerView list = pick.findViewById(R.id.lvAllAdhocHives);
        // The list fills asynchronously, so this polls for up to about two seconds (100 rounds of
        // 20 ms), idling the main looper each round so that posted adapter updates run.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getItemCount());

        // Measuring and laying out the list makes RecyclerView create view holders; without this,
        // findViewHolderForAdapterPosition has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Adapter position 1 is the second user-defined hive, whose id the result must carry.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        pick.findViewById(R.id.btnSelectHive).performClick();
        assertEquals(1, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("9000002", result.getStringExtra("monitor_id"));

        shadowOf(main).receiveResult(request.intent, 1, result);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }
}
