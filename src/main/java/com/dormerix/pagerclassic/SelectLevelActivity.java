/*
 * Shows the level-selection screen: a pager of fragment pages holding 36 levels each, with a
 * circle indicator, plus store, rate, share and settings buttons. onCreate takes the starting
 * level from the "last_level" extra or, if that is absent, from the database. SetPage then sizes
 * the adapter from the level count and opens the page holding that level. LevelButton combines a
 * button's tag with the current page to get a level index, then either starts the game or shows a
 * rate-limited toast. The settings dialog flips a boolean preference that GameActivity also reads,
 * and can share the installed APK through a FileProvider URI.
 */
package com.dormerix.pagerclassic;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.telrario.jadval.R;
import com.telrario.main.BuyCoinActiviyClassic;
import com.telrario.main.GameActivity;
import com.telrario.main.GameActivityClassic;
import com.viewpagerindicator.CirclePageIndicator;
import com.dormerix.databaseclassic.DatabaseHandler;
import com.dormerix.databaseclassic.LevelsData;

import java.io.File;
import java.util.List;

public class SelectLevelActivity extends BaseSampleActivity {
	/**
	 * Application context, set in onCreate; SettingDialog loads its font through it.
	 */
	public static Context context;
	/**
	 * lastLevel is the level index used to pick the opening page; -1 means no level is known yet.
	 */
	private int lastLevel, seasonNumber;
	/**
	 * Time the last throttled toast was shown; null until the first one appears.
	 */
	private Time oldTime = null;
	private MediaPlayer mediaPlayer;
	DatabaseHandler db;
	private SharedPreferences preferences;
	/**
	 * Static so the anonymous click listeners inside SettingDialog can dismiss the dialog.
	 */
	public static Dialog MainDialog;

	@Override
	protected void onCreate(Bundle revedantInstanceState) {
		super.onCreate(revedantInstanceState);
		setContentView(R.layout.select_level);
		db = new DatabaseHandler(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		context = getApplicationContext();

		Typeface font2 = Typeface.createFromAsset(getAssets(),
				"fonts/nazanin.ttf");
		TextView levelHeader = (TextView) findViewById(R.id.score);
		levelHeader.setTypeface(font2);

		// -1 is the default when the extra is missing, which sends the lookup to the database
		// below.
		lastLevel = getIntent().getIntExtra("last_level", -1);

		GameActivityClassic.levelData = null;

		if (lastLevel == -1) {
			db.open();
			lastLevel = db.getLastUnsolvedLevel();
			db.close();
		}
		SetPage();

	}

	/**
	 * Click handler whose button tag must be a decimal string giving the slot on the page. The
	 * index is current page * 36 + slot, so page 2 with tag "7" gives 79. It is playable only when
	 * db.getLevelNumber() is greater than that index. The row for that index supplies the "level"
	 * extra passed to GameActivityClassic.
	 */
	public void LevelButton(View button) {
		db.open();
		if (db.getLevelNumber() > mPager.getCurrentItem() * 36
				+ Integer.valueOf((String) button.getTag())) {
			LevelsData rowData = db.getDataFromLevel(mPager.getCurrentItem()
					* 36 + Integer.valueOf((String) button.getTag()));
			Log.d("leveaaaa", String.valueOf(rowData.Level));
			Intent game = new Intent(this, GameActivityClassic.class);
			game.putExtra("level", rowData.Level);
			startActivity(game);
			db.close();
			// Finishing keeps this screen off the back stack behind the game.
			finish();
		} else
			CustomToat(this, "قفله");
		db.close();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		TextView score = (TextView) findViewById(R.id.score);
		score.setText(String.valueOf(preferences.getInt(
				GameActivityClassic.ScoreDatabaseString, -1)));

	}

	public void BackButton(View button) {
		// Calls super directly because onBackPressed below is overridden to call this method;
		// calling this.onBackPressed here would recurse.
		super.onBackPressed();
	}

	/**
	 * The first call always shows the toast. Later calls show it only if more than 3 whole seconds
	 * have passed since the last toast actually shown. oldTime moves only when a toast appears, so
	 * taps every 2 s show at 0 s, are suppressed at 2 s and show again at 4 s.
	 */
	private void CustomToat(Context context, String Message) {
		Time time = new Time();
		time.setToNow();
		if (oldTime == null) {
			CustomToastShow(Message);
			oldTime = time;
		} else if (oldTime != null) {
			// Whole seconds between the two taps are compared, so a tap 2 s later is suppressed
			// and one a minute later shows.
			if (abs((int) ((time.toMillis(false) - oldTime.toMillis(false)) / 1000)) > 3) {
				CustomToastShow(Message);
				oldTime = time;

			}
		}
	}

	/**
	 * Magnitude of the gap, so a clock moved backwards still counts as elapsed time; zero maps to
	 * zero.
	 */
	private int abs(int s) {
		if (s > 0)
			return s;
		else
			return -s;
	}

	public void CustomToastShow(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Level count comes from a separate handler that is opened and closed just for this query. The
	 * adapter starts with 0 pages and is resized once the indicator is bound to the pager.
	 */
	public void SetPage() {
		int countData;
		com.callezo.databaseclassic.DatabaseHandler dbLevelNumber = new com.callezo.databaseclassic.DatabaseHandler(
				this);
		dbLevelNumber.open();
		countData = dbLevelNumber.getLevelCount();
		dbLevelNumber.close();
		// Set Fragment To Pager======================================================
		mAdapter = new TestFragmentAdapter(getSupportFragmentManager(), 0);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		final float density = getResources().getDisplayMetrics().density;
		indicator.setRadius(5 * density);
		indicator.setPageColor(0xFFFFFFFF);
		indicator.setFillColor(0xFF888888);
		indicator.setStrokeColor(0xFF000000);
		indicator.setStrokeWidth(2 * density);
		mIndicator = indicator;
		mIndicator.setViewPager(mPager);

		// setCurrentItem=======================================================
		db.open();
		// Ceiling division into pages of 36: 72 levels give 71/36+1 = 2 pages and 73 give 3. A
		// count of 0 gives -1/36 = 0 (Java truncates toward zero), plus 1, so 1 page.
		mAdapter.setCount((countData - 1) / 36 + 1);
		// The opening page is level / 36, so level 40 opens page 1. lastLevel is still -1 here
		// only when the database lookup in onCreate also returned -1.
		if (lastLevel == -1)
			mPager.setCurrentItem(db.getLastUnsolvedLevel() / 36);
		else
			mPager.setCurrentItem(lastLevel / 36);
		db.close();

	}

	/**
	 * True while the active network is connected or still connecting; false when there is no
	 * active network.
	 */
	public boolean isConnectedToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onBackPressed() {
		// Routes the system back key through the same path as the on-screen back button.
		BackButton(null);
	}

	/**
	 * Opens the coin store with a custom slide transition instead of the default animation.
	 */
	public void StoreButton(View v) {
		startActivity(new Intent(this, BuyCoinActiviyClassic.class));
		overridePendingTransition(R.anim.left_to_right_activity,
				R.anim.right_to_left_activity);

	}

	public void RateButton(View v) {
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setData(Uri.parse("http://cafebazaar.ir/app/com.telrario.jadval/?l=fa"));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// With no app able to handle the intent, the trace is printed and the tap does
			// nothing.
			e.printStackTrace();
		}

	}

	public void ShareButton(View v) {
		String filePath = null;
		// Look up the installed APK of this app to share it
		List<ApplicationInfo> lstAppInfo = getPackageManager()
				.getInstalledApplications(0);
		// Skips system and updated-system apps, stores each other app's sourceDir and stops at the
		// first path containing this app's package name.
		for (ApplicationInfo ai : lstAppInfo) {
			if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 1
					|| (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
				continue;
			filePath = ai.sourceDir;
			if (filePath.contains("com.telrario.jadval"))
				break;
		}
		// Only reached when no non-system app was seen; this app's own APK path is used instead.
		if (filePath == null)
			filePath = getApplicationInfo().sourceDir;
		CustomToastShow("\u00d9?\u00d8\u00a7\u00db\u0152\u00d9\u201e \u00d9\u2020\u00d8\u00b5\u00d8\u00a8 \u00d8\u00a8\u00d8\u00b1\u00d9\u2020\u00d8\u00a7\u00d9\u2026\u00d9\u2021 \u00d8\u00b1\u00d8\u00a7 \u00d8\u00a7\u00d8\u00b2 \u00d8\u00b7\u00d8\u00b1\u00db\u0152\u00d9\u201a \u00d8\u00a8\u00d9\u201e\u00d9\u02c6\u00d8\u00aa\u00d9\u02c6\u00d8\u00ab \u00d8\u0152 \u00d8\u00a7\u00db\u0152\u00d9\u2026\u00db\u0152\u00d9\u201e \u00db\u0152\u00d8\u00a7 \u00d8\u00ba\u00db\u0152\u00d8\u00b1\u00d9\u2021\u00d8\u0152 \u00d8\u00a8\u00d8\u00b1\u00d8\u00a7\u00db\u0152 \u00d8\u00af\u00d9\u02c6\u00d8\u00b3\u00d8\u00aa\u00d8\u00a7\u00d9\u2020\u00d8\u00aa\u00d8\u00a7\u00d9\u2020 \u00d8\u00a8\u00d9?\u00d8\u00b1\u00d8\u00b3\u00d8\u00aa\u00db\u0152\u00d8\u00af.");
		Intent shareingIntent = new Intent();
		shareingIntent.setAction(Intent.ACTION_SEND);
		shareingIntent.setType("image/*");
		// getUriForFile throws IllegalArgumentException unless a provider with this authority has
		// a path configured that covers the file.
		shareingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
				this, getPackageName() + ".fileprovider", new File(filePath)));
		// Lets the receiving app read the content URI without holding storage permission.
		shareingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(shareingIntent);
	}

	public void SettingButton(View view) {
		SettingDialog();
	}

	private void SettingDialog() {
		// Builds a new dialog on each call and overwrites the static reference.
		MainDialog = new Dialog(this);
		MainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MainDialog.setContentView(R.layout.setting_dialog);
		MainDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		MainDialog.setCancelable(true);

		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/nazanin.ttf");
		TextView lbl = (TextView) MainDialog.findViewById(R.id.helpText);
		lbl.setTypeface(font);

		final Button Show = (Button) MainDialog.findViewById(R.id.graphic);

		// The label shows the action a tap will take: a stored true shows the deactivate text,
		// otherwise the activate text.
		if (preferences.getBoolean(GameActivity.IsOldString, false))

			Show.setText("غیر فعال");
		else
			Show.setText("فعال");

		Show.setTypeface(font);

		Show.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the preference afresh on each tap, then writes the opposite value with a
				// synchronous commit and updates the label to match.
				if (preferences.getBoolean(GameActivity.IsOldString, false)) {
					Editor editor = preferences.edit();
					editor.putBoolean(GameActivity.IsOldString, false);
					editor.commit();
					Show.setText("فعال");
				} else {
					Editor editor = preferences.edit();
					editor.putBoolean(GameActivity.IsOldString, true);
					editor.commit();
					Show.setText("غیر فعال");
				}

			}
		});

		Button share = (Button) MainDialog.findViewById(R.id.share);
		share.setTypeface(font);
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissed before sharing so the dialog is gone when the chooser returns.
				MainDialog.dismiss();
				ShareButton(null);

			}
		});

		Button cancel = (Button) MainDialog.findViewById(R.id.cancel);
		cancel.setTypeface(font);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainDialog.dismiss();

			}
		});

		LayoutParams lp = new LayoutParams();
		lp.copyFrom(MainDialog.getWindow().getAttributes());
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		// Width and gravity are set after show(); the copied attributes keep the window's other
		// settings.
		MainDialog.show();
		MainDialog.getWindow().setAttributes(lp);

	}
}
