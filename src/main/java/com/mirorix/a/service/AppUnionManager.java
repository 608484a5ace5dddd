/*
 * Wraps the AppUnion SDK singleton, which is fetched for the current screen activity on each call,
 * and a bottom banner it can attach to the screen layout. Each call catches and drops any
 * exception, so a failed SDK call never reaches the ad policies. The bannerShown flag stops
 * repeated showBannerIfNeeded calls from stacking banners until hideBanner clears it.
 */
package com.mirorix.a.service;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.game.manager.ScreenManager;

public class AppUnionManager {

	private static boolean bannerShown = false;
	private static BaiduBanner banner;
	public static void initSdk() {
		try {
			Context context = AppContext.getScreenActivity();
			AppUnionSDK appUnion = AppUnionSDK.getInstance(context);
			appUnion.initSdk();
		} catch (Exception e) {
			
		}
	}
	
	public static void showAppList() {

		try {
			Context context = AppContext.getScreenActivity();
			AppUnionSDK appUnion = AppUnionSDK.getInstance(context);
		    appUnion.showAppList();
		    // The game is paused after the app list opens.
		    ScreenManager.getActivity().onPauseChanged(true);
		} catch (Exception e) {
			
		}
	}

	public static void quitSdk() {
		try {	
			Context context = AppContext.getScreenActivity();
			AppUnionSDK appUnion = AppUnionSDK.getInstance(context);
		    appUnion.quitSdk(); 
		} catch (Exception e) {
			
		}
	}  
	
	public static void onEvent(int type) {
	}

	public static void showBanner() {
		try {
			RelativeLayout layout = AppContext.getScreenActivity().findViewById(
					AppContext.getScreenActivity().getLayoutId());
			LinearLayout bannerContainer = new LinearLayout(layout.getContext());
			// The container wraps content in width and fills the parent in height, with bottom
			// gravity, so the banner sits at the bottom of the screen layout.
			bannerContainer.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			bannerContainer.setGravity(Gravity.BOTTOM);
			banner = new BaiduBanner(bannerContainer.getContext());
			// Asks the banner to rotate every 20000 ms, which is 20 seconds.
			banner.setBannerInterval(20000);
			bannerContainer.addView(banner);
			layout.addView(bannerContainer);
			// Set only after the container is attached; if any step throws, the flag stays false
			// and the next showBannerIfNeeded tries again.
			bannerShown = true;
		} catch (Exception e) {
			
		}
	}
	
	public static void showBannerIfNeeded() {
		if (bannerShown == false) {
			showBanner();
		}
	}
	
	public static void hideBanner() {
		try {
			if (banner != null) {
				// Only visibility changes. The view stays attached, so after the flag is cleared
				// the next showBannerIfNeeded adds a fresh container rather than revealing this
				// one.
				banner.setVisibility(View.INVISIBLE);
			}
			bannerShown = false;
		} catch (Exception e) {
			
		}
	}
}
