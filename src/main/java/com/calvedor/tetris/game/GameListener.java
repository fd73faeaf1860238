package com.calvedor.tetris.game;

public interface GameListener {
    /**
     * Reports the lines cleared in this game so far along with those the last piece cleared.
     */
    void onScoreChanged(int lines, int cleared);
    void onGameOver();
}
