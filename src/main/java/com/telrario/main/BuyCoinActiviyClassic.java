/*
 * A coin shop screen that reads prices and coin counts from default shared preferences, shows
 * them, and sells four coin packs through IabHelper, but only when a particular store app is
 * installed. Setup in onCreate first queries the inventory so an owned, unconsumed pack is
 * credited before any new sale. Each buy button launches the purchase flow, and the result comes
 * back through onActivityResult into mPurchaseFinishedListener. AddScore adds the pack's coins to
 * the shared score key that onResume displays, then leaves the screen. mHelper is set up in
 * onCreate and disposed and nulled in onDestroy; the callbacks check for null before using it.
 */
package com.telrario.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.gameanalytics.sdk.GameAnalytics;
import com.telrario.jadval.R;
import com.dormerix.pagerclassic.SelectLevelActivity;
import com.dormerix.util.IabHelper;
import com.dormerix.util.IabResult;
import com.dormerix.util.Inventory;
import com.dormerix.util.Purchase;

import java.util.List;

public class BuyCoinActiviyClassic extends Activity {

    public static Dialog MainDialog;
    public static int backgroundId;
    public static ProgressDialog progressBar;
    Typeface type = Typeface.SANS_SERIF;
    String pr1;
    String pr2;
    String pr3;
    String pr4;

    String coin1;
    String coin2;
    String coin3;
    String coin4;
    private SharedPreferences preferences;
    private MediaPlayer mediaPlayer;
    Time oldTime;
    private boolean IsComeFromSelectLevel = false;
    // Debug tag, for logging
    static final String TAG = "test";
    /**
     * Key for an entry in shared preferences.
     */
    public static String FirstBuyDatabaseString = "FirstBuy001";
    // SKUs for our products
    static final String SKU_COIN_150 = "Classic_SKU_coin_150";
    static final String SKU_COIN_400 = "Classic_SKU_coin_400";
    static final String SKU_COIN_1100 = "Classic_SKU_coin_1100";
    static final String SKU_coin_60 = "Classic_SKU_coin_60";
    // request code for the purchase flow
    static final int RC_REQUEST = 2;

    // The helper object
    IabHelper mHelper;

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // mHelper is null once onDestroy has run, so a consume that finishes after the screen
            // is gone does nothing.
            if (mHelper == null) return;
            if (result.isSuccess()) {
                if(purchase.getSku().equals(SKU_coin_60)){
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
                else if(purchase.getSku().equals(SKU_COIN_150)){
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
                else if(purchase.getSku().equals(SKU_COIN_400)){
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
                else if(purchase.getSku().equals(SKU_COIN_1100)){
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }

            }
        }
    };
    boolean mIsPremium = false;
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Checks the four SKUs in a fixed order and handles only the first one found, then
        // returns. For example, if both the 60 and the 400 packs are owned, only the 60 pack is
        // credited and consumed on this query. A failed query credits nothing.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null) return;
            if (result.isFailure()) {
                return;
            }

            Purchase apos1,apos2,apos3,apos4;

            apos1 = inventory.getPurchase(SKU_coin_60);
            if(apos1!=null) {
                // The coin count is the preference string parsed here, so a stored value that is
                // not an integer throws NumberFormatException.
                AddScore(Integer.parseInt(coin1), 1500, SKU_coin_60);
                mHelper.consumeAsync(inventory.getPurchase(SKU_coin_60), mConsumeFinishedListener);
                return;
            }
            apos2 = inventory.getPurchase(SKU_COIN_150);
            if(apos2!=null) {
                AddScore(Integer.parseInt(coin2), 3900, SKU_COIN_150);
                mHelper.consumeAsync(inventory.getPurchase(SKU_COIN_150), mConsumeFinishedListener);
                return;
            }
            apos3 = inventory.getPurchase(SKU_COIN_400);
            if(apos3!=null) {
                AddScore(Integer.parseInt(coin3), 9900, SKU_COIN_400);
                mHelper.consumeAsync(inventory.getPurchase(SKU_COIN_400), mConsumeFinishedListener);
                return;
            }
            apos4 = inventory.getPurchase(SKU_COIN_1100);
            if(apos4!=null) {
                AddScore(Integer.parseInt(coin4), 19900, SKU_COIN_1100);
                mHelper.consumeAsync(inventory.getPurchase(SKU_COIN_1100), mConsumeFinishedListener);
            }
        }
    };
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            // The failure branch runs before purchase is touched, since purchase is not read on
            // failure.
            if (result.isFailure()) {
                showToast();
                return;
            }
            else if (purchase.getSku().equals(SKU_coin_60)) {
                AddScore(Integer.parseInt(coin1),1500,SKU_coin_60);
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                return;
            }
            else if (purchase.getSku().equals(SKU_COIN_150)) {
                AddScore(Integer.parseInt(coin2),3900,SKU_COIN_150);
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                return;
            }
            else if (purchase.getSku().equals(SKU_COIN_400)) {
                AddScore(Integer.parseInt(coin3),9900,SKU_COIN_400);
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                return;
            }
            else if (purchase.getSku().equals(SKU_COIN_1100)) {
                AddScore(Integer.parseInt(coin4),19900,SKU_COIN_1100);
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                return;
            }

        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper == null) return;
        // The helper returns false for results it does not own. Only then does the activity's
        // default handling run.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    private void  showToast(){
        CustomToastShow("خطا در تراکنش,دوباره امتحان کنید");
    }
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field afterwards is what the null checks in the listeners rely on to stop
        // work after disposal.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_coin);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // load game data
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Prices and coin counts are stored as strings. Prices are only displayed; coin counts are
        // later parsed as ints when a purchase is credited.
        pr1 = preferences.getString("SKU1_Price", "15,000");
        pr2 = preferences.getString("SKU2_Price", "39,000");
        pr3 = preferences.getString("SKU3_Price", "99,000");
        pr4 = preferences.getString("SKU4_Price", "199,000");

        coin1 = preferences.getString("SKU1_coin", "100");
        coin2 = preferences.getString("SKU2_coin", "330");
        coin3 = preferences.getString("SKU3_coin", "1000");
        coin4 = preferences.getString("SKU4_coin", "3000");

        Typeface t = Typeface.createFromAsset(getAssets(), "fonts/nazanin.ttf");
        TextView viewScore = (TextView) findViewById(R.id.score);
        viewScore.setTypeface(t);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        //bazzar
        if(HasApplication("com.farsitel.bazaar")){
            mHelper = new IabHelper(this, "YOUR_BAZAAR_RSA_PUBLIC_KEY");
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    // The setup result is not acted on. The inventory query runs on success or
                    // failure, unless the activity was destroyed while setup ran.
                    if (result.isSuccess()) {
                    } else {
                    }

                    // Have we been disposed of in the meantime? If so, quit.
                    if (mHelper == null) return;

                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    mHelper.queryInventoryAsync(mGotInventoryListener);

                }
            });
        }



        Intent i = getIntent();
        // Only the exact extra value "yes" sets the flag. Any other value leaves it false.
        if(i.getStringExtra("IsComeFromSelectLevel")!=null){
            if(i.getStringExtra("IsComeFromSelectLevel").equals("yes"))
                IsComeFromSelectLevel = true;
        }else{
            IsComeFromSelectLevel = false;
        }


        TextView price_1 = (TextView) findViewById(R.id.price_60);
        TextView price_2 = (TextView) findViewById(R.id.price_150);
        TextView price_3 = (TextView) findViewById(R.id.price_400);
        TextView price_4 = (TextView) findViewById(R.id.price_1100);

        TextView txt_coin1 = (TextView) findViewById(R.id.txt_60);
        TextView txt_coin2 = (TextView) findViewById(R.id.txt_150);
        TextView txt_coin3 = (TextView) findViewById(R.id.txt_400);
        TextView txt_coin4 = (TextView) findViewById(R.id.txt_1100);

        price_1.setText(pr1);
        price_2.setText(pr2);
        price_3.setText(pr3);
        price_4.setText(pr4);

        txt_coin1.setText(coin1+" سکه");
        txt_coin2.setText(coin2+" سکه");
        txt_coin3.setText(coin3+" سکه");
        txt_coin4.setText(coin4+" سکه");



        // The log shows the prices as read from preferences, or their defaults.
        Log.d("prices", "in buy section: "+pr1+" "+pr2+" "+pr3+" "+pr4);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * If the helper throws IllegalStateException, the same button handler is posted again after
     * 100 ms with a null view. It keeps retrying until the flow starts or another exception
     * occurs. If the store app is present but mHelper is null, nothing happens.
     */
    public void Coin60Button(View view) {
        if(HasApplication("com.farsitel.bazaar")) {
            if (mHelper != null) {
                try {
                    mHelper.launchPurchaseFlow(this, SKU_coin_60, RC_REQUEST,
                            mPurchaseFinishedListener, "");
                } catch (IllegalStateException ex) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Coin60Button(null);
                        }
                    }, 100);
                    return;
                }
            }
        }else
        {
            CustomToastShow("بازار نصب نیست");
        }

    }
    /**
     * Same launch and 100 ms retry as Coin60Button, for the 150 pack.
     */
    public void Coin150Button(View view) {
        if(HasApplication("com.farsitel.bazaar")) {
            if (mHelper != null) {
                try {
                    mHelper.launchPurchaseFlow(this, SKU_COIN_150, RC_REQUEST,
                            mPurchaseFinishedListener, "");
                } catch (IllegalStateException ex) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Coin150Button(null);
                        }
                    }, 100);
                    return;
                }
            }
        }else
        {
            CustomToastShow("بازار نصب نیست");
        }

    }
    /**
     * Same launch and 100 ms retry as Coin60Button, for the 400 pack.
     */
    public void Coin400Button(View view) {
        if(HasApplication("com.farsitel.bazaar")) {
            if (mHelper != null) {
                try {
                    mHelper.launchPurchaseFlow(this, SKU_COIN_400, RC_REQUEST,
                            mPurchaseFinishedListener, "");
                } catch (IllegalStateException ex) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Coin400Button(null);
                        }
                    }, 100);
                    return;
                }
            }
        }else
        {
            CustomToastShow("بازار نصب نیست");
        }




    }
    /**
     * Same launch and 100 ms retry as Coin60Button, for the 1100 pack.
     */
    public void Coin1100Button(View view) {
        if(HasApplication("com.farsitel.bazaar")) {
            if (mHelper != null) {
                try {
                    mHelper.launchPurchaseFlow(this, SKU_COIN_1100, RC_REQUEST,
                            mPurchaseFinishedListener, "");
                } catch (IllegalStateException ex) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Coin1100Button(null);
                        }
                    }, 100);
                    return;
                }
            }
        }else
        {
            CustomToastShow("بازار نصب نیست");
        }
    }

    /**
     * Finishes this screen and reopens SelectLevelActivity only when the screen was opened with
     * the "yes" extra. The transition override follows both calls so it applies to the animation
     * for leaving this screen.
     */
    public void BackButton(View view) {

        finish();
        if(IsComeFromSelectLevel){
            Intent i = new Intent(this,SelectLevelActivity.class);
            startActivity(i);
        }
        overridePendingTransition(R.anim.right_to_left_activity_back, R.anim.left_to_right_activity_back);

    }
    /**
     * Also reached from AddScore after every credited purchase, so a successful buy always closes
     * the shop.
     */
    public void onBackPressed() {

        finish();
        if(IsComeFromSelectLevel){
            Intent i = new Intent(this,SelectLevelActivity.class);
            startActivity(i);
        }
        overridePendingTransition(R.anim.right_to_left_activity_back, R.anim.left_to_right_activity_back);
    }
    /**
     * Matches by substring, not equality: a search for "a.b" also returns true for an installed
     * "a.b.extra". The cost grows with the number of installed apps, because every app's info is
     * listed.
     */
    public boolean HasApplication(String s){
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.contains(s)) return true;
        }
        return false;
    }
    /**
     * Returns true only when there is an active network and it is connected or connecting. No
     * active network gives false.
     */
    public boolean isConnectedToInternet(){
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet
            if (   activeNetwork.isConnectedOrConnecting()) {
                return true;
            }
            else
                return false;
        }
        return false;
    }
    /**
     * a is the number of coins to add. pay and pack are passed unchanged to the analytics business
     * event, with the currency fixed as "USD".
     */
    public void AddScore(int a, int pay,String pack){
        GameAnalytics.addBusinessEvent("USD", pay, "classic", pack, "insideLevel");
        final AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // The purchase sound plays only in normal ringer mode. Silent and vibrate modes skip it.
        if(audioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL){
            // create MediaPlayer object based on sound resource id in res>raw folder.
            mediaPlayer = MediaPlayer.create(this, R.raw.purchase);
            mediaPlayer.setVolume(0.5f, 0.5f);
            mediaPlayer.start();
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        // A missing score defaults to -2 before the coins are added. For example, no stored score
        // with a = 100 stores 98, while a stored 50 with a = 100 stores 150.
        int newscore = preferences.getInt(GameActivityClassic.ScoreDatabaseString, -2)+a;
        editor.putInt(GameActivityClassic.ScoreDatabaseString, newscore);
        // commit writes synchronously, so the new score is on disk before onBackPressed closes the
        // screen.
        editor.commit();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        CustomToastShow(String.valueOf(a)+" سکه دریافت شد!");
        // Leaves the shop after every credit, including credits from the inventory query during
        // setup.
        onBackPressed();
    }

    @Override
    protected void onResume() {
        // Reads the score again each time the screen comes to the front, so a change made
        // elsewhere shows up. A missing score shows as -1.
        super.onResume();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int score = preferences.getInt(GameActivityClassic.ScoreDatabaseString, -1);
        TextView viewScore = (TextView) findViewById(R.id.score);
        viewScore.setText(String.valueOf(score));

    }

    public  void CustomToastShow(String text){
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
