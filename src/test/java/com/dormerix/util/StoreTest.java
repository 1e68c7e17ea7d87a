/*
 * Checks the coin store activity of every game set under Robolectric: prices shown with and
 * without stored values, purchases that add coins only when the store app is installed and billing
 * is marked paid, the error toasts otherwise, and where back leads. Each set from GameSet.all gets
 * its own run of every test. The store helper starts that set's store activity, and the other
 * helpers read and write the price rows by index. The After hook clears the paid flag so a
 * purchase cannot carry into the next test.
 */
package com.dormerix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.telrario.jadval.R;
import com.telrario.main.GameSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** What the store does, for each set; in this package so that it alone can set the billing stand-in paid. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StoreTest {
    /**
     * KEYS and SHOWN line up by index: entries 0 to 3 are money prices and 4 to 7 are the matching
     * coin amounts, so row i's coin count is at i + 4.
     */
    private static final String[] KEYS = GameSet.PRICE_KEYS;
    private static final int[] SHOWN = GameSet.PRICE_VIEWS;

    private final GameSet set;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The create listener appends each player in creation order, so sounds.get(i) is the player
     * made by the i-th purchase.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    public StoreTest(GameSet set) {
        this.set = set;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> sets() {
        return GameSet.all();
    }

    @Before
    public void registerTheSound() {
        // Registers a 500 ms clip for the purchase sound's resource URI so the shadow player has
        // media info for that source when the store plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                "android.resource://" + context.getPackageName() + "/" + R.raw.purchase),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    @After
    public void unpaid() {
        IabHelper.paid = false;
    }

    /**
     * A null argument leaves the extra out entirely, and the back test expects that to behave like
     * "no".
     */
    private Activity store(String comeFromSelectLevel) {
        Intent intent = new Intent(context, set.store);
        if (comeFromSelectLevel != null) {
            intent.putExtra("IsComeFromSelectLevel", comeFromSelectLevel);
        }
        return Robolectric.buildActivity(set.store, intent).setup().get();
    }

    /**
     * values needs at least KEYS.length entries, and commit writes them synchronously, so a store
     * built afterwards reads them.
     */
    private void storePrices(String... values) {
        for (int i = 0; i < KEYS.length; i++) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEYS[i], values[i]).commit();
        }
    }

    private static String shown(Activity store, int i) {
        return ((TextView) store.findViewById(SHOWN[i])).getText().toString();
    }

    /** The coin button in the row of the i-th price (0: 60 .. 3: 1100). */
    private static View coinButton(Activity store, int i) {
        // The price view's parent is its row, so the button is searched for by label only within
        // that row.
        return GameSet.button((View) store.findViewById(SHOWN[i]).getParent(), "خرید");
    }

    private void installBazaar() {
        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        bazaar.applicationInfo = new ApplicationInfo();
        bazaar.applicationInfo.packageName = bazaar.packageName;
        // Adds the package to the shadow package manager so the store's installed check finds it.
        shadowOf(context.getPackageManager()).installPackage(bazaar);
    }

    @Test
    public void paidPurchaseAddsTheCoinsPlaysTheSoundAndGoesBack() {
        String[] prices = {"11,000", "22,000", "33,000", "44,000", "120", "340", "560", "780"};
        storePrices(prices);
        installBazaar();
        IabHelper.paid = true;
        // Coins are reset to 50 and a fresh store is built on each pass. For example, i = 0 clicks
        // the 120 row, so coins go from 50 to 170, the toast names 120, and one started purchase
        // player exists.
        for (int i = 0; i < 4; i++) {
            set.setCoins(context, 50);
            Activity store = store(null);
            assertEquals("50", ((TextView) store.findViewById(R.id.score)).getText().toString());
            assertEquals(prices[i], shown(store, i));
            assertEquals(prices[i + 4] + " سکه", shown(store, i + 4));
            coinButton(store, i).performClick();
            assertEquals(50 + Integer.parseInt(prices[i + 4]), set.coins(context));
            assertEquals(prices[i + 4] + " سکه دریافت شد!", ShadowToast.getTextOfLatestToast());
            assertEquals(i + 1, sounds.size());
            assertEquals(R.raw.purchase, sounds.get(i).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(i).getState());
            assertTrue(store.isFinishing());
            // The store finishes without starting any activity, so control returns to whatever
            // opened it.
            assertNull(shadowOf(store).getNextStartedActivity());
        }
    }

    @Test
    public void pricesAndCoinAmountsDefaultWhenNoneAreStored() {
        Activity store = store(null);
        String[] defaults = {"15,000", "39,000", "99,000", "199,000",
                "100 سکه", "330 سکه", "1000 سکه", "3000 سکه"};
        for (int i = 0; i < SHOWN.length; i++) {
            assertEquals(defaults[i], shown(store, i));
        }
    }

    /**
     * Toast counts keep adding up across both loops, so after the four clicks without the store
     * app, the paid-failure clicks are expected at counts 5 to 8.
     */
    @Test
    public void coinButtonsSayBazaarIsNotInstalledOrFailUnpaid() {
        set.setCoins(context, 50);
        Activity store = store(null);
        for (int i = 0; i < 4; i++) {
            coinButton(store, i).performClick();
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("بازار نصب نیست", ShadowToast.getTextOfLatestToast());
        }
        installBazaar();
        store = store(null);
        for (int i = 0; i < 4; i++) {
            coinButton(store, i).performClick();
            assertEquals(i + 5, ShadowToast.shownToastCount());
            assertEquals("خطا در تراکنش,دوباره امتحان کنید", ShadowToast.getTextOfLatestToast());
        }
        // Failed purchases leave coins at 50, create no player and keep the store open.
        assertEquals(50, set.coins(context));
        assertTrue(sounds.isEmpty());
        assertFalse(store.isFinishing());
    }

    @Test
    public void backGoesToThePickerOnlyWhenComeFromSelectLevel() {
        // With the extra set to "yes", both the back button and the system back finish the store
        // and start the set's picker.
        Activity store = store("yes");
        GameSet.button(store, "بازگشت").performClick();
        assertTrue(store.isFinishing());
        assertEquals(set.picker.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());

        store = store("yes");
        store.onBackPressed();
        assertTrue(store.isFinishing());
        assertEquals(set.picker.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());

        // A missing extra and "no" both finish the store without starting anything.
        for (String extra : new String[]{null, "no"}) {
            store = store(extra);
            GameSet.button(store, "بازگشت").performClick();
            assertTrue(store.isFinishing());
            assertNull(shadowOf(store).getNextStartedActivity());
            store = store(extra);
            store.onBackPressed();
            assertTrue(store.isFinishing());
            assertNull(shadowOf(store).getNextStartedActivity());
        }
    }
}
