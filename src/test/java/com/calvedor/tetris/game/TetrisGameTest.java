/*
 * Drives TetrisGame directly, with a BoardDrawer as its board view and time moved by the main
 * looper. The tests check that a hard drop draws each cell of the piece in the colour stored in
 * its shape and lands it on the bottom row, that setDropDelay returns the old delay and takes
 * effect during play, and that move, drop, pause and resume without a started game leave the state
 * IDLE.
 */
package com.calvedor.tetris.game;

import static com.calvedor.tetris.MainActivityTest.advance;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.calvedor.tetris.BoardDrawer;
import com.calvedor.tetris.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TetrisGameTest {

	@Test
	public void droppedPieceIsDrawnInItsColourThroughTheRenderer() {
		BoardDrawer view = new BoardDrawer(RuntimeEnvironment.getApplication());
		TetrisGame game = new TetrisGame(10, 20);
		game.boardView = view;
		game.handleAction(TetrisGame.GameAction.NEW_GAME);
		Piece piece = game.current;

		game.handleAction(TetrisGame.GameAction.DROP);

		Bitmap pixels = Screen.pixels(view);
		int[][] cells = piece.shape.cells;
		int drawn = 0;
		// A nonzero entry of the shape is the colour of that cell, at column + i and row + j on
		// the board.
		for (int i = 0; i < cells.length; i++)
			for (int j = 0; j < cells[0].length; j++)
				if (cells[i][j] != 0) {
					assertEquals(cells[i][j], Screen.colorAt(pixels, piece.column + i, piece.row + j));
					drawn++;
				}
		assertEquals(4, drawn);
		// The hard drop puts the bottom of the shape on row 20, the board's last.
		assertEquals(20, piece.row + cells[0].length);
	}

	@Test
	public void newDropDelayDuringPlayKeepsThePieceFallingAtThatDelay() {
		TetrisGame game = new TetrisGame(10, 20);
		game.boardView = new BoardDrawer(RuntimeEnvironment.getApplication());
		game.handleAction(TetrisGame.GameAction.NEW_GAME);
		Piece piece = game.current;

		// The call returns the previous delay of 2000.
		assertEquals(2000, game.setDropDelay(500));

		// At 500 ms a step, two rows fall within 1250 ms and four within 2250 ms.
		advance(1250);
		assertEquals(2, piece.row);
		advance(1000);
		assertEquals(4, piece.row);
	}

	@Test
	public void dropsPauseAndResumeWithNoGameLeaveTheGameIdle() {
		TetrisGame game = new TetrisGame(10, 20);

		// No NEW_GAME comes first, so each of these actions finds no game.
		game.handleAction(TetrisGame.GameAction.MOVE_DOWN);
		game.handleAction(TetrisGame.GameAction.DROP);
		game.handleAction(TetrisGame.GameAction.PAUSE);
		game.handleAction(TetrisGame.GameAction.RESUME);
		advance(4000);

		assertEquals(TetrisGame.GameState.IDLE, game.state);
	}
}
