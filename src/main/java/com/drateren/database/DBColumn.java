/*
 * Describes one table column: its name, SQL type, whether it is the primary key, its nullability,
 * and its ordinal position in the arrays DBTable builds. The shorter constructors default to a
 * nullable column, and the three-argument one also to a non-key column.
 */
package com.drateren.database;

public class DBColumn {

  private String _name;
  private String _type;
  private boolean _isKey;
  private boolean _isNullable;
  /**
   * Used as an index into getColumnNames' array, so within one table the ordinals must run from 0
   * to n-1 with no gaps or repeats.
   */
  private int _ordinal;

  public DBColumn(String pName, String pType, boolean pIsKey, boolean pIsNullable, int pOrdinal){
    _name = pName;
    _type = pType;
    _isKey = pIsKey;
    _isNullable = pIsNullable;
    _ordinal = pOrdinal;
  }

  public DBColumn(String pName, String pType, boolean pIsKey, int pOrdinal){
    _name = pName;
    _type = pType;
    _isKey = pIsKey;
    _isNullable = true;
    _ordinal = pOrdinal;
  }

  public DBColumn( String pName, String pType, int pOrdinal){
    _name = pName;
    _type = pType;
    _isKey = false;
    _isNullable = true;
    _ordinal = pOrdinal;
  }

  public String getName(){
    return _name;
  }

  public String getType(){
    return _type;
  }

  public int getOrdinal(){
    return _ordinal;
  }

  public boolean getIsKey(){
    return _isKey;
  }

  public boolean getIsNullable(){
    return _isNullable;
  }
}
