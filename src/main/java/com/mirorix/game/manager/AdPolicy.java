/*
 * Maps each screen event of the game's ScreenListener onto an abstract hook. A concrete policy
 * then supplies only the hooks, and the wiring of events stays here. Some hooks serve several
 * events: both "more" buttons run onShowAd, and leaving a screen runs onHideBanner and then
 * onDestroy, in that order. isReady reports only what isAdsEnabled answers.
 */
package com.mirorix.game.manager;

/** 广告策略: 把ScreenManager的界面事件转为各渠道策略的钩子 */
public abstract class AdPolicy implements ScreenListener {
    public abstract boolean isAdsEnabled();

    public abstract void init();

    public abstract void onNewDay();

    public abstract void updateAdConfig();

    public abstract void onShowAd();

    public abstract void onExit();

    public abstract void onGameRequest();

    public abstract void onPolicyUpdate();

    public abstract void onDestroy();

    public abstract void onShowBanner();

    public abstract void onHideBanner();

    public abstract boolean isTestMode();

    public abstract void onChannelCheck();

    /** 第一次进入菜单 */
    @Override
    public void showUi() {
        init();
    }

    /** 菜单的"更多"按钮 */
    @Override
    public void createUi() {
        onShowAd();
    }

    /** 游戏面板的"更多"按钮 */
    @Override
    public void pauseUi() {
        onShowAd();
    }

    /** 一局结束 */
    @Override
    public void resumeUi() {
        onShowBanner();
    }

    /** 菜单或游戏界面已就绪 */
    @Override
    public void destroyUi() {
        onPolicyUpdate();
    }

    /** 离开当前界面 */
    @Override
    public void exitUi() {
        onHideBanner();
        onDestroy();
    }

    /** 进入游戏界面 */
    @Override
    public void refreshUi() {
        onGameRequest();
    }

    @Override
    public void reloadUi() {
        onNewDay();
    }

    @Override
    public void onActivityChanged() {
        onChannelCheck();
    }

    /** 进入游戏界面, 在请求广告之前 */
    @Override
    public void onPaused() {
        updateAdConfig();
    }

    /** 菜单上按返回键: 退出奖励 */
    @Override
    public void onBackPressed() {
        onExit();
    }

    /** 返回false, 之后仍显示退出对话框 */
    @Override
    public boolean isBackHandled() {
        // Goes through onBackPressed rather than calling onExit directly, so a subclass that
        // overrides onBackPressed also changes this path.
        onBackPressed();
        return false;
    }

    @Override
    public boolean isReady() {
        return isAdsEnabled();
    }
}
