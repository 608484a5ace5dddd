/*
 * Declares eleven event callbacks and two boolean queries. AdPolicy maps each callback onto a hook
 * of its own.
 */
package com.mirorix.game.manager;

/** ScreenManager发出的界面事件的接收者 */
public interface ScreenListener {
    void showUi();

    void createUi();

    void pauseUi();

    void resumeUi();

    void destroyUi();

    void exitUi();

    void refreshUi();

    void reloadUi();

    void onActivityChanged();

    void onPaused();

    void onBackPressed();

    boolean isBackHandled();

    boolean isReady();
}
