/*
 * Manages per-level records in a single SQLite table, turning rows into LevelsData objects and
 * LevelsData fields back into eight named columns. The connection is obtained from DatabaseHelper.
 * Calling open first is required because every other method relies on the database field it fills,
 * and close lets the helper release the connection. Queries use rawQuery and close each Cursor
 * before they return, and inserts and updates use ContentValues. Lookups by level pass the number
 * as a bound argument.
 */
package com.dormerix.databaseclassic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler {

    /**
     * Assigned only by open(), so any method called before it has no connection to use.
     */
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    /**
     * The table that all reads and writes here use, though clearTable deletes from the name it is
     * given.
     */
    final private String TableName = "classsic_levels_data_01";

    public DatabaseHandler(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public void clearTable(String tablename) {
        // Passing null as the where clause empties the named table completely, so a following
        // getLevelNumber returns 0.
        database.delete(tablename, null, null);
    }

    /**
     * Nothing here prevents a second row with the same Level. Call IsLevelExistBefore first if
     * each level must appear once.
     */
    public void insertlevelData(LevelsData levelsData) {
        ContentValues values = new ContentValues();

        values.put("Level", levelsData.Level);
        values.put("SlotAnswers", levelsData.SlotAnswers);
        values.put("SlotState", levelsData.SlotState);
        values.put("SlotWord", levelsData.SlotWord);
        values.put("IsSolvedBefore", levelsData.IsSolvedBefore);
        values.put("IsLocked", levelsData.IsLocked);
        values.put("Reserved01", levelsData.Reserved01);
        values.put("Reserved02", levelsData.Reserved02);

        database.insert(TableName, "Answers", values);
    }

    public int GetSuitableIdAfterInsert() {
        String selectQuery = "select id FROM " + TableName;
        Cursor cursor = database.rawQuery(selectQuery, null);
        // An empty result makes moveToLast fail with the cursor left before the first row, so the
        // default 0 is kept. Otherwise the id in the last row returned is read.
        cursor.moveToLast();
        int LastIdResult = 0;
        if (!cursor.isBeforeFirst()) {
            LastIdResult = cursor.getInt(0);
        }
        cursor.close();
        return LastIdResult;
    }

    public List<LevelsData> getAllLevels() {
        List<LevelsData> levelsData = new ArrayList<LevelsData>();

        String selectQuery = "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore ,IsLocked, Reserved01 , Reserved02  FROM " + TableName;
        Cursor cursor = database.rawQuery(selectQuery, null);
        // When the table has no rows, the cursor is already past the end after moveToFirst, so the
        // method returns an empty list.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            LevelsData lvlData = new LevelsData();
            // These positions mirror the column order of the select statement, so one cannot
            // change without the other.
            lvlData.Level = cursor.getInt(0);
            lvlData.SlotAnswers = cursor.getString(1);
            lvlData.SlotState = cursor.getString(2);
            lvlData.SlotWord = cursor.getString(3);
            lvlData.IsSolvedBefore = cursor.getString(4);
            lvlData.IsLocked = cursor.getString(5);
            lvlData.Reserved01 = cursor.getString(6);
            lvlData.Reserved02 = cursor.getString(7);
            levelsData.add(lvlData);
            cursor.moveToNext();
        }

        cursor.close();
        return levelsData;
    }

    public LevelsData getDataFromLevel(int level) {
        String selectQuery = "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore,IsLocked , Reserved01 , Reserved02  FROM " + TableName + " where level = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(level)});
        LevelsData levelsData = new LevelsData();

        cursor.moveToFirst();
        // Queries the total row count while this cursor is still open, and gives null when level
        // is greater than or equal to that count. For example, with 6 rows level 5 proceeds (6 > 6
        // is false) while level 6 gives null.
        if( level + 1 > getLevelNumber()) {
            cursor.close();
            return null;
        }
        // When the count check passes but no row holds this level, the returned LevelsData keeps
        // the values a new instance starts with.
        if (!cursor.isAfterLast()) {
            levelsData.Level = cursor.getInt(0);
            levelsData.SlotAnswers = cursor.getString(1);
            levelsData.SlotState = cursor.getString(2);
            levelsData.SlotWord = cursor.getString(3);
            levelsData.IsSolvedBefore = cursor.getString(4);
            levelsData.IsLocked = cursor.getString(5);
            levelsData.Reserved01 = cursor.getString(6);
            levelsData.Reserved02 = cursor.getString(7);

        }
        cursor.close();
        return levelsData;
    }

    public int getLevelNumber() {

        String selectQuery = "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore,IsLocked , Reserved01 , Reserved02  FROM " + TableName;
        Cursor cursor = database.rawQuery(selectQuery, null);
        // getCount of the unfiltered select is the number of rows stored, whatever Level values
        // they hold.
        int levelNumber = cursor.getCount();

        cursor.close();
        return levelNumber;
    }

    public int getLastUnsolvedLevel(){
        String selectQuery = "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore,IsLocked , Reserved01 , Reserved02  FROM " + TableName;
        Cursor cursor = database.rawQuery(selectQuery, null);
        // Returns the same total row count as getLevelNumber, without reading IsSolvedBefore or
        // IsLocked.
        int levelNumber = cursor.getCount();

        cursor.close();
        return levelNumber;
    }

    public void updateOneRowViaLevel(LevelsData data, int level) {
        ContentValues values = new ContentValues();

        // Level is included in the update, so a data.Level unlike level renumbers the matching
        // rows.
        values.put("Level", data.Level);
        values.put("SlotAnswers", data.SlotAnswers);
        values.put("SlotState", data.SlotState);
        values.put("SlotWord", data.SlotWord);
        values.put("IsSolvedBefore", data.IsSolvedBefore);
        values.put("IsLocked", data.IsLocked);
        values.put("Reserved01", data.Reserved01);
        values.put("Reserved02", data.Reserved02);

        // Rewrites each row whose Level equals level. No match means no change, and no row is
        // created.
        database.update(TableName, values, "Level = ?", new String[]{String.valueOf(level)});
    }

    public Boolean IsLevelExistBefore(int level) {
        String selectQuery = "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore , IsLocked , Reserved01 , Reserved02  FROM " + TableName + " where level = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(level)});
        Boolean IsLevelExist = false;

        // A count above zero gives true, so duplicate rows for a level are treated like a single
        // one.
        if (cursor.getCount() == 0) {
            IsLevelExist = false;
        } else {
            IsLevelExist = true;
        }

        cursor.close();
        return IsLevelExist;
    }
}
