// Stand-in for the Baidu Mobads SDK interstitial (com.baidu.mobads.InterstitialAd): never ready; load and show do nothing.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
	private static String appSid;
	private static String appSec;

	private InterstitialAdListener listener;

	public InterstitialAd(Context context) {
	}

	public static void setAppSid(Context context, String sid) {
		appSid = sid;
	}

	public static void setAppSec(Context context, String sec) {
		appSec = sec;
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
	}

	public boolean isAdReady() {
		return false;
	}

	public void showAd(Activity activity) {
	}
}
