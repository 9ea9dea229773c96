/*
 * Maps one app setting, a name and a text value, to and from a database row.
 */
package com.drateren.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One named app setting (table settings).
 */
public class Setting extends DBObject {

    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_NAME = "Name";
    public static final String COLUMN_VALUE = "Value";

    public static DBColumn[] COLUMNS = {
            new DBColumn(COLUMN_ID, "INTEGER", true, 0),
            new DBColumn(COLUMN_NAME, "TEXT", 1),
            new DBColumn(COLUMN_VALUE, "TEXT", 2)
    };

    /**
     * The fields have no setters, so an instance gets its data only through setValues.
     */
    private int id;
    private String name;
    private String value;

    @Override
    public int getId() { return id; }

    @Override
    public ContentValues getValues() {
        // Id is not written, so only name and value reach the database.
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, name);
        values.put(COLUMN_VALUE, value);
        return values;
    }

    @Override
    public void setValues(Cursor c) {
        // Columns are read by position 0 to 2 in COLUMNS order.
        id = c.getInt(0);
        name = c.getString(1);
        value = c.getString(2);
    }
}
