/*
 * Drives the mobads SDK: one static interstitial, a bottom-right banner and a click reward.
 * initSdk must run first, because it creates the handler, sets the app id and loads the
 * interstitial; before that, sendShowMessage does nothing and showInterstitial throws into its own
 * catch. Listeners call grantReward on clicks, and MobInterstitialListener reloads the ad after
 * each dismissal. All fields are static and shared with those listeners and with
 * MobAdsMessageHandler.
 */
package com.mirorix.a.service;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.game.SoundManager;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

public class MobAdsManager {

	public static boolean sdkReady = false;
	/**
	 * Set by grantReward on every click and cleared by resetRewarded, which the secondary policy
	 * calls each new day.
	 */
	public static boolean rewarded = false;
	private static boolean interstitialPending = false;

	public static boolean isRewarded() {
		return rewarded;
	}

	public static void resetRewarded() {
		rewarded = false;
	}

	public static void release() {

	}

	private static Handler handler;

	/**
	 * A Handler built with no Looper argument binds to the calling thread's Looper, so initSdk
	 * must run on a thread that has one.
	 */
	private static void createHandler() {
		handler = new MobAdsMessageHandler();
	}

	static final int MSG_SHOW = 0;

	/**
	 * Hands the show request to the handler's thread. If initSdk has not created the handler, the
	 * request is dropped.
	 */
	public static void sendShowMessage() {
		if (handler != null) {
			handler.obtainMessage(MSG_SHOW, "").sendToTarget();
		}
	}

	// 运营id
	private static final String appKey = "YOUR_APP_SID";

	// interstitial
	static InterstitialAd interstitialAd;

	public static void initSdk() {
		try {
			createHandler();
			ScreenActivity activity = AppContext.getScreenActivity();
			AdView.setAppSid(activity, appKey);
			AdView.setAppSec(activity, appKey);
			loadInterstitial();
			// sdkReady is set only when every step before it succeeds, because an exception skips
			// this line.
			interstitialPending = false;
			sdkReady = true;
		} catch (Exception e) {

		}
	}

	public static void loadInterstitial() {
		try {
			ScreenActivity activity = AppContext.getScreenActivity();
			interstitialAd = new InterstitialAd(activity);

			InterstitialAd.setAppSec(activity, appKey);
			InterstitialAd.setAppSid(activity, appKey);

			interstitialAd.setListener(new MobInterstitialListener());
			interstitialAd.loadAd();
		} catch (Exception e) {

		}
	}

	static void showInterstitial() {
		try {
			// The flag is cleared on every show attempt, whether or not an ad is ready.
			sdkReady = false;
			if (interstitialAd.isAdReady()) {
				ScreenActivity activity = AppContext.getScreenActivity();
				interstitialAd.showAd(activity);
			} else {
				interstitialAd.loadAd();
			}
		} catch (Exception ex) {
			Logger.error("show p error " + ex.toString());
		}
	}

	public static void showInterstitialSafe() {
		try {
			showInterstitial();
		} catch (Exception e) {

		}
	}

	public static void onResume() {
	}

	static void grantReward() {
		try {
			GameData session = ScreenManager.getSession();
			// The "daysa_" key caps mobads click rewards at three 30-coin payouts per day, kept
			// apart from the appx and exit counts.
			String day = "daysa_" + session.lastDay;
			int today = session.getInt(day);
			if (today < 3) {
				session.addMoney(30);
				today ++;
				String dayCount = today + "";
				session.put(day, dayCount);
				session.save();
				
				String msg = "恭喜您获得" + 30 + "金币" + "奖励!";
				ScreenManager.getActivity().showTip(msg);
				SoundManager.getInstance().playEffect("coin.ogg");
			}
		    // The flag is set even when the daily cap is reached, so a click always counts as
		    // rewarded.
		    rewarded = true;
		} catch (Exception e) {
			Logger.error("reward error " + e.toString());
		}
		
		// The game is paused after every click, including ones that throw or exceed the cap.
		ScreenManager.getActivity().onPauseChanged(true);
	}

	private static boolean bannerShown = false;
	private static LinearLayout bannerContainer;
	public static void showBanner() {
		try {	
			// Full width, wrapped height, anchored to the bottom-right of the screen layout.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			RelativeLayout layout = AppContext.getScreenActivity().findViewById(
					AppContext.getScreenActivity().getLayoutId());
			// Removes the container from any earlier call, so after hideBanner and another show,
			// only one mobads banner stays attached.
			layout.removeView(bannerContainer);
			bannerContainer = new LinearLayout(layout.getContext());
			
			AdView adView = new AdView(bannerContainer.getContext());
			AdView.setAppSec(layout.getContext(), appKey);
			AdView.setAppSid(layout.getContext(), appKey);
			MobBannerListener mobViewListener = new MobBannerListener();
			adView.setListener(mobViewListener);	
			bannerContainer.addView(adView);
			layout.addView(bannerContainer, params);
			bannerShown = true;
		} catch (Exception e) {
			
		}	
	}
	
	public static void showBannerIfNeeded() {
		if (bannerShown == false) {
			showBanner();
		}
	}
				
	/**
	 * 隐藏banner广告
	 */			
	public static void hideBanner() {
		if (bannerContainer != null) {
			bannerContainer.setVisibility(View.INVISIBLE);
		}
		// The container is only made invisible; the next showBannerIfNeeded removes it and builds
		// a new one.
		bannerShown = false;
	}	
}
