/*
 * Checks the clock sync at start-up against a local time server. When it succeeds, the game
 * reports itself connected and sets the current hour, the login time and, when needed, the saved
 * day. A saved day 22 hours old is kept, while one 30 hours old is replaced. With no reachable
 * server or no network the game still reaches the menu. The static proxy and awaitSync helpers are
 * shared with other tests that need the sync to finish.
 */
package com.mirorix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.crazyfood.Main;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;
import com.mirorix.game.screen.MenuActivity;
import com.mirorix.stub.TimeServer;

import java.net.ServerSocket;
import java.time.Instant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockSyncTest {
	private final TimeServer server = new TimeServer();

	/** Points the JVM's HTTP proxy at a port; the time server's port, or a closed one. */
	public static void proxy(int port) {
		// These system properties send HTTP requests to the given local port, so no outside
		// network is used.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Waits (bounded) for the clock sync threads, then runs what they posted to the main thread. */
	public static void awaitSync() throws InterruptedException {
		// Every live thread is scanned, so sync threads started by any earlier step are awaited
		// too.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof TimeSyncThread) {
				// Waits ten seconds at most per thread, and a thread still alive after that fails
				// the test.
				thread.join(10000);
				assertFalse("sync still running", thread.isAlive());
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int hoursNow() {
		// Counts whole hours since the epoch, the unit that currentHour and lastDay are compared
		// in.
		return (int) (Instant.now().getEpochSecond() / 3600);
	}

	@Before
	public void fresh() {
		// These statics outlive a test, so each test starts from zero.
		AppContext.connected = false;
		AppContext.loginTime = 0;
		AppContext.currentHour = 0;
	}

	@After
	public void clear() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	@Test
	public void theStartSyncsTheClockAndStartsTheDay() throws Exception {
		proxy(server.start());
		Player.start(Main.class);
		awaitSync();
		assertTrue(ScreenManager.isConnected());
		// Allows one hour of difference in case the hour rolls over between the sync and this
		// check.
		assertTrue(Math.abs(hoursNow() - AppContext.currentHour) <= 1);
		assertEquals(AppContext.currentHour, AppContext.loginTime);
		assertEquals(AppContext.currentHour, ScreenManager.getSession().lastDay);
	}

	@Test
	public void aNewDayStartsTwentyFourHoursAfterTheLast() throws Exception {
		proxy(server.start());
		Player.start(Main.class);
		awaitSync();
		GameData data = ScreenManager.getSession();
		int today = data.lastDay;
		// Twenty-two hours back survives a restart unchanged, while thirty hours back is replaced
		// by the current hour.
		data.lastDay = today - 22;
		data.save();
		Player.start(Main.class);
		awaitSync();
		assertEquals(today - 22, ScreenManager.getSession().lastDay);

		ScreenManager.getSession().lastDay = today - 30;
		ScreenManager.getSession().save();
		Player.start(Main.class);
		awaitSync();
		assertEquals(AppContext.currentHour, ScreenManager.getSession().lastDay);
	}

	@Test
	public void withoutServerOrNetworkTheGameStartsAllTheSame() throws Exception {
		// Port 0 picks a free port, and closing the socket at once leaves a port that refuses
		// connections.
		ServerSocket closed = new ServerSocket(0);
		proxy(closed.getLocalPort());
		closed.close();
		Player player = Player.start(Main.class);
		awaitSync();
		assertTrue(player.screen() instanceof MenuActivity);
		// A failed sync leaves the hour and the day at 0.
		assertEquals(0, AppContext.currentHour);
		assertEquals(0, ScreenManager.getSession().lastDay);

		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : manager.getAllNetworkInfo()) {
			// Every network is then marked disconnected and the cached flag is cleared; the game
			// must still start and report itself offline.
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		AppContext.connected = false;
		player = Player.start(Main.class);
		awaitSync();
		assertTrue(player.screen() instanceof MenuActivity);
		assertFalse(ScreenManager.isConnected());
	}
}
