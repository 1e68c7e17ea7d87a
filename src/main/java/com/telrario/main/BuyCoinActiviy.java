/*
 * Coin shop screen: it shows four coin packs whose prices and amounts come from shared
 * preferences, buys a pack through IabHelper and credits its coins to the balance key that
 * GameActivity also uses. The helper is set up only when the store app is installed; once setup
 * ends, an inventory query credits a pack that is owned but not yet consumed. A purchase result
 * goes from onActivityResult to the helper, then to mPurchaseFinishedListener, which calls
 * AddScore and consumes the purchase. AddScore leaves the screen, and onDestroy disposes the
 * helper so late callbacks stop.
 */
package com.telrario.main;

import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.gameanalytics.sdk.GameAnalytics;
import com.telrario.jadval.R;
import com.dormerix.pager.SelectLevelActivity;
import com.dormerix.util.IabHelper;
import com.dormerix.util.IabResult;
import com.dormerix.util.Inventory;
import com.dormerix.util.Purchase;

public class BuyCoinActiviy extends Activity{

	/**
	 * Set from the IsComeFromSelectLevel extra; when true, both ways of leaving this screen start
	 * SelectLevelActivity again.
	 */
	private boolean IsComeFromSelectLevel = false;
	
	// request code for the purchase flow
	static final int RC_REQUEST = 2;
	
	// SKUs for the consumable coin packs
	static final String SKU_coin_60 = 		"Jadval1_SKU_coin_60";
	/**
	 * Each SKU string is compared with purchase.getSku() in the listeners below, and that match
	 * decides the coin amount and the logged income that get credited.
	 */
	static final String SKU_COIN_150 = 		"Jadval1_SKU_coin_150";
	static final String SKU_COIN_400 = 		"Jadval1_SKU_coin_400";
	static final String SKU_COIN_1100 =     "Jadval1_SKU_coin_1100";
	
	// The helper object
	IabHelper mHelper;
	private SharedPreferences preferences;

	/**
	 * Replaced by AddScore on each purchase made while the ringer is in normal mode.
	 */
	private MediaPlayer mediaPlayer;

	/**
	 * Called by the helper when a consume request ends; it returns at once when onDestroy has
	 * already cleared mHelper.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isSuccess()) {
				if (purchase.getSku().equals(SKU_coin_60)) {
					mHelper.consumeAsync(purchase,
							mConsumeFinishedListener);
				} else if (purchase.getSku().equals(SKU_COIN_150)) {
					mHelper.consumeAsync(purchase,
							mConsumeFinishedListener);
				} else if (purchase.getSku().equals(SKU_COIN_400)) {
					mHelper.consumeAsync(purchase,
							mConsumeFinishedListener);
				} else if (purchase.getSku().equals(SKU_COIN_1100)) {
					mHelper.consumeAsync(purchase,
							mConsumeFinishedListener);
				}

			}
		}
	};

	String pr1,pr2,pr3,pr4;
	/**
	 * Coin amounts are kept as text and parsed with Integer.parseInt only when crediting, so a
	 * stored value that is not a plain integer throws at that point.
	 */
	String coin1,coin2,coin3,coin4;
	/**
	 * Checks the packs in the order 60, 150, 400, 1100 and handles only the first one owned,
	 * returning after it; any later owned pack waits for another query.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			// A failed query credits nothing and consumes nothing.
			if (result.isFailure()) {
				return;
			}

			// Check for coin purchases that were not consumed yet.

			Purchase coin60 = inventory.getPurchase(SKU_coin_60);
			// An owned purchase here was paid for but not consumed, so it is credited first and
			// then consumed. Example: coin1 "100" adds 100 coins and logs income 1500.
			if (coin60 != null) {
				// give user the coin
				AddScore(Integer.parseInt(coin1), 1500,SKU_coin_60);
				mHelper.consumeAsync(inventory.getPurchase(SKU_coin_60),
						mConsumeFinishedListener);
				return;
			}

			Purchase coin150 = inventory.getPurchase(SKU_COIN_150);
			if (coin150 != null) {
				// give user the coin
				AddScore(Integer.parseInt(coin2), 3900,SKU_COIN_150);
				mHelper.consumeAsync(inventory.getPurchase(SKU_COIN_150),
						mConsumeFinishedListener);
				return;
			}

			Purchase coin400 = inventory.getPurchase(SKU_COIN_400);
			if (coin400 != null) {
				// give user the coin
				AddScore(Integer.parseInt(coin3), 9900,SKU_COIN_400);
				mHelper.consumeAsync(inventory.getPurchase(SKU_COIN_400),
						mConsumeFinishedListener);
				return;
			}
			
			
			Purchase coin1100 = inventory.getPurchase(SKU_COIN_1100);
			if (coin1100 != null) {
				// give user the coin
				AddScore(Integer.parseInt(coin4), 19900,SKU_COIN_1100);
				mHelper.consumeAsync(inventory.getPurchase(SKU_COIN_1100),
						mConsumeFinishedListener);
				return;
			}
			
		}
	};

	/**
	 * On failure the error toast is shown and nothing is credited. On success the SKU selects the
	 * amount: the pack is credited and then consumed through mConsumeFinishedListener; a SKU that
	 * matches no branch does nothing.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				showToast();
				return;
			} else if (purchase.getSku().equals(SKU_coin_60)) {
				AddScore(Integer.parseInt(coin1), 1500,SKU_coin_60);
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else if (purchase.getSku().equals(SKU_COIN_150)) {
				AddScore(Integer.parseInt(coin2), 3900,SKU_COIN_150);
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else if (purchase.getSku().equals(SKU_COIN_400)) {
				AddScore(Integer.parseInt(coin3), 9900,SKU_COIN_400);
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else if (purchase.getSku().equals(SKU_COIN_1100)) {
				// Example: coin4 "3000" adds 3000 coins and logs 19900 as income for
				// SKU_COIN_1100.
				AddScore(Integer.parseInt(coin4), 19900,SKU_COIN_1100);
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};

	/**
	 * Returns when the helper has been disposed; results the helper does not claim go to the
	 * default handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mHelper == null)
			return;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	private void showToast() {
		CustomToastShow("خطا در تراکنش,دوباره امتحان کنید");
	}

	/**
	 * Nulling mHelper after dispose is what the listeners and onActivityResult test to stop work
	 * on a closed screen.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_coin);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// These fallbacks apply until getShopPrices in GameActivity has stored values under the
		// same keys.
		pr1= preferences.getString("SKU1_Price", "15,000");
		pr2= preferences.getString("SKU2_Price", "39,000");
		pr3= preferences.getString("SKU3_Price", "99,000");
		pr4= preferences.getString("SKU4_Price", "199,000");
		
		// Coin amounts share keys with getShopPrices too; the defaults 100, 330, 1000 and 3000 go
		// with the four packs in order.
		coin1= preferences.getString("SKU1_coin", "100");
		coin2= preferences.getString("SKU2_coin", "330");
		coin3= preferences.getString("SKU3_coin", "1000");
		coin4= preferences.getString("SKU4_coin", "3000");

		Typeface typeNazanin = Typeface.createFromAsset(getAssets(),
				"fonts/nazanin.ttf");
		((TextView) findViewById(R.id.score)).setTypeface(typeNazanin);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		//Bazaar
		if (HasApplication("com.farsitel.bazaar")) {

		String base64EncodedPublicKey = "YOUR_BAZAAR_PUBLIC_KEY";

		// The helper is created only when the store app is found, so otherwise mHelper stays null
		// and no purchase callback ever arrives.
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			// This query credits leftover purchases as soon as the shop opens, before any button
			// is tapped.
			public void onIabSetupFinished(IabResult result) {
				// the inventory is queried whether or not setup succeeded
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
		
		}
		
		// The flag becomes true only when the extra is exactly "yes"; a missing extra or any other
		// value leaves it false.
		Intent I = getIntent();
		if (I.getStringExtra("IsComeFromSelectLevel") != null)
		{
			String mp = I.getStringExtra("IsComeFromSelectLevel");
			if (mp.equals("yes"))
				IsComeFromSelectLevel = true;
		} else {
			IsComeFromSelectLevel = false;
		}

		
	    TextView t1 = (TextView)findViewById(R.id.price_60);
	    TextView t2 = (TextView)findViewById(R.id.price_150);
	    TextView t3 = (TextView)findViewById(R.id.price_400);
	    TextView t4 = (TextView)findViewById(R.id.price_1100);

	    TextView c1 = (TextView)findViewById(R.id.txt_60);
	    TextView c2 = (TextView)findViewById(R.id.txt_150);
	    TextView c3 = (TextView)findViewById(R.id.txt_400);
	    TextView c4 = (TextView)findViewById(R.id.txt_1100);

	    t1.setText(pr1);
	    t2.setText(pr2);
	    t3.setText(pr3);
	    t4.setText(pr4);
	    
	    String ss = " سکه";		
	    c1.setText(coin1 + ss);
	    c2.setText(coin2 + ss);
	    c3.setText(coin3 + ss);
	    c4.setText(coin4 + ss);
	    
	    Log.d("prices", "in buy section: " + pr1+ " " + pr2+ " " + pr3+ " " + pr4);
		
	}
	
	/**
	 * Buys the 60 pack. A launch that throws IllegalStateException is retried every 100 ms until
	 * it no longer throws, and each retry checks for the store app again. With the store app
	 * present but no helper the tap does nothing; without the store app a toast is shown.
	 */
	public void Coin60Button(View v) {
		if (HasApplication("com.farsitel.bazaar")){
		if (mHelper != null) {
			try {
				mHelper.launchPurchaseFlow(this, SKU_coin_60, RC_REQUEST,
						mPurchaseFinishedListener, "");
			} catch (IllegalStateException e) {
				// The retry runs on this thread's looper and passes a null view, which the method
				// never reads.
				new Handler().postDelayed(new Runnable() {
					   @Override
					   public void run() {
						   Coin60Button(null);
					   }
					}, 100);
			}
		}
		}
		else{
			CustomToastShow("بازار نصب نیست");
		}
	}

	/**
	 * Same flow as Coin60Button for SKU_COIN_150, including the 100 ms retry.
	 */
	public void Coin150Button(View v) {
		if (HasApplication("com.farsitel.bazaar")){
		if (mHelper != null) {
			try {
				mHelper.launchPurchaseFlow(this, SKU_COIN_150, RC_REQUEST,
						mPurchaseFinishedListener, "");
			} catch (IllegalStateException e) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Coin150Button(null);
					}
				}, 100);
			}
		}
		}
		else{
			CustomToastShow("بازار نصب نیست");
		}
	}
	
	public void Coin400Button(View v) {
		if (HasApplication("com.farsitel.bazaar")){
		if (mHelper != null) {
			try {
				mHelper.launchPurchaseFlow(this, SKU_COIN_400, RC_REQUEST,
						mPurchaseFinishedListener, "");
			} catch (IllegalStateException e) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Coin400Button(null);
					}
				}, 100);

			}
		}
		}
		else{
			CustomToastShow("بازار نصب نیست");
		}
	}

	public void Coin1100Button(View v) {
		if (HasApplication("com.farsitel.bazaar")){
		if (mHelper != null) {
			try {
				mHelper.launchPurchaseFlow(this, SKU_COIN_1100, RC_REQUEST,
						mPurchaseFinishedListener, "");
			} catch (IllegalStateException e) {
				new Handler().postDelayed(new Runnable() {
					   @Override
					   public void run() {
						   Coin1100Button(null);
					   }
					}, 100);
			}
		}
		}
		else{
			CustomToastShow("بازار نصب نیست");
		}
	}
	
	/**
	 * finish() only marks the screen to close, so the optional picker start and the back
	 * transition still run in this call.
	 */
	public void BackButton(View v) {
		finish();
		// if this panel is opened from select level
		if (IsComeFromSelectLevel)
			startActivity(new Intent(BuyCoinActiviy.this,
					SelectLevelActivity.class));
		overridePendingTransition(R.anim.right_to_left_activity_back,
				R.anim.left_to_right_activity_back);
	}

	@Override
	public void onBackPressed() {
		// Same steps as BackButton; AddScore calls this as well, so a credited purchase closes the
		// shop.
		finish();
		// if this panel is opened from select level
		if (IsComeFromSelectLevel)
			startActivity(new Intent(BuyCoinActiviy.this,
					SelectLevelActivity.class));
		overridePendingTransition(R.anim.right_to_left_activity_back,
				R.anim.left_to_right_activity_back);
	}

	/**
	 * Lists every installed application and stops at the first whose package name contains st as a
	 * substring; returns false when none does.
	 */
	public boolean HasApplication(String st) {
		final List<ApplicationInfo> packages = getPackageManager()
				.getInstalledApplications(
						PackageManager.GET_META_DATA);

		boolean problem = false;

		for (ApplicationInfo packageInfo : packages) {

			if (packageInfo.packageName.contains(st)) {
				problem = true;
				break;
			}
		}
		return problem;
	}

	/**
	 * Credits a pack: logs a business event in USD with income as the amount, plays the purchase
	 * sound at half volume only in normal ringer mode, adds bonus to the balance and commits, then
	 * shows a toast and leaves the screen.
	 */
	public void AddScore(int bonus,int income,String sku) {
		
		GameAnalytics.addBusinessEvent("USD", income, "sharh1",
				sku, "insideLevel");
		
		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		switch (am.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			mediaPlayer = MediaPlayer.create(this, R.raw.purchase);
			float volume = 0.5f;
			mediaPlayer.setVolume(volume, volume);
			mediaPlayer.start();
			break;
		}
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		//Score
		int ScoreNumber = preferences.getInt(GameActivity.ScoreDatabaseString, -2);
        int tempScore = ScoreNumber + bonus;
        editor.putInt(GameActivity.ScoreDatabaseString, tempScore);
        editor.commit();
		CustomToastShow(bonus + " سکه دریافت شد!");
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Leaving here closes the shop; when it was opened from the level picker, the picker is
		// started again.
		onBackPressed();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
    	// Refreshes the balance label whenever the screen returns; -1 shows only when the key is
    	// missing.
    	preferences = PreferenceManager.getDefaultSharedPreferences(this);
		((TextView)findViewById(R.id.score)).setText( String.valueOf((preferences.getInt(GameActivity.ScoreDatabaseString, -1))));		
	}
	
	public void CustomToastShow(String str){
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
}
