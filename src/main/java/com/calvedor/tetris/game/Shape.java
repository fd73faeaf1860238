package com.calvedor.tetris.game;

import java.lang.reflect.Array;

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
        int[][] array = this.cells;
        int rows = array.length;
        if (rows <= 0) {
            return;
        }
        int columns = array[0].length;
        if (columns <= 0) {
            return;
        }
        // The rotated array has its dimensions swapped; a 2 by 3 shape becomes 3 by 2.
        array = (int[][]) Array.newInstance(Integer.TYPE, columns, rows);
        int i = 0;
        int j;
        if (degrees == -90) {
            j = 0;
            while (j < rows) {
                i = 0;
                while (i < columns) {
                    // For -90, source [j][i] moves to [columns-1-i][j].
                    array[columns - 1 - i][j] = this.cells[j][i];
                    ++i;
                }
                ++j;
            }
            this.cells = array;
            return;
        }
        if (degrees == 90) {
            j = 0;
            do {
                if (j >= rows) {
                    this.cells = array;
                    return;
                }
                i = 0;
                while (i < columns) {
                    // For 90, source [j][i] moves to [i][rows-1-j], which undoes the -90 mapping.
                    array[i][rows - 1 - j] = this.cells[j][i];
                    ++i;
                }
                ++j;
            } while (true);
        }

    }
}
