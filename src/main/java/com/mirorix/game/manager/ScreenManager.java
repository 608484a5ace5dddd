/*
 * Keeps the current activity, the game session and a single ScreenListener in static fields, and
 * turns notify calls into listener callbacks. Most notify methods post a small task to the UI
 * thread of AppContext's activity. Each task reads the listener only when it runs, so whatever
 * listener is set at that moment is the one called. notifyAdConfig and onBackPressed instead call
 * the listener at once on the calling thread. Until setListener is called, activity changes and
 * notifications reach no one.
 */
package com.mirorix.game.manager;

import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.game.TimeSyncThread;
import com.mirorix.game.model.GameData;

/**
 * Static entry point that forwards screen events to the registered listener,
 * mostly on the UI thread.
 */
public class ScreenManager {
    public static GameData gameSession;
    private static ScreenActivity activity;

    /**
     * Package-private so the posted tasks can read it directly; it may be null, and each task
     * checks for that.
     */
    static ScreenListener listener;

    public static void setListener(ScreenListener listener) {
        ScreenManager.listener = listener;
    }

    public static boolean isListenerReady() {
        // Unlike the other accessors this does not check for null, so a listener must be set
        // before calling it.
        return listener.isReady();
    }

    public static ScreenActivity getActivity() {
        return activity;
    }

    public static void setActivity(ScreenActivity screenActivity) {
        // The activity is stored before the callback, so the listener can read the new activity
        // through getActivity.
        activity = screenActivity;
        if (listener != null) {
            listener.onActivityChanged();
        }
    }

    public static void notifyFirstMenu() {
        AppContext.getActivity().runOnUiThread(new ShowUiTask());
    }

    public static ScreenActivity getCurrentActivity() {
        return activity;
    }

    public static GameData getSession() {
        return gameSession;
    }

    public static void setSession(GameData gameData) {
        gameSession = gameData;
    }

    public static void notifyAdConfig() {
        if (listener != null) {
            // Runs on the calling thread instead of being posted, and triggers onPaused.
            listener.onPaused();
        }
    }

    public static void notifyMenuMore() {
        AppContext.getActivity().runOnUiThread(new CreateUiTask());
    }

    public static void notifyPanelMore() {
        AppContext.getActivity().runOnUiThread(new PauseUiTask());
    }

    public static void notifyRoundOver() {
        // When not connected, a TimeSyncThread is started before the resume task is posted, and
        // the two then run independently.
        if (!isConnected()) {
            new TimeSyncThread(true).start();
        }
        AppContext.getActivity().runOnUiThread(new ResumeUiTask());
    }

    public static void notifyScreenReady() {
        AppContext.getActivity().runOnUiThread(new DestroyUiTask());
    }

    public static void notifyScreenLeft() {
        AppContext.getActivity().runOnUiThread(new ExitUiTask());
    }

    public static void notifyGameRequest() {
        AppContext.getActivity().runOnUiThread(new RefreshUiTask());
    }

    public static void notifyTimeSynced() {
        AppContext.getActivity().runOnUiThread(new ReloadUiTask());
    }

    public static boolean isConnected() {
        return AppContext.isConnected();
    }

    public static void setConnected(boolean connected) {
        AppContext.setConnected(connected);
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static void onBackPressed() {
        if (listener != null) {
            listener.onBackPressed();
        }
    }

    public static boolean isBackHandled() {
        return listener == null ? false : listener.isBackHandled();
    }
}
