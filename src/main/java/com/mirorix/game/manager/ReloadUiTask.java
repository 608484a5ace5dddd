/*
 * Runnable that calls the screen listener's reloadUi and does nothing when no listener is set.
 */
package com.mirorix.game.manager;

class ReloadUiTask implements Runnable {
    ReloadUiTask() {
    }

    @Override
    public void run() {
        if (ScreenManager.listener != null) {
            ScreenManager.listener.reloadUi();
        }
    }
}
