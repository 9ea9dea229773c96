/*
 * Generic SQLite table access for one DBObject subtype, built from a table name, column
 * descriptors, optional unique-index columns, a key column name and an open helper. It produces
 * the CREATE TABLE and CREATE UNIQUE INDEX statements. It then inserts, looks up, updates and
 * deletes rows by turning objects into ContentValues and cursor rows back into new objects.
 * Methods that fetch their own database get it from the helper on each call. The Transactional
 * variants use the database the caller passes in and never close it.
 */
package com.drateren.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBTable<T extends DBObject> {

  /**
   * Used by createObject to build result rows reflectively, so T needs an accessible no-argument
   * constructor.
   */
  Class<T> reference;
  private String _tableName;
  private DBColumn[] _columns;
  private DBColumn[] _index_columns;
  private String _keyColumn;
  private SQLiteOpenHelper2 _sqliteHelper;

  public DBTable(Class<T> reference,String pTableName, DBColumn[] pColumns,
      DBColumn[] pIndexColumns,String pKeyColumn, SQLiteOpenHelper2 helper){
    _sqliteHelper = helper;
    this.reference = reference;
    _columns = pColumns;
    _index_columns = pIndexColumns;
    _tableName = pTableName;
    _keyColumn = pKeyColumn;
  }

  public DBTable(Class<T> reference,String pTableName, DBColumn[] pColumns, String pKeyColumn, SQLiteOpenHelper2 helper){
    // Passes an empty index array, so createTableIndexes returns its no-op statement for such
    // tables.
    this(reference,pTableName,pColumns,new DBColumn[]{},pKeyColumn, helper);
  }

  public String getTableName(){
    return _tableName;
  }

  public DBColumn[] getColumns(){
    return _columns;
  }

  public DBColumn[] getIndexColumns(){
    return _index_columns;
  }

  public String getKeyColumn(){
    return _keyColumn;
  }

  public String[] getColumnNames(){
    DBColumn columns[] = getColumns();
    String names[] = new String[columns.length];
    for (DBColumn column : columns){
      // Each name goes to its column's ordinal rather than its array position. Ordinals 0 to 3
      // therefore yield a four-name projection in the order setValues reads.
      names[column.getOrdinal()] = column.getName();
     }
    return names;
  }

  /**
   * Joins the names with commas in array order, for example Id,CollectorId,MonitorId,Statistics.
   * getAllRecords therefore relies on COLUMNS being listed in ordinal order.
   */
  public String getSelectColums(){
    String columns = "";
    DBColumn[] rcolumns = getColumns();
    for (DBColumn column : rcolumns) {
      if (columns.length() > 0){
        columns += ",";
      }
      columns += column.getName();
    }
    return columns;
  }

  public void addRecord(T obj){
    SQLiteDatabase db = _sqliteHelper.getWritableDatabase();
    try{
      // With CONFLICT_IGNORE, a row that collides on the primary key or the unique index is
      // skipped. Any SQLException is caught as well, so the caller is not told whether the row was
      // written.
      db.insertWithOnConflict(getTableName(),null,obj.getValues(),
        SQLiteDatabase.CONFLICT_IGNORE);
    } catch (SQLException e){
    }
    db.close();
  }

  /**
   * Writes through the caller's database and leaves it open, so several inserts can share one
   * transaction the caller begins and ends.
   */
  public void addRecordTransactional(T obj, SQLiteDatabase db){
    try{
      db.insertWithOnConflict(getTableName(),null,obj.getValues(),
          SQLiteDatabase.CONFLICT_IGNORE);
    } catch (SQLException e){
    }
  }

  /**
   * Returns null when reflection fails. Each reader checks for null and skips that row.
   */
  T createObject(){
    try {
      return reference.newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  public String createTableQuery(){
    String createQuery ="";
    String columns = "";
    for (DBColumn column : getColumns()){
      if (columns.length() > 0){
        columns += ",";
      }
      // For Apiary this produces CREATE TABLE IF NOT EXISTS apiaries (Id INTEGER PRIMARY KEY,Name
      // TEXT,...). The nullable flag is not written into the statement.
      columns += column.getName() + " " + column.getType();
      if (column.getIsKey()) {
        columns += " PRIMARY KEY";
      }
    }
    createQuery = String.format(
        "CREATE TABLE IF NOT EXISTS %s (%s)",getTableName(),columns);
    return createQuery;
  }

  public String createTableIndexes(){
    String createQuery ="";
    if (getIndexColumns().length > 0){
      String columns = "";
      for (DBColumn column : getIndexColumns()){
        if (columns.length() > 0){
          columns += ",";
        }
        columns += column.getName();
      }
      // For commstats this gives CREATE UNIQUE INDEX IF NOT EXISTS IXD_commstats ON commstats
      // (CollectorId,MonitorId).
      createQuery = String.format(
          "CREATE UNIQUE INDEX IF NOT EXISTS IXD_%s ON %s (%s)",
          getTableName(),getTableName(),columns);
    } else{
      // A valid statement that returns no rows, so the same execute call works for tables with and
      // without index columns.
      createQuery = "SELECT 0 WHERE 0;";
    }
    return createQuery;
  }

  public T getRecord(int id){
    SQLiteDatabase db = _sqliteHelper.getReadableDatabase();
    // Binds the id as the parameter for the key column. Only the first row is used, and the result
    // stays null when nothing matches.
    Cursor cursor = db.query(getTableName(), getColumnNames(), getKeyColumn() + "=?",
        new String[] { String.valueOf(id) }, null, null, null, null);
    T object = null;
    if (cursor != null && cursor.moveToFirst()){
      object = createObject();
      if (object != null) {
        object.setValues(cursor);
      }
      cursor.close();
    }
    db.close();
    return object;
  }

  public T getFirst(){
    SQLiteDatabase db = _sqliteHelper.getReadableDatabase();
    // The limit "1" with no ORDER BY fetches one row, and SQLite picks which one.
    Cursor cursor = db.query(getTableName(), getColumnNames(), null,
        null, null, null, null, "1");
    T object = null;
    if (cursor != null && cursor.moveToFirst()){
      object = createObject();
      if (object != null) {
        object.setValues(cursor);
      }
      cursor.close();
    }
    db.close();
    return object;
  }

  public T getRecordByColumn(String column,String value){
    SQLiteDatabase db = _sqliteHelper.getReadableDatabase();
    // The column name becomes part of the SQL text, so it must be a real column; the value is
    // bound. The first match is returned, or null when there is none.
    Cursor cursor = db.query(getTableName(), getColumnNames(), column +"=?",
        new String[] { value }, null, null, null, null);
    T object = null;
    if (cursor != null && cursor.moveToFirst()){
      object = createObject();
      if (object != null) {
        object.setValues(cursor);
      }
      cursor.close();
    }
    db.close();
    return  object;
  }

  public T getRecordByColumn(String[] columns,String[] values){
    SQLiteDatabase db = _sqliteHelper.getReadableDatabase();
    T object = null;
    // Empty or mismatched arrays skip the query and return null. Otherwise the terms are ANDed, so
    // {ScaleId, Name} becomes ScaleId=? AND Name=?.
    if ((columns.length != 0) && (columns.length == values.length )){
      String selection = "";
      for(int i = 0; i < columns.length; i++ ){
        if (selection.length() > 0){
          selection += " AND ";
        }
        selection += columns[i] +"=?";
      }
      Cursor cursor = db.query(getTableName(), getColumnNames(),selection,
          values, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()){
        object = createObject();
        if (object != null) {
          object.setValues(cursor);
        }
        cursor.close();
      }
      db.close();
    }
    return object;
  }

  public List<T> getRecordsByColumn(String[] columns,String[] values){
    SQLiteDatabase db = _sqliteHelper.getReadableDatabase();
    List<T> objects = null;
    // Returns null, not an empty list, for empty or mismatched arrays. A valid query with no hits
    // returns an empty list.
    if ((columns.length != 0) && (columns.length == values.length )){
      String selection = "";
      for(int i = 0; i < columns.length; i++ ){
        if (selection.length() > 0){
          selection += " AND ";
        }
        selection += columns[i] +"=?";
      }
      objects = new ArrayList<T>();
      Cursor cursor = db.query(getTableName(), getColumnNames(),selection,
          values, null, null, null, null);
      if (cursor.moveToFirst()) {
        do {
          T object = createObject();
          if (object != null) {
            object.setValues(cursor);
            objects.add(object);
          }
        } while (cursor.moveToNext());
        }
      cursor.close();
      db.close();
    }
    return objects;
  }

  /**
   * Gets the records with logical comparison matching given operators.
   * @param columns - Table columns
   * @param values - corresponding values for the columns
   * @param operators - corresponding operators
   * @return - Rows/Items match the criteria defined by the parameters.
   */
  public List<T> getRecordsByColumns(String[] columns,String[] values, String[] operators){
    SQLiteDatabase db = _sqliteHelper.getReadableDatabase();
    List<T> objects = null;
    if ((columns.length != 0) && (columns.length == values.length )) {
      String selection = "";
      for (int i = 0; i < columns.length; i++) {
        if (selection.length() > 0) {
          selection += " AND ";
        }
        // Each term is wrapped as (column op ? ). For example, columns {A, B} with operators {>=,
        // <} give (A >= ? ) AND (B < ? ). operators is read at the same index, so it needs at
        // least as many entries as columns.
        selection += "(" + columns[i]+" " +operators[i]+" ? )";
      }
      objects = new ArrayList<T>();
      Cursor cursor = db.query(getTableName(), getColumnNames(), selection,
          values, null, null, null, null);
      if (cursor.moveToFirst()) {
        do {
          T object = createObject();
          if (object != null) {
            object.setValues(cursor);
            objects.add(object);
          }
        } while (cursor.moveToNext());
      }
      cursor.close();
      db.close();
      return objects;
    }
    return null;
  }

  /**
   * Returns a list in every case, empty when nothing matches.
   */
  public List<T> getRecordsByColumn(String column,String value) {
    SQLiteDatabase db = _sqliteHelper.getReadableDatabase();
    List<T> objects = new ArrayList<T>();
    Cursor cursor = db.query(getTableName(), getColumnNames(),column + "=?",
        new String[]{value}, null, null, null, null);
    if (cursor.moveToFirst()) {
      do {
        T object = createObject();
        if (object != null) {
          object.setValues(cursor);
          objects.add(object);
        }
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return objects;
  }

  public List<T> getAllRecords(){
    SQLiteDatabase db = _sqliteHelper.getReadableDatabase();
    List<T> objects = new ArrayList<T>();
    // A raw SELECT over the joined names, so cursor positions follow the array order of the
    // columns.
    String selectQuery = String.format("SELECT %s FROM %s",getSelectColums(),getTableName());
    Log.d("getAllRecords:", selectQuery);
    Cursor cursor = db.rawQuery(selectQuery, null);
    if (cursor.moveToFirst()) {
      do {
        T object = createObject();
        if (object != null) {
          object.setValues(cursor);
          objects.add(object);
        }
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return objects;
  }

  public int updateRecord(T obj){
    SQLiteDatabase db = _sqliteHelper.getWritableDatabase();
    // Matches on the key column using getId. An id that matches no row changes nothing and returns
    // 0 rows affected.
    int result =  db.update(getTableName(), obj.getValues(), getKeyColumn() + " = ?",
        new String[] { String.valueOf(obj.getId()) });
    db.close();
    return result;
  }

  public int updateRecordTransactional(T obj,SQLiteDatabase db) {
    return db.update(getTableName(), obj.getValues(), getKeyColumn() + " = ?",
        new String[]{String.valueOf(obj.getId())});
  }

  public void deleteRecord(T obj){
    SQLiteDatabase db = _sqliteHelper.getWritableDatabase();
    // Deletes by the object's id. An id of 0 or one absent from the table removes nothing.
    db.delete(getTableName(), getKeyColumn() + " = ?",
        new String[] { String.valueOf(obj.getId()) });
    db.close();
  }

  public void deleteRecords(String[] columns,String[] values){
    SQLiteDatabase db = _sqliteHelper.getWritableDatabase();
    // A row is deleted only when every column=value pair matches. Empty or mismatched arrays
    // delete nothing.
    if ((columns.length != 0) && (columns.length == values.length )){
      String selection = "";
      for(int i = 0; i < columns.length; i++ ){
        if (selection.length() > 0){
          selection += " AND ";
        }
        selection += columns[i] +"=?";
      }
      db.delete(getTableName(), selection,
          values);
      db.close();
    }
  }

  public void deleteRecordsWithOperators(String[] columns,String[] values, String[] operators){
    SQLiteDatabase db = _sqliteHelper.getWritableDatabase();
    if ((columns.length != 0) && (columns.length == values.length )&& (columns.length == operators.length)){
      String selection = "";
      for(int i = 0; i < columns.length; i++ ) {
        if (selection.length() > 0) {
          selection += " AND ";
        }
        // The operator is appended directly after the column name, so Id with < gives Id< ?. All
        // three arrays must share the same non-zero length, or nothing is deleted.
        selection += columns[i] + operators[i] +" ?";
      }
      db.delete(getTableName(), selection,values);
      db.close();
    }
  }

  public int getCount(){
    // Counts by loading every row and asking the cursor for its size.
    String countQuery = "SELECT  * FROM " + getTableName();
    SQLiteDatabase db = _sqliteHelper.getWritableDatabase();
    Cursor cursor = db.rawQuery(countQuery, null);
    int count = cursor.getCount();
    cursor.close();
    return count;
  }
}
