/*
 * Stores one text setting per scale and name and converts between fields and a database row:
 * getValues writes the scale, name and value, and setValues reads a cursor in the column order of
 * COLUMNS.
 */
package com.drateren.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One named device setting of a scale (table hivesettings), kept as text.
 */
public class HiveSetting extends DBObject {

    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_SCALE_ID = "ScaleId";
    public static final String COLUMN_NAME = "Name";
    public static final String COLUMN_VALUE = "Value";

    public static DBColumn[] COLUMNS = {
            new DBColumn(COLUMN_ID, "INTEGER", true, 0),
            new DBColumn(COLUMN_SCALE_ID, "TEXT", 1),
            new DBColumn(COLUMN_NAME, "TEXT", 2),
            new DBColumn(COLUMN_VALUE, "TEXT", 3)
    };

    /**
     * Filled only by setValues; there is no setter.
     */
    private int id;
    private String scaleId;
    private String name;
    private String value;

    @Override
    public int getId() { return id; }

    public void setScaleId(String scaleId) { this.scaleId = scaleId; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    @Override
    public ContentValues getValues() {
        // Id is not included, so it cannot be changed through these values.
        ContentValues values = new ContentValues();
        values.put(COLUMN_SCALE_ID, scaleId);
        values.put(COLUMN_NAME, name);
        values.put(COLUMN_VALUE, value);
        return values;
    }

    @Override
    public void setValues(Cursor c) {
        // Positions 0 to 3 follow COLUMNS; a query selecting other columns, or the same ones in
        // another order, breaks the mapping.
        id = c.getInt(0);
        scaleId = c.getString(1);
        name = c.getString(2);
        value = c.getString(3);
    }
}
