/*
 * Runs one level of a 20 by 20 crossword-style grid in which the player swaps misplaced letters
 * until each letter cell matches its answer, paying and earning coins along the way. A level lives
 * in a static LevelsData whose SlotAnswers, SlotState and SlotWord strings are indexed as
 * row*20+col, and it is either read back from the progress database (db) or seeded from the source
 * database (odb), which also supplies clues and the level count. onCreate chooses the layout,
 * fills the static slots grid, loads the level and then draws clues. Taps reach SetSelectedSlot,
 * which leads to Swap, CheckCorrect and CheckWin, and a win restarts this activity on the next
 * level through GoNextLevel. The coin balance is an int in default SharedPreferences under
 * ScoreDatabaseString, which the help dialog's hint and skip spend and the store screen is opened
 * to refill.
 */
package com.telrario.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callezo.database2.SoalData;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.telrario.jadval.ConnectionDetector;
import com.telrario.jadval.R;
import com.dormerix.database2.LevelsData;
import com.dormerix.pager2.SelectLevelActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most members are static so that slot views and other classes can reach the current level without
 * an activity reference; each new instance overwrites ac, context, slots and the database handles
 * in onCreate, so only the newest instance's state is meaningful.
 */
public class GameActivityJadval2 extends Activity {

    ConnectionDetector cd;
    /**
     * Created by getShopPrices and stopped in onDestroy; it stays null if building the request
     * throws before the queue is made.
     */
    RequestQueue mRequestQueue;



    public static int iii;
    /**
     * Assigned to this activity in onCreate; the static helpers use it for preferences, fonts,
     * toasts and starting activities, so it must be set before any of them runs.
     */
    public static Context context;

    /**
     * The same activity as context, kept typed as Activity so static code can call findViewById,
     * overridePendingTransition and finish on it.
     */
    public static Activity ac;

    /**
     * Default shared preferences, reassigned in onResume and in the dialog click handlers before
     * use; getShopPrices' response callback reads it, so it must be set before that request is
     * sent.
     */
    private SharedPreferences preferences;
    public static String JadvalInstallString = "JadvalInstall04";
    /**
     * Preference key for the launch counter that drives the rating prompt; changing any of these
     * key strings makes the code read the default and lose values stored under the old key.
     */
    public static String OpenGameString = "OpenGame04";
    /**
     * Preference key that becomes true once the player rates or skips the rating prompt, after
     * which onCreate no longer counts launches for it.
     */
    public static String NazarString = "nazaar01";
    /**
     * Preference key holding the coin balance shown in the score view; onCreate writes 220 when it
     * is missing, and the hint costs 25, a skip 60, each newly correct cell earns 1 and a swap
     * that places no correct letter costs 5.
     */
    public static String ScoreDatabaseString = "Jadval2Score005";



    /**
     * Preference key for a one-time marker set on the first launch that finds it empty.
     */
    public static String AddInUpdateDatabaseString = "addScore010";


    /**
     * Static so it survives the restart GoNextLevel performs; onCreate loads a level only while
     * this is null, and GoNextLevel nulls it first so the next instance loads fresh data.
     */
    public static LevelsData levelData;

    /**
     * Read from preferences in onCreate; picks between the two layouts and, in every highlight
     * change, between the two sets of slot drawables.
     */
    public static boolean isOld;
    public static String IsOldString = "isold01";

    /////slot///
    public static  ArrayList<ArrayList<View>> slots;




    /**
     * Shared by the help and rating dialogs; whichever was built last is the one the click
     * handlers dismiss.
     */
    public static Dialog MainDialog;



    private MediaPlayer mediaPlayer;



    AsyncTask<Void, Void, Void> mRegisterTask;




    /**
     * The slot view picked by the first tap of a swap, or null when nothing is selected;
     * SetSelectedSlot treats null as the start of a new selection.
     */
    public static View lastSelectedView ;
    /**
     * Row of the selected slot, -1 when none; with lastSelectedY it gives Swap the first cell's
     * coordinates.
     */
    public static int lastSelectedX = -1;
    /**
     * Column of the selected slot, -1 when none.
     */
    public static int lastSelectedY = -1;


    ///score///

    public static TextView scoreTextView;

    /**
     * Progress store; every write opens it, calls updateOneRowViaLevel with the whole LevelsData
     * and closes it, so each change is saved at once.
     */
    public static com.dormerix.database2.DatabaseHandler db;
    /**
     * Source store read for a level's initial strings, its clues and the total level count; it is
     * opened and closed around each read.
     */
    public static com.callezo.database2.DatabaseHandler odb;

    ////////////////////touch

    public static MotionEvent lastEvent ;
    public static MyImageView2 lastTouch;

    /**
     * Sets up the screen in a fixed order: layout, static handles, slot grid, fonts, coin
     * defaults, level choice, drawing, then the rating prompt. Later steps read fields the earlier
     * ones assign, so reordering them breaks the static helpers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // isOld has to be known before setContentView because it decides which layout is inflated,
        // and every later findViewById assumes that layout holds the slot and score ids.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        isOld = preferences.getBoolean(IsOldString, false);
        if (isOld)
            setContentView(R.layout.activity_main2_old);
        else
            setContentView(R.layout.activity_main2_new);


        // Static selection outlives the previous instance, so it is cleared here; otherwise a view
        // from a destroyed layout could be treated as the current selection.
        lastSelectedView = null;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sends the price request asynchronously; it needs preferences, assigned just above,
        // because the response callback writes into it.
        getShopPrices();
        Log.d("amooyi", "a");
        // ac is assigned before InitializeSlots and SetTextTypeFace, which use it or context
        // through the static helpers.
        ac = this;

        lastSelectedX = -1;
        lastSelectedY = -1;

        cd = new ConnectionDetector(this);
        // odb must exist before the level is chosen, since HandleLevelData and
        // SetQustionFromOmidSql both read it.
        odb = new com.callezo.database2.DatabaseHandler(this);
        context = this;

        // Must run after setContentView and before SetTextTypeFace, LoadLevel and SetQustion, all
        // of which index slots by row and column.
        InitializeSlots();




        SetTextTypeFace();

        // The -10 default marks a missing balance; the first launch then stores 220. The local
        // score is not written back into the view here, because onResume, which runs after
        // onCreate, refreshes it.
        int score = preferences.getInt(ScoreDatabaseString, -10);
        scoreTextView = (TextView) findViewById(R.id.score);
        if (score == -10) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(ScoreDatabaseString, 220);
            editor.commit();
        }

        // An empty default means the marker was never set; the block sets it to "1" and writes
        // back the stored balance with zero added, so this happens on one launch only.
        if (preferences.getString(AddInUpdateDatabaseString,"").equals(""))
        {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(AddInUpdateDatabaseString,"1");
            editor.commit();
            score = preferences.getInt(ScoreDatabaseString, -2);
            score += 0;
            editor.putInt(ScoreDatabaseString, score);
            editor.commit();
        }

        db = new com.dormerix.database2.DatabaseHandler(this);
        // When levelData is still set from an earlier instance, the intent's level extra is not
        // read and the kept object is drawn instead.
        if(levelData == null)
        {
            // A missing extra reads as -1; then HandleLevelData picks the level from stored
            // progress, otherwise the progress row for that number is loaded.
            int level = getIntent().getIntExtra("level", -1);
            Log.d("a", String.valueOf(level));
            if(level !=-1)
            {
                SetLevelDataWithLevel(level);
            }
            else
            {
                HandleLevelData();
            }

        }

        // LoadLevel hides all arrow images and sets the question cells' views before
        // SetQustionFromOmidSql places clue text and arrows on top; calling them the other way
        // round would hide the arrows just drawn.
        LoadLevel();
        SetQustionFromOmidSql();
        // The rating prompt is only considered when it was not already rated or skipped, a network
        // is active and the level number is above 2.
        boolean nazar = preferences.getBoolean(NazarString, false);
        preferences.getBoolean(JadvalInstallString, false);
        if(!nazar && isConnectedToInternet() && levelData.Level>2)
        {
            SharedPreferences.Editor editor = preferences.edit();
            // The counter starts at -1, so the first qualifying launch raises it to 0 and shows
            // the prompt, then again at 3, 6 and so on, one in every three qualifying launches.
            int open = preferences.getInt(OpenGameString,-1);
            open++;

            editor.putInt(OpenGameString,open);
            editor.commit();
            if(open % 3 == 0)
            {
                OpenNazarDialog();
            }
        }

        Handler backHandler = new Handler();
        ImageView backBackground = (ImageView)findViewById(R.id.backMain);
        new Handler();



    }


/**
 * Builds a fresh LevelsData for a level from the source store: the answers, the initial state mask
 * and the initial scrambled letters, marked unsolved with empty reserved fields. Callers insert it
 * into the progress store themselves.
 */
public static LevelsData GetLevelDataFromOmidSQL(int level)
{
    LevelsData data = new LevelsData();
    data.Level = level;
    data.IsSolvedBefore = "0";

    // odb is static, so it is opened and closed here around the three reads rather than held open.
    odb.open();
    Log.d("level",String.valueOf(222222));
    Log.d("level",String.valueOf(level));
    data.SlotAnswers = odb.getLevelData(level);
    data.SlotState = odb.getInitialLevelMaskData(level);
    data.SlotWord = odb.getInitialLevelData(level);
    odb.close();

    data.Reserved01 = "";
    data.Reserved02 = "";

    return  data;
}
    /**
     * Handles a tap on the slot whose view id is given. The first tap on a misplaced cell
     * highlights it, a second tap on the same cell clears it, and a tap on another misplaced cell
     * swaps the two letters and clears the selection. With a balance of zero or less, no selection
     * happens; a not-enough-coins toast appears and the store opens.
     */
    public static void SetSelectedSlot(int id)
    {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int score = preferences.getInt(ScoreDatabaseString, -2);
        if(score>0)
        {
            // A linear search over all 400 slots for the matching view id; ids are assumed unique,
            // since every match is acted on.
            for (int i = 0; i < slots.size(); i++)
            {
                for (int j = 0; j < slots.get(i).size(); j++)
                {
                    if (slots.get(i).get(j).getId() == id)
                    {
                        // With nothing selected, only a cell in state '2' can become the first
                        // pick; taps on question, hidden or already correct cells do nothing.
                        if(lastSelectedView == null)
                        {
                            if (CanSelctSlot(i,j))
                            {
                                MyImageView2 bg = ((MyImageView2) slots.get(i).get(j).findViewById(R.id.background));
                                if(isOld)
                                    bg.setImageResource(R.drawable.slot_selected_old);
                                else
                                    bg.setImageResource(R.drawable.slot_selected);


                                Log.d("avvalin", "swap");
                                lastSelectedView = slots.get(i).get(j);
                                lastSelectedX = i;
                                lastSelectedY = j;

                            }
                        }
                        else
                        {
                            // Tapping the selected cell again undoes the selection and restores
                            // the normal drawable.
                            if(slots.get(i).get(j).getId() == lastSelectedView.getId())
                            {

                                Log.d("khoddd", "swap");
                                MyImageView2 bg = ((MyImageView2) lastSelectedView.findViewById(R.id.background));
                                if(isOld)
                                    bg.setImageResource(R.drawable.slot_normal_old);
                                else
                                    bg.setImageResource(R.drawable.slot_normal);
                                lastSelectedView = null;
                                lastSelectedX = -1;
                                lastSelectedY = -1;
                            }
                            else
                            {
                                // A second tap on a cell that is not misplaced is ignored and the
                                // first selection stays highlighted.
                                if (CanSelctSlot(i,j))
                                {
                                    MyImageView2 bg = ((MyImageView2) lastSelectedView.findViewById(R.id.background));
                                    if(isOld)
                                        bg.setImageResource(R.drawable.slot_normal_old);
                                    else
                                        bg.setImageResource(R.drawable.slot_normal);
                                    Log.d("swap", "swap");
                                    Swap(lastSelectedX, lastSelectedY, i, j,true);
                                    lastSelectedView = null;
                                    lastSelectedX = -1;
                                    lastSelectedY = -1;
                                }
                            }

                        }


                        Log.d(String.valueOf(i), String.valueOf(j));
                    }
                }
            }
        }
        else
        {
            Toast.makeText(context, "سکه کافی نیست!",
                    Toast.LENGTH_LONG).show();
            GoToBuy();
        }
    }

    /**
     * Exchanges the letters of two cells on screen and in SlotWord, saves the level, then lets
     * CheckCorrect mark cells and adjust coins. isUser is passed through unchanged to
     * CheckCorrect.
     */
    public static void Swap(int x1, int y1, int x2, int y2,boolean isUser)
    {
        StringBuilder b = new StringBuilder();
        // Both letters are read before anything changes, so the exchange needs no temporary; row
        // 3, column 7 maps to index 3*20+7 = 67.
        char c1 = levelData.SlotWord.charAt((x1*20)+y1);
        char c2 = levelData.SlotWord.charAt((x2*20)+y2);
        b.append(levelData.SlotWord);


        ((TextView) slots.get(x1).get(y1).findViewById(R.id.text)).setText(String.valueOf(GetPersianAlphabet(c2)));
        ((TextView) slots.get(x2).get(y2).findViewById(R.id.text)).setText(String.valueOf(GetPersianAlphabet(c1)));

        b.setCharAt((x1*20)+y1, c2);
        b.setCharAt((x2*20)+y2, c1);
        levelData.SlotWord = b.toString();

        // The level is saved after every swap so a restart resumes from the current arrangement.
        db.open();
        db.updateOneRowViaLevel(levelData, levelData.Level);
        db.close();

        CheckCorrect(x1,y1,x2,y2,isUser);


    }


    /**
     * Marks the current level solved, saves it and moves on as a win would, without checking the
     * grid; the help dialog calls it after taking 60 coins.
     */
    public void SkipLevel()
    {
        levelData.IsSolvedBefore = "1";
        db.open();
        db.updateOneRowViaLevel(levelData, levelData.Level);
        db.close();

        odb.open();
        int count =odb.getLevelCount();
        // GoNextLevel starts the next activity while odb is still open; odb is closed right after,
        // before the old activity is torn down.
        GoNextLevel(count);
        odb.close();

    }
    /**
     * Scans the whole grid and turns each misplaced cell whose letter already equals its answer
     * into state '3' with the correct drawable, without changing coins. It saves once after the
     * scan and then checks for a win.
     */
    public static void CheckAllCorrectSlots()
    {
        for (int i = 0; i < 20; i++)
        {
            for (int j = 0; j < 20; j++)
            {
                if(levelData.SlotState.charAt((i*20)+j) == '2')
                {
                    if(levelData.SlotWord.charAt((i*20)+j) == levelData.SlotAnswers.charAt((i*20)+j))
                    {
                        StringBuilder b = new StringBuilder();
                        b.append(levelData.SlotState);
                        b.setCharAt((i*20)+j, '3');
                        levelData.SlotState = b.toString();


                        MyImageView2 bg = ((MyImageView2) slots.get(i).get(j).findViewById(R.id.background));
                        if(isOld)
                            bg.setImageResource(R.drawable.slot_correct_old);
                        else
                            bg.setImageResource(R.drawable.slot_correct);
                    }
                }
            }
        }
        db.open();
        db.updateOneRowViaLevel(levelData, levelData.Level);
        db.close();


        CheckWin();
    }
    /**
     * Scores a finished swap by testing the first cell, then the second. Each cell that now holds
     * its answer becomes '3' and earns 1 coin; if neither does, 5 coins are taken. With a balance
     * of 100: only the first matches gives 101, both give 102, only the second gives 101, neither
     * gives 95, so the balance can drop below zero.
     */
    public static void CheckCorrect(int x1, int y1, int x2, int y2,boolean isUser)
    {
        Log.d(String.valueOf( levelData.SlotWord.charAt((x1*20)+y1)), String.valueOf(levelData.SlotAnswers.charAt((x1*20)+y1)));
        if(levelData.SlotWord.charAt((x1*20)+y1) == levelData.SlotAnswers.charAt((x1*20)+y1))
        {
            StringBuilder b = new StringBuilder();
            b.append(levelData.SlotState);
            b.setCharAt((x1*20)+y1, '3');
            levelData.SlotState = b.toString();


            MyImageView2 bg = ((MyImageView2) slots.get(x1).get(y1).findViewById(R.id.background));
            if(isOld)
                bg.setImageResource(R.drawable.slot_correct_old);
            else
                bg.setImageResource(R.drawable.slot_correct);

            // The -2 default only applies if the key is missing, which onCreate prevents by
            // storing 220 on first run.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            int score = preferences.getInt(ScoreDatabaseString, -2);
            score++;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(ScoreDatabaseString,score);
            editor.commit();
            scoreTextView.setText(String.valueOf(score));


            if(levelData.SlotWord.charAt((x2*20)+y2) == levelData.SlotAnswers.charAt((x2*20)+y2))
            {
                // This reuses the builder that already marked the first cell. Both cells therefore
                // end up '3' in the single string stored below.
                b.setCharAt((x2*20)+y2, '3');
                levelData.SlotState = b.toString();
                MyImageView2 bg2 = ((MyImageView2) slots.get(x2).get(y2).findViewById(R.id.background));
                if(isOld)
                    bg2.setImageResource(R.drawable.slot_correct_old);
                else
                    bg2.setImageResource(R.drawable.slot_correct);
                score++;
                SharedPreferences.Editor editor2 = preferences.edit();

                editor2.putInt(ScoreDatabaseString,score);
                editor2.commit();
                scoreTextView.setText(String.valueOf(score));

            }

            // The level is saved and a win checked only on the branches where a cell became
            // correct; a losing swap was already saved by Swap and removes no '2' cell.
            db.open();
            db.updateOneRowViaLevel(levelData, levelData.Level);
            db.close();


            CheckWin();
        }
        else if(levelData.SlotWord.charAt((x2*20)+y2) == levelData.SlotAnswers.charAt((x2*20)+y2))
        {
            StringBuilder b = new StringBuilder();
            b.append(levelData.SlotState);
            b.setCharAt((x2*20)+y2, '3');
            levelData.SlotState = b.toString();
            MyImageView2 bg2 = ((MyImageView2) slots.get(x2).get(y2).findViewById(R.id.background));
            if(isOld)
                bg2.setImageResource(R.drawable.slot_correct_old);
            else
                bg2.setImageResource(R.drawable.slot_correct);


            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            int score = preferences.getInt(ScoreDatabaseString, -2);
            score++;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(ScoreDatabaseString,score);
            editor.commit();
            scoreTextView.setText(String.valueOf(score));


            db.open();
            db.updateOneRowViaLevel(levelData, levelData.Level);
            db.close();

            CheckWin();

        }

        else
        {
            // A swap that corrects neither cell costs 5 coins and leaves both cells in state '2'.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            int score = preferences.getInt(ScoreDatabaseString, -2);
            score -= 5;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(ScoreDatabaseString, score);
            editor.commit();
            scoreTextView.setText(String.valueOf(score));


        }


    }
    /**
     * Only cells in state '2' can be selected or swapped; any other state returns false and logs
     * the state character.
     */
    public static boolean CanSelctSlot(int x,int y)
    {
        if(levelData.SlotState.charAt((x*20)+y) == '2')
        {
            return true;
        }
        else
        {
            Log.d("fal", String.valueOf(levelData.SlotState.charAt((x*20)+y)));
        }
        return false;
    }
    /**
     * True only while the current level number is 10.
     */
    public boolean isThisLevelIsFinalLevel()
    {
        boolean ans = false;
        if(levelData.Level == 10)
            ans = true;

        return ans;
    }

    /**
     * Loads the font once from assets and applies it to the score view and to the four text views
     * of all 400 slots. Needs context, ac and a filled slots grid, so it runs after
     * InitializeSlots.
     */
    public static void SetTextTypeFace()
    {

        AssetManager assets = context.getAssets();
        Typeface font = Typeface.createFromAsset(assets, "fonts/nazanin.ttf");
        TextView score = (TextView)ac.findViewById(R.id.score);

        score.setTypeface(font);
        for (int i = 0; i < 20; i++)
        {
            for (int j = 0; j < 20; j++)
            {
                ((TextView) slots.get(i).get(j).findViewById(R.id.text)).setTypeface(font);
                ((TextView) slots.get(i).get(j).findViewById(R.id.text_center)).setTypeface(font);
                ((TextView) slots.get(i).get(j).findViewById(R.id.text_down)).setTypeface(font);
                ((TextView) slots.get(i).get(j).findViewById(R.id.text_up)).setTypeface(font);
            }
        }

    }


    /**
     * True as soon as one state character is '2', meaning at least one letter is still misplaced;
     * the help dialog uses it to refuse a hint on a finished grid.
     */
    public static boolean hasIncorrectWord() {
        boolean ans = false;
        for (int i = 0; i < levelData.SlotState.length(); i++)
        {
            if(levelData.SlotState.charAt(i) == '2')
            {
                ans = true;
                break;
            }
        }
        return ans;
    }

    /**
     * The level is won when no state character is '2'; cells in states '0', '1' and '3' do not
     * block a win.
     */
    public static void CheckWin()
    {
        boolean ans = true;
        for (int i = 0; i < levelData.SlotState.length(); i++)
        {
            if(levelData.SlotState.charAt(i) == '2')
            {
                Log.d("b", levelData.SlotState);
                ans = false;
                break;
            }
        }


        // On a win the solved flag is stored before GoNextLevel, so HandleLevelData later sees
        // this level as finished and seeds the next one.
        if(ans)
        {
            levelData.IsSolvedBefore = "1";
            db.open();
            db.updateOneRowViaLevel(levelData, levelData.Level);
            db.close();

            odb.open();
            int count =odb.getLevelCount();
            GoNextLevel(count);
            odb.close();
        }

    }
    /**
     * Replaces levelData with the progress row for the given level number; it is used when the
     * intent names a level to open.
     */
    public static void SetLevelDataWithLevel(int level)
    {
        db.open();
        levelData = db.getDataFromLevel(level);
        db.close();
    }
    /**
     * Chooses the level to show from stored progress. The code treats getLevelNumber() as the
     * count of stored levels, with the latest at index count-1. An empty store seeds level 0; a
     * solved latest level seeds the next one if the source has more; otherwise the latest stored
     * level is reopened.
     */
    public static void HandleLevelData()
    {
        db.open();
        Log.d("fa", String.valueOf( db.getLevelNumber()));
        if(db.getLevelNumber() == 0)
        {
            // With no progress yet, level 0 is copied from the source store, saved and shown.
            LevelsData data = GetLevelDataFromOmidSQL(0);
            db.insertlevelData(data);
            levelData = data;
        }
        else if(db.getDataFromLevel(db.getLevelNumber()-1).IsSolvedBefore.equals("1"))
        {
            // The latest stored level is solved, so the next level is seeded if the source count
            // allows it.
            Log.d("fa", String.valueOf(db.getDataFromLevel(db.getLevelNumber()-1).IsSolvedBefore));
            odb.open();
            int level = odb.getLevelCount();
            odb.close();
            Log.d("fa", String.valueOf(level));
            // Example: five stored levels (0 to 4) with level 4 solved and a source count of 20
            // seeds level 5. When the source count is not larger, the solved last level is
            // reopened.
            if(level > db.getLevelNumber())
            {
                Log.d("faqwqwqwqqwqw", String.valueOf(db.getLevelNumber()));
                LevelsData data = GetLevelDataFromOmidSQL(db.getLevelNumber());
                db.insertlevelData(data);
                levelData = data;

            }
            else
            {
                levelData = db.getDataFromLevel(db.getLevelNumber()-1);

            }
        }
        else
        {
            // The latest stored level is unsolved, so it is reopened as saved.
            Log.d("aaav", String.valueOf( db.getLevelNumber()));
            levelData = db.getDataFromLevel(db.getLevelNumber()-1);

        }

        db.close();


    }
    /**
     * Shows clue text in the upper half of a question cell; SetDownQuestion and SetCenterQuestion
     * do the same for the lower half and the whole cell.
     */
    public static void SetUpQuestion(int x ,int y, String q)
    {

        TextView t = (TextView)slots.get(x).get(y).findViewById(R.id.text_up);
        t.setVisibility(View.VISIBLE);
        t.setText(q);
    }
    public static void SetDownQuestion(int x ,int y, String q)
    {

        TextView t = ((TextView)slots.get(x).get(y).findViewById(R.id.text_down));
        t.setVisibility(View.VISIBLE);
        t.setText(q);
    }
    public static void SetCenterQuestion(int x ,int y, String q)
    {

        TextView t = ((TextView)slots.get(x).get(y).findViewById(R.id.text_center));
        t.setVisibility(View.VISIBLE);
        t.setText(q);
    }
    /**
     * Makes a cell's centred text visible and sets it to the given string.
     */
    public static void SetChar(int x, int y, String s)
    {
        slots.get(x).get(y).findViewById(R.id.text_center).setVisibility(View.VISIBLE);
        ((TextView)slots.get(x).get(y).findViewById(R.id.text_center)).setText(s);
    }
    /**
     * Hides a cell's separator line; LoadLevel calls it for letter cells, which use no split.
     */
    public static void DisableLine(int x, int y)
    {
        slots.get(x).get(y).findViewById(R.id.line).setVisibility(View.INVISIBLE);
    }




    /**
     * Repeats ShowAllCorrectWord until it returns false, which only happens when exactly two
     * misplaced cells remain.
     */
    public void SHOW()
    {
        while(ShowAllCorrectWord())
        {

        }
    }
    /**
     * Performs one hint-style swap like ShowCorrectWord and returns true, except that it returns
     * false without swapping when exactly two misplaced cells remain. With no misplaced cell,
     * Random.nextInt(0) throws IllegalArgumentException, so at least one must exist.
     */
    public boolean ShowAllCorrectWord()
    {
        ArrayList<Integer> incorrectWords = new ArrayList<>();
        for (int i = 0; i < levelData.SlotAnswers.length(); i++)
        {
            if(levelData.SlotState.charAt(i) == '2')
                incorrectWords.add(i);
        }
        if(incorrectWords.size() == 2)
        {
            return false;
        }
        Random r = new Random();
        int position = r.nextInt(incorrectWords.size());
        position = incorrectWords.get(position);
        for (int i = 0; i < incorrectWords.size(); i++)
        {
            if(position != incorrectWords.get(i))
            {
                if(levelData.SlotWord.charAt(position) == levelData.SlotAnswers.charAt(incorrectWords.get(i)))
                {
                    Log.d("a", String.valueOf(incorrectWords.get(i)/20));
                    Log.d("B", String.valueOf(incorrectWords.get(i)%20));
                    int x1 = position/20;
                    Log.d("C", String.valueOf(x1));
                    int y1 = position % 20;
                    Log.d("D", String.valueOf(y1));
                    Swap(incorrectWords.get(i)/20,incorrectWords.get(i)%20, x1, y1,false);
                    break;
                }
            }
        }

        return true;
    }

    /**
     * Places one misplaced letter in a correct spot. It collects all misplaced indexes, picks one
     * at random, finds another misplaced cell whose answer is that letter and swaps the two, so
     * the letter lands where it belongs. Example: misplaced [45, 67, 88], pick 67, and if the
     * answer at 88 equals the letter at 67 it calls Swap(4, 8, 3, 7).
     */
    public void ShowCorrectWord()
    {
        ArrayList<Integer> incorrectWords = new ArrayList<>();
        for (int i = 0; i < levelData.SlotAnswers.length(); i++)
        {
            if(levelData.SlotState.charAt(i) == '2')
                incorrectWords.add(i);
        }
        // A grid with no misplaced cell would make nextInt(0) throw, so it returns first.
        if(incorrectWords.size() == 0)
           return;
        Random r = new Random();
        int position = r.nextInt(incorrectWords.size());
        position = incorrectWords.get(position);
        // The first match in index order is used; if no other misplaced cell needs the picked
        // letter, nothing is swapped. The swap goes through CheckCorrect, so it adds 1 coin for
        // each cell it corrects.
        for (int i = 0; i < incorrectWords.size(); i++)
        {
            if(position != incorrectWords.get(i))
            {
                if(levelData.SlotWord.charAt(position) == levelData.SlotAnswers.charAt(incorrectWords.get(i)))
                {
                    Log.d("a", String.valueOf(incorrectWords.get(i)/20));
                    Log.d("B", String.valueOf(incorrectWords.get(i)%20));
                    int x1 = position/20;
                    Log.d("C", String.valueOf(x1));
                    int y1 = position % 20;
                    Log.d("D", String.valueOf(y1));
                    Swap(incorrectWords.get(i)/20,incorrectWords.get(i)%20, x1, y1,false);
                    break;
                }
            }
        }
    }


    /**
     * Draws the whole grid from levelData: all arrow images are hidden first, then each cell is
     * styled from its state character, '0' invisible, '1' a clue cell, '2' a normal letter cell
     * and '3' a correct letter cell. Clue text and arrows are added afterwards by
     * SetQustionFromOmidSql.
     */
    public static void LoadLevel()
    {
        // slot state: '0' hidden, '1' question, '2' misplaced letter, '3' correct letter
        for (int i = 0; i < slots.size(); i++)
        {
            for (int j = 0; j < slots.get(i).size(); j++)
            {
                slots.get(i).get(j).findViewById(R.id.up).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.down).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.right).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.right_down).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.right_up).setVisibility(View.GONE);

                slots.get(i).get(j).findViewById(R.id.left).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.left_down).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.left_up).setVisibility(View.GONE);


                // i*slots.size()+j equals i*20+j because InitializeSlots builds 20 rows; a state
                // character outside '0' to '3' leaves the cell as the layout made it.
                if(levelData.SlotState.charAt((i*slots.size())+j) == '0')
                {
                    slots.get(i).get(j).setVisibility(View.INVISIBLE);
                }
                else if(levelData.SlotState.charAt((i*slots.size())+j) == '1')
                {

                    slots.get(i).get(j).setVisibility(View.VISIBLE);
                    MyImageView2 bg = ((MyImageView2) slots.get(i).get(j).findViewById(R.id.background));
                    if(isOld)
                        bg.setImageResource(R.drawable.slot_question_old);
                    else
                        bg.setImageResource(R.drawable.slot_question);
                    // In a clue cell, a SlotWord character of '1' means one centred clue; any
                    // other character shows two clues split by the line.
                    if(levelData.SlotWord.charAt((i*slots.size())+j) == '1')
                    {
                        slots.get(i).get(j).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text_up).setVisibility(View.INVISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text_down).setVisibility(View.INVISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text_center).setVisibility(View.VISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text).setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        slots.get(i).get(j).findViewById(R.id.line).setVisibility(View.VISIBLE);
                        slots.get(i).get(j).findViewById(R.id.line).setVisibility(View.VISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text_up).setVisibility(View.VISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text_down).setVisibility(View.VISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text_center).setVisibility(View.INVISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text).setVisibility(View.INVISIBLE);
                    }
                }
                else if(levelData.SlotState.charAt((i*slots.size())+j) == '2')
                {
                    slots.get(i).get(j).setVisibility(View.VISIBLE);
                    MyImageView2 bg = ((MyImageView2) slots.get(i).get(j).findViewById(R.id.background));
                    if(isOld)
                        bg.setImageResource(R.drawable.slot_normal_old);
                    else
                        bg.setImageResource(R.drawable.slot_normal);
                    slots.get(i).get(j).findViewById(R.id.text_up).setVisibility(View.INVISIBLE);
                    slots.get(i).get(j).findViewById(R.id.text_down).setVisibility(View.INVISIBLE);
                    slots.get(i).get(j).findViewById(R.id.text_center).setVisibility(View.INVISIBLE);
                    TextView t = ((TextView) slots.get(i).get(j).findViewById(R.id.text));
                    t.setVisibility(View.VISIBLE);
                    Log.d("a", String.valueOf(levelData.SlotWord.charAt((i * slots.size()) + j)));
                    // The stored character is an encoding letter, so it goes through
                    // GetPersianAlphabet before display.
                    t.setText(String.valueOf(GetPersianAlphabet(levelData.SlotWord.charAt((i*slots.size())+j))));
                    // Letter cells have no clue split, so their separator line is hidden.
                    DisableLine(i,j);

                }
                else if(levelData.SlotState.charAt((i*slots.size())+j) == '3')
                {
                    slots.get(i).get(j).setVisibility(View.VISIBLE);
                    MyImageView2 bg = ((MyImageView2) slots.get(i).get(j).findViewById(R.id.background));
                    if(isOld)
                        bg.setImageResource(R.drawable.slot_correct_old);
                    else
                        bg.setImageResource(R.drawable.slot_correct);
                    slots.get(i).get(j).findViewById(R.id.text_up).setVisibility(View.INVISIBLE);
                    slots.get(i).get(j).findViewById(R.id.text_down).setVisibility(View.INVISIBLE);
                    slots.get(i).get(j).findViewById(R.id.text_center).setVisibility(View.INVISIBLE);
                    TextView t = ((TextView) slots.get(i).get(j).findViewById(R.id.text));
                    t.setVisibility(View.VISIBLE);
                    t.setText(String.valueOf(GetPersianAlphabet(levelData.SlotWord.charAt((i*slots.size())+j))));
                    DisableLine(i,j);

                }
            }
        }
    }
    /**
     * Reads every clue of the current level from the source store and places each one with its
     * text, alignment and arrow direction; levelData must already be loaded.
     */
    public static void SetQustionFromOmidSql()
    {
        ArrayList<SoalData> result = new ArrayList<>();
        odb.open();
        List<SoalData> soals = odb.getLevelSoalData(levelData.Level);
        odb.close();
        Log.d("r size", String.valueOf(soals.size()));
        for(int i=0;i<soals.size();i++)
        {
            SoalData data = soals.get(i);
            Log.d("r !", data.tozih);
            Log.d("r !", String.valueOf(data.x));
            Log.d("r !", String.valueOf(data.y));
            SetQustion(data.x, data.y, data.tozih, data.alignment, data.direction);
        }
    }
    // alignment picks where the question text sits in its slot,
    // direction picks the arrow shown on a neighbouring slot
    public static void SetQustion(int x, int y,String text, int alignment, int direction)
    {
        // The arrow goes on a neighbour of the clue cell: directions 0 and 2 use the slot at y-1,
        // direction 4 the slot at y+1, 1 and 3 the slot at x+1, and 5 the slot at x-1. A clue on
        // the grid edge facing that way would index outside the list and throw
        // IndexOutOfBoundsException, so the data must avoid it.
        switch (alignment) {
            case 0:
                SetUpQuestion(x,y,text);
                // An upper clue only draws arrows for directions 0, 2, 4 and 5; any other
                // direction shows no arrow.
                if(direction == 0) {
                    ImageView a = ((ImageView) slots.get(x).get(y - 1).findViewById(R.id.right_up));
                    a.setImageResource(R.drawable.left3);
                    a.setVisibility(View.VISIBLE);
                }
                if(direction == 2) {
                    ImageView a = ((ImageView) slots.get(x).get(y - 1).findViewById(R.id.right_up));
                    a.setImageResource(R.drawable.down2);
                    a.setVisibility(View.VISIBLE);
                }
                if(direction == 4) {
                    ImageView a = ((ImageView) slots.get(x).get(y + 1).findViewById(R.id.left_up));
                    a.setImageResource(R.drawable.down);
                    a.setVisibility(View.VISIBLE);
                }
                if(direction == 5) {
                    ImageView a = ((ImageView) slots.get(x - 1).get(y).findViewById(R.id.down));
                    a.setImageResource(R.drawable.left);
                    a.setVisibility(View.VISIBLE);
                }

                break;
            // A centred clue draws an arrow for each direction from 0 to 5.
            case 1:
                SetCenterQuestion(x,y,text);
                if(direction == 0){
                    ImageView b = ((ImageView) slots.get(x).get(y - 1).findViewById(R.id.right));
                    b.setImageResource(R.drawable.left3);
                    b.setVisibility(View.VISIBLE);
                }
                if(direction == 1) {
                    ImageView b = ((ImageView) slots.get(x + 1).get(y).findViewById(R.id.up));
                    b.setImageResource(R.drawable.down3);
                    b.setVisibility(View.VISIBLE);
                }
                if(direction == 2) {
                    ImageView b = ((ImageView) slots.get(x).get(y - 1).findViewById(R.id.right));
                    b.setImageResource(R.drawable.down2);
                    b.setVisibility(View.VISIBLE);
                }
                if(direction == 3) {
                    ImageView b = ((ImageView) slots.get(x + 1).get(y).findViewById(R.id.up));
                    b.setImageResource(R.drawable.left2);
                    b.setVisibility(View.VISIBLE);
                }
                if(direction == 4) {
                    ImageView b = ((ImageView) slots.get(x).get(y + 1).findViewById(R.id.left));
                    b.setImageResource(R.drawable.down);
                    b.setVisibility(View.VISIBLE);
                }
                if(direction == 5){
                    ImageView b = ((ImageView) slots.get(x - 1).get(y).findViewById(R.id.down));
                    b.setImageResource(R.drawable.left);
                    b.setVisibility(View.VISIBLE);
                }
                break;
            // A lower clue draws arrows for directions 0 to 4; other values show none.
            case 2:
                SetDownQuestion(x, y, text);
                if (direction == 0) {
                    ImageView b = ((ImageView) slots.get(x).get(y - 1).findViewById(R.id.right_down));
                    b.setImageResource(R.drawable.left3);
                    b.setVisibility(View.VISIBLE);
                } else if (direction == 1) {
                    ImageView b = ((ImageView) slots.get(x + 1).get(y).findViewById(R.id.up));
                    b.setImageResource(R.drawable.down3);
                    b.setVisibility(View.VISIBLE);
                } else if (direction == 2) {
                    ImageView b = ((ImageView) slots.get(x).get(y - 1).findViewById(R.id.right_down));
                    b.setImageResource(R.drawable.down2);
                    b.setVisibility(View.VISIBLE);
                } else if (direction == 3) {
                    ImageView b = ((ImageView) slots.get(x + 1).get(y).findViewById(R.id.up));
                    b.setImageResource(R.drawable.left2);
                    b.setVisibility(View.VISIBLE);
                } else if (direction == 4) {
                    ImageView b = ((ImageView) slots.get(x).get(y + 1).findViewById(R.id.left_down));
                    b.setImageResource(R.drawable.down);
                    b.setVisibility(View.VISIBLE);
                }
                break;

        }
    }
    /**
     * Builds the static 20 by 20 grid of slot views from the inflated layout, so it must run after
     * setContentView. Each call creates a new list, dropping views of a previous instance.
     */
    public void InitializeSlots()
    {
        slots = new ArrayList<>();
        slots.clear();
        for (int i = 0; i < 20; i++)
        {
            slots.add(new ArrayList<View>());
            slots.get(i).clear();
        }

        // Ids are named slot_RR_CC with 1-based numbers, stored at slots[RR-1][CC-1]; slot_03_07
        // becomes slots[2][6], index 2*20+6 = 46 in the level strings.
        slots.get(0).add(findViewById(R.id.slot_01_01));
        slots.get(0).add(findViewById(R.id.slot_01_02));
        slots.get(0).add(findViewById(R.id.slot_01_03));
        slots.get(0).add(findViewById(R.id.slot_01_04));
        slots.get(0).add(findViewById(R.id.slot_01_05));
        slots.get(0).add(findViewById(R.id.slot_01_06));
        slots.get(0).add(findViewById(R.id.slot_01_07));
        slots.get(0).add(findViewById(R.id.slot_01_08));
        slots.get(0).add(findViewById(R.id.slot_01_09));
        slots.get(0).add(findViewById(R.id.slot_01_10));
        slots.get(0).add(findViewById(R.id.slot_01_11));
        slots.get(0).add(findViewById(R.id.slot_01_12));
        slots.get(0).add(findViewById(R.id.slot_01_13));
        slots.get(0).add(findViewById(R.id.slot_01_14));
        slots.get(0).add(findViewById(R.id.slot_01_15));
        slots.get(0).add(findViewById(R.id.slot_01_16));
        slots.get(0).add(findViewById(R.id.slot_01_17));
        slots.get(0).add(findViewById(R.id.slot_01_18));
        slots.get(0).add(findViewById(R.id.slot_01_19));
        slots.get(0).add(findViewById(R.id.slot_01_20));

        slots.get(1).add(findViewById(R.id.slot_02_01));
        slots.get(1).add(findViewById(R.id.slot_02_02));
        slots.get(1).add(findViewById(R.id.slot_02_03));
        slots.get(1).add(findViewById(R.id.slot_02_04));
        slots.get(1).add(findViewById(R.id.slot_02_05));
        slots.get(1).add(findViewById(R.id.slot_02_06));
        slots.get(1).add(findViewById(R.id.slot_02_07));
        slots.get(1).add(findViewById(R.id.slot_02_08));
        slots.get(1).add(findViewById(R.id.slot_02_09));
        slots.get(1).add(findViewById(R.id.slot_02_10));
        slots.get(1).add(findViewById(R.id.slot_02_11));
        slots.get(1).add(findViewById(R.id.slot_02_12));
        slots.get(1).add(findViewById(R.id.slot_02_13));
        slots.get(1).add(findViewById(R.id.slot_02_14));
        slots.get(1).add(findViewById(R.id.slot_02_15));
        slots.get(1).add(findViewById(R.id.slot_02_16));
        slots.get(1).add(findViewById(R.id.slot_02_17));
        slots.get(1).add(findViewById(R.id.slot_02_18));
        slots.get(1).add(findViewById(R.id.slot_02_19));
        slots.get(1).add(findViewById(R.id.slot_02_20));

        slots.get(2).add(findViewById(R.id.slot_03_01));
        slots.get(2).add(findViewById(R.id.slot_03_02));
        slots.get(2).add(findViewById(R.id.slot_03_03));
        slots.get(2).add(findViewById(R.id.slot_03_04));
        slots.get(2).add(findViewById(R.id.slot_03_05));
        slots.get(2).add(findViewById(R.id.slot_03_06));
        slots.get(2).add(findViewById(R.id.slot_03_07));
        slots.get(2).add(findViewById(R.id.slot_03_08));
        slots.get(2).add(findViewById(R.id.slot_03_09));
        slots.get(2).add(findViewById(R.id.slot_03_10));
        slots.get(2).add(findViewById(R.id.slot_03_11));
        slots.get(2).add(findViewById(R.id.slot_03_12));
        slots.get(2).add(findViewById(R.id.slot_03_13));
        slots.get(2).add(findViewById(R.id.slot_03_14));
        slots.get(2).add(findViewById(R.id.slot_03_15));
        slots.get(2).add(findViewById(R.id.slot_03_16));
        slots.get(2).add(findViewById(R.id.slot_03_17));
        slots.get(2).add(findViewById(R.id.slot_03_18));
        slots.get(2).add(findViewById(R.id.slot_03_19));
        slots.get(2).add(findViewById(R.id.slot_03_20));

        slots.get(3).add(findViewById(R.id.slot_04_01));
        slots.get(3).add(findViewById(R.id.slot_04_02));
        slots.get(3).add(findViewById(R.id.slot_04_03));
        slots.get(3).add(findViewById(R.id.slot_04_04));
        slots.get(3).add(findViewById(R.id.slot_04_05));
        slots.get(3).add(findViewById(R.id.slot_04_06));
        slots.get(3).add(findViewById(R.id.slot_04_07));
        slots.get(3).add(findViewById(R.id.slot_04_08));
        slots.get(3).add(findViewById(R.id.slot_04_09));
        slots.get(3).add(findViewById(R.id.slot_04_10));
        slots.get(3).add(findViewById(R.id.slot_04_11));
        slots.get(3).add(findViewById(R.id.slot_04_12));
        slots.get(3).add(findViewById(R.id.slot_04_13));
        slots.get(3).add(findViewById(R.id.slot_04_14));
        slots.get(3).add(findViewById(R.id.slot_04_15));
        slots.get(3).add(findViewById(R.id.slot_04_16));
        slots.get(3).add(findViewById(R.id.slot_04_17));
        slots.get(3).add(findViewById(R.id.slot_04_18));
        slots.get(3).add(findViewById(R.id.slot_04_19));
        slots.get(3).add(findViewById(R.id.slot_04_20));

        slots.get(4).add(findViewById(R.id.slot_05_01));
        slots.get(4).add(findViewById(R.id.slot_05_02));
        slots.get(4).add(findViewById(R.id.slot_05_03));
        slots.get(4).add(findViewById(R.id.slot_05_04));
        slots.get(4).add(findViewById(R.id.slot_05_05));
        slots.get(4).add(findViewById(R.id.slot_05_06));
        slots.get(4).add(findViewById(R.id.slot_05_07));
        slots.get(4).add(findViewById(R.id.slot_05_08));
        slots.get(4).add(findViewById(R.id.slot_05_09));
        slots.get(4).add(findViewById(R.id.slot_05_10));
        slots.get(4).add(findViewById(R.id.slot_05_11));
        slots.get(4).add(findViewById(R.id.slot_05_12));
        slots.get(4).add(findViewById(R.id.slot_05_13));
        slots.get(4).add(findViewById(R.id.slot_05_14));
        slots.get(4).add(findViewById(R.id.slot_05_15));
        slots.get(4).add(findViewById(R.id.slot_05_16));
        slots.get(4).add(findViewById(R.id.slot_05_17));
        slots.get(4).add(findViewById(R.id.slot_05_18));
        slots.get(4).add(findViewById(R.id.slot_05_19));
        slots.get(4).add(findViewById(R.id.slot_05_20));

        slots.get(5).add(findViewById(R.id.slot_06_01));
        slots.get(5).add(findViewById(R.id.slot_06_02));
        slots.get(5).add(findViewById(R.id.slot_06_03));
        slots.get(5).add(findViewById(R.id.slot_06_04));
        slots.get(5).add(findViewById(R.id.slot_06_05));
        slots.get(5).add(findViewById(R.id.slot_06_06));
        slots.get(5).add(findViewById(R.id.slot_06_07));
        slots.get(5).add(findViewById(R.id.slot_06_08));
        slots.get(5).add(findViewById(R.id.slot_06_09));
        slots.get(5).add(findViewById(R.id.slot_06_10));
        slots.get(5).add(findViewById(R.id.slot_06_11));
        slots.get(5).add(findViewById(R.id.slot_06_12));
        slots.get(5).add(findViewById(R.id.slot_06_13));
        slots.get(5).add(findViewById(R.id.slot_06_14));
        slots.get(5).add(findViewById(R.id.slot_06_15));
        slots.get(5).add(findViewById(R.id.slot_06_16));
        slots.get(5).add(findViewById(R.id.slot_06_17));
        slots.get(5).add(findViewById(R.id.slot_06_18));
        slots.get(5).add(findViewById(R.id.slot_06_19));
        slots.get(5).add(findViewById(R.id.slot_06_20));

        slots.get(6).add(findViewById(R.id.slot_07_01));
        slots.get(6).add(findViewById(R.id.slot_07_02));
        slots.get(6).add(findViewById(R.id.slot_07_03));
        slots.get(6).add(findViewById(R.id.slot_07_04));
        slots.get(6).add(findViewById(R.id.slot_07_05));
        slots.get(6).add(findViewById(R.id.slot_07_06));
        slots.get(6).add(findViewById(R.id.slot_07_07));
        slots.get(6).add(findViewById(R.id.slot_07_08));
        slots.get(6).add(findViewById(R.id.slot_07_09));
        slots.get(6).add(findViewById(R.id.slot_07_10));
        slots.get(6).add(findViewById(R.id.slot_07_11));
        slots.get(6).add(findViewById(R.id.slot_07_12));
        slots.get(6).add(findViewById(R.id.slot_07_13));
        slots.get(6).add(findViewById(R.id.slot_07_14));
        slots.get(6).add(findViewById(R.id.slot_07_15));
        slots.get(6).add(findViewById(R.id.slot_07_16));
        slots.get(6).add(findViewById(R.id.slot_07_17));
        slots.get(6).add(findViewById(R.id.slot_07_18));
        slots.get(6).add(findViewById(R.id.slot_07_19));
        slots.get(6).add(findViewById(R.id.slot_07_20));

        slots.get(7).add(findViewById(R.id.slot_08_01));
        slots.get(7).add(findViewById(R.id.slot_08_02));
        slots.get(7).add(findViewById(R.id.slot_08_03));
        slots.get(7).add(findViewById(R.id.slot_08_04));
        slots.get(7).add(findViewById(R.id.slot_08_05));
        slots.get(7).add(findViewById(R.id.slot_08_06));
        slots.get(7).add(findViewById(R.id.slot_08_07));
        slots.get(7).add(findViewById(R.id.slot_08_08));
        slots.get(7).add(findViewById(R.id.slot_08_09));
        slots.get(7).add(findViewById(R.id.slot_08_10));
        slots.get(7).add(findViewById(R.id.slot_08_11));
        slots.get(7).add(findViewById(R.id.slot_08_12));
        slots.get(7).add(findViewById(R.id.slot_08_13));
        slots.get(7).add(findViewById(R.id.slot_08_14));
        slots.get(7).add(findViewById(R.id.slot_08_15));
        slots.get(7).add(findViewById(R.id.slot_08_16));
        slots.get(7).add(findViewById(R.id.slot_08_17));
        slots.get(7).add(findViewById(R.id.slot_08_18));
        slots.get(7).add(findViewById(R.id.slot_08_19));
        slots.get(7).add(findViewById(R.id.slot_08_20));

        slots.get(8).add(findViewById(R.id.slot_09_01));
        slots.get(8).add(findViewById(R.id.slot_09_02));
        slots.get(8).add(findViewById(R.id.slot_09_03));
        slots.get(8).add(findViewById(R.id.slot_09_04));
        slots.get(8).add(findViewById(R.id.slot_09_05));
        slots.get(8).add(findViewById(R.id.slot_09_06));
        slots.get(8).add(findViewById(R.id.slot_09_07));
        slots.get(8).add(findViewById(R.id.slot_09_08));
        slots.get(8).add(findViewById(R.id.slot_09_09));
        slots.get(8).add(findViewById(R.id.slot_09_10));
        slots.get(8).add(findViewById(R.id.slot_09_11));
        slots.get(8).add(findViewById(R.id.slot_09_12));
        slots.get(8).add(findViewById(R.id.slot_09_13));
        slots.get(8).add(findViewById(R.id.slot_09_14));
        slots.get(8).add(findViewById(R.id.slot_09_15));
        slots.get(8).add(findViewById(R.id.slot_09_16));
        slots.get(8).add(findViewById(R.id.slot_09_17));
        slots.get(8).add(findViewById(R.id.slot_09_18));
        slots.get(8).add(findViewById(R.id.slot_09_19));
        slots.get(8).add(findViewById(R.id.slot_09_20));

        slots.get(9).add(findViewById(R.id.slot_10_01));
        slots.get(9).add(findViewById(R.id.slot_10_02));
        slots.get(9).add(findViewById(R.id.slot_10_03));
        slots.get(9).add(findViewById(R.id.slot_10_04));
        slots.get(9).add(findViewById(R.id.slot_10_05));
        slots.get(9).add(findViewById(R.id.slot_10_06));
        slots.get(9).add(findViewById(R.id.slot_10_07));
        slots.get(9).add(findViewById(R.id.slot_10_08));
        slots.get(9).add(findViewById(R.id.slot_10_09));
        slots.get(9).add(findViewById(R.id.slot_10_10));
        slots.get(9).add(findViewById(R.id.slot_10_11));
        slots.get(9).add(findViewById(R.id.slot_10_12));
        slots.get(9).add(findViewById(R.id.slot_10_13));
        slots.get(9).add(findViewById(R.id.slot_10_14));
        slots.get(9).add(findViewById(R.id.slot_10_15));
        slots.get(9).add(findViewById(R.id.slot_10_16));
        slots.get(9).add(findViewById(R.id.slot_10_17));
        slots.get(9).add(findViewById(R.id.slot_10_18));
        slots.get(9).add(findViewById(R.id.slot_10_19));
        slots.get(9).add(findViewById(R.id.slot_10_20));

        slots.get(10).add(findViewById(R.id.slot_11_01));
        slots.get(10).add(findViewById(R.id.slot_11_02));
        slots.get(10).add(findViewById(R.id.slot_11_03));
        slots.get(10).add(findViewById(R.id.slot_11_04));
        slots.get(10).add(findViewById(R.id.slot_11_05));
        slots.get(10).add(findViewById(R.id.slot_11_06));
        slots.get(10).add(findViewById(R.id.slot_11_07));
        slots.get(10).add(findViewById(R.id.slot_11_08));
        slots.get(10).add(findViewById(R.id.slot_11_09));
        slots.get(10).add(findViewById(R.id.slot_11_10));
        slots.get(10).add(findViewById(R.id.slot_11_11));
        slots.get(10).add(findViewById(R.id.slot_11_12));
        slots.get(10).add(findViewById(R.id.slot_11_13));
        slots.get(10).add(findViewById(R.id.slot_11_14));
        slots.get(10).add(findViewById(R.id.slot_11_15));
        slots.get(10).add(findViewById(R.id.slot_11_16));
        slots.get(10).add(findViewById(R.id.slot_11_17));
        slots.get(10).add(findViewById(R.id.slot_11_18));
        slots.get(10).add(findViewById(R.id.slot_11_19));
        slots.get(10).add(findViewById(R.id.slot_11_20));

        slots.get(11).add(findViewById(R.id.slot_12_01));
        slots.get(11).add(findViewById(R.id.slot_12_02));
        slots.get(11).add(findViewById(R.id.slot_12_03));
        slots.get(11).add(findViewById(R.id.slot_12_04));
        slots.get(11).add(findViewById(R.id.slot_12_05));
        slots.get(11).add(findViewById(R.id.slot_12_06));
        slots.get(11).add(findViewById(R.id.slot_12_07));
        slots.get(11).add(findViewById(R.id.slot_12_08));
        slots.get(11).add(findViewById(R.id.slot_12_09));
        slots.get(11).add(findViewById(R.id.slot_12_10));
        slots.get(11).add(findViewById(R.id.slot_12_11));
        slots.get(11).add(findViewById(R.id.slot_12_12));
        slots.get(11).add(findViewById(R.id.slot_12_13));
        slots.get(11).add(findViewById(R.id.slot_12_14));
        slots.get(11).add(findViewById(R.id.slot_12_15));
        slots.get(11).add(findViewById(R.id.slot_12_16));
        slots.get(11).add(findViewById(R.id.slot_12_17));
        slots.get(11).add(findViewById(R.id.slot_12_18));
        slots.get(11).add(findViewById(R.id.slot_12_19));
        slots.get(11).add(findViewById(R.id.slot_12_20));

        slots.get(12).add(findViewById(R.id.slot_13_01));
        slots.get(12).add(findViewById(R.id.slot_13_02));
        slots.get(12).add(findViewById(R.id.slot_13_03));
        slots.get(12).add(findViewById(R.id.slot_13_04));
        slots.get(12).add(findViewById(R.id.slot_13_05));
        slots.get(12).add(findViewById(R.id.slot_13_06));
        slots.get(12).add(findViewById(R.id.slot_13_07));
        slots.get(12).add(findViewById(R.id.slot_13_08));
        slots.get(12).add(findViewById(R.id.slot_13_09));
        slots.get(12).add(findViewById(R.id.slot_13_10));
        slots.get(12).add(findViewById(R.id.slot_13_11));
        slots.get(12).add(findViewById(R.id.slot_13_12));
        slots.get(12).add(findViewById(R.id.slot_13_13));
        slots.get(12).add(findViewById(R.id.slot_13_14));
        slots.get(12).add(findViewById(R.id.slot_13_15));
        slots.get(12).add(findViewById(R.id.slot_13_16));
        slots.get(12).add(findViewById(R.id.slot_13_17));
        slots.get(12).add(findViewById(R.id.slot_13_18));
        slots.get(12).add(findViewById(R.id.slot_13_19));
        slots.get(12).add(findViewById(R.id.slot_13_20));

        slots.get(13).add(findViewById(R.id.slot_14_01));
        slots.get(13).add(findViewById(R.id.slot_14_02));
        slots.get(13).add(findViewById(R.id.slot_14_03));
        slots.get(13).add(findViewById(R.id.slot_14_04));
        slots.get(13).add(findViewById(R.id.slot_14_05));
        slots.get(13).add(findViewById(R.id.slot_14_06));
        slots.get(13).add(findViewById(R.id.slot_14_07));
        slots.get(13).add(findViewById(R.id.slot_14_08));
        slots.get(13).add(findViewById(R.id.slot_14_09));
        slots.get(13).add(findViewById(R.id.slot_14_10));
        slots.get(13).add(findViewById(R.id.slot_14_11));
        slots.get(13).add(findViewById(R.id.slot_14_12));
        slots.get(13).add(findViewById(R.id.slot_14_13));
        slots.get(13).add(findViewById(R.id.slot_14_14));
        slots.get(13).add(findViewById(R.id.slot_14_15));
        slots.get(13).add(findViewById(R.id.slot_14_16));
        slots.get(13).add(findViewById(R.id.slot_14_17));
        slots.get(13).add(findViewById(R.id.slot_14_18));
        slots.get(13).add(findViewById(R.id.slot_14_19));
        slots.get(13).add(findViewById(R.id.slot_14_20));

        slots.get(14).add(findViewById(R.id.slot_15_01));
        slots.get(14).add(findViewById(R.id.slot_15_02));
        slots.get(14).add(findViewById(R.id.slot_15_03));
        slots.get(14).add(findViewById(R.id.slot_15_04));
        slots.get(14).add(findViewById(R.id.slot_15_05));
        slots.get(14).add(findViewById(R.id.slot_15_06));
        slots.get(14).add(findViewById(R.id.slot_15_07));
        slots.get(14).add(findViewById(R.id.slot_15_08));
        slots.get(14).add(findViewById(R.id.slot_15_09));
        slots.get(14).add(findViewById(R.id.slot_15_10));
        slots.get(14).add(findViewById(R.id.slot_15_11));
        slots.get(14).add(findViewById(R.id.slot_15_12));
        slots.get(14).add(findViewById(R.id.slot_15_13));
        slots.get(14).add(findViewById(R.id.slot_15_14));
        slots.get(14).add(findViewById(R.id.slot_15_15));
        slots.get(14).add(findViewById(R.id.slot_15_16));
        slots.get(14).add(findViewById(R.id.slot_15_17));
        slots.get(14).add(findViewById(R.id.slot_15_18));
        slots.get(14).add(findViewById(R.id.slot_15_19));
        slots.get(14).add(findViewById(R.id.slot_15_20));

        slots.get(15).add(findViewById(R.id.slot_16_01));
        slots.get(15).add(findViewById(R.id.slot_16_02));
        slots.get(15).add(findViewById(R.id.slot_16_03));
        slots.get(15).add(findViewById(R.id.slot_16_04));
        slots.get(15).add(findViewById(R.id.slot_16_05));
        slots.get(15).add(findViewById(R.id.slot_16_06));
        slots.get(15).add(findViewById(R.id.slot_16_07));
        slots.get(15).add(findViewById(R.id.slot_16_08));
        slots.get(15).add(findViewById(R.id.slot_16_09));
        slots.get(15).add(findViewById(R.id.slot_16_10));
        slots.get(15).add(findViewById(R.id.slot_16_11));
        slots.get(15).add(findViewById(R.id.slot_16_12));
        slots.get(15).add(findViewById(R.id.slot_16_13));
        slots.get(15).add(findViewById(R.id.slot_16_14));
        slots.get(15).add(findViewById(R.id.slot_16_15));
        slots.get(15).add(findViewById(R.id.slot_16_16));
        slots.get(15).add(findViewById(R.id.slot_16_17));
        slots.get(15).add(findViewById(R.id.slot_16_18));
        slots.get(15).add(findViewById(R.id.slot_16_19));
        slots.get(15).add(findViewById(R.id.slot_16_20));

        slots.get(16).add(findViewById(R.id.slot_17_01));
        slots.get(16).add(findViewById(R.id.slot_17_02));
        slots.get(16).add(findViewById(R.id.slot_17_03));
        slots.get(16).add(findViewById(R.id.slot_17_04));
        slots.get(16).add(findViewById(R.id.slot_17_05));
        slots.get(16).add(findViewById(R.id.slot_17_06));
        slots.get(16).add(findViewById(R.id.slot_17_07));
        slots.get(16).add(findViewById(R.id.slot_17_08));
        slots.get(16).add(findViewById(R.id.slot_17_09));
        slots.get(16).add(findViewById(R.id.slot_17_10));
        slots.get(16).add(findViewById(R.id.slot_17_11));
        slots.get(16).add(findViewById(R.id.slot_17_12));
        slots.get(16).add(findViewById(R.id.slot_17_13));
        slots.get(16).add(findViewById(R.id.slot_17_14));
        slots.get(16).add(findViewById(R.id.slot_17_15));
        slots.get(16).add(findViewById(R.id.slot_17_16));
        slots.get(16).add(findViewById(R.id.slot_17_17));
        slots.get(16).add(findViewById(R.id.slot_17_18));
        slots.get(16).add(findViewById(R.id.slot_17_19));
        slots.get(16).add(findViewById(R.id.slot_17_20));

        slots.get(17).add(findViewById(R.id.slot_18_01));
        slots.get(17).add(findViewById(R.id.slot_18_02));
        slots.get(17).add(findViewById(R.id.slot_18_03));
        slots.get(17).add(findViewById(R.id.slot_18_04));
        slots.get(17).add(findViewById(R.id.slot_18_05));
        slots.get(17).add(findViewById(R.id.slot_18_06));
        slots.get(17).add(findViewById(R.id.slot_18_07));
        slots.get(17).add(findViewById(R.id.slot_18_08));
        slots.get(17).add(findViewById(R.id.slot_18_09));
        slots.get(17).add(findViewById(R.id.slot_18_10));
        slots.get(17).add(findViewById(R.id.slot_18_11));
        slots.get(17).add(findViewById(R.id.slot_18_12));
        slots.get(17).add(findViewById(R.id.slot_18_13));
        slots.get(17).add(findViewById(R.id.slot_18_14));
        slots.get(17).add(findViewById(R.id.slot_18_15));
        slots.get(17).add(findViewById(R.id.slot_18_16));
        slots.get(17).add(findViewById(R.id.slot_18_17));
        slots.get(17).add(findViewById(R.id.slot_18_18));
        slots.get(17).add(findViewById(R.id.slot_18_19));
        slots.get(17).add(findViewById(R.id.slot_18_20));

        slots.get(18).add(findViewById(R.id.slot_19_01));
        slots.get(18).add(findViewById(R.id.slot_19_02));
        slots.get(18).add(findViewById(R.id.slot_19_03));
        slots.get(18).add(findViewById(R.id.slot_19_04));
        slots.get(18).add(findViewById(R.id.slot_19_05));
        slots.get(18).add(findViewById(R.id.slot_19_06));
        slots.get(18).add(findViewById(R.id.slot_19_07));
        slots.get(18).add(findViewById(R.id.slot_19_08));
        slots.get(18).add(findViewById(R.id.slot_19_09));
        slots.get(18).add(findViewById(R.id.slot_19_10));
        slots.get(18).add(findViewById(R.id.slot_19_11));
        slots.get(18).add(findViewById(R.id.slot_19_12));
        slots.get(18).add(findViewById(R.id.slot_19_13));
        slots.get(18).add(findViewById(R.id.slot_19_14));
        slots.get(18).add(findViewById(R.id.slot_19_15));
        slots.get(18).add(findViewById(R.id.slot_19_16));
        slots.get(18).add(findViewById(R.id.slot_19_17));
        slots.get(18).add(findViewById(R.id.slot_19_18));
        slots.get(18).add(findViewById(R.id.slot_19_19));
        slots.get(18).add(findViewById(R.id.slot_19_20));

        slots.get(19).add(findViewById(R.id.slot_20_01));
        slots.get(19).add(findViewById(R.id.slot_20_02));
        slots.get(19).add(findViewById(R.id.slot_20_03));
        slots.get(19).add(findViewById(R.id.slot_20_04));
        slots.get(19).add(findViewById(R.id.slot_20_05));
        slots.get(19).add(findViewById(R.id.slot_20_06));
        slots.get(19).add(findViewById(R.id.slot_20_07));
        slots.get(19).add(findViewById(R.id.slot_20_08));
        slots.get(19).add(findViewById(R.id.slot_20_09));
        slots.get(19).add(findViewById(R.id.slot_20_10));
        slots.get(19).add(findViewById(R.id.slot_20_11));
        slots.get(19).add(findViewById(R.id.slot_20_12));
        slots.get(19).add(findViewById(R.id.slot_20_13));
        slots.get(19).add(findViewById(R.id.slot_20_14));
        slots.get(19).add(findViewById(R.id.slot_20_15));
        slots.get(19).add(findViewById(R.id.slot_20_16));
        slots.get(19).add(findViewById(R.id.slot_20_17));
        slots.get(19).add(findViewById(R.id.slot_20_18));
        slots.get(19).add(findViewById(R.id.slot_20_19));
        slots.get(19).add(findViewById(R.id.slot_20_20));
    }

    /**
     * Refreshes the coin display from preferences each time the screen returns, for example from
     * the store, so purchases made elsewhere show up; -1 appears only if no balance is stored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.getBoolean(JadvalInstallString, false);

        TextView score = ((TextView) findViewById(R.id.score));
        score.setText(String.valueOf(preferences.getInt(ScoreDatabaseString, -1)));

    }
    /**
     * Back does not return to an earlier screen; it opens the level selector and finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        LevelButton(null);
    }

    /**
     * Opens the level selector with the current level number as last_level and finishes this
     * activity; levelData must be non-null here.
     */
    public void LevelButton(View v)
    {
        Intent intent = new Intent(this, SelectLevelActivity.class);
        intent.putExtra("last_level",levelData.Level);
        startActivity(intent);

        finish();


    }
    /**
     * Opens the help dialog with its hint, skip and cancel buttons.
     */
    public void HelpButton(View v)
    {
        HelpDialog();
    }

    /**
     * Opens the coin store with a slide transition, keeping this activity underneath.
     */
    public void StoreButton(View v)
    {
        Intent intent = new Intent(this,BuyCoinActiviy2.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);

    }

    /**
     * Static variant of the store button for code without an activity reference; it relies on ac
     * being the live activity.
     */
    public static void GoToBuy()
    {
        Intent intent = new Intent(ac,BuyCoinActiviy2.class);
        ac.startActivity(intent);

        ac.overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
    }




    /**
     * Advances only while the current level is below count-1. With a count of 50, levels run 0 to
     * 49, and on level 49 nothing happens, so the solved last level stays on screen.
     */
    public static void GoNextLevel(int count)
    {
        if(levelData.Level < count-1)
        {
            // levelData is cleared before the restart so the new instance, started without a level
            // extra, chooses its level through HandleLevelData.
            levelData = null;
            Intent intent = new Intent(context, GameActivityJadval2.class);
            context.startActivity(intent);

            ac.overridePendingTransition(R.anim.right_to_left_activity_back, R.anim.left_to_right_activity_back);
            ac.finish();
        }
    }

    /**
     * Builds the help dialog. Show spends 25 coins on one hint swap, skip spends 60 to finish an
     * unsolved level, and cancel closes it; a short balance opens the store after a
     * not-enough-coins toast.
     */
    private void HelpDialog() {
        MainDialog = new Dialog(this);
        MainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MainDialog.setContentView(R.layout.help_dialog);
        MainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MainDialog.setCancelable(true);
        AssetManager assets = context.getAssets();
        Typeface myfont = Typeface.createFromAsset(assets, "fonts/nazanin.ttf");
        TextView exitText = (TextView) MainDialog.findViewById(R.id.helpText);
        exitText.setTypeface(myfont);

        Button show = (Button) MainDialog.findViewById(R.id.show);
        show.setTypeface(myfont);
        show.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainDialog.dismiss();
                // A hint is offered only while a misplaced cell exists; otherwise a toast says all
                // letters are in place and no coins are taken.
                if(hasIncorrectWord())
                {
                    preferences = PreferenceManager.getDefaultSharedPreferences(GameActivityJadval2.this);
                    int score = preferences.getInt(ScoreDatabaseString, -2);
                    if(score >= 25)
                    {
                        // Any highlighted selection is cleared first so the hint swap does not
                        // leave a stale highlight and the next tap starts a new selection.
                        if(lastSelectedView != null)
                        {
                            MyImageView2 bg = ((MyImageView2) slots.get(lastSelectedX).get(lastSelectedY).findViewById(R.id.background));
                            if(isOld)
                                bg.setImageResource(R.drawable.slot_normal_old);
                            else
                                bg.setImageResource(R.drawable.slot_normal);
                            lastSelectedView = null;
                        }

                        // The 25 coins are taken before the hint, so a hint that finds no matching
                        // pair is still paid for.
                        score -= 25;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt(ScoreDatabaseString, score);
                        editor.commit();


                        TextView score2 = ((TextView) findViewById(R.id.score));
                        score2.setText(String.valueOf(score));

                        GameActivityJadval2.this.ShowCorrectWord();
                    }
                    else
                    {
                        Toast.makeText(GameActivityJadval2.this.getApplicationContext(),
                                "سکه کافی نیست!", Toast.LENGTH_LONG).show();
                        MainDialog.dismiss();


                        Intent intent = new Intent(GameActivityJadval2.this,BuyCoinActiviy2.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
                    }
                }
                else
                {
                    Toast.makeText(GameActivityJadval2.this.getApplicationContext(),
                            "همه حروف در جای درست قرار دارند", Toast.LENGTH_LONG).show();
                }
            }
        });

        Button skip = (Button) MainDialog.findViewById(R.id.skip);
        skip.setTypeface(myfont);
        skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainDialog.dismiss();

                preferences = PreferenceManager.getDefaultSharedPreferences(GameActivityJadval2.this);
                int score = preferences.getInt(ScoreDatabaseString, -2);
                // A level already marked solved cannot be skipped again; a toast says so and no
                // coins are taken.
                if(levelData.IsSolvedBefore.equals("1"))
                {
                    Toast.makeText(GameActivityJadval2.this.getApplicationContext(),
                            "این مرحله قبلا رد شده است", Toast.LENGTH_LONG).show();

                }
                else
                {
                    // With 60 or more coins the cost is saved and shown before SkipLevel moves to
                    // the next level.
                    if(score >= 60)
                    {
                        score -= 60;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt(ScoreDatabaseString, score);
                        editor.commit();

                        TextView score2 = ((TextView) findViewById(R.id.score));
                        score2.setText(String.valueOf(score));
                        SkipLevel();
                    }
                    else
                    {
                        Toast.makeText(GameActivityJadval2.this.getApplicationContext(),
                                "سکه کافی نیست!", Toast.LENGTH_LONG).show();
                        MainDialog.dismiss();


                        Intent intent = new Intent(GameActivityJadval2.this,BuyCoinActiviy2.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
                    }

                }
            }
        });

        Button cancel = (Button) MainDialog.findViewById(R.id.cancel);


        cancel.setTypeface(myfont);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainDialog.dismiss();
            }
        });
        // The layout params give a full-width, content-height, centred window and are applied
        // after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(MainDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        MainDialog.show();
        MainDialog.getWindow().setAttributes(lp);

    }
    /**
     * Builds the rating prompt. Rate opens the store page and sets the rated flag, skip sets the
     * flag without rating, and cancel only closes it, so the prompt can come back on a later
     * qualifying launch.
     */
    private void OpenNazarDialog() {
        MainDialog = new Dialog(this);
        MainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MainDialog.setContentView(R.layout.rate_dialog);
        MainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MainDialog.setCancelable(true);
        AssetManager assets = context.getAssets();
        Typeface myfont = Typeface.createFromAsset(assets, "fonts/nazanin.ttf");
        TextView exitText = (TextView) MainDialog.findViewById(R.id.helpText);
        exitText.setTypeface(myfont);

        TextView eText = (TextView) MainDialog.findViewById(R.id.etext);
        eText.setTypeface(myfont);

        Button show = (Button) MainDialog.findViewById(R.id.Rate);
        show.setTypeface(myfont);
        show.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                preferences = PreferenceManager.getDefaultSharedPreferences(GameActivityJadval2.this);
                // The store page is opened with ACTION_EDIT; if no activity handles it, the
                // exception is caught and the flag below is still saved.
                Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("http://cafebazaar.ir/app/com.telrario.jadval/?l=fa"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                int score = preferences.getInt(ScoreDatabaseString, -2);
                score += 0;

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(ScoreDatabaseString, score);
                editor.commit();
                // Once this flag is true, onCreate stops counting launches and the prompt is not
                // shown again.
                editor.putBoolean(NazarString, true);
                editor.commit();
                MainDialog.dismiss();
            }
        });

        Button cancel = (Button) MainDialog.findViewById(R.id.cancel);
        cancel.setTypeface(myfont);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainDialog.dismiss();
            }
        });

        Button skip = (Button) MainDialog.findViewById(R.id.skip);
        skip.setTypeface(myfont);
        skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skipping stores the same flag as rating, so it also ends the prompt for good.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(NazarString, true);
                editor.commit();
                MainDialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(MainDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        MainDialog.show();
        MainDialog.getWindow().setAttributes(lp);

    }

    /**
     * Stopping the queue here ends its worker threads so a pending price request cannot call back
     * into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null)
            mRequestQueue.stop();



    }

    /**
     * True when an active network exists and is connected or still connecting; no request is made
     * to check actual reachability.
     */
    public boolean isConnectedToInternet()
    {
        ConnectivityManager
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }



    /**
     * Scans installed applications for a package name containing the given text; a match also
     * containing "Demo" or "demo" is skipped. The match is by substring, so a shorter name can
     * match several packages.
     */
    public boolean HasApplication(String packageName)
    {
        PackageManager m = getPackageManager();
        List<ApplicationInfo> packs = m.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : packs)
        {
            if(info.packageName.contains(packageName))
            {
                if(!info.packageName.contains("Demo") && !info.packageName.contains("demo"))
                {
                    return true;
                }
            }
        }
        return false;
    }




    /**
     * Fetches the store's four prices and coin amounts as JSON and copies them into preferences
     * under SKU1 to SKU4 keys for the store screen. Failures are only printed, so old values stay
     * when the request fails.
     */
    public void getShopPrices(){

        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,"https://shop.example/myapps/getprices/jadvalplus", "", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Log.d("TAG","text done");

                    // A missing key throws before commit, so none of the new values are saved and
                    // the stored set stays consistent.
                    try{
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("SKU1_Price", response.getString("SKU1_Price"));
                        editor.putString("SKU2_Price", response.getString("SKU2_Price"));
                        editor.putString("SKU3_Price", response.getString("SKU3_Price"));
                        editor.putString("SKU4_Price", response.getString("SKU4_Price"));
                        editor.putString("SKU1_coin", response.getString("SKU1_coin"));
                        editor.putString("SKU2_coin", response.getString("SKU2_coin"));
                        editor.putString("SKU3_coin", response.getString("SKU3_coin"));
                        editor.putString("SKU4_coin", response.getString("SKU4_coin"));
                        editor.commit();
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {

                @Override

                public void onErrorResponse(VolleyError error) {
                    System.out.println(error);
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            // A new queue is made on each call; onDestroy stops it.
            mRequestQueue = Volley.newRequestQueue(this);
            // Timeout of 35000 ms with zero retries, so a slow response fails once and is not
            // resent.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(35*1000,0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            mRequestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // maps the level encoding characters to Persian letters; unknown characters give alef
    public static char GetPersianAlphabet(char a)
    {
        // Each case maps one encoding character to a code point. 'a' and the default give the same
        // value, so an unlisted character cannot be told apart from 'a' on screen.
        int ans = 0;

            switch (a)
            {
                case '!': {
                    ans = 1604;
                    break;
                }
                case '@': {
                    ans = 1605;
                    break;
                }
                case '^': {
                    ans = 1740;
                    break;
                }
                case '#': {
                    ans = 1606;
                    break;
                }
                case '$': {
                    ans = 1608;
                    break;
                }
                case '%': {
                    ans = 1607;
                    break;
                }
                case '&': {
                    ans = 1574;
                    break;
                }
                case 'a': {
                    ans = 1575;
                    break;
                }
                case 'b': {
                    ans = 1576;
                    break;
                }
                case 'c': {
                    ans = 1662;
                    break;
                }
                case 'd': {
                    ans = 1578;
                    break;
                }
                case 'e': {
                    ans = 1579;
                    break;
                }
                case 'f': {
                    ans = 1580;
                    break;
                }
                case 'g': {
                    ans = 1670;
                    break;
                }
                case 'h': {
                    ans = 1581;
                    break;
                }
                case 'i': {
                    ans = 1582;
                    break;
                }
                case 'j': {
                    ans = 1583;
                    break;
                }
                case 'k': {
                    ans = 1584;
                    break;
                }
                case 'l': {
                    ans = 1585;
                    break;
                }
                case 'm': {
                    ans = 1586;
                    break;
                }
                case 'n': {
                    ans = 1688;
                    break;
                }
                case 'o': {
                    ans = 1587;
                    break;
                }
                case 'p': {
                    ans = 1588;
                    break;
                }
                case 'q': {
                    ans = 1589;
                    break;
                }
                case 'r': {
                    ans = 1590;
                    break;
                }
                case 's': {
                    ans = 1591;
                    break;
                }
                case 't': {
                    ans = 1592;
                    break;
                }
                case 'u': {
                    ans = 1593;
                    break;
                }
                case 'v': {
                    ans = 1594;
                    break;
                }
                case 'w': {
                    ans = 1601;
                    break;
                }
                case 'x': {
                    ans = 1602;
                    break;
                }
                case 'y': {
                    ans = 1705;
                    break;
                }
                case 'z': {
                    ans = 1711;
                    break;
                }
                default: {
                    ans = 1575;
                    break;
                }
            }
        // Every value set above fits in a 16-bit char, so the cast loses nothing.
        return (char)ans;
    }

}
