/*
 * Receives appx banner callbacks. Only a click acts: it hands off to BaiduAds.grantReward, which
 * pays at most three 30-coin rewards a day, and the other events are ignored.
 */
package com.mirorix.a.service;

import com.baidu.appx.BDBannerAd;

/**
 * 百度banner广告监听器
 */
class BaiduBannerListener implements BDBannerAd.BannerAdListener {

    @Override
    public void onAdvertisementDataDidLoadFailure() {
        // Banner广告数据加载失败
    }

    @Override
    public void onAdvertisementDataDidLoadSuccess() {
        // Banner广告数据加载成功
    }

    
    
    @Override
    public void onAdvertisementViewDidShow() {
        // Banner广告显示
    }

    @Override
    public void onAdvertisementViewDidClick() {
        // Banner广告被点击
    	BaiduAds.grantReward();
    }

    @Override
    public void onAdvertisementViewWillStartNewIntent() {
        // Banner广告启动打开新的页面
    	
    }

	
}
