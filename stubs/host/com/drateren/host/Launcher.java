package com.drateren.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.bware.MainActivity;
import com.drateren.bware.SplashScreenActivity;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.HiveType;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The start (host side, not part of the app): runs the launcher, SplashScreenActivity, inside
 * Robolectric with the stand-ins up, lets its 1.5 s pass and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {BluetoothMonitors.ShadowDevice.class, BluetoothMonitors.ShadowAdapter.class, ShadowGatt.class,
        AccountManagerHost.class})
public class Launcher {
    @Test
    public void start() throws Exception {
        WebServiceHost host = WebServiceHost.startFor(RuntimeEnvironment.getApplication());
        host.addFirmware(3, 1, 1, 7, new byte[4096]);
        host.addFirmware(4, 1, 1, 3, new byte[4096]);
        previousUse();
        BluetoothMonitors.register("00:80:25:00:01:23", "SB0123", new SimulatedMonitor("00000123", 3));
        SimulatedHm6 hm6 = new SimulatedHm6("24:0A:C4:00:00:42", "30000042");
        hm6.networks.put("Apiary", "honey1234");
        hm6.register();
        SimulatedGateway gateway = new SimulatedGateway("C0:FF:EE:00:00:03", "Gateway 1");
        gateway.networks.put("Apiary", "honey1234");
        gateway.register();
        SimulatedSensor sensor = new SimulatedSensor("C0:FF:EE:00:00:01", "Sensor 1", true, 21.5, 55, 85);
        sensor.logReading(21.5, 55);
        sensor.inRange(true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        View root = main.getWindow().getDecorView();
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/main-screen.png");
    }

    /** The data a previous use of the app left: a monitor and an HM6, each with a day of hourly readings. */
    static void previousUse() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        long hour = System.currentTimeMillis() / 3600000 * 3600000;
        for (String id : new String[]{"00000101", "30000102"}) {
            Hive hive = new Hive(id.startsWith("3") ? "Orchard" : "Garden", id, id, null, null, 0);
            hive.setType(HiveType.fromSerialNumber(id).getCode());
            hive.setLastReadInterval(DateTimeUtils.ISO8601DateFormat.format(new Date(hour)));
            db.getHivesTable().addRecord(hive);
            for (int i = 0; i < 24; i++) {
                HiveProfileData reading = new HiveProfileData();
                reading.setScaleId(id);
                reading.setDateTime(DateTimeUtils.ISO8601DateFormat.format(new Date(hour - i * 3600000L)));
                reading.setWeight(42.5 - i * 0.05);
                reading.setTemperature(18 + 4 * Math.sin(i / 4.0));
                reading.setHumidity(60);
                db.getHiveProfilesTable().addRecord(reading);
            }
        }
    }

    static void print(View view, String indent) {
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++)
                System.out.println(indent + "tab: " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
            return;
        }
        if (view instanceof RecyclerView) {
            System.out.println(indent + "list " + view.getResources().getResourceEntryName(view.getId())
                    + ": " + ((RecyclerView) view).getAdapter().getItemCount() + " rows");
            indent += "  ";
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
