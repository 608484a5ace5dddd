/*
 * Holds the texture paths for the board screen: fixed top and bottom images, and numbered star,
 * line and grid sequences built once by ResourceNames.sequence in the static block. Getters reduce
 * their index modulo the sequence length, so line index 10 maps to entry 10 % 8 = 2, and a star
 * follows its tile's tick. A negative index gives a negative remainder and an out-of-bounds
 * access. registerTextures preloads only the line and star sequences.
 */
package com.mirorix.game.board2;

import com.mirorix.ane.tools.entity.CachedSprite;
import com.mirorix.ane.tools.util.ResourceNames;

// 面板图片资源路径
public class UiPaths {
    public static final short LINE_COUNT = 8;
    public static final short ITEM_COUNT = 6;
    public static final short STAR_COUNT = 5;
    public static final short GRID_COUNT = 3;

    private static final String PREFIX_WEB = "ui/web/";
    private static final String PREFIX_SPRITE = "sprite/other/";

    private static final String TOP_TEXTURE = PREFIX_WEB + "gtop";
    private static final String BOTTOM_TEXTURE = PREFIX_WEB + "gbottom";
    private static final String[] STAR_TEXTURES;
    private static final String[] LINE0_TEXTURES;
    private static final String[] LINE1_TEXTURES;
    private static final String[] GRID_TEXTURES;

    public static String getTopTexture() {
        return TOP_TEXTURE;
    }

    public static String getBottomTexture() {
        return BOTTOM_TEXTURE;
    }

    public static String getGridTexture(int gridHeight) {
        return GRID_TEXTURES[gridHeight % GRID_COUNT];
    }

    public static String getLineTexture(boolean horizontal, int lineIndex) {
        return (!horizontal ? LINE0_TEXTURES[lineIndex % LINE_COUNT] : LINE1_TEXTURES[lineIndex % LINE_COUNT]);
    }

    public static String getStarTexture(PuzzleTile tile) {
        return STAR_TEXTURES[tile.tick % STAR_COUNT];
    }

    public static void registerTextures(CachedSprite sprite) {
        sprite.preloadAll(LINE0_TEXTURES);
        sprite.preloadAll(LINE1_TEXTURES);
        sprite.preloadAll(STAR_TEXTURES);
    }

    static {
        STAR_TEXTURES = ResourceNames.sequence(PREFIX_WEB + "star", STAR_COUNT, 1);
        LINE0_TEXTURES = ResourceNames.sequence(PREFIX_WEB + "line0", LINE_COUNT, 1);
        LINE1_TEXTURES = ResourceNames.sequence(PREFIX_WEB + "line1", LINE_COUNT, 1);
        GRID_TEXTURES = ResourceNames.sequence(PREFIX_WEB + "gr", GRID_COUNT, 1);
    }
}
