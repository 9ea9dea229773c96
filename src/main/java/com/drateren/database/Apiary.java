/*
 * Maps one row of the apiaries table to a plain object and back. COLUMNS gives each column's name,
 * SQL type and ordinal position. getValues builds the ContentValues that DBTable uses for inserts
 * and updates. setValues reads a cursor by those same positions, so a cursor's column order must
 * follow the COLUMNS ordinals.
 */
package com.drateren.database;

import android.content.ContentValues;
import android.database.Cursor;

public class Apiary extends DBObject {

  public static final String TABLE_NAME =  "apiaries";
  public static final String COLUMN_ID = "Id";
  public static final String COLUMN_NAME = "Name";
  public static final String COLUMN_COLLECTOR_ID = "CollectorId";
  public static final String COLUMN_GPS_COORDINATES = "GPSCoordinates";
  public static final String COLUMN_ADDRESS = "Address";

  /**
   * Ordinals 0 to 4 are the cursor positions setValues reads. Id is the only key, so DBTable's
   * CREATE TABLE makes it INTEGER PRIMARY KEY.
   */
  public static final DBColumn[] COLUMNS = new DBColumn[]{
      new DBColumn(Apiary.COLUMN_ID,"INTEGER",true,0),
      new DBColumn(Apiary.COLUMN_NAME,"TEXT",1),
      new DBColumn(Apiary.COLUMN_COLLECTOR_ID,"TEXT",2),
      new DBColumn(Apiary.COLUMN_GPS_COORDINATES,"TEXT",3),
      new DBColumn(Apiary.COLUMN_ADDRESS,"TEXT",4),
  };

  int _id;
  String _name;
  String _collector_id;
  String _gps_coordinates;
  String _address;

  /**
   * DBTable.createObject instantiates row classes reflectively with newInstance, which needs this
   * no-argument constructor before setValues fills the fields.
   */
  public Apiary(){
  }

  public Apiary(int id, String name,String collector_id,String gps_coordinates,String address){
    this._id = id;
    this._name = name;
    this._collector_id = collector_id;
    this._gps_coordinates = gps_coordinates;
    this._address = address;
  }

  /**
   * Leaves _id at 0. getValues never writes Id, so the database assigns it when the row is
   * inserted.
   */
  public Apiary(String name,String collector_id,String gps_coordinates,String address){
    this._name = name;
    this._collector_id = collector_id;
    this._gps_coordinates = gps_coordinates;
    this._address = address;
  }

  public Apiary(Cursor cursor){
    setValues(cursor);
  }

  @Override
  public int getId(){
    return this._id;
  }

  public void setId(int id){
    this._id = id;
  }

  public String getName(){
    return this._name;
  }

  public void setName(String name){
    this._name = name;
  }

  public String getCollectorId(){
    return this._collector_id;
  }

  public void setCollectorId(String collector_id){
    this._collector_id = collector_id;
  }

  public String getAddress(){
    return this._address;
  }

  public void setAddress(String address){
    this._address = address;
  }

  public String getGPSCoordinates(){
    return this._gps_coordinates;
  }

  public void setGPSCoordinates(String gps_coordinates){
    this._gps_coordinates = gps_coordinates;
  }

  @Override
  public ContentValues getValues(){
    // Id is left out, so an insert lets SQLite assign the key and an update never changes it.
    ContentValues values = new ContentValues();
    values.put(COLUMN_NAME, getName());
    values.put(COLUMN_COLLECTOR_ID, getCollectorId());
    values.put(COLUMN_GPS_COORDINATES, getGPSCoordinates());
    values.put(COLUMN_ADDRESS,getAddress());
    return values;
  }

  @Override
  public void setValues(Cursor cursor){
    // Id is read as text and parsed. A null or non-numeric value makes parseInt throw
    // NumberFormatException.
    setId(Integer.parseInt(cursor.getString(0)));
    setName(cursor.getString(1));
    setCollectorId(cursor.getString(2));
    setGPSCoordinates(cursor.getString(3));
    setAddress(cursor.getString(4));
  }
}
