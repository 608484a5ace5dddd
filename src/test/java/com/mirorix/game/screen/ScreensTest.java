/*
 * Checks the help screen, the demo screen, the back key on each screen, and the quit dialog that
 * back raises on the menu. Screens are told apart by activity type. Background art is compared by
 * identity with the region the screen loads by name. Exits reuse MenuTest.assertExits, and the
 * saved file is read back through a new GameData.
 */
package com.mirorix.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.crazyfood.Main;
import com.mirorix.food.R;
import com.mirorix.food.TestMain;
import com.mirorix.game.Player;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private static Object background(ScreenActivity screen) {
		// Gives the texture region of the scene background's sprite so that it can be compared
		// with assertSame against a region loaded by name.
		return screen.getScene().getBackground().getSprite().getTextureRegion();
	}

	@Test
	public void helpShowsTheArtOfTheLanguageAndATapReturnsToTheMenu() {
		Player player = Player.start(TestMain.class);
		// The second side button opens help, and a tap anywhere on it returns to the menu.
		player.tap(player.typed(420, 5)[1]);
		assertTrue(player.screen() instanceof HelpActivity);
		assertSame(player.screen().getRegion("ui/map/help"), background(player.screen()));
		player.tap(200, 300);
		assertTrue(player.screen() instanceof MenuActivity);

		// After the language switch, help shows the _en art instead.
		player.tap(player.typed(922, 1)[0]);
		player.tap(player.typed(420, 5)[1]);
		assertSame(player.screen().getRegion("ui/map/help_en"), background(player.screen()));
	}

	@Test
	public void demoShowsItsBackgroundAndItsCornerFlipsTheSound() {
		Player.start(Main.class);
		DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
		// Idling the main looper runs the work that the demo posted on setup before its background
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(demo.getRegion("ui/menu/bg"), background(demo));
		boolean before = AppContext.isSoundEnabled();
		long now = SystemClock.uptimeMillis();
		// One ACTION_DOWN 10 px inside the bottom-right corner, sent to the render surface view,
		// is enough to flip the sound flag.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, GameConfig.screenWidth - 10, GameConfig.screenHeight - 10, 0);
		demo.findViewById(R.id.renderSurfaceView).dispatchTouchEvent(down);
		assertEquals(!before, AppContext.isSoundEnabled());
	}

	@Test
	public void backOnTheMenuAsksToQuitAndItsOkSavesAndExits() {
		Player player = Player.start(Main.class);
		ScreenManager.getSession().setMoney(88);
		player.back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("确认", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
		// While the dialog is open, the menu stays the current screen.
		assertTrue(player.screen() instanceof MenuActivity);

		MenuTest.assertExits(() -> {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The looper is idled inside the action so that work posted by the OK button,
			// including the exit, runs before assertExits checks the status.
			shadowOf(Looper.getMainLooper()).idle();
		});
		GameData saved = new GameData();
		saved.load();
		assertEquals(88, saved.money);
	}

	@Test
	public void backLeadsFromHelpAndMapToTheMenuAndFromTheGameToTheMap() {
		Player player = Player.start(TestMain.class);
		player.tap(player.typed(420, 5)[1]);
		assertTrue(player.back() instanceof MenuActivity);
		player.tap(player.typed(0, 4)[0]);
		assertTrue(player.screen() instanceof MapActivity);
		// The first level button of mode 0 opens the game screen.
		player.tap(player.typed(201, 24)[0]);
		assertTrue(player.screen() instanceof GameActivity);
		assertTrue(player.back() instanceof MapActivity);
		assertTrue(player.back() instanceof MenuActivity);
		// Back from help, the map and the game never raises a dialog; only the menu asks before
		// quitting.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
