/*
 * Looks up rows of a fixed three-column table; index 1's middle value is 20.
 */
package com.mirorix.game.config;

public class LevelConfig {
    public static final int MAX_VALUE = 10;
    public static final int MAX_LEVEL_INDEX = 4;

    private static int[][] levelTable = {
        {0, 10, 0},
        {1, 20, 1},
        {2, 15, 2},
        {2, 10, 3}
    };

    public static int getLevelParam(int index) {
        return getLevelRow(index)[1];
    }

    /**
     * Returns the stored row itself, so caller writes alter the table.
     */
    public static int[] getLevelRow(int index) {
        return levelTable[index];
    }
}
