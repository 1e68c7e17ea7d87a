/*
 * Shows the level-selection screen: a ViewPager of pages with 36 levels each, a circle indicator,
 * and buttons for store, rating, sharing and settings. onCreate takes the starting level from the
 * intent or, failing that, from the database, and SetPage then sizes the pager from the level
 * count and opens the page that holds that level. LevelButton combines the current page with the
 * tapped button's tag to get a level number, starts the game if that level is unlocked and
 * finishes this screen, and otherwise shows a throttled toast. The score label is re-read from
 * shared preferences on every resume.
 */
package com.dormerix.pager2;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.telrario.jadval.R;
import com.telrario.main.BuyCoinActiviy2;
import com.telrario.main.GameActivity;
import com.telrario.main.GameActivityJadval2;
import com.viewpagerindicator.CirclePageIndicator;
import com.dormerix.database2.DatabaseHandler;
import com.dormerix.database2.LevelsData;

import java.io.File;

public class SelectLevelActivity extends BaseSampleActivity {

    /**
     * Set to the application context in onCreate; SettingDialog loads the font through it, so it
     * must be set before that dialog opens.
     */
    public static Context context;
    DatabaseHandler db;
    /**
     * Static so the anonymous button listeners in SettingDialog can dismiss the dialog they belong
     * to.
     */
    public static Dialog MainDialog;
    private SharedPreferences preferences;
    private MediaPlayer mediaPlayer;
    /**
     * Time the last throttled toast was shown; null until the first one.
     */
    private Time oldTime = null;
    /**
     * Level to center the pager on; -1 means no level was passed in the intent.
     */
    private int lastLevel;
    private int seasonNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_level);
        db = new DatabaseHandler(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/nazanin.ttf");
        ((TextView) findViewById(R.id.score)).setTypeface(tf);
        // A missing "last_level" extra yields -1, which triggers the database lookup below.
        lastLevel = getIntent().getIntExtra("last_level", -1);
        // Clears the game screen's static level data before another level is chosen.
        GameActivityJadval2.levelData = null;
        if (lastLevel == -1)
        {
            db.open();
            lastLevel = db.getLastUnsolvedLevel();
            db.close();
        }

        SetPage();
    }

    public void LevelButton(View view) {
        db.open();
        // Level index is page * 36 + the button's tag, e.g. page 2 and tag "5" give 77; it is
        // unlocked only when the database's level number is greater than that index.
        if (db.getLevelNumber() > ((mPager.getCurrentItem() * 36) + Integer.valueOf((String) view.getTag())))
        {
            LevelsData levelsData = db.getDataFromLevel((mPager.getCurrentItem() * 36) + Integer.valueOf((String) view.getTag()));
            Log.d("leveaaaa", String.valueOf(levelsData.Level));

            Intent intent = new Intent(this, GameActivityJadval2.class);

            intent.putExtra("level", levelsData.Level);
            startActivity(intent);


            db.close();
            // Finishes this screen, so the player does not come back to it with Back from the
            // game.
            finish();
        }
        else {
            // Locked levels only show a message, through the throttle in CustomToat.
            CustomToat(this, "قفله");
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
        // Reloaded on every resume, so a score changed in the game or the store shows when the
        // player returns; -1 is shown when no score is stored.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((TextView) findViewById(R.id.score)).setText(String.valueOf(preferences.getInt(GameActivityJadval2.ScoreDatabaseString, -1)));

    }

    public void BackButton(View view) {
        // Calls super directly because onBackPressed below routes to this method; calling the
        // override here would recurse.
        super.onBackPressed();
    }

    private void CustomToat(Context context, String msg) {
        Time now = new Time();
        now.setToNow();

        if (oldTime == null) {
            CustomToastShow(msg);
            oldTime = now;
        } else if (oldTime != null && abs((int) ((now.toMillis(false) - oldTime.toMillis(false)) / 1000)) > 3) {
            CustomToastShow(msg);
            oldTime = now;
        }

    }

    public void CustomToastShow(String str) {
        Toast toast = Toast.makeText(this, str,
                Toast.LENGTH_LONG);
        toast.show();
    }

    public void SetPage() {
        // The level count comes from the com.callezo database handler, while the current level
        // comes from the dormerix one in db.
        com.callezo.database2.DatabaseHandler databaseHandler = new com.callezo.database2.DatabaseHandler(this);
        databaseHandler.open();
        int allCount = databaseHandler.getLevelCount();
        databaseHandler.close();
        mAdapter = new TestFragmentAdapter(getSupportFragmentManager(),0);

        mPager = (ViewPager)findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);

        CirclePageIndicator indicator =  (CirclePageIndicator)findViewById(R.id.indicator);
        mIndicator = indicator;
        indicator.setViewPager(mPager);
        // Radius and stroke are given in dp and multiplied by density to get pixels.
        final float density = getResources().getDisplayMetrics().density;

        indicator.setRadius(5 * density);
        indicator.setPageColor(0xFFFFFFFF);
        indicator.setFillColor(0xFF888888);
        indicator.setStrokeColor(0xFF000000);
        indicator.setStrokeWidth(2 * density);
        db.open();
        // Ceiling division into pages of 36: 72 levels give 2 pages and 73 give 3; a count of 0
        // gives (-1)/36 = 0 in Java, so 1 page.
        mAdapter.setCount((allCount-1) / 36 + 1);
        if (lastLevel == -1) {
            // Falls back to the database if lastLevel is still -1 here; the page is the level
            // divided by 36, so level 40 opens page 1.
            mPager.setCurrentItem(db.getLastUnsolvedLevel() / 36);
        }
        else {
            mPager.setCurrentItem(lastLevel / 36);
        }
        db.close();
    }

    public boolean isConnectedToInternet()
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no active network, which counts as not
        // connected.
        return activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returns the magnitude of i; 0 returns 0.
     */
    private int abs(int i) {
        if (i > 0)
            return i;
        return -i;
    }

    @Override
    public void onBackPressed() {
        BackButton(null);
    }

    public void StoreButton(View view)
    {
        startActivity(new Intent(this,BuyCoinActiviy2.class));
        // Must follow startActivity to replace the default transition for that launch.
        overridePendingTransition(R.anim.left_to_right_activity,R.anim.right_to_left_activity);
    }

    public void RateButton(View view)
    {
        Intent i = new Intent(Intent.ACTION_EDIT);
        i.setData(Uri.parse("http://cafebazaar.ir/app/com.telrario.jadval/?l=fa"));
        // If no app handles the edit intent for this link, the exception is logged and nothing
        // else happens.
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void ShareButton(View view)
    {
        // Path of the last non-system app checked; stops at this game's own APK
        String bestPath = null;
        for (ApplicationInfo mApp : getPackageManager().getInstalledApplications(0)) {
            if ((mApp.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (mApp.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                continue;
            bestPath = mApp.sourceDir;
            if (bestPath.contains("com.telrario.jadval"))
                break;
        }
        // If no app passes the filter, this app's own APK path is used.
        if (bestPath == null)
            bestPath = getApplicationInfo().sourceDir;

        CustomToastShow("\u00d9?\u00d8\u00a7\u00db\u0152\u00d9\u201e \u00d9\u2020\u00d8\u00b5\u00d8\u00a8 \u00d8\u00a8\u00d8\u00b1\u00d9\u2020\u00d8\u00a7\u00d9\u2026\u00d9\u2021 \u00d8\u00b1\u00d8\u00a7 \u00d8\u00a7\u00d8\u00b2 \u00d8\u00b7\u00d8\u00b1\u00db\u0152\u00d9\u201a \u00d8\u00a8\u00d9\u201e\u00d9\u02c6\u00d8\u00aa\u00d9\u02c6\u00d8\u00ab \u00d8\u0152 \u00d8\u00a7\u00db\u0152\u00d9\u2026\u00db\u0152\u00d9\u201e \u00db\u0152\u00d8\u00a7 \u00d8\u00ba\u00db\u0152\u00d8\u00b1\u00d9\u2021\u00d8\u0152 \u00d8\u00a8\u00d8\u00b1\u00d8\u00a7\u00db\u0152 \u00d8\u00af\u00d9\u02c6\u00d8\u00b3\u00d8\u00aa\u00d8\u00a7\u00d9\u2020\u00d8\u00aa\u00d8\u00a7\u00d9\u2020 \u00d8\u00a8\u00d9?\u00d8\u00b1\u00d8\u00b3\u00d8\u00aa\u00db\u0152\u00d8\u00af.");
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        // The content URI uses the authority package name + ".fileprovider", which must match the
        // provider declared for this app.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(bestPath)));
        // Lets the receiving app read the content URI without storage permission.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(share);
    }

    public void SettingButton(View view)
    {
        SettingDialog();
    }
    private void SettingDialog() {
        MainDialog = new Dialog(this);
        MainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MainDialog.setContentView(R.layout.setting_dialog);
        MainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        MainDialog.setCancelable(true);
        // Local copy, so the listeners below read and write the same preferences.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/nazanin.ttf");

        ((TextView) MainDialog.findViewById(R.id.helpText)).setTypeface(tf);
        final Button Show = (Button)MainDialog.findViewById(R.id.graphic);
        // The label shows the opposite of the stored flag: stored true gives one label and false
        // the other, and each tap flips both.
        if (preferences.getBoolean(GameActivity.IsOldString,false))
        {
            Show.setText("غیر فعال");
        }
        else
        {
            Show.setText("فعال");
        }
        Show.setTypeface(tf);
        Show.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                if (preferences.getBoolean(GameActivity.IsOldString,false))
                {
                    SharedPreferences.Editor preferencesEditor = preferences.edit();
                    preferencesEditor.putBoolean(GameActivity.IsOldString, false);
                    // commit() writes synchronously, so the next read in this listener sees the
                    // new value.
                    preferencesEditor.commit();
                    Show.setText("فعال");
                }
                else
                {
                    SharedPreferences.Editor preferencesEditor = preferences.edit();
                    preferencesEditor.putBoolean(GameActivity.IsOldString, true);
                    preferencesEditor.commit();
                    Show.setText("غیر فعال");
                }
            }
        });

        Button share = (Button)MainDialog.findViewById(R.id.share);
        share.setTypeface(tf);
        share.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                // The dialog is dismissed before sharing starts.
                MainDialog.dismiss();
                ShareButton(null);
            }
        });

        Button cancel = (Button)MainDialog.findViewById(R.id.cancel);
        cancel.setTypeface(tf);
        cancel.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                MainDialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so only width, height and gravity change.
        lp.copyFrom(MainDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        MainDialog.show();
        // The width and height are set on the window after show(), making the dialog full width
        // and as tall as its content.
        MainDialog.getWindow().setAttributes(lp);
    }
}
