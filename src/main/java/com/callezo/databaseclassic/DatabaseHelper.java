/*
 * Gives access to a prepackaged SQLite database shipped with the app, opened by its fixed file
 * name and a version the caller chooses.
 */
package com.callezo.databaseclassic;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "jadvalsclassic-v1.db";

    public DatabaseHelper(Context context, int version) {
        // A null cursor factory means the default cursors are used.
        super(context, DATABASE_NAME, null, version);
    }
}
