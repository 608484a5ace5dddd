/*
 * Starts the app, changes money, switches, language and mode progress, then starts it again and
 * checks what the new session reads back. A second test shows that each mode keeps its own level
 * pair, and that a save file that does not parse gives a new game. Both tests read a GameData
 * fetched before a mode tap, so they rely on that tap updating the same session object.
 */
package com.mirorix.game.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.crazyfood.Main;
import com.mirorix.game.Player;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.screen.MapActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	/** Taps a mode button on the menu: the map opens. */
	private static Player mode(Player player, int index) {
		player.tap(player.typed(0, 4)[index]);
		assertTrue(player.screen() instanceof MapActivity);
		return player;
	}

	@Test
	public void progressAndSwitchesSurviveANewStart() {
		Player player = Player.start(Main.class);
		player.tap(player.typed(420, 5)[2]);
		player.tap(player.typed(420, 5)[3]);
		player.tap(player.typed(922, 1)[0]);
		GameData data = ScreenManager.getSession();
		data.setMoney(123);
		mode(player, 1);
		// Mode 1 starts at level 1, so two advances give the 3 that both level fields must show
		// after the new start.
		data.advanceLevel();
		data.advanceLevel();

		player = Player.start(Main.class);
		data = ScreenManager.getSession();
		assertEquals(123, data.getMoney());
		assertFalse(data.hintOn);
		assertFalse(data.vibrateOn);
		assertEquals(2, data.gems);
		mode(player, 1);
		assertEquals(3, data.maxLevel);
		assertEquals(3, data.bestLevel);
	}

	@Test
	public void eachModeKeepsItsOwnLevelAndABrokenSaveGivesANewGame() throws Exception {
		Player player = Player.start(Main.class);
		mode(player, 2);
		ScreenManager.getSession().advanceLevel();

		player = Player.start(Main.class);
		GameData data = ScreenManager.getSession();
		mode(player, 0);
		assertEquals(1, data.maxLevel);
		assertEquals(1, data.bestLevel);
		// This returns to the menu. Mode 2 still has the level 2 that its one advance reached,
		// while mode 0 showed 1.
		player.tap(player.typed(701, 1)[0]);
		mode(player, 2);
		assertEquals(2, data.maxLevel);

		// Mode 0 is Context.MODE_PRIVATE, so the text replaces the save. The next start must fall
		// back to a new game: 50 money and best level 1.
		FileOutputStream out = AppContext.getContext().openFileOutput("crazy.sav", 0);
		out.write("not a save".getBytes());
		out.close();
		Player.start(Main.class);
		assertEquals(50, ScreenManager.getSession().getMoney());
		assertEquals(1, ScreenManager.getSession().bestLevel);
	}
}
