/*
 * Holds game-wide settings as static fields: mutable screen and design sizes, a few mutable
 * defaults and flags, and fixed numeric constants whose names carry their values.
 */
package com.mirorix.ane.tools.util;

public class GameConfig {
	public static int screenWidth = 480; 
	public static int screenHeight = 800;
	// 设计尺寸, 默认与屏幕尺寸相同
	public static int designWidth = screenWidth;
	/**
	 * The design sizes copy the screen sizes once, at class initialisation. Setting screenWidth to
	 * 720 later leaves designWidth at 480 unless it is assigned too.
	 */
	public static int designHeight = screenHeight;

	public static final short SETTING_1 = 1;
	public static final short SETTING_2 = 2;
	public static final short SETTING_3 = 3;
	public static final short SETTING_8 = 8;
	public static final short SETTING_40 = 40;
	public static final boolean SETTING_ENABLED = false;
	public static final short SETTING_100 = 100;
	
	/**
	 * optionEnabled, defaultCount and defaultAmount are non-final statics, so other code can
	 * change them at run time and all readers share the change.
	 */
	public static boolean optionEnabled = false;
	public static final short SETTING_30 = 30;
	public static final short SETTING_50 = 50;
	public static final short STATE_MINUS_2 = -2;
	public static final short STATE_MINUS_1 = -1;
	public static final short STATE_0 = 0;
	public static final short STATE_1 = 1;
	public static final short STATE_2 = 2;
	public static final short STATE_3 = 3;
	public static final short STATE_4 = 4;
	public static final short STATE_5 = 5;
	public static final short STATE_8 = 8;
	public static final short STATE_9 = 9;
	
	public static final short STATE_10 = 10;
	public static final short STATE_11 = 11;
	public static int defaultCount = 3;
	public static int defaultAmount = 50;
	public static final short STATE_20 = 20;
	public static final short STATE_21 = 21;
	public static final short STATE_22 = 22;
	public static final short STATE_23 = 23;
	public static final short STATE_24 = 24;
	public static final short STATE_25 = 25;
	public static final short STATE_26 = 26;
	
	public static final short PRESET_100 = 100;	
	
	public static final short PRESET_3 = 3;
	public static final int FRAME_TICKS = 2;
	public static final int FRAME_TICK_STEP = 1;
	public static final int TICK_RANGE = 100;
	public static final boolean USE_CACHED_TEXTURE = false;
	public static final short PRESET_15 = 15;	
}
