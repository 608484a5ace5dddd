/*
 * Runnable that calls the screen listener's exitUi when one is set, discarding any exception it
 * throws.
 */
package com.mirorix.game.manager;

class ExitUiTask implements Runnable {
    ExitUiTask() {
    }

    @Override
    public void run() {
        try {
            if (ScreenManager.listener != null) {
                ScreenManager.listener.exitUi();
            }
        } catch (Exception e) {
        }
    }
}
