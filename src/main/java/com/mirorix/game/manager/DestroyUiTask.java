/*
 * Runnable that calls the screen listener's destroyUi when one is set, catching and discarding any
 * exception it throws.
 */
package com.mirorix.game.manager;

class DestroyUiTask implements Runnable {
    DestroyUiTask() {
    }

    @Override
    public void run() {
        try {
            if (ScreenManager.listener != null) {
                ScreenManager.listener.destroyUi();
            }
        } catch (Exception e) {
        }
    }
}
