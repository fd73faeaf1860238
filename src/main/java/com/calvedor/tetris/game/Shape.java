package com.calvedor.tetris.game;

/**
 * The cells array is replaced rather than changed in place, so the int[][] passed in keeps its
 * original layout.
 */
public final class Shape {
    int[][] cells;

    public Shape(int[][] cells) {
        this.cells = cells;
    }

    // Rotates the cells by 90 or -90 degrees; any other angle is ignored
    public final void rotate(int degrees) {
        if (degrees != 90 && degrees != -90) {
            return;
        }
        int width = this.cells.length;
        if (width <= 0) {
            return;
        }
        int height = this.cells[0].length;
        if (height <= 0) {
            return;
        }
        // The rotated array has its dimensions swapped; a 2 by 3 shape becomes 3 by 2.
        int[][] rotated = new int[height][width];
        int i = 0;
        int j;
        if (degrees == -90) {
            j = 0;
            while (j < width) {
                i = 0;
                while (i < height) {
                    // For -90, source [j][i] moves to [height-1-i][j].
                    rotated[height - 1 - i][j] = this.cells[j][i];
                    ++i;
                }
                ++j;
            }
            this.cells = rotated;
            return;
        }
        if (degrees == 90) {
            j = 0;
            do {
                if (j >= width) {
                    this.cells = rotated;
                    return;
                }
                i = 0;
                while (i < height) {
                    // For 90, source [j][i] moves to [i][width-1-j], which undoes the -90 mapping.
                    rotated[i][width - 1 - j] = this.cells[j][i];
                    ++i;
                }
                ++j;
            } while (true);
        }

    }
}
