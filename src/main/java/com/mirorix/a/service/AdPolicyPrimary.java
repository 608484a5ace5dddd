/*
 * Adapts the game's AdPolicy hooks to two ad backends: the mobads SDK (MobAdsManager) and the appx
 * SDK (BaiduAds). init makes a random backend pick and starts the mobads SDK. Once the session is
 * connected, updateAdConfig turns on ads and may override that pick. onGameRequest shows the
 * banner on each request and an interstitial on every third one, while onExit grants a capped
 * daily coin reward before showing an ad. All state is static, so every instance and the static
 * show/hide helpers share one flag set. On the "clear" channel most hooks return at once.
 */
package com.mirorix.a.service;

import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.game.TimeSyncThread;
import com.mirorix.game.config.UiText;
import com.mirorix.game.manager.AdPolicy;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

/**
 * 广告策略渠道一 
 */
public class AdPolicyPrimary extends AdPolicy {
	
	// 是否用Mob平台广告渠道
	private static boolean useMobAds = false;
	
	/**
	 * Set in updateAdConfig to whether the support string contains "4"; neither string used there
	 * contains it.
	 */
	private static boolean trackingFlag = false;
	
	// 广告是否开启
	private static boolean adsEnabled = !ChannelUtil.isAdChannel();
	
	// 广告显示频率
	private static int showEvery = 3;

	// 游戏请求次数
	private static int requestCounter = 2;
	
	@Override
	public boolean isAdsEnabled() {
		return AdPolicyPrimary.adsEnabled;
	}
	
	@Override
	public void init() {
		if (ChannelUtil.isClearChannel()) {
			return;
		}
		// This pick decides which backend showBanner and hideBanner use until updateAdConfig
		// overrides it.
		AdPolicyPrimary.useMobAds = GameUtils.rollPercent(40);
		// The focus change brackets the SDK start, true before it and false after, so keep the
		// three calls in this order.
		ScreenManager.getActivity().onFocusChanged(true);
		AdPolicyPrimary.initSdk();
		ScreenManager.getActivity().onFocusChanged(false);
	}		
	
	@Override
	public void onNewDay() {
		GameData session = ScreenManager.getSession();
		session.onNewDay();			
	}
	
	// 初始化Sdk
	public static void initSdk() {
		MobAdsManager.initSdk();
	}
	
	// 显示Banner
	public static void showBanner() {
		if (ChannelUtil.isClearChannel()) {
			return;
		}
		
		// The mobads banner is used when useMobAds is set, and the appx banner otherwise.
		if (useMobAds) {
			MobAdsManager.showBannerIfNeeded();
		}
		else {
			BaiduAds.showBannerIfNeeded();
		}
	}
	
	// 隐藏Banner
	public static void hideBanner() {
		if (ChannelUtil.isClearChannel()) {
			return;
		}
		
		if (useMobAds) {
			MobAdsManager.hideBanner();
		}
		else {
			BaiduAds.hideBanner();
		}
	}
			
	// 显示广告
	public static void showAd() {
		if (ChannelUtil.isClearChannel()) {
			return;
		}
		// Interstitials here always go through MobAdsManager, whatever useMobAds says.
		MobAdsManager.showInterstitialSafe();
	}
		
	public static void prepare() {
	}
	
	/**
	 * Releases both backends, because either one may have shown a banner.
	 */
	public static void releaseAds() {
		MobAdsManager.release();
		BaiduAds.destroy();
	}

	@Override
	public void updateAdConfig() {				
		if (ChannelUtil.isClearChannel()) {
			return;
		}
		if (!ScreenManager.isConnected()) {
			return;
		}
		
		GameData session = ScreenManager.getSession();
		// On store channels the digits in the support string drive the flags through ChannelUtil.
		// For the first two play days "13" has a 1, which enables ads, and a 3, which forces the
		// appx backend. After that, "1" enables ads and, having neither 2 nor 3, keeps the earlier
		// useMobAds pick.
		if (ChannelUtil.isAdChannel()) {
			adsEnabled = false;
			
			String support = "13";
			if (session.getPlayDays() > 2) {
				support = "1";
			}
			adsEnabled = ChannelUtil.enablesAds(support);
			
			useMobAds = ChannelUtil.resolveUseMobAds(useMobAds, support);
			
			trackingFlag = ChannelUtil.hasFlagFour(support);
		}
		else {
			adsEnabled = true;
		}
	}		

	@Override
	public void onShowAd() {			
		showAd();
	}		

	@Override
	public void onExit() {		
		if (ChannelUtil.isClearChannel()) {
			return;
		}
		
		if (!ScreenManager.isConnected()) {
			return;
		}
		
		// The exit reward and ad need a connection and enabled ads; otherwise exit goes on with no
		// tip.
		if (adsEnabled == false) {
			return;
		}
		
		try {
			GameData session = ScreenManager.getSession();
			// The per-day key counts exit rewards for one day. With a stored count of 2, the
			// player gets 30 coins and the count is saved as "3". The next exit that day finds 3
			// and shows the quit prompt instead.
			String day = "day_" + session.lastDay;
			int today = session.getInt(day);
			if (today < 3) {
				session.addMoney(30);
				today ++;
				String dayCount = today + "";
				session.put(day, dayCount);
				session.save();
				
				ScreenManager.getActivity().showTip(UiText.getRewardMessage(30));
			}
			else {
				ScreenManager.getActivity().showTip(UiText.getQuitPrompt());
			}
			
			// The ad runs after either tip, so it shows whether or not a reward was given.
			showAd();
		} catch (Exception e) {
			Logger.error("exit error " + e.toString());
		}			
	}			
	
	@Override
	public void onGameRequest() {
		if (ChannelUtil.isClearChannel()) {
			return;
		}
		
		// When offline, a time-sync thread is started, and the request still goes on to the banner
		// step.
		if (!ScreenManager.isConnected()) {
			// 时间检测
			TimeSyncThread thread = new TimeSyncThread(false);
			thread.start();
		}
		this.onShowBanner();
					
		// The counter rises on every request, even offline or with ads off, so the one-in-three
		// spacing counts all requests.
		requestCounter ++;
		
		try {
			// 连接成功
			if (ScreenManager.isConnected()) {
				if (adsEnabled) {
					if (requestCounter % showEvery == 0) {
						MobAdsManager.showInterstitialSafe();						
					}
				}
			}
		}
		catch (Exception e) {
			Logger.error("show error " + e.toString());
		}
	}		

	@Override
	public void onPolicyUpdate() {

	}
	
	@Override
	public void onDestroy() {
		try {
			releaseAds();
		}
		catch (Exception e) {
			
		}
	}
	
	/**
	 * The last term is the same as isAdChannel, so this is true only on a store channel whose ads
	 * are still off.
	 */
	public static boolean useBaiduBanner() {
		return ChannelUtil.isAdChannel() && adsEnabled == false && !ChannelUtil.isOutsideAdChannels();
	}
	
	// 显示Banner
	@Override
	public void onShowBanner() {		
		if (ChannelUtil.isClearChannel()) {
			return;
		}
		
		// A store channel with ads off shows the appx banner directly. When connected, the game
		// marks the session rewarded and uses the chosen backend. When offline, it clears the flag
		// and shows nothing.
		if (useBaiduBanner()) {
			BaiduAds.showBannerIfNeeded();
		}
		else if (ScreenManager.isConnected()) {
			GameData session = ScreenManager.getSession();
			session.rewarded = true;
			AdPolicyPrimary.showBanner();
		}
		else {
			GameData session = ScreenManager.getSession();
			session.rewarded = false;
		}
	}			

	@Override
	public void onHideBanner() {
		// The appx banner may be hidden here and again inside hideBanner when that backend is the
		// chosen one; both calls only make the view invisible and clear a flag.
		if (useBaiduBanner()) {
			BaiduAds.hideBanner();
		}
		hideBanner();
	}
	
	@Override
	public boolean isTestMode() {
		return false;
	}

	@Override
	public void onChannelCheck() {
		if (!ChannelUtil.isSaChannel()) {
			
		}
	}		
}
