/*
 * Runs one game in which a random piece falls on a TBoard, driven by a repeating timer and by
 * player actions passed to onAction, while two drawers show the board and the upcoming piece. Each
 * move erases the current piece from the board drawer, changes it, then draws it again, so only
 * the touched cells are repainted. When a piece can no longer move down, fixObject merges it into
 * the board, reports cleared rows to the listener, promotes the next piece and creates a new one.
 * The state goes from stopped to running on NEW_GAME, between running and paused, and back to
 * stopped on END_GAME.
 */
package com.calvedor.tetris.tetris;

import android.os.Handler;
import android.os.Message;

import java.util.Random;

public class TEngine {
	
	private static final int nDefaultTimerInterval	= 2000;
	
	/**
	 * Seven piece shapes as [x][y] masks. Each nonzero value is the piece's color and is copied
	 * into the board when the piece lands.
	 */
	private int[][][] objMasks = {
			{ {0, COLOR1, COLOR1}, {COLOR1, COLOR1, 0} },
			{ {COLOR2, COLOR2, 0}, {0, COLOR2, COLOR2} },
			{ {0, COLOR3, 0}, {COLOR3, COLOR3, COLOR3} },
			{ {COLOR4, COLOR4, COLOR4, COLOR4} },
			{ {COLOR5, COLOR5}, {COLOR5, COLOR5} },
			{ {COLOR6, COLOR6, COLOR6}, {0, 0, COLOR6} },
			{ {0, 0, COLOR7}, {COLOR7, COLOR7, COLOR7} }
			};
	
	private int nTimerInterval = nDefaultTimerInterval;
	private TState state = TState.STATE_STOPPED;
	private TState savedState = TState.STATE_STOPPED;
	private ITMatrixDrawer boardDrawer;
	private ITMatrixDrawer nextObjDrawer;
	private int nSizeX;
	private int nSizeY;
	private TBoard board;
	private TObject currentObject;
	private TObject nextObject;
	private TSameThreadTimer stTimer;
	private ITEngineListener parentListener;
	
	public TEngine(int sizeX, int sizeY) {
		nSizeX = sizeX;
		nSizeY = sizeY;
		board = null;
		currentObject = null;
		nextObject = null;
		stTimer = new TSameThreadTimer();
	}
	
	public TState getState() {
		return state;
	}
	
	public TState getsavedState() {
		return savedState;
	}
	
	public void saveState() {
		savedState = state;
	}
	
	// Set timer interval in milliseconds
	// if nMSec <= 0, the current interval is kept; returns the previous interval
	public int setTimerInterval(int nMSec) {
		int oldInterval = nTimerInterval;
		
		if (nMSec > 0)
			nTimerInterval = nMSec;
		// A pending timer is restarted so the new interval takes effect at once, and the wait
		// already spent is discarded. For example, with 2000 ms and a repeating timer,
		// setTimerInterval(500) cancels the timer, reschedules it at 500/500 and returns 2000.
		if (stTimer.isScheduled()) {
			boolean repeated = stTimer.isRepeated();
			stTimer.cancel();
			if (repeated)
				stTimer.schedule(nTimerInterval, nTimerInterval);
			else
				stTimer.schedule(nTimerInterval);
		}
		return oldInterval;
	}

	public void setBoardDrawer(ITMatrixDrawer drawer) {
		boardDrawer = drawer;		
	}
	
	public void setNextObjDrawer(ITMatrixDrawer drawer) {
		nextObjDrawer = drawer;
	}
	
	public void setParentListener(ITEngineListener listener) {
		parentListener = listener;
	}
	
	/**
	 * Move and rotate actions do nothing unless the state is running; END_GAME and PAUSE_GAME do
	 * not redraw.
	 */
	public void onAction(TEngine.Action act, Object arg) {
		switch(act) {
		case NEW_GAME:
			onNewGame();
			draw();
			break;
		case END_GAME:
			onEndGame();
			break;
		case PAUSE_GAME:
			onPauseGame();
			break;
		case RESUME_GAME:
			onResumeGame();
			draw();
			break;
		case MOVE_LEFT:
			if (getState() == TState.STATE_RUNNING) {
				currentObject.clear(boardDrawer);
				onMoveLeft();
				currentObject.draw(boardDrawer);
			}
			break;
		case MOVE_RIGHT:
			if (getState() == TState.STATE_RUNNING) {
				currentObject.clear(boardDrawer);
				onMoveRight();
				currentObject.draw(boardDrawer);
			}
			break;
		case MOVE_DOWN:
			if (getState() != TState.STATE_RUNNING)
				break;
			// Cancelling before the manual step and rescheduling afterwards makes the automatic
			// drop come a full interval after the player's move. The timer stays cancelled if the
			// state is no longer running after the step.
			stTimer.cancel();
			currentObject.clear(boardDrawer);
			onMoveDown();
			if (getState() == TState.STATE_RUNNING) {
				currentObject.draw(boardDrawer);
				stTimer.schedule(nTimerInterval, nTimerInterval);
			}
			break;
		case MOVE_DOWN_FAST:
			if (getState() != TState.STATE_RUNNING)
				break;
			stTimer.cancel();
			currentObject.clear(boardDrawer);
			onMoveDownFast();
			if (getState() == TState.STATE_RUNNING) {
				currentObject.draw(boardDrawer);
				stTimer.schedule(nTimerInterval, nTimerInterval);
			}
			break;
		case ROTATE_LEFT:
			if (getState() == TState.STATE_RUNNING) {
				currentObject.clear(boardDrawer);
				onRotateLeft();
				currentObject.draw(boardDrawer);
			}
			break;
		case ROTATE_RIGHT:
			if (getState() == TState.STATE_RUNNING) {
				currentObject.clear(boardDrawer);
				onRotateRight();
				currentObject.draw(boardDrawer);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * TObject.fixed returns the number of rows cleared. When rows were cleared the whole board has
	 * shifted, so the listener receives the total and added score and the full view is redrawn;
	 * otherwise only the landed piece and the new current piece are drawn. The next piece is
	 * placed at column nSizeX / 2 - 1, row 0, and if it does not fit there the listener's gameOver
	 * receives the final score.
	 */
	private void fixObject() {
		int nAddedScore = currentObject.fixed();
		if (nAddedScore > 0 && parentListener != null) {
			parentListener.updateScore(board.getScore(), nAddedScore);
		}
		if (nAddedScore <= 0)
			currentObject.draw(boardDrawer);
		currentObject = nextObject;
		currentObject.setPosition(nSizeX / 2 - 1, 0);
		if (!currentObject.isValid()) {
			// game over
			parentListener.gameOver(board.getScore());
		} else {
			// Each new next piece gets a random shape and 0 to 3 right rotations. A rotation is
			// kept only if the turned mask is valid at the piece's position (0, 0) on the current
			// board.
			Random rand = new Random();
			int index = rand.nextInt(objMasks.length);
			nextObject = new TObject(board, objMasks[index]);
			int rotations = rand.nextInt(4);
			for (int i = 0; i < rotations; i++)
				nextObject.rotateRight();
			if (nAddedScore > 0)
				draw();
			else {
				currentObject.draw(boardDrawer);
				drawNextObject();
			}
		}
	}

	public void draw() {
		// Drawing is skipped unless running, so a paused or stopped game leaves the views as they
		// are.
		if (state == TState.STATE_RUNNING) {
			drawBoard();
			drawNextObject();
		}
	}
	
	private void drawBoard() {
		if (boardDrawer == null)
			return;
		if (board != null)
			board.draw(boardDrawer);
		if (currentObject != null)
			currentObject.draw(boardDrawer);
	}
	
	private void drawNextObject() {
		if (nextObjDrawer == null)
			return;
		// Clearing first removes the previous upcoming piece from its view.
		nextObjDrawer.clear();
		if (nextObject != null)
			nextObject.draw(nextObjDrawer);
	}
	
	private void onNewGame() {
		board = new TBoard(nSizeX, nSizeY);
		
		Random rand = new Random();
		int index = rand.nextInt(objMasks.length);
		currentObject = new TObject(board, objMasks[index]);
		// The position is set before the random rotations so each rotation is checked at the spawn
		// point.
		currentObject.setPosition(nSizeX / 2 - 1, 0);
		// Random rotate
		int rotations = rand.nextInt(4);
		for (int i = 0; i < rotations; i++)
			currentObject.rotateRight();
		
		index = rand.nextInt(objMasks.length);
		nextObject = new TObject(board, objMasks[index]);
		rotations = rand.nextInt(4);
		for (int i = 0; i < rotations; i++)
			nextObject.rotateRight();
		stTimer.schedule(nTimerInterval, nTimerInterval);
		
		state = TState.STATE_RUNNING;
	}
	
	/**
	 * Drops the board and both pieces; neither drawer is cleared here.
	 */
	private void onEndGame() {
		stTimer.cancel();
		
		state = TState.STATE_STOPPED;
		currentObject = null;
		nextObject = null;
		board = null;
	}

	private void onPauseGame() {
		if (state != TState.STATE_RUNNING)
			return;
		stTimer.cancel();
		state = TState.STATE_PAUSED;
	}
	
	/**
	 * Only a paused game resumes. The timer restarts with a full interval, not the time that was
	 * left when the game was paused.
	 */
	private void onResumeGame() {
		if (state != TState.STATE_PAUSED)
			return;
		state = TState.STATE_RUNNING;
		stTimer.cancel();
		stTimer.schedule(nTimerInterval, nTimerInterval);
	}
	
	private void onMoveLeft() {
		if (state != TState.STATE_RUNNING)
			return;
		currentObject.moveLeft();
	}

	private void onMoveRight() {
		if (state != TState.STATE_RUNNING)
			return;
		currentObject.moveRight();
	}
	
	private void onMoveDown() {
		if (state != TState.STATE_RUNNING)
			return;
		if (!currentObject.moveDown()) {
			// fix object to the board
			fixObject();
		}
	}
	
	private void onMoveDownFast() {
		if (state != TState.STATE_RUNNING)
			return;
		while (currentObject.moveDown());
		fixObject();
	}
	
	private void onRotateLeft() {
		if (state != TState.STATE_RUNNING)
			return;
		currentObject.rotateLeft();
	}
	
	private void onRotateRight() {
		if (state != TState.STATE_RUNNING)
			return;
		currentObject.rotateRight();
	}
	
	public static final int COLOR1	= -1168340;
	public static final int COLOR11 = -222309;
	public static final int COLOR12 = -3604223;
	public static final int COLOR2 	= -13986002;
	public static final int COLOR21 = -10103959;
	public static final int COLOR22 = -16742906;
	public static final int COLOR3 	= -5281029;
	public static final int COLOR31 = -2772483;
	public static final int COLOR32 = -8912642;
	public static final int COLOR4 	= -10507012;
	public static final int COLOR41 = -4925444;
	public static final int COLOR42 = -16482565;
	public static final int COLOR5 	= -4475063;
	public static final int COLOR51 = -526904;
	public static final int COLOR52 = -7698920;
	public static final int COLOR6 	= -345268;
	public static final int COLOR61 = -136504;
	public static final int COLOR62 = -2586112;
	public static final int COLOR7 	= -12087560;
	public static final int COLOR71 = -7226632;
	public static final int COLOR72 = -16554246;
	
	/**
	 * Maps a piece color to one of its two shades: level 1 gives the first and any other level the
	 * second. Values that are not a piece color, including 0, give 0.
	 */
	public static final int getColor(int color, int level) {
		switch (color) {
		case COLOR1:
			return level == 1? COLOR11:COLOR12;
		case COLOR2:
			return level == 1? COLOR21:COLOR22;
		case COLOR3:
			return level == 1? COLOR31:COLOR32;
		case COLOR4:
			return level == 1? COLOR41:COLOR42;
		case COLOR5:
			return level == 1? COLOR51:COLOR52;
		case COLOR6:
			return level == 1? COLOR61:COLOR62;
		case COLOR7:
			return level == 1? COLOR71:COLOR72;
		default:
			return 0;
		}
	}
	
	/**
	 * Posts message 0 to its own queue, so ticks run on the thread whose Looper the no-argument
	 * Handler constructor picked up when the engine was created. Each tick moves the piece down
	 * once and, when repeating, posts the next tick.
	 */
	private class TSameThreadTimer extends Handler {
		private boolean scheduled = false;
		private boolean repeated = false;
		private int nRepeatPeriod = 0;
		
		public TSameThreadTimer() {
			
		}
		
		@Override
		public void handleMessage(Message msg) {
			// The repeat posts a new one-shot message after each tick, so the period is measured
			// from when the previous tick ran.
			if (scheduled) run();
			if (repeated) {
				if (nRepeatPeriod > 0)
					schedule(nRepeatPeriod);
			}
		}

		/**
		 * onMoveDown may call fixObject, which replaces currentObject, so the draw afterwards
		 * paints the newly spawned piece.
		 */
		protected void run() {
			currentObject.clear(boardDrawer);
			onMoveDown();
			if (getState() == TState.STATE_RUNNING) {
				currentObject.draw(boardDrawer);
			}
		}
		
		public void schedule(int delay) {
			if (delay < 0)
				return;
			// Removing any pending message 0 first keeps at most one tick queued.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delay);
			scheduled = true;
		}
		
		public void schedule(int delay, int repeatPeriod) {
			if (delay < 0)
				return;
			schedule(delay);
			// A non-positive period leaves the earlier repeat settings unchanged.
			if (repeatPeriod > 0) {
				repeated = true;
				nRepeatPeriod = repeatPeriod;
			}
		}
		
		public boolean isScheduled() {
			return scheduled;
		}
		
		public boolean isRepeated() {
			return repeated;
		}
		
		/**
		 * Stops both the pending tick and the repetition, and resets the flags read by
		 * setTimerInterval.
		 */
		public void cancel() {
			this.removeMessages(0);
			scheduled = false;
			repeated = false;
			nRepeatPeriod = 0;
		}
	};
	
	public enum TState {
		STATE_STOPPED,
		STATE_RUNNING,
		STATE_PAUSED
	}
	
	public enum Action {
		NEW_GAME,
		END_GAME,
		PAUSE_GAME,
		RESUME_GAME,
		MOVE_LEFT,
		MOVE_RIGHT,
		MOVE_DOWN,
		MOVE_DOWN_FAST,
		ROTATE_LEFT,
		ROTATE_RIGHT,
	}
}
