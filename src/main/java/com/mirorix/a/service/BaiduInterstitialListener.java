/*
 * Receives appx interstitial callbacks. A successful load may show the ad at once, and a click
 * grants the daily-capped coin reward through BaiduAds.
 */
package com.mirorix.a.service;

import com.baidu.appx.BDInterstitialAd;

/**
 * 百度插屏广告监听器
 */
class BaiduInterstitialListener implements BDInterstitialAd.InterstitialAdListener {

    
    @Override
    public void onAdvertisementDataDidLoadFailure() {
        // 插屏广告数据加载失败
    }

    
    @Override
    public void onAdvertisementDataDidLoadSuccess() {
    	// Auto-shows only the first load after loadInterstitial clears adLoaded. Later successful
    	// loads, such as those started by showInterstitial's reload branch, just keep adLoaded
    	// true and wait for the next show call.
    	try {
		     // 插屏广告数据加载成功      
	        if (BaiduAds.adLoaded == false) {
	        	BaiduAds.showInterstitial();
	        }
	        BaiduAds.adLoaded = true;
    	} catch (Exception e) {
    		
    	}
    }

    

    @Override
    public void onAdvertisementViewDidHide() {
        // 插屏广告隐藏
    }

    
    @Override
    public void onAdvertisementViewDidShow() {
        // 插屏广告显示
    }

     
     
    @Override
    public void onAdvertisementViewDidClick() {
        // 插屏广告被点击
    	BaiduAds.grantReward();
    }

    @Override
    public void onAdvertisementViewWillStartNewIntent() {
        // 插屏广告启动打开新的页面
        
    }
    
    
}
