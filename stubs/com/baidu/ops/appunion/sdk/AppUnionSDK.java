// Stand-in for the Baidu App Union SDK entry point (com.baidu.ops.appunion.sdk.AppUnionSDK): init, app list and quit do nothing.
package com.baidu.ops.appunion.sdk;

import android.content.Context;

public class AppUnionSDK {
	private static AppUnionSDK instance;

	private AppUnionSDK() {
	}

	public static synchronized AppUnionSDK getInstance(Context context) {
		if (instance == null) {
			instance = new AppUnionSDK();
		}
		return instance;
	}

	public void initSdk() {
	}

	public void showAppList() {
	}

	public void quitSdk() {
	}
}
