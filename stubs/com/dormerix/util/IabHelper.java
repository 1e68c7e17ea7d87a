// Stand-in for the Bazaar in-app billing service. It answers unpaid unless a test in this
// package sets paid; callbacks are delivered at once.
package com.dormerix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
    private static final String TAG = "IabHelper";

    // The service's answer; only a test in com.dormerix.util sets it.
    static boolean paid;

    private final Map<String, Purchase> owned = new HashMap<>();
    private boolean setupDone;
    private boolean disposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Both arguments are ignored in this stub, unlike the real helper, which keeps the context to
     * bind the billing service and the key to check purchase signatures.
     */
    public IabHelper(Context context, String publicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        if (disposed)
            return;
        setupDone = paid;
        listener.onIabSetupFinished(setupDone ? new IabResult(true, "Setup successful")
                : new IabResult(false, "Billing service unavailable"));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        if (disposed)
            return;
        if (!setupDone) {
            listener.onQueryInventoryFinished(new IabResult(false, "Billing not set up"), null);
            return;
        }
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refreshed"), new Inventory(owned));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String payload) {
        if (disposed)
            return;
        Log.d(TAG, "purchase " + sku + " request " + requestCode);
        if (!setupDone || !paid) {
            listener.onIabPurchaseFinished(new IabResult(false, "Purchase failed"), null);
            return;
        }
        Purchase purchase = new Purchase(sku);
        owned.put(sku, purchase);
        listener.onIabPurchaseFinished(new IabResult(true, "Purchase successful"), purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (disposed)
            return;
        // Only a purchase still owned can be consumed, and only once.
        if (purchase != null && owned.get(purchase.getSku()) == purchase) {
            owned.remove(purchase.getSku());
            listener.onConsumeFinished(purchase, new IabResult(true, "Consumed " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(false, "Item not owned"));
        }
    }

    /**
     * Always false in this stub, whereas the real helper returns true for its own purchase request
     * code and finishes the purchase there.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Purchases finish at once, so no activity result is ever awaited here.
        return false;
    }

    public void dispose() {
        disposed = true;
        setupDone = false;
        owned.clear();
    }
}
