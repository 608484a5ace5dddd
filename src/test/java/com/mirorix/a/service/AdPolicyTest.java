/*
 * Drives the real launcher through the menu, game and map screens and checks that the ad policies
 * react to the game's own events. Banners show in the game and hide on the menu. Interstitials are
 * requested on a cycle of game requests while the game is connected. Ad clicks and menu back
 * presses pay coin rewards capped per day. A local time server, reached through the JVM's HTTP
 * proxy settings, lets the clock sync complete, and static ad state is reset before each test.
 */
package com.mirorix.a.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.appx.BDBannerAd;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.crazyfood.Main;
import com.mirorix.food.R;
import com.mirorix.game.ClockSyncTest;
import com.mirorix.game.Player;
import com.mirorix.game.config.LevelInfo;
import com.mirorix.game.config.UiText;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;
import com.mirorix.game.screen.GameActivity;
import com.mirorix.game.screen.MenuActivity;
import com.mirorix.stub.TimeServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdPolicyTest {
	private final TimeServer server = new TimeServer();

	/** Takes the SDK interstitial's place: counts what the app asks of it. */
	static class Recorder extends InterstitialAd {
		/**
		 * Loading and showing each add one, so the assertions count every call the app makes on
		 * the interstitial.
		 */
		int asked;

		Recorder() {
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		public void loadAd() {
			asked++;
		}

		@Override
		public void showAd(Activity activity) {
			asked++;
		}
	}

	@Before
	public void fresh() throws Exception {
		// Static fields outlive a test in the same JVM, so each test resets them to a known start.
		AppContext.connected = false;
		MobAdsManager.sdkReady = false;
		MobAdsManager.interstitialAd = null;
		// Seeding both request counters at 2 puts each test at the same point of the cycle. The
		// tests expect the first game request to ask for an interstitial.
		ReflectionHelpers.setStaticField(AdPolicySecondary.class, "requestCounter", 2);
		ReflectionHelpers.setStaticField(AdPolicyPrimary.class, "requestCounter", 2);
		ReflectionHelpers.setStaticField(MobAdsManager.class, "bannerShown", false);
		ReflectionHelpers.setStaticField(BaiduAds.class, "bannerCreated", false);
		ClockSyncTest.proxy(server.start());
	}

	@After
	public void clear() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	private static Player start() throws InterruptedException {
		Player player = Player.start(Main.class);
		// Waits for the sync threads, so the connection state and the day are settled before
		// anything is asserted.
		ClockSyncTest.awaitSync();
		return player;
	}

	private static Recorder record() {
		Recorder recorder = new Recorder();
		// Installed after start, in place of the interstitial the app created, so only later
		// requests are counted.
		MobAdsManager.interstitialAd = recorder;
		return recorder;
	}

	/** Menu → Classic → level 1: the game screen. */
	private static void playLevelOne(Player player) {
		player.tap(player.typed(0, 4)[0]);
		player.tap(player.sprite(201, 0));
		assertTrue(player.screen() instanceof GameActivity);
	}

	/** Game → map → menu by their return buttons. */
	private static void toMenu(Player player) {
		player.tap(player.typed(701, 1)[0]);
		player.tap(player.typed(701, 1)[0]);
		assertTrue(player.screen() instanceof MenuActivity);
	}

	/** The last ad view of a kind in the screen's layout. */
	private static <T extends View> T banner(Player player, Class<T> kind) {
		List<T> found = new ArrayList<T>();
		collect((View) player.screen().findViewById(R.id.banner), kind, found);
		assertTrue("no " + kind.getSimpleName(), found.size() > 0);
		return found.get(found.size() - 1);
	}

	private static <T extends View> void collect(View view, Class<T> kind, List<T> found) {
		// Searches depth-first and records a match before its children are searched.
		if (kind.isInstance(view)) {
			found.add(kind.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), kind, found);
		}
	}

	private static int coins() {
		return ScreenManager.getSession().getMoney();
	}

	@Test
	public void theLivePolicyRunsWhereTheGameRaisesItsEvents() throws Exception {
		Player player = start();
		assertTrue(MobAdsManager.sdkReady);
		assertNotNull(MobAdsManager.interstitialAd);
		Recorder interstitial = record();

		playLevelOne(player);
		AdView ad = banner(player, AdView.class);
		// In the game the banner's container is visible, and one interstitial call was made for
		// the game request.
		assertEquals(View.VISIBLE, ((View) ad.getParent()).getVisibility());
		assertEquals(1, interstitial.asked);
		// A banner click pays 30 coins, taking the balance to 80.
		ad.getListener().onAdClick(null);
		player.run(0.1);
		assertEquals(80, coins());
		assertEquals("恭喜您获得30金币奖励!", ShadowToast.getTextOfLatestToast());

		toMenu(player);
		assertEquals(View.INVISIBLE, ((View) ad.getParent()).getVisibility());
		// A back press on the menu pays another 30: 80 + 30 = 110.
		player.back();
		assertEquals(110, coins());
		assertEquals(UiText.getRewardMessage(30), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anInterstitialOnEveryThirdGameRequestWhileConnected() throws Exception {
		Player player = start();
		Recorder interstitial = record();
		List<Integer> asked = new ArrayList<Integer>();
		// Four rounds give [1, 1, 1, 2]: the first and fourth game requests ask, which is one in
		// every three.
		for (int i = 0; i < 4; i++) {
			playLevelOne(player);
			asked.add(interstitial.asked);
			toMenu(player);
		}
		assertEquals(Arrays.asList(1, 1, 1, 2), asked);

		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : manager.getAllNetworkInfo()) {
			// Every network is marked disconnected and the cached flag is cleared, so the policy
			// sees no connection.
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		AppContext.connected = false;
		for (int i = 0; i < 3; i++) {
			playLevelOne(player);
			ClockSyncTest.awaitSync();
			toMenu(player);
		}
		// The seventh request, which would come next in the cycle, asks for nothing while offline.
		assertEquals(2, interstitial.asked);
	}

	@Test
	public void rewardsPayThreeTimesADayEachAndAgainOnANewDay() throws Exception {
		Player player = start();
		playLevelOne(player);
		toMenu(player);
		// Thirty hours back passes the day boundary, where ClockSyncTest shows 22 does not.
		ScreenManager.getSession().lastDay -= 30;
		int coins = coins();
		for (int i = 0; i < 4; i++) {
			// Each pass pays a back-press reward and a click reward of 30 each. Only three passes
			// pay (3 x 60 = 180), and the fourth shows the quit prompt.
			player.back();
			new MobInterstitialListener().onAdClick(null);
			player.run(0.1);
		}
		assertEquals(UiText.getQuitPrompt(), ShadowToast.getTextOfLatestToast());
		assertEquals(coins + 180, coins());

		// After a restart both rewards pay once more: 180 + 60 = 240.
		player = start();
		playLevelOne(player);
		toMenu(player);
		player.back();
		new MobInterstitialListener().onAdClick(null);
		assertEquals(coins + 240, coins());
	}

	@Test
	public void thePrimaryPolicyRunsTheSameEvents() throws Exception {
		Player player = start();
		// Clears sdkReady after swapping the listener, so the first-menu event must initialise the
		// SDK again through this policy.
		ScreenManager.setListener(new AdPolicyPrimary());
		MobAdsManager.sdkReady = false;
		ScreenManager.notifyFirstMenu();
		assertTrue(MobAdsManager.sdkReady);
		Recorder interstitial = record();

		playLevelOne(player);
		BDBannerAd ad = banner(player, BDBannerAd.class);
		// This banner's own visibility is checked, not its parent's as with the live policy.
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(1, interstitial.asked);
		ad.getAdListener().onAdvertisementViewDidClick();
		assertEquals(80, coins());

		toMenu(player);
		assertEquals(View.INVISIBLE, ad.getVisibility());
		player.back();
		assertEquals(110, coins());
	}

	@Test
	public void aRoundOverKeepsTheOneBannerAtTheBottom() throws Exception {
		Player player = start();
		playLevelOne(player);
		AdView shown = banner(player, AdView.class);
		// Runs the clock for the level's target score plus one, in seconds, which the test relies
		// on to end the round.
		player.run(LevelInfo.getTargetScore(ScreenManager.getSession()) + 1);
		List<AdView> ads = new ArrayList<AdView>();
		collect(player.screen().findViewById(R.id.banner), AdView.class, ads);
		// The end of the round must keep the very same banner and add no second one.
		assertEquals(Arrays.asList(shown), ads);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((View) ads.get(0).getParent()).getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		player.back();
		player.back();
		assertTrue(player.screen() instanceof MenuActivity);

		ScreenManager.setListener(new AdPolicyPrimary());
		ScreenManager.notifyFirstMenu();
		playLevelOne(player);
		player.run(LevelInfo.getTargetScore(ScreenManager.getSession()) + 1);
		List<BDBannerAd> bds = new ArrayList<BDBannerAd>();
		collect(player.screen().findViewById(R.id.banner), BDBannerAd.class, bds);
		// With this policy too, exactly one banner remains after the round.
		assertEquals(1, bds.size());
		player.back();
		player.back();
	}
}
