// Stand-in for the Baidu AppX SDK interstitial (com.baidu.appx.BDInterstitialAd): never loaded; load and show do nothing.
package com.baidu.appx;

import android.app.Activity;

public class BDInterstitialAd {
	public BDInterstitialAd(Activity activity, String appKey, String adId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
	}

	public void loadAd() {
	}

	public boolean isLoaded() {
		return false;
	}

	public void showAd() {
	}

	public interface InterstitialAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementViewDidHide();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewDidClick();

		void onAdvertisementViewWillStartNewIntent();
	}
}
