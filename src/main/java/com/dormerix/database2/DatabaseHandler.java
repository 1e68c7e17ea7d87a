/*
 * Holds level records for one SQLite table, reading each row into a LevelsData and writing
 * LevelsData fields back as eight named columns. DatabaseHelper supplies the connection, and open
 * has to be called before anything else, since all other methods use the database field it sets.
 * close hands shutdown back to the helper. Every read goes through rawQuery and closes its Cursor
 * before returning, and inserts and updates pass ContentValues. Per-level queries supply the level
 * number as a bound argument.
 */
package com.dormerix.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler {

    /**
     * Stays null until open() runs, and all queries and writes depend on it.
     */
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    /**
     * Inserts, updates and queries all use this name, while clearTable acts on the name handed to
     * it.
     */
    final private String TableName = "jadval2_levels_data_01";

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
        // With no where clause every row of that table is deleted, after which getLevelNumber
        // reports 0.
        database.delete(tablename, null, null);
    }

    /**
     * Adds a row without looking for one with the same Level, so IsLevelExistBefore can be checked
     * beforehand to keep levels unique.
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
        // If the table is empty, moveToLast returns false and the cursor stays before the first
        // row, so 0 is returned. Otherwise it returns the id from the final row of the result.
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
        // With no rows, moveToFirst puts the cursor past the end at once, so the loop is skipped
        // and the list stays empty.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            LevelsData lvlData = new LevelsData();
            // Each index matches the position of its column in the select list, so the two must
            // change together.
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
        // Runs a separate count query while this cursor is open, and returns null when level is
        // not below the row count. For example, with 4 rows level 3 continues (4 > 4 is false) but
        // level 4 gives null.
        if( level + 1 > getLevelNumber()) {
            cursor.close();
            return null;
        }
        // If no row has this level but the count check passed, a default LevelsData with no fields
        // set is returned.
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
        // Counts every row of the table, which equals the highest level only if levels run from 0
        // without gaps.
        int levelNumber = cursor.getCount();

        cursor.close();
        return levelNumber;
    }

    public int getLastUnsolvedLevel(){
        String selectQuery = "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore,IsLocked , Reserved01 , Reserved02  FROM " + TableName;
        Cursor cursor = database.rawQuery(selectQuery, null);
        // The result is the full row count, the same as getLevelNumber, and no solved or locked
        // column is inspected.
        int levelNumber = cursor.getCount();

        cursor.close();
        return levelNumber;
    }

    public void updateOneRowViaLevel(LevelsData data, int level) {
        ContentValues values = new ContentValues();

        // The Level column is overwritten too, so a data.Level different from level moves the
        // matched rows to that number.
        values.put("Level", data.Level);
        values.put("SlotAnswers", data.SlotAnswers);
        values.put("SlotState", data.SlotState);
        values.put("SlotWord", data.SlotWord);
        values.put("IsSolvedBefore", data.IsSolvedBefore);
        values.put("IsLocked", data.IsLocked);
        values.put("Reserved01", data.Reserved01);
        values.put("Reserved02", data.Reserved02);

        // Updates all rows whose Level equals level, or none if no row matches, and never inserts
        // a row.
        database.update(TableName, values, "Level = ?", new String[]{String.valueOf(level)});
    }

    public Boolean IsLevelExistBefore(int level) {
        String selectQuery = "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore , IsLocked , Reserved01 , Reserved02  FROM " + TableName + " where level = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(level)});
        Boolean IsLevelExist = false;

        // One or more matching rows means true, even if several rows share the level.
        if (cursor.getCount() == 0) {
            IsLevelExist = false;
        } else {
            IsLevelExist = true;
        }

        cursor.close();
        return IsLevelExist;
    }
}
