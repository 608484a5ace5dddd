/*
 * Turns the engine's per-frame updates into coarser ticks. It sums frame time in the activity's
 * accumulatedTime and calls handleUpdate once the interval held in updateInterval has passed.
 */
package com.mirorix.ane.tools.screen;

import org.andengine.engine.handler.IUpdateHandler;

class ActivityUpdateHandler implements IUpdateHandler {
	final ScreenActivity activity;

	ActivityUpdateHandler(ScreenActivity activity) {
		this.activity = activity;
	}

	// Accumulates elapsed time and forwards it once per update interval
	@Override
	public void onUpdate(float pSecondsElapsed) {
		// A zero lastUpdateTime means no frame has been seen yet. The first frame only records the
		// clock, and its elapsed time is dropped.
		if (activity.lastUpdateTime == 0) {
			activity.lastUpdateTime = System.currentTimeMillis();
			activity.accumulatedTime = 0;
		} else {
			// The minus one lets a tick fire a millisecond early. With updateInterval 50, a tick
			// fires once 49 ms have passed.
			if (System.currentTimeMillis() - activity.lastUpdateTime >= activity.updateInterval - 1) {
				activity.lastUpdateTime = System.currentTimeMillis();
				activity.accumulatedTime += pSecondsElapsed;
				activity.handleUpdate(activity.accumulatedTime);
				activity.accumulatedTime = 0;
			} else {
				activity.accumulatedTime += pSecondsElapsed;
			}
		}

	}

	@Override
	public void reset() {

	}
}
