/*
 * Starts the game under Robolectric from two start classes and checks that each lands on the menu
 * screen. For Main it also checks the session, the asset loader and the sprites, and that a money
 * change reaches the shown counter once the engine has run. Both tests go only through Player, so
 * the screen checked is whichever one Player.start left current.
 */
package com.mirorix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirorix.ane.tools.entity.SpinningSprite;
import com.mirorix.ane.tools.entity.TileTextSprite;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.AssetLoader;
import com.mirorix.crazyfood.Main;
import com.mirorix.food.TestMain;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.screen.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void mainOpensTheMenuWithItsSceneBuilt() {
		Player player = Player.start(Main.class);
		assertTrue(player.screen() instanceof MenuActivity);
		assertEquals(player.screen(), AppContext.getActivity());
		assertNotNull(ScreenManager.getSession());
		assertNotNull(AssetLoader.getInstance());
		assertEquals(1, player.all(SpinningSprite.class).size());
		Player.present(player.typed(924, 4));
		Player.present(player.typed(0, 4));
		// The first of the five sprites of this type is expected to be absent, so only the other
		// four are presented.
		assertNull(player.typed(420, 5)[0]);
		Player.present(java.util.Arrays.copyOfRange(player.typed(420, 5), 1, 5));
		Player.present(player.typed(922, 1));

		ScreenManager.getSession().setMoney(5);
		// Setting money alone changes no sprite; the half second of engine time must pass before
		// the counter sprite shows tile 5.
		player.run(0.5);

		assertEquals(5, player.all(TileTextSprite.class).get(0).getCurrentTileIndex());
	}

	@Test
	public void testMainOpensTheMenuWithAllSideButtons() {
		Player player = Player.start(TestMain.class);
		assertTrue(player.screen() instanceof MenuActivity);
		Player.present(player.typed(420, 5));
	}
}
