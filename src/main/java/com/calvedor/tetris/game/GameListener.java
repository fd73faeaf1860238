package com.calvedor.tetris.game;

public interface GameListener {
    /**
     * Reports the current score along with the level it was reached at.
     */
    void onScoreChanged(int score, int level);
    void onGameOver();
}
