/*
 * Builds the start menu. onCreate loads the layout, keeps the screen on, reads six level databases
 * into rows of digit images and initialises GameAnalytics. The button handlers start one of three
 * game activities. The back key is replaced by a dialog whose two buttons both close the menu.
 * SetLevelTexts must run after setContentView, because every view it fills comes from that layout,
 * and it relies on GetDrawablePic to turn each decimal digit into an image resource.
 */
package com.telrario.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.callezo.database.DatabaseHandler;
import com.gameanalytics.sdk.GameAnalytics;
import com.telrario.jadval.ConnectionDetector;
import com.telrario.jadval.R;

import java.util.ArrayList;
import java.util.List;

public class FirstActivity extends Activity
{
	ConnectionDetector connectionDetector;
	/**
	 * Default shared preferences; the dialog's positive button fetches them again before writing
	 * to them.
	 */
	private SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_menu);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Keeps the display from sleeping for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		  
		SetTextTypeFace();

		connectionDetector = new ConnectionDetector(this);
		connectionDetector.isConnectingToInternet();
        // Must follow setContentView: the findViewById calls in SetLevelTexts only find their
        // ImageViews once this layout is loaded.
        SetLevelTexts();
		  
	    Log.d("GameAnalytics","1");

	    // onCreate already runs on the UI thread, so runOnUiThread executes the Runnable at once
	    // instead of posting it, and the SDK is initialised before the "2" log line is written.
	    runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                GameAnalytics.configureBuild("android 2.0.0");
                GameAnalytics.initialize(FirstActivity.this, "YOUR_GAME_KEY", "YOUR_SECRET_KEY");
            }
        });
	    Log.d("GameAnalytics","2");
 	}

	/**
	 * Overrides the default, so back alone no longer finishes the activity. Only the dialog's two
	 * buttons close it, and cancelling the dialog with back again or an outside touch leaves the
	 * menu open.
	 */
	@Override
	public void onBackPressed()
	{
        new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage("آیا مایلید برای حمایت ، به این برنامه نظر بدهید؟")
				.setPositiveButton("بله", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
                        // Clears any notification shown under id 500 before leaving; cancel does
                        // nothing if none is showing.
                        android.app.NotificationManager mNotificationManager = (android.app.NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotificationManager.cancel(500);

                        // Saves "nazzar" as "1". commit() writes synchronously, so the value is
                        // stored before finish() runs below.
                        preferences = PreferenceManager.getDefaultSharedPreferences(FirstActivity.this);
				        SharedPreferences.Editor editor= preferences.edit();
				        editor.putString("nazzar","1");
				        editor.commit();
				        // With no installed activity for this intent, the menu still closes.
				        Intent intent = new Intent(Intent.ACTION_EDIT);
				        // Whatever installed activity accepts ACTION_EDIT for this http URI
				        // receives the intent.
				        intent.setData(Uri.parse("http://cafebazaar.ir/app/com.telrario.jadval/?l=fa"));
				        try {
				            startActivity(intent);
				        } catch (ActivityNotFoundException e) {
				            e.printStackTrace();
				        }
                        // Runs whether or not the intent started, so the positive answer always
                        // ends the menu.
                        FirstActivity.this.finish();
                    }
				}).setNegativeButton("خیر",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
                // The negative answer closes the menu without writing the preference.
                FirstActivity.this.finish();
			}
		}
		).setIcon(R.drawable.ic_launcher).show();		
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * True when an active network exists and is connected or still connecting;
     * getActiveNetworkInfo() returns null with no network, which gives false.
     */
    public boolean isConnectedToInternet()
    {
	    ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Scans the installed packages and returns true on the first whose name contains name as a
     * substring and contains neither "Demo" nor "demo". For example, "jadval" matches
     * com.telrario.jadval but rejects a name ending in .jadvaldemo.
     */
    public boolean HasApplication(String name)
    {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages)
        {
            if(packageInfo.packageName.contains(name) && !packageInfo.packageName.contains("Demo") && !packageInfo.packageName.contains("demo"))
                return true;
        }
        return false;
    }

    /**
     * The game-start handlers are public, return void and take the clicked View, the form an
     * android:onClick attribute needs. Each starts its activity with an explicit intent and leaves
     * this menu on the back stack.
     */
    public void Jadval1Button(View v)
	{
		Intent gameAct = new Intent(this, GameActivity.class);
	    this.startActivity(gameAct);
	}

    public void Jadval2Button(View v)
    {
        Intent gameAct = new Intent(this, GameActivityJadval2.class);
        this.startActivity(gameAct);
    }

    public void SetTextTypeFace()
    {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/nazanin.ttf");
    }

    public void ClassicButton(View v)
    {
        Intent gameAct = new Intent(this, GameActivityClassic.class);
        this.startActivity(gameAct);
    }

    /**
     * Fills six rows of five ImageViews, each row with the decimal digits of one count from its
     * own database handler. Each handler is open only long enough to read its value. Every row
     * follows the same steps: digits go in from the least significant one, starting at view n0,
     * and the unused views are set GONE. A row has only five views, so each count must stay below
     * 100000.
     */
    public void SetLevelTexts()
    {
        DatabaseHandler dh = new DatabaseHandler(this);
        dh.open();
        // getLevelCount() must be read between open() and close().
        int levelNum = dh.getLevelCount();
        dh.close();
        ArrayList<ImageView> numViews1 = new ArrayList<ImageView>();
        numViews1.add((ImageView)findViewById(R.id.sharh1_kol_n0));
        numViews1.add((ImageView)findViewById(R.id.sharh1_kol_n1));
        numViews1.add((ImageView)findViewById(R.id.sharh1_kol_n2));
        numViews1.add((ImageView)findViewById(R.id.sharh1_kol_n3));
        numViews1.add((ImageView)findViewById(R.id.sharh1_kol_n4));

        // Zero needs its own branch: the digit loop below never runs for 0, so without it n0 would
        // keep its layout image.
        if(levelNum == 0)
        {
            numViews1.get(0).setImageResource(GetDrawablePic(0));
            for(int j = 1; j < 5; j++)
                numViews1.get(j).setVisibility(View.GONE);
        }
        else
        {
            // For 407: 407 % 10 = 7 goes to n0, 40 % 10 = 0 to n1 and 4 to n2, leaving tmpInd at
            // 3, so n3 and n4 are hidden. A negative count skips the loop and hides all five
            // views.
            int tmpInd = 0;
            while(levelNum > 0)
            {
                int digit = levelNum % 10;
                numViews1.get(tmpInd).setImageResource(GetDrawablePic(digit));
                levelNum /= 10;
                tmpInd++;
            }
            for(int i = tmpInd; i < 5; i++)
                numViews1.get(i).setVisibility(View.GONE);
        }

        // Constructed here but opened only after the views are gathered; every getLevelNumber and
        // getDataFromLevel call below must fall between open() and close().
        com.dormerix.database.DatabaseHandler dh2 = new com.dormerix.database.DatabaseHandler(this);
        numViews1.clear();
        numViews1.add((ImageView)findViewById(R.id.sharh1_hal_n0));
        numViews1.add((ImageView)findViewById(R.id.sharh1_hal_n1));
        numViews1.add((ImageView)findViewById(R.id.sharh1_hal_n2));
        numViews1.add((ImageView)findViewById(R.id.sharh1_hal_n3));
        numViews1.add((ImageView)findViewById(R.id.sharh1_hal_n4));

        dh2.open();
        int levelNum2;
        // With getLevelNumber() = 12, the entry at index 11 decides the value: IsSolvedBefore "1"
        // gives 12 and anything else gives 11. A value of 0 short-circuits to 0 without reading an
        // entry, so index -1 is never requested.
        if(dh2.getLevelNumber() == 0)
            levelNum2 = 0;
        else if(dh2.getDataFromLevel(dh2.getLevelNumber() - 1).IsSolvedBefore.equals("1"))
            levelNum2 = dh2.getLevelNumber();
        else
            levelNum2 = dh2.getLevelNumber() - 1;
        dh2.close();

        if(levelNum2 == 0)
        {
            numViews1.get(0).setImageResource(GetDrawablePic(0));
            for(int j = 1; j < 5; j++)
                numViews1.get(j).setVisibility(View.GONE);
        }
        else
        {
            int tmpInd = 0;
            while(levelNum2 > 0)
            {
                int digit = levelNum2 % 10;
                numViews1.get(tmpInd).setImageResource(GetDrawablePic(digit));
                levelNum2 /= 10;
                tmpInd++;
            }
            for(int i = tmpInd; i < 5; i++)
                numViews1.get(i).setVisibility(View.GONE);
        }

        // Same count-and-render steps as the first row, for the sharh2_kol views.
        com.callezo.database2.DatabaseHandler dh3 = new com.callezo.database2.DatabaseHandler(this);
        dh3.open();
        int levelNum3 = dh3.getLevelCount();
        dh3.close();
        numViews1.clear();
        numViews1.add((ImageView)findViewById(R.id.sharh2_kol_n0));
        numViews1.add((ImageView)findViewById(R.id.sharh2_kol_n1));
        numViews1.add((ImageView)findViewById(R.id.sharh2_kol_n2));
        numViews1.add((ImageView)findViewById(R.id.sharh2_kol_n3));
        numViews1.add((ImageView)findViewById(R.id.sharh2_kol_n4));

        if(levelNum3 == 0)
        {
            numViews1.get(0).setImageResource(GetDrawablePic(0));
            for(int j = 1; j < 5; j++)
                numViews1.get(j).setVisibility(View.GONE);
        }
        else
        {
            int tmpInd = 0;
            while(levelNum3 > 0)
            {
                int digit = levelNum3 % 10;
                numViews1.get(tmpInd).setImageResource(GetDrawablePic(digit));
                levelNum3 /= 10;
                tmpInd++;
            }
            for(int i = tmpInd; i < 5; i++)
                numViews1.get(i).setVisibility(View.GONE);
        }

        // Same derivation as levelNum2, from this handler, for the sharh2_hal views.
        com.dormerix.database2.DatabaseHandler dh4 = new com.dormerix.database2.DatabaseHandler(this);
        numViews1.clear();
        numViews1.add((ImageView)findViewById(R.id.sharh2_hal_n0));
        numViews1.add((ImageView)findViewById(R.id.sharh2_hal_n1));
        numViews1.add((ImageView)findViewById(R.id.sharh2_hal_n2));
        numViews1.add((ImageView)findViewById(R.id.sharh2_hal_n3));
        numViews1.add((ImageView)findViewById(R.id.sharh2_hal_n4));

        dh4.open();
        int levelNum4;
        if(dh4.getLevelNumber() == 0)
            levelNum4 = 0;
        else if(dh4.getDataFromLevel(dh4.getLevelNumber() - 1).IsSolvedBefore.equals("1"))
            levelNum4 = dh4.getLevelNumber();
        else
            levelNum4 = dh4.getLevelNumber() - 1;
        dh4.close();

        if(levelNum4 == 0)
        {
            numViews1.get(0).setImageResource(GetDrawablePic(0));
            for(int j = 1; j < 5; j++)
                numViews1.get(j).setVisibility(View.GONE);
        }
        else
        {
            int tmpInd = 0;
            while(levelNum4 > 0)
            {
                int digit = levelNum4 % 10;
                numViews1.get(tmpInd).setImageResource(GetDrawablePic(digit));
                levelNum4 /= 10;
                tmpInd++;
            }
            for(int i = tmpInd; i < 5; i++)
                numViews1.get(i).setVisibility(View.GONE);
        }

        // Same count-and-render steps, for the classic_kol views.
        com.callezo.databaseclassic.DatabaseHandler dh5 = new com.callezo.databaseclassic.DatabaseHandler(this);
        dh5.open();
        int levelNum5 = dh5.getLevelCount();
        dh5.close();
        numViews1.clear();
        numViews1.add((ImageView)findViewById(R.id.classic_kol_n0));
        numViews1.add((ImageView)findViewById(R.id.classic_kol_n1));
        numViews1.add((ImageView)findViewById(R.id.classic_kol_n2));
        numViews1.add((ImageView)findViewById(R.id.classic_kol_n3));
        numViews1.add((ImageView)findViewById(R.id.classic_kol_n4));

        if(levelNum5 == 0)
        {
            numViews1.get(0).setImageResource(GetDrawablePic(0));
            for(int j = 1; j < 5; j++)
                numViews1.get(j).setVisibility(View.GONE);
        }
        else
        {
            int tmpInd = 0;
            while(levelNum5 > 0)
            {
                int digit = levelNum5 % 10;
                numViews1.get(tmpInd).setImageResource(GetDrawablePic(digit));
                levelNum5 /= 10;
                tmpInd++;
            }
            for(int i = tmpInd; i < 5; i++)
                numViews1.get(i).setVisibility(View.GONE);
        }

        // Same derivation as levelNum2, from this handler, for the classic_hal views.
        com.dormerix.databaseclassic.DatabaseHandler dh6 = new com.dormerix.databaseclassic.DatabaseHandler(this);
        numViews1.clear();
        numViews1.add((ImageView)findViewById(R.id.classic_hal_n0));
        numViews1.add((ImageView)findViewById(R.id.classic_hal_n1));
        numViews1.add((ImageView)findViewById(R.id.classic_hal_n2));
        numViews1.add((ImageView)findViewById(R.id.classic_hal_n3));
        numViews1.add((ImageView)findViewById(R.id.classic_hal_n4));

        dh6.open();
        int levelNum6;
        if(dh6.getLevelNumber() == 0)
            levelNum6 = 0;
        else if(dh6.getDataFromLevel(dh6.getLevelNumber() - 1).IsSolvedBefore.equals("1"))
            levelNum6 = dh6.getLevelNumber();
        else
            levelNum6 = dh6.getLevelNumber() - 1;
        dh6.close();

        if(levelNum6 == 0)
        {
            numViews1.get(0).setImageResource(GetDrawablePic(0));
            for(int j = 1; j < 5; j++)
                numViews1.get(j).setVisibility(View.GONE);
        }
        else
        {
            int tmpInd = 0;
            while(levelNum6 > 0)
            {
                int digit = levelNum6 % 10;
                numViews1.get(tmpInd).setImageResource(GetDrawablePic(digit));
                levelNum6 /= 10;
                tmpInd++;
            }
            for(int i = tmpInd; i < 5; i++)
                numViews1.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Maps 0 to 9 to the matching n_ drawable. Any other value, such as 10 or -1, falls back to
     * n_0, so passing a whole number instead of a single digit shows a 0 without an error.
     */
    public int GetDrawablePic(int number)
    {
        switch(number)
        {
            case 0: return R.drawable.n_0;
            case 1: return R.drawable.n_1;
            case 2: return R.drawable.n_2;
            case 3: return R.drawable.n_3;
            case 4: return R.drawable.n_4;
            case 5: return R.drawable.n_5;
            case 6: return R.drawable.n_6;
            case 7: return R.drawable.n_7;
            case 8: return R.drawable.n_8;
            case 9: return R.drawable.n_9;
        }
        return R.drawable.n_0;
    }
}
