/*
 * A button that, while spinning and not paused, sets its rotation to spinSpeed times a step count
 * each time spinTimer.tick returns true, then advances the step.
 */
package com.mirorix.ane.tools.entity;

import com.mirorix.ane.core.common.IntervalTimer;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpinningSprite extends ButtonSprite {
	private IntervalTimer spinTimer;
	private boolean spinning = false;
	private boolean paused = false;
	private boolean looping = false;
	private int cycleLength;
	private int spinStep = 0;
	private float spinSpeed = 0;
	private float offsetX, offsetY;
	private float baseX, baseY;
	private float targetX, targetY;

	public SpinningSprite(float pX, float pY, float pWidth, float pHeight,
			ITiledTextureRegion region,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, region, pVertexBufferObjectManager);
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setOffset(float ox, float oy) {
		offsetX = ox;
		offsetY = oy;
	}

	/**
	 * Also unpauses the spin.
	 */
	public void resetOffset() {
		paused = false;
		offsetX = offsetY = 0;
	}

	/**
	 * Spins with the default timer step of 100.
	 * 
	 * @param enabled
	 */
	public void setSpinningDefault(boolean enabled) {
		setSpinning(enabled, 100);
	}

	/**
	 * A new timer is made only when enabling. The step count is not reset, so a restarted spin
	 * continues from its last angle.
	 */
	public void setSpinning(boolean enabled, int interval) {
		spinning = enabled;
		if (spinning) {
			spinTimer = new IntervalTimer(interval);
		}
	}

	/**
	 * Degrees per step; a negative value spins the other way.
	 */
	public void setSpinSpeed(float speed) {
		spinSpeed = speed;
	}

	@Override
	protected void onManagedUpdate(float dt) {
		super.onManagedUpdate(dt);
		if (spinning && !paused) {
			if (spinTimer.tick(dt)) {
				// Keeps the rotation within one turn
				float ofsTheta = spinSpeed * spinStep;
				float newRot;
				// Speed 30 at step 13 gives 390, which becomes 30. Speed -30 at step 15 gives -450
				// plus 360, which is -90, so negative angles stay within (-360, 0].
				if (ofsTheta > 0) {
					newRot = ofsTheta % 360;
				} else {
					newRot = ofsTheta + (Math.abs((int) (ofsTheta / 360.f)) * 360);
				}
				this.setRotation(newRot);
				spinStep++;
			}
		}
	}
}
