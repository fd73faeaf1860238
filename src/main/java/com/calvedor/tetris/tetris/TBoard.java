/*
 * Holds the settled cells of the playing field as a grid indexed [x][y], with 0 for empty, any
 * other value for a piece color, and y 0 at the top. Pieces are tested against it with
 * isOverlapped and merged with addMask, which also removes full rows and adds them to the score.
 * The grid is painted cell by cell through a drawer.
 */
package com.calvedor.tetris.tetris;

public class TBoard {
	private int[][] matrix;
	private int score = 0;
	
	public TBoard(int nSizeX, int nSizeY) {
		matrix = new int[nSizeX][nSizeY];
		for (int i = 0; i < matrix.length; i++)
			for (int j = 0; j < matrix[0].length; j++)
				matrix[i][j] = 0;
	}
	
	/**
	 * Compares only cells that land inside the grid, so mask cells past the right or bottom edge
	 * are skipped and bounds must be checked separately. Returns true at the first cell where both
	 * the mask and the grid are nonzero.
	 */
	public boolean isOverlapped(int[][] mask, int posX, int posY) {
		boolean overlapped = false;
		
		for (int i = 0; i < mask.length; i++)
			for (int j = 0; j < mask[0].length; j++)
				if (i + posX < matrix.length && j + posY < matrix[i + posX].length) {
					if (matrix[i + posX][j + posY] != 0 && mask[i][j] != 0)
						return true;
				}
		return overlapped;
	}
	
	public int sizeX() {
		return matrix.length;
	}
	
	public int sizeY() {
		return matrix[0].length;
	}
	
	public int addMask(int[][] mask, int posX, int posY) {
		int nScore = 0;
		
		for (int i = 0; i < mask.length; i++)
			for (int j = 0; j < mask[0].length; j++)
				if (i + posX < matrix.length && j + posY < matrix[i + posX].length) {
					// Occupied board cells are never overwritten, and mask cells that fall off the
					// grid are dropped.
					if (matrix[i + posX][j + posY] == 0 && mask[i][j] != 0)
						matrix[i + posX][j + posY] = mask[i][j];
				}
		
		int k;
		
		// check for full row
		for (int j = 0; j < matrix[0].length; j++) {
			for (k = 0; k < matrix.length; k++)
				if (matrix[k][j] == 0)
					break;
			if (k >= matrix.length) {
				// the row is already full
				// move all rows
				for (k = 0; k < matrix.length; k++)
					for (int k2 = j; k2 > 0; k2--)
						matrix[k][k2] = matrix[k][k2 - 1];
				for (k = 0; k < matrix.length; k++)
					matrix[k][0] = 0;
				nScore++;
			}
		}
		score += nScore;
		return nScore;
	}
	
	public int getScore() {
		return score;
	}
	
	public void draw(ITMatrixDrawer drawer) {
		for (int i = 0; i < matrix.length; i++)
			for (int j = 0; j < matrix[0].length; j++) {
				if (matrix[i][j] != 0)
					drawer.drawCell(i, j, ITMatrixDrawer.CellStyle.CELLSTYLE_SOLID,
							matrix[i][j], TEngine.getColor(matrix[i][j], 1), TEngine.getColor(matrix[i][j], 2));
				else
					drawer.drawCell(i, j, ITMatrixDrawer.CellStyle.CELLSTYLE_EMPTY, 0, 0, 0);
			}
		drawer.finishDraw();
	}
	
	public void draw(ITMatrixDrawer drawer, int left, int top, int right, int bottom) {
		if (right < 0 || left > right || left >= matrix.length || bottom < 0 || top > bottom || top >= matrix[0].length)
			return;
		for (int i = left; i <= right; i++)
			for (int j = top; j < bottom; j++) {
				if (matrix[i][j] != 0) {
					drawer.drawCell(i, j, ITMatrixDrawer.CellStyle.CELLSTYLE_SOLID,
							matrix[i][j], TEngine.getColor(matrix[i][j], 1), TEngine.getColor(matrix[i][j], 2));
				} else
					drawer.drawCell(i, j, ITMatrixDrawer.CellStyle.CELLSTYLE_EMPTY, 0, 0, 0);
			}
		drawer.finishDraw();
	}
}
