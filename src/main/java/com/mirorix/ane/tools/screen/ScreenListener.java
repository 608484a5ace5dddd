/*
 * Declares the callbacks a screen activity forwards to the game controller: activity changes,
 * keys, screen switches, pause, resume and game shutdown.
 */
package com.mirorix.ane.tools.screen;

import android.view.KeyEvent;

/** 界面事件的接收者(游戏控制器) */
public interface ScreenListener {
	void onActivityChange(ScreenActivity activity);

	void onDestroyGame();

	void onKeyDown(short curmenu, int keyCode, KeyEvent event);

	void onResume();

	void onPause();

	void switchScreen(short curmenu, short tomenu);
}
