package com.calvedor.tetris.game;

public interface Renderer {
    // Integer-backed enumeration of render modes
    final class Mode {
        /**
         * Assigned in the static block instead of inline, so they are not compile-time constants
         * and are not copied into code that reads them.
         */
        public static final int EMPTY;
        public static final int FILLED;
        private static final int[] ALL_MODES;

        static {

            EMPTY = 1;
            FILLED = 2;
            ALL_MODES = new int[]{EMPTY, FILLED};
        }

        /**
         * Returns a copy so callers cannot change the shared array.
         */
        public static int[] values() {
            return ALL_MODES.clone();
        }

        protected Mode() {

        }
    }
    /**
     * Cell states that drawRect switches on, with the values of Mode.EMPTY and Mode.FILLED that
     * Board and Piece hand on.
     */
    final class CellStatus {
        public static final int STATUS_EMPTY = 1;
        public static final int STATUS_FILLED = 2;
    }
    /**
     * status is a Mode value; color fills a filled cell and secondaryColor and shadowColor shade its
     * edges, as TetrisGame.shadeColor gives them.
     */
    void drawRect(int x, int y, int status, int color, int secondaryColor, int shadowColor);
    void draw();
    void refresh();
}
