package com.calvedor.tetris.game;

public final class Piece {
    protected Shape shape;
    protected Board board;
    protected int row;
    protected int column;
    public Piece(Board board, int[][] shape) {
        this.board = board;
        this.shape = new Shape(shape);
        this.row = 0;
        this.column = 0;
    }

    private boolean overlapsBoard() {
        return board.collides(shape.cells, row, this.column);
    }

    /**
     * row is checked against the width (cells.length) and column against the height
     * (cells[0].length).
     */
    private boolean isOutOfBounds() {
        if (row < 0 || this.column < 0) {
            return true;
        }
        if (row + shape.cells.length > board.cells.length || this.column
                + shape.cells[0].length > board.cells[0].length) {
            return true;
        }
        return false;
    }

    /**
     * The name refers to the horizontal row index; column, the vertical position, is reset to the
     * top.
     */
    public final void setRow(int row) {
        this.row = row;
        column = 0;
    }

    public final void draw(Renderer renderer) {
        int[][] array = shape.cells;
        int i = 0;
        while (i < array.length) {
            int j = 0;
            while (j < array[0].length) {
                if (array[i][j] != 0) {
                    renderer.drawRect(row + i, this.column + j, Renderer.Mode.SECOND, array[i][j],
                            TetrisGame.shadeColor(array[i][j], 1),
                            TetrisGame.shadeColor(array[i][j], 2));
                }
                ++j;
            }
            ++i;
        }
        renderer.draw();
    }

    public final void erase(Renderer renderer) {
        int[][] array = shape.cells;
        int i = 0;
        while (i < array.length) {
            int j = 0;
            while (j < array[0].length) {
                if (array[i][j] != 0) {
                    renderer.drawRect(this.row + i, this.column + j, Renderer.Mode.FIRST, array[i][j],
                            TetrisGame.shadeColor(array[i][j], 1),
                            TetrisGame.shadeColor(array[i][j], 2));
                }
                ++j;
            }
            ++i;
        }
        renderer.draw();
    }

    /**
     * Moving down increases column; a failed move restores it and returns false, and callers use
     * that to lock the piece.
     */
    public final boolean moveDown() {
        ++column;
        if (!canPlace()) {
            --this.column;
            return false;
        }
        return true;
    }

    public final boolean moveLeft() {
        // The early return avoids a negative row, which would make the board check throw.
        if (row <= 0) {
            return false;
        }
        --row;
        if (!canPlace()) {
            ++row;
            return false;
        }
        return true;
    }

    public final boolean moveRight() {
        ++row;
        if (!canPlace()) {
            --row;
            return false;
        }
        return true;
    }

    /**
     * When a rotation does not fit, it is undone with the opposite rotation, which brings back the
     * same cells because the two mappings are inverses.
     */
    public final boolean rotateClockwise() {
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
        if (canPlace()) {
            Board target = board;
            int[][] source = shape.cells;
            int initialRow = row;
            int initialColumn = this.column;
            int i = 0;
            while (i < source.length) {
                for (int j = 0; j < source[0].length; ++j) {
                    // Cells that are already filled are not overwritten.
                    if (!((i + initialRow >= target.cells.length) || (j + initialColumn >= target.cells[i
                            + initialRow].length) || (target.cells[i
                            + initialRow][j + initialColumn] != 0)) && (source[i][j] != 0)) {
                        target.cells[i + initialRow][j + initialColumn] = source[i][j];
                    }
                }
                ++i;
            }
            int linesCleared = 0;
            int line = 0;
            boolean full = true;
            // Each line is a vertical index scanned across all x; lines run top to bottom, so a
            // shift cannot skip a line that is still unchecked.
            while (line < target.cells[0].length) {
                int sourceRow = 0;
                while (true) {
                    if (sourceRow >= target.cells.length) {
                        break;
                    }
                    if (target.cells[sourceRow][line] == 0) {
                        full = false;
                        break;
                    }
                    ++sourceRow;
                }
                if (full) {
                    // shift everything above the full line down by one
                    for (sourceRow = 0; sourceRow < target.cells.length; ++sourceRow) {
                        // Each column is shifted toward higher indexes from the full line upward,
                        // and the top cell is then emptied.
                        for (int shiftIndex = line; shiftIndex > 0; --shiftIndex) {
                            int[] row = target.cells[sourceRow];
                            row[shiftIndex] = row[shiftIndex - 1];
                        }
                        target.cells[sourceRow][0] = 0;
                    }
                    ++linesCleared;
                }
                full = true;
                ++line;
            }
            target.linesCleared += linesCleared;
            return linesCleared;
        }
        return 0;
    }

    public final boolean canPlace() {
        return !isOutOfBounds() && !overlapsBoard();
    }
}
