/*
 * Places one falling shape on a Board at (column, row), the top-left corner of the shape's cell
 * array, where column indexes the board's first dimension and row its second. Each move or
 * rotation changes the position or shape, tests canPlace, and undoes the change if the test fails,
 * so a move never leaves the piece where canPlace rejects it. lockInto then writes the cells into
 * the board, removes full lines and adds them to the board's running count.
 */
package com.calvedor.tetris.game;

public final class Piece {
    protected Shape shape;
    protected Board board;
    protected int column;
    protected int row;
    public Piece(Board board, int[][] shape) {
        this.board = board;
        // Shape keeps this array reference, but rotate replaces it with a new array rather than
        // writing into it, so the shared shape tables stay unchanged.
        this.shape = new Shape(shape);
        this.column = 0;
        this.row = 0;
    }

    private boolean overlapsBoard() {
        return board.collides(shape.cells, column, this.row);
    }

    /**
     * column is checked against the width (cells.length) and row against the height
     * (cells[0].length).
     */
    private boolean isOutOfBounds() {
        if (column < 0 || this.row < 0) {
            return true;
        }
        // Example: on a board 10 wide, a shape 3 wide fits at column 7 (7 + 3 = 10) but not at
        // column 8 (11 > 10).
        if (column + shape.cells.length > board.cells.length || this.row
                + shape.cells[0].length > board.cells[0].length) {
            return true;
        }
        return false;
    }

    /**
     * Sets the horizontal position; row, the vertical position, is reset to the top.
     */
    public final void setColumn(int column) {
        this.column = column;
        row = 0;
    }

    public final void draw(Renderer renderer) {
        int[][] cells = shape.cells;
        int i = 0;
        while (i < cells.length) {
            int j = 0;
            while (j < cells[0].length) {
                if (cells[i][j] != 0) {
                    // Only non-zero cells are drawn, so the empty corners of the shape leave the
                    // board cells under them as they are.
                    renderer.drawRect(column + i, this.row + j, Renderer.Mode.FILLED, cells[i][j],
                            TetrisGame.shadeColor(cells[i][j], 1),
                            TetrisGame.shadeColor(cells[i][j], 2));
                }
                ++j;
            }
            ++i;
        }
        renderer.draw();
    }

    public final void erase(Renderer renderer) {
        int[][] cells = shape.cells;
        int i = 0;
        while (i < cells.length) {
            int j = 0;
            while (j < cells[0].length) {
                if (cells[i][j] != 0) {
                    renderer.drawRect(this.column + i, this.row + j, Renderer.Mode.EMPTY, cells[i][j],
                            TetrisGame.shadeColor(cells[i][j], 1),
                            TetrisGame.shadeColor(cells[i][j], 2));
                }
                ++j;
            }
            ++i;
        }
        renderer.draw();
    }

    /**
     * Moving down increases row; a failed move restores it and returns false, and callers use
     * that to lock the piece.
     */
    public final boolean moveDown() {
        ++row;
        if (!canPlace()) {
            --this.row;
            return false;
        }
        return true;
    }

    public final boolean moveLeft() {
        // The early return avoids a negative column, which would make the board check throw.
        if (column <= 0) {
            return false;
        }
        --column;
        if (!canPlace()) {
            ++column;
            return false;
        }
        return true;
    }

    public final boolean moveRight() {
        // No early check is needed here: canPlace tests the bounds before the board, so a column
        // past the right edge fails without reaching collides.
        ++column;
        if (!canPlace()) {
            --column;
            return false;
        }
        return true;
    }

    public final boolean rotateClockwise() {
        // The rotation pivots at the fixed top-left corner and swaps the shape's dimensions, so a
        // 1x4 shape becomes 4x1; if that does not fit, the opposite turn restores the earlier
        // contents.
        shape.rotate(90);
        if (!canPlace()) {
            shape.rotate(-90);
            return false;
        }
        return true;
    }

    public final boolean rotateCounterClockwise() {
        shape.rotate(-90);
        if (!canPlace()) {
            shape.rotate(90);
            return false;
        }
        return true;
    }

    // Copies the piece into the board, clears every full line and returns how many were cleared
    public final int lockInto() {
        // A piece that cannot be placed changes nothing and counts zero lines.
        if (canPlace()) {
            int[][] source = shape.cells;
            int i = 0;
            while (i < source.length) {
                for (int j = 0; j < source[0].length; ++j) {
                    // Cells outside the board or over an occupied cell are skipped; only non-zero
                    // shape cells are copied.
                    if (!((i + column >= board.cells.length) || (j + row >= board.cells[i + column].length)
                            || (board.cells[i + column][j + row] != 0)) && (source[i][j] != 0)) {
                        board.cells[i + column][j + row] = source[i][j];
                    }
                }
                ++i;
            }
            int linesCleared = 0;
            int line = 0;
            boolean full = true;
            while (line < board.cells[0].length) {
                int sourceColumn = 0;
                while (true) {
                    if (sourceColumn >= board.cells.length) {
                        break;
                    }
                    if (board.cells[sourceColumn][line] == 0) {
                        full = false;
                        break;
                    }
                    ++sourceColumn;
                }
                if (full) {
                    // shift everything above the full line down by one
                    for (sourceColumn = 0; sourceColumn < board.cells.length; ++sourceColumn) {
                        for (int shiftIndex = line; shiftIndex > 0; --shiftIndex) {
                            board.cells[sourceColumn][shiftIndex] = board.cells[sourceColumn][shiftIndex - 1];
                        }
                        board.cells[sourceColumn][0] = 0;
                    }
                    ++linesCleared;
                }
                full = true;
                ++line;
            }
            board.linesCleared += linesCleared;
            return linesCleared;
        }
        return 0;
    }

    public final boolean canPlace() {
        // The bounds are tested first and && stops there, so collides never sees a negative
        // position.
        return !isOutOfBounds() && !overlapsBoard();
    }
}
