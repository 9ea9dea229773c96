/*
 * Maps one row of the hives table to an in-memory object and back. getValues turns the fields into
 * ContentValues keyed by the column constants. setValues fills the fields from a Cursor by
 * position, so the index in each DBColumn of COLUMNS must match where that column sits in the row.
 * addNewColumns tells DatabaseHandler.onUpgrade which columns were added at a given schema
 * version, so it and COLUMNS must be changed together whenever a column is added.
 */
package com.drateren.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;
import java.util.UUID;

public class Hive extends DBObject {

    public static final String TABLE_NAME = "hives";

    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_NAME = "Name";
    public static final String COLUMN_HIVE_ID = "HiveId";
    public static final String COLUMN_COLLECTOR_ID = "CollectorId";
    public static final String COLUMN_SCALE_ID = "ScaleId";
    public static final String COLUMN_GPS_COORDINATES = "GPSCoordinates";
    public static final String COLUMN_COLOR = "Color";
    public static final String COLUMN_LAST_INTERVAL_DATE_TIME = "LastIntervalDateTime";
    public static final String COLUMN_MONITOR_MAC_ADDRESS = "MACAddress";
    public static final String COLUMN_MONITOR_SERIAL_NUMBER = "SerialNumber";
    public static final String COLUMN_MONITOR_NEW_ALARMS = "NewAlarms";
    public static final String COLUMN_MONITOR_BUILD_NUMBER = "BuildNumber";
    public static final String COLUMN_MONITOR_PASSWORD = "Password";
    public static final String COLUMN_HIVE_UNIQUE_ID = "HiveUniqueId";
    public static final String COLUMN_HIVE_TYPE = "Type";
    public static final String COLUMN_APIARY_NAME = "ApiaryName";

    /**
     * Full column list in table order; the numbers are the positions setValues reads from. New
     * columns go at the end with the next index because ALTER TABLE appends them, which keeps
     * freshly created tables and upgraded tables in the same order. The name constants above are
     * not in this order: SerialNumber is 8 and MACAddress is 9.
     */
    public static DBColumn[] COLUMNS = {
            new DBColumn(COLUMN_ID, "INTEGER", true, 0),
            new DBColumn(COLUMN_NAME, "TEXT", 1),
            new DBColumn(COLUMN_HIVE_ID, "TEXT", 2),
            new DBColumn(COLUMN_COLLECTOR_ID, "TEXT", 3),
            new DBColumn(COLUMN_SCALE_ID, "TEXT", 4),
            new DBColumn(COLUMN_GPS_COORDINATES, "TEXT", 5),
			new DBColumn(COLUMN_COLOR, "INTEGER", 6),
			new DBColumn(COLUMN_LAST_INTERVAL_DATE_TIME, "TEXT", 7),
			new DBColumn(COLUMN_MONITOR_SERIAL_NUMBER, "TEXT", 8),
            new DBColumn(COLUMN_MONITOR_MAC_ADDRESS, "TEXT", 9),
            new DBColumn(COLUMN_MONITOR_NEW_ALARMS, "INTEGER", 10),
            new DBColumn(COLUMN_MONITOR_BUILD_NUMBER, "INTEGER", 11),
            new DBColumn(COLUMN_MONITOR_PASSWORD, "INTEGER", 12),
            new DBColumn(COLUMN_HIVE_TYPE, "INTEGER", 13),
            new DBColumn(COLUMN_APIARY_NAME, "TEXT", 14),
            new DBColumn(COLUMN_HIVE_UNIQUE_ID, "TEXT", 15)
    };

    /**
     * Each field maps to the column at the same position in COLUMNS, with lastReadInterval stored
     * as LastIntervalDateTime. id is filled by setValues but never written by getValues.
     */
    int id;
    String name;
    String hiveId;
    String collectorId;
    String scaleId;
    String gpsCoordinates;
    int hiveColor;
    String lastReadInterval;
    String macAddress;
    String serialNumber;
    int newAlarms;
    private int buildNumber;
    private int password;
    private int type;
    String apiaryName;
    String hiveUniqueId;


    /**
     * The no-argument form leaves text fields null, apiaryName included, and numbers at 0. It only
     * assigns a fresh random UUID string as hiveUniqueId, which setValues can overwrite from the
     * row.
     */
    public Hive(){
        hiveUniqueId = String.valueOf(UUID.randomUUID());
    }

    /**
     * The CCID argument is stored as scaleId. New alarms, build number, password and type start at
     * 0, apiaryName at an empty string rather than null, and each instance gets its own newly
     * generated UUID.
     */
    public Hive(int id, String name, String hiveId, String CCID, String collectorId, String gpsCoordinates, int hiveColor) {
        this.id = id;
        this.name = name;
        this.collectorId = collectorId;
        this.gpsCoordinates = gpsCoordinates;
        this.scaleId = CCID;
        this.hiveId = hiveId;
        this.hiveColor = hiveColor;
        this.newAlarms = 0;
        this.buildNumber = 0;
        this.password = 0;
        this.type = 0;
        this.apiaryName = "";
        this.hiveUniqueId = String.valueOf(UUID.randomUUID());
    }

    /**
     * Same as the constructor above except that id is not assigned and stays 0.
     */
    public Hive(String name, String hiveId, String CCID, String collectorId, String gpsCoordinates, int hiveColor) {
        this.name = name;
        this.collectorId = collectorId;
        this.gpsCoordinates = gpsCoordinates;
        this.scaleId = CCID;
        this.hiveId = hiveId;
        this.hiveColor = hiveColor;
        this.newAlarms = 0;
        this.buildNumber = 0;
        this.password = 0;
        this.type = 0;
        this.apiaryName = "";
        this.hiveUniqueId = String.valueOf(UUID.randomUUID());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) { this.name = name; }

    public String getCollectorId() {
        return collectorId;
    }

    public void setCollectorId(String Id) { this.collectorId = Id; }

    public String getScaleId() {
        return scaleId;
    }

    public void setScaleId(String id) { this.scaleId = id; }

    public String getHiveId() { return hiveId; }

    public void setHiveId(String s) { this.hiveId = s; }

    public int getHiveColor() {
        return hiveColor;
    }

    public void setHiveColor(int color) { this.hiveColor = color; }

    public String getLastReadInterval() { return lastReadInterval; }

    public void setLastReadInterval(String s) { this.lastReadInterval = s; }

    public String getMacAddress() { return macAddress; }

    public void setMacAddress(String s) { this.macAddress = s; }

    public String getGpsCoordinates() {
        return gpsCoordinates;
    }

    public void setGpsCoordinates(String coord) { this.gpsCoordinates = coord; }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String s) { this.serialNumber = s; }

    public void setNewAlarms(int s) {
        this.newAlarms = s;
    }

    public int getNewAlarms() { return newAlarms; }

    public int getBuildNumber() { return buildNumber; }
    public void setBuildNumber(int s) {
        this.buildNumber = s;
    }

    public int getPassword() { return password; }
    public void setPassword(int s) {
        this.password = s;
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public String getApiaryName() { return apiaryName; }
    public void setApiaryName(String s) { this.apiaryName = s; }

    public String getHiveUniqueId() { return hiveUniqueId; }
    public void setHiveUniqueId(String s) { this.hiveUniqueId = s; }

    @Override
	public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, getName());
        values.put(COLUMN_COLLECTOR_ID, getCollectorId());
        values.put(COLUMN_GPS_COORDINATES, getGpsCoordinates());
        values.put(COLUMN_HIVE_ID, getHiveId());
        values.put(COLUMN_SCALE_ID, getScaleId());
        values.put(COLUMN_COLOR, getHiveColor());
        values.put(COLUMN_LAST_INTERVAL_DATE_TIME, getLastReadInterval());
        values.put(COLUMN_MONITOR_SERIAL_NUMBER, getSerialNumber());
        values.put(COLUMN_MONITOR_MAC_ADDRESS, getMacAddress());
        values.put(COLUMN_MONITOR_NEW_ALARMS, getNewAlarms());
        values.put(COLUMN_MONITOR_BUILD_NUMBER, getBuildNumber());
        values.put(COLUMN_MONITOR_PASSWORD, getPassword());
        values.put(COLUMN_HIVE_TYPE, getType());
        values.put(COLUMN_APIARY_NAME, getApiaryName());
        values.put(COLUMN_HIVE_UNIQUE_ID, getHiveUniqueId());
        return values;
    }

	@Override
	public void setValues(Cursor c) {
        // Every column is read as a string and numbers are parsed, so the declared column type
        // does not matter as long as the text parses. Id and Color are parsed without a guard: a
        // null or non-numeric value there throws out of setValues, and the fields after it are not
        // set.
        setId(Integer.parseInt(c.getString(0)));
        setName(c.getString(1));
        setHiveId(c.getString(2));
        setCollectorId(c.getString(3));
        setScaleId(c.getString(4));
        setGpsCoordinates(c.getString(5));
        setHiveColor(Integer.parseInt(c.getString(6)));
        setLastReadInterval(c.getString(7));
        setSerialNumber(c.getString(8));
        setMacAddress(c.getString(9));
        // From column 10 on, each read is guarded separately. A failed read or parse leaves only
        // that field as it was, for example type stays 0 after the no-argument constructor.
        try{
            setNewAlarms(Integer.parseInt(c.getString(10)));
        }catch (Exception e){

        }
        try{
            setBuildNumber(Integer.parseInt(c.getString(11)));
        }catch (Exception e){

        }
        try{
            setPassword(Integer.parseInt(c.getString(12)));
        }catch (Exception e){

        }
        try{
            setType(Integer.parseInt(c.getString(13)));
        }catch (Exception e){

        }
        try{
            setApiaryName(c.getString(14));
        }catch (Exception e){

        }
        try{
            // A null unique id is skipped so the UUID generated by the constructor is kept
            // instead; that UUID exists only in memory until the object is written back through
            // getValues.
            String uniqueId = c.getString(15);
            if (uniqueId != null) {
                setHiveUniqueId(uniqueId);
            }
        }catch (Exception e){

        }
    }

    /**
     * Reports through the list argument the columns introduced at schema version newVersion; the
     * list is appended to, not cleared. For an upgrade from 9 to 12, calls with 10, 11 and 12
     * yield Type, ApiaryName and HiveUniqueId in turn, while versions without a case, such as 4 or
     * 13, add nothing. The indexes match those in COLUMNS.
     */
    public static void addNewColumns(int newVersion, List<DBColumn> columns){
        switch (newVersion){
            case 3:
                columns.add(new DBColumn(COLUMN_MONITOR_SERIAL_NUMBER, "TEXT", 8));
                columns.add(new DBColumn(COLUMN_MONITOR_MAC_ADDRESS, "TEXT", 9));
                break;
            case 6:
                columns.add(new DBColumn(COLUMN_MONITOR_NEW_ALARMS, "TEXT", 10));
                break;
            case 8:
                columns.add(new DBColumn(COLUMN_MONITOR_BUILD_NUMBER, "INTEGER", 11));
                columns.add(new DBColumn(COLUMN_MONITOR_PASSWORD, "INTEGER", 12));
                break;
            case 10:
                columns.add(new DBColumn(COLUMN_HIVE_TYPE, "INTEGER", 13));
                break;
            case 11:
                columns.add(new DBColumn(COLUMN_APIARY_NAME, "TEXT", 14));
                break;
            case 12:
                columns.add(new DBColumn(COLUMN_HIVE_UNIQUE_ID, "TEXT", 15));
                break;
            default:
        }
    }
}
