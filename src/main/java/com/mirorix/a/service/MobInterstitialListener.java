/*
 * Receives mobads interstitial callbacks. A dismissal loads the next ad into the shared
 * interstitial, so a later show can find one ready, and a click grants the daily-capped coin
 * reward.
 */
package com.mirorix.a.service;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

class MobInterstitialListener implements InterstitialAdListener {

	@Override
	public void onAdReady() {
		
	}

	@Override
	public void onAdPresent() {

	}

	@Override
	public void onAdFailed(String reason) {
		
	}

	@Override
	public void onAdDismissed() {
		
		MobAdsManager.interstitialAd.loadAd();
	}

	@Override
	public void onAdClick(InterstitialAd ad) {

		MobAdsManager.grantReward();
	}

}
