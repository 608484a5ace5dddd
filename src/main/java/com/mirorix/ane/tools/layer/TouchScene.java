/*
 * Adds round-end and cleared-board flags to a layer and turns raw touch events into down, move and
 * up callbacks that subclasses override; each callback returns whether it consumed the touch.
 */
package com.mirorix.ane.tools.layer;

import com.mirorix.ane.tools.screen.ScreenActivity;

import org.andengine.input.touch.TouchEvent;

public abstract class TouchScene extends Layer {

	protected boolean over = false; //一局结束
	protected boolean cleared = false; //棋盘已清空

	public TouchScene(ScreenActivity activity, short typeId) {
		super(activity, typeId);
	}

	@Override
	public void reset() {
		// Also re-enables the layer, which makes every sprite touchable again if it had been
		// disabled.
		over = false;
		cleared = false;
		setEnabled(true);
	}

	public boolean isOver() {
		return over;
	}

	public boolean isCleared() {
		return cleared;
	}

	//----------------------

	@Override
	public boolean onTouchEvent(TouchEvent ev) {
		// Coordinates are truncated to int, so 12.7 becomes 12.
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();
		boolean consumed = false;
		switch (ev.getAction()) {
		case TouchEvent.ACTION_DOWN:

			consumed = onTouchDown(x, y);
			break;
		case TouchEvent.ACTION_MOVE:

			consumed = onTouchMove(x, y);
			break;
		case TouchEvent.ACTION_UP:

			consumed = onTouchUp(x, y);
			break;
		}
		// Any other action leaves consumed false.
		return consumed;
	}

	//----------------------

	/**
	 * 	某处触屏
	 */
	public boolean onTouchDown(int x, int y) {
		return false; //consume
	}

	/**
	 * 某处触屏松开
	 */
	public boolean onTouchUp(int x, int y) {
		return false; //consume
	}

	/**
	 * 在某处触屏移动
	 */
	public boolean onTouchMove(int x, int y) {
		return false; //consume
	}

}
