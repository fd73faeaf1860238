/*
 * Places a shape mask at a position on a board. Each move or rotation is applied and then undone
 * when isValid fails, so a change is kept only if the piece still fits. fixed merges the piece
 * into the board, and draw and clear paint only its nonzero cells at its offset.
 */
package com.calvedor.tetris.tetris;

public class TObject {
	protected int posX;
	protected int posY;
	protected TMatrix matrix;
	protected TBoard board;
	
	public TObject(TBoard b, int[][] mask) {
		board = b;
		matrix = new TMatrix(mask);
		posX = 0;
		posY = 0;
	}

	public void setPosition(int indX, int indY) {
		posX = indX;
		posY = indY;
	}
	
	public boolean moveDown() {
		posY++;
		if (!isValid()) {
			posY--;
			return false;
		}
		return true;
	}
	
	public boolean moveLeft() {
		boolean moved = false;
		// The posX > 0 check stops the piece at the left edge before isValid runs; isValid catches
		// overlaps.
		if (posX > 0) {
			posX--;
			if (!isValid())
				posX++;
			else
				moved = true;
		}
		return moved;
	}
	
	public boolean moveRight() {
		posX++;
		if (!isValid()) {
			posX--;
			return false;
		}
		return true;
	}
	
	public boolean rotateLeft() {
		matrix.rotate(90);
		if (!isValid()) {
			matrix.rotate(-90);
			return false;
		}
		return true;
	}
	
	public boolean rotateRight() {
		matrix.rotate(-90);
		if (!isValid()) {
			matrix.rotate(90);
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the rows cleared by the merge, or 0 without touching the board when the piece does
	 * not fit where it stands.
	 */
	public int fixed() {
		if (isValid())
			return board.addMask(matrix.getMask(), posX, posY);
		else
			return 0;
	}
	
	public void draw(ITMatrixDrawer drawer) {
		int[][] mask = matrix.getMask();
		for (int i = 0; i < mask.length; i++)
			for (int j = 0; j < mask[0].length; j++) {
				if (mask[i][j] != 0)
					drawer.drawCell(posX + i, posY + j, ITMatrixDrawer.CellStyle.CELLSTYLE_SOLID,
							mask[i][j], TEngine.getColor(mask[i][j], 1), TEngine.getColor(mask[i][j], 2));
			}
		drawer.finishDraw();
	}
	
	public void clear(ITMatrixDrawer drawer) {
		int[][]	mask = matrix.getMask();
		for (int i = 0; i < mask.length; i++)
			for (int j = 0; j < mask[0].length; j++) {
				if (mask[i][j] != 0)
					drawer.drawCell(posX + i, posY + j, ITMatrixDrawer.CellStyle.CELLSTYLE_EMPTY,
							mask[i][j], TEngine.getColor(mask[i][j], 1), TEngine.getColor(mask[i][j], 2));
			}
		drawer.finishDraw();
		return;
	}
	
	public boolean isValid() {
		return	(!isOutside() && !isOverlapped());
	}
	
	private boolean isOverlapped() {
		return board.isOverlapped(matrix.getMask(), posX, posY);
	}
	
	/**
	 * The piece counts as outside when any part of its mask's bounding box, including zero cells,
	 * leaves the board. For example, a mask 4 wide at posX 7 on a board 10 wide fails because 7 +
	 * 4 > 10.
	 */
	private boolean isOutside() {
		boolean outside = false;
		
		if (posX < 0 || posY < 0)
			outside = true;
		else {
			int[][] mask = matrix.getMask();
			if (posX + mask.length > board.sizeX() || posY + mask[0].length > board.sizeY())
				outside = true;
		}
		return outside;
	}
}
