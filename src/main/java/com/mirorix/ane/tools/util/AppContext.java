/*
 * Keeps process-wide static state: the current screen activity, which also serves as the app
 * Context and texture source; the game controller that receives forwarded screen events; and flags
 * for connection, sound and debug display, plus clock values. changeMenu and handleKey call the
 * controller with no check, so they need setController first. Pause, resume and onActivityCreated
 * skip the controller while it is unset.
 */
package com.mirorix.ane.tools.util;

import android.content.Context;
import android.view.KeyEvent;

import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.screen.ScreenListener;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** 应用的全局状态: 当前界面, 控制器, 联网与时间, 开关 */
public class AppContext {
	/**
	 * getInstance returns this one object, and its texture methods read from whichever activity is
	 * current.
	 */
	private static final AppContext instance = new AppContext();
	private static ScreenActivity activity;
	private static ScreenListener controller;
	public static boolean connected = false;
	public static int loginTime = 0;
	/** 时间同步得到的小时数 */
	public static int currentHour = 0;
	private static boolean soundEnabled = true;
	private static boolean debugInfoVisible = false;

	public static AppContext getInstance() {
		return instance;
	}

	public ITextureRegion getTextureRegion(String key) {
		return activity.getRegion(key);
	}

	public TiledTextureRegion loadTiledRegion(String key, int cols, int rows) {
		return activity.getTiledRegion(key, cols, rows);
	}

	/** 新界面构造时登记; 已有界面时要等它创建完成(onActivityCreated)才成为当前界面 */
	public static void registerActivity(ScreenActivity a) {
		// At launch there is no current activity, so the first screen becomes current at once and
		// Context and texture lookups work while it is being built.
		if (activity == null) {
			activity = a;
		}
	}

	public static void setActivity(ScreenActivity a) {
		activity = a;
	}

	public static ScreenActivity getActivity() {
		return activity;
	}

	public static ScreenActivity getScreenActivity() {
		return activity;
	}

	public static Context getContext() {
		// The Context is the activity itself, so it is null until an activity registers.
		return activity;
	}

	public static void setController(ScreenListener listener) {
		controller = listener;
	}

	/** 界面创建完成: 成为当前界面并通知控制器(控制器在第一个界面之后才建立) */
	public static void onActivityCreated(ScreenActivity a) {
		activity = a;
		if (controller != null) {
			controller.onActivityChange(a);
		}
	}

	public static void changeMenu(short curmenu, short tomenu) {
		controller.switchScreen(curmenu, tomenu);
	}

	public static void handleKey(short curmenu, int keyCode, KeyEvent event) {
		controller.onKeyDown(curmenu, keyCode, event);
	}

	public static void onGamePause() {
		if (controller != null) {
			controller.onPause();
		}
	}

	public static void onGameResume() {
		if (controller != null) {
			controller.onResume();
		}
	}

	public static boolean isConnected() {
		return connected;
	}

	public static void setConnected(boolean b) {
		connected = b;
	}

	public static boolean isSoundEnabled() {
		return soundEnabled;
	}

	public static void setSoundEnabled(boolean b) {
		soundEnabled = b;
	}

	public static boolean isDebugInfoVisible() {
		return debugInfoVisible;
	}
}
