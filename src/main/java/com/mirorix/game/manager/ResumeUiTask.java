/*
 * Runnable that calls the screen listener's resumeUi and does nothing when no listener is set.
 */
package com.mirorix.game.manager;

class ResumeUiTask implements Runnable {
    ResumeUiTask() {
    }

    @Override
    public void run() {
        if (ScreenManager.listener != null) {
            ScreenManager.listener.resumeUi();
        }
    }
}
