// Stand-in for the GameAnalytics SDK (not served): it only logs what it is given.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    public static void configureBuild(String build) {
        Log.d(TAG, "configureBuild " + build);
    }

    /**
     * Only logs here, where the real SDK starts a session and sends events.
     */
    public static void initialize(Activity activity, String gameKey, String secretKey) {
        Log.d(TAG, "initialize " + activity.getClass().getSimpleName() + " " + gameKey);
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType) {
        Log.d(TAG, "businessEvent " + currency + " " + amount + " " + itemType + " " + itemId + " " + cartType);
    }
}
