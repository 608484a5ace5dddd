/*
 * Returns two fixed float scale factors, normal and wide, on every call.
 */
package com.mirorix.game.config;

public class ScaleConstants {
    public static float getScaleNormal() {
        return 1.5F;
    }

    public static float getScaleWide() {
        return 1.6666666F;
    }
}
