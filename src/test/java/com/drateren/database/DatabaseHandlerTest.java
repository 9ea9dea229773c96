/*
 * Checks DatabaseHandler's schema handling under Robolectric. One test leaves a version 2 BWARE.db
 * with an older hives table and confirms that DatabaseHandler opens it, keeps the row and can
 * store the columns added later. The other confirms that a second profile reading for the same
 * scale and time is dropped.
 */
package com.drateren.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drateren.utils.HiveType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void upgradeFromAnOlderVersionAddsTheNewColumns() {
        // A plain SQLiteOpenHelper at version 2 creates the file with the older hives columns and
        // one row; its onUpgrade is empty because it only ever creates.
        SQLiteDatabase old = new SQLiteOpenHelper(context, "BWARE.db", null, 2) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE hives (Id INTEGER PRIMARY KEY,Name TEXT,HiveId TEXT,CollectorId TEXT,ScaleId TEXT,GPSCoordinates TEXT,Color INTEGER,LastIntervalDateTime TEXT)");
                db.execSQL("INSERT INTO hives (Name,HiveId,ScaleId,Color) VALUES ('Old','00000101','00000101',0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        // Closing releases the file so DatabaseHandler opens it itself.
        old.close();

        DBTable<Hive> hives = new DatabaseHandler(context).getHivesTable();
        Hive hive = hives.getAllRecords().get(0);
        assertEquals("Old", hive.getName());
        hive.setMacAddress("00:11:22:33:44:55");
        hive.setType(HiveType.HM6_MONITOR.getCode());
        hive.setApiaryName("North");
        hives.updateRecord(hive);
        hive = hives.getRecordByColumn("HiveId", "00000101");
        // One string compares all three later-added values, so the failure message shows which
        // field came back wrong.
        assertEquals("00:11:22:33:44:55 4 North", hive.getMacAddress() + " " + hive.getType() + " " + hive.getApiaryName());
    }

    @Test
    public void theUniqueIndexIgnoresARepeatedReading() {
        DBTable<HiveProfileData> readings = new DatabaseHandler(context).getHiveProfilesTable();
        for (double weight : new double[]{10, 20}) {
            HiveProfileData reading = new HiveProfileData();
            reading.setScaleId("00000101");
            reading.setDateTime("2024-03-20 10:00:00");
            reading.setWeight(weight);
            readings.addRecord(reading);
        }
        // The second insert, with weight 20, is ignored rather than replacing the first, so one
        // row remains with weight 10.
        assertEquals(1, readings.getCount());
        assertEquals(10, readings.getFirst().getWeight(), 0);
    }
}
