/*
 * Runs every board test once per puzzle set, rebuilding that set's board activity before each test
 * after clearing the board statics that outlive an activity. Tests play through synthetic taps and
 * gestures on tile views. They check three results: the level data in the board's static
 * levelData, the per-level rows in its progress store, and the coin count in default shared
 * preferences. Activities the board starts are read back as intents, and where a test follows the
 * game onward, those intents build a fresh board. Cells are {row, column} pairs on a 20 by 20
 * grid, and the level strings index them as row * 20 + column.
 */
package com.telrario.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrario.jadval.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collection;
import java.util.List;

/** What the board does, for each of the three sets. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BoardTest {
    private final GameSet set;
    /**
     * Replaced whenever a test opens another level, so the helpers below act on the most recently
     * built board.
     */
    private Activity board;

    public BoardTest(GameSet set) {
        this.set = set;
    }

    /**
     * The "{0}" pattern takes GameSet.toString, so each run is labelled with the set's name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> sets() {
        return GameSet.all();
    }

    @Before
    public void startBoard() {
        // Cleared before the build, because setup() takes the activity through create, start and
        // resume, and the statics must already be empty by then.
        GameSet.resetAll();
        board = Robolectric.buildActivity(set.board).setup().get();
    }

    /**
     * SlotWord holds the letters as they now lie and SlotAnswers holds the letters each cell
     * should end with, both indexed row * 20 + column; pair and solve compare the two.
     */
    private String word() {
        return set.levelString("SlotWord");
    }

    private String answers() {
        return set.levelString("SlotAnswers");
    }

    private char letter(int[] cell) {
        // Goes through the board's own static GetPersianAlphabet, so the expected text uses the
        // same character mapping the board applies when drawing a slot.
        return (char) GameSet.call(set.board, "GetPersianAlphabet", word().charAt(cell[0] * 20 + cell[1]));
    }

    private String shown(int[] cell) {
        return ((TextView) GameSet.slot(board, cell[0], cell[1]).findViewById(R.id.text)).getText().toString();
    }

    private int image(int[] cell) {
        ImageView tile = (ImageView) GameSet.tile(board, cell[0], cell[1]);
        // The resource id the tile's drawable was created from, as Robolectric's drawable shadow
        // records it.
        return shadowOf(tile.getDrawable()).getCreatedFromResId();
    }

    /** Two misplaced tiles whose swap makes right the given number of them (2, 1 or 0). */
    private int[][] pair(int madeRight) {
        // Walks ordered pairs, so each unordered pair is tried in both orders. The first term is 1
        // when b's letter belongs at a, and the second when a's letter belongs at b. For madeRight
        // 1, the extra test keeps only pairs where the tile made right is a, which the caller
        // relies on when it checks a's state. For example, if answers has 'X' at i and word has
        // 'X' at j, but a's letter is not wanted at j, then right is 1 and a is the tile fixed.
        List<int[]> misplaced = set.cells('2');
        for (int[] a : misplaced) {
            for (int[] b : misplaced) {
                int i = a[0] * 20 + a[1], j = b[0] * 20 + b[1];
                if (i == j) {
                    continue;
                }
                int right = (word().charAt(j) == answers().charAt(i) ? 1 : 0)
                        + (word().charAt(i) == answers().charAt(j) ? 1 : 0);
                if (right == madeRight && (madeRight != 1 || word().charAt(j) == answers().charAt(i))) {
                    return new int[][]{a, b};
                }
            }
        }
        // Fails the calling test when the level has no pair of the requested kind.
        throw new AssertionError("no such pair");
    }

    private void swap(int[] a, int[] b) {
        // The first tap selects a tile and the second, on another tile, exchanges the two.
        GameSet.tap(board, a[0], a[1]);
        GameSet.tap(board, b[0], b[1]);
    }

    /** Plays every misplaced tile into place; the last swap wins the level. */
    private void solve() {
        // Ends either when a win hands over to the next board, leaving levelData null, or when no
        // tile is misplaced, which is how the last level ends. Each pass takes the first misplaced
        // cell a and swaps in another misplaced tile holding a's letter. That puts a right, so the
        // misplaced count drops on every pass that finds a partner.
        while (set.level() != null && !set.cells('2').isEmpty()) {
            int[] a = set.cells('2').get(0);
            for (int[] b : set.cells('2')) {
                if ((b[0] != a[0] || b[1] != a[1])
                        && word().charAt(b[0] * 20 + b[1]) == answers().charAt(a[0] * 20 + a[1])) {
                    swap(a, b);
                    break;
                }
            }
        }
    }

    private void openLevel(int level) {
        // Rows 1..level are written as unsolved before the build. Statics are cleared so the new
        // board does not reuse the old levelData. The old board serves only as the Context for the
        // intent.
        set.storeLevelsUpTo(level, "0");
        GameSet.resetAll();
        board = Robolectric.buildActivity(set.board, set.boardIntent(board, level)).setup().get();
    }

    private Intent started() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call reads
        // the next start and null means nothing further was started.
        return shadowOf(board).getNextStartedActivity();
    }

    private Dialog helpDialog() {
        // The help button is found by its label, and the dialog it opens is read back from the
        // board's static MainDialog.
        GameSet.button(board, "راهنما").performClick();
        return (Dialog) set.getStatic("MainDialog");
    }

    @Test
    public void firstRunGivesCoinsCopiesLevelZeroAndDrawsTheBoard() {
        // A first run starts at 220 coins, and later tests count gains and costs from this number.
        assertEquals(220, set.coins(board));
        Object stored = set.storedLevel(0);
        assertEquals(answers(), GameSet.field(stored, "SlotAnswers"));
        assertEquals(set.levelString("SlotState"), GameSet.field(stored, "SlotState"));
        assertEquals(0, GameSet.field(set.level(), "Level"));
        // Checks all 400 cells. State '0' is hidden as INVISIBLE, '1' shows the question drawable,
        // and '2' (misplaced) and '3' (placed) show their letter on the normal or correct
        // drawable.
        for (int i = 0; i < 400; i++) {
            int[] cell = {i / 20, i % 20};
            char state = set.levelString("SlotState").charAt(i);
            View slot = GameSet.slot(board, cell[0], cell[1]);
            assertEquals(state == '0' ? View.INVISIBLE : View.VISIBLE, slot.getVisibility());
            if (state == '2' || state == '3') {
                assertEquals(String.valueOf(letter(cell)), shown(cell));
                assertEquals(state == '2' ? R.drawable.slot_normal : R.drawable.slot_correct, image(cell));
            } else if (state == '1') {
                assertEquals(R.drawable.slot_question, image(cell));
            }
        }
        assertEquals("220", ((TextView) board.findViewById(R.id.score)).getText().toString());
    }

    @Test
    public void cluesAndArrowsArePlacedFromTheClueRows() {
        // The classic board shows clues in separate views, which ClassicCluesTest covers.
        if (set.isClassic()) {
            return;
        }
        Object odb = set.getStatic("odb");
        GameSet.call(odb, "open");
        // Clues come straight from the question db for level 0, through the board's static odb
        // handler.
        List<?> clues = (List<?>) GameSet.call(odb, "getLevelSoalData", 0);
        GameSet.call(odb, "close");
        assertFalse(clues.isEmpty());
        int[] textIds = {R.id.text_up, R.id.text_center, R.id.text_down};
        int[] acrossArrows = {R.id.right_up, R.id.right, R.id.right_down};
        for (Object clue : clues) {
            // A clue's x is its row and y its column; alignment 0, 1 or 2 picks the upper, centre
            // or lower text view.
            int row = (int) GameSet.field(clue, "x"), column = (int) GameSet.field(clue, "y");
            int alignment = (int) GameSet.field(clue, "alignment");
            int direction = (int) GameSet.field(clue, "direction");
            TextView text = GameSet.slot(board, row, column).findViewById(textIds[alignment]);
            assertEquals(GameSet.field(clue, "tozih"), text.getText().toString());
            assertEquals(View.VISIBLE, text.getVisibility());
            // An across clue (direction 0) points from the slot to its left, using the arrow
            // matching its alignment; any other direction uses the up arrow in the slot below.
            View arrow = direction == 0
                    ? GameSet.slot(board, row, column - 1).findViewById(acrossArrows[alignment])
                    : GameSet.slot(board, row + 1, column).findViewById(R.id.up);
            assertEquals(View.VISIBLE, arrow.getVisibility());
        }
    }

    @Test
    public void swapExchangesSavesAndScoresTheLetters() {
        // Both tiles are made right, so coins go from 220 to 222.
        int[][] ab = pair(2);
        String before = word();
        String letterA = shown(ab[0]), letterB = shown(ab[1]);
        swap(ab[0], ab[1]);
        assertEquals(letterB, shown(ab[0]));
        assertEquals(letterA, shown(ab[1]));
        Object stored = set.storedLevel(0);
        assertEquals(word(), GameSet.field(stored, "SlotWord"));
        // Shows the stored string itself changed, not only the two text views.
        assertFalse(before.equals(word()));
        assertEquals('3', ((String) GameSet.field(stored, "SlotState")).charAt(ab[0][0] * 20 + ab[0][1]));
        assertEquals(R.drawable.slot_correct, image(ab[1]));
        assertEquals(222, set.coins(board));
    }

    @Test
    public void swapRulesOneCoinPerTileMadeRightFiveOffWhenNoneAndTappingAgainCancels() {
        // One tile made right earns a coin, giving 221; a swap that makes none right then costs
        // five, giving 216.
        int[][] one = pair(1);
        swap(one[0], one[1]);
        assertEquals(221, set.coins(board));
        assertEquals('3', set.levelString("SlotState").charAt(one[0][0] * 20 + one[0][1]));

        int[][] none = pair(0);
        String before = word();
        swap(none[0], none[1]);
        assertEquals(216, set.coins(board));
        assertEquals("216", ((TextView) board.findViewById(R.id.score)).getText().toString());
        assertFalse(before.equals(word()));

        // Tapping the same misplaced tile twice selects it, then cancels the selection without
        // charging.
        int[] tile = set.cells('2').get(0);
        GameSet.tap(board, tile[0], tile[1]);
        assertEquals(R.drawable.slot_selected, image(tile));
        GameSet.tap(board, tile[0], tile[1]);
        assertNull(set.getStatic("lastSelectedView"));
        assertEquals(R.drawable.slot_normal, image(tile));
        assertEquals(216, set.coins(board));

        // Selecting a misplaced tile and then tapping a placed one leaves the letters where they
        // were.
        int[] placed = set.cells('3').get(0);
        String word = word();
        GameSet.tap(board, tile[0], tile[1]);
        GameSet.tap(board, placed[0], placed[1]);
        assertEquals(word, word());
    }

    @Test
    public void winningMarksTheLevelSolvedAndOpensTheNext() {
        solve();
        // A win marks level 0 solved, finishes this board and starts the same board class for the
        // next level.
        assertEquals("1", GameSet.field(set.storedLevel(0), "IsSolvedBefore"));
        Intent next = started();
        assertEquals(set.board.getName(), next.getComponent().getClassName());
        assertTrue(board.isFinishing());
        assertNull(set.level());
        // Built from the win's own intent, as the player would reach it; level 1's row arrives
        // unsolved.
        Robolectric.buildActivity(set.board, next).setup();
        assertEquals(1, GameSet.field(set.level(), "Level"));
        assertEquals("0", GameSet.field(set.storedLevel(1), "IsSolvedBefore"));
    }

    @Test
    public void winningTheLastLevelStaysOnIt() {
        int last = set.lastLevel();
        openLevel(last);
        solve();
        assertEquals("1", GameSet.field(set.storedLevel(last), "IsSolvedBefore"));
        assertNull(started());
        assertFalse(board.isFinishing());
        assertEquals(last, GameSet.field(set.level(), "Level"));
    }

    @Test
    public void lettersFoundRightAllAtOnceWinTheLevelOnce() {
        if (set == GameSet.JADVAL1) {
            return;
        }
        // SlotWord is set straight to the answers, bypassing swaps, and the static check runs
        // once. One board start, with none after it, shows the win fired a single time.
        GameSet.setField(set.level(), "SlotWord", answers());
        GameSet.call(set.board, "CheckAllCorrectSlots");
        Object stored = set.storedLevel(0);
        assertEquals(-1, ((String) GameSet.field(stored, "SlotState")).indexOf('2'));
        assertEquals("1", GameSet.field(stored, "IsSolvedBefore"));
        assertEquals(set.board.getName(), started().getComponent().getClassName());
        assertNull(started());
    }

    @Test
    public void helpHintCostsTwentyFiveAndPlacesALetter() {
        // Hints are counted by misplaced cells before and after.
        int misplaced = set.cells('2').size();
        Dialog help = helpDialog();
        help.findViewById(R.id.show).performClick();
        assertFalse(help.isShowing());
        assertTrue(set.cells('2').size() < misplaced);
        int coins = set.coins(board);
        // The bounds sit one and two coins above 220 - 25 = 195, matching what the swap tests show
        // a swap earns for one or two tiles made right.
        assertTrue(coins >= 196 && coins <= 197);
    }

    @Test
    public void helpSkipCostsSixtyAndMovesOn() {
        // 220 - 60 = 160; skipping also marks level 0 solved and starts the next board.
        helpDialog().findViewById(R.id.skip).performClick();
        assertEquals(160, set.coins(board));
        assertEquals("1", GameSet.field(set.storedLevel(0), "IsSolvedBefore"));
        assertEquals(set.board.getName(), started().getComponent().getClassName());
    }

    @Test
    public void helpRefusesWhenCoinsAreShortTheLevelWasSolvedOrAllLettersArePlaced() {
        // 24 and 59 are one coin under the hint's 25 and the skip's 60. Each refusal starts the
        // store instead of charging.
        set.setCoins(board, 24);
        helpDialog().findViewById(R.id.show).performClick();
        assertEquals("سکه کافی نیست!", ShadowToast.getTextOfLatestToast());
        assertEquals(set.store.getName(), started().getComponent().getClassName());
        set.setCoins(board, 59);
        helpDialog().findViewById(R.id.skip).performClick();
        assertEquals(set.store.getName(), started().getComponent().getClassName());
        assertEquals(59, set.coins(board));

        // With 500 coins, the refusals below can come only from the level's state. After solving
        // the last level the board stays on it, already solved and with no misplaced letters.
        set.setCoins(board, 500);
        openLevel(set.lastLevel());
        solve();
        int coins = set.coins(board);
        helpDialog().findViewById(R.id.skip).performClick();
        assertEquals("این مرحله قبلا رد شده است", ShadowToast.getTextOfLatestToast());
        helpDialog().findViewById(R.id.show).performClick();
        assertEquals("همه حروف در جای درست قرار دارند", ShadowToast.getTextOfLatestToast());
        // Neither refusal charges coins or starts an activity.
        assertEquals(coins, set.coins(board));
        assertNull(started());
    }

    @Test
    public void tapWithNoCoinsSendsToTheStore() {
        // With no coins, even selecting a tile is refused and sends the player to the store.
        set.setCoins(board, 0);
        int[] tile = set.cells('2').get(0);
        GameSet.tap(board, tile[0], tile[1]);
        assertEquals("سکه کافی نیست!", ShadowToast.getTextOfLatestToast());
        assertEquals(set.store.getName(), started().getComponent().getClassName());
        assertNull(set.getStatic("lastSelectedView"));
    }

    private Dialog ratePrompt() {
        Dialog dialog = (Dialog) set.getStatic("MainDialog");
        // Null unless MainDialog exists, is showing and has a Rate view, so other uses of that
        // dialog, such as help, do not count as the prompt.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.Rate) != null ? dialog : null;
    }

    private void allowClassicPrompt() {
        // The classic board asks only where its install flag is set, as this app is itself installed.
        PreferenceManager.getDefaultSharedPreferences(board).edit()
                .putBoolean((String) set.getStatic("JadvalInstallString"), true).commit();
    }

    /** Level 3 as a player reaches it, by winning levels 0 to 2; the classic set ships only those, so it gets a copy. */
    private void reachLevelThree() {
        if (set.isClassic()) {
            openLevel(3);
            return;
        }
        // Each level is won and its start intent builds the next board; no prompt may appear on
        // levels 0 to 2.
        for (int level = 0; level < 3; level++) {
            assertNull(ratePrompt());
            solve();
            board = Robolectric.buildActivity(set.board, started()).setup().get();
        }
        assertEquals(3, GameSet.field(set.level(), "Level"));
    }

    @Test
    public void ratePromptOnlineAboveLevelTwoSetsTheFlag() {
        allowClassicPrompt();
        reachLevelThree();
        Dialog prompt = ratePrompt();
        assertNotNull(prompt);
        prompt.findViewById(R.id.Rate).performClick();
        // Rating stores true under nazaar01 and opens an ACTION_EDIT intent whose data names the
        // app package.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(board).getBoolean("nazaar01", false));
        Intent rate = started();
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertTrue(rate.getDataString().contains("com.telrario.jadval"));

        // answered: a start that would ask again does not
        PreferenceManager.getDefaultSharedPreferences(board).edit()
                .putInt((String) set.getStatic("OpenGameString"), -1).commit();
        GameSet.resetAll();
        board = Robolectric.buildActivity(set.board, set.boardIntent(board, 3)).setup().get();
        assertNull(ratePrompt());
    }

    @Test
    public void ratePromptConditions() {
        allowClassicPrompt();
        // Level 0, just started, does not ask.
        assertNull(ratePrompt());
        openLevel(3);
        Dialog prompt = ratePrompt();
        // Cancel dismisses the prompt without setting the flag.
        prompt.findViewById(R.id.cancel).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(board).getBoolean("nazaar01", false));
        if (!set.isClassic()) {
            // asked again only on every third eligible start
            GameSet.resetAll();
            // After a cancel, the next start does not ask. A second start, kept only to advance
            // the count, is not stored in board. The third start asks again, and skip there sets
            // the flag.
            board = Robolectric.buildActivity(set.board, set.boardIntent(board, 3)).setup().get();
            assertNull(ratePrompt());
            GameSet.resetAll();
            Robolectric.buildActivity(set.board, set.boardIntent(board, 3)).setup();
            GameSet.resetAll();
            board = Robolectric.buildActivity(set.board, set.boardIntent(board, 3)).setup().get();
            ratePrompt().findViewById(R.id.skip).performClick();
            assertTrue(PreferenceManager.getDefaultSharedPreferences(board).getBoolean("nazaar01", false));
        }
        // Clearing the preferences resets the flag and the start count along with coins. The
        // classic flag is then set again, and a null active network makes the device offline,
        // which alone must keep the prompt away.
        PreferenceManager.getDefaultSharedPreferences(board).edit().clear().commit();
        allowClassicPrompt();
        shadowOf(board.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        GameSet.resetAll();
        board = Robolectric.buildActivity(set.board, set.boardIntent(board, 3)).setup().get();
        assertNull(ratePrompt());
    }

    @Test
    public void ratePromptWithNoAppForTheRatingPageStillSetsTheFlag() {
        allowClassicPrompt();
        openLevel(3);
        // Robolectric's checkActivities(true) makes a start fail when no activity resolves it, so
        // Rate has no page to open, yet the flag is set and the prompt closes.
        shadowOf(board.getApplication()).checkActivities(true);
        ratePrompt().findViewById(R.id.Rate).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(board).getBoolean("nazaar01", false));
        assertNull(ratePrompt());
    }

    @Test
    public void levelButtonAndBackOpenThePickerOnTheCurrentLevel() {
        openLevel(1);
        // The level button starts the picker with last_level 1 and finishes the board; back on a
        // rebuilt board starts the picker too.
        GameSet.button(board, "مراحل").performClick();
        Intent picker = started();
        assertEquals(set.picker.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("last_level", -1));
        assertTrue(board.isFinishing());
        board = Robolectric.buildActivity(set.board, set.boardIntent(board, 1)).setup().get();
        board.onBackPressed();
        assertEquals(set.picker.getName(), started().getComponent().getClassName());
    }

    @Test
    public void storeButtonOpensTheSetsStore() {
        GameSet.button(board, "سکه").performClick();
        assertEquals(set.store.getName(), started().getComponent().getClassName());
    }

    private static MotionEvent event(long down, int action, float... xy) {
        // xy holds x, y pairs, one per pointer, so 4 floats make two pointers with ids 0 and 1;
        // every event of one gesture shares its down time.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Meta and button state 0, precision 1 on both axes, and device, edge flags, source and
        // flags all 0.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void tileGestureDragsAndPinchesTheBoardWhileATapSelects() {
        int[] cell = set.cells('2').get(0);
        View tile = GameSet.tile(board, cell[0], cell[1]);
        View grid = ((ViewGroup) board.findViewById(R.id.zoomableViewGroup1)).getChildAt(0);
        long down = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 10, 10));
        // A one-finger drag from (10, 10) to (30, 50) must move the grid by the difference, 20 and
        // 40, and select nothing.
        for (int step = 1; step <= 20; step++) {
            tile.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 10 + step, 10 + 2 * step));
        }
        tile.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 30, 50));
        assertEquals(20f, grid.getTranslationX(), 0.01f);
        assertEquals(40f, grid.getTranslationY(), 0.01f);
        assertNull(set.getStatic("lastSelectedView"));

        down = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 10, 10));
        // The pointer index goes in the action's upper bits, marking pointer 1 as the finger that
        // went down.
        tile.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                10, 10, 50, 10));
        // The fingers start 40 apart, at x 10 and 50, and after 20 steps sit at x 0 and 80, 80
        // apart. Doubling the spread doubles the scale.
        for (int step = 1; step <= 20; step++) {
            tile.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 10 - step / 2f, 10, 50 + 1.5f * step, 10));
        }
        tile.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 0, 10));
        assertEquals(2f, grid.getScaleX(), 0.01f);
        assertEquals(2f, grid.getScaleY(), 0.01f);

        GameSet.tap(board, cell[0], cell[1]);
        // After the gestures a plain tap still selects, and the selection recorded is the slot,
        // not the tile view.
        assertEquals(GameSet.slot(board, cell[0], cell[1]), set.getStatic("lastSelectedView"));

        // a gesture the system takes back (an edge swipe) leaves the other tiles free: a tap routed
        // through its slot reaches the tile and swaps
        down = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 10, 10));
        tile.dispatchTouchEvent(event(down, MotionEvent.ACTION_CANCEL, 10, 10));
        int[] other = set.cells('2').get(1);
        View slot = GameSet.slot(board, other[0], other[1]);
        down = SystemClock.uptimeMillis();
        slot.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 4, 4));
        slot.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 4, 4));
        assertNull(set.getStatic("lastSelectedView"));
    }
}
