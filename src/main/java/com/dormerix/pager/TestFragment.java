/*
 * Builds one page of a level-selection grid with 36 slots, each made of a picture, a background, a
 * number label and a check mark. onCreateView reads the total level count from odb, inflates the
 * layout, and has SetImageViews gather each kind of slot view into four parallel lists. It then
 * walks the slots and asks db for each level's data. Slots past the total are hidden, slots with
 * data show their number and a check when solved, and the others get a lock image. Only the page
 * index is saved across recreation.
 */
package com.dormerix.pager;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrario.jadval.R;
import com.dormerix.database.DatabaseHandler;
import com.dormerix.database.LevelsData;

import java.util.ArrayList;
import java.util.List;

//A fragment class for managing a page
public final class TestFragment extends Fragment {
    /**
     * Bundle key for the page index; onSaveInstanceState writes it and onCreate reads it back.
     */
    private static final String KEY_POSITION = "TestFragment:Position";
    /**
     * Zero-based page index; slot i on this page stands for level mPosition * 36 + i, so page 0
     * covers levels 0..35 and page 2 covers 72..107.
     */
    private int mPosition = 0;

    /**
     * These four lists are parallel: SetImageViews fills each with 36 views in slot order 00..35,
     * so index i in every list refers to the same grid slot.
     */
    List<ImageView> LevelImages;
    List<ImageView> LevelImagesBackground;
    List<TextView> Texts;
    List<ImageView> Checks;
    /**
     * Opened in onCreateView around the per-slot lookups and closed again before the view is
     * returned.
     */
    DatabaseHandler db;
    /**
     * Used in onCreateView only to read the total level count, opened and closed around that
     * single call.
     */
    com.callezo.database.DatabaseHandler odb;

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment; the
     * page index then comes back from the saved Bundle.
     */
    public TestFragment() {
    }

    /**
     * Creates a page whose slots start at level position * 36 by setting mPosition directly on the
     * new instance.
     */
    public static TestFragment newInstance(int position, int seasonNumber) {
        TestFragment f = new TestFragment();
        f.mPosition = position;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the page index only when the saved state carries it; on a first creation the
        // value set by newInstance stays.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_POSITION)) {
            mPosition = savedInstanceState.getInt(KEY_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both handlers and the inflater below are built from getActivity(), so this relies on the
        // fragment being attached to an activity.
        db = new DatabaseHandler(getActivity());
        odb = new com.callezo.database.DatabaseHandler(getActivity());
        odb.open();
        // Total number of levels, read once per view creation; it decides which slots on the last
        // page are hidden.
        final int totalLevelCount = odb.getLevelCount();
        odb.close();

        // Inflates the grid layout without a parent, then wraps it in a full-size vertical
        // LinearLayout that centers it; the wrapper is what this method returns.
        final LinearLayout page = (LinearLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.page_level, null);
        final LinearLayout parentLayout = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        page.setGravity(Gravity.CENTER);

        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        parentLayout.setGravity(Gravity.CENTER);

        parentLayout.addView(page);
        // Must run before the loop, because it builds the four slot lists that the loop indexes
        // into.
        SetImageViews(page);
        // db stays open for the whole loop and is closed once after it.
        db.open();
        // Each page shows 36 levels
        for (int i = 0; i < LevelImages.size(); i++) {
            // Hides slots beyond the last level. Example: with 40 levels, page 1 keeps slots 0..3
            // (levels 36..39), while slot 4 gives 36 + 4 = 40 >= 40, so slots 4..35 are hidden and
            // continue skips their database lookup.
            if (mPosition * 36 + i >= totalLevelCount) {
                LevelImages.get(i).setVisibility(View.INVISIBLE);
                LevelImagesBackground.get(i).setVisibility(View.INVISIBLE);
                Texts.get(i).setVisibility(View.INVISIBLE);
                continue;
            }
            // Looks up the level at the same index used in the bound check above; the branches
            // below depend on whether the result is null.
            LevelsData lev = db.getDataFromLevel(mPosition * 36 + i);
            // Writes db.getLevelNumber() to the debug log for every shown slot; it has no effect
            // on the display.
            Log.d("afq", String.valueOf(db.getLevelNumber()));
            if (lev != null) {
                LevelImages.get(i).setVisibility(View.INVISIBLE);
                // Labels are one-based: slot i on page p shows i + 1 + p * 36, so slot 5 on page 1
                // shows 42 for level index 41.
                Texts.get(i).setText(String.valueOf((i + 1) + mPosition * 36));
                Checks.get(i).setVisibility(View.INVISIBLE);
                // The check mark appears only when IsSolvedBefore equals the string "1"; any other
                // value leaves it hidden. equals is called on the field itself, so it must not be
                // null here.
                if (lev.IsSolvedBefore.equals("1")) Checks.get(i).setVisibility(View.VISIBLE);
                else Checks.get(i).setVisibility(View.INVISIBLE);
            } else {
                // For a null result, this code sets no number on the label; the check stays hidden
                // and the picture becomes the lock drawable.
                Checks.get(i).setVisibility(View.INVISIBLE);
                LevelImages.get(i).setImageResource(R.drawable.lock);
            }
        }
        // Pairs with the open above; no database access happens after the view is returned.
        db.close();
        return parentLayout;
    }

    /**
     * Collects the 36 slot views of each kind by resource id into four new lists, in slot order
     * 00..35, then applies one typeface to every label. The loop in onCreateView relies on all
     * four lists having the same size and order, so an id added or removed here must be matched in
     * every list and in the layout. findViewById returns null for an id missing from root, and
     * that null would be stored in the list.
     */
    public void SetImageViews(LinearLayout root) {
        // A new list replaces the earlier one each time the view is created; clear on the fresh
        // list has nothing to remove.
        LevelImages = new ArrayList<ImageView>();
        LevelImages.clear();
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic00));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic01));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic02));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic03));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic04));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic05));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic06));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic07));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic08));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic09));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic10));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic11));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic12));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic13));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic14));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic15));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic16));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic17));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic18));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic19));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic20));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic21));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic22));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic23));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic24));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic25));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic26));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic27));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic28));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic29));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic30));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic31));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic32));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic33));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic34));
        LevelImages.add((ImageView) root.findViewById(R.id.level_pic35));

        LevelImagesBackground = new ArrayList<ImageView>();
        LevelImagesBackground.clear();
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background00));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background01));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background02));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background03));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background04));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background05));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background06));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background07));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background08));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background09));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background10));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background11));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background12));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background13));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background14));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background15));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background16));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background17));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background18));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background19));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background20));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background21));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background22));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background23));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background24));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background25));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background26));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background27));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background28));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background29));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background30));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background31));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background32));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background33));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background34));
        LevelImagesBackground.add((ImageView) root.findViewById(R.id.level_background35));

        Checks = new ArrayList<ImageView>();
        Checks.clear();
        Checks.add((ImageView) root.findViewById(R.id.check00));
        Checks.add((ImageView) root.findViewById(R.id.check01));
        Checks.add((ImageView) root.findViewById(R.id.check02));
        Checks.add((ImageView) root.findViewById(R.id.check03));
        Checks.add((ImageView) root.findViewById(R.id.check04));
        Checks.add((ImageView) root.findViewById(R.id.check05));
        Checks.add((ImageView) root.findViewById(R.id.check06));
        Checks.add((ImageView) root.findViewById(R.id.check07));
        Checks.add((ImageView) root.findViewById(R.id.check08));
        Checks.add((ImageView) root.findViewById(R.id.check09));
        Checks.add((ImageView) root.findViewById(R.id.check10));
        Checks.add((ImageView) root.findViewById(R.id.check11));
        Checks.add((ImageView) root.findViewById(R.id.check12));
        Checks.add((ImageView) root.findViewById(R.id.check13));
        Checks.add((ImageView) root.findViewById(R.id.check14));
        Checks.add((ImageView) root.findViewById(R.id.check15));
        Checks.add((ImageView) root.findViewById(R.id.check16));
        Checks.add((ImageView) root.findViewById(R.id.check17));
        Checks.add((ImageView) root.findViewById(R.id.check18));
        Checks.add((ImageView) root.findViewById(R.id.check19));
        Checks.add((ImageView) root.findViewById(R.id.check20));
        Checks.add((ImageView) root.findViewById(R.id.check21));
        Checks.add((ImageView) root.findViewById(R.id.check22));
        Checks.add((ImageView) root.findViewById(R.id.check23));
        Checks.add((ImageView) root.findViewById(R.id.check24));
        Checks.add((ImageView) root.findViewById(R.id.check25));
        Checks.add((ImageView) root.findViewById(R.id.check26));
        Checks.add((ImageView) root.findViewById(R.id.check27));
        Checks.add((ImageView) root.findViewById(R.id.check28));
        Checks.add((ImageView) root.findViewById(R.id.check29));
        Checks.add((ImageView) root.findViewById(R.id.check30));
        Checks.add((ImageView) root.findViewById(R.id.check31));
        Checks.add((ImageView) root.findViewById(R.id.check32));
        Checks.add((ImageView) root.findViewById(R.id.check33));
        Checks.add((ImageView) root.findViewById(R.id.check34));
        Checks.add((ImageView) root.findViewById(R.id.check35));

        Texts = new ArrayList<TextView>();
        Texts.clear();
        Texts.add((TextView) root.findViewById(R.id.level_text00));
        Texts.add((TextView) root.findViewById(R.id.level_text01));
        Texts.add((TextView) root.findViewById(R.id.level_text02));
        Texts.add((TextView) root.findViewById(R.id.level_text03));
        Texts.add((TextView) root.findViewById(R.id.level_text04));
        Texts.add((TextView) root.findViewById(R.id.level_text05));
        Texts.add((TextView) root.findViewById(R.id.level_text06));
        Texts.add((TextView) root.findViewById(R.id.level_text07));
        Texts.add((TextView) root.findViewById(R.id.level_text08));
        Texts.add((TextView) root.findViewById(R.id.level_text09));
        Texts.add((TextView) root.findViewById(R.id.level_text10));
        Texts.add((TextView) root.findViewById(R.id.level_text11));
        Texts.add((TextView) root.findViewById(R.id.level_text12));
        Texts.add((TextView) root.findViewById(R.id.level_text13));
        Texts.add((TextView) root.findViewById(R.id.level_text14));
        Texts.add((TextView) root.findViewById(R.id.level_text15));
        Texts.add((TextView) root.findViewById(R.id.level_text16));
        Texts.add((TextView) root.findViewById(R.id.level_text17));
        Texts.add((TextView) root.findViewById(R.id.level_text18));
        Texts.add((TextView) root.findViewById(R.id.level_text19));
        Texts.add((TextView) root.findViewById(R.id.level_text20));
        Texts.add((TextView) root.findViewById(R.id.level_text21));
        Texts.add((TextView) root.findViewById(R.id.level_text22));
        Texts.add((TextView) root.findViewById(R.id.level_text23));
        Texts.add((TextView) root.findViewById(R.id.level_text24));
        Texts.add((TextView) root.findViewById(R.id.level_text25));
        Texts.add((TextView) root.findViewById(R.id.level_text26));
        Texts.add((TextView) root.findViewById(R.id.level_text27));
        Texts.add((TextView) root.findViewById(R.id.level_text28));
        Texts.add((TextView) root.findViewById(R.id.level_text29));
        Texts.add((TextView) root.findViewById(R.id.level_text30));
        Texts.add((TextView) root.findViewById(R.id.level_text31));
        Texts.add((TextView) root.findViewById(R.id.level_text32));
        Texts.add((TextView) root.findViewById(R.id.level_text33));
        Texts.add((TextView) root.findViewById(R.id.level_text34));
        Texts.add((TextView) root.findViewById(R.id.level_text35));

        // The font is loaded from the app assets once per call and shared by all 36 labels;
        // loading it also needs the fragment to have an activity.
        Typeface t = Typeface.createFromAsset(getActivity().getAssets(), "fonts/nazanin.ttf");
        for (int i = 0; i < Texts.size(); i++) {
            Texts.get(i).setTypeface(t);
        }
    }


    /**
     * Saves only the page index; slot contents are rebuilt from the databases in the next
     * onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_POSITION, mPosition);
    }
}
