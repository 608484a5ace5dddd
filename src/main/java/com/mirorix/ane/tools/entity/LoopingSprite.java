/*
 * Cycles a tiled sprite through a range of tile indices, advancing one frame each time
 * frameTimer.tick returns true, unless paused. The range defaults to every tile of the region and
 * can be narrowed with setFrameRange.
 */
package com.mirorix.ane.tools.entity;

import com.mirorix.ane.core.common.IntervalTimer;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LoopingSprite extends GameSprite {

	private boolean paused = false;
	private IntervalTimer frameTimer;
	private short tileCount = 0;
	private short currentFrame = 0;
	private short firstFrame;
	private short lastFrame;
	private String tag;
	private boolean active2 = false;

	public LoopingSprite(float x, float y, float width, float height,
			ITiledTextureRegion region, VertexBufferObjectManager vbom) {
		super(x, y, width, height, region, vbom);
		initTimer();
		applyLoopRegion(region, vbom);
	}

	@Override
	protected void onManagedUpdate(float dt) {
		super.onManagedUpdate(dt);
		if (!paused) {
			if (frameTimer.tick(dt)) {
				currentFrame++;
				// Wraps back to the start: with frames 2 to 5, the sequence shown is 2, 3, 4, 5,
				// 2.
				if (currentFrame > lastFrame) {
					currentFrame = firstFrame;
				}
				setCurrentTileIndex(currentFrame);
			}
		}
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	// Intialize animation timer
	private void initTimer() {
		frameTimer = new IntervalTimer(100);
	}

	public void setFrameDuration(int duration) {
		frameTimer.setInterval(duration);
	}

	/**
	 * Resets currentFrame but does not change the tile shown. The next timer firing shows first +
	 * 1, because the frame is advanced before it is set.
	 */
	public void setFrameRange(int first, int last) {
		firstFrame = (short) first;
		lastFrame = (short) last;
		currentFrame = firstFrame;
	}

	public void setLoopRegion(ITiledTextureRegion region) {
		applyLoopRegion(region, getBufferManager());
	}

	public void applyLoopRegion(ITiledTextureRegion region,
			VertexBufferObjectManager vbom) {
		// A region of 8 tiles gives the range 0 to 7.
		tileCount = (short) region.getTileCount();
		firstFrame = 0;
		currentFrame = firstFrame;
		lastFrame = (short) (tileCount - 1);
		applyTiledRegion(region, vbom);
	}

	@Override
	protected void onManagedDraw(GLState g, Camera camera) {
		super.onManagedDraw(g, camera);
	}
}
