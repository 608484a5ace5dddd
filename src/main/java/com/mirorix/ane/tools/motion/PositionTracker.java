/*
 * Holds a point and computes the next coordinate toward a target, moving at most step per call
 * without overshooting.
 */
package com.mirorix.ane.tools.motion;

import com.mirorix.ane.tools.util.GameConfig;

/**
 * 追踪位置并平滑移动到目标位置
 */
public class PositionTracker {
	private float x;
	private float y;

	public PositionTracker(float x, float y) {
		setPosition(x, y);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns the candidate without storing it, so setPosition must be called to move; x 10,
	 * target 12 and step 5 give 15, clamped to 12.
	 */
	public float stepX(float targetX, float step) {
		float newX = x;

		if (this.x > targetX) {
			newX = x - step;
			if (newX < targetX)
				newX = targetX;
		} else if (this.x < targetX) {
			newX = x + step;
			if (newX > targetX)
				newX = targetX;
		}

		return newX;
	}

	public float stepY(float targetY, float step) {
		float newY = y;
		if (this.y > targetY) {
			newY = y - step;
			if (newY < targetY)
				newY = targetY;
		} else if (this.y < targetY) {
			newY = y + step;
			if (newY > targetY)
				newY = targetY;
		}
		return newY;
	}

	/** 以底边减去高度和屏幕高度作为 y */
	public void alignBottom(float bottom, float h) {
		this.y = bottom - h - GameConfig.screenHeight;
	}

}
