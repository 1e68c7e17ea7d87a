/*
 * Builds one page of a level-selection grid, where each page holds up to 36 level tiles numbered
 * from the page position. When the view is created, one database handler supplies the total level
 * count. SetImageViews then gathers the page's tiles into four parallel lists. A second handler
 * supplies per-level data that decides whether each tile is hidden, shown locked, or numbered with
 * an optional solved check. The page position is set by newInstance and carried across recreation
 * through the saved-instance bundle.
 */
package com.dormerix.pager2;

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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrario.jadval.R;
import com.dormerix.database2.DatabaseHandler;
import com.dormerix.database2.LevelsData;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come from newInstance, which sets the page position before onCreate may replace it
 * from saved state.
 */
public final class TestFragment extends Fragment {

    /**
     * Rebuilt on every view creation and opened only around the per-slot lookup loop in
     * onCreateView.
     */
    DatabaseHandler db;
    /**
     * Handler from another package, used only to read the total level count. It is opened and
     * closed before any tile is laid out.
     */
    com.callezo.database2.DatabaseHandler odb;

    /**
     * Bundle key under which onSaveInstanceState stores mPosition and onCreate reads it back.
     */
    private static final String KEY_POSITION = "TestFragment:Position";
    /**
     * Zero-based page index: page p covers level indexes p*36 through p*36+35.
     */
    private int mPosition = 0;


    /**
     * The page index is written straight onto the instance rather than into fragment arguments, so
     * after recreation it comes back only through the saved-instance bundle.
     */
    public static TestFragment newInstance(int position, int SeasonNumber) {
        TestFragment fragment = new TestFragment();
        fragment.mPosition = position;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation there is no bundle, so the value set by newInstance stays. After
        // recreation the saved value replaces it.
        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_POSITION)) {
            mPosition = savedInstanceState.getInt(KEY_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both handlers are built from the hosting activity, so this needs the fragment to be
        // attached.
        db = new DatabaseHandler(getActivity());
        odb = new com.callezo.database2.DatabaseHandler(getActivity());
        // Upper bound on level indexes: any slot whose index reaches count is hidden rather than
        // looked up.
        int count;
        odb.open();
        count = odb.getLevelCount();
        odb.close();

        // Inflated with no parent, so the XML root's layout parameters are not applied. The
        // following lines set orientation, size and gravity in code instead.
        LinearLayout inflatedLayout = (LinearLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.page_level, null);
        // Outer wrapper fills the container and centres the inflated grid, which only wraps its
        // own height.
        LinearLayout mainLayout = new LinearLayout(getActivity());
        LayoutParams fillWFillH = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inflatedLayout.setOrientation(LinearLayout.VERTICAL);
        inflatedLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflatedLayout.setGravity(Gravity.CENTER);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(fillWFillH);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.addView(inflatedLayout);
        // Must run before the loop below, because it creates the four slot lists that the loop
        // indexes.
        SetImageViews(inflatedLayout);

        // Kept open for the whole loop so each slot's lookup reuses one open handler, then closed
        // right after.
        db.open();

        // each page shows 36 levels
        for (int i = 0; i < LevelImages.size(); i++) {
            // Slot i maps to level index mPosition*36+i. For example, with count 40, page 1 hides
            // slots 4 to 35 because 36+4 reaches 40. Picture, background and text are hidden
            // there, while the check keeps its layout state.
            if (mPosition * 36 + i >= count) {
                LevelImages.get(i).setVisibility(View.INVISIBLE);
                LevelImagesBackground.get(i).setVisibility(View.INVISIBLE);
                Texts.get(i).setVisibility(View.INVISIBLE);
            } else {
                // A null result takes the else branch, which shows the lock picture instead of a
                // number.
                LevelsData levelsData = db.getDataFromLevel(mPosition * 36 + i);
                Log.d("afq", String.valueOf(db.getLevelNumber()));
                if (levelsData != null) {
                    // With data present the tile picture is hidden and the number text takes its
                    // place.
                    LevelImages.get(i).setVisibility(View.INVISIBLE);
                    // Shown numbers are one-based: on page 1, slot 5 shows (5+1)+36 = 42.
                    Texts.get(i).setText(String.valueOf((i + 1) + (mPosition) * 36));
                    Checks.get(i).setVisibility(View.INVISIBLE);
                    // Only the exact string "1" shows the check; any other value leaves it hidden.
                    if (levelsData.IsSolvedBefore.equals("1")) {
                        Checks.get(i).setVisibility(View.VISIBLE);
                    } else {
                        Checks.get(i).setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Locked slots keep their picture visible, now set to the lock image, and
                    // their text is left as inflated.
                    Checks.get(i).setVisibility(View.INVISIBLE);
                    LevelImages.get(i).setImageResource(R.drawable.lock);
                }
            }
        }

        // Closed only after every slot has been processed, since each lookup in the loop uses the
        // open handler.
        db.close();

        // Returns the full-size wrapper, not the inflated grid, so the grid is centred within it.
        return mainLayout;
    }

    /**
     * These four lists are parallel: index i in each refers to the same tile, so all must keep the
     * same slot order and hold 36 entries.
     */
    List< ImageView> LevelImages;
    List< ImageView> LevelImagesBackground;
    List< TextView> Texts;
    List< ImageView> Checks;

    /**
     * Looks up each tile's picture, background, check and text by id in slot order 00 to 35, then
     * applies the asset font to every text. Each call replaces the lists with views from the given
     * layout, so earlier views are dropped.
     */
    public void SetImageViews (LinearLayout ll) {
        LevelImages = new ArrayList<>();
        LevelImages.clear();
        // Calling add with increasing indexes appends, so each list position equals its slot
        // number.
        LevelImages.add(0, (ImageView) ll.findViewById(R.id.level_pic00));
        LevelImages.add(1, (ImageView) ll.findViewById(R.id.level_pic01));
        LevelImages.add(2, (ImageView) ll.findViewById(R.id.level_pic02));
        LevelImages.add(3, (ImageView) ll.findViewById(R.id.level_pic03));
        LevelImages.add(4, (ImageView) ll.findViewById(R.id.level_pic04));
        LevelImages.add(5, (ImageView) ll.findViewById(R.id.level_pic05));
        LevelImages.add(6, (ImageView) ll.findViewById(R.id.level_pic06));
        LevelImages.add(7, (ImageView) ll.findViewById(R.id.level_pic07));
        LevelImages.add(8, (ImageView) ll.findViewById(R.id.level_pic08));
        LevelImages.add(9, (ImageView) ll.findViewById(R.id.level_pic09));
        LevelImages.add(10, (ImageView) ll.findViewById(R.id.level_pic10));
        LevelImages.add(11, (ImageView) ll.findViewById(R.id.level_pic11));
        LevelImages.add(12, (ImageView) ll.findViewById(R.id.level_pic12));
        LevelImages.add(13, (ImageView) ll.findViewById(R.id.level_pic13));
        LevelImages.add(14, (ImageView) ll.findViewById(R.id.level_pic14));
        LevelImages.add(15, (ImageView) ll.findViewById(R.id.level_pic15));
        LevelImages.add(16, (ImageView) ll.findViewById(R.id.level_pic16));
        LevelImages.add(17, (ImageView) ll.findViewById(R.id.level_pic17));
        LevelImages.add(18, (ImageView) ll.findViewById(R.id.level_pic18));
        LevelImages.add(19, (ImageView) ll.findViewById(R.id.level_pic19));
        LevelImages.add(20, (ImageView) ll.findViewById(R.id.level_pic20));
        LevelImages.add(21, (ImageView) ll.findViewById(R.id.level_pic21));
        LevelImages.add(22, (ImageView) ll.findViewById(R.id.level_pic22));
        LevelImages.add(23, (ImageView) ll.findViewById(R.id.level_pic23));
        LevelImages.add(24, (ImageView) ll.findViewById(R.id.level_pic24));
        LevelImages.add(25, (ImageView) ll.findViewById(R.id.level_pic25));
        LevelImages.add(26, (ImageView) ll.findViewById(R.id.level_pic26));
        LevelImages.add(27, (ImageView) ll.findViewById(R.id.level_pic27));
        LevelImages.add(28, (ImageView) ll.findViewById(R.id.level_pic28));
        LevelImages.add(29, (ImageView) ll.findViewById(R.id.level_pic29));
        LevelImages.add(30, (ImageView) ll.findViewById(R.id.level_pic30));
        LevelImages.add(31, (ImageView) ll.findViewById(R.id.level_pic31));
        LevelImages.add(32, (ImageView) ll.findViewById(R.id.level_pic32));
        LevelImages.add(33, (ImageView) ll.findViewById(R.id.level_pic33));
        LevelImages.add(34, (ImageView) ll.findViewById(R.id.level_pic34));
        LevelImages.add(35, (ImageView) ll.findViewById(R.id.level_pic35));


        // Background views, hidden alongside the picture and text for slots past the level count.
        LevelImagesBackground = new ArrayList<>();
        LevelImagesBackground.clear();
        LevelImagesBackground.add(0, (ImageView) ll.findViewById(R.id.level_background00));
        LevelImagesBackground.add(1, (ImageView) ll.findViewById(R.id.level_background01));
        LevelImagesBackground.add(2, (ImageView) ll.findViewById(R.id.level_background02));
        LevelImagesBackground.add(3, (ImageView) ll.findViewById(R.id.level_background03));
        LevelImagesBackground.add(4, (ImageView) ll.findViewById(R.id.level_background04));
        LevelImagesBackground.add(5, (ImageView) ll.findViewById(R.id.level_background05));
        LevelImagesBackground.add(6, (ImageView) ll.findViewById(R.id.level_background06));
        LevelImagesBackground.add(7, (ImageView) ll.findViewById(R.id.level_background07));
        LevelImagesBackground.add(8, (ImageView) ll.findViewById(R.id.level_background08));
        LevelImagesBackground.add(9, (ImageView) ll.findViewById(R.id.level_background09));
        LevelImagesBackground.add(10, (ImageView) ll.findViewById(R.id.level_background10));
        LevelImagesBackground.add(11, (ImageView) ll.findViewById(R.id.level_background11));
        LevelImagesBackground.add(12, (ImageView) ll.findViewById(R.id.level_background12));
        LevelImagesBackground.add(13, (ImageView) ll.findViewById(R.id.level_background13));
        LevelImagesBackground.add(14, (ImageView) ll.findViewById(R.id.level_background14));
        LevelImagesBackground.add(15, (ImageView) ll.findViewById(R.id.level_background15));
        LevelImagesBackground.add(16, (ImageView) ll.findViewById(R.id.level_background16));
        LevelImagesBackground.add(17, (ImageView) ll.findViewById(R.id.level_background17));
        LevelImagesBackground.add(18, (ImageView) ll.findViewById(R.id.level_background18));
        LevelImagesBackground.add(19, (ImageView) ll.findViewById(R.id.level_background19));
        LevelImagesBackground.add(20, (ImageView) ll.findViewById(R.id.level_background20));
        LevelImagesBackground.add(21, (ImageView) ll.findViewById(R.id.level_background21));
        LevelImagesBackground.add(22, (ImageView) ll.findViewById(R.id.level_background22));
        LevelImagesBackground.add(23, (ImageView) ll.findViewById(R.id.level_background23));
        LevelImagesBackground.add(24, (ImageView) ll.findViewById(R.id.level_background24));
        LevelImagesBackground.add(25, (ImageView) ll.findViewById(R.id.level_background25));
        LevelImagesBackground.add(26, (ImageView) ll.findViewById(R.id.level_background26));
        LevelImagesBackground.add(27, (ImageView) ll.findViewById(R.id.level_background27));
        LevelImagesBackground.add(28, (ImageView) ll.findViewById(R.id.level_background28));
        LevelImagesBackground.add(29, (ImageView) ll.findViewById(R.id.level_background29));
        LevelImagesBackground.add(30, (ImageView) ll.findViewById(R.id.level_background30));
        LevelImagesBackground.add(31, (ImageView) ll.findViewById(R.id.level_background31));
        LevelImagesBackground.add(32, (ImageView) ll.findViewById(R.id.level_background32));
        LevelImagesBackground.add(33, (ImageView) ll.findViewById(R.id.level_background33));
        LevelImagesBackground.add(34, (ImageView) ll.findViewById(R.id.level_background34));
        LevelImagesBackground.add(35, (ImageView) ll.findViewById(R.id.level_background35));

        // Check marks, shown only for levels whose data marks them solved.
        Checks = new ArrayList<>();
        Checks.clear();
        Checks.add(0, (ImageView) ll.findViewById(R.id.check00));
        Checks.add(1, (ImageView) ll.findViewById(R.id.check01));
        Checks.add(2, (ImageView) ll.findViewById(R.id.check02));
        Checks.add(3, (ImageView) ll.findViewById(R.id.check03));
        Checks.add(4, (ImageView) ll.findViewById(R.id.check04));
        Checks.add(5, (ImageView) ll.findViewById(R.id.check05));
        Checks.add(6, (ImageView) ll.findViewById(R.id.check06));
        Checks.add(7, (ImageView) ll.findViewById(R.id.check07));
        Checks.add(8, (ImageView) ll.findViewById(R.id.check08));
        Checks.add(9, (ImageView) ll.findViewById(R.id.check09));
        Checks.add(10, (ImageView) ll.findViewById(R.id.check10));
        Checks.add(11, (ImageView) ll.findViewById(R.id.check11));
        Checks.add(12, (ImageView) ll.findViewById(R.id.check12));
        Checks.add(13, (ImageView) ll.findViewById(R.id.check13));
        Checks.add(14, (ImageView) ll.findViewById(R.id.check14));
        Checks.add(15, (ImageView) ll.findViewById(R.id.check15));
        Checks.add(16, (ImageView) ll.findViewById(R.id.check16));
        Checks.add(17, (ImageView) ll.findViewById(R.id.check17));
        Checks.add(18, (ImageView) ll.findViewById(R.id.check18));
        Checks.add(19, (ImageView) ll.findViewById(R.id.check19));
        Checks.add(20, (ImageView) ll.findViewById(R.id.check20));
        Checks.add(21, (ImageView) ll.findViewById(R.id.check21));
        Checks.add(22, (ImageView) ll.findViewById(R.id.check22));
        Checks.add(23, (ImageView) ll.findViewById(R.id.check23));
        Checks.add(24, (ImageView) ll.findViewById(R.id.check24));
        Checks.add(25, (ImageView) ll.findViewById(R.id.check25));
        Checks.add(26, (ImageView) ll.findViewById(R.id.check26));
        Checks.add(27, (ImageView) ll.findViewById(R.id.check27));
        Checks.add(28, (ImageView) ll.findViewById(R.id.check28));
        Checks.add(29, (ImageView) ll.findViewById(R.id.check29));
        Checks.add(30, (ImageView) ll.findViewById(R.id.check30));
        Checks.add(31, (ImageView) ll.findViewById(R.id.check31));
        Checks.add(32, (ImageView) ll.findViewById(R.id.check32));
        Checks.add(33, (ImageView) ll.findViewById(R.id.check33));
        Checks.add(34, (ImageView) ll.findViewById(R.id.check34));
        Checks.add(35, (ImageView) ll.findViewById(R.id.check35));


        // Number labels, filled with the one-based level number for slots that have data.
        Texts = new ArrayList<>();
        Texts.clear();
        Texts.add(0, (TextView) ll.findViewById(R.id.level_text00));
        Texts.add(1, (TextView) ll.findViewById(R.id.level_text01));
        Texts.add(2, (TextView) ll.findViewById(R.id.level_text02));
        Texts.add(3, (TextView) ll.findViewById(R.id.level_text03));
        Texts.add(4, (TextView) ll.findViewById(R.id.level_text04));
        Texts.add(5, (TextView) ll.findViewById(R.id.level_text05));
        Texts.add(6, (TextView) ll.findViewById(R.id.level_text06));
        Texts.add(7, (TextView) ll.findViewById(R.id.level_text07));
        Texts.add(8, (TextView) ll.findViewById(R.id.level_text08));
        Texts.add(9, (TextView) ll.findViewById(R.id.level_text09));
        Texts.add(10, (TextView) ll.findViewById(R.id.level_text10));
        Texts.add(11, (TextView) ll.findViewById(R.id.level_text11));
        Texts.add(12, (TextView) ll.findViewById(R.id.level_text12));
        Texts.add(13, (TextView) ll.findViewById(R.id.level_text13));
        Texts.add(14, (TextView) ll.findViewById(R.id.level_text14));
        Texts.add(15, (TextView) ll.findViewById(R.id.level_text15));
        Texts.add(16, (TextView) ll.findViewById(R.id.level_text16));
        Texts.add(17, (TextView) ll.findViewById(R.id.level_text17));
        Texts.add(18, (TextView) ll.findViewById(R.id.level_text18));
        Texts.add(19, (TextView) ll.findViewById(R.id.level_text19));
        Texts.add(20, (TextView) ll.findViewById(R.id.level_text20));
        Texts.add(21, (TextView) ll.findViewById(R.id.level_text21));
        Texts.add(22, (TextView) ll.findViewById(R.id.level_text22));
        Texts.add(23, (TextView) ll.findViewById(R.id.level_text23));
        Texts.add(24, (TextView) ll.findViewById(R.id.level_text24));
        Texts.add(25, (TextView) ll.findViewById(R.id.level_text25));
        Texts.add(26, (TextView) ll.findViewById(R.id.level_text26));
        Texts.add(27, (TextView) ll.findViewById(R.id.level_text27));
        Texts.add(28, (TextView) ll.findViewById(R.id.level_text28));
        Texts.add(29, (TextView) ll.findViewById(R.id.level_text29));
        Texts.add(30, (TextView) ll.findViewById(R.id.level_text30));
        Texts.add(31, (TextView) ll.findViewById(R.id.level_text31));
        Texts.add(32, (TextView) ll.findViewById(R.id.level_text32));
        Texts.add(33, (TextView) ll.findViewById(R.id.level_text33));
        Texts.add(34, (TextView) ll.findViewById(R.id.level_text34));
        Texts.add(35, (TextView) ll.findViewById(R.id.level_text35));


        // Loaded from the app's assets on every call; Typeface.createFromAsset throws if the file
        // cannot be found.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/nazanin.ttf");
        for (int i = 0; i < Texts.size(); i++) {
            Texts.get(i).setTypeface(font);
        }

    }


    /**
     * Stores the page index so onCreate can restore it when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_POSITION, mPosition);
    }

}
