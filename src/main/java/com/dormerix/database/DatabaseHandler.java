/*
 * Keeps one record per level in a fixed SQLite table and maps each row's eight columns to and from
 * the public fields of LevelsData. The connection comes from DatabaseHelper. open must run before
 * any other method, because every query and write goes through the database field it assigns, and
 * close releases the connection through the helper. Reads run rawQuery and close the Cursor before
 * returning, and writes build ContentValues keyed by column name. Level lookups bind the number as
 * a query argument instead of placing it in the SQL text.
 */
package com.dormerix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler {

    /**
     * Null until open() is called, and every query and write below uses it.
     */
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    /**
     * Each query and insert uses this table, but clearTable deletes from whatever name its caller
     * passes.
     */
    final private String TableName = "levels_data_01";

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
        // A null where clause removes every row of the named table, so after this getLevelNumber
        // returns 0 until rows are inserted again.
        database.delete(tablename, null, null);
    }

    /**
     * No check is made for an existing row with the same Level, so IsLevelExistBefore can be
     * called first when duplicates must be avoided.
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
        // On an empty result moveToLast fails and leaves the cursor before the first row, so the
        // check below keeps the 0 default. Otherwise the id of the last row the query yields is
        // returned.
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
        // For an empty table moveToFirst leaves the cursor past the end, so the loop body never
        // runs and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            LevelsData lvlData = new LevelsData();
            // Indexes 0 to 7 follow the order of the select list above, so reordering that list
            // means changing these indexes too.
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
       // Counts all rows with a second query while this cursor is still open, and returns null for
       // any level at or above that count. For example, with 10 rows level 9 passes (10 > 10 is
       // false) and level 10 returns null.
       if( level + 1 > getLevelNumber()) {
         cursor.close();
         return null;
       }
        // A level below the row count with no matching row still returns a LevelsData, with its
        // fields as freshly constructed.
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
        // On this unfiltered query getCount is the total number of rows, not the highest Level
        // value.
        int levelNumber = cursor.getCount();

        cursor.close();
        return levelNumber;
    }

    public int getLastUnsolvedLevel(){
        String selectQuery = "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore,IsLocked , Reserved01 , Reserved02  FROM " + TableName;
        Cursor cursor = database.rawQuery(selectQuery, null);
        // Gives the same total row count as getLevelNumber and does not examine IsSolvedBefore or
        // IsLocked.
        int levelNumber = cursor.getCount();

        cursor.close();
        return levelNumber;
    }

    public void updateOneRowViaLevel(LevelsData data, int level) {
        ContentValues values = new ContentValues();

        // Level is written as well, so when data.Level differs from level the matched rows are
        // renumbered.
        values.put("Level", data.Level);
        values.put("SlotAnswers", data.SlotAnswers);
        values.put("SlotState", data.SlotState);
        values.put("SlotWord", data.SlotWord);
        values.put("IsSolvedBefore", data.IsSolvedBefore);
        values.put("IsLocked", data.IsLocked);
        values.put("Reserved01", data.Reserved01);
        values.put("Reserved02", data.Reserved02);

        // Overwrites every row whose Level equals level. When none match, nothing changes and no
        // row is added.
        database.update(TableName, values, "Level = ?", new String[]{String.valueOf(level)});
    }

    public Boolean IsLevelExistBefore(int level) {
        String selectQuery = "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore , IsLocked , Reserved01 , Reserved02  FROM " + TableName + " where level = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(level)});
        Boolean IsLevelExist = false;

        // Any positive count, including several rows sharing one level, counts as existing.
        if (cursor.getCount() == 0) {
            IsLevelExist = false;
        } else {
            IsLevelExist = true;
        }

        cursor.close();
        return IsLevelExist;
    }
}
