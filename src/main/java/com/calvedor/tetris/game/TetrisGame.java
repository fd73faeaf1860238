/*
 * Runs one game: handleAction maps user actions to piece moves, and a DropTimer handler steps the
 * current piece down every dropDelay milliseconds. Both paths erase the piece, change it and draw
 * it again on the boardView renderer. When a piece can fall no further, it is locked into the
 * Board, cleared lines are reported to the listener, the preview piece becomes current at the top
 * centre, and a new random preview is made. NEW_GAME builds the board and pieces; END_GAME cancels
 * the timer and drops them.
 */
package com.calvedor.tetris.game;

import android.os.Handler;
import android.os.Message;

import java.util.Random;

/**
 * All calls are expected on the Handler's thread.
 */
public final class TetrisGame {
    private Board board;
    Piece current;
    private Piece next;
    private int boardWidth;
    private int boardHeight;
    public GameListener listener;
    public Renderer boardView;
    public Renderer nextView;
    /**
     * handleAction and the private move methods act only while this is GameState.PLAYING.
     */
    public int state = GameState.IDLE;
    public int previousState = GameState.IDLE;

    // Piece shapes; each non-zero entry is the color of a filled cell
    private int[][][] pieceShapes = new int[][][]{
            {{0, -1168340, -1168340}, {-1168340, -1168340, 0}},
            {{-13986002, -13986002, 0}, {0, -13986002, -13986002}},
            {{0, -5281029, 0}, {-5281029, -5281029, -5281029}},
            {{-10507012, -10507012, -10507012, -10507012}},
            {{-4475063, -4475063}, {-4475063, -4475063}},
            {{-345268, -345268, -345268}, {0, 0, -345268}},
            {{0, 0, -12087560}, {-12087560, -12087560, -12087560}},
    };
    /**
     * These are the action codes passed to handleAction; any code outside 1 to 10 falls to the
     * default case and is ignored.
     */
    public static final class GameAction {
        public static final int NEW_GAME = 1;
        public static final int MOVE_LEFT = 5;
        public static final int MOVE_RIGHT = 6;
        public static final int MOVE_DOWN = 7;
        public static final int DROP = 8;
        public static final int ROTATE_CLOCKWISE = 9;
        public static final int ROTATE_COUNTERCLOCKWISE = 10;
        public static final int PAUSE = 3;
        public static final int RESUME = 4;
        public static final int END_GAME = 2;
        private static final int[] allActions = new int[]{
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10
        };

        protected GameAction() {
        }
    }

    public static final class GameState {
        private static final int[] states = new int[]{
                1,2,3
        };
        public static final int IDLE = GameState.states[0];
        public static final int PLAYING = GameState.states[1];
        public static final int PAUSED = GameState.states[2];
        protected GameState() {
        }
    }

    // shade 1 gives the lighter edge color, any other shade the darker one
    public static final int shadeColor(int color, int shade) {
        // Each of the seven piece colors maps to its own light and dark edge pair; any other
        // color, including 0, gives 0.
        switch (color) {
            case -13986002:
                if (shade == 1) {
                    return -10103959;
                }
                return -16742906;
            case -12087560:
                if (shade == 1) {
                    return -7226632;
                }
                return -16554246;
            case -10507012:
                if (shade == 1) {
                    return -4925444;
                }
                return -16482565;
            case -5281029:
                if (shade == 1) {
                    return -2772483;
                }
                return -8912642;
            case -4475063:
                if (shade == 1) {
                    return -526904;
                }
                return -7698920;
            case -1168340:
                if (shade == 1) {
                    return -222309;
                }
                return -3604223;
            case -345268:
                if (shade == 1) {
                    return -136504;
                }
                return -2586112;
        }
        return 0;
    }

    public TetrisGame(int boardWidth, int boardHeight) {
        this.boardWidth = boardWidth;
        this.boardHeight = boardHeight;
        board = null;
        current = null;
        next = null;
        // The Handler's no-argument constructor binds the timer to the looper of the thread that
        // builds the game, so its steps run on that thread.
        timer = new DropTimer();
    }

    private void refreshViews() {
        if (state != GameState.PLAYING) {
            return;
        }
        drawFrame();
        drawNext();
    }

    private void lockAndSpawn() {
        int cleared = current.lockInto();
        if (cleared > 0) {
            if (listener != null) {
                listener.onScoreChanged(board.linesCleared, cleared);
            }
        }
        // With no lines cleared, only the locked cells are drawn; after a clear the rows have
        // moved, so the whole board is redrawn through refreshViews below.
        if (cleared <= 0) {
            current.draw(boardView);
        }
        current = next;
        // The spawn column for a width of 10 is 10 / 2 - 1 = 4, and setColumn puts the piece at
        // row 0.
        current.setColumn(boardWidth / 2 - 1);
        // When the new piece does not fit at the top, the listener is told the game is over, and
        // no new preview is made.
        if (!current.canPlace()) {
            listener.onGameOver();
            return;
        }
        Random random = new Random();
        int pieceIndex = random.nextInt(pieceShapes.length);
        next = new Piece(board, pieceShapes[pieceIndex]);
        // Zero to three counterclockwise turns; each turn is kept only if canPlace accepts it
        // where the piece stands.
        int rotations = random.nextInt(4);
        int k;
        for (k = 0; k < rotations; ++k) {
            next.rotateCounterClockwise();
        }
        if (cleared > 0) {
            refreshViews();
            return;
        }
        current.draw(boardView);
        drawNext();
    }

    private void drawFrame() {
        if (boardView == null) {
            return;
        }
        if (board != null) {
            // The board is drawn first and the piece second, so the piece's cells are drawn over
            // the board's.
            board.draw(boardView);
        }
        if (current != null) {
            current.draw(boardView);
        }
    }

    private void drawNext() {
        if (nextView == null) {
            return;
        }
        nextView.refresh();
        if (next != null) {
            next.draw(nextView);
        }
    }

    private void startGame() {
        board = new Board(boardWidth, boardHeight);
        Random random = new Random();
        int pieceIndex = random.nextInt(pieceShapes.length);
        current = new Piece(board, pieceShapes[pieceIndex]);
        // The piece is centred before rotating, so the rotation checks run at the spawn position.
        current.setColumn(boardWidth / 2 - 1);
        int rotations = random.nextInt(4);
        int k;
        for (k = 0; k < rotations; ++k) {
            current.rotateCounterClockwise();
        }
        pieceIndex = random.nextInt(pieceShapes.length);
        next = new Piece(board, pieceShapes[pieceIndex]);
        rotations = random.nextInt(4);
        for (k = 0; k < rotations; ++k) {
            next.rotateCounterClockwise();
        }
        // The first step comes after one dropDelay, and then one comes every dropDelay.
        this.timer.scheduleRepeat(dropDelay, dropDelay);
        state = GameState.PLAYING;
    }

    private void stopGame() {
        // Cancelling first removes any queued step before current is set to null.
        this.timer.cancel();
        state = GameState.IDLE;
        current = null;
        next = null;
        board = null;
    }

    private void pauseGame() {
        if (state != GameState.PLAYING) {
            return;
        }
        this.timer.cancel();
        state = GameState.PAUSED;
    }

    private void resumeGame() {
        if (state != GameState.PAUSED) {
            return;
        }
        state = GameState.PLAYING;
        this.timer.cancel();
        // The drop restarts from a full delay, not from the time that was left when the game
        // paused.
        this.timer.scheduleRepeat(dropDelay, dropDelay);
    }

    private void moveLeft() {
        if (state != GameState.PLAYING) {
            return;
        }
        // A refused move leaves the piece where it was, so the result is not needed here.
        current.moveLeft();
    }

    private void moveRight() {
        if (state != GameState.PLAYING) {
            return;
        }
        current.moveRight();
    }

    private void hardDrop() {
        if (state != GameState.PLAYING) {
            return;
        }
        // The piece falls until moveDown refuses, then locks at the lowest spot it reached.
        while (current.moveDown())
            ;
        lockAndSpawn();
    }

    private void rotateClockwise() {
        if (state != GameState.PLAYING) {
            return;
        }
        current.rotateClockwise();
    }

    private void rotateCounterClockwise() {
        if (state != GameState.PLAYING) {
            return;
        }
        current.rotateCounterClockwise();
    }
    /**
     * Milliseconds between automatic steps; 2000 until setDropDelay changes it.
     */
    private int dropDelay = 2000;
    private DropTimer timer;

    // Returns the previous delay; a pending step is rescheduled with the new one
    public final int setDropDelay(int delay) {
        int previous = dropDelay;
        // A zero or negative delay keeps the old value. Example: setDropDelay(500) from 2000
        // returns 2000, and a pending step is restarted 500 ms from now.
        if (delay > 0) {
            dropDelay = delay;
        }
        if (this.timer.stepPending) {
            // The flag is read before cancel, because cancel clears it.
            boolean repeating = this.timer.repeating;
            this.timer.cancel();
            if (repeating) {
                this.timer.scheduleRepeat(dropDelay, dropDelay);
            } else {
                this.timer.schedule(dropDelay);
            }
        }
        return previous;
    }

    // Moves the current piece one step down whenever the delay elapses
    final class DropTimer extends Handler {
        /**
         * Set by schedule and cleared by cancel; handleMessage moves the piece only while it is
         * set.
         */
        boolean stepPending = false;
        boolean repeating = false;
        private int repeatDelay = 0;

        public DropTimer() {
        }

        public final void cancel() {
            // Every step uses message code 0, so this removes any queued step.
            this.removeMessages(0);
            this.stepPending = false;
            this.repeating = false;
            this.repeatDelay = 0;
        }

        public final void schedule(int delay) {
            if (delay < 0) {
                return;
            }
            // At most one step is queued, because a new schedule replaces the old one.
            this.removeMessages(0);
            this.sendMessageDelayed(this.obtainMessage(0), delay);
            this.stepPending = true;
        }

        public final void scheduleRepeat(int delay, int repeatDelay) {
            if (delay < 0) {
                return;
            }
            this.schedule(delay);
            // A repeatDelay of 0 or less leaves a one-shot step.
            if (repeatDelay > 0) {
                this.repeating = true;
                this.repeatDelay = repeatDelay;
            }
        }

        @Override
        public final void handleMessage(Message message) {
            if (this.stepPending) {
                // The piece is erased before the step and drawn after it only while the game is
                // still PLAYING; stepDown may lock it and bring in a new piece.
                current.erase(boardView);
                stepDown();
                if (state == GameState.PLAYING) {
                    current.draw(boardView);
                }
            }
            if (this.repeating && this.repeatDelay > 0) {
                // Each step queues the next one, which is what makes the steps repeat.
                this.schedule(this.repeatDelay);
            }
        }
    }

    final void stepDown() {
        if (state != GameState.PLAYING) {
            return;
        }
        // A piece that cannot move down is locked and replaced.
        if (!current.moveDown()) {
            this.lockAndSpawn();
        }
    }

    public final void handleAction(int action) {
        switch (action) {
            default: {
                return;
            }
            case GameAction.NEW_GAME: {
                this.startGame();
                this.refreshViews();
                return;
            }
            case GameAction.END_GAME: {
                this.stopGame();
                return;
            }
            case GameAction.PAUSE: {
                this.pauseGame();
                return;
            }
            case GameAction.RESUME: {
                this.resumeGame();
                this.refreshViews();
                return;
            }
            case GameAction.MOVE_LEFT: {
                if (state == GameState.PLAYING) {
                    current.erase(boardView);
                    moveLeft();
                    current.draw(boardView);
                }
                return;
            }
            case GameAction.MOVE_RIGHT: {
                if (state == GameState.PLAYING) {
                    current.erase(boardView);
                    moveRight();
                    current.draw(boardView);
                }
                return;
            }
            case GameAction.MOVE_DOWN: {
                if (state != GameState.PLAYING) return;
                // The timer is stopped before the manual step and restarted after it with a full
                // delay, so an automatic step does not follow right after.
                this.timer.cancel();
                current.erase(boardView);
                stepDown();
                // If the state is no longer PLAYING after the step, the piece is not redrawn and
                // the timer stays stopped.
                if (state != GameState.PLAYING) return;
                current.draw(boardView);
                this.timer.scheduleRepeat(dropDelay, dropDelay);
                return;
            }
            case GameAction.DROP: {
                if (state != GameState.PLAYING) return;
                this.timer.cancel();
                current.erase(boardView);
                hardDrop();
                if (state != GameState.PLAYING) return;
                current.draw(boardView);
                this.timer.scheduleRepeat(dropDelay, dropDelay);
                return;
            }
            case GameAction.ROTATE_CLOCKWISE: {
                if (state == GameState.PLAYING) {
                    current.erase(boardView);
                    rotateClockwise();
                    current.draw(boardView);
                }
                return;
            }
            case GameAction.ROTATE_COUNTERCLOCKWISE:
        }
        // Only ROTATE_COUNTERCLOCKWISE reaches here, since every other case, and default, returns
        // inside the switch.
        if (state != GameState.PLAYING) return;
        current.erase(boardView);
        rotateCounterClockwise();
        current.draw(boardView);
    }
}
