/*
 * Joins each puzzle set's board, level picker and coin store activity classes under a name.
 * Reflection reaches the members the three boards share, such as public statics, static methods
 * and the public fields of level data. That shared state (levelData, lastTouch, db, odb,
 * MainDialog) lives in statics on the board class, so resetAll must run before a board is built.
 * Helpers read progress and questions through the board's db and odb handlers, and read coins from
 * default shared preferences under the board's score key. Other helpers find slot views by
 * generated ids and hand taps straight to tile views.
 */
package com.telrario.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One puzzle set as the app joins it: its board, picker and store, reached by reflection where the
 * three per-set copies differ only in their types.
 */
public class GameSet {
    /**
     * Each constant's name doubles as its parameter label through toString; isClassic compares by
     * identity, so only these instances are meant to be used.
     */
    public static final GameSet JADVAL1 = new GameSet("jadval1", GameActivity.class,
            com.dormerix.pager.SelectLevelActivity.class, BuyCoinActiviy.class);
    public static final GameSet JADVAL2 = new GameSet("jadval2", GameActivityJadval2.class,
            com.dormerix.pager2.SelectLevelActivity.class, BuyCoinActiviy2.class);
    public static final GameSet CLASSIC = new GameSet("classic", GameActivityClassic.class,
            com.dormerix.pagerclassic.SelectLevelActivity.class, BuyCoinActiviyClassic.class);

    /** The eight price keys the boards store and the store views that show them, in order. */
    public static final String[] PRICE_KEYS = {"SKU1_Price", "SKU2_Price", "SKU3_Price", "SKU4_Price",
            "SKU1_coin", "SKU2_coin", "SKU3_coin", "SKU4_coin"};
    /**
     * Index i here shows the value stored under PRICE_KEYS[i].
     */
    public static final int[] PRICE_VIEWS = {com.telrario.jadval.R.id.price_60, com.telrario.jadval.R.id.price_150,
            com.telrario.jadval.R.id.price_400, com.telrario.jadval.R.id.price_1100, com.telrario.jadval.R.id.txt_60,
            com.telrario.jadval.R.id.txt_150, com.telrario.jadval.R.id.txt_400, com.telrario.jadval.R.id.txt_1100};

    public final String name;
    public final Class<? extends Activity> board;
    public final Class<? extends Activity> picker;
    public final Class<? extends Activity> store;

    GameSet(String name, Class<? extends Activity> board, Class<? extends Activity> picker,
            Class<? extends Activity> store) {
        this.name = name;
        this.board = board;
        this.picker = picker;
        this.store = store;
    }

    public static List<Object[]> all() {
        // Each set sits in a one-element array, the shape the parameterized runner passes to a
        // test constructor.
        return Arrays.asList(new Object[]{JADVAL1}, new Object[]{JADVAL2}, new Object[]{CLASSIC});
    }

    public boolean isClassic() {
        return this == CLASSIC;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The board's statics outlive an activity, as in the app; each test starts without them. */
    public static void resetAll() {
        // Both statics are cleared on all three boards, not only the one under test, since earlier
        // tests may have filled any of them.
        for (GameSet set : new GameSet[]{JADVAL1, JADVAL2, CLASSIC}) {
            set.setStatic("levelData", null);
            set.setStatic("lastTouch", null);
        }
    }

    public Object getStatic(String name) {
        try {
            // getField finds only public fields; a missing name or failed access becomes an
            // AssertionError, failing the test at once.
            return board.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    void setStatic(String name, Object value) {
        try {
            board.getField(name).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Object call(Object target, String method, Object... args) {
        try {
            // A Class target means a static call with a null receiver. The first public method
            // matching name and argument count is used, in getMethods order, with no check of
            // parameter types. Boxed arguments are unboxed for primitive parameters, and an
            // exception thrown inside the method also ends as an AssertionError.
            Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
            for (Method m : type.getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    return m.invoke(target instanceof Class ? null : target, args);
                }
            }
            throw new AssertionError("no method " + method);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of the board's current levelData, or of any other LevelsData. */
    public static Object field(Object data, String name) {
        try {
            Field f = data.getClass().getField(name);
            return f.get(data);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void setField(Object data, String name, Object value) {
        try {
            data.getClass().getField(name).set(data, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public Object level() {
        // Null after a win has handed over to the next board, as BoardTest checks.
        return getStatic("levelData");
    }

    public String levelString(String name) {
        return (String) field(level(), name);
    }

    public String scoreKey() {
        return (String) getStatic("ScoreDatabaseString");
    }

    public int coins(Context context) {
        // A missing key reads as -100, so an unset score cannot match any coin count a test
        // expects.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(scoreKey(), -100);
    }

    public void setCoins(Context context, int coins) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(scoreKey(), coins).commit();
    }

    /** The progress store's row for a level, read through the board's own handler. */
    public Object storedLevel(int level) {
        // The handler is opened and closed around each read.
        Object db = getStatic("db");
        call(db, "open");
        Object data = call(db, "getDataFromLevel", level);
        call(db, "close");
        return data;
    }

    /** The last level of the set's question db. */
    public int lastLevel() {
        Object odb = getStatic("odb");
        call(odb, "open");
        int count = (int) call(odb, "getLevelCount");
        call(odb, "close");
        // Levels are numbered from 0, so a count of 10 gives level 9.
        return count - 1;
    }

    /**
     * Stores progress levels 1..last the way the board copies levels; past the question db's last
     * level, a copy of level 0 stands in.
     */
    public void storeLevelsUpTo(int last, String solved) {
        // Level 0 is not written, leaving the row a first run copies. With lastQuestion 2 and last
        // 3, levels 1 and 2 come from their own question rows and level 3 from row 0, relabelled
        // Level 3; BoardTest's classic path to level 3 relies on this.
        int lastQuestion = lastLevel();
        Object db = getStatic("db");
        call(db, "open");
        for (int level = 1; level <= last; level++) {
            Object data = call(board, "GetLevelDataFromOmidSQL", level <= lastQuestion ? level : 0);
            setField(data, "Level", level);
            setField(data, "IsSolvedBefore", solved);
            call(db, "insertlevelData", data);
        }
        call(db, "close");
    }

    /** Cells (row, column) of the current level in the given mask state. */
    public List<int[]> cells(char state) {
        String mask = levelString("SlotState");
        List<int[]> cells = new ArrayList<>();
        // Row-major over 400 cells, so index 45 gives row 2, column 5, and get(0) is the first
        // misplaced cell in that order.
        for (int i = 0; i < 400; i++) {
            if (mask.charAt(i) == state) {
                cells.add(new int[]{i / 20, i % 20});
            }
        }
        return cells;
    }

    public static int slotId(Context context, int row, int column) {
        // Ids are named from 1-based, two-digit row and column, so row 0, column 9 is slot_01_10;
        // getIdentifier returns 0 when no id has that name.
        return context.getResources().getIdentifier(
                String.format("slot_%02d_%02d", row + 1, column + 1), "id", context.getPackageName());
    }

    public static View slot(Activity activity, int row, int column) {
        return activity.findViewById(slotId(activity, row, column));
    }

    public static View tile(Activity activity, int row, int column) {
        // The tile is the slot's child with id background, the view that takes touches and shows
        // the slot drawable.
        return slot(activity, row, column).findViewById(com.telrario.jadval.R.id.background);
    }

    /** A short tap on a tile, as the touch system hands it to the tile view. */
    public static void tap(Activity activity, int row, int column) {
        View tile = tile(activity, row, column);
        long now = SystemClock.uptimeMillis();
        // Down and up fall 50 ms apart at (4, 4) in the tile's own coordinates and go straight to
        // the tile, bypassing its parents.
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 4, 4, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 4, 4, 0));
    }

    /** The layout's button with the given label. */
    public static Button button(View root, String label) {
        // Depth-first in child order, returning the first button whose text equals the label, or
        // null when none does.
        if (root instanceof Button && label.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Button button(Activity activity, String label) {
        return button(activity.getWindow().getDecorView(), label);
    }

    public Intent boardIntent(Context context, int level) {
        // The level extra names the level the board opens; the context serves only to build the
        // component.
        return new Intent(context, board).putExtra("level", level);
    }
}
