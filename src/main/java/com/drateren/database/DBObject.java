/*
 * Contract for the row objects DBTable stores: values for writes, filling from a cursor, and the
 * key.
 */
package com.drateren.database;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class DBObject {

  public abstract ContentValues getValues();
  public abstract void setValues(Cursor cursor);

  public abstract int getId();
}
