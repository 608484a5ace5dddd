/*
 * Receives mobads banner callbacks and acts only on a click. The click calls
 * MobAdsManager.grantReward, which pays the daily-capped coins, marks the player rewarded and
 * pauses the game.
 */
package com.mirorix.a.service;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

class MobBannerListener implements AdViewListener {

	@Override
	public void onAdSwitch() {

	}

	@Override
	public void onAdShow(JSONObject data) {

	}

	@Override
	public void onAdReady(AdView adView) {

	}

	@Override
	public void onAdFailed(String reason) {

	}

	@Override
	public void onAdClick(JSONObject data) {
		MobAdsManager.grantReward();
	}

	public void onPrepare() {

	}

	public void onRelease() {

	}

}
