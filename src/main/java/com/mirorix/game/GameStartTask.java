/*
 * Runs on the UI thread for a starting game screen and announces the ad configuration to
 * ScreenManager before the game request.
 */
package com.mirorix.game;

import com.mirorix.game.manager.ScreenManager;

class GameStartTask implements Runnable {
    final MainController controller;

    GameStartTask(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ScreenManager.notifyAdConfig();
        ScreenManager.notifyGameRequest();
    }
}
