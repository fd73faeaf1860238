package com.calvedor.tetris.game;

/**
 * The cells array is indexed [x][y]: the first index runs across the width and the second down the
 * height, with 0 meaning an empty cell.
 */
public final class Board {
    int linesCleared;
    int[][] cells;

    public Board(int width, int height) {
        this.linesCleared = 0;
        // The array is created as width by height, so cells.length is the width and
        // cells[0].length is the height.
        this.cells = new int[width][height];
        int i = 0;
        while (i < this.cells.length) {
            int j = 0;
            while (j < this.cells[0].length) {
                this.cells[i][j] = 0;
                ++j;
            }
            ++i;
        }
    }

    public final void draw(Renderer renderer) {
        int i = 0;
        while (i < this.cells.length) {
            int j = 0;
            while (j < this.cells[0].length) {
                int mode;
                int color = 0;
                int lightColor = 0;
                int darkColor = 0;
                // A non-zero cell holds its own color and is drawn with the shaded edges; an empty
                // cell is drawn in the EMPTY mode with zero colors.
                if (this.cells[i][j] != 0) {
                    mode = Renderer.Mode.FILLED;
                    color = this.cells[i][j];
                    lightColor = TetrisGame.shadeColor(this.cells[i][j], 1);
                    darkColor = TetrisGame.shadeColor(this.cells[i][j], 2);
                } else {
                    mode = Renderer.Mode.EMPTY;
                }
                renderer.drawRect(i, j, mode, color, lightColor, darkColor);
                ++j;
            }
            ++i;
        }
        renderer.draw();
    }

    /**
     * Only positions inside the board are tested here, so a shape hanging past the right or bottom
     * edge is not reported; Piece checks bounds separately.
     */
    public final boolean collides(int[][] shape, int column, int row) {
        int i = 0;
        while (i < shape.length) {
            int j = 0;
            while (j < shape[0].length) {
                int boardColumn = column + i;
                int boardRow = row + j;
                // A negative column or row would throw here, so callers must check the bounds
                // first, as Piece.canPlace does.
                if (boardColumn < this.cells.length && boardRow < this.cells[boardColumn].length && this.cells[boardColumn][boardRow] != 0 && shape[i][j] != 0) {
                    return true;
                }
                ++j;
            }
            ++i;
        }
        return false;
    }
}
