/*
 * Drives MainActivity under Robolectric with native graphics, so that views draw real pixels.
 * start creates and resumes an activity, key sends a down and an up event, and advance moves the
 * main looper clock so the engine's timed drops run. piece reads the filled board cells from the
 * drawn pixels, and moved shifts a set of "x,y" cells so that expected positions can be compared.
 * The tests cover the start menu, a new game, moves by key and by pad, timed drops, scoring with
 * level and speed, pause and resume, and quitting. The helpers are static so the other test
 * classes import them.
 */
package com.calvedor.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calvedor.tetris.tetris.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static int screen(MainActivity activity) {
		return ((ViewFlipper) activity.findViewById(R.id.flipper)).getDisplayedChild();
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void key(MainActivity activity, int keyCode) {
		// Both halves of a press are sent, as a device would send them. MainActivity acts on the
		// down event only.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	public static void advance(int millis) {
		// Runs every task posted to the main looper within the given time, the engine's drop timer
		// included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Set<String> piece(MainActivity activity) {
		// Right after a new game the falling piece is the only thing on the board, so the filled
		// cells are its cells.
		return Screen.filled(activity.findViewById(R.id.board));
	}

	static Set<String> moved(Set<String> cells, int dx, int dy) {
		Set<String> result = new TreeSet<String>();
		for (String cell : cells) {
			// Cells are named "x,y", the form Screen.filled produces.
			String[] xy = cell.split(",");
			result.add((Integer.parseInt(xy[0]) + dx) + "," + (Integer.parseInt(xy[1]) + dy));
		}
		return result;
	}

	@Test
	public void startShowsTheMenuInEnglishWithoutContinue() {
		MainActivity activity = start();

		assertEquals(Config.SCR_MENU, screen(activity));
		assertEquals("New game", text(activity, R.id.btnNewGame));
		assertEquals("Option", text(activity, R.id.btnOption));
		assertEquals("Quit game", text(activity, R.id.btnExit));
		// The title is checked against the Config key, not a fixed text.
		assertEquals(new Config(activity).getString("strMTitleGOOGLE"), text(activity, R.id.txtTitle));
		assertEquals(View.GONE, activity.findViewById(R.id.btnContinue).getVisibility());
	}

	@Test
	public void newGameShowsAPieceAndTheNextPieceWithoutThePad() {
		MainActivity activity = start();
		activity.findViewById(R.id.btnNewGame).performClick();

		assertEquals(Config.SCR_PLAY, screen(activity));
		Set<String> cells = piece(activity);
		// A piece has four cells and starts within the top four rows.
		assertEquals(4, cells.size());
		for (String cell : cells)
			assertTrue(cell, Integer.parseInt(cell.split(",")[1]) < 4);
		assertEquals(4, Screen.filled(activity.findViewById(R.id.next)).size());
		assertEquals("0", text(activity, R.id.txtScore));
		assertEquals("Score", ((TextView) ((View) activity.findViewById(R.id.txtScore).getParent())
				.findViewWithTag("strMScore")).getText().toString());
		// With no saved setting the pad stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.pad).getVisibility());
	}

	@Test
	public void keysAndTheShownPadMoveThePiece() {
		Config config = new Config(RuntimeEnvironment.getApplication());
		// The pad setting is saved before the activity starts, because onNewGame reads it from
		// Config.
		config.setbButton(true);
		config.saveConfig();
		MainActivity activity = start();
		activity.findViewById(R.id.btnNewGame).performClick();
		GridView pad = (GridView) activity.findViewById(R.id.pad);
		assertEquals(View.VISIBLE, pad.getVisibility());

		Set<String> before = piece(activity);
		key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(moved(before, -1, 0), piece(activity));
		key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(moved(before, -1, 1), piece(activity));

		// Pad position 5 is right, 7 is down, and 4 is the centre, which maps to no key and leaves
		// the piece where it is.
		pad.performItemClick(null, 5, 0);
		assertEquals(moved(before, 0, 1), piece(activity));
		pad.performItemClick(null, 7, 0);
		assertEquals(moved(before, 0, 2), piece(activity));
		pad.performItemClick(null, 4, 0);
		assertEquals(moved(before, 0, 2), piece(activity));
	}

	@Test
	public void timeDropsThePiece() {
		MainActivity activity = start();
		activity.findViewById(R.id.btnNewGame).performClick();
		Set<String> before = piece(activity);

		// At level 0 the interval is 2000 ms: nothing falls by 1500 ms, one row falls by 2500 ms
		// and a second by 4500 ms.
		advance(1500);
		assertEquals(before, piece(activity));
		advance(1000);
		assertEquals(moved(before, 0, 1), piece(activity));
		advance(2000);
		assertEquals(moved(before, 0, 2), piece(activity));
	}

	@Test
	public void clearedLinesScoreByTheRuleAndRaiseLevelAndSpeed() {
		MainActivity activity = start();
		activity.findViewById(R.id.btnNewGame).performClick();

		// Two lines at once at level 0 give 4 × 10 = 40. Two lines are fewer than the default pass
		// of 20, so the level stays 0.
		activity.updateScore(2, 2);
		assertEquals("40", text(activity, R.id.txtScore));
		assertEquals("2", text(activity, R.id.txtLines));
		assertEquals("0", text(activity, R.id.txtLevel));

		// Four lines give 16 × 10 = 160, for 200 in all. 20 lines / 20 give level 1 and a 1000 ms
		// interval.
		activity.updateScore(20, 4);
		assertEquals("200", text(activity, R.id.txtScore));
		assertEquals("20", text(activity, R.id.txtLines));
		assertEquals("1", text(activity, R.id.txtLevel));

		Set<String> before = piece(activity);
		// At the 1000 ms interval, one row falls within 1500 ms and a second within 2500 ms.
		advance(1500);
		assertEquals(moved(before, 0, 1), piece(activity));
		advance(1000);
		assertEquals(moved(before, 0, 2), piece(activity));

		// One line at level 1 gives 1 × 10 × 2 = 20.
		activity.updateScore(21, 1);
		assertEquals("220", text(activity, R.id.txtScore));
	}

	@Test
	public void backPausesAndContinueResumes() {
		MainActivity activity = start();
		activity.findViewById(R.id.btnNewGame).performClick();
		Set<String> before = piece(activity);

		key(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(Config.SCR_MENU, screen(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnContinue).getVisibility());
		// On the menu this key never reaches the engine, and the paused game does not fall in 6 s.
		key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		advance(6000);
		assertEquals(before, piece(activity));

		activity.findViewById(R.id.btnContinue).performClick();
		assertEquals(Config.SCR_PLAY, screen(activity));
		// After resuming, the level 0 interval drops the piece one row within 2500 ms.
		advance(2500);
		assertEquals(moved(before, 0, 1), piece(activity));
	}

	@Test
	public void quitFinishes() {
		MainActivity activity = start();
		activity.findViewById(R.id.btnExit).performClick();
		assertTrue(activity.isFinishing());
	}
}
