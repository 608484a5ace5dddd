// Stand-in for AndEngine's RectangularShape: an entity with a size that can be a touch area.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity implements ITouchArea {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		resetRotationCenter();
		resetScaleCenter();
		resetSkewCenter();
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void resetRotationCenter() {
		setRotationCenter(mWidth * 0.5f, mHeight * 0.5f);
	}

	public void resetScaleCenter() {
		setScaleCenter(mWidth * 0.5f, mHeight * 0.5f);
	}

	/**
	 * Leaves the skew centre where it was in this stub, unlike AndEngine, which moves it to the
	 * middle of the shape.
	 */
	public void resetSkewCenter() {
	}

	/** Whether the scene point lies in this shape's rectangle, scaled about its scale centre (rotation ignored). */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] origin = convertLocalToSceneCoordinates(0, 0);
		final float left = origin[0] + mScaleCenterX * (1 - mScaleX);
		final float top = origin[1] + mScaleCenterY * (1 - mScaleY);
		return pX >= left && pX < left + mWidth * mScaleX && pY >= top && pY < top + mHeight * mScaleY;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}
}
