/*
 * Shows the level-selection screen: a ViewPager of pages, each covering 36 levels, with a circle
 * indicator, the saved score and buttons for store, rating, sharing and settings. onCreate settles
 * which level to start from, taking it from the intent or the database, before SetPage sizes the
 * pager from the level count and jumps to that level's page. LevelButton turns the current page
 * and a button's tag into a level index and opens GameActivity for it when the database allows it;
 * otherwise it shows a throttled toast. The score and the settings toggle live in the default
 * SharedPreferences.
 */
package com.dormerix.pager;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.telrario.jadval.R;
import com.telrario.main.BuyCoinActiviy;
import com.telrario.main.GameActivity;
import com.viewpagerindicator.CirclePageIndicator;
import com.dormerix.database.DatabaseHandler;
import com.dormerix.database.LevelsData;

import java.io.File;
import java.util.List;

public class SelectLevelActivity extends BaseSampleActivity {

	DatabaseHandler db;
	private MediaPlayer mediaPlayer;
	private SharedPreferences preferences;
	/**
	 * Time of the last toast shown by CustomToat; null until the first one, which lets that first
	 * one through at once.
	 */
	private Time oldTime = null;
	private int lastLevel;
	private int seasonNumber;
	/**
	 * Application context stored in onCreate; SettingDialog loads its font through it, so it must
	 * not run before onCreate.
	 */
	public static Context context;

	public static Dialog MainDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_level);
		db = new DatabaseHandler(SelectLevelActivity.this);
		preferences = PreferenceManager
				.getDefaultSharedPreferences(SelectLevelActivity.this);
		context = getApplicationContext();

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/nazanin.ttf");
		TextView score = (TextView) findViewById(R.id.score);
		score.setTypeface(typeFace);

		Intent intent = getIntent();
		// -1 means the intent carried no level, so the database's last unsolved level is used
		// instead.
		lastLevel = intent.getIntExtra("last_level", -1);
		// Clears any level data left in GameActivity's static field before a new level is picked.
		GameActivity.levelData = null;

		if (lastLevel == -1) {
			db.open();
			lastLevel = db.getLastUnsolvedLevel();
			db.close();
		}

		SetPage();
	}

	public void LevelButton(View view) {
		db.open();
		// The index is page times 36 plus the button's tag, which must be a numeric String; for
		// example page 2 and tag "5" give 77. The level opens only when getLevelNumber() is
		// greater than that index.
		int LevelNumber = db.getLevelNumber();
		if (LevelNumber > mPager.getCurrentItem() * 36
				+ Integer.valueOf((String) view.getTag())) {

			LevelsData levelData = db
					.getDataFromLevel(mPager.getCurrentItem() * 36
							+ Integer.valueOf((String) view.getTag()));
			Log.d("leveaaaa", String.valueOf(levelData.Level));
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("level", levelData.Level);
			startActivity(intent);
			db.close();
			// Finishes this screen so it is not left on the back stack under the game.
			finish();
		} else {
			CustomToat(SelectLevelActivity.this, "قفله");
		}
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

		preferences = PreferenceManager
				.getDefaultSharedPreferences(SelectLevelActivity.this);
		TextView textView = (TextView) findViewById(R.id.score);
		// Defaults to -1 when no score has been saved yet.
		long score = preferences.getInt(GameActivity.ScoreDatabaseString, -1);
		textView.setText(String.valueOf(score));
	}

	/**
	 * Calls the superclass back handling, not this class's onBackPressed, so the override below
	 * can route here without looping.
	 */
	public void BackButton(View view) {
		super.onBackPressed();
	}

	/** Shows the toast at most once every few seconds. */
	private void CustomToat(Context context, String message) {
		Time time = new Time();
		time.setToNow();
		if (oldTime == null) {
			CustomToastShow(message);
			oldTime = time;
		} else if (oldTime != null) {
			// Elapsed time is cut to whole seconds before the comparison, so the gap must reach at
			// least 4 seconds: 3.9 s becomes 3 and is suppressed. abs lets a clock set backwards
			// count too.
			if (abs((int) ((time.toMillis(false) - oldTime.toMillis(false)) / 1000)) > 3) {
				CustomToastShow(message);
				oldTime = time;
			}
		}
	}

	public void CustomToastShow(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	public void SetPage() {
		com.callezo.database.DatabaseHandler callezoDb = new com.callezo.database.DatabaseHandler(this);
		callezoDb.open();
		int callezoCount = callezoDb.getLevelCount();
		callezoDb.close();
		mAdapter = new TestFragmentAdapter(getSupportFragmentManager(), 0);

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator = indicator;
		indicator.setViewPager(mPager);
		final float density = getResources().getDisplayMetrics().density;
		// Radius and stroke are given in dp and scaled by density; at density 2 the radius is 10
		// px.
		indicator.setRadius(5 * density);
		indicator.setPageColor(0xFFFFFFFF);
		indicator.setFillColor(0xFF888888);
		indicator.setStrokeColor(0xFF000000);
		indicator.setStrokeWidth(2 * density);

		db.open();
		// 36 levels per page
		mAdapter.setCount((callezoCount-1) / 36 + 1);
		if (lastLevel == -1) {
			mPager.setCurrentItem(db.getLastUnsolvedLevel() / 36);
		} else {
			// Opens on the page containing that level: level 40 gives 40 / 36 = page 1.
			mPager.setCurrentItem(lastLevel / 36);
		}
		db.close();
	}

	public boolean isConnectedToInternet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// True when an active network exists and is connected or still connecting; false when
		// there is no active network.
		return ((networkInfo != null) && (networkInfo.isConnectedOrConnecting()));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		BackButton(null);
	}

	public void StoreButton(View view) {
		Intent intent = new Intent(this, BuyCoinActiviy.class);
		startActivity(intent);
		overridePendingTransition(R.anim.left_to_right_activity,
				R.anim.right_to_left_activity);
	}

	public void RateButton(View view) {
		Intent i = new Intent(Intent.ACTION_EDIT);
		i.setData(Uri
				.parse("http://cafebazaar.ir/app/com.telrario.jadval/?l=fa"));
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void ShareButton(View view) {
		final PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);

		String sourceDir = null;
		// Skips system apps and updated system apps, then stops at the first app whose install
		// path contains this package string.
		for (ApplicationInfo packageInfo : packages) {
			if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
				continue;
			if ((packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
				continue;
			sourceDir = packageInfo.sourceDir;
			if (sourceDir.contains("com.telrario.jadval"))
				break;
		}
		if (sourceDir == null)
			sourceDir = getApplicationInfo().sourceDir;

		CustomToastShow("فایل نصب برنامه را از طریق بلوتوث ، ایمیل یا غیره، برای دوستانتان بفرستید.");

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		File file = new File(sourceDir);
		// The file is exposed through a FileProvider whose authority is the package name plus
		// ".fileprovider", and the flag below grants the receiving app read access to it.
		shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
				getPackageName() + ".fileprovider", file));
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		startActivity(shareIntent);
	}

	public void SettingButton(View view) {
		SettingDialog();
	}

	private void SettingDialog() {
		MainDialog = new Dialog(this);
		MainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MainDialog.setContentView(R.layout.setting_dialog);
		MainDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		MainDialog.setCancelable(true);

		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(SelectLevelActivity.this);

		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/nazanin.ttf");
		TextView helpText = (TextView) MainDialog.findViewById(R.id.helpText);
		helpText.setTypeface(typeFace);

		final Button Show = (Button) MainDialog.findViewById(R.id.graphic);
		// The button label shows the current state of the GameActivity.IsOldString flag, read with
		// a default of false.
		if (preferences.getBoolean(GameActivity.IsOldString, false)) {
			Show.setText("غیر فعال");
		} else {
			Show.setText("فعال");
		}
		Show.setTypeface(typeFace);
		Show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the stored flag on each click, flips it, saves it synchronously with
				// commit and updates the label to match.
				if (preferences.getBoolean(GameActivity.IsOldString, false)) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean(GameActivity.IsOldString, false);
					editor.commit();
					Show.setText("فعال");
				} else {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean(GameActivity.IsOldString, true);
					editor.commit();
					Show.setText("غیر فعال");
				}
			}
		});

		Button share = (Button) MainDialog.findViewById(R.id.share);
		share.setTypeface(typeFace);
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismisses the dialog before starting the share flow.
				MainDialog.dismiss();
				ShareButton(null);
			}
		});

		Button DialogCancel = (Button) MainDialog.findViewById(R.id.cancel);
		DialogCancel.setTypeface(typeFace);
		DialogCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				MainDialog.dismiss();
			}
		});

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		// Copies the window's current attributes so that only the width, height and gravity
		// change; they are applied to the window after show().
		layoutParams.copyFrom(MainDialog.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		MainDialog.show();
		MainDialog.getWindow().setAttributes(layoutParams);
	}

	private int abs(int value) {
		if (value > 0)
			return value;
		else
			return value * (-1);
	}

}
