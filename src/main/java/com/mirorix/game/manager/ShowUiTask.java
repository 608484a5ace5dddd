/*
 * Runnable that calls the screen listener's showUi and does nothing when no listener is set.
 */
package com.mirorix.game.manager;

class ShowUiTask implements Runnable {
    ShowUiTask() {
    }

    @Override
    public void run() {
        if (ScreenManager.listener != null) {
            ScreenManager.listener.showUi();
        }
    }
}
