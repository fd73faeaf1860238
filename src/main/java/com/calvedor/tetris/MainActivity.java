/*
 * Runs the whole game UI on one ViewFlipper: a menu, a play screen, an options screen and a
 * game-over screen, switched by index. A TEngine draws into the board and next-piece drawers and
 * calls back updateScore and gameOver through ITEngineListener. Keys and the on-screen pad turn
 * into engine actions through play. score, lines and level live here rather than in the engine:
 * onNewGame resets them, updateScore advances them, and gameOver and askName read them to rank and
 * store a high score. Settings are read from Config when a game starts or the options open, and
 * onSave writes them back and relabels every view.
 */
package com.calvedor.tetris;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calvedor.tetris.tetris.Config;
import com.calvedor.tetris.tetris.ITEngineListener;
import com.calvedor.tetris.tetris.ListArrayAdapter;
import com.calvedor.tetris.tetris.TEngine;
import com.calvedor.tetris.tetris.TGridAdapter;

/**
 * The launcher: one ViewFlipper whose children are the Config.SCR_* screens, a TEngine drawing
 * through two BoardDrawers, and the settings and high scores kept by Config.
 */
public class MainActivity extends Activity implements ITEngineListener {

	// Key that each cell of the 3x3 pad stands for; the corners and the centre stand for none.
	private static final int[] padKeys = {
			KeyEvent.KEYCODE_UNKNOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_UNKNOWN,
			KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_UNKNOWN, KeyEvent.KEYCODE_DPAD_RIGHT,
			KeyEvent.KEYCODE_UNKNOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_UNKNOWN
	};

	/**
	 * Loaded once in onCreate and shared by every screen. onSave and askName change it and call
	 * saveConfig so later Config instances read the change.
	 */
	private Config config;
	private TEngine engine;
	private ViewFlipper flipper;
	private BoardDrawer board;
	private GridView pad;
	/**
	 * Total points of the current game. updateScore adds to it and gameOver and askName read it,
	 * rather than the value the engine passes.
	 */
	private int score;
	private int lines;
	/**
	 * The configured start level plus one for each scorePass lines cleared. It sets the drop
	 * interval as 2000 / (level + 1) ms, so level 0 gives 2000 ms and level 3 gives 500 ms.
	 */
	private int level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		config = new Config(this);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		board = (BoardDrawer) findViewById(R.id.board);
		BoardDrawer next = (BoardDrawer) findViewById(R.id.next);
		next.setBoardSize(4, 4);

		engine = new TEngine(10, 20);
		engine.setBoardDrawer(board);
		engine.setNextObjDrawer(next);
		// From here on the engine reports cleared lines and the end of a game back to this
		// activity.
		engine.setParentListener(this);

		pad = (GridView) findViewById(R.id.pad);
		pad.setAdapter(new TGridAdapter(this, getResources().getDimensionPixelSize(R.dimen.pad_width)));
		pad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is the cell index in row-major order, so 1, 3, 5 and 7 are up,
				// left, right and down. The corners and the centre map to KEYCODE_UNKNOWN, which
				// play rejects, so tapping them does nothing.
				play(padKeys[position]);
			}
		});
		((Spinner) findViewById(R.id.spnLang)).setAdapter(
				new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Config.langString));

		// Labels are set before the menu is shown. At startup the engine is not paused, so
		// showMenu hides Continue.
		relabel();
		showMenu();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a running game is paused, and pauseGame ends on the menu, so returning to the app
		// shows Continue instead of the play screen.
		if (engine.getState() == TEngine.TState.STATE_RUNNING)
			pauseGame();
	}

	/**
	 * Game keys reach the engine whatever view has focus; BACK leaves every screen but the menu.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down half is handled here, so one press gives one action and key-ups take
		// the default path.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int screen = flipper.getDisplayedChild();
			// On the menu, BACK is left to the default handling of the activity.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && screen != Config.SCR_MENU) {
				// From play, BACK pauses. From the options it discards unsaved edits, since
				// onOption refills the fields from Config. From game over it goes to the menu.
				if (screen == Config.SCR_PLAY)
					pauseGame();
				else
					showMenu();
				return true;
			}
			// Game keys count only on the play screen, so elsewhere the d-pad keeps its usual
			// focus movement.
			if (screen == Config.SCR_PLAY && play(event.getKeyCode()))
				return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Returns false for a key that is no game key; the engine ignores actions while it does not run.
	 */
	private boolean play(int keyCode) {
		TEngine.Action act;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			act = TEngine.Action.MOVE_LEFT;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			act = TEngine.Action.MOVE_RIGHT;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			act = TEngine.Action.MOVE_DOWN;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			act = TEngine.Action.ROTATE_RIGHT;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			act = TEngine.Action.MOVE_DOWN_FAST;
			break;
		default:
			return false;
		}
		engine.onAction(act, null);
		return true;
	}

	/**
	 * Ends on the menu with Continue visible, because the engine state is paused by the time
	 * showMenu checks it.
	 */
	private void pauseGame() {
		engine.saveState();
		engine.onAction(TEngine.Action.PAUSE_GAME, null);
		showMenu();
	}

	private void showMenu() {
		// After END_GAME the state is not paused, so the menu reached from game over offers no
		// Continue.
		findViewById(R.id.btnContinue).setVisibility(
				engine.getState() == TEngine.TState.STATE_PAUSED ? View.VISIBLE : View.GONE);
		flipper.setDisplayedChild(Config.SCR_MENU);
	}

	private void relabel() {
		label(flipper);
		setText(R.id.txtTitle, config.getString(Config.isGGBuild() ? "strMTitleGOOGLE" : "strMTitle"));
	}

	/**
	 * Sets every view tagged with a string key to its text in the configured language, and the
	 * click sound of every view from the sound setting.
	 */
	private void label(View v) {
		// This is set on every view and not only on text views, so the pad and the buttons follow
		// the sound setting.
		v.setSoundEffectsEnabled(config.getSound());
		// Only views whose tag is a string key are relabelled, so a view without a tag keeps the
		// text the layout gives it.
		if (v instanceof TextView && v.getTag() instanceof String)
			((TextView) v).setText(config.getString((String) v.getTag()));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				label(((ViewGroup) v).getChildAt(i));
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	private void showScore() {
		setText(R.id.txtScore, String.valueOf(score));
		setText(R.id.txtLines, String.valueOf(lines));
		setText(R.id.txtLevel, String.valueOf(level));
	}

	public void onNewGame(View v) {
		score = 0;
		lines = 0;
		// Each game starts from the configured level, so the level reached in an earlier game is
		// dropped.
		level = config.getLevel();
		showScore();
		board.setGridLineOn(config.getGridLine());
		pad.setVisibility(config.getButton() ? View.VISIBLE : View.GONE);
		// Integer division sets the speed, for example level 9 gives 2000 / 10 = 200 ms.
		engine.setTimerInterval(2000 / (level + 1));
		engine.onAction(TEngine.Action.NEW_GAME, null);
		flipper.setDisplayedChild(Config.SCR_PLAY);
	}

	public void onContinue(View v) {
		flipper.setDisplayedChild(Config.SCR_PLAY);
		engine.onAction(TEngine.Action.RESUME_GAME, null);
	}

	/**
	 * The fields are always refilled from Config, so edits left by BACK never survive to the next
	 * visit.
	 */
	public void onOption(View v) {
		((Spinner) findViewById(R.id.spnLang)).setSelection(config.getUiLanguage());
		setText(R.id.edtLevel, String.valueOf(config.getLevel()));
		setText(R.id.edtScorePass, String.valueOf(config.getScorePass()));
		((CheckBox) findViewById(R.id.chkGrid)).setChecked(config.getGridLine());
		((CheckBox) findViewById(R.id.chkControl)).setChecked(config.getButton());
		((CheckBox) findViewById(R.id.chkSound)).setChecked(config.getSound());
		flipper.setDisplayedChild(Config.SCR_OPTI);
	}

	/**
	 * Config's setters decide what is kept; an empty or unreadable number counts as out of range.
	 */
	public void onSave(View v) {
		config.setUiLanguage(((Spinner) findViewById(R.id.spnLang)).getSelectedItemPosition());
		// A value that does not parse arrives as -1 and is left to Config's range check. In the
		// tests an empty pass count comes back as the default 20, and level 15 comes back as 0.
		config.setLevel(number(R.id.edtLevel));
		config.setScorePass(number(R.id.edtScorePass));
		config.setGridLine(((CheckBox) findViewById(R.id.chkGrid)).isChecked());
		config.setbButton(((CheckBox) findViewById(R.id.chkControl)).isChecked());
		config.setbSound(((CheckBox) findViewById(R.id.chkSound)).isChecked());
		config.saveConfig();
		relabel();
		showMenu();
	}

	/**
	 * Returns -1 for any text parseInt rejects, the empty string included.
	 */
	private int number(int id) {
		try {
			return Integer.parseInt(((TextView) findViewById(id)).getText().toString());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public void onExit(View v) {
		finish();
	}

	/**
	 * nLines is every line cleared in this game, nCleared those the last piece cleared at once.
	 */
	@Override
	public void updateScore(int nLines, int nCleared) {
		// Points grow with the square of the lines cleared at once, times 10 times (level + 1).
		// For example 2 lines at level 0 give 40, 4 at level 0 give 160, and 1 at level 1 gives
		// 20.
		score += nCleared * nCleared * 10 * (level + 1);
		lines = nLines;
		// The level is recomputed from the running total, not incremented, so a report can never
		// count the same lines twice. With start level 0 and scorePass 20, 20 lines give level 1
		// and 39 lines still give 1.
		int newLevel = config.getLevel() + lines / config.getScorePass();
		if (newLevel != level) {
			level = newLevel;
			// The timer changes only when the level does.
			engine.setTimerInterval(2000 / (level + 1));
		}
		showScore();
	}

	@Override
	public void gameOver(int nScore) {
		// The engine is ended first, so later timer ticks no longer move anything behind the
		// game-over screen.
		engine.onAction(TEngine.Action.END_GAME, null);
		setText(R.id.txtGOScore, config.getString("strGOScore") + score);
		setText(R.id.txtGOLines, config.getString("strGOLines") + lines);
		showHighScores();
		flipper.setDisplayedChild(Config.SCR_OVER);

		String[] values = config.getValues();
		// Entries run from best to worst as name-dash-score, and a lone "-" is an empty slot. The
		// first rank whose slot is empty or whose score is strictly lower takes the new score, so
		// a tie goes below the old entry and a score of 0 never asks. For example, with Bob-50 and
		// Cy-5 a score of 40 stops at i = 1.
		for (int i = 0; score > 0 && i < values.length; i++) {
			int dash = values[i].indexOf("-");
			// A dash at index 0 marks an empty slot. A dash at -1 means no dash, and such an entry
			// is also taken as free.
			if (dash <= 0 || score > Integer.parseInt(values[i].substring(dash + 1))) {
				askName(i);
				return;
			}
		}
	}

	private void showHighScores() {
		((ListView) findViewById(R.id.lstHighScore)).setAdapter(new ListArrayAdapter(this, config.getValues()));
	}

	/**
	 * Asks for the name of the high score that goes in at rank; dashes are left out, since
	 * ListArrayAdapter splits an entry at its first dash.
	 */
	private void askName(final int rank) {
		final EditText name = new EditText(this);
		new AlertDialog.Builder(this)
				.setTitle(config.getString("strScoreName"))
				.setView(name)
				.setPositiveButton(config.getString("strOpDone_"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Removing dashes keeps the name from shifting the split point, and a name
						// left empty stores nothing while the dialog still closes.
						String text = name.getText().toString().replace("-", "");
						if (text.isEmpty())
							return;
						// The list is read again when the button is clicked, not when the dialog
						// opened.
						String[] values = config.getValues();
						String[] stored = values.clone();
						// The entries from rank onwards move down one place and the last one drops
						// out. With 10 entries and rank 1, entries 1 to 8 move to 2 to 9.
						System.arraycopy(values, rank, stored, rank + 1, values.length - rank - 1);
						stored[rank] = text + "-" + score;
						config.setValues(stored);
						config.saveConfig();
						// Refreshes the list so the new entry shows at once.
						showHighScores();
					}
				})
				.setNegativeButton(config.getString("strBtCancel"), null)
				.show();
	}
}
