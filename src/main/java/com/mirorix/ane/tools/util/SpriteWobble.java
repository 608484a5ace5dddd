/*
 * Plays short squash and bob animations from a tick count: the count becomes a keyframe index
 * modulo a cycle length, and indexes past a keyframe table's end leave the target untouched, so
 * each cycle animates briefly then rests. Sprite variants divide ticks by GameConfig.FRAME_TICKS
 * first, while bounds variants use ticks directly. The public static cycle and amplitude fields
 * are shared by every caller.
 */
package com.mirorix.ane.tools.util;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.entity.GameSprite;
import com.mirorix.ane.tools.layer.Actor;

public class SpriteWobble {
	public static final int PHASE_SLOTS = 10;
	public static final int HALF_PHASE = 5;
	public static final int FRACTION_DIVISOR = 10000;
	public static int scaleCycle = 100;
	public static int offsetCycle = 80;
	public static float smallAmplitude = 0.1F;
	public static float largeAmplitude = 0.2F;
	private static final float[][] scaleKeyframes = {
		{ 0.0F, -0.25F }, { -0.25F, -0.5F }, { -0.5F, -0.75F },
		{ -0.75F, -1.0F }, { -1.0F, -0.75F }, { -0.75F, -0.5F },
		{ -0.5F, -0.25F }, { -0.25F, 0.0F }, { 0.0F, 0.0F } };
	private static final float[] offsetKeyframes = { 0.0F, 0.02F, 0.05F, 0.08F,
		0.12F, 0.15F, 0.12F, 0.08F, 0.05F, 0.02F, 0.0F };

	public static int getPhaseSlots() {
		return PHASE_SLOTS;
	}

	public static int randomPhase() {
		return GameUtils.randomBelow(PHASE_SLOTS);
	}

	public static int scaleKeyframeCount() {
		return scaleKeyframes.length;
	}

	/**
	 * Fixed actors use the nine scale keyframes, others the eleven offset keyframes.
	 */
	public static int keyframeCountFor(Actor actor) {
		return actor.fixed ? scaleKeyframeCount() : offsetKeyframes.length;
	}

	public static void scaleSprite(GameSprite sprite, int ticks, float amplitude) {
		if (sprite != null) {
			// With cycle 100 and nine keyframes, indexes 0 to 8 animate and 9 to 99 leave the
			// scale alone; the last keyframe is {0, 0}, so the sprite ends at scale 1. Amplitude
			// 0.1 at index 3 gives 0.925 by 0.9.
			int index = (ticks / GameConfig.FRAME_TICKS) % scaleCycle;
			if ((index < scaleKeyframes.length) && (index >= 0)) {
				float scaleX = 1.0F + scaleKeyframes[index][0] * amplitude;
				float scaleY = 1.0F + scaleKeyframes[index][1] * amplitude;
		
				sprite.setScale(scaleX, scaleY);
			}
		}
	}

	public static void scaleSprite(GameSprite sprite, int ticks) {
		if (sprite != null) {
			scaleSprite(sprite, ticks, smallAmplitude);
		}
	}

	public static void scaleSprite(GameSprite sprite) {
		if (sprite != null) {
			scaleSprite(sprite, sprite.getFrameTicks(), smallAmplitude);
		}
	}

	public static void bobSprite(GameSprite sprite, float amplitude) {
		// Height 100, amplitude 0.2 and index 5 give an offset of 0.15 × 20 = 3, so y becomes
		// getPosY() minus 3.
		int index = (sprite.getFrameTicks() / GameConfig.FRAME_TICKS) % offsetCycle;
		if ((index < offsetKeyframes.length) && (index >= 0)) {
			float height = sprite.getBaseHeight();
			float scaled = height * amplitude;
			float offsetY = offsetKeyframes[index] * scaled;
			sprite.setY(sprite.getPosY() - offsetY);
		}
	}

	public static void bobSprite(GameSprite sprite) {
		bobSprite(sprite, largeAmplitude);
	}

	public static void scaleBounds(Bounds bounds, int ticks, float amplitude) {
		int index = ticks % scaleCycle;
		if (index < scaleKeyframes.length) {
			float width = bounds.getWidth() * amplitude;
			float height = bounds.getHeight() * amplitude;
			float deltaX = width * scaleKeyframes[index][0];
			float deltaY = height * scaleKeyframes[index][1];
			bounds.inset(deltaX, deltaY);
		}
	}

	public static void scaleBounds(Bounds bounds, int ticks) {
		scaleBounds(bounds, ticks, smallAmplitude);
	}

	public static void driftBounds(Bounds bounds, int ticks) {
		// Ticks are a fraction of 10000, so 500 passes 5% of width and height to inset.
		float scale = ticks / (float) FRACTION_DIVISOR;
		float deltaX = bounds.getWidth() * scale;
		float deltaY = bounds.getHeight() * scale;
		bounds.inset(deltaX, deltaY);
	}

	public static void bobBounds(Bounds bounds, int ticks, float amplitude) {
		int index = ticks % offsetCycle;
		if (index < offsetKeyframes.length) {
			float height = bounds.getHeight();
			float scaled = height * amplitude;
			float offsetY = offsetKeyframes[index] * scaled;
			bounds.setY(bounds.y - offsetY);
		}
	}

	public static void bobBounds(Bounds bounds, int ticks) {
		bobBounds(bounds, ticks, largeAmplitude);
	}
}
