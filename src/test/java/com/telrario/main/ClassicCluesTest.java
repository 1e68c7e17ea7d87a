package com.telrario.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.telrario.jadval.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Classic board: a tapped tile shows its across and down clue; a placed tile toggles its highlight. */
@RunWith(RobolectricTestRunner.class)
public class ClassicCluesTest {
    private GameActivityClassic board;

    @Before
    public void startBoard() {
        GameSet.resetAll();
        board = Robolectric.setupActivity(GameActivityClassic.class);
    }

    private String across() {
        return ((TextView) board.findViewById(R.id.leftQustion)).getText().toString();
    }

    private String down() {
        return ((TextView) board.findViewById(R.id.downQustion)).getText().toString();
    }

    private int image(int row, int column) {
        return shadowOf(((ImageView) GameSet.tile(board, row, column)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappedTileShowsItsAcrossAndDownClue() {
        GameSet.tap(board, 1, 0);
        assertEquals("فصل خزان", across());
        assertEquals("روی اسب", down());
    }

    @Test
    public void clueLookupRules() {
        // no down clue above this tile
        GameSet.tap(board, 1, 1);
        assertEquals("فصل خزان", across());
        assertEquals("---", down());
        // the nearest clues: the row-3 across clue, and the down clue of row 2, not row 0, in column 2
        GameSet.tap(board, 1, 1);
        GameSet.tap(board, 3, 2);
        assertEquals("گل سپید", across());
        assertEquals("دوست", down());
    }

    @Test
    public void placedTileTogglesItsHighlight() {
        GameSet.tap(board, 1, 4);
        assertEquals(R.drawable.slot_correct_q, image(1, 4));
        assertEquals("فصل خزان", across());
        assertEquals("گشاد", down());
        GameSet.tap(board, 1, 4);
        assertEquals(R.drawable.slot_correct, image(1, 4));
        assertEquals("---", across());
        assertEquals("---", down());
    }
}
