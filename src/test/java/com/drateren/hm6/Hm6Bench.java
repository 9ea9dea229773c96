package com.drateren.hm6;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.host.SimulatedHm6;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test bench: a simulated HM6 in range, listed on the main screen's HM6 tab, and that row's menu.
 */
public class Hm6Bench {
    public final SimulatedHm6 hm6 = new SimulatedHm6("24:0A:C4:00:00:42", "30000042");
    public final MainActivity main;

    public Hm6Bench() {
        // Without these runtime permissions the app may not scan for or connect to Bluetooth
        // devices.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // The HM6 is registered before the activity starts, so it is already in range.
        hm6.register();
        // The tap intent reaches the running activity, which lists the HM6.
        main = Robolectric.buildActivity(MainActivity.class).setup().newIntent(hm6.tap()).get();
    }

    /** Chooses an item of the HM6 row's menu; returns the screen it starts, if any. */
    public Intent choose(int menuItem) {
        RecyclerView list = main.findViewById(R.id.lvAllHm6Monitors);
        main.onMenuItemClick(new RoboMenuItem(menuItem), 0, ((ItemsBaseAdapter<?>) list.getAdapter()).getItem(0));
        // This is null when the item starts no screen.
        return shadowOf(main).getNextStartedActivity();
    }

    public static void idle(long millis) {
        // This advances the looper clock, so delayed messages that fall due run as well.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Idles the main looper while background threads and timers work, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // On timeout this returns quietly, so callers must still assert the condition.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
    }
}
