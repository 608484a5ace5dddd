/*
 * Runnable that calls the registered screen listener's createUi, doing nothing when none is set.
 */
package com.mirorix.game.manager;

class CreateUiTask implements Runnable {
    CreateUiTask() {
    }

    @Override
    public void run() {
        if (ScreenManager.listener != null) {
            ScreenManager.listener.createUi();
        }
    }
}
