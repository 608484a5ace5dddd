/*
 * Adds up elapsed seconds against an interval given in milliseconds and reports each time a full
 * interval has built up.
 */
package com.mirorix.ane.core.common;

/** 间隔计时器: 累计的秒数每满一个间隔返回一次true */
public class IntervalTimer {
	private float interval;
	private float elapsed = 0;

	public IntervalTimer(long millis) {
		setInterval(millis);
	}

	public void setInterval(long millis) {
		interval = millis / 1000f;
	}

	public boolean tick(float dt) {
		elapsed += dt;
		if (elapsed >= interval) {
			// Subtracting keeps the overshoot: with 500 ms, ticks of 0.3 and 0.3 give false, then
			// true with 0.1 left. A call returns true at most once, however much time it adds.
			elapsed -= interval;
			return true;
		}
		return false;
	}

	public void reset() {
		elapsed = 0;
	}
}
