/*
 * Tests the board, piece and engine rules: clearing full rows and scoring them, stopping moves at
 * walls, the floor and filled cells, undoing a rotation that does not fit, and keeping a
 * never-started engine stopped. Cells are probed through the filled helper.
 */
package com.calvedor.tetris.tetris;

import static com.calvedor.tetris.MainActivityTest.advance;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
	private static final int C = TEngine.COLOR1;

	private static boolean filled(TBoard board, int x, int y) {
		// A one-cell mask overlaps only if cell (x, y) is already occupied, so this reads a single
		// cell.
		return board.isOverlapped(new int[][] {{C}}, x, y);
	}

	@Test
	public void fullRowsAreClearedTogetherAndTheRowsAboveFall() {
		TBoard board = new TBoard(3, 4);
		assertEquals(0, board.addMask(new int[][] {{0, C, C, C}, {0, 0, C, C}}, 0, 0));

		// Rows 2 and 3 are now full, so 2 rows clear, and the lone cell of row 1 falls to (0, 3).
		assertEquals(2, board.addMask(new int[][] {{C, C}}, 2, 2));

		assertEquals(2, board.getScore());
		for (int x = 0; x < 3; x++)
			for (int y = 0; y < 4; y++)
				assertEquals(x + "," + y, x == 0 && y == 3, filled(board, x, y));
	}

	@Test
	public void movesStopAtTheWallsTheFloorAndOtherCells() {
		TBoard board = new TBoard(4, 3);
		TObject piece = new TObject(board, new int[][] {{C, C}, {C, 0}});

		assertFalse(piece.moveLeft());
		assertTrue(piece.moveRight());
		assertTrue(piece.moveRight());
		// The piece is two columns wide on a four-column board, so x stops at 2.
		assertFalse(piece.moveRight());
		assertEquals(2, piece.posX);
		assertTrue(piece.moveDown());
		assertFalse(piece.moveDown());
		assertEquals(1, piece.posY);

		board.addMask(new int[][] {{C}}, 1, 2);
		// Moving left would put the piece's left column over the cell added at (1, 2).
		assertFalse(piece.moveLeft());
		assertEquals(2, piece.posX);
	}

	@Test
	public void aRotationThatDoesNotFitIsUndone() {
		TBoard board = new TBoard(10, 20);
		int[][] bar = {{C, C, C, C}};
		TObject piece = new TObject(board, bar);
		piece.setPosition(9, 0);

		// At x 9 the rotated four-wide bar would cross the right wall.
		assertFalse(piece.rotateRight());
		assertArrayEquals(bar, piece.matrix.getMask());
		assertFalse(piece.rotateLeft());
		assertArrayEquals(bar, piece.matrix.getMask());

		piece.setPosition(6, 0);
		assertTrue(piece.rotateRight());
		assertEquals(4, piece.matrix.getMask().length);
	}

	@Test
	public void dropsPauseAndResumeWithNoGameLeaveTheEngineStopped() {
		TEngine engine = new TEngine(10, 20);

		// This engine was never started before these actions are sent.
		engine.onAction(TEngine.Action.MOVE_DOWN, null);
		engine.onAction(TEngine.Action.MOVE_DOWN_FAST, null);
		engine.onAction(TEngine.Action.PAUSE_GAME, null);
		engine.onAction(TEngine.Action.RESUME_GAME, null);
		advance(4000);

		assertEquals(TEngine.TState.STATE_STOPPED, engine.getState());
	}
}
