/*
 * A bar whose drawn width follows value as a share of maxValue, and which drains by one each time
 * drainTimer.tick returns true, unless paused. Effects are turned off at creation, and the default
 * drain interval is 1000.
 */
package com.mirorix.ane.tools.entity;

import com.mirorix.ane.core.common.IntervalTimer;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// A Simple Gauge Sprite
public class HealthBar extends GameSprite {

	public HealthBar(float x, float y, float width, float height,
			ITiledTextureRegion region, VertexBufferObjectManager vbom) {
		super(x, y, width, height, region, vbom);
		initHealth();
	}

	/**
	 * Replaces the drain timer with one of the given interval and refills the bar to the new
	 * maximum.
	 */
	public void reset(int value, int timeUnit) {
		drainTimer = new IntervalTimer(timeUnit);
		setMaxValue(value);
	}

	private int maxValue;
	private int value;
	private IntervalTimer drainTimer;

	public void setMaxValue(int value) {
		maxValue = value;
		this.value = value;
		updateWidth();
	}

	private boolean paused = false;
	private float opacity = 1.0f;

	public void setPaused(boolean pause) {
		paused = pause;
	}

	/**
	 * Clamps to the range 0..maxValue: with a max of 100 and a value of 95, changeValue(20) gives
	 * 100.
	 */
	public void changeValue(int delta) {
		value += delta;
		if (value > maxValue) {
			value = maxValue;
		} else if (value < 0) {
			value = 0;
		}
		updateWidth();
	}

	public boolean isEmpty() {
		return value <= 0;
	}

	private void initHealth() {
		disableEffects();
		drainTimer = new IntervalTimer(1000);
	}

	@Override
	protected void onManagedUpdate(float dt) {
		super.onManagedUpdate(dt);
		if (!paused) {
			if (drainTimer.tick(dt)) {
				if (value > 0) {
					value--;
					updateWidth();
				}
			}
		}
	}

	// Scales the bar to the share of the value left
	private void updateWidth() {
		// For example, value 30 of 120 with a base width of 200 gives a width of 50.
		float ratio = (float) value / maxValue;
		setWidth(ratio * getBaseWidth());
	}

	@Override
	protected void onManagedDraw(GLState g, Camera camera) {
		if (opacity != 0) {
			super.onManagedDraw(g, camera);
		}
	}
}
