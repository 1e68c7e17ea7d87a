/*
 * Creates and opens a second progress database, whose single table jadval2_levels_data_01 is built
 * in onCreate the first time the file opens and has the same columns as the other progress tables.
 */
package com.dormerix.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the progress database that holds jadval2_levels_data_01.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "jadval2_levels_data_01.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE jadval2_levels_data_01 (id INTEGER PRIMARY KEY, Level INTEGER, SlotAnswers TEXT,"
                + " SlotState TEXT, SlotWord TEXT, IsSolvedBefore TEXT, IsLocked TEXT,"
                + " Reserved01 TEXT, Reserved02 TEXT)");
    }

    /**
     * Left empty; at version 1 there is no migration step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
