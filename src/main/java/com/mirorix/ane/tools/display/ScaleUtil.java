/*
 * Derives scale factors from the screen size in GameConfig, relative to its design size.
 */
package com.mirorix.ane.tools.display;

import com.mirorix.ane.tools.util.GameConfig;

/** 屏幕尺寸相对设计尺寸的缩放比例 */
public class ScaleUtil {
	public static float getScaleX() {
		return (float) GameConfig.screenWidth / GameConfig.designWidth;
	}

	public static float getScaleY() {
		return (float) GameConfig.screenHeight / GameConfig.designHeight;
	}

	public static float getScale() {
		// The smaller factor keeps the design aspect ratio within the screen: 720x1280 over
		// 480x800 gives 1.5 and 1.6, so 1.5.
		return Math.min(getScaleX(), getScaleY());
	}

	/** 相对320宽基准屏(mdpi)的密度比例 */
	public static float densityScale() {
		return GameConfig.screenWidth / 320f;
	}
}
