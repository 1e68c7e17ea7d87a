/*
 * Robolectric tests of FirstActivity, the start menu: the level and solved counts it draws as
 * digit images, the buttons that open each set's board, and the rate question it asks on back.
 * shown() turns a row of digit image views back into a number. Each test starts after
 * GameSet.resetAll(), and one test stores levels through the boards before it builds the menu, so
 * the menu reads them at setup.
 */
package com.telrario.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.telrario.jadval.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The start menu: level counts, the three set buttons and the rate question on back. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {
    /**
     * Indexed by the digit each drawable shows, so shown() can map a drawable back to its digit.
     */
    private static final int[] DIGITS = {R.drawable.n_0, R.drawable.n_1, R.drawable.n_2, R.drawable.n_3,
            R.drawable.n_4, R.drawable.n_5, R.drawable.n_6, R.drawable.n_7, R.drawable.n_8, R.drawable.n_9};

    @Before
    public void reset() {
        GameSet.resetAll();
    }

    /** The number a row of digit images shows, n0 being the ones digit. */
    private static int shown(FirstActivity menu, String row) {
        // Reads views row_n4 down to row_n0, skipping GONE ones, and appends each digit; visible
        // n1 = 1 and n0 = 2 give 12. A drawable not in DIGITS adds no digit.
        int number = 0;
        for (int i = 4; i >= 0; i--) {
            ImageView digit = menu.findViewById(menu.getResources().getIdentifier(row + "_n" + i, "id",
                    menu.getPackageName()));
            if (digit.getVisibility() == View.GONE) {
                continue;
            }
            int id = shadowOf(digit.getDrawable()).getCreatedFromResId();
            for (int d = 0; d < 10; d++) {
                if (DIGITS[d] == id) {
                    number = number * 10 + d;
                }
            }
        }
        return number;
    }

    @Test
    public void showsLevelAndSolvedCountsAndStartsAnalytics() {
        FirstActivity menu = Robolectric.setupActivity(FirstActivity.class);
        String[] sets = {"sharh1", "sharh2", "classic"};
        // Total level counts expected for sharh1, sharh2 and classic with nothing stored; the
        // solved count of each set is 0.
        int[] levels = {4, 4, 3};
        for (int i = 0; i < sets.length; i++) {
            assertEquals(levels[i], shown(menu, sets[i] + "_kol"));
            assertEquals(0, shown(menu, sets[i] + "_hal"));
        }
        // Initialization is checked through the log of the GameAnalytics tag, since the class only
        // logs.
        assertTrue(ShadowLog.getLogsForTag("GameAnalytics").stream()
                .anyMatch(log -> log.msg.contains("initialize")));
    }

    @Test
    public void solvedCountFollowsTheLastStoredLevel() {
        Robolectric.buildActivity(GameSet.JADVAL2.board).setup();
        // JADVAL2 stores up to level 1 with "1" and CLASSIC up to level 2 with "0"; both rows are
        // expected to show 2, and sharh1, left untouched, to show 0.
        GameSet.JADVAL2.storeLevelsUpTo(1, "1");
        Robolectric.buildActivity(GameSet.CLASSIC.board).setup();
        GameSet.CLASSIC.storeLevelsUpTo(2, "0");
        FirstActivity menu = Robolectric.setupActivity(FirstActivity.class);
        assertEquals(0, shown(menu, "sharh1_hal"));
        assertEquals(2, shown(menu, "sharh2_hal"));
        assertEquals(2, shown(menu, "classic_hal"));
    }

    @Test
    public void setButtonsOpenTheBoards() {
        FirstActivity menu = Robolectric.setupActivity(FirstActivity.class);
        // Labels and sets are in matching order, so label i must start the board of sets[i].
        String[] labels = {"جدول ۱", "جدول ۲", "کلاسیک"};
        GameSet[] sets = {GameSet.JADVAL1, GameSet.JADVAL2, GameSet.CLASSIC};
        for (int i = 0; i < 3; i++) {
            GameSet.button(menu, labels[i]).performClick();
            assertEquals(sets[i].board.getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backAsksToRateYesStoresTheFlagAndOpensTheStorePage() {
        FirstActivity menu = Robolectric.setupActivity(FirstActivity.class);
        // Back shows the rate dialog instead of closing at once.
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the dialog click before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(menu).getString("nazzar", ""));
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, page.getAction());
        assertEquals("http://cafebazaar.ir/app/com.telrario.jadval/?l=fa", page.getDataString());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backAnsweredYesWithNoAppForTheStorePageStillCloses() {
        FirstActivity menu = Robolectric.setupActivity(FirstActivity.class);
        // Makes starting an unresolved intent throw; the menu must still store the flag and
        // finish.
        shadowOf(menu.getApplication()).checkActivities(true);
        menu.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(menu).getString("nazzar", ""));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backAnsweredNoClosesWithoutRating() {
        FirstActivity menu = Robolectric.setupActivity(FirstActivity.class);
        menu.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE)
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
        // The empty default shows that nazzar was never stored.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(menu).getString("nazzar", ""));
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }
}
