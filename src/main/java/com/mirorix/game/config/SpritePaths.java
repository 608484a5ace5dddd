/*
 * Builds asset paths under sprite/other/ for frame-indexed sprites.
 */
package com.mirorix.game.config;

public class SpritePaths {
    private static final String spriteRoot = "sprite/other/";

    public static int coinFrameCount() {
        return 5;
    }

    public static int waterFrameCount() {
        return 11;
    }

    public static int bubbleCount() {
        return 8;
    }

    /**
     * Wraps the index, so 7 gives coin2.
     */
    public static String coinSprite(int index) {
        return spriteRoot + "coin" + (index % coinFrameCount());
    }

    /**
     * Counts down: index 0 gives water_11 and index 11 gives water_0.
     */
    public static String waterSprite(int index) {
        return spriteRoot + "water_" + (waterFrameCount() - index);
    }

    public static String kuSprite() {
        return spriteRoot + "ku";
    }
}
