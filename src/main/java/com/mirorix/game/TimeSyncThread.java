/*
 * Fetches network time on a background thread, records it in AppContext as whole hours since the
 * epoch, and reports progress through three static volatile flags. A startup run clears all flags
 * and sets timeSynced when done; any other run sets configLoading and later configDone.
 * isTimeReady combines the flags, and getLoginTime reuses the stored login time or fetches a fresh
 * one on the calling thread.
 */
package com.mirorix.game;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.game.manager.ScreenManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class TimeSyncThread extends Thread {
    public static volatile boolean timeSynced = false;
    public static volatile boolean configLoading = false;
    public static volatile boolean configDone = false;
    public boolean fromStartup = false;

    public TimeSyncThread(boolean startup) {
        fromStartup = startup;
    }

    public static boolean isTimeReady() {
        boolean ready;
        // While a non-startup run is under way after time is synced, readiness waits for
        // configDone; otherwise it follows timeSynced alone.
        if (configLoading && TimeSyncThread.timeSynced) {
            ready = configDone;
        } else {
            ready = TimeSyncThread.timeSynced;
        }
        return ready;
    }

    public static boolean isConfigDone() {
        return configDone;
    }

    @Override
    public void run() {
        if (fromStartup) {
            timeSynced = false;
            configLoading = false;
            configDone = false;
        } else {
            configLoading = true;
        }
        try {
            Thread.sleep(50);
            initConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The final flag is set even when the fetch fails, so waiting callers proceed while
        // AppContext keeps its previous values.
        if (fromStartup) {
            timeSynced = true;
        } else {
            configDone = true;
        }
    }

    public void initConfig() {
        Logger.log("initConfig ...");
        // Without a connected network nothing is fetched or notified, and AppContext is left
        // unchanged.
        if (!TimeSyncThread.isNetworkAvailable()) {
            Logger.log("no connect available!");
        } else {
            AppContext.loginTime = TimeSyncThread.fetchNetworkTime();
            AppContext.connected = true;
            Logger.log("logintime=" + AppContext.loginTime + ",isconnect=" + AppContext.connected);
            ScreenManager.notifyTimeSynced();
        }
    }

    public static int getLoginTime() {
        int loginTime = AppContext.loginTime;
        // A stored zero or a disconnected state forces a blocking fetch, which itself returns 0 on
        // failure.
        if (AppContext.connected && loginTime != 0) {
            return loginTime;
        }
        return TimeSyncThread.fetchNetworkTime();
    }

    public static int fetchNetworkTime() {
        int hours = 0;
        try {
            URLConnection connection = new URL("http://www.bjtime.cn").openConnection();
            connection.setReadTimeout(2000);
            connection.setConnectTimeout(2000);
            connection.connect();
            // getDate reads the HTTP Date header in milliseconds since the epoch, or 0 if the
            // header is absent. Dividing by 3600000 truncates to whole hours, so 7,200,000 ms
            // gives 2.
            long date = connection.getDate();
            ((HttpURLConnection) connection).disconnect();
            Logger.log("time=" + date);
            hours = (int)(date / 3600000);
            AppContext.currentHour = hours;
        } catch (Exception e) {
            // Any failure, including a 2-second connect or read timeout, yields 0 and leaves
            // currentHour untouched.
            hours = 0;
        }
        return hours;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)AppContext.getActivity().getSystemService("connectivity");
        if (manager != null) {
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (infos != null) {
                int i = 0;
                while (i < infos.length) {
                    // Returns true as soon as any network reports CONNECTED; a missing manager or
                    // missing network info gives false.
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                    ++i;
                }
            }
        }
        return false;
    }
}
