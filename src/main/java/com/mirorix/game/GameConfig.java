/*
 * Shared game constants: a 480 by 800 design screen, save file and key names, a 50-level cap, mode
 * codes 0, 1 and 2 for classic, timed and endless, and price, combo and grid limits. gameMode and
 * currentLevel are the only mutable fields, static and writable from anywhere; gameMode starts at
 * 1, the timed code.
 */
package com.mirorix.game;

public class GameConfig {
    public static final short GAME_ID = 6;
    public static short gameMode = 1;
    public static int currentLevel = 1;
    public static final int SCREEN_WIDTH = 480;
    public static final int SCREEN_HEIGHT = 800;
    public static final boolean LOG_ENABLED = true;
    public static final boolean DEBUG_MODE = false;
    public static final String SAVE_FILE = "crazy.sav";
    public static final int MAX_LEVEL = 50;
    public static final String COIN_NAME = "金币";
    public static final String COIN_NAME_TRADITIONAL = "金幣";
    public static final String DIAMOND_NAME = "钻石";
    public static final String SEPARATOR = ",";
    public static final String SAVE_DATA_KEY = "key_savedata_id";
    public static final short MAX_PERCENT = 100;
    public static final short MODE_CLASSIC = 0;
    public static final short MODE_TIMED = 1;
    public static final short MODE_ENDLESS = 2;
    public static final int MAX_COINS = 999999;
    public static final short MAX_COMBO = 5;
    public static final short BASE_PRICE = 80;
    public static final short GRID_SIZE = 8;
    public static final short LEVEL_STEP = 10;
    public static final short INITIAL_KINDS = 20;
}
