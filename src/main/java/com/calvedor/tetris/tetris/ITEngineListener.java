package com.calvedor.tetris.tetris;

/**
 * Interface for receiving events from the game engine
 */
public interface ITEngineListener {
    /**
     * Game over detected
     * @param nScore Final score
     */
    public void gameOver(int nScore);

    /**
     * Score updated
     * @param nScore Lines cleared in this game so far
     * @param nAddedScore Lines the last piece cleared
     */
    public void updateScore(int nScore, int nAddedScore);
}
