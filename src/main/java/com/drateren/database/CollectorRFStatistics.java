/*
 * Row object for the commstats table, holding one statistics text per collector and monitor pair.
 * COLUMNS fixes names, types and cursor positions. getValues supplies every column but Id for
 * writes, and setValues reads a cursor back by position. INDEX_COLUMNS is what
 * DBTable.createTableIndexes turns into a unique index.
 */
package com.drateren.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public class CollectorRFStatistics extends DBObject {

  public static final String TABLE_NAME =  "commstats";
  public static final String COLUMN_ID = "Id";
  public static final String COLUMN_COLLECTOR_ID = "CollectorId";
  public static final String COLUMN_MONITOR_ID = "MonitorId";
  public static final String COLUMN_STATISTICS = "Statistics";

  /**
   * CollectorId and MonitorId are declared INTEGER while this object keeps them as strings.
   * SQLite's INTEGER affinity stores numeric text such as "12" as the integer 12, and setValues
   * reads it back as "12".
   */
  public static DBColumn COLUMNS[] = new DBColumn[]{
    new DBColumn(CollectorRFStatistics.COLUMN_ID, "INTEGER", true, 0),
    new DBColumn(CollectorRFStatistics.COLUMN_COLLECTOR_ID, "INTEGER", 1),
    new DBColumn(CollectorRFStatistics.COLUMN_MONITOR_ID, "INTEGER", 2),
    new DBColumn(CollectorRFStatistics.COLUMN_STATISTICS, "TEXT", 3),
  };

  public static void addNewColumns(int versionNumber, List<DBColumn> columns){
  }

  /**
   * The unique index covers CollectorId and MonitorId, so with addRecord's CONFLICT_IGNORE a
   * second row for the same collector and monitor is dropped silently.
   */
  public static DBColumn INDEX_COLUMNS[] = new DBColumn[]{
      COLUMNS[1],
      COLUMNS[2]
  };

  /**
   * Stays 0 for objects built with the field constructor until setValues or setId assigns the
   * stored key.
   */
  int _id;
  String _collectorId;
  String _monitorId;
  String _statistics;

  public CollectorRFStatistics(){
  }

  public CollectorRFStatistics(String collector_id,String monitor_id,String statistics){
    this._collectorId = collector_id;
    this._monitorId = monitor_id;
    this._statistics = statistics;
  }

  @Override
  public int getId(){
    return _id;
  }

  public void setId(int id){
    this._id = id;
  }

  public String getStatistics(){
    return _statistics;
  }

  public void setStatistics(String value){
    this._statistics = value;
  }

  public String getCollectorId(){
    return _collectorId;
  }

  public void setCollectorId(String id){
    _collectorId = id;
  }

  public String getMonitorId(){
    return _monitorId;
  }

  public void setMonitorId(String monitor_id){
    _monitorId = monitor_id;
  }

  @Override
  public ContentValues getValues(){
    // Id is omitted, so an insert gets a database-assigned key and an update leaves the key
    // untouched.
    ContentValues values = new ContentValues();
    values.put(CollectorRFStatistics.COLUMN_COLLECTOR_ID, getCollectorId());
    values.put(CollectorRFStatistics.COLUMN_MONITOR_ID, getMonitorId());
    values.put(CollectorRFStatistics.COLUMN_STATISTICS, getStatistics());
    return values;
  }

  @Override
  public void setValues(Cursor cursor){
    // Positions 0 to 3 must match the COLUMNS ordinals; getColumnNames builds query projections in
    // exactly that order.
    setId(Integer.parseInt(cursor.getString(0)));
    setCollectorId(cursor.getString(1));
    setMonitorId(cursor.getString(2));
    setStatistics(cursor.getString(3));
  }
}
