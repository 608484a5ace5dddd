/*
 * Runnable that calls the screen listener's refreshUi when one is registered and otherwise does
 * nothing.
 */
package com.mirorix.game.manager;

class RefreshUiTask implements Runnable {
    RefreshUiTask() {
    }

    @Override
    public void run() {
        if (ScreenManager.listener != null) {
            ScreenManager.listener.refreshUi();
        }
    }
}
