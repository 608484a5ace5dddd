// Stand-in for AndEngine's TouchEvent: a touch at scene coordinates.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	private final float mX;
	private final float mY;
	private final int mAction;

	public TouchEvent(final float pX, final float pY, final int pAction, final MotionEvent pMotionEvent) {
		// The MotionEvent is not kept in this stub, unlike AndEngine, whose touch event hands it
		// back.
		mX = pX;
		mY = pY;
		mAction = pAction;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public int getAction() {
		return mAction;
	}
}
