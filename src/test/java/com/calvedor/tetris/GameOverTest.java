/*
 * Checks the end of a game through the activity. playToTheEnd starts a game, can report cleared
 * lines the way TEngine would, and then hard-drops until the flipper leaves the play screen.
 * storeScores writes the high-score list to Config before the activity starts, so gameOver ranks
 * against it. answer fills and confirms the name dialog, and row reads a list row back as name and
 * score. The tests cover the game-over texts, the stopped engine, where a name is inserted and
 * kept, empty names, scores too low to rank, and how ListArrayAdapter splits entries.
 */
package com.calvedor.tetris;

import static com.calvedor.tetris.MainActivityTest.key;
import static com.calvedor.tetris.MainActivityTest.screen;
import static com.calvedor.tetris.MainActivityTest.start;
import static com.calvedor.tetris.MainActivityTest.text;
import static com.calvedor.tetris.MainActivityTest.advance;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvedor.tetris.tetris.Config;
import com.calvedor.tetris.tetris.ListArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
	/**
	 * The ten empty slots a fresh or unreadable config holds, as ConfigTest shows for a corrupt
	 * file.
	 */
	private static final String[] EMPTY = {"-", "-", "-", "-", "-", "-", "-", "-", "-", "-"};

	private static void storeScores(String[] values) {
		Config config = new Config(RuntimeEnvironment.getApplication());
		config.setValues(values);
		config.saveConfig();
	}

	/** A new game given the lines as TEngine reports them, then dropped until the stack is full. */
	private static MainActivity playToTheEnd(int lines, int cleared) {
		MainActivity activity = start();
		activity.findViewById(R.id.btnNewGame).performClick();
		// At the configured level 0 the score is cleared² × 10, so a report of (3, 2) gives 40.
		if (lines > 0)
			activity.updateScore(lines, cleared);
		// The drops are capped at 100 so that a game which never ends fails the checks instead of
		// looping forever.
		for (int i = 0; i < 100 && screen(activity) == Config.SCR_PLAY; i++)
			key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
		return activity;
	}

	private static void answer(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title is in English because no language was saved.
		assertEquals("Input your name", shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the click queued on the main looper, so the listener has stored the entry
		// before the checks read it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String[] row(MainActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.lstHighScore);
		View row = list.getAdapter().getView(position, null, list);
		return new String[] {((TextView) row.findViewById(R.id.lblName)).getText().toString(),
				((TextView) row.findViewById(R.id.lblScore)).getText().toString()};
	}

	@Test
	public void theEndShowsScoreAndLinesAndStopsTheEngine() {
		MainActivity activity = playToTheEnd(0, 0);

		assertEquals(Config.SCR_OVER, screen(activity));
		assertEquals("Your scores: 0", text(activity, R.id.txtGOScore));
		assertEquals("Your lines: 0", text(activity, R.id.txtGOLines));
		// A score of 0 never reaches askName.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		key(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(Config.SCR_MENU, screen(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.btnContinue).getVisibility());
		// Ten seconds of timer time without a change shows that END_GAME stopped the engine.
		advance(10000);
		assertEquals(Config.SCR_MENU, screen(activity));
	}

	@Test
	public void aStoredNameIsListedInItsPlaceAndKept() {
		storeScores(new String[] {"Bob-50", "Cy-5", "-", "-", "-", "-", "-", "-", "-", "-"});
		// Two lines cleared at once at level 0 give 2² × 10 = 40, which ranks below Bob-50 and
		// above Cy-5.
		MainActivity activity = playToTheEnd(3, 2);
		assertEquals("Your scores: 40", text(activity, R.id.txtGOScore));
		assertEquals("Your lines: 3", text(activity, R.id.txtGOLines));

		// The dash is stripped, so the entry is stored as Ann-40.
		answer("An-n");

		assertArrayEquals(new String[] {"Ann", "40"}, row(activity, 1));
		assertArrayEquals(new String[] {"Cy", "5"}, row(activity, 2));
		// A second activity loads the list from storage, which proves that saveConfig kept it.
		start();
		assertArrayEquals(new String[] {"Bob-50", "Ann-40", "Cy-5", "-", "-", "-", "-", "-", "-", "-"},
				new Config(RuntimeEnvironment.getApplication()).getValues());
	}

	@Test
	public void anEmptyNameStoresNothing() {
		playToTheEnd(1, 1);
		// Stripping the dashes leaves an empty name, so the list stays empty.
		answer("--");
		assertArrayEquals(EMPTY, new Config(RuntimeEnvironment.getApplication()).getValues());
	}

	@Test
	public void aScoreBelowTheTenthAsksNoName() {
		// Ten entries of 10 each. A score of 10 from one line is not strictly greater than any of
		// them, so no rank is offered.
		String[] full = new String[10];
		java.util.Arrays.fill(full, "Zed-10");
		storeScores(full);
		playToTheEnd(1, 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rowsSplitNameAndScoreAtTheFirstDash() {
		ListArrayAdapter adapter = new ListArrayAdapter(RuntimeEnvironment.getApplication(),
				new String[] {"Ann-120", "-"});
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		View entry = adapter.getView(0, null, parent);
		View empty = adapter.getView(1, null, parent);
		assertEquals("Ann", ((TextView) entry.findViewById(R.id.lblName)).getText().toString());
		assertEquals("120", ((TextView) entry.findViewById(R.id.lblScore)).getText().toString());
		// An empty slot shows blank name and score.
		assertEquals("", ((TextView) empty.findViewById(R.id.lblName)).getText().toString());
		assertEquals("", ((TextView) empty.findViewById(R.id.lblScore)).getText().toString());
	}
}
