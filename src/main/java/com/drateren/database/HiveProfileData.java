/*
 * Maps one reading between its object fields and a database row: getValues fills ContentValues
 * from the fields, and setValues reads them back from a Cursor by position. COLUMNS gives the
 * table layout that those positions follow, and INDEX_COLUMNS picks the scale and time columns
 * from it. HiveAlarmData reuses all of this unchanged for its own table.
 */
package com.drateren.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * One interval reading of a scale (table hiveprofiles). HiveId holds the scale id, DateTime is
 * "yyyy-MM-dd HH:mm:ss" UTC. The non-transient fields are the JSON the server gets.
 */
public class HiveProfileData extends DBObject {

    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_HIVE_ID = "HiveId";
    public static final String COLUMN_DATE_TIME = "DateTime";
    public static final String COLUMN_WEIGHT = "Weight";
    public static final String COLUMN_TEMPERATURE = "Temperature";
    public static final String COLUMN_HUMIDITY = "Humidity";
    public static final String COLUMN_BATTERY = "Battery";
    public static final String COLUMN_STATUS = "Status";
    public static final String COLUMN_UPLOADED = "Uploaded";

    /**
     * The trailing numbers match the cursor positions setValues reads, e.g. Weight is 3 and read
     * with c.getDouble(3); a new or moved column needs both to agree.
     */
    public static DBColumn[] COLUMNS = {
            new DBColumn(COLUMN_ID, "INTEGER", true, 0),
            new DBColumn(COLUMN_HIVE_ID, "TEXT", 1),
            new DBColumn(COLUMN_DATE_TIME, "TEXT", 2),
            new DBColumn(COLUMN_WEIGHT, "REAL", 3),
            new DBColumn(COLUMN_TEMPERATURE, "REAL", 4),
            new DBColumn(COLUMN_HUMIDITY, "REAL", 5),
            new DBColumn(COLUMN_BATTERY, "REAL", 6),
            new DBColumn(COLUMN_STATUS, "INTEGER", 7),
            new DBColumn(COLUMN_UPLOADED, "INTEGER", 8)
    };

    /**
     * One row per scale and time; inserts of a known pair are ignored.
     */
    public static DBColumn[] INDEX_COLUMNS = {COLUMNS[1], COLUMNS[2]};

    /**
     * transient keeps id and uploaded out of the JSON, while both still map to database columns
     * through setValues, and uploaded also through getValues.
     */
    private transient int id;
    private String scaleId;
    private String dateTime;
    private double weight;
    private double temperature;
    private double humidity;
    private double battery;
    private int status;
    private transient int uploaded;

    @Override
    public int getId() { return id; }

    /**
     * scaleId has no getter here; it is written into the HiveId column.
     */
    public void setScaleId(String scaleId) { this.scaleId = scaleId; }

    public String getDateTime() { return dateTime; }
    public void setDateTime(String dateTime) { this.dateTime = dateTime; }

    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }

    public double getTemperature() { return temperature; }
    public void setTemperature(double temperature) { this.temperature = temperature; }

    public double getHumidity() { return humidity; }
    public void setHumidity(double humidity) { this.humidity = humidity; }

    public double getBattery() { return battery; }
    public void setBattery(double battery) { this.battery = battery; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public void setUploaded(int uploaded) { this.uploaded = uploaded; }

    @Override
    public ContentValues getValues() {
        // Id is left out, so the row's key is never set from these values; every other column is
        // written, including Uploaded.
        ContentValues values = new ContentValues();
        values.put(COLUMN_HIVE_ID, scaleId);
        values.put(COLUMN_DATE_TIME, dateTime);
        values.put(COLUMN_WEIGHT, weight);
        values.put(COLUMN_TEMPERATURE, temperature);
        values.put(COLUMN_HUMIDITY, humidity);
        values.put(COLUMN_BATTERY, battery);
        values.put(COLUMN_STATUS, status);
        values.put(COLUMN_UPLOADED, uploaded);
        return values;
    }

    @Override
    public void setValues(Cursor c) {
        // Reads by position, so the cursor must list the columns in COLUMNS order starting with
        // Id; a different projection would put, say, DateTime into scaleId.
        id = c.getInt(0);
        scaleId = c.getString(1);
        dateTime = c.getString(2);
        weight = c.getDouble(3);
        temperature = c.getDouble(4);
        humidity = c.getDouble(5);
        battery = c.getDouble(6);
        status = c.getInt(7);
        uploaded = c.getInt(8);
    }

    /**
     * Every column exists since the table was first created; the upgrade loop runs these
     * statements outside a try block, so no version may add one.
     */
    public static void addNewColumns(int newVersion, List<DBColumn> columns) {
    }
}
