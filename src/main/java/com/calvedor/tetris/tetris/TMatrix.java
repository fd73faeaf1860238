/*
 * Wraps a piece mask indexed [x][y] and turns it a quarter turn by building a new array, so the
 * array it was given is never changed. A turn of 90 and a turn of -90 undo each other.
 */
package com.calvedor.tetris.tetris;

public class TMatrix {
	private int[][] matrix;
	
	public TMatrix(int nWidth, int nHeight) {
		matrix = new int[nWidth][nHeight];
		for (int i = 0; i < nWidth; i++)
			for (int j = 0; j < nHeight; j++)
				matrix[i][j] = 0;
	}
	
	public TMatrix(int[][] mask) {
		matrix = mask;
	}

	public void setMask(int[][] mask) {
		matrix = mask;
	}
	
	public int[][] getMask() {
		return matrix;
	}
	
	public void rotate(int nDegree) {
		if (nDegree != 90 && nDegree != -90)
			return;
		int width = matrix.length;
		if (width <= 0)
			return;
		int height = matrix[0].length;
		if (height <= 0)
			return;

		// Width and height swap; for example, a mask 2 wide and 3 tall becomes 3 wide and 2 tall.
		// Any angle other than 90 or -90, and an empty mask, leave the matrix unchanged.
		int[][] newMatrix = new int[height][width];
		
		if (nDegree == -90) {
			for (int i = 0; i < width; i++)
				for (int j = 0; j < height; j++)
					newMatrix[height - 1 - j][i] = matrix[i][j];
			matrix = newMatrix;
		} else if (nDegree == 90){
			for (int i = 0; i < width; i++)
				for (int j = 0; j < height; j++)
					newMatrix[j][width - 1 - i] = matrix[i][j];
			matrix = newMatrix;
		}
	}
}
