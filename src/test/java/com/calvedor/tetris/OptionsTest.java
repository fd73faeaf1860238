/*
 * Checks the options screen end to end. type and check set the fields, btnSave stores them, and a
 * new activity shows that they persist and shape the next game: language, start level, speed, grid
 * lines and pad. The tests also cover out-of-range and empty numbers coming back as defaults, BACK
 * discarding edits, the sound setting reaching every view, and the language chosen on a first
 * start from the device locale.
 */
package com.calvedor.tetris;

import static com.calvedor.tetris.MainActivityTest.advance;
import static com.calvedor.tetris.MainActivityTest.key;
import static com.calvedor.tetris.MainActivityTest.moved;
import static com.calvedor.tetris.MainActivityTest.piece;
import static com.calvedor.tetris.MainActivityTest.screen;
import static com.calvedor.tetris.MainActivityTest.start;
import static com.calvedor.tetris.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvedor.tetris.tetris.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest {

	private static void type(MainActivity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	private static CheckBox check(MainActivity activity, int id) {
		return (CheckBox) activity.findViewById(id);
	}

	@Test
	public void savedOptionsRelabelAreKeptAndSetTheNextGame() {
		MainActivity activity = start();
		activity.findViewById(R.id.btnOption).performClick();
		assertEquals(Config.SCR_OPTI, screen(activity));
		// With nothing saved, English is selected and grid lines are on.
		assertEquals(Config.LANG_EN, ((Spinner) activity.findViewById(R.id.spnLang)).getSelectedItemPosition());
		assertTrue(check(activity, R.id.chkGrid).isChecked());

		((Spinner) activity.findViewById(R.id.spnLang)).setSelection(Config.LANG_FR);
		type(activity, R.id.edtLevel, "3");
		type(activity, R.id.edtScorePass, "10");
		check(activity, R.id.chkGrid).setChecked(false);
		check(activity, R.id.chkControl).setChecked(true);
		activity.findViewById(R.id.btnSave).performClick();
		assertEquals(Config.SCR_MENU, screen(activity));
		// onSave relabels at once, without a restart.
		assertEquals("Nouveau jeu", text(activity, R.id.btnNewGame));

		activity = start();
		assertEquals("Nouveau jeu", text(activity, R.id.btnNewGame));
		activity.findViewById(R.id.btnNewGame).performClick();
		assertEquals("3", text(activity, R.id.txtLevel));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pad).getVisibility());
		// The pixel sits on the vertical boundary left of column 5, halfway down row 10. With grid
		// lines off it stays the black of empty cells.
		int gridLine = Screen.pixels(activity.findViewById(R.id.board))
				.getPixel(Screen.BORDER + 5 * Screen.CELL, Screen.BORDER + 10 * Screen.CELL + Screen.CELL / 2);
		assertEquals(0xff000000, gridLine);
		Set<String> before = piece(activity);
		// Level 3 gives 2000 / 4 = 500 ms, so one row falls within 750 ms.
		advance(750);
		assertEquals(moved(before, 0, 1), piece(activity));
	}

	@Test
	public void outOfRangeAndEmptyNumbersComeBackAsDefaults() {
		MainActivity activity = start();
		activity.findViewById(R.id.btnOption).performClick();
		// 15 is above the level range, and empty text becomes -1. The check below reads back 0 and
		// the default 20.
		type(activity, R.id.edtLevel, "15");
		type(activity, R.id.edtScorePass, "");
		activity.findViewById(R.id.btnSave).performClick();

		activity.findViewById(R.id.btnOption).performClick();
		assertEquals("0", text(activity, R.id.edtLevel));
		assertEquals("20", text(activity, R.id.edtScorePass));
	}

	@Test
	public void backLeavesTheOptionsUnsaved() {
		MainActivity activity = start();
		activity.findViewById(R.id.btnOption).performClick();
		check(activity, R.id.chkSound).setChecked(false);
		key(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(Config.SCR_MENU, screen(activity));
		// BACK stored nothing, so the buttons still have click sounds.
		assertTrue(activity.findViewById(R.id.btnNewGame).isSoundEffectsEnabled());

		activity.findViewById(R.id.btnOption).performClick();
		check(activity, R.id.chkSound).setChecked(false);
		activity.findViewById(R.id.btnSave).performClick();
		assertFalse(activity.findViewById(R.id.btnNewGame).isSoundEffectsEnabled());
		// The saved setting reaches the pad as well, because label walks every view in the
		// flipper.
		assertFalse(activity.findViewById(R.id.pad).isSoundEffectsEnabled());
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "fr-rFR")
	public void aFirstStartUnderAFrenchLocaleIsInFrench() {
		// A French locale on a first start picks French. A locale missing from the list falls back
		// to English.
		assertEquals("Nouveau jeu", text(start(), R.id.btnNewGame));
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "pt-rBR")
	public void aFirstStartUnderAnUnlistedLocaleIsInEnglish() {
		assertEquals("New game", text(start(), R.id.btnNewGame));
	}
}
