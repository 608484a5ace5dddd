/*
 * Checks the level map: pages of 24 level buttons, labels and locks drawn from the best level,
 * paging limits, the locked-level dialog, and which activity a level opens. The mode's level keys
 * are written into the session before the mode button is tapped, because that tap restores
 * maxLevel and bestLevel from those keys (see MenuTest).
 */
package com.mirorix.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.mirorix.crazyfood.Main;
import com.mirorix.game.Player;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	@Test
	public void levelButtonsPageLockAndOpenTheGames() {
		Player player = Player.start(Main.class);
		GameData data = ScreenManager.getSession();
		data.mode = 0;
		// Both keys are set to 24, so every button on the first page is open and every button on
		// the next page is locked.
		data.put(GameMode.getLevelKey(data), "24");
		data.put(GameMode.getMaxKey(data), "24");
		player.tap(player.typed(0, 4)[0]);
		assertTrue(player.screen() instanceof MapActivity);
		assertPage(player, 1, 24);

		// The first of the two paging buttons goes back and the second goes forward, 24 levels at
		// a time. Back on the first page stays at 1, and forward goes 1 → 25 → 49; back from 49
		// returns to 25.
		player.tap(player.typed(700, 2)[0]);
		assertPage(player, 1, 24);
		player.tap(player.typed(700, 2)[1]);
		assertPage(player, 25, 24);
		player.tap(player.typed(700, 2)[1]);
		assertPage(player, 49, 24);
		player.tap(player.typed(700, 2)[0]);
		assertPage(player, 25, 24);

		// On the page from 25, index 10 is level 35, which is above best 24. The tap shows the
		// lock dialog and leaves the map open.
		player.tap(player.sprite(201, 10));
		assertTrue(player.screen() instanceof MapActivity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("该关卡还未解锁!", shadowOf(dialog).getMessage().toString());
		dialog.dismiss();

		player.tap(player.typed(700, 2)[0]);
		// Index 3 of the first page is level 4. Opening it sets maxLevel to the chosen level.
		player.tap(player.sprite(201, 3));
		assertTrue(player.screen() instanceof GameActivity);
		assertEquals(4, data.maxLevel);
		player.back();
		assertTrue(player.screen() instanceof MapActivity);
		player.tap(player.typed(701, 1)[0]);
		assertTrue(player.screen() instanceof MenuActivity);

		// The fourth mode button selects mode 4, which has no stored progress, so only level 1 is
		// open. Its levels open LinkGameActivity instead of GameActivity.
		player.tap(player.typed(0, 4)[3]);
		assertPage(player, 1, 1);
		player.tap(player.sprite(201, 0));
		assertTrue(player.screen() instanceof LinkGameActivity);
		assertEquals(1, data.maxLevel);
	}

	/** The page of 24 buttons from the given level: the numbers of the open levels, a lock on each level above the best. */
	private static void assertPage(Player player, int first, int best) {
		for (int i = 0; i < 24; i++) {
			int level = first + i;
			// A locked level's label is empty rather than showing its number.
			String text = level <= best ? String.valueOf(level) : "";
			assertEquals("level " + level, text, text(player.sprite(400, i)));
			assertEquals("level " + level, level > best, player.sprite(460, i).isVisible());
			// The level buttons stay visible even when locked; only the lock sprite changes.
			assertTrue(player.sprite(201, i).isVisible());
		}
	}

	private static String text(Object label) {
		try {
			// getDeclaredField looks only at the label's own runtime class. A "text" field
			// inherited from a superclass is not found and fails the test.
			java.lang.reflect.Field field = label.getClass().getDeclaredField("text");
			field.setAccessible(true);
			return (String) field.get(label);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
