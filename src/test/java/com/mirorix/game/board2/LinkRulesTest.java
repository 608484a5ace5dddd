/*
 * Checks the link board's rules: PathFinder on small hand-drawn grids, then tile props, pairing,
 * stages, reshuffles and coin props inside a level entered through LinkGameTest.enter. plain makes
 * every tile a distinct open picture, so a test can set up exactly the pairs and props it wants
 * before the engine runs. tiles flattens the board into one list, so order and tile identity can
 * be compared across a shuffle.
 */
package com.mirorix.game.board2;

import static com.mirorix.game.board2.LinkGameTest.enter;
import static com.mirorix.game.board2.LinkGameTest.pair;
import static com.mirorix.game.board2.LinkGameTest.scene;
import static com.mirorix.game.board2.LinkGameTest.tap;
import static com.mirorix.game.board2.LinkGameTest.unpaired;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.view.MotionEvent;

import com.mirorix.ane.tools.entity.AlphaGroup;
import com.mirorix.ane.tools.entity.GameSprite;
import com.mirorix.game.Player;
import com.mirorix.game.board.SubMenu;
import com.mirorix.game.config.BoardItems;
import com.mirorix.game.config.UiText;
import com.mirorix.game.manager.ScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {
	/** A path between the two letter cells (a letter is a picture) of rows of '.' (empty) and digits (other pictures). */
	static List<Point> path(String... rows) {
		// The grid is indexed [y][x]. '.' becomes -1 and any other character becomes c - '0', so
		// two letters that differ get different values.
		short[][] grid = new short[rows.length][rows[0].length()];
		int[] ends = new int[4];
		int found = 0;
		for (int y = 0; y < rows.length; y++) {
			for (int x = 0; x < rows[y].length(); x++) {
				char c = rows[y].charAt(x);
				grid[y][x] = (short) (c == '.' ? -1 : c - '0');
				if (Character.isLetter(c)) {
					// The rows must hold exactly two letters; the first is the start and the
					// second the end, each stored as x then y, and a third letter would overrun
					// ends.
					ends[found++] = x;
					ends[found++] = y;
				}
			}
		}
		return new PathFinder().findPath(ends[0], ends[1], ends[2], ends[3], grid);
	}

	/** Every tile an open tile of its own picture. */
	static PuzzleTile[][] plain(GameScene g) {
		PuzzleTile[][] t = g.getTiles();
		for (int r = 0; r < t.length; r++) {
			for (int c = 0; c < t[r].length; c++) {
				t[r][c].reset();
				// type = r * width + c, so no two tiles match; with width 7, t[2][3] gets 17.
				t[r][c].type = (short) (r * t[r].length + c);
			}
		}
		return t;
	}

	static List<PuzzleTile> tiles(GameScene g) {
		List<PuzzleTile> all = new ArrayList<PuzzleTile>();
		for (PuzzleTile[] line : g.getTiles()) {
			all.addAll(Arrays.asList(line));
		}
		return all;
	}

	@Test
	public void pathFinderJoinsTilesWithAtMostTwoTurns() {
		// A clear straight run yields only its two ends, a digit in the way yields null, and each
		// turn adds a corner point.
		assertEquals(Arrays.asList(new Point(0, 0), new Point(3, 0)), path("a..a"));
		assertNull(path("a2a."));
		assertEquals(Arrays.asList(new Point(0, 0), new Point(2, 0), new Point(2, 1)), path("a..", "2.a"));
		// The direct cell between the ends is taken, so the path rises into the empty row above
		// and comes back down, using two turns.
		assertEquals(Arrays.asList(new Point(0, 1), new Point(0, 0), new Point(2, 0), new Point(2, 1)), path("...", "a2a"));
		// A join that would need more than two turns yields null, as does a pair of different
		// letters.
		assertNull(path("a.3", "3.3", "..3", "a33"));
		assertNull(path("a..b"));
	}

	@Test
	public void tilesOfEachKindActAsTheGameSays() {
		Player p = enter(1);
		GameScene g = scene(p);
		PuzzleTile[][] t = plain(g);
		BoardItems.applyProp(t[0][0], 3);
		BoardItems.applyProp(t[0][1], 3);
		BoardItems.applyProp(t[3][0], 0);
		BoardItems.applyProp(t[4][0], 0);
		BoardItems.applyProp(t[6][0], 4);
		BoardItems.applyProp(t[6][1], 4);
		BoardItems.applyProp(t[3][3], 1);
		BoardItems.applyProp(t[3][4], 1);
		t[3][4].type = t[3][3].type;
		BoardItems.applyProp(t[5][5], 6);
		BoardItems.applyProp(t[5][6], 5);
		BoardItems.applyProp(t[6][6], 2);
		t[4][6].type = t[5][3].type = t[3][6].type;
		// Rows are copied before any tap because a match may move tiles inside t, while the test
		// must keep hold of the same tile objects.
		PuzzleTile[] row0 = t[0].clone(), row1 = t[1].clone(), row3 = t[3].clone(), row4 = t[4].clone();
		PuzzleTile flyA = t[6][0], flyB = t[6][1], far = t[2][0], h = t[5][5], hole = t[5][6], spin = t[6][6], odd = t[5][3];
		p.run(0.1);

		tap(p, row0[0]);
		tap(p, row0[1]);
		// Joining the two prop 3 tiles clears the first three cells of rows 0 and 1, six tiles and
		// at least 6 points, while row0[3] and t[2][0] stay.
		for (int c = 0; c < 3; c++) {
			assertTrue(row0[c].active && row1[c].active);
		}
		assertFalse(row0[3].active || far.active);
		assertTrue(g.getScore() >= 6);
		p.run(0.5);

		int score = g.getScore();
		// Neither the prop 0 pair nor the prop 1 pair becomes active, and neither adds to the
		// score.
		tap(p, row3[0]);
		tap(p, row4[0]);
		assertFalse(row3[0].active || row3[0].isStuck() || row4[0].isStuck());
		assertEquals(score, g.getScore());
		tap(p, row3[3]);
		tap(p, row3[4]);
		assertFalse(row3[3].active || row3[3].isJumping() || row3[4].isJumping());
		// The prop 4 pair clears like plain tiles, adds exactly 2 and starts the score counter.
		tap(p, flyA);
		tap(p, flyB);
		assertTrue(flyA.active && flyB.active);
		assertEquals(score + 2, g.getScore());
		assertTrue(g.scoreCounter.getCount() > 0);

		// Each of these partners ends the attempt: the selection clears, neither tile stays
		// highlighted or becomes active, and the counter drops to 0.
		for (PuzzleTile wrong : new PuzzleTile[] {row4[4], odd, h, hole, spin}) {
			tap(p, row3[6]);
			assertTrue(row3[6].isShown());
			tap(p, wrong);
			assertFalse(row3[6].isShown() || wrong.isShown() || wrong.active);
			assertNull(g.selectedTile);
			assertEquals(0, g.scoreCounter.getCount());
		}
		tap(p, row3[6]);
		tap(p, row4[6]);
		assertTrue(row3[6].active && row4[6].active);
		p.run(0.5);
		LinkGameTest.drawnWithoutErrors();
	}

	@Test
	public void boardIsFilledInPairsAndTheMarkedTilesCanFallToTheLastColumn() {
		Player p = enter(1);
		GameScene g = scene(p);
		for (int i = 0; i < 10; i++) {
			// Each onTouchCancel(3, 0) call is expected to lay out a new board, which is checked
			// to be filled in pairs.
			p.screen().onTouchCancel(3, 0);
			assertTrue(unpaired(g) <= 1);
		}
		// From level 2 on, exactly three lines have a hidden first tile, and no tile in those
		// lines is paused.
		ScreenManager.getSession().maxLevel = 2;
		for (int i = 0; i < 10; i++) {
			p.screen().onTouchCancel(3, 0);
			PuzzleTile[][] t = g.getTiles();
			int marked = 0;
			for (PuzzleTile[] line : t) {
				if (line[0].isHidden()) {
					marked++;
					for (PuzzleTile tile : line) {
						assertFalse(tile.isPaused());
					}
				}
			}
			assertEquals(3, marked);
			assertTrue(unpaired(g) <= 1);
		}
		p.run(0.1);
		MapPanel panel = (MapPanel) p.screen().getLayer((short) 800);
		// This stage shows the goal as "0+3" and the sprite of type 500, with no time bar.
		assertEquals("0+3", panel.getScoreText());
		assertTrue(p.typed(500, 1)[0].isVisible());
		assertFalse(panel.progressBar.isVisible());
		// Every open tile after the first in each marked line gets a delay, and after 1 s the
		// three marked tiles meet the goal of 3, which clears the board.
		for (PuzzleTile[] line : g.getTiles()) {
			for (int c = 1; line[0].isHidden() && c < line.length; c++) {
				if (!line[c].isBlocked()) {
					line[c].startDelay();
				}
			}
		}
		p.run(1);
		assertEquals("3+3", panel.getScoreText());
		assertTrue(g.isCleared());
	}

	@Test
	public void stageOfTheLevelSetsTheGoal() {
		Player p = enter(3);
		GameScene g = scene(p);
		MapPanel panel = (MapPanel) p.screen().getLayer((short) 800);
		p.run(0.1);
		// Level 3 sets a goal of 55. After one pair scores 2, adding 52 reaches 54, which is not
		// enough, and one more point reaches 55 and clears the board.
		assertEquals("0+55", panel.getScoreText());
		PuzzleTile[] pr = pair(g);
		tap(p, pr[0]);
		tap(p, pr[1]);
		assertEquals("2+55", panel.getScoreText());
		g.addScore(52);
		p.run(0.1);
		assertFalse(g.isCleared());
		g.addScore(1);
		p.run(0.1);
		assertTrue(g.isCleared());

		// With maxLevel 4 a new layout shows the time bar instead of the type 500 sprite.
		ScreenManager.getSession().maxLevel = 4;
		p.screen().onTouchCancel(3, 0);
		p.run(0.1);
		assertTrue(panel.progressBar.isVisible());
		assertFalse(p.typed(500, 1)[0].isVisible());
		pr = pair(g);
		int row = pr[0].row, col = pr[0].col;
		tap(p, pr[0]);
		tap(p, pr[1]);
		assertTrue(pr[0].active);
		// On this stage a joined pair comes back after 40 s: both inactive, of one type, and the
		// first again at its old cell.
		p.run(40);
		assertFalse(pr[0].active || pr[1].active);
		assertEquals(pr[0].type, pr[1].type);
		assertEquals(pr[0], g.getTiles()[row][col]);
	}

	@Test
	public void boardWithoutAMoveIsReshuffledKeepingEachTile() {
		Player p = enter(1);
		GameScene g = scene(p);
		// Making t[6][6] and t[1][0] share types with tiles of the first row still leaves no
		// joinable pair, so the engine reshuffles within 0.2 s.
		PuzzleTile[][] t = plain(g);
		t[6][6].type = 0;
		t[1][0].type = 1;
		List<PuzzleTile> before = tiles(g);
		p.run(0.2);
		List<PuzzleTile> after = tiles(g);
		assertNotEquals(before, after);
		// An identity set checks that the shuffle reorders the same tile objects without creating
		// new ones.
		Set<PuzzleTile> kept = Collections.newSetFromMap(new IdentityHashMap<PuzzleTile, Boolean>());
		kept.addAll(after);
		assertTrue(kept.containsAll(before));
	}

	@Test
	public void shufflePropLeavesEachTileKnowingItsCell() {
		Player p = enter(3);
		ScreenManager.getSession().setMoney(300);
		GameSprite shuffle = p.typed(201, 4)[0];
		float x = shuffle.getX() + shuffle.getWidth() / 2, y = shuffle.getY() + shuffle.getHeight() / 2;
		// The shuffle prop is pressed with a raw down and up touch at its centre and costs 10
		// coins.
		p.touch(MotionEvent.ACTION_DOWN, x, y);
		p.touch(MotionEvent.ACTION_UP, x, y);
		assertEquals(290, ScreenManager.getSession().getMoney());
		PuzzleTile[][] t = scene(p).getTiles();
		for (int r = 0; r < t.length; r++) {
			for (int c = 0; c < t[r].length; c++) {
				if (!t[r][c].isBlocked()) {
					// After the shuffle each open tile's row and col fields equal its place in the
					// array.
					assertEquals(new Point(r, c), new Point(t[r][c].row, t[r][c].col));
				}
			}
		}
	}

	@Test
	public void propsCostCoinsAndTheTimeBarRunsOut() {
		Player p = enter(5);
		GameScene g = scene(p);
		MapPanel panel = (MapPanel) p.screen().getLayer((short) 800);
		SubMenu flow = (SubMenu) p.screen().getLayer((short) 801);
		ScreenManager.getSession().setMoney(300);
		p.run(30);
		float width = panel.progressBar.getWidth();
		// After 30 s the bar has room, so the time prop lengthens it; together with the shuffle
		// prop it takes 30 coins.
		p.tap(p.typed(201, 4)[1]);
		assertTrue(panel.progressBar.getWidth() > width);
		List<PuzzleTile> before = tiles(g);
		p.tap(p.typed(201, 4)[0]);
		assertNotEquals(before, tiles(g));
		assertEquals(270, ScreenManager.getSession().getMoney());
		// items[2] takes 15 coins and scores one pair.
		p.tap(p.typed(201, 4)[2]);
		assertEquals(2, g.getScore());
		assertEquals(255, ScreenManager.getSession().getMoney());
		for (int i = 0; i < 12; i++) {
			// Each round makes every tile prop 5, then reopens four tiles as two pairs; items[3]
			// must turn exactly two of them into prop tiles. Twelve rounds at 10 coins each take
			// the total from 255 to 135.
			PuzzleTile[][] t = plain(g);
			for (PuzzleTile[] line : t) {
				for (PuzzleTile tile : line) {
					BoardItems.applyProp(tile, 5);
				}
			}
			PuzzleTile[] open = {t[1][1], t[1][4], t[4][1], t[4][4]};
			for (PuzzleTile tile : open) {
				tile.resetStates();
				tile.type = (short) (tile == open[0] || tile == open[1] ? 0 : 1);
			}
			p.tap(p.typed(201, 4)[3]);
			int bonus = 0;
			for (PuzzleTile tile : open) {
				bonus += BoardItems.isPlain(tile) ? 0 : 1;
			}
			assertEquals(2, bonus);
		}
		assertEquals(135, ScreenManager.getSession().getMoney());

		ScreenManager.getSession().setMoney(5);
		// With 5 coins the shuffle prop is refused with the coin-short dialog and charges nothing.
		p.tap(p.typed(201, 4)[0]);
		assertEquals(5, ScreenManager.getSession().getMoney());
		assertEquals(UiText.getCoinShortMessage(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// 120 s empties the bar: the round is lost, the lose panel, child 1, shows, and 2 coins
		// are taken, leaving 3.
		p.run(120);
		assertEquals(SubMenu.STATE_ABORTED, flow.getResult());
		assertTrue(((AlphaGroup) flow.getRoot().getChildByIndex(1)).isVisible());
		assertEquals(3, ScreenManager.getSession().getMoney());
		// The replay button clears the result and the panel's over state, and leaves a joinable
		// pair on the board.
		p.tap(p.typed(102, 1)[0]);
		assertEquals(0, flow.getResult());
		assertFalse(panel.isOver());
		assertNotNull(pair(g));
	}
}
