package com.calvedor.tetris.game;

public interface Renderer {
    // Integer-backed enumeration of render modes
    final class Mode {
        /**
         * Assigned in the static block instead of inline, so they are not compile-time constants
         * and are not copied into code that reads them.
         */
        public static final int FIRST;
        public static final int SECOND;
        private static final int[] ALL_MODES;

        static {

            FIRST = 1;
            SECOND = 2;
            ALL_MODES = new int[]{FIRST, SECOND};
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
     * Cell states that drawRect switches on, with the values of Mode.FIRST and Mode.SECOND that
     * Board and Piece hand on.
     */
    final class CellStatus {
        public static final int STATUS_EMPTY = 1;
        public static final int STATUS_FILLED = 2;
    }
    /**
     * brush and pen are plain ints whose meaning is decided by the implementation.
     */
    void drawRect(int x, int y, int w, int h, int brush, int pen);
    void draw();
    void refresh();
}
