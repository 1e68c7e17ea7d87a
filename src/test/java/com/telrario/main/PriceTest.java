/*
 * Robolectric tests, run once per set, of the price request a board sends when it is set up; an
 * https stream handler installed in the JVM answers that request in-process. The static fields
 * status and body hold the next reply and are read only when Volley reads the connection, so each
 * test calls answer() before it builds a board. await() then turns the main looper until the
 * prices are stored or the board's printed error is counted, and the test compares stored
 * preferences and the store's views.
 */
package com.telrario.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.telrario.jadval.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The boards' price request, answered on this machine by a URL handler the test installs. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PriceTest {
    /**
     * Keys in the order used by the JSON reply and by the test's value arrays; SHOWN holds, at the
     * same index, the store view that shows each value.
     */
    private static final String[] KEYS = GameSet.PRICE_KEYS;
    private static final int[] SHOWN = GameSet.PRICE_VIEWS;

    // The factory can be set once per JVM; the answer is read when a request comes.
    private static boolean installed;
    /**
     * 0 means no reply: getResponseCode then throws IOException, as a broken connection would.
     */
    private static volatile int status;
    /**
     * Volatile because Volley reads these on its own network thread, not the test thread.
     */
    private static volatile String body;
    // The boards print a failed request's error; the test counts those prints.
    private static final AtomicInteger failures = new AtomicInteger();
    /**
     * The real System.out, kept so noAnswer can put it back.
     */
    private PrintStream out;

    private final GameSet set;
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    public PriceTest(GameSet set) {
        this.set = set;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> sets() {
        return GameSet.all();
    }

    /** The price server's reply: the status, and the body read whatever the status. */
    private static class Reply extends HttpURLConnection {
        Reply(URL url) {
            super(url);
        }

        @Override
        public int getResponseCode() throws IOException {
            if (status == 0) {
                throw new IOException("no answer");
            }
            return status;
        }

        @Override
        public String getResponseMessage() {
            return status == 200 ? "OK" : "Error";
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // Only a 200 reply gives the body as the input stream; any other status throws here,
            // so Volley reads the same body through getErrorStream instead.
            if (status != 200) {
                throw new IOException("status " + status);
            }
            return getErrorStream();
        }

        @Override
        public InputStream getErrorStream() {
            return new ByteArrayInputStream(body.getBytes());
        }

        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }

    @Before
    public void installThePriceServer() {
        if (!installed) {
            // A null for any other protocol leaves the JDK's own handler in use, so only https
            // requests reach this handler.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // A host other than the two price hosts fails with IOException, so any other
                    // request shows up as a failed request.
                    if (!url.getHost().equals("shop.example") && !url.getHost().equals("prices.example")) {
                        throw new IOException("only the price hosts are answered here");
                    }
                    return new Reply(url);
                }
            });
            installed = true;
        }
        GameSet.resetAll();
        out = System.out;
        // The wrapper autoflushes and still prints everything; only println(Object) is overridden,
        // so just errors printed as objects add to failures.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(Object x) {
                if (x instanceof VolleyError) {
                    failures.incrementAndGet();
                }
                super.println(x);
            }
        });
    }

    @After
    public void noAnswer() {
        // Back to no reply, so a request left over from this test fails instead of reading this
        // test's body.
        status = 0;
        System.setOut(out);
    }

    private static void answer(int code, String... values) {
        // Builds a flat JSON object with KEYS[i] mapped to values[i] as strings; fewer values than
        // keys throws ArrayIndexOutOfBoundsException.
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < KEYS.length; i++) {
            json.append(i == 0 ? "" : ",").append('"').append(KEYS[i]).append("\":\"").append(values[i]).append('"');
        }
        body = json.append('}').toString();
        // Status is written after body, so a thread that reads the new volatile status also sees
        // the new body.
        status = code;
    }

    /** Runs the main looper, where Volley delivers, until done (at most 10 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms and idles the main looper each turn, since Volley delivers its
        // response there; after 10 s the assert fails with "no reply in time".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void boardStoresTheServersPricesAndTheStoreShowsThem() throws Exception {
        String[] values = {"11,000", "22,000", "33,000", "44,000", "120", "340", "560", "780"};
        answer(200, values);
        Robolectric.buildActivity(set.board).setup();
        // Waiting for KEYS[7], the last key, to appear marks the reply as stored.
        await(() -> preferences.contains(KEYS[7]));
        Activity store = Robolectric.buildActivity(set.store).setup().get();
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(values[i], preferences.getString(KEYS[i], null));
            // The first four values are shown as sent; the last four get the suffix " سکه", so
            // "120" must show as "120 سکه".
            assertEquals(i < 4 ? values[i] : values[i] + " سکه",
                    ((TextView) store.findViewById(SHOWN[i])).getText().toString());
        }
    }

    @Test
    public void aFailedReplyKeepsTheStoredPrices() throws Exception {
        String[] stored = {"1,000", "2,000", "3,000", "4,000", "10", "20", "30", "40"};
        for (int i = 0; i < KEYS.length; i++) {
            // commit writes at once, so the prices are stored before the board starts.
            preferences.edit().putString(KEYS[i], stored[i]).commit();
        }
        // a server error, then a connection that breaks
        for (int code : new int[]{500, 0}) {
            // The reply carries all "9"s, so any stored "9" would show the failed reply leaking
            // into preferences.
            answer(code, "9", "9", "9", "9", "9", "9", "9", "9");
            // Counted before the board starts, so only this round's failure ends the wait.
            int before = failures.get();
            // Reset in each round, since each round builds a new board.
            GameSet.resetAll();
            Robolectric.buildActivity(set.board).setup();
            // the board's error listener has had the failure
            await(() -> failures.get() > before);
            for (int i = 0; i < KEYS.length; i++) {
                assertEquals(stored[i], preferences.getString(KEYS[i], null));
            }
        }
    }
}
