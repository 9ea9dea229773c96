package com.drateren.bware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.utils.HiveType;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashLeadsToTheDeviceTabsFilledFromTheDatabase() {
        Hive hive = new Hive();
        hive.setHiveId("0000123");
        hive.setScaleId("0000123");
        hive.setName("Hive 1");
        hive.setType(HiveType.MONITOR.getCode());
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getHivesTable().addRecord(hive);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Monitors", tabs.getTabAt(0).getText());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.lvAllReadMonitors)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.lvAllSensors)).getAdapter().getItemCount());
    }
}
