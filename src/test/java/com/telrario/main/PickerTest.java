/*
 * Robolectric tests of the level picker activity, run once for each set that GameSet.all()
 * returns, with each run taking its board, picker and store activity classes from that set. Before
 * each test the board is set up, levels up to 1 are stored, level 0 is written back as solved,
 * coins are set to 123, and only then is the picker built, so it reads that state when it sets up.
 * The tests click cells found by tag and buttons found by label, then read started intents,
 * toasts, visibilities, drawables and preferences through Robolectric shadows.
 */
package com.telrario.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telrario.jadval.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collection;

/** What the level picker does, for each of the three sets. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PickerTest {
    private final GameSet set;
    /**
     * Rebuilt by startPicker before every test, so no test sees another test's clicks or finishing
     * state.
     */
    private Activity picker;

    public PickerTest(GameSet set) {
        this.set = set;
    }

    /**
     * The name pattern {0} labels each run with the set's string form.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> sets() {
        return GameSet.all();
    }

    /** Level 0 solved and level 1 reached, as the board leaves them after the first win. */
    @Before
    public void startPicker() {
        // Called before anything is built, so this test starts from the state resetAll leaves
        // rather than from what the last test stored.
        GameSet.resetAll();
        Robolectric.buildActivity(set.board).setup();
        set.storeLevelsUpTo(1, "0");
        Object first = set.storedLevel(0);
        GameSet.setField(first, "IsSolvedBefore", "1");
        Object db = set.getStatic("db");
        GameSet.call(db, "open");
        // Writes the changed level 0 back before the picker exists; check00 is expected visible
        // below only because of this row.
        GameSet.call(db, "updateOneRowViaLevel", first, 0);
        GameSet.call(db, "close");
        // 123 is the value compared later against both the picker's score and the store's score.
        set.setCoins(RuntimeEnvironment.getApplication(), 123);
        picker = Robolectric.buildActivity(set.picker).setup().get();
        // Runs tasks the picker posted during setup, so the asserts see the finished layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a level cell in the pager by its tag, the level index as a string; cell(1) is the
     * second level, whose label is expected to read "2".
     */
    private View cell(int tag) {
        return picker.findViewById(R.id.pager).findViewWithTag(String.valueOf(tag));
    }

    private Intent started() {
        // Pops the next started intent or gives null; each call consumes one, so every start is
        // read once.
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void showsLevelsChecksLocksAndCoinsAndOpensAReachedLevel() {
        assertEquals("123", ((TextView) picker.findViewById(R.id.score)).getText().toString());
        // Level 0 is solved, so its check shows; level 1 is reached but unsolved, so its check and
        // picture are hidden; level 2 lies past the reached level and shows the lock.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.check00).getVisibility());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.check01).getVisibility());
        assertEquals("2", ((TextView) picker.findViewById(R.id.level_text01)).getText().toString());
        ImageView lock = picker.findViewById(R.id.level_pic02);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(R.drawable.lock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.level_pic01).getVisibility());

        // Clicking the reached level starts the set's board with extra "level" = 1 and finishes
        // the picker.
        cell(1).performClick();
        Intent board = started();
        assertEquals(set.board.getName(), board.getComponent().getClassName());
        assertEquals(1, board.getIntExtra("level", -1));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pageLockAndBackRules() {
        ViewPager pager = picker.findViewById(R.id.pager);
        // With only levels up to 1 stored, the adapter is expected to hold a single page, shown
        // first.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.level_background04).getVisibility());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.level_text35).getVisibility());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.check04).getVisibility());

        // A locked level shows the toast and starts nothing; clicking it twice checks that a
        // repeat adds no second toast.
        cell(2).performClick();
        assertEquals("قفله", ShadowToast.getTextOfLatestToast());
        cell(2).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(null, started());
        assertFalse(picker.isFinishing());

        // Buttons are looked up by their shown label through GameSet.button.
        GameSet.button(picker, "بازگشت").performClick();
        assertTrue(picker.isFinishing());
    }

    private Dialog settings() {
        // The dialog is read from the picker class's static field MainDialog by reflection; a
        // reflection failure is rethrown as an AssertionError so the test fails without a checked
        // exception.
        GameSet.button(picker, "تنظیمات").performClick();
        try {
            return (Dialog) set.picker.getField("MainDialog").get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void settingsToggleOldGraphicsWhichTheBoardsUse() {
        Dialog dialog = settings();
        Button graphic = dialog.findViewById(R.id.graphic);
        // One click stores isold01 = true and relabels the button; a board set up afterwards reads
        // that preference, so its tile uses the old slot drawable.
        graphic.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(picker).getBoolean("isold01", false));
        assertEquals("غیر فعال", graphic.getText().toString());

        GameSet.resetAll();
        Activity board = Robolectric.buildActivity(set.board).setup().get();
        // The first coordinate pair from set.cells('2') gives the two numbers passed to
        // GameSet.tile to find one tile's view on the board.
        int[] tile = set.cells('2').get(0);
        ImageView view = (ImageView) GameSet.tile(board, tile[0], tile[1]);
        assertEquals(R.drawable.slot_normal_old, shadowOf(view.getDrawable()).getCreatedFromResId());

        graphic.performClick();
        // The default passed here is true, so the check only passes if the second click really
        // stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(picker).getBoolean("isold01", true));
        assertEquals("فعال", graphic.getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsShareSendsThePackageFile() throws Exception {
        // as the system does for an app that targets Android 7 or later
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        // Under the StrictMode setting above, a file URI would throw, so the share must carry a
        // content URI.
        settings().findViewById(R.id.share).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The read grant lets the receiving app open that content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        File apk = new File(picker.getApplicationInfo().sourceDir);
        // Querying the URI through the picker's resolver must give the name and size of the
        // installed package file at sourceDir.
        try (Cursor sent = picker.getContentResolver().query(file, null, null, null, null)) {
            assertTrue(sent.moveToFirst());
            assertEquals(apk.getName(), sent.getString(sent.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length(), sent.getLong(sent.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void rateAndStoreButtons() {
        GameSet.button(picker, "نظر").performClick();
        Intent rate = started();
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals("http://cafebazaar.ir/app/com.telrario.jadval/?l=fa", rate.getDataString());
        GameSet.button(picker, "سکه").performClick();
        Intent store = started();
        assertEquals(set.store.getName(), store.getComponent().getClassName());
        // The store is built from the started intent itself and must show the same 123 coins.
        Activity shop = Robolectric.buildActivity(set.store, store).setup().get();
        assertEquals("123", ((TextView) shop.findViewById(R.id.score)).getText().toString());

        // no app takes the rating page: the picker stays
        shadowOf(picker.getApplication()).checkActivities(true);
        GameSet.button(picker, "نظر").performClick();
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; the picker must start nothing and stay open.
        assertEquals(null, started());
        assertFalse(picker.isFinishing());
    }
}
