/*
 * Reads puzzle content from the asset database opened through DatabaseHelper: answer,
 * starting-letter and starting-mask strings from jdata, jinitdata and jinitmask, clue rows from
 * jsdata, and the number of levels. Every query needs open() to have run first, and each method
 * closes its own cursor. Levels are passed zero-based and looked up by id level + 1.
 */
package com.callezo.databaseclassic;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Call open() before any query and close() when done; database stays null until open() runs.
 */
public class DatabaseHandler {
    /**
     * Set only by open(); every query and close() go through this one handle.
     */
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    public List<SoalData> soalData = new ArrayList<>();

    public DatabaseHandler(Context context) {
        this.dbHelper = new DatabaseHelper(context, 1);
    }

    public void open() throws SQLException {
        // getWritableDatabase lets the asset helper set up the database from the packaged file
        // when needed; a failure reaches the caller as SQLException.
        this.database = this.dbHelper.getWritableDatabase();
    }

    public void close() {
        this.database.close();
    }

    public String getLevelData(int level) {
        // Levels are zero-based while row ids start at 1, so level 0 reads id 1.
        Cursor cursor = this.database.rawQuery("SELECT data FROM jdata WHERE id=?", new String[]{Integer.toString(level + 1)});
        cursor.moveToFirst();
        String data = cursor.getString(0);
        cursor.close();
        return data;
    }

    public String getInitialLevelData(int level) {
        Cursor cursor = this.database.rawQuery("SELECT data FROM jinitdata WHERE id=?", new String[]{Integer.toString(level + 1)});
        cursor.moveToFirst();
        String data = cursor.getString(0);
        cursor.close();
        return data;
    }

    public String getInitialLevelMaskData(int level) {
        Cursor cursor = this.database.rawQuery("SELECT data FROM jinitmask WHERE id=?", new String[]{Integer.toString(level + 1)});
        cursor.moveToFirst();
        String data = cursor.getString(0);
        cursor.close();
        return data;
    }

    /**
     * Replaces soalData with the level's clue rows (columns 1 to 4: tozih, x, y, direction).
     */
    public void initSoalData(int level) {
        // Every row with this id is read, so one level can carry several clues under the same id.
        Cursor cursor = this.database.rawQuery("SELECT * FROM jsdata WHERE id=?", new String[]{Integer.toString(level + 1)});
        List<SoalData> items = new ArrayList<>();
        cursor.moveToFirst();
        // On an empty result the loop body never runs and soalData becomes an empty list.
        while (!cursor.isAfterLast()) {
            items.add(new SoalData(cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4)));
            cursor.moveToNext();
        }
        cursor.close();
        this.soalData = items;
    }

    public int getLevelCount() {
        // This row count bounds the playable levels: levels 0 to count - 1 map to ids 1 to count.
        Cursor cursor = this.database.rawQuery("SELECT COUNT(*) FROM jdata", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
}
