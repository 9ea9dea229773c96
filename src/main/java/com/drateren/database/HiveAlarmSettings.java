/*
 * Holds the alarm thresholds and masks for one hive and maps them to and from a row of the
 * hivealarmssettings table. The hive reference lives in the scaleId field but is stored under the
 * HiveId column. getValues writes every column except Id, and setValues reads the row back by
 * position in COLUMNS order. addNewColumns reports the two motion columns added at schema version
 * 8 so DatabaseHandler.onUpgrade can append them to older tables.
 */
package com.drateren.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public class HiveAlarmSettings extends DBObject {

    public static final String TABLE_NAME = "hivealarmssettings";
    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_HIVE_ID = "HiveId";
    public static final String COLUMN_ALARM_MASK = "AlarmMask";
    public static final String COLUMN_ALARM_NOTIFICATIN_MASK = "NotificationMask";
    public static final String COLUMN_LOW_WEIGHT = "LowWeight";
    public static final String COLUMN_HIGH_WEIGHT = "HighWeight";
    public static final String COLUMN_WEIGHT_VARIATION = "WeightVariation";
    public static final String COLUMN_LOW_TEMPERATURE = "LowTemperature";
    public static final String COLUMN_HIGH_TEMPERATURE = "HighTemperature";
    public static final String COLUMN_LOW_HUMIDITY = "LowHumidity";
    public static final String COLUMN_HIGH_HUMIDITY = "HighHumidity";
    public static final String COLUMN_LOW_BATTERY = "LowBattery";
    public static final String COLUMN_MOTION_REFRESH = "MotionRefresh";
    public static final String COLUMN_MOTION_THRESHOLD = "MotionThreshold";

    /**
     * Positions 0 to 13 are the cursor indexes setValues reads. The motion columns come last
     * because upgrades append them, so any new column must also go at the end with the next index.
     */
    public static DBColumn[] COLUMNS = {
            new DBColumn(COLUMN_ID, "INTEGER", true, 0),
            new DBColumn(COLUMN_HIVE_ID, "TEXT", 1),
            new DBColumn(COLUMN_ALARM_MASK, "INTEGER", 2),
            new DBColumn(COLUMN_ALARM_NOTIFICATIN_MASK, "INTEGER", 3),
            new DBColumn(COLUMN_LOW_WEIGHT, "REAL", 4),
            new DBColumn(COLUMN_HIGH_WEIGHT, "REAL", 5),
            new DBColumn(COLUMN_WEIGHT_VARIATION, "REAL", 6),
            new DBColumn(COLUMN_LOW_TEMPERATURE, "REAL", 7),
            new DBColumn(COLUMN_HIGH_TEMPERATURE, "REAL", 8),
            new DBColumn(COLUMN_LOW_HUMIDITY, "REAL", 9),
            new DBColumn(COLUMN_HIGH_HUMIDITY, "REAL", 10),
            new DBColumn(COLUMN_LOW_BATTERY, "REAL", 11),
            new DBColumn(COLUMN_MOTION_REFRESH, "INTEGER", 12),
            new DBColumn(COLUMN_MOTION_THRESHOLD, "INTEGER", 13)
    };

    /**
     * All fields but scaleId are numbers and default to 0 under the no-argument constructor.
     * Thresholds are doubles stored as REAL; the masks and motion values are ints stored as
     * INTEGER.
     */
    private int id;
    private String scaleId;
    private int alarmMask;
    private int alarmNotificationMask;
    private double lowWeight;
    private double highWeight;
    private double weightVariation;
    private double lowTemperature;
    private double highTemperature;
    private double lowHumidity;
    private double highHumidity;
    private double lowBattery;
    private int motionRefresh;
    private int motionThreshold;

    public double getLowWeight() {
        return lowWeight;
    }

    public void setLowWeight(double lowWeight) {
        this.lowWeight = lowWeight;
    }

    public double getHighWeight() {
        return highWeight;
    }

    public void setHighWeight(double highWeight) {
        this.highWeight = highWeight;
    }

    public double getWeightVariation() {
        return weightVariation;
    }

    public void setWeightVariation(double weightVariation) {
        this.weightVariation = weightVariation;
    }

    public double getLowTemperature() {
        return lowTemperature;
    }

    public void setLowTemperature(double lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public double getHighTemperature() {
        return highTemperature;
    }

    public void setHighTemperature(double highTemperature) {
        this.highTemperature = highTemperature;
    }

    public double getLowHumidity() {
        return lowHumidity;
    }

    public void setLowHumidity(double lowHumidity) {
        this.lowHumidity = lowHumidity;
    }

    public double getHighHumidity() {
        return highHumidity;
    }

    public void setHighHumidity(double highHumidity) {
        this.highHumidity = highHumidity;
    }

    public double getLowBattery() {
        return lowBattery;
    }

    public void setLowBattery(double lowBattery) {
        this.lowBattery = lowBattery;
    }

    public int getAlarmMask() {
        return alarmMask;
    }

    public void setAlarmMask(int alarmMask) {
        this.alarmMask = alarmMask;
    }

    public int getAlarmNotificationMask() {
        return alarmNotificationMask;
    }

    public void setAlarmNotificationMask(int alarmNotificationMask) {
        this.alarmNotificationMask = alarmNotificationMask;
    }

    /**
     * Leaves every field at 0 or null, unlike the defaults set by the constructor below.
     */
    public HiveAlarmSettings() {
    }

    /**
     * Sets both masks to 0, every low threshold and low battery to 0, high humidity to 100, high
     * temperature to 60, high weight to 250 and both motion values to 0. weightVariation is not
     * assigned and stays 0. The id of -1 is never written out, since getValues omits Id.
     */
    public HiveAlarmSettings(String scaleId) {
        this.id = -1;
        this.scaleId = scaleId;
        this.alarmMask = 0;
        this.alarmNotificationMask = 0;
        this.lowBattery = 0;
        this.lowHumidity = 0;
        this.lowTemperature = 0;
        this.lowWeight = 0;
        this.highHumidity = 100;
        this.highTemperature = 60;
        this.highWeight = 250;
        this.motionRefresh =0;
        this.motionThreshold = 0;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_HIVE_ID, getScaleId());
        values.put(COLUMN_ALARM_MASK, getAlarmMask());
        values.put(COLUMN_ALARM_NOTIFICATIN_MASK, getAlarmNotificationMask());
        values.put(COLUMN_LOW_WEIGHT, getLowWeight());
        values.put(COLUMN_HIGH_WEIGHT, getHighWeight());
        values.put(COLUMN_WEIGHT_VARIATION, getWeightVariation());
        values.put(COLUMN_LOW_TEMPERATURE, getLowTemperature());
        values.put(COLUMN_HIGH_TEMPERATURE, getHighTemperature());
        values.put(COLUMN_LOW_HUMIDITY, getLowHumidity());
        values.put(COLUMN_HIGH_HUMIDITY, getHighHumidity());
        values.put(COLUMN_LOW_BATTERY, getLowBattery());
        values.put(COLUMN_MOTION_REFRESH, getMotionRefresh());
        values.put(COLUMN_MOTION_THRESHOLD, getMotionThreshold());

        return values;
    }

    @Override
    public void setValues(Cursor c) {
        // Id and the hive reference are read without a guard, so a null or non-numeric Id throws
        // out of setValues before anything else is set. Each later column is parsed in its own
        // try, so one bad or absent value leaves only that field at its previous value. For
        // example, a table from before version 8 that lacks the motion columns leaves both motion
        // fields as they were.
        setId(Integer.parseInt(c.getString(0)));
        setScaleId(c.getString(1));
        try{
            setAlarmMask(Integer.parseInt(c.getString(2)));
        }catch (Exception e){

        }
        try{
            setAlarmNotificationMask(Integer.parseInt(c.getString(3)));
        }catch (Exception e){

        }
        try {
            // Double.parseDouble reads the stored text, so a value such as "12.5" parses whatever
            // the declared column type.
            setLowWeight(Double.parseDouble(c.getString(4)));
        } catch (Exception e) {

        }
        try {
            setHighWeight(Double.parseDouble(c.getString(5)));
        } catch (Exception e) {

        }
        try {
            setWeightVariation(Double.parseDouble(c.getString(6)));
        } catch (Exception e) {

        }
        try {
            setLowTemperature(Double.parseDouble(c.getString(7)));
        } catch (Exception e) {

        }
        try {
            setHighTemperature(Double.parseDouble(c.getString(8)));
        } catch (Exception e) {

        }
        try {
            setLowHumidity(Double.parseDouble(c.getString(9)));
        } catch (Exception e) {

        }
        try {
            setHighHumidity(Double.parseDouble(c.getString(10)));
        } catch (Exception e) {

        }
        try {
            setLowBattery(Double.parseDouble(c.getString(11)));
        } catch (Exception e) {

        }
        try{
            setMotionRefresh(Integer.parseInt(c.getString(12)));
        } catch (Exception e) {

        }
        try{
            setMotionThreshold(Integer.parseInt(c.getString(13)));
        } catch (Exception e) {

        }
    }

    public String getScaleId() {
        return scaleId;
    }

    public void setScaleId(String scaleId) {
        this.scaleId = scaleId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Only version 8 has a case here; it appends MotionRefresh and MotionThreshold at their
     * COLUMNS positions 12 and 13. Every other version leaves the list unchanged, so an upgrade
     * from 5 to 18 adds exactly these two columns to this table.
     */
    public static void addNewColumns(int newVersion, List<DBColumn> columns){
        switch (newVersion){
            case 8:
                columns.add(new DBColumn(COLUMN_MOTION_REFRESH, "INTEGER", 12));
                columns.add(new DBColumn(COLUMN_MOTION_THRESHOLD, "INTEGER", 13));
                break;
            default:
        }
    }

    public int getMotionRefresh() {
        return motionRefresh;
    }

    public void setMotionRefresh(int motionRefresh) {
        this.motionRefresh = motionRefresh;
    }

    public int getMotionThreshold() {
        return motionThreshold;
    }

    public void setMotionThreshold(int motionThreshold) {
        this.motionThreshold = motionThreshold;
    }
}
