/*
 * Holds the activity and the text so that a short toast can be shown later by whichever thread
 * runs the task.
 */
package com.mirorix.ane.tools.screen;

import android.widget.Toast;

/** 在主线程中以Toast显示提示文字 */
class ShowTipTask implements Runnable {
	private final ScreenActivity activity;
	private final String text;

	ShowTipTask(ScreenActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
