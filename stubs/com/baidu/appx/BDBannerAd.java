// Stand-in for the Baidu AppX SDK banner (com.baidu.appx.BDBannerAd): a plain View; no ad ever loads.
package com.baidu.appx;

import android.app.Activity;
import android.view.View;

public class BDBannerAd extends View {
	private BannerAdListener listener;

	public BDBannerAd(Activity activity, String appKey, String adId) {
		super(activity);
	}

	public void setAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public BannerAdListener getAdListener() {
		return listener;
	}

	public interface BannerAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewDidClick();

		void onAdvertisementViewWillStartNewIntent();
	}
}
