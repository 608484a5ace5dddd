/*
 * Drives the appx SDK: an interstitial ad, a bottom banner and the coin reward that its listeners
 * call on a click. loadInterstitial builds a new interstitial and clears adLoaded, and
 * BaiduInterstitialListener shows the ad on its first successful load. showInterstitial shows a
 * loaded ad or asks for another load, then pauses the game either way. The banner flag keeps
 * repeated showBannerIfNeeded calls from adding more containers until hideBanner clears it. Each
 * SDK call catches its own exceptions.
 */
package com.mirorix.a.service;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.appx.BDBannerAd;
import com.baidu.appx.BDInterstitialAd;
import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.game.SoundManager;
import com.mirorix.game.config.UiText;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

public class BaiduAds {
    
	 private static BDBannerAd bannerAd;
	 private static BDInterstitialAd interstitialAd;
	 private static boolean interstitialLoading = false;
	 private static final String appKey = "YOUR_BAIDU_APP_KEY";
	 private static final String interstitialSlotId = "YOUR_INTERSTITIAL_SLOT_ID";
	 private static final String bannerSlotId = "YOUR_BANNER_SLOT_ID";
	 private static boolean bannerCreated = false;

	 /**
	  * Package-private so the interstitial listener can read and set it; false means the next
	  * successful load will show the ad at once.
	  */
	 static boolean adLoaded = false;
	public static void loadInterstitial() {
		try {

			adLoaded = false;
			final ScreenActivity activity = AppContext.getScreenActivity();
			interstitialAd = new BDInterstitialAd(activity, appKey, interstitialSlotId);
			interstitialAd.setAdListener(new BaiduInterstitialListener());
		    interstitialAd.loadAd();
			interstitialLoading = false;
		} catch (Exception e) {
			
		}
	}
	
	static void grantReward() {
		try {
			GameData session = ScreenManager.getSession();
			// The "dayapx_" key keeps appx click rewards apart from the exit and mobads counts. It
			// allows three 30-coin rewards per day; at 3, a click does nothing.
			String day = "dayapx_" + session.lastDay;
			int today = session.getInt(day);
			if (today < 3) {
				session.addMoney(30);
				today ++;
				String dayCount = today + "";
				session.put(day, dayCount);
				session.save();
				
				ScreenManager.getActivity().showTip(UiText.getRewardMessage(30));
				SoundManager.getInstance().playEffect("coin.ogg");
			}
		} catch (Exception e) {
			Logger.error("reward error " + e.toString());
		}
	}

	public static void showInterstitial() {
		try {
		    // If loadInterstitial has not run yet, the field is null and the exception is
		    // swallowed, but the pause below still happens.
		    if (interstitialAd.isLoaded()) {
		    	interstitialAd.showAd();
		    } else {
		    	interstitialAd.loadAd();
		    }
		} catch (Exception e) {
			
		}
		
		// The game is paused on every call, whether an ad was shown, a reload was asked for or the
		// call failed.
		ScreenManager.getActivity().onPauseChanged(true);
	}

	public static void destroy() {
		try {
			final ScreenActivity activity = AppContext.getScreenActivity();
		} catch (Exception e) {
			Logger.error("destroy error " + e.toString());
		}
	}	
	
	public static void onEvent(int type) {

	}

	public static void showBannerIfNeeded() {
		if (bannerCreated == false) {
			showBanner();
		}
	}
	
	public static void showBanner() {
		try {		
			final ScreenActivity activity = AppContext.getScreenActivity();
			// Each call builds a new banner view and container; only the flag set at the end stops
			// repeat calls.
			bannerAd = new BDBannerAd(activity, appKey, bannerSlotId);
			bannerAd.setAdListener(new BaiduBannerListener());
			RelativeLayout layout = AppContext.getScreenActivity().findViewById(
					AppContext.getScreenActivity().getLayoutId());
			LinearLayout bannerContainer = new LinearLayout(layout.getContext());
			bannerContainer.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			bannerContainer.setGravity(Gravity.BOTTOM);
			bannerContainer.addView(bannerAd);
			layout.addView(bannerContainer);
			// Set last, so a failure partway leaves the flag false and allows a retry.
			bannerCreated = true;
		} catch (Exception e) {
			
		}
	}
	


	public static void hideBanner() {

		try {
			if (bannerAd != null) {
				// Only hides the view. After the flag is cleared, showBannerIfNeeded adds a new
				// container on top of this one.
				bannerAd.setVisibility(View.INVISIBLE);
			}
			bannerCreated = false;
		} catch (Exception e) {
			
		}
	}			 
}
