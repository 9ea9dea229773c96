/*
 * Records one job as a type name and a text payload and maps it to and from a database row; the
 * second constructor stores the enum constant's name, so getType returns text that
 * QueueItemType.valueOf can turn back into the constant.
 */
package com.drateren.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drateren.queue.QueueItemType;

/**
 * One pending job (table queue): a QueueItemType name and its JSON payload, taken in Id order by
 * the sync adapter.
 */
public class Queue extends DBObject {

    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_TYPE = "Type";
    public static final String COLUMN_VALUE = "Value";

    public static DBColumn[] COLUMNS = {
            new DBColumn(COLUMN_ID, "INTEGER", true, 0),
            new DBColumn(COLUMN_TYPE, "TEXT", 1),
            new DBColumn(COLUMN_VALUE, "TEXT", 2)
    };

    private int id;
    private String type;
    private String value;

    /**
     * Empty instance for filling through setValues.
     */
    public Queue() {
    }

    public Queue(QueueItemType type, String value) {
        // name() stores the constant's identifier, so renaming a constant means it no longer
        // matches rows already stored.
        this.type = type.name();
        this.value = value;
    }

    @Override
    public int getId() { return id; }

    public String getType() { return type; }

    public String getValue() { return value; }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TYPE, type);
        values.put(COLUMN_VALUE, value);
        return values;
    }

    @Override
    public void setValues(Cursor c) {
        id = c.getInt(0);
        type = c.getString(1);
        value = c.getString(2);
    }
}
