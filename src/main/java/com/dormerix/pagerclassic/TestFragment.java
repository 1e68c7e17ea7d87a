/*
 * Builds one page of a paged level-selection grid with 36 slots. onCreateView reads the total
 * level count through odb and inflates the page layout. SetImageViews then gathers each slot's
 * picture, background, check mark and label into four lists that share the slot index. A loop
 * walks the slots and, for each one, hides it, labels it with a solved mark, or shows a lock,
 * based on the level count and the result of getDataFromLevel. The page index comes from
 * newInstance, is written to the saved-state bundle in onSaveInstanceState, and is read back in
 * onCreate, so a recreated fragment still shows the same page.
 */
package com.dormerix.pagerclassic;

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
import com.dormerix.databaseclassic.DatabaseHandler;
import com.dormerix.databaseclassic.LevelsData;

import java.util.ArrayList;
import java.util.List;

public final class TestFragment extends Fragment {

    /**
     * Bundle key used both to save the page index in onSaveInstanceState and to read it back in
     * onCreate, so the two must use the same key.
     */
    private static final String KEY_POSITION = "TestFragment:Position";
    /**
     * Zero-based page index. The first level on a page has absolute index mPosition * 36, so page
     * 2 starts at level index 72.
     */
    private int mPosition = 0;
    DatabaseHandler db;
    /**
     * Used only at the start of onCreateView, where it is opened, asked for the level count and
     * closed again before any views are built.
     */
    com.callezo.databaseclassic.DatabaseHandler odb;
    /**
     * The four lists are parallel: entry i in each list belongs to grid slot i. They are filled in
     * a fixed order by SetImageViews and must each hold 36 entries for the slot loop to index them
     * safely.
     */
    List<ImageView> LevelImages;
    List<ImageView> LevelImagesBackground;
    List<ImageView> Checks;
    List<TextView> Texts;

    /**
     * The page index is written straight into the field and not into an arguments bundle, so after
     * the system recreates the fragment the value survives only through onSaveInstanceState and
     * onCreate.
     */
    public static TestFragment newInstance(int position, int seasonNumber) {
        TestFragment f = new TestFragment();
        f.mPosition = position;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On first creation there is no bundle and the value from newInstance stays. After
        // recreation the saved index replaces the default of 0.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_POSITION)) {
            mPosition = savedInstanceState.getInt(KEY_POSITION);
        }
    }

    /**
     * Returns a wrapper layout holding the inflated grid. Every slot is resolved before the view
     * is handed back, so the page appears complete on first draw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        db = new DatabaseHandler(getActivity());
        odb = new com.callezo.databaseclassic.DatabaseHandler(getActivity());
        odb.open();
        // Total number of levels across all pages. The slot loop compares it with each absolute
        // level index to find where the last page ends.
        int LevelCount = odb.getLevelCount();
        odb.close();

        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's XML layout params, which is why
        // orientation, size and gravity are set by hand just below.
        LinearLayout levels = (LinearLayout) inflator.inflate(R.layout.page_level, null);
        // Outer wrapper that fills the parent and centres the grid vertically and horizontally.
        // The grid itself only wraps its content in height.
        LinearLayout container_ = new LinearLayout(getActivity());

        levels.setOrientation(LinearLayout.VERTICAL);
        levels.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        levels.setGravity(Gravity.CENTER);

        container_.setOrientation(LinearLayout.VERTICAL);
        container_.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container_.setGravity(Gravity.CENTER);
        container_.addView(levels);

        // Has to run before the loop, because the loop indexes the lists that this call creates.
        SetImageViews(levels);

        // Opened once for the whole loop, so every getDataFromLevel call shares one open session.
        // It is closed right after the loop.
        db.open();
        // Each page shows 36 levels; slots past the last level are hidden
        for (int i = 0; i < LevelImages.size(); i++) {
            // Example: with LevelCount 40 on page 1, slot 3 is level 39 and stays shown, while
            // slot 4 gives 40 >= 40 and it and every later slot are hidden. Only the picture,
            // background and label are hidden here; the check view is left as the layout defines
            // it.
            if ((mPosition * 36) + i >= LevelCount) {
                LevelImages.get(i).setVisibility(View.INVISIBLE);
                LevelImagesBackground.get(i).setVisibility(View.INVISIBLE);
                Texts.get(i).setVisibility(View.INVISIBLE);
            } else {
                // Passes the zero-based absolute level index; slot 5 on page 2 asks for level 77.
                LevelsData data = db.getDataFromLevel(mPosition * 36 + i);
                Log.d("afq", String.valueOf(db.getLevelNumber()));
                // A non-null result means the slot gets a number and possibly a check mark. A null
                // result shows the lock image instead.
                if (data != null) {

                    // The picture is hidden for an available level, so the background and number
                    // label show in its place.
                    LevelImages.get(i).setVisibility(View.INVISIBLE);

                    // The label is one-based and absolute: page 1, slot 0 reads "37".
                    Texts.get(i).setText(String.valueOf(i + 1 + mPosition * 36));
                    Checks.get(i).setVisibility(View.INVISIBLE);
                    // The check is shown only when the flag is exactly the string "1". Any other
                    // value leaves it hidden.
                    if (data.IsSolvedBefore.equals("1")) {
                        Checks.get(i).setVisibility(View.VISIBLE);
                    } else {
                        Checks.get(i).setVisibility(View.INVISIBLE);
                    }
                } else {

                    // For a locked level the label text is left as the layout defines it. Only the
                    // picture changes, to the lock drawable.
                    Checks.get(i).setVisibility(View.INVISIBLE);
                    LevelImages.get(i).setImageResource(R.drawable.lock);
                }
            }
        }
        db.close();
        return container_;
    }


    /**
     * Rebuilds each list from scratch on every call, so the lists never keep views from an earlier
     * inflation. Ids run from 00 to 35 in slot order, and that order is what ties list index i to
     * slot i in the layout. A layout that lacks an id would put a null entry in its list.
     */
    public void SetImageViews(LinearLayout levels) {
        LevelImages = new ArrayList<ImageView>();
        LevelImages.clear();
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic00));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic01));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic02));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic03));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic04));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic05));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic06));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic07));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic08));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic09));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic10));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic11));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic12));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic13));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic14));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic15));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic16));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic17));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic18));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic19));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic20));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic21));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic22));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic23));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic24));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic25));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic26));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic27));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic28));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic29));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic30));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic31));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic32));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic33));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic34));
        LevelImages.add((ImageView) levels.findViewById(R.id.level_pic35));

        LevelImagesBackground = new ArrayList<ImageView>();
        LevelImagesBackground.clear();
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background00));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background01));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background02));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background03));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background04));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background05));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background06));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background07));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background08));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background09));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background10));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background11));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background12));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background13));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background14));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background15));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background16));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background17));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background18));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background19));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background20));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background21));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background22));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background23));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background24));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background25));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background26));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background27));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background28));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background29));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background30));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background31));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background32));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background33));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background34));
        LevelImagesBackground.add((ImageView) levels.findViewById(R.id.level_background35));

        Checks = new ArrayList<ImageView>();
        Checks.clear();
        Checks.add((ImageView) levels.findViewById(R.id.check00));
        Checks.add((ImageView) levels.findViewById(R.id.check01));
        Checks.add((ImageView) levels.findViewById(R.id.check02));
        Checks.add((ImageView) levels.findViewById(R.id.check03));
        Checks.add((ImageView) levels.findViewById(R.id.check04));
        Checks.add((ImageView) levels.findViewById(R.id.check05));
        Checks.add((ImageView) levels.findViewById(R.id.check06));
        Checks.add((ImageView) levels.findViewById(R.id.check07));
        Checks.add((ImageView) levels.findViewById(R.id.check08));
        Checks.add((ImageView) levels.findViewById(R.id.check09));
        Checks.add((ImageView) levels.findViewById(R.id.check10));
        Checks.add((ImageView) levels.findViewById(R.id.check11));
        Checks.add((ImageView) levels.findViewById(R.id.check12));
        Checks.add((ImageView) levels.findViewById(R.id.check13));
        Checks.add((ImageView) levels.findViewById(R.id.check14));
        Checks.add((ImageView) levels.findViewById(R.id.check15));
        Checks.add((ImageView) levels.findViewById(R.id.check16));
        Checks.add((ImageView) levels.findViewById(R.id.check17));
        Checks.add((ImageView) levels.findViewById(R.id.check18));
        Checks.add((ImageView) levels.findViewById(R.id.check19));
        Checks.add((ImageView) levels.findViewById(R.id.check20));
        Checks.add((ImageView) levels.findViewById(R.id.check21));
        Checks.add((ImageView) levels.findViewById(R.id.check22));
        Checks.add((ImageView) levels.findViewById(R.id.check23));
        Checks.add((ImageView) levels.findViewById(R.id.check24));
        Checks.add((ImageView) levels.findViewById(R.id.check25));
        Checks.add((ImageView) levels.findViewById(R.id.check26));
        Checks.add((ImageView) levels.findViewById(R.id.check27));
        Checks.add((ImageView) levels.findViewById(R.id.check28));
        Checks.add((ImageView) levels.findViewById(R.id.check29));
        Checks.add((ImageView) levels.findViewById(R.id.check30));
        Checks.add((ImageView) levels.findViewById(R.id.check31));
        Checks.add((ImageView) levels.findViewById(R.id.check32));
        Checks.add((ImageView) levels.findViewById(R.id.check33));
        Checks.add((ImageView) levels.findViewById(R.id.check34));
        Checks.add((ImageView) levels.findViewById(R.id.check35));


        Texts = new ArrayList<TextView>();
        Texts.clear();
        Texts.add((TextView) levels.findViewById(R.id.level_text00));
        Texts.add((TextView) levels.findViewById(R.id.level_text01));
        Texts.add((TextView) levels.findViewById(R.id.level_text02));
        Texts.add((TextView) levels.findViewById(R.id.level_text03));
        Texts.add((TextView) levels.findViewById(R.id.level_text04));
        Texts.add((TextView) levels.findViewById(R.id.level_text05));
        Texts.add((TextView) levels.findViewById(R.id.level_text06));
        Texts.add((TextView) levels.findViewById(R.id.level_text07));
        Texts.add((TextView) levels.findViewById(R.id.level_text08));
        Texts.add((TextView) levels.findViewById(R.id.level_text09));
        Texts.add((TextView) levels.findViewById(R.id.level_text10));
        Texts.add((TextView) levels.findViewById(R.id.level_text11));
        Texts.add((TextView) levels.findViewById(R.id.level_text12));
        Texts.add((TextView) levels.findViewById(R.id.level_text13));
        Texts.add((TextView) levels.findViewById(R.id.level_text14));
        Texts.add((TextView) levels.findViewById(R.id.level_text15));
        Texts.add((TextView) levels.findViewById(R.id.level_text16));
        Texts.add((TextView) levels.findViewById(R.id.level_text17));
        Texts.add((TextView) levels.findViewById(R.id.level_text18));
        Texts.add((TextView) levels.findViewById(R.id.level_text19));
        Texts.add((TextView) levels.findViewById(R.id.level_text20));
        Texts.add((TextView) levels.findViewById(R.id.level_text21));
        Texts.add((TextView) levels.findViewById(R.id.level_text22));
        Texts.add((TextView) levels.findViewById(R.id.level_text23));
        Texts.add((TextView) levels.findViewById(R.id.level_text24));
        Texts.add((TextView) levels.findViewById(R.id.level_text25));
        Texts.add((TextView) levels.findViewById(R.id.level_text26));
        Texts.add((TextView) levels.findViewById(R.id.level_text27));
        Texts.add((TextView) levels.findViewById(R.id.level_text28));
        Texts.add((TextView) levels.findViewById(R.id.level_text29));
        Texts.add((TextView) levels.findViewById(R.id.level_text30));
        Texts.add((TextView) levels.findViewById(R.id.level_text31));
        Texts.add((TextView) levels.findViewById(R.id.level_text32));
        Texts.add((TextView) levels.findViewById(R.id.level_text33));
        Texts.add((TextView) levels.findViewById(R.id.level_text34));
        Texts.add((TextView) levels.findViewById(R.id.level_text35));


        // Loads the font from the app assets on each call and applies it to all 36 number labels.
        // The picture, background and check views keep their defaults.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/nazanin.ttf");
        for (int i = 0; i < Texts.size(); i++) {
            Texts.get(i).setTypeface(tf);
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
