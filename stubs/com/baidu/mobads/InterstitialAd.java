// Stand-in for the Baidu Mobads SDK interstitial (com.baidu.mobads.InterstitialAd): never ready; load and show do nothing.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public static void setAppSid(Context context, String sid) {
	}

	public static void setAppSec(Context context, String sec) {
	}

	public void setListener(InterstitialAdListener listener) {
	}

	public void loadAd() {
	}

	public boolean isAdReady() {
		return false;
	}

	public void showAd(Activity activity) {
	}
}
