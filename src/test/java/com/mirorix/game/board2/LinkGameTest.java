/*
 * Plays the special link level by taps: enter goes from Main through the menu and map into a
 * chosen level, and scene reads the board layer from the current screen. pair searches the open
 * tiles for two of one picture that PathFinder can join, and tap hits a tile's cell centre. The
 * other static helpers serve LinkRulesTest as well. The test plays pairs until the board is
 * cleared, then checks the win panel, the saved progress and the reset that follows the replay
 * button.
 */
package com.mirorix.game.board2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirorix.ane.tools.entity.AlphaGroup;
import com.mirorix.crazyfood.Main;
import com.mirorix.game.Player;
import com.mirorix.game.board.SubMenu;
import com.mirorix.game.board.render.GridRenderer;
import com.mirorix.game.config.BoardItems;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;
import com.mirorix.game.screen.LinkGameActivity;
import com.mirorix.game.screen.MapActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LinkGameTest {
	/** Main → menu → Special → map → the level, by taps. */
	static Player enter(int level) {
		Player p = Player.start(Main.class);
		p.tap(p.sprite(924, 3));
		assertTrue(p.screen() instanceof MapActivity);
		// bestLevel is raised first so that the map's sprite for this level can be tapped open;
		// the level entered then becomes maxLevel.
		ScreenManager.getSession().bestLevel = level;
		p.tap(p.sprite(201, level - 1));
		assertTrue(p.screen() instanceof LinkGameActivity);
		assertEquals(level, ScreenManager.getSession().maxLevel);
		return p;
	}

	static GameScene scene(Player p) {
		return (GameScene) p.screen().getLayer((short) 850);
	}

	static void tap(Player p, PuzzleTile t) {
		GameScene g = scene(p);
		// The tile's row field feeds getX and its col field feeds getY; the tap lands in the
		// middle of that cell.
		p.tap(g.getX(t.row) + g.getCellWidth() / 2, g.getY(t.col) + g.getCellHeight() / 2);
	}

	/** Two open tiles of one picture that a path joins, or null. */
	static PuzzleTile[] pair(GameScene g) {
		PuzzleTile[][] t = g.getTiles();
		// Flat index i maps to t[i / width][i % width]; with width 7, i = 9 is t[1][2]. Starting j
		// at i + 1 tries each unordered pair once.
		int n = t.length * t[0].length;
		for (int i = 0; i < n; i++) {
			for (int j = i + 1; j < n; j++) {
				PuzzleTile a = t[i / t[0].length][i % t[0].length], b = t[j / t[0].length][j % t[0].length];
				if (!a.isBlocked() && !b.isBlocked() && BoardItems.scoreOf(a) == BoardItems.scoreOf(b)
						&& new PathFinder().findPath(a.col, a.row, b.col, b.row, g.buildGrid()) != null) {
					return new PuzzleTile[] {a, b};
				}
			}
		}
		return null;
	}

	/** How many pictures among the open tiles have no partner. */
	static int unpaired(GameScene g) {
		Map<Integer, Integer> count = new HashMap<Integer, Integer>();
		for (PuzzleTile[] row : g.getTiles()) {
			for (PuzzleTile t : row) {
				if (!t.isBlocked()) {
					count.merge(BoardItems.scoreOf(t), 1, Integer::sum);
				}
			}
		}
		int odd = 0;
		for (int c : count.values()) {
			// Each picture with an odd number of open tiles adds 1, so a board filled in pairs
			// gives 0.
			odd += c % 2;
		}
		return odd;
	}

	/** GridRenderer logs and skips a frame whose drawing failed. */
	static void drawnWithoutErrors() {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Any log line starting with that text fails the test, whatever its tag or level.
			assertFalse(item.msg, item.msg != null && item.msg.startsWith("DrawSprite error"));
		}
	}

	@Test
	public void specialLevelIsPlayedByTapsToTheWinPanel() {
		Player p = enter(1);
		GameScene g = scene(p);
		SubMenu flow = (SubMenu) p.screen().getLayer((short) 801);
		MapPanel panel = (MapPanel) p.screen().getLayer((short) 800);
		p.run(0.2);
		// Level 1 is expected to lay out 7 rows, with at most one picture left without a partner.
		assertEquals(7, g.getTiles().length);
		assertTrue(unpaired(g) <= 1);
		assertEquals(1, p.all(GridRenderer.class).size());
		assertEquals("0+49", panel.getScoreText());

		PuzzleTile[] pr = pair(g);
		tap(p, pr[0]);
		assertTrue(pr[0].isShown());
		tap(p, pr[1]);
		// The second tap joins the pair: both become active, the first loses its highlight, the
		// selection clears, the score becomes 2 and a link line is kept until half a second has
		// passed.
		assertTrue(pr[0].active && pr[1].active);
		assertFalse(pr[0].isShown());
		assertNull(g.selectedTile);
		assertEquals(2, g.getScore());
		assertFalse(g.getLinksList().isEmpty());
		assertEquals("2+49", panel.getScoreText());
		p.run(0.5);
		assertTrue(g.getLinksList().isEmpty());

		// Up to 200 rounds; when no joinable pair exists it waits 0.05 s for the board to change
		// instead of tapping.
		for (int i = 0; i < 200 && !g.isCleared(); i++) {
			pr = pair(g);
			if (pr == null) {
				p.run(0.05);
				continue;
			}
			tap(p, pr[0]);
			tap(p, pr[1]);
			p.run(0.5);
			assertTrue(pr[0].active);
		}
		assertTrue(g.isCleared());
		// Clearing does not show the result at once; it appears within the following 2 s.
		assertEquals(0, flow.getResult());
		p.run(2);
		assertEquals(SubMenu.STATE_WIN, flow.getResult());
		assertTrue(flow.getRoot().isVisible() && ((AlphaGroup) flow.getRoot().getChildByIndex(0)).isVisible());
		assertEquals(2, ScreenManager.getSession().maxLevel);
		GameData saved = new GameData();
		saved.load();
		// The saved session records mode 4 and the next level, 2, under the mode's max key.
		assertEquals(4, saved.mode);
		assertEquals(2, saved.getInt(GameMode.getMaxKey(saved)));
		drawnWithoutErrors();

		// The replay tap resets the score and leaves a board with a joinable pair.
		p.tap(p.typed(100, 1)[0]);
		assertEquals(0, flow.getResult());
		assertFalse(g.isCleared());
		assertEquals(0, g.getScore());
		assertEquals("0+3", panel.getScoreText());
		assertNotNull(pair(g));
	}
}
