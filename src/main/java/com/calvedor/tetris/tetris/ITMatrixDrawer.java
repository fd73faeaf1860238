package com.calvedor.tetris.tetris;

/**
 * Interface used by the game engine for drawing the matrix.
 */

public interface ITMatrixDrawer {
    /**
     * How drawCell fills one matrix cell.
     */
    public static enum CellStyle {
        CELLSTYLE_EMPTY,
        CELLSTYLE_SOLID
    }

    public void clear();

    void clear(int x, int y, int cx, int cy);

    void finishDraw();

    /**
     * color fills a solid cell; secondaryColor and shadowColor shade its edges, as TEngine.getColor
     * gives them.
     */
    void drawCell(int x, int y, CellStyle cellStyle, int color, int secondaryColor, int shadowColor);
}
