/*
 * Plays the candy board through the real GameActivity by taps and engine time, for the classic
 * mode 0 and the moving modes 1 and 2. play() enters a round and fills the card, panel and flow
 * fields by reflection, and every helper reads those fields, so play must run before any of them.
 * tapUntil, centre and matches choose the screen point to tap from the grid, the target slots and
 * the candies' bounds. bar turns the time bar's width into score units. The checks cover combos,
 * the time bar, coins, saved progress and the win and lose panels.
 */
package com.mirorix.game.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.util.Log;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.entity.GameSprite;
import com.mirorix.ane.tools.entity.LoopingSprite;
import com.mirorix.ane.tools.entity.ToggleSprite;
import com.mirorix.crazyfood.Main;
import com.mirorix.game.Player;
import com.mirorix.game.SoundManager;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelInfo;
import com.mirorix.game.config.UiText;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.Body;
import com.mirorix.game.model.GameData;
import com.mirorix.game.screen.GameActivity;
import com.mirorix.game.screen.MapActivity;
import com.mirorix.game.ui.BoardSprite;

import java.util.IdentityHashMap;
import java.util.Map;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CandyGameTest {
	/**
	 * Null at the start of each test; play creates it on its first call, and later calls in the
	 * same test reuse it from whatever screen is current.
	 */
	private Player player;
	/**
	 * The three fields below are replaced on each play call, so they always point at the round
	 * being played.
	 */
	private BoardScreen card;
	private MapPanel panel;
	private SubMenu flow;

	@Test
	public void classicRoundIsWonByTappingCandiesOfTheTargetSlots() {
		play(0);
		GameData data = ScreenManager.getSession();
		assertTrue(card.isInitialized() && panel.isInitialized() && flow.isInitialized());
		// The classic board is expected to have 3 columns of 9 candies, each of a kind below the
		// board's kind count.
		assertEquals(3, card.getGrid().length);
		for (Body[] column : card.getGrid()) {
			assertEquals(9, column.length);
			for (Body candy : column) {
				assertTrue(candy.type >= 0 && candy.type < card.getBoard().getCandyKinds());
			}
		}
		String before = snapshot();
		int bar = bar();
		player.run(4);
		// the magic slots launch a candy at least every 100 frames (under 7 s)
		for (int i = 0; i < 8 && before.equals(snapshot()); i++) {
			player.run(0.5);
		}
		assertNotEquals(before, snapshot());
		// While the clock runs the time bar only shrinks, so it reads lower than before the 4 s
		// wait.
		assertTrue(bar() < bar);
		assertEquals(1, player.all(BoardSprite.class).size());
		assertNotNull(player.all(BoardSprite.class).get(0).getTextureRegion());

		// One tap on a matching candy completes one target and starts a combo of 1; a wrong tap
		// ends the combo and costs 2 to 3 units of the bar.
		tapUntil(true);
		assertEquals(1, card.combo.completed);
		assertEquals(1, card.combo.getCount());
		bar = bar();
		tapUntil(false);
		assertEquals(0, card.combo.getCount());
		assertTrue(bar - bar() >= 2 && bar - bar() <= 3);

		int money = data.getMoney();
		// Up to 300 matching taps, each of which may wait for candies, until the board reports it
		// is cleared.
		for (int i = 0; i < 300 && !card.isCleared(); i++) {
			tapUntil(true);
		}
		player.run(1);
		assertEquals(SubMenu.STATE_WIN, flow.getResult());
		assertTrue(flow.getRoot().isVisible() && ((Entity) field(flow, "winPanel")).isVisible());
		assertFalse(((Entity) field(flow, "losePanel")).isVisible());
		int[] gifts = new int[3];
		for (int i = 0; i < 3; i++) {
			// Each of the three gift sprites of type 600 holds text whose first character is
			// dropped; the rest is parsed as the coin amount.
			gifts[i] = Integer.parseInt(((String) field(flow.getSprites().getSprite((short) 600, i), "text")).substring(1));
		}
		assertEquals(5, gifts[0]);
		// Winning credits the sum of the three gifts, and level 1 raises bestLevel to 2 both in
		// memory and in storage.
		assertEquals(money + gifts[0] + gifts[1] + gifts[2], data.getMoney());
		assertEquals(2, data.bestLevel);
		GameData saved = saved();
		assertEquals(2, saved.bestLevel);
		assertEquals(data.getMoney(), saved.getMoney());
		assertEquals(2, saved.getInt(GameMode.getLevelKey(saved)));

		// The replay button resets the round: result 0, panel hidden, no targets completed, and a
		// combo target of 11.
		player.tap(player.typed(100, 1)[0]);
		assertEquals(0, flow.getResult());
		assertFalse(flow.getRoot().isVisible());
		assertFalse(card.isCleared() || card.isOver());
		assertEquals(0, card.combo.completed);
		assertEquals(11, card.combo.target);
		player.run(1);
		// One second after the replay the bar is back to within 2 units of the full target score.
		assertTrue(bar() >= LevelInfo.getTargetScore(data) - 2);
		tapUntil(true);
		assertEquals(1, card.combo.completed);
		noErrorsLogged();
	}

	@Test
	public void timedAndEndlessCandiesSpawnMoveAndScore() {
		// Both moving modes share one player; the taps at the end of each round must leave a
		// screen from which play's mode button tap works again.
		for (int mode = 1; mode <= 2; mode++) {
			play(mode);
			// timed: candies fall from the top or rise from the bottom; endless: they cross to the right or to the left
			boolean[] ways = new boolean[2];
			// Keyed by identity on the Bounds object, so a candy that gets a new model object
			// starts a fresh record rather than comparing against the old one.
			Map<Bounds, Float> last = new IdentityHashMap<Bounds, Float>();
			for (int i = 0; i < 50 && !(ways[0] && ways[1]); i++) {
				player.run(0.1);
				for (Body[] column : card.getGrid()) {
					for (Body candy : column) {
						if (candy.isLocked()) {
							// Timed candies are tracked by y and endless ones by x, the axis each
							// mode moves them along.
							float now = mode == 1 ? candy.getModel().y : candy.getModel().x;
							Float before = last.put(candy.getModel(), now);
							// before is unboxed, so the floats are compared by value; a rise sets
							// ways[1] and a fall sets ways[0]. The loop stops once both are seen
							// or after 50 steps of 0.1 s.
							if (before != null && before != now) {
								ways[now > before ? 1 : 0] = true;
							}
						}
					}
				}
			}
			assertTrue("mode " + mode, ways[0] && ways[1]);

			tapUntil(true);
			assertEquals(1, card.combo.completed);
			int bar = bar();
			tapUntil(false);
			assertEquals(0, card.combo.getCount());
			assertTrue(bar - bar() >= 2);
			noErrorsLogged();

			player.tap(player.typed(701, 1)[0]);
			assertTrue(player.screen() instanceof MapActivity);
			player.tap(player.typed(701, 1)[0]);
		}
	}

	@Test
	public void endlessCandiesMovingLeftStayOnTheBoardUntilTheyLeaveTheScreen() {
		play(2);
		// Holds, for each moving candy, the model it had when last seen locked and not waiting.
		Map<Body, Bounds> leaving = new IdentityHashMap<Body, Bounds>();
		int gone = 0;
		// Up to 400 steps of 0.05 s, which is 20 s, stopping once three candies have left.
		for (int i = 0; i < 400 && gone < 3; i++) {
			player.run(0.05);
			for (Body[] column : card.getGrid()) {
				for (Body candy : column) {
					Bounds model = leaving.get(candy);
					// Once a tracked candy unlocks or gets a new model, the last recorded box must
					// lie fully left of x 0. For example, x -50 with width 40 gives -10, which
					// passes.
					if (model != null && (!candy.isLocked() || candy.getModel() != model)) {
						assertTrue("unlocked at x " + model.x, model.x + model.width <= 0);
						leaving.remove(candy);
						gone++;
					}
					if (candy.isLocked() && !candy.isWaiting()) {
						leaving.put(candy, candy.getModel());
					}
				}
			}
		}
		assertTrue(gone > 0);
	}

	@Test
	public void anEmptyTimeBarLosesTwoCoinsAndTheButtonReplays() {
		play(0);
		GameData data = ScreenManager.getSession();
		// The bar empties after the target score in seconds, so one more second forces the loss.
		player.run(LevelInfo.getTargetScore(data) + 1);
		assertEquals(SubMenu.STATE_ABORTED, flow.getResult());
		assertTrue(((Entity) field(flow, "losePanel")).isVisible());
		assertFalse(((Entity) field(flow, "winPanel")).isVisible());
		// The round starts with 50 coins; losing takes 2, saves the new total at once and leaves
		// bestLevel at 1.
		assertEquals(48, data.getMoney());
		assertEquals(48, saved().getMoney());
		assertEquals(1, data.bestLevel);

		player.tap(player.typed(102, 1)[0]);
		assertEquals(0, flow.getResult());
		player.run(1);
		assertTrue(bar() >= LevelInfo.getTargetScore(data) - 2);
		// With a single coin a loss leaves 0 rather than a negative amount.
		data.setMoney(1);
		player.run(LevelInfo.getTargetScore(data) + 1);
		assertEquals(SubMenu.STATE_ABORTED, flow.getResult());
		assertEquals(0, data.getMoney());
	}

	@Test
	public void theLosePanelFigurePlaysAllItsFrames() {
		play(0);
		player.run(LevelInfo.getTargetScore(ScreenManager.getSession()) + 1);
		assertEquals(SubMenu.STATE_ABORTED, flow.getResult());
		LoopingSprite figure = (LoopingSprite) player.typed(808, 1)[0];
		// The figure's 12 tiles are sampled over 30 steps of 0.05 s; seeing 10, 11 and then 0
		// shows that it runs to its last frame and wraps.
		boolean[] shown = new boolean[12];
		for (int i = 0; i < 30; i++) {
			player.run(0.05);
			shown[figure.getCurrentTileIndex()] = true;
		}
		assertTrue(shown[10] && shown[11] && shown[0]);
	}

	@Test
	public void itemButtonsSoundButtonReturnAndBackKey() {
		play(0);
		GameData data = ScreenManager.getSession();
		GameSprite[] items = player.typed(201, 4);
		assertEquals(50, data.getMoney());

		// items[2] costs 15 coins and completes one target; items[3] costs 10 and raises the
		// target capacity to 3.
		player.tap(items[2]);
		assertEquals(35, data.getMoney());
		assertEquals(1, card.combo.completed);
		player.tap(items[3]);
		assertEquals(25, data.getMoney());
		assertEquals(3, card.getCapacity());
		// After 25 s the bar has room, so items[1] can add its full 19 to 20 units for 20 coins,
		// and the new total is saved at once.
		player.run(25);
		int bar = bar();
		player.tap(items[1]);
		assertEquals(5, data.getMoney());
		assertTrue(bar() - bar >= 19 && bar() - bar <= 20);
		assertEquals(5, saved().getMoney());

		// With 5 coins items[0] costs nothing and shows the coin-short dialog, which is dismissed
		// before the next tap.
		player.tap(items[0]);
		assertEquals(5, data.getMoney());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(UiText.getCoinShortMessage(), shadowOf(dialog).getMessage().toString());
		dialog.dismiss();
		data.setMoney(10);
		// An inactive slot is picked so that items[0] acts on it; with 10 coins its count drops
		// from 4 to 1 and all 10 coins go.
		Body slot = card.getTargets()[0].active ? card.getTargets()[1] : card.getTargets()[0];
		slot.count = 4;
		player.tap(items[0]);
		assertEquals(0, data.getMoney());
		assertEquals(1, slot.count);
		data.setMoney(100);
		// Three taps take capacity only from 3 to 5 and take 20 coins, so the third tap neither
		// adds a slot nor charges.
		for (int i = 0; i < 3; i++) {
			player.tap(items[3]);
		}
		assertEquals(5, card.getCapacity());
		assertEquals(80, data.getMoney());

		// The sound toggle switches hints, vibration and sound effects off together and shows tile
		// 0; a second tap turns all three back on.
		ToggleSprite sound = (ToggleSprite) player.typed(406, 1)[0];
		player.tap(sound);
		assertFalse(data.hintOn || data.vibrateOn);
		assertEquals(false, field(SoundManager.getInstance(), "sfxEnabled"));
		assertEquals(0, sound.getCurrentTileIndex());
		player.tap(sound);
		assertTrue(data.hintOn && data.vibrateOn);
		assertEquals(true, field(SoundManager.getInstance(), "sfxEnabled"));

		// The sprite of type 701 leads to the map, the map's first level sprite leads back into a
		// game, and the back key returns to the map.
		player.tap(player.typed(701, 1)[0]);
		assertTrue(player.screen() instanceof MapActivity);
		player.tap(player.sprite(201, 0));
		assertTrue(player.screen() instanceof GameActivity);
		player.back();
		assertTrue(player.screen() instanceof MapActivity);
	}

	/** From the menu (or the start) through the mode button and the map's first level into the game. */
	private void play(int mode) {
		if (player == null) {
			player = Player.start(Main.class);
		}
		player.tap(player.typed(0, 4)[mode]);
		player.tap(player.sprite(201, 0));
		GameActivity game = (GameActivity) player.screen();
		// These are private fields of GameActivity, read through field() because the test has no
		// getter for them.
		card = (BoardScreen) field(game, "card");
		panel = (MapPanel) field(game, "panel");
		flow = (SubMenu) field(game, "flow");
	}

	/**
	 * Lets the clock run until a candy that can be tapped does (or does not) match a target slot, and taps it.
	 * Meanwhile, on a classic board, it fires a column's magic slot from the row below the grid, as a player
	 * would, so that new candies come in.
	 */
	private void tapUntil(boolean matching) {
		// Up to 50 rounds of 0.2 s, which is 10 s of game time, before the test fails.
		for (int i = 0; i < 50; i++) {
			Body[][] grid = card.getGrid();
			for (int col = 0; col < grid.length; col++) {
				for (int row = 0; row < grid[col].length; row++) {
					float[] at = centre(col, row);
					// centre returns null for a candy that cannot be tapped, so only tappable
					// candies of the wanted kind are tapped.
					if (at != null && matching == matches(grid[col][row])) {
						player.tap(at[0], at[1]);
						return;
					}
				}
			}
			// Classic boards only refill when a magic slot fires. The tap lands in the cell at row
			// index getRows(), just below the last grid row, cycling through columns i % 3: 0, 1,
			// 2, 0 and so on.
			if (GameMode.isClassicType(ScreenManager.getSession())) {
				int col = i % grid.length;
				player.tap(card.toPixelX(col) + card.getCellWidth() / 2, card.toPixelY(card.getRows()) + card.getCellHeight() / 2);
			}
			player.run(0.2);
		}
		throw new AssertionError("no candy to tap");
	}

	/** Where a tap reaches this candy first, on the board clear of the side buttons; null if it can't be tapped now. */
	private float[] centre(int col, int row) {
		Body candy = card.getGrid()[col][row];
		// Active candies and candies that are not idle are skipped.
		if (candy.active || !candy.isIdle()) {
			return null;
		}
		float x = card.toPixelX(col) + card.getCellWidth() / 2;
		float y = card.toPixelY(row) + card.getCellHeight() / 2;
		// In the moving modes the grid cell does not tell where the candy is drawn, so the centre
		// of its bounds is used, and only locked candies count.
		if (!GameMode.isClassicType(ScreenManager.getSession())) {
			if (!candy.isLocked()) {
				return null;
			}
			x = candy.getModel().getCenterX();
			y = candy.getModel().getCenterY();
			// Another locked, inactive candy that covers the point would take the tap instead.
			// Such a candy counts if it comes before this one in its own column, since the break
			// ends the scan of that column, or if it sits anywhere in another column.
			for (Body[] column : card.getGrid()) {
				for (Body other : column) {
					if (other == candy) {
						break;
					}
					if (other.isLocked() && !other.active && other.hitTest((int) x, (int) y)) {
						return null;
					}
				}
			}
		}
		// A point at x 0 or below, at x 400 or beyond, above the top margin or at y 780 or below
		// returns null; for example x 410 is rejected.
		return x > 0 && x < 400 && y > card.getTopMargin() && y < 780 ? new float[] {x, y} : null;
	}

	private boolean matches(Body candy) {
		// Only the first getCapacity() slots are in play; a slot matches when it is not yet active
		// and holds the candy's kind.
		for (int i = 0; i < card.getCapacity(); i++) {
			Body slot = card.getTargets()[i];
			if (!slot.active && slot.type == candy.type) {
				return true;
			}
		}
		return false;
	}

	/** The time bar's value as shown by its width. */
	private int bar() {
		// Width over base width is the bar's fraction, scaled to the target score and rounded:
		// half width with a target of 60 gives 30.
		return Math.round(panel.progressBar.getWidth() / panel.progressBar.getBaseWidth()
				* LevelInfo.getTargetScore(ScreenManager.getSession()));
	}

	private String snapshot() {
		StringBuilder text = new StringBuilder();
		for (Body[] column : card.getGrid()) {
			for (Body candy : column) {
				// Type and active flag of every candy in grid order, so the string changes when
				// any candy changes kind or is used.
				text.append(candy.type).append(candy.active).append(' ');
			}
		}
		return text.toString();
	}

	private static GameData saved() {
		// A fresh GameData loaded from storage, so the checks see what was persisted rather than
		// the in-memory session.
		GameData saved = new GameData();
		saved.load();
		return saved;
	}

	private static void noErrorsLogged() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LOG_TAG")) {
			// Every message under LOG_TAG must be below Log.ERROR; the message text is the failure
			// text.
			assertTrue(item.msg, item.type < Log.ERROR);
		}
	}

	private static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself, not its superclasses; any
			// reflection failure becomes an AssertionError that carries its cause.
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
