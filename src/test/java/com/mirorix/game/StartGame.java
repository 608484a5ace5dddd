package com.mirorix.game;

import com.mirorix.crazyfood.Main;
import com.mirorix.stub.TimeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The host's part of a start: points the clock sync at the time server stand-in, opens Main, lets the engine run a few seconds, prints the screen reached and the game's log. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void run() throws Exception {
		TimeServer time = new TimeServer();
		// Plain HTTP requests go through a proxy on the local host, on the port the time server
		// returned, so the clock sync reaches it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(time.start()));
		Player player = Player.start(Main.class);
		// The run time is read from the system property "seconds" and defaults to 3 seconds.
		player.run(Double.parseDouble(System.getProperty("seconds", "3")));
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LOG_TAG")) {
			System.out.println("log: " + item.msg);
		}
		// "Scene built" is true only when a scene exists and has at least one child.
		System.out.println("screen: " + player.screen().getClass().getName() + ", scene built: "
				+ (player.screen().getScene() != null && player.screen().getScene().getChildCount() > 0));
	}
}
