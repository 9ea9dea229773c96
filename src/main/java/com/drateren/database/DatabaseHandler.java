/*
 * Opens the BWARE.db database through SQLiteOpenHelper2 and holds one DBTable wrapper per entity
 * table. Each wrapper is built from the entity's class, table name and COLUMNS array, plus index
 * columns for profile and alarm data. onCreate asks each DBTable for its create statement and runs
 * them one table at a time. onUpgrade first reruns onCreate so any table not yet present appears,
 * then walks every version step from old to new and appends the columns each entity's
 * addNewColumns reports for that step. Callers reach the tables through the getters.
 */
package com.drateren.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/*
* Handles the creation or upgrade of the database tables.
 */

public class DatabaseHandler extends SQLiteOpenHelper2 {

    /**
     * Schema version handed to the superclass; onUpgrade receives the old and new version numbers
     * as the bounds of its step loop.
     */
    private final static int DATABASE_VERSION = 18;
    private final static String DATABASE_NAME = "BWARE.db";

    //  List of all tables
    private final DBTable<Apiary> apiaries;
    private final DBTable<Hive> hives;
    private final DBTable<UserProfile> userprofiles;
    private final DBTable<Setting> settings;
    private final DBTable<HiveProfileData> hiveprofiles;
    private final DBTable<HiveAlarmData> hivealarms;
    private final DBTable<HiveAlarmSettings> hivealarmssettings;
    private final DBTable<HiveSetting> hivesettings;
    private final DBTable<Queue> queue;

    /**
     * Every wrapper receives this handler as its last argument. hiveprofiles and hivealarms are
     * the only two given an INDEX_COLUMNS array, and only they have index statements run in
     * onCreate.
     */
    public DatabaseHandler(Context context) {
        super(context, null, DATABASE_NAME, null, DATABASE_VERSION);
        apiaries = new DBTable<Apiary>(Apiary.class, "apiaries", Apiary.COLUMNS, "Id",this);
        hives = new DBTable<Hive>(Hive.class, Hive.TABLE_NAME, Hive.COLUMNS, Hive.COLUMN_ID,this);
        userprofiles = new DBTable<UserProfile>(UserProfile.class, "userprofiles", UserProfile.COLUMNS, "Id",this);
        settings = new DBTable<Setting>(Setting.class, "settings", Setting.COLUMNS, "Id",this);
        hiveprofiles = new DBTable<HiveProfileData>(HiveProfileData.class, "hiveprofiles", HiveProfileData.COLUMNS, HiveProfileData.INDEX_COLUMNS, "Id",this);
        hivealarms = new DBTable<HiveAlarmData>(HiveAlarmData.class, "hivealarms", HiveAlarmData.COLUMNS, HiveAlarmData.INDEX_COLUMNS, "Id",this);
        hivealarmssettings = new DBTable<HiveAlarmSettings>(HiveAlarmSettings.class, HiveAlarmSettings.TABLE_NAME, HiveAlarmSettings.COLUMNS, HiveAlarmSettings.COLUMN_ID,this);
        hivesettings = new DBTable<HiveSetting>(HiveSetting.class, "hivesettings", HiveSetting.COLUMNS, "Id",this);
        queue = new DBTable<Queue>(Queue.class, "queue", Queue.COLUMNS, "Id",this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table is created inside its own try block, so an exception from one statement is
        // swallowed and the remaining tables are still attempted; nothing reports which table
        // failed.
        try {
            db.execSQL(hives.createTableQuery());
        } catch (Exception e) {

        }
        try {
            db.execSQL(userprofiles.createTableQuery());
        } catch (Exception e) {

        }
        try {
            db.execSQL(settings.createTableQuery());
        } catch (Exception e) {

        }
        try{
            // The index statement runs only if the table statement before it returned normally,
            // since a throw from the first execSQL skips straight to the catch.
            db.execSQL(hiveprofiles.createTableQuery());
            db.execSQL(hiveprofiles.createTableIndexes());
        } catch (Exception e) {

        }
        try {
            db.execSQL(hivealarms.createTableQuery());
            db.execSQL(hivealarms.createTableIndexes());
        } catch (Exception e) {

        }
        try {
            db.execSQL(hivealarmssettings.createTableQuery());
        } catch (Exception e) {

        }
        try {
            db.execSQL(hivesettings.createTableQuery());
        } catch (Exception e) {

        }
        try {
            db.execSQL(apiaries.createTableQuery());
        } catch (Exception e) {

        }
        try {
            db.execSQL(queue.createTableQuery());
        } catch (Exception e) {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Running onCreate first makes tables that did not exist at the old version, and those new
        // tables already carry every column in their COLUMNS arrays. Tables that already exist go
        // through the same per-table catch blocks.
        onCreate(db);

        // One pass per version step. From version 7 to 18, i runs 8 through 18: at i = 8 Hive
        // contributes BuildNumber and Password, HiveAlarmSettings contributes MotionRefresh and
        // MotionThreshold, and steps with no case add nothing. Apiaries, settings, hivesettings
        // and queue get no column steps here.
        for(int i = oldVersion + 1; i <= newVersion; i++){
            // Add new columns to Hive table
            List<DBColumn> hiveColumns = new ArrayList<DBColumn>();
            Hive.addNewColumns(i, hiveColumns);
            for(DBColumn column : hiveColumns){
                // Each ALTER is caught on its own. A column that is already present, for example
                // because onCreate just built the table with its full column list, does not stop
                // the later columns or steps.
                try {
                    db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s", hives.getTableName(), column.getName(), column.getType()));
                } catch (Exception e) {
                }
            }

            List<DBColumn> profileColumns = new ArrayList<DBColumn>();
            HiveProfileData.addNewColumns(i, profileColumns);
            for(DBColumn column : profileColumns){
                // This ALTER has no catch, so any exception here leaves onUpgrade and the steps
                // after it do not run.
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s", hiveprofiles.getTableName(), column.getName(), column.getType()));
            }

            List<DBColumn> userProfileColumns = new ArrayList<DBColumn>();
            UserProfile.addNewColumns(i, userProfileColumns);
            for(DBColumn column : userProfileColumns){
                try {
                    db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s", userprofiles.getTableName(), column.getName(), column.getType()));
                } catch (Exception e) {

                }
            }

            List<DBColumn> alarmColumns = new ArrayList<DBColumn>();
            HiveAlarmData.addNewColumns(i, alarmColumns);
            for(DBColumn column : alarmColumns){
                try {
                    db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s", hivealarms.getTableName(), column.getName(), column.getType()));
                } catch (Exception e) {
                }
            }

            List<DBColumn> alarmSettingsColumns = new ArrayList<DBColumn>();
            HiveAlarmSettings.addNewColumns(i, alarmSettingsColumns);
            for(DBColumn column : alarmSettingsColumns){
                try {
                    db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s", hivealarmssettings.getTableName(), column.getName(), column.getType()));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The getters hand out the single DBTable instances made in the constructor.
     */
    public DBTable<Apiary> getApiariesTable() {
        return apiaries;
    }

    public DBTable<Hive> getHivesTable() {
        return hives;
    }

    public DBTable<UserProfile> getUserProfilesTable() {
        return userprofiles;
    }

    public DBTable<HiveProfileData> getHiveProfilesTable() {
        return hiveprofiles;
    }

    public DBTable<HiveAlarmData> getHiveAlarmsTable() {
        return hivealarms;
    }

    public DBTable<HiveAlarmSettings> getHiveAlarmsSettingsTable() {
        return hivealarmssettings;
    }

    public DBTable<HiveSetting> getHiveSettingsTable() {
        return hivesettings;
    }
    public DBTable<Queue> getQueueTable() {
        return queue;
    }
}
