/*
 * Runs one crossword-style puzzle level on a 20-by-20 grid of slot views, in which the player
 * swaps movable letters until each one matches its answer. The level lives in three 400-character
 * strings on the static levelData, and each cell is addressed as row*20+column. SlotState holds
 * the cell kind ('0' hidden, '1' question cell, '2' movable, '3' locked correct), SlotWord holds
 * the current letter codes and SlotAnswers the solution codes. onCreate builds the grid, resolves
 * the level through db and odb, and draws it. SetSelectedSlot, Swap, CheckCorrect and CheckWin
 * then persist each change and restart the activity on the next level, while a coin count in
 * SharedPreferences rises and falls with swaps, hints and skips.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.callezo.databaseclassic.SoalData;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.telrario.jadval.ConnectionDetector;
import com.telrario.jadval.R;
import com.dormerix.databaseclassic.DatabaseHandler;
import com.dormerix.databaseclassic.LevelsData;
import com.dormerix.pagerclassic.SelectLevelActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static methods reach the live screen through ac and context, which each onCreate overwrites, so
 * they act on the most recently created instance and on the static grid and level it set up.
 */
public class GameActivityClassic extends Activity {

	/**
	 * These are the keys under which this activity reads and writes values in the default
	 * SharedPreferences. Renaming a string leaves the value stored under the old key behind, so
	 * for example the coin count would restart from its first-run default.
	 */
	public static String OpenGameString = "OpenGame04";
	public static String JadvalInstallString = "JadvalInstall04";
	public static String ScoreDatabaseString = "ClassicScore005";
	public static String NazarString = "nazaar01";
	public static String IsOldString = "isold01";
	public static String AddInUpdateDatabaseString = "ClassicaddScore004";
	/**
	 * When false, onCreate never opens the rating dialog, whatever the other conditions are.
	 */
	public boolean afterRelease = true;

	private SharedPreferences preferences;
	/**
	 * Holds the per-level progress rows; every swap, lock and solve writes levelData back through
	 * updateOneRowViaLevel. It is static so the static game methods can use it.
	 */
	public static com.dormerix.databaseclassic.DatabaseHandler db;
	/**
	 * Holds the level being played, shared by all static methods. onCreate loads a level only
	 * while this is null, and GoNextLevel sets it to null so that the next instance loads afresh.
	 */
	public static LevelsData levelData;

	/**
	 * Supplies the initial content of levels, the level count and the clue list (soalData) that
	 * SetQustionFromOmidSql searches.
	 */
	public static com.callezo.databaseclassic.DatabaseHandler odb;

	/**
	 * Holds 20 rows of 20 slot views, where slots.get(r).get(c) displays character r*20+c of the
	 * three level strings.
	 */
	public static ArrayList<ArrayList<View>> slots;

	public static MyImageViewClassic lastTouch;
	public static MotionEvent lastEvent;
	/**
	 * Holds the movable slot picked first and waiting for a swap partner, or null when nothing is
	 * pending.
	 */
	public static View lastSelectedView;
	/**
	 * Holds the locked slot that is currently highlighted so its clues show, or null when none is
	 * highlighted.
	 */
	public static View lastCorrectSelectedView;
	/**
	 * lastSelectedX is the row and lastSelectedY the column of the pending slot, and both are -1
	 * when nothing is pending; Swap receives them in that row, column order.
	 */
	public static int lastSelectedX = -1;
	public static int lastSelectedY = -1;
	/**
	 * context and ac are set in onCreate and point at the current instance for the static methods.
	 */
	public static Context context;
	public static Activity ac;
	/**
	 * Assigned in onCreate and updated by CheckCorrect after each scoring change.
	 */
	public static TextView scoreTextView;
	/**
	 * Shared by the help and rating dialogs; opening either one replaces the reference, and its
	 * button handlers dismiss whichever dialog is stored here.
	 */
	public static Dialog MainDialog;
	ConnectionDetector cd;
	/**
	 * Created by getShopPrices and stopped in onDestroy.
	 */
	RequestQueue queue;

	AsyncTask<Void, Void, Void> mRegisterTask;

	/**
	 * Read once per onCreate from IsOldString. It picks the layout and, at every image change, the
	 * *_old or plain drawable variant.
	 */
	public static boolean isOld = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This field must be assigned before getShopPrices runs, because that request's success
		// listener writes the prices through it.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		isOld = preferences.getBoolean(IsOldString, false);
		if (isOld) {
			// InitializeSlots looks up the same 400 slot ids and the score and clue views in
			// whichever layout is chosen here, so both layouts have to define them.
			setContentView(R.layout.activity_main_classic_old);
		} else {
			setContentView(R.layout.activity_main_classic_new);
		}
		// These statics outlive the previous instance of this activity, so the picks are reset here.
		lastSelectedView = null;
		lastCorrectSelectedView = null;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getShopPrices();
		Log.d("amooyi", "a");
		ac = this;
		// The coordinates are reset together with the selected views, so that -1 and null always
		// mean nothing is pending.
		lastSelectedX = -1;
		lastSelectedY = -1;
		cd = new ConnectionDetector(this);
		Log.d("bagi ane", "0");
		// odb has to exist before HandleLevelData, whose first-level and next-level paths read
		// level content from it.
		odb = new com.callezo.databaseclassic.DatabaseHandler(this);
		// context and ac must be set before SetTextTypeFace, which loads the font through context
		// and finds views through ac.
		context = this;
		// InitializeSlots must run before SetTextTypeFace and LoadLevel, because both walk the
		// slots grid.
		InitializeSlots();
		SetTextTypeFace();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		int score = preferences.getInt(ScoreDatabaseString, -10);
		scoreTextView = (TextView) findViewById(R.id.score);

		// -10 works as an absent-key sentinel, so a first run stores 220 starting coins. A stored
		// value of exactly -10 is also replaced by 220, while any other value, negative ones
		// included, is kept.
		if (score == -10) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(ScoreDatabaseString, 220);
			editor.commit();
		}
		// The marker is written before anything else in this block, so the block runs only while
		// the key is missing or empty, which in practice means once per install.
		if (preferences.getString(AddInUpdateDatabaseString, "").equals("")) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(AddInUpdateDatabaseString, "1");
			editor.commit();
			score = preferences.getInt(ScoreDatabaseString, -2);
			score = score + 0;
			editor.putInt(ScoreDatabaseString, score);
			editor.commit();
		}

		// db is created before the level is resolved, because both SetLevelDataWithLevel and
		// HandleLevelData read from it.
		db = new com.dormerix.databaseclassic.DatabaseHandler(this);
		// The intent extra counts only when no level is loaded yet. For example, extra "level"=4
		// loads the stored row for level 4, while a missing extra gives -1 and falls back to
		// HandleLevelData.
		if (levelData == null) {
			int i = getIntent().getIntExtra("level", -1);
			Log.d("a", String.valueOf(i));
			if (i != -1) {
				SetLevelDataWithLevel(i);
			} else {
				HandleLevelData();
			}
		}
		// LoadLevel can only run after levelData is set, since it draws each cell from SlotState
		// and SlotWord.
		LoadLevel();
		// Loads this level's clue list into odb.soalData, which SetQustionFromOmidSql reads on
		// every tap. It needs levelData.Level, so it must follow level resolution.
		odb.open();
		odb.initSoalData(levelData.Level);
		odb.close();

		// The rating dialog opens only when every test holds: afterRelease is set, the install
		// flag is set or no non-demo package named com.telrario.jadval is installed, the player has
		// not rated yet, a network is present, and the level is above 2.
		boolean nazar = preferences.getBoolean(NazarString, false);
		boolean jadvalInstall = preferences.getBoolean(JadvalInstallString, false);
		// Short-circuit order matters here: the installed-package scan runs only when the install
		// flag is false, the network is checked only after the rated flag, and the level test
		// comes last.
		if (afterRelease && (jadvalInstall || !HasApplication("com.telrario.jadval"))
				&& !nazar && isConnectedToInternet() && levelData.Level > 2) {
			OpenNazarDialog();
		}
	}

	/**
	 * Builds a fresh, unsolved LevelsData for the given level from odb's answers, initial mask and
	 * initial letters. It opens and closes odb itself, so callers must have closed odb first, or
	 * their connection is closed under them.
	 */
	public static LevelsData GetLevelDataFromOmidSQL(int Level) {
		LevelsData data = new LevelsData();
		data.Level = Level;
		data.IsSolvedBefore = "0";
		odb.open();
		Log.d("level", String.valueOf(222222));
		Log.d("level", String.valueOf(data.Level));
		data.SlotAnswers = odb.getLevelData(Level);
		data.SlotState = odb.getInitialLevelMaskData(Level);
		data.SlotWord = odb.getInitialLevelData(Level);
		odb.close();
		// The two reserved fields are set to empty strings so the row written by insertlevelData
		// carries no leftover values.
		data.Reserved01 = "";
		data.Reserved02 = "";
		return data;
	}

	/**
	 * Puts the "---" placeholder into both clue views. It is called whenever a selection or
	 * highlight is cleared.
	 */
	public static void SetQustionNull() {
		TextView left = (TextView) ac.findViewById(R.id.leftQustion);
		left.setText("---");
		TextView down = (TextView) ac.findViewById(R.id.downQustion);
		down.setText("---");
	}

	/**
	 * y is the grid row and x the column, as passed from SetSelectedSlot. The clue list must have
	 * been loaded by initSoalData for this level.
	 */
	public static void SetQustionFromOmidSql(int y, int x) {
		Log.v("Y:::", String.valueOf(y));
		Log.v("X:::", String.valueOf(x));
		TextView left = (TextView) ac.findViewById(R.id.leftQustion);
		List<SoalData> listdata = odb.soalData;
		// 200 and -2 are sentinels that any real column or row beats, and -1 indexes mean no clue
		// was found.
		int leftIndex = -1;
		int leftX = 200;
		int downY = -2;
		int downIndex = -1;
		for (int i = 0; i < listdata.size(); i++) {
			Log.v("UHUUU:", String.valueOf(listdata.get(i).x));
			// horizontal
			if (listdata.get(i).direction == 0) {
				if (listdata.get(i).y == y) {
					if (x < listdata.get(i).x) {
						if (listdata.get(i).x < leftX) {
							leftX = listdata.get(i).x;
							leftIndex = i;
						}
					}
				}
			}
			// vertical
			else {
				// A vertical clue counts if it sits in the same column at a smaller row, and the
				// largest such row wins. Example: for a cell at row 5, column 3, with clues in
				// column 3 at rows 1 and 4, the clue at row 4 is picked.
				if (listdata.get(i).x == x) {
					if (y > listdata.get(i).y) {
						if (listdata.get(i).y > downY) {
							downY = listdata.get(i).y;
							downIndex = i;
						}
					}
				}
			}
		}
		if (leftIndex != -1) {
			// A clue text of a single space is shown as the placeholder, the same as when no clue
			// is found.
			if (listdata.get(leftIndex).tozih.equals(" ")) {
				left.setText("---");
			} else {
				left.setText(listdata.get(leftIndex).tozih);
			}
		} else {
			left.setText("---");
		}
		TextView down = (TextView) ac.findViewById(R.id.downQustion);
		if (downIndex != -1) {
			if (listdata.get(downIndex).tozih.equals(" ")) {
				down.setText("---");
			} else {
				down.setText(listdata.get(downIndex).tozih);
			}
		} else {
			down.setText("---");
		}
	}

	/**
	 * Finds the slot whose view id equals slotID and acts on its state and on the current
	 * selection. Tapping a hidden or question cell changes nothing, and if a movable slot was
	 * pending it stays pending.
	 */
	public static void SetSelectedSlot(int slotID) {
		SharedPreferences p = PreferenceManager
				.getDefaultSharedPreferences(context);
		int score = p.getInt(ScoreDatabaseString, -2);
		// The coin gate lets the method proceed only when the count is above zero. With zero or a
		// negative count, the selection is left alone and the store screen opens instead.
		if (score > 0) {
			// Each of the 400 slots is compared by id, and every slot whose id matches is handled
			// in turn.
			for (int i = 0; i < slots.size(); i++) {
				for (int j = 0; j < slots.get(i).size(); j++) {
					if (slots.get(i).get(j).getId() == slotID) {
						if (lastSelectedView == null) {
							// A movable slot becomes the pending swap source. Any highlighted
							// locked slot goes back to its plain correct image, so at most one
							// cell is marked at a time.
							if (CanSelctSlot(i, j)) {
								MyImageViewClassic imgView = (MyImageViewClassic) slots
										.get(i).get(j)
										.findViewById(R.id.background);
								if (isOld) {
									imgView.setImageResource(R.drawable.slot_selected_old);
								} else {
									imgView.setImageResource(R.drawable.slot_selected);
								}
								lastSelectedView = slots.get(i).get(j);
								lastSelectedX = i;
								lastSelectedY = j;

								if (lastCorrectSelectedView != null) {
									MyImageViewClassic lastCorrect = (MyImageViewClassic) lastCorrectSelectedView
											.findViewById(R.id.background);

									if (isOld) {
										lastCorrect
												.setImageResource(R.drawable.slot_correct_old);
									} else {
										lastCorrect
												.setImageResource(R.drawable.slot_correct);

									}

									lastCorrectSelectedView = null;
								}
								SetQustionFromOmidSql(i, j);
							} else if (IsSelctCorrectSlot(i, j)) {
								MyImageViewClassic imgView = (MyImageViewClassic) slots
										.get(i).get(j)
										.findViewById(R.id.background);
								if (isOld) {

									imgView.setImageResource(R.drawable.slot_correct_q_old);
								} else {
									imgView.setImageResource(R.drawable.slot_correct_q);
								}
								if (lastCorrectSelectedView != null) {
									MyImageViewClassic lastCorrect = (MyImageViewClassic) lastCorrectSelectedView
											.findViewById(R.id.background);
									if (isOld) {
										lastCorrect
												.setImageResource(R.drawable.slot_correct_old);
									} else {
										lastCorrect
												.setImageResource(R.drawable.slot_correct);
									}
									if (slots.get(i).get(j).getId() == lastCorrectSelectedView
											.getId()) {
										lastCorrectSelectedView = null;
										SetQustionNull();
									} else {
										lastCorrectSelectedView = slots.get(i)
												.get(j);
										SetQustionFromOmidSql(i, j);
									}
								} else {
									lastCorrectSelectedView = slots.get(i)
											.get(j);
									SetQustionFromOmidSql(i, j);
								}
							}
						} else {
							// Tapping the pending slot a second time cancels the selection.
							if (slots.get(i).get(j).getId() == lastSelectedView
									.getId()) {
								MyImageViewClassic imgView = (MyImageViewClassic) lastSelectedView
										.findViewById(R.id.background);
								if (isOld) {
									imgView.setImageResource(R.drawable.slot_normal_old);
								} else {
									imgView.setImageResource(R.drawable.slot_normal);
								}
								lastSelectedView = null;
								lastSelectedX = -1;
								lastSelectedY = -1;
								SetQustionNull();
							} else {
								if (CanSelctSlot(i, j)) {
									// The pending slot's image is reset before Swap runs, because
									// CheckCorrect may then give it the correct image, and
									// resetting afterwards would overwrite that.
									MyImageViewClassic imgView = (MyImageViewClassic) lastSelectedView
											.findViewById(R.id.background);
									if (isOld) {

										imgView.setImageResource(R.drawable.slot_normal_old);
									} else {
										imgView.setImageResource(R.drawable.slot_normal);
									}
									Log.d("swap", "swap");
									Swap(lastSelectedX, lastSelectedY, i, j,
											true);
									lastSelectedView = null;
									lastSelectedX = -1;
									lastSelectedY = -1;
									SetQustionNull();
								} else {
									// Tapping a locked slot while a swap is pending drops the
									// pending slot and highlights the locked one instead, with the
									// same toggle rule as above.
									if (IsSelctCorrectSlot(i, j)) {
										MyImageViewClassic imgView = (MyImageViewClassic) slots
												.get(i).get(j)
												.findViewById(R.id.background);
										if (isOld) {

											imgView.setImageResource(R.drawable.slot_correct_q_old);
										} else {

											imgView.setImageResource(R.drawable.slot_correct_q);
										}
										MyImageViewClassic lastSelected = (MyImageViewClassic) lastSelectedView
												.findViewById(R.id.background);
										if (isOld) {

											lastSelected.setImageResource(R.drawable.slot_normal_old);
										} else {

											lastSelected.setImageResource(R.drawable.slot_normal);
										}
										if (lastCorrectSelectedView != null) {
											MyImageViewClassic lastCorrect = (MyImageViewClassic) lastCorrectSelectedView
													.findViewById(R.id.background);
											if (isOld) {
												lastCorrect
														.setImageResource(R.drawable.slot_correct_old);
											} else {
												lastCorrect
														.setImageResource(R.drawable.slot_correct);
											}
											if (slots.get(i).get(j).getId() == lastCorrectSelectedView
													.getId()) {
												lastCorrectSelectedView = null;
												SetQustionNull();
											} else {
												lastCorrectSelectedView = slots
														.get(i).get(j);
												SetQustionFromOmidSql(i, j);
											}
										} else {
											lastCorrectSelectedView = slots
													.get(i).get(j);
											SetQustionFromOmidSql(i, j);
										}
										lastSelectedView = null;
										lastSelectedX = -1;
										lastSelectedY = -1;
									}
								}
							}
						}
						Log.d(String.valueOf(i), String.valueOf(j));
					}
				}
			}
		} else {
			// Shown together with the jump to the store when the coin gate fails.
			Toast.makeText(context, "سکه کافی نیست!", Toast.LENGTH_LONG).show();
			GoToBuy();
		}

	}

	/**
	 * Exchanges the letter codes at two cells, updates both text views, stores the level and then
	 * scores the move. Example: swapping row 2, column 3 with row 4, column 5 exchanges SlotWord
	 * characters 43 and 85.
	 */
	public static void Swap(int lastSelectedX, int lastSelectedY, int i, int j,
			boolean isUserSwap) {
		StringBuilder st = new StringBuilder();
		// Both characters are read before either one is written, so the second write still uses
		// the original letter.
		char lastSelection = levelData.SlotWord.charAt(lastSelectedX * 20
				+ lastSelectedY);
		char curSelection = levelData.SlotWord.charAt(i * 20 + j);
		st.append(levelData.SlotWord);
		TextView curText = (TextView) slots.get(i).get(j)
				.findViewById(R.id.text);
		curText.setText(String.valueOf(GetPersianAlphabet(lastSelection)));
		TextView lastText = (TextView) slots.get(lastSelectedX)
				.get(lastSelectedY).findViewById(R.id.text);
		lastText.setText(String.valueOf(GetPersianAlphabet(curSelection)));
		st.setCharAt(lastSelectedX * 20 + lastSelectedY, curSelection);
		st.setCharAt(i * 20 + j, lastSelection);
		levelData.SlotWord = st.toString();
		// The swap is stored before CheckCorrect runs, so it is saved even when neither cell ends
		// up correct and CheckCorrect writes nothing.
		db.open();
		db.updateOneRowViaLevel(levelData, levelData.Level);
		db.close();
		CheckCorrect(lastSelectedX, lastSelectedY, i, j, isUserSwap);
	}

	/**
	 * Marks the level solved whatever its cells hold, stores that, and advances. On the last level
	 * GoNextLevel does nothing, so the player stays on the same screen.
	 */
	public void SkipLevel() {
		levelData.IsSolvedBefore = "1";
		db.open();
		db.updateOneRowViaLevel(levelData, levelData.Level);
		db.close();

		odb.open();
		GoNextLevel(odb.getLevelCount());
		odb.close();
	}

	/**
	 * Locks every movable cell whose current letter already matches its answer, stores the level
	 * once after the loop, and then checks for a win.
	 */
	public static void CheckAllCorrectSlots() {
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 20; j++) {
				if (levelData.SlotState.charAt(i * 20 + j) == '2') {
					if (levelData.SlotWord.charAt(i * 20 + j) == levelData.SlotAnswers
							.charAt(i * 20 + j)) {
						StringBuilder st = new StringBuilder();
						st.append(levelData.SlotState);
						st.setCharAt(i * 20 + j, '3');
						levelData.SlotState = st.toString();
						MyImageViewClassic imgView = (MyImageViewClassic) slots
								.get(i).get(j).findViewById(R.id.background);
						if (isOld) {
							imgView.setImageResource(R.drawable.slot_correct_old);
						} else {

							imgView.setImageResource(R.drawable.slot_correct);
						}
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
	 * Scores a swap between two cells. Each cell that now holds its answer is locked and earns one
	 * coin, and a swap that fixes neither cell costs five. Example with 100 coins: first cell only
	 * gives 101, both cells give 102, second cell only gives 101, and neither gives 95. The
	 * penalty is not clamped, so the count can drop below zero.
	 */
	public static void CheckCorrect(int lastSelectedX, int lastSelectedY,
			int i, int j, boolean isUserSwap) {
		Log.d(String.valueOf(levelData.SlotWord.charAt(lastSelectedX * 20
				+ lastSelectedY)), String.valueOf(levelData.SlotAnswers
				.charAt(lastSelectedX * 20 + lastSelectedY)));
		if (levelData.SlotWord.charAt(lastSelectedX * 20 + lastSelectedY) == levelData.SlotAnswers
				.charAt(lastSelectedX * 20 + lastSelectedY)) {
			StringBuilder st = new StringBuilder();
			st.append(levelData.SlotState);
			st.setCharAt(lastSelectedX * 20 + lastSelectedY, '3');
			levelData.SlotState = st.toString();
			MyImageViewClassic imgView = (MyImageViewClassic) slots
					.get(lastSelectedX).get(lastSelectedY)
					.findViewById(R.id.background);
			if (isOld) {
				imgView.setImageResource(R.drawable.slot_correct_old);
			} else {

				imgView.setImageResource(R.drawable.slot_correct);
			}
			SharedPreferences p = PreferenceManager
					.getDefaultSharedPreferences(context);
			int score = p.getInt(ScoreDatabaseString, -2);
			score = score + 1;
			SharedPreferences.Editor pe = p.edit();
			pe.putInt(ScoreDatabaseString, score);
			pe.commit();
			scoreTextView.setText(String.valueOf(score));
			// st still carries the first cell's lock, so writing the second lock into it keeps
			// both in SlotState.
			if (levelData.SlotWord.charAt(i * 20 + j) == levelData.SlotAnswers
					.charAt(i * 20 + j)) {
				st.setCharAt(i * 20 + j, '3');
				levelData.SlotState = st.toString();
				MyImageViewClassic imgView2 = (MyImageViewClassic) slots.get(i)
						.get(j).findViewById(R.id.background);
				if (isOld) {
					imgView2.setImageResource(R.drawable.slot_correct_old);
				} else {

					imgView2.setImageResource(R.drawable.slot_correct);
				}
				// The second coin is added to the already-raised local count, so both coins land
				// in one final stored value.
				score = score + 1;
				SharedPreferences.Editor pe2 = p.edit();
				pe2.putInt(ScoreDatabaseString, score);
				pe2.commit();
				scoreTextView.setText(String.valueOf(score));
			}
			// The level is stored and checked for a win only when something was locked; a miss
			// changes only the coins.
			db.open();
			db.updateOneRowViaLevel(levelData, levelData.Level);
			db.close();
			CheckWin();
		} else {
			if (levelData.SlotWord.charAt(i * 20 + j) == levelData.SlotAnswers
					.charAt(i * 20 + j)) {
				StringBuilder st = new StringBuilder();
				st.append(levelData.SlotState);
				st.setCharAt(i * 20 + j, '3');
				levelData.SlotState = st.toString();
				MyImageViewClassic imgView = (MyImageViewClassic) slots.get(i)
						.get(j).findViewById(R.id.background);
				if (isOld) {
					imgView.setImageResource(R.drawable.slot_correct_old);
				} else {

					imgView.setImageResource(R.drawable.slot_correct);
				}
				SharedPreferences p = PreferenceManager
						.getDefaultSharedPreferences(context);
				int score = p.getInt(ScoreDatabaseString, -2);
				score = score + 1;
				SharedPreferences.Editor pe = p.edit();
				pe.putInt(ScoreDatabaseString, score);
				pe.commit();
				scoreTextView.setText(String.valueOf(score));
				db.open();
				db.updateOneRowViaLevel(levelData, levelData.Level);
				db.close();
				CheckWin();
			} else {
				// If neither cell matches, no state changes; only the five-coin penalty is stored
				// and shown.
				SharedPreferences p = PreferenceManager
						.getDefaultSharedPreferences(context);
				int score = p.getInt(ScoreDatabaseString, -2);
				score = score - 5;
				SharedPreferences.Editor pe2 = p.edit();
				pe2.putInt(ScoreDatabaseString, score);
				pe2.commit();
				scoreTextView.setText(String.valueOf(score));
			}
		}
	}

	/**
	 * Returns true only for a movable cell, state '2'; any other state is logged and returns
	 * false.
	 */
	public static boolean CanSelctSlot(int i, int j) {
		if (levelData.SlotState.charAt(i * 20 + j) == '2') {
			return true;
		} else {
			Log.d("fal",
					String.valueOf(levelData.SlotState.charAt(i * 20 + j)));
			return false;
		}
	}

	/**
	 * Returns true only for a locked correct cell, state '3'.
	 */
	public static boolean IsSelctCorrectSlot(int i, int j) {
		if (levelData.SlotState.charAt(i * 20 + j) == '3') {
			return true;
		} else {
			Log.d("fal",
					String.valueOf(levelData.SlotState.charAt(i * 20 + j)));
			return false;
		}
	}

	/**
	 * Returns true only when the level number is exactly 10.
	 */
	public boolean isThisLevelIsFinalLevel() {
		if (levelData.Level == 10)
			return true;
		return false;
	}

	/**
	 * Loads the font from assets and applies it to the score, to all 400 slot texts and to both
	 * clue views. The local scoreTextView hides the static field, which onCreate assigns later.
	 */
	public static void SetTextTypeFace() {
		Typeface type = Typeface.createFromAsset(context.getAssets(),
				"fonts/nazanin.ttf");

		TextView scoreTextView = (TextView) ac.findViewById(R.id.score);

		scoreTextView.setTypeface(type);
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 20; j++) {
				((TextView) slots.get(i).get(j).findViewById(R.id.text))
						.setTypeface(type);
			}
		}
		((TextView) ac.findViewById(R.id.leftQustion)).setTypeface(type);
		((TextView) ac.findViewById(R.id.downQustion)).setTypeface(type);
	}

	/**
	 * Returns true when at least one movable cell remains; an empty SlotState yields false.
	 */
	public static boolean hasIncorrectWord() {
		boolean returnbool = false;
		for (int i = 0; i < levelData.SlotState.length(); i++) {
			if (levelData.SlotState.charAt(i) == '2') {
				returnbool = true;
				break;
			}
		}
		return returnbool;
	}

	/**
	 * The level counts as solved when no '2' remains, since hidden, question and locked cells do
	 * not block a win. On a win it marks the level solved, stores it and advances.
	 */
	public static void CheckWin() {
		boolean isSolved = true;
		for (int i = 0; i < levelData.SlotState.length(); i++) {
			if (levelData.SlotState.charAt(i) == '2') {
				Log.d("b", levelData.SlotState);
				isSolved = false;
				break;
			}
		}
		if (isSolved) {
			levelData.IsSolvedBefore = "1";
			db.open();
			db.updateOneRowViaLevel(levelData, levelData.Level);
			db.close();

			// odb is opened only so that getLevelCount can give GoNextLevel its bound, and it is
			// closed once GoNextLevel returns.
			odb.open();
			GoNextLevel(odb.getLevelCount());
			odb.close();
		}
	}

	/**
	 * Restores a stored row, so the letters, locks and solved flag come back exactly as last
	 * saved.
	 */
	public static void SetLevelDataWithLevel(int level) {
		db.open();
		levelData = db.getDataFromLevel(level);
		db.close();
	}

	/**
	 * Picks the level to play from stored progress, treating getLevelNumber as the index of the
	 * next new level. If it returns 0, level 0 is built from odb and stored. Otherwise, if the
	 * last stored row is solved and odb has more levels, the next one is built and stored; in
	 * every other case the last stored row is reloaded.
	 */
	public static void HandleLevelData() {
		db.open();
		Log.d("fa", String.valueOf(db.getLevelNumber()));
		if (db.getLevelNumber() == 0) {
			levelData = GetLevelDataFromOmidSQL(0);
			db.insertlevelData(levelData);
		} else {
			// Example: getLevelNumber is 3 and row 2 is solved. With a level count of 10, level 3
			// is built and inserted; with a level count of 3, row 2 is reloaded.
			if (db.getDataFromLevel(db.getLevelNumber() - 1).IsSolvedBefore
					.equals("1")) {
				Log.d("fa",
						String.valueOf(db.getDataFromLevel(
								db.getLevelNumber() - 1).IsSolvedBefore));
				odb.open();
				int levelCount = odb.getLevelCount();
				odb.close();
				Log.d("fa", String.valueOf(levelCount));
				if (levelCount > db.getLevelNumber()) {
					Log.d("faqwqwqwqqwqw", String.valueOf(db.getLevelNumber()));
					levelData = GetLevelDataFromOmidSQL(db.getLevelNumber());
					db.insertlevelData(levelData);
				} else {
					levelData = db
							.getDataFromLevel(db.getLevelNumber() - 1);
				}
			} else {
				Log.d("aaav", String.valueOf(db.getLevelNumber()));
				levelData = db
						.getDataFromLevel(db.getLevelNumber() - 1);
			}
		}
		db.close();
	}

	/**
	 * Gives a hint by picking a random movable cell and swapping its letter into another movable
	 * cell whose answer equals that letter. If no other cell wants that letter, nothing is
	 * swapped.
	 */
	public void ShowCorrectWord() {
		ArrayList<Integer> array = new ArrayList<Integer>();
		for (int i = 0; i < levelData.SlotAnswers.length(); i++) {
			if (levelData.SlotState.charAt(i) == '2') {
				array.add(i);
			}
		}
		if (array.size() == 0)
			return;
		Random r = new Random();
		int a = r.nextInt(array.size());
		int myIndex = array.get(a);
		for (int i = 0; i < array.size(); i++) {
			if (a == i) {
				continue;
			}
			// The first matching cell in scan order wins, and the picked cell itself is skipped
			// through index a.
			if (levelData.SlotWord.charAt(myIndex) == levelData.SlotAnswers
					.charAt(array.get(i))) {
				Log.d("a", String.valueOf(array.get(i) / 20));
				Log.d("B", String.valueOf(array.get(i) % 20));
				int c = myIndex / 20;
				Log.d("C", String.valueOf(c));
				int d = myIndex % 20;
				Log.d("D", String.valueOf(d));
				// The target goes first, so CheckCorrect's first test sees the placed letter and
				// locks it. Example: movable cells [45, 87], with 45 picked holding 'b' and the
				// answer at 87 being 'b', calls Swap(4, 7, 2, 5).
				Swap(array.get(i) / 20, array.get(i) % 20, c, d, false);
				break;
			}
		}

	}

	/**
	 * Repeats hint swaps until ShowAllCorrectWord returns false.
	 */
	public void SHOW() {
		while (ShowAllCorrectWord())
			;
	}

	/**
	 * Works like ShowCorrectWord, but stops and returns false without swapping once exactly two
	 * movable cells remain. It returns true after every other pass, whether or not that pass
	 * swapped anything.
	 */
	public boolean ShowAllCorrectWord() {
		ArrayList<Integer> array = new ArrayList<Integer>();
		for (int i = 0; i < levelData.SlotAnswers.length(); i++) {
			if (levelData.SlotState.charAt(i) == '2') {
				array.add(i);
			}
		}
		if (array.size() == 2)
			return false;
		Random r = new Random();
		int a = r.nextInt(array.size());
		int myIndex = array.get(a);
		for (int i = 0; i < array.size(); i++) {
			if (a == i) {
				continue;
			}
			if (levelData.SlotWord.charAt(myIndex) == levelData.SlotAnswers
					.charAt(array.get(i))) {
				Log.d("a", String.valueOf(array.get(i) / 20));
				Log.d("B", String.valueOf(array.get(i) % 20));
				int c = myIndex / 20;
				Log.d("C", String.valueOf(c));
				int d = myIndex % 20;
				Log.d("D", String.valueOf(d));
				Swap(array.get(i) / 20, array.get(i) % 20, c, d, false);
				break;
			}
		}
		return true;
	}

	/**
	 * Draws every cell from levelData. slots.size()*i+j equals 20*i+j because slots always has 20
	 * rows. A state character outside '0' to '3' leaves that view as the layout had it.
	 */
	public static void LoadLevel() {
		for (int i = 0; i < slots.size(); i++) {
			for (int j = 0; j < slots.get(i).size(); j++) {
				// State '0' hides the whole slot.
				if (levelData.SlotState.charAt(slots.size() * i + j) == '0') {
					slots.get(i).get(j).setVisibility(View.INVISIBLE);
				} else if (levelData.SlotState.charAt(slots.size() * i + j) == '1') {
					slots.get(i).get(j).setVisibility(View.VISIBLE);
					MyImageViewClassic imgView = (MyImageViewClassic) slots
							.get(i).get(j).findViewById(R.id.background);
					if (isOld) {
						imgView.setImageResource(R.drawable.slot_question_old);
					} else {

						imgView.setImageResource(R.drawable.slot_question);
					}
					if (levelData.SlotWord.charAt(slots.size() * i + j) == '1') {
						slots.get(i).get(j).findViewById(R.id.text)
								.setVisibility(View.INVISIBLE);
					} else {
						slots.get(i).get(j).findViewById(R.id.text)
								.setVisibility(View.INVISIBLE);

					}

				} else if (levelData.SlotState.charAt(slots.size() * i + j) == '2') {
					slots.get(i).get(j).setVisibility(View.VISIBLE);
					MyImageViewClassic imgView = (MyImageViewClassic) slots
							.get(i).get(j).findViewById(R.id.background);
					if (isOld) {
						imgView.setImageResource(R.drawable.slot_normal_old);
					} else {
						imgView.setImageResource(R.drawable.slot_normal);
					}
					TextView txtView = (TextView) slots.get(i).get(j)
							.findViewById(R.id.text);
					txtView.setVisibility(View.VISIBLE);
					// get text equvalent
					Log.d("a",
							String.valueOf(levelData.SlotWord.charAt(slots
									.size() * i + j)));
					txtView.setText(String.valueOf(GetPersianAlphabet(levelData.SlotWord.charAt(slots
							.size() * i + j))));
				} else if (levelData.SlotState.charAt(slots.size() * i + j) == '3') {
					slots.get(i).get(j).setVisibility(View.VISIBLE);
					MyImageViewClassic imgView = (MyImageViewClassic) slots
							.get(i).get(j).findViewById(R.id.background);
					if (isOld) {
						imgView.setImageResource(R.drawable.slot_correct_old);
					} else {

						imgView.setImageResource(R.drawable.slot_correct);
					}
					TextView txtView = (TextView) slots.get(i).get(j)
							.findViewById(R.id.text);
					txtView.setVisibility(View.VISIBLE);
					// get text equvalent
					txtView.setText(String.valueOf(GetPersianAlphabet(levelData.SlotWord.charAt(slots
							.size() * i + j))));
				}
			}
		}
	}

	/**
	 * Builds the 20-by-20 grid from layout ids, where row r holds slot_(r+1)_01 to slot_(r+1)_20
	 * in column order. That order must match the row*20+column indexing of the level strings.
	 */
	public void InitializeSlots() {
		slots = new ArrayList<ArrayList<View>>();
		slots.clear();
		// Twenty empty rows are created first so that each row can be filled by index.
		for (int i = 0; i < 20; i++) {
			slots.add(new ArrayList<View>());
			slots.get(i).clear();
		}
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
	 * Re-reads the coin count every time the activity returns to the foreground; -1 is shown when
	 * the key is missing.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		((TextView) findViewById(R.id.score))
				.setText(String.valueOf(preferences.getInt(ScoreDatabaseString,
						-1)));
	}

	/**
	 * Back does not just close the screen; it goes through LevelButton to the level-select screen.
	 */
	@Override
	public void onBackPressed() {
		LevelButton(null);
	}

	/**
	 * Passes the current level number as "last_level" and finishes, so this screen does not stay
	 * on the back stack.
	 */
	public void LevelButton(View v) {
		Intent intent = new Intent(this, SelectLevelActivity.class);
		intent.putExtra("last_level", levelData.Level);
		startActivity(intent);
		finish();
	}

	public void HelpButton(View v) {
		HelpDialog();
	}

	public void StoreButton(View v) {
		Intent intent = new Intent(this, BuyCoinActiviyClassic.class);
		startActivity(intent);
		overridePendingTransition(R.anim.left_to_right_activity,
				R.anim.right_to_left_activity);
	}

	/**
	 * Static form of StoreButton that starts the store from the current instance held in ac.
	 */
	public static void GoToBuy() {
		Intent intent = new Intent(ac, BuyCoinActiviyClassic.class);
		ac.startActivity(intent);
		ac.overridePendingTransition(R.anim.left_to_right_activity,
				R.anim.right_to_left_activity);
	}

	/**
	 * maxLevel is the level count and levels are numbered from 0, so the last level is maxLevel-1.
	 * Example with 30 levels: solving level 28 starts a new screen, while solving level 29 does
	 * nothing. Clearing levelData and sending no "level" extra makes the new instance resolve its
	 * level through HandleLevelData.
	 */
	public static void GoNextLevel(int maxLevel) {
		if (levelData.Level < maxLevel - 1) {
			levelData = null;
			Intent intent = new Intent(context, GameActivityClassic.class);
			context.startActivity(intent);
			ac.overridePendingTransition(R.anim.right_to_left_activity_back,
					R.anim.left_to_right_activity_back);
			ac.finish();
		}

	}

	/**
	 * Opens the help dialog with three buttons: a hint costing 25 coins, a skip costing 60, and
	 * cancel.
	 */
	private void HelpDialog() {
		MainDialog = new Dialog(this);
		MainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MainDialog.setContentView(R.layout.help_dialog);
		MainDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		MainDialog.setCancelable(true);
		Typeface type = Typeface.createFromAsset(context.getAssets(),
				"fonts/nazanin.ttf");
		((TextView) MainDialog.findViewById(R.id.helpText)).setTypeface(type);

		Button show = (Button) MainDialog.findViewById(R.id.show);
		show.setTypeface(type);
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainDialog.dismiss();
				// A hint is offered only while movable cells remain; otherwise a toast is shown
				// and no coins change.
				if (hasIncorrectWord()) {
					preferences = PreferenceManager
							.getDefaultSharedPreferences(GameActivityClassic.this);
					int score = preferences
							.getInt(GameActivityClassic.ScoreDatabaseString,
									-2);
					if (score >= 25) {
						// Any pending selection is cleared before the hint swap, so a cell moved
						// by the hint is not left marked as the swap source.
						if (lastSelectedView != null) {
							MyImageViewClassic imgView = (MyImageViewClassic) slots
									.get(lastSelectedX).get(lastSelectedY)
									.findViewById(R.id.background);
							if (isOld) {
								imgView.setImageResource(R.drawable.slot_normal_old);
							} else {
								imgView.setImageResource(R.drawable.slot_normal);
							}
							lastSelectedView = null;
							lastSelectedX = -1;
							lastSelectedY = -1;
							SetQustionNull();
						}
						// The 25 coins are taken before ShowCorrectWord runs, and its CheckCorrect
						// adds to this reduced value. Example: 30 coins become 5, and a hint that
						// locks a letter brings them to 6.
						score = score - 25;
						SharedPreferences.Editor pe2 = preferences.edit();
						pe2.putInt(ScoreDatabaseString, score);
						pe2.commit();
						((TextView) findViewById(R.id.score)).setText(String
								.valueOf(score));
						ShowCorrectWord();
					} else {
						Toast.makeText(getApplicationContext(), "سکه کافی نیست!", Toast.LENGTH_LONG).show();
						MainDialog.dismiss();
						Intent intent = new Intent(GameActivityClassic.this,
								BuyCoinActiviyClassic.class);
						startActivity(intent);
						overridePendingTransition(R.anim.left_to_right_activity,
								R.anim.right_to_left_activity);
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"همه حروف در جای درست قرار دارند", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
		Button skip = (Button) MainDialog.findViewById(R.id.skip);
		skip.setTypeface(type);
		skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainDialog.dismiss();
				preferences = PreferenceManager.getDefaultSharedPreferences(GameActivityClassic.this);
				int score = preferences.getInt(GameActivityClassic.ScoreDatabaseString,
						-2);
				
					// The solved-before check comes first, so skipping a level that was already
					// passed never charges coins.
					if (levelData.IsSolvedBefore.equals("1")) {
						Toast.makeText(getApplicationContext(),
								"این مرحله قبلا رد شده است", Toast.LENGTH_LONG)
								.show();
						
					}else if (score >= 60) {
						// When 60 or more coins are available, the 60 are deducted and shown
						// before SkipLevel advances.
						score = score - 60;
						
						SharedPreferences.Editor pe2 = preferences.edit();
						pe2.putInt(ScoreDatabaseString, score);
						pe2.commit();
						((TextView) findViewById(R.id.score)).setText(String
								.valueOf(score));
						SkipLevel();
					} else {
						Toast.makeText(getApplicationContext(), "سکه کافی نیست!", Toast.LENGTH_LONG).show();
						MainDialog.dismiss();
						Intent intent = new Intent(GameActivityClassic.this,
								BuyCoinActiviyClassic.class);
						startActivity(intent);
						overridePendingTransition(R.anim.left_to_right_activity,
								R.anim.right_to_left_activity);
					}
				
			}
		});
		Button cancel = (Button) MainDialog.findViewById(R.id.cancel);
		cancel.setTypeface(type);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainDialog.dismiss();
			}
		});

		// The dialog is widened to the full screen width, sized to its content height and centred,
		// and these attributes are applied after show().
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(MainDialog.getWindow().getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		MainDialog.show();
		MainDialog.getWindow().setAttributes(wmlp);
	}

	/**
	 * Opens the rating dialog. The rate button opens the store page and sets the rated flag, while
	 * cancel only dismisses, so the dialog can appear again on a later onCreate.
	 */
	private void OpenNazarDialog() {
		MainDialog = new Dialog(this);
		MainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MainDialog.setContentView(R.layout.rate_dialog);
		MainDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		MainDialog.setCancelable(true);
		Typeface type = Typeface.createFromAsset(context.getAssets(),
				"fonts/nazanin.ttf");
		((TextView) MainDialog.findViewById(R.id.helpText)).setTypeface(type);
		((TextView) MainDialog.findViewById(R.id.etext)).setTypeface(type);
		Button show = (Button) MainDialog.findViewById(R.id.Rate);
		show.setTypeface(type);
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				preferences = PreferenceManager
						.getDefaultSharedPreferences(GameActivityClassic.this);
				// ACTION_EDIT is sent with the app's store page URI. If no activity handles it,
				// the exception is logged and the rated flag is still set.
				Intent intent = new Intent(Intent.ACTION_EDIT,
						Uri.parse("http://cafebazaar.ir/app/"
								+ "com.telrario.jadval/?l=fa"));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				int score = preferences.getInt(ScoreDatabaseString, -2);
				score = score + 0;
				SharedPreferences.Editor pe2 = preferences.edit();
				pe2.putInt(ScoreDatabaseString, score);
				pe2.commit();
				// The flag needs its own commit after putBoolean; once stored, onCreate's rated
				// test keeps the dialog from opening again.
				pe2.putBoolean(NazarString, true);
				pe2.commit();
				MainDialog.dismiss();
			}
		});

		Button cancel = (Button) MainDialog.findViewById(R.id.cancel);
		cancel.setTypeface(type);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainDialog.dismiss();
			}
		});

		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(MainDialog.getWindow().getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		MainDialog.show();
		MainDialog.getWindow().setAttributes(wmlp);
	}

	/**
	 * queue stays null if getShopPrices failed before creating it, hence the null check before
	 * stopping it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (queue != null) {
			queue.stop();
		}
	}

	/**
	 * Counts a connecting network as connected, and returns false when there is no active network.
	 */
	public boolean isConnectedToInternet() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting();
	}

	/**
	 * Substring match: any installed package whose name contains packageName counts, unless the
	 * name contains "Demo" or "demo". Example: com.telrario.jadval.demo does not count, while
	 * com.telrario.jadvalplus does.
	 */
	public boolean HasApplication(String packageName) {
		boolean found = false;
		List<ApplicationInfo> packages;
		PackageManager pm;
		pm = getPackageManager();
		packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		// The loop does not break early; the result is true if any installed package matched.
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.contains(packageName)
					&& !packageInfo.packageName.contains("Demo")
					&& !packageInfo.packageName.contains("demo")) {
				found = true;
			}
		}
		return found;
	}

	/**
	 * Fetches the shop prices with a single GET that has a 35000 ms timeout and no retries. On
	 * success it stores four price strings and four coin strings in preferences; on failure it
	 * only prints the error.
	 */
	public void getShopPrices() {
		try {
			JsonObjectRequest jsonObj = new JsonObjectRequest(
					Request.Method.GET,
					"https://prices.example/myapps/getprices/jadvalplus",
					"", new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.d("TAG", "text done");
							// All eight values are read before a single commit, so if any key is
							// missing, getString throws and none of the new values are stored.
							try {
								SharedPreferences.Editor editor = preferences
										.edit();
								editor.putString("SKU1_Price",
										response.getString("SKU1_Price"));
								editor.putString("SKU2_Price",
										response.getString("SKU2_Price"));
								editor.putString("SKU3_Price",
										response.getString("SKU3_Price"));
								editor.putString("SKU4_Price",
										response.getString("SKU4_Price"));
								editor.putString("SKU1_coin",
										response.getString("SKU1_coin"));
								editor.putString("SKU2_coin",
										response.getString("SKU2_coin"));
								editor.putString("SKU3_coin",
										response.getString("SKU3_coin"));
								editor.putString("SKU4_coin",
										response.getString("SKU4_coin"));
								editor.commit();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							System.out.println(error);
						}
					}) {
				// The content type is declared as JSON even though the request body is an empty
				// string.
				@Override
				public String getBodyContentType() {
					return "application/json";
				}

			};
			// A new queue is made on every call and kept in the field so onDestroy can stop it.
			queue = Volley.newRequestQueue(this);
			jsonObj.setRetryPolicy(new DefaultRetryPolicy(35000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(jsonObj);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
//ا	ب	پ	ت	ث	ج	چ	ح	خ	د	ذ	ر	ز	ژ	س	ش	ص	ض	ط	ظ	ع	غ	ف	ق	ک	گ	ل	م	ن	ه	و	ی

	public static char GetPersianAlphabet(char c){
		// Converts a one-character level code, as stored in SlotWord, to the character shown in a
		// slot. Game logic compares the codes; only display text goes through this.
		// unmapped codes fall back to alef
		int i =0x627;
		// Codes are case-sensitive: besides a to x they include y, z and the symbols ^ % @ ! & #
		// $, and any other character, uppercase letters included, keeps the default value.
		switch (c) {
        case 'a':
        	i = 0x627;
            break;
            case 'b':
            	i = 0x628;
                break;
            case 'c':
            	i = 0x67E;
                break;
            case 'd':
            	i = 0x62A;
                break;
            case 'e':
            	i = 0x62B;
                break;
            case 'f':
            	i = 0x62C;
                break;
            case 'g':
            	i = 0x686;
                break;
            case 'h':
            	i = 0x62D;
                break;
            case 'i':
            	i = 0x62E;
                break;
            case 'j':
            	i = 0x62F;
                break;
            case 'k':
            	i = 0x630;
                break;
            case 'l':
            	i = 0x631;
                break;
            case 'm':
            	i = 0x632;
                break;
            case 'n':
            	i = 0x698;
                break;
            case 'o':
            	i = 0x633;
                break;
            case 'p':
            	i = 0x634;
                break;
            case 'q':
            	i = 0x635;
                break;
            case 'r':
            	i = 0x636;
                break;
            case 's':
            	i = 0x637;
                break;
            case 't':
            	i = 0x638;
                break;
            case 'u':
            	i = 0x639;
                break;
            case 'v':
            	i = 0x63A;
                break;
            case 'w':
            	i = 0x641;
                break;
            case 'x':
            	i = 0x642;
                break;
            case '^':
            	i = 0x6CC;
                break;
            case 'z':
            	i = 0x6AF;
                break;
            case 'y':
            	i = 0x6A9;
                break;
            case '%':
            	i = 0x647;
                break;
            case '@':
            	i = 0x645;
                break;
            case '!':
            	i = 0x644;
                break;
            case '&':
            	i = 0x626;
                break;
            case '#':
            	i = 0x646;
                break;
            case '$':
            	i = 0x648;
                break;
	}
		// Every value assigned above fits in a char, so the cast keeps it unchanged.
		return (char) i;
	}
}
