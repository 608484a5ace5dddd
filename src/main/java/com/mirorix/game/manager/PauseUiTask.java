/*
 * Runnable that calls the screen listener's pauseUi and skips the call when no listener is set.
 */
package com.mirorix.game.manager;

class PauseUiTask implements Runnable {
    PauseUiTask() {
    }

    @Override
    public void run() {
        if (ScreenManager.listener != null) {
            ScreenManager.listener.pauseUi();
        }
    }
}
