/*
 * Holds the user's name, user name, password, e-mail and confirmation flag and converts them to
 * and from a database row. The four-argument constructor starts a new profile unconfirmed,
 * getValues writes every column but Id, and setValues reads a cursor by position in COLUMNS order.
 */
package com.drateren.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * The signed-in user; only the row with Id 1 is used. Confirmed holds "Yes" or "No".
 */
public class UserProfile extends DBObject {

    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_NAME = "Name";
    public static final String COLUMN_USER_NAME = "UserName";
    public static final String COLUMN_PASSWORD = "Password";
    public static final String COLUMN_EMAIL = "Email";
    public static final String COLUMN_CONFIRMED = "Confirmed";

    /**
     * The trailing numbers give each column's position, which is also the cursor index setValues
     * reads, e.g. Email at 4.
     */
    public static DBColumn[] COLUMNS = {
            new DBColumn(COLUMN_ID, "INTEGER", true, 0),
            new DBColumn(COLUMN_NAME, "TEXT", 1),
            new DBColumn(COLUMN_USER_NAME, "TEXT", 2),
            new DBColumn(COLUMN_PASSWORD, "TEXT", 3),
            new DBColumn(COLUMN_EMAIL, "TEXT", 4),
            new DBColumn(COLUMN_CONFIRMED, "TEXT", 5)
    };

    private int id;
    private String name;
    private String userName;
    private String password;
    private String email;
    private String confirmed;

    /**
     * Empty instance for setValues to fill from a cursor.
     */
    public UserProfile() {
    }

    public UserProfile(String name, String userName, String password, String email) {
        this.name = name;
        this.userName = userName;
        this.password = password;
        this.email = email;
        // A new profile starts as not confirmed until setConfirmed changes it.
        this.confirmed = "No";
    }

    @Override
    public int getId() { return id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getConfirmed() { return confirmed; }
    /**
     * Per the class rule callers pass "Yes" or "No"; the setter itself accepts any string.
     */
    public void setConfirmed(String confirmed) { this.confirmed = confirmed; }

    @Override
    public ContentValues getValues() {
        // Id is not put, so it is never changed through these values.
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, name);
        values.put(COLUMN_USER_NAME, userName);
        values.put(COLUMN_PASSWORD, password);
        values.put(COLUMN_EMAIL, email);
        values.put(COLUMN_CONFIRMED, confirmed);
        return values;
    }

    @Override
    public void setValues(Cursor c) {
        // Unlike the other tables, Id is read as a string and parsed; a null or non-numeric value
        // there throws NumberFormatException.
        id = Integer.parseInt(c.getString(0));
        name = c.getString(1);
        userName = c.getString(2);
        password = c.getString(3);
        email = c.getString(4);
        confirmed = c.getString(5);
    }

    /**
     * Every column exists since the table was first created, so no version adds one.
     */
    public static void addNewColumns(int newVersion, List<DBColumn> columns) {
    }
}
