/*
 * Works out board settings from the session's level and fills a tile grid with typed pairs. setup
 * resets the streak and fill count from the level and stores the grid size. It then calls
 * fillBoard, which rebuilds every cell through resetTile and lets BoardEffects and BoardItems
 * reshape parts of the grid by level. Last, fillBoard gives the remaining eligible tiles types two
 * at a time. The rows, cols, fillCount and streak fields are shared state, so setup must run
 * before getTile or fillBoard use the intended bounds.
 */
package com.mirorix.game.board2;

import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.SpriteWobble;
import com.mirorix.game.config.BoardItems;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelInfo;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.Actor;
import com.mirorix.game.model.Body;
import com.mirorix.game.model.GameData;

import java.util.ArrayList;
import java.util.List;

public class BoardRules {
	private static final int DEFAULT_ROWS = 7;
	private static final int DEFAULT_COLS = 7;
	private static final int INITIAL_STREAK = 2;
	public static final int MAX_FILL = 52;

	/**
	 * Exclusive upper bound for random tile types in resetTile and fillBoard; resetFill recomputes
	 * it for each level.
	 */
	private int fillCount = 40;
	private int rows = 4;
	private int cols = 7;
	private int streak = 2;

	public BoardRules() {
	
	}

	public int getMaxScore() {

		 // Example: level 10 on a 7 by 7 board gives 10*2 + 49 = 69; GameScene compares the
		 // stage-three score against this value.
		 return getLevel() * 2 + this.rows * this.cols;
	}

	/**
	 * Level bands: below 15 gives 3, 15 to 24 gives 4, 25 to 34 gives 5, 35 to 49 gives 6, and 50
	 * or more gives 7.
	 */
	public int getColorCount() {
		int lv = getLevel();

		if (lv < 15)
			return 3;

		if (lv < 25)
			return 4;

		if (lv < 35)
			return 5;

		if (lv < 50)
			return 6;

		return 7;
	}

	/**
	 * streak starts at INITIAL_STREAK (2) and advanceMultiplier raises it by one per call, up to
	 * 5.
	 */
	public int getMultiplier() {

		return this.streak;
	}

	public int getTimeBonus() {

		return getLevel() / 2 + 10;
	}

	public int getBaseScore() {

		return 10;
	}

	public int getLevel() {
		return LevelInfo.getLevelNumber(getProfile());
	}

	/**
	 * Returns true only when the streak actually grew; at 5 it stays put and returns false.
	 */
	public boolean advanceMultiplier() {
		boolean incVal = false;
		if (this.streak < 5) {
			this.streak += 1;
			incVal = true;
		}
		return incVal;
	}

	public void resetFill() {
		this.streak = INITIAL_STREAK;
		// Example: level 7 gives 7/3 = 2, so fillCount is 10; level 150 gives 50 + 8 = 58, which
		// is capped to MAX_FILL (52). A negative level is floored to 8.
		int adj = getLevel() / 3;
		if (adj < 0) {
			adj = 0;
		}
		this.fillCount = (adj + 8);
		if (this.fillCount >= MAX_FILL) {
			this.fillCount = MAX_FILL;
		}
	}

	public int min(int a, int b) {
		return a <= b ? a : b;
	}

	public GameData getProfile() {
		return ScreenManager.getSession();
	}

	/**
	 * getGridCols uses the same bands: 7 below level 10, one more per ten levels, topping out at
	 * 13 from level 60.
	 */
	public int getGridRows() {

		int lv = getLevel();
		if (lv < 10)
			return 7;

		if (lv < 20)
			return 8;

		if (lv < 30)
			return 9;

		if (lv < 40)
			return 10;

		if (lv < 50)
			return 11;

		if (lv < 60)
			return 12;

		return 13;
	}

	public int getFillBonus() {
		// Integer division, so level 14 gives 2; negative results are floored to 0.
		int bonus = getLevel() / 5;
		if (bonus < 0) {
			bonus = 0;
		}
		return bonus;
	}

	public int getGridCols() {
		int lv = getLevel();
		if (lv < 10)
			return 7;

		if (lv < 20)
			return 8;

		if (lv < 30)
			return 9;

		if (lv < 40)
			return 10;

		if (lv < 50)
			return 11;

		if (lv < 60)
			return 12;

		return 13;
	}

	public int getFillCount() {
		return this.fillCount;
	}

	/**
	 * Fills every slot of the given array with a new Actor whose timer is randomBelow(100).
	 */
	public void initItems(Actor[] buffs) {
		for (int i = 0; i < buffs.length; i++) {
			Actor buff = new Actor(0);
			buff.timer = GameUtils.randomBelow(100);
			buffs[i] = buff;
		}
	}

	/**
	 * resetFill runs first so that fillBoard's type range already reflects the current level; rows
	 * and cols are stored before fillBoard because its loops read them.
	 */
	public void setup(PuzzleTile[][] grid, int rows, int cols) {
		resetFill();

		this.rows = rows;
		this.cols = cols;
		fillBoard(grid);
	}

	/**
	 * Any index outside [0, rows) by [0, cols) yields null instead of throwing; GameScene relies
	 * on that null to ignore taps and blasts off the board.
	 */
	public PuzzleTile getTile(PuzzleTile[][] grid, int y, int x) {
		PuzzleTile candy = null;
		boolean invalid = (this.rows <= y) || (this.cols <= x);
		if (invalid || (y < 0) || (x < 0)) {

			return null;
		}

		candy = grid[y][x];

		return candy;
	}

	public PuzzleTile peekTile(PuzzleTile[][] grid, int y, int x) {
		PuzzleTile candy = null;
		boolean invalid = (this.rows <= y) || (this.cols <= x);
		if (invalid || (y < 0) || (x < 0)) {

			return null;
		}

		candy = grid[y][x];

		return candy;
	}

	public boolean matches(String code) {
		return false;
	}

	/**
	 * Bounds value to [floor, cap], applying the cap first; clamp(45, 40, 11) is 40 and clamp(3,
	 * 40, 11) is 11.
	 */
	private int clamp(int value, int cap, int floor) {
		int val = value <= cap ? value : cap;
		val = val >= floor ? val : floor;
		return val;
	}

	public void fillBoard(PuzzleTile[][] grid) {
		int totalColors = this.fillCount;
		int y = 0;

		// Every cell is rebuilt first, and null cells get a new tile, so the later passes can call
		// methods on each cell without null checks.
		for (; y < this.rows; y++) {
			for (int x = 0; x < this.cols; x++) {
				PuzzleTile candy = grid[y][x];
				candy = resetTile(candy);
				grid[y][x] = candy;
			}
		}
		int level = getLevel();
		// Example at level 25: the first pass gets 24/2 = 12 and the second gets 5/3 = 1; the
		// corner block pass starts only above level 30.
		if (level > 10) {
			BoardEffects.applyMode(grid, 1, clamp((level - 1) / 2, 30, 1));
		}
		if (level > 20) {
			BoardEffects.applyMode(grid, 0, clamp((level - 20) / 3, 30, 1));
		}
		if (level > 30) {
			int blockSize = clamp((level) / 5, 20, 1);
			BoardEffects.applyRandomCorner(grid, 2, blockSize);
		}
		// Each of the two placements has a 50% chance and both use the same strength; below level
		// 22 the floor of 11 applies, and level 30 gives 15.
		if (GameUtils.rollPercent(50)) {
			BoardEffects.applyMode(grid, 5, clamp((level) / 2, 40, 11));
		} else {
			BoardEffects.applyRandomCorner(grid, 5,
					clamp((level) / 2, 40, 11));
		}

		int strips = GameUtils.randomBetween(6, 2);
		int inset = GameUtils.randomBetween(5, 1);

		for (int i = 0; i < strips; i++) {
			// Row indices from randomBetween(6, 1) index the grid directly, with no check against
			// rows.
			y = GameUtils.randomBetween(6, 1);

			for (int x = 0; x < this.cols - inset; x++) {
				PuzzleTile candy = grid[y][x];

				if ((candy.isPaused()) || (candy.isMarked())) {
					// resetTile resets a non-null tile in place, so the reset takes effect even
					// though the returned reference is only kept locally.
					candy = resetTile(candy);

				}
			}
		}

		// Stage two picks getColorCount distinct rows by removing each chosen index from rowList.
		// It resets paused or marked tiles in each chosen row and applies prop 6 to that row's
		// first cell.
		if (GameMode.isStageTwo()) {

			int stripCount = getColorCount();
			List<Integer> rowList = new ArrayList<Integer>();
			y = 0;
			for (; y < this.rows; y++) {
				rowList.add(y);
			}

			for (int i = 0; i < stripCount; i++) {
				int row = GameUtils.randomBelow(rowList.size());
				y = rowList.get(row);
				rowList.remove(row);
				for (int x = 0; x < this.cols; x++) {
					PuzzleTile candy = grid[y][x];

					if ((candy.isPaused()) || (candy.isMarked())) {
						candy = resetTile(candy);

					}
				}
				PuzzleTile candy = grid[y][0];
				BoardItems.applyProp(candy, 6);
			}

			rowList.clear();
		}

		// Only tiles that are not active, not marked and not blocked join the pool; only they get
		// paired types below.
		List<PuzzleTile> pool = new ArrayList<PuzzleTile>();
		for (y = 0; y < this.rows; y++) {
			for (int x = 0; x < this.cols; x++) {
				PuzzleTile candy = grid[y][x];

				if ((!candy.active) && (!candy.isMarked())) {
					if (!candy.isBlocked()) {
						pool.add(candy);
					}
				}
			}
		}

		// Each round draws one type and gives it to two random pool tiles, so eligible tiles come
		// in matching pairs. With an odd pool the last tile gets its type alone; for example, a
		// pool of 5 goes 2, 2, 1.
		while (pool.size() > 0) {

			int rawColor = GameUtils.randomBelow(totalColors);
			int idxA = GameUtils.randomBelow(pool.size());
			PuzzleTile leftCandy = pool.get(idxA);
			leftCandy.type = (short) rawColor;
			pool.remove(idxA);
			if (pool.size() > 0) {
				int idxB = GameUtils.randomBelow(pool.size());
				PuzzleTile rightCandy = pool.get(idxB);
				rightCandy.type = (short) rawColor;
				pool.remove(idxB);
			}
		}
	}

	/**
	 * Only an inactive body gets a new timer phase.
	 */
	public void randomizeItem(Body buff) {
		if (!buff.active) {
			buff.timer = (short) SpriteWobble.randomPhase();
		}
	}

	public PuzzleTile scrambleTile(PuzzleTile candy) {
		// Extra lives fall in [0, level/5); at level 12 that is 0 or 1.
		int lives = GameUtils.randomBelow(getLevel() / 5);
		PuzzleTile reused = resetTile(candy);
		reused.addLives(lives);
		return reused;
	}

	/**
	 * Reuses the given tile when there is one and returns that same object, otherwise creates a
	 * new tile. In both cases type becomes random in [0, fillCount), timer 8, tick random below
	 * 100 and multiplier 0 to 2.
	 */
	public PuzzleTile resetTile(PuzzleTile candy) {
		PuzzleTile reused = candy;
		if (reused == null) {
			reused = new PuzzleTile(0, 0);
			reused.reset();
		} else {
			reused.reset();
			reused.type = 0;
		}

		reused.type = (short) GameUtils.randomBelow(this.fillCount);
		reused.grounded = true;
		reused.timer = 8;
		reused.tick = GameUtils.randomBelow(100);
		reused.multiplier = (short) GameUtils.randomBelow(3);
		return reused;
	}
}
