package com.drateren.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * SQLiteOpenHelper that can keep its database in a given folder; a null folder keeps the app's
 * default database folder.
 */
public abstract class SQLiteOpenHelper2 extends SQLiteOpenHelper {

    public SQLiteOpenHelper2(Context context, String folder, String name,
                             SQLiteDatabase.CursorFactory factory, int version) {
        super(context, folder == null ? name : new File(folder, name).getPath(), factory, version);
    }
}
