/*
 * Runs one puzzle board on screen. load builds the timers and helpers and calls resetLevel, which
 * sizes the grid from BoardRules, lays out square cells and fills the tiles. A tap maps pixels to
 * a cell: the first valid tap selects a tile, and the second asks PathFinder for a route over a
 * snapshot from buildGrid. A found route scores the pair, triggers item effects and adds segments
 * to the link list that GridManager draws. update advances timers and GridManager each frame and
 * calls checkState, which reads the counters getStatusText computes, until the clear delay has
 * passed.
 */
package com.mirorix.game.board2;

import android.graphics.Point;

import com.mirorix.ane.core.common.IntervalTimer;
import com.mirorix.ane.tools.render.NumberSprite;
import com.mirorix.ane.tools.display.ScaleUtil;
import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.ane.tools.layer.TouchScene;
import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.game.SoundManager;
import com.mirorix.game.config.BoardItems;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.ScaleConstants;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.Body;
import com.mirorix.game.model.Counter;
import com.mirorix.game.model.GameData;
import com.mirorix.game.model.Goal;

import java.util.ArrayList;
import java.util.List;

import org.andengine.input.touch.TouchEvent;

public class GameScene extends TouchScene {

	private int rows = 8;
	private int cols = 4;

	protected PuzzleTile[][] tiles;
	protected List<PuzzleTile> matchedTiles;

	/**
	 * Both margins scale with the wide scale factor; getY and getRowAt are measured from
	 * topOffset.
	 */
	protected float topOffset = 115 * ScaleConstants.getScaleWide();
	protected float bottomMargin = 55 * ScaleConstants.getScaleWide();
	private float startX = 0, rightMargin = 0;
	private float gapX = 0, gapY = 0;
	private float cellWidth = 0;
	private float cellHeight = 0;
	/**
	 * The first tapped tile waiting for its partner; null when nothing is selected.
	 */
	protected PuzzleTile selectedTile;
	protected float progress = 0;
	protected int selectedCount = 0;
	protected int matchCount = 0;
	private boolean loseFlag = false;
	private IntervalTimer loseTimer;
	protected List<Goal> effects;
	/**
	 * These counters are written only by getStatusText and zeroed by resetCounters; checkState and
	 * the getters read them.
	 */
	private int remainingTiles = 0;
	private int matchedCount = 0;
	private int score = 0;
	private int remainingLinks = 0;
	private int bonusLeft = 0;
	private PathFinder pathFinder;
	private IntervalTimer startTimer;
	/** 通关后延迟时间 */
	private IntervalTimer clearTimer;
	private BoardRules board;
	protected Counter scoreCounter;
	private IntervalTimer linkTimer;
	private IntervalTimer idleTimer;
	private IntervalTimer hintTimer;
	private NumberSprite numberSprite;
	protected List<ItemCounter> links;
	private int frameCount;
	private GridManager boardView;

	public GameScene(ScreenActivity activity) {
		super(activity, (short) 850);
	}

	public List<Goal> getEffects() {
		return effects;
	}

	public float getTopOffset() {

		return topOffset;
	}

	public float getRightEdge() {

		return startX + gapX;
	}

	public int getRows() {
		return rows;
	}

	public int getCols() {
		return cols;
	}

	public GameData getProfile() {
		return ScreenManager.getSession();
	}

	public int getMultiplier() {

		return this.board.getMultiplier();
	}

	public List<PuzzleTile> getMatchedTiles() {
		return matchedTiles;
	}

	public PuzzleTile[][] getTiles() {
		return tiles;
	}

	public BoardRules getBoard() {
		return board;
	}

	public float getProgress() {
		return progress;
	}

	public NumberSprite getNumberSprite() {
		return numberSprite;
	}

	public float getCellWidth() {
		return cellWidth;
	}

	public float getCellHeight() {
		return cellHeight;
	}

	public float getBoardRight() {

		return startX + 14 * ScaleUtil.getScale();
	}

	public float getBottomY() {

		return screenHeight - bottomMargin;
	}

	@Override
	public void load() {
		activity.getScene().attachChild(getRoot());
		// Timers and helpers must exist before resetLevel, which uses loseTimer, board, boardView
		// and scoreCounter.
		loseTimer = new IntervalTimer(800);
		this.board = new BoardRules();
		this.scoreCounter = new Counter();
		this.startTimer = new IntervalTimer(1000);
		this.clearTimer = new IntervalTimer(1500);
		this.idleTimer = new IntervalTimer(2000);
		this.hintTimer = new IntervalTimer(4000);
		this.linkTimer = new IntervalTimer(2000);
		this.pathFinder = new PathFinder();
		this.boardView = new GridManager(this);
		this.effects = new ArrayList<Goal>();
		resetLevel();

		Logger.log("prepareInit");
	}

	/**
	 * 重置关卡
	 */
	public void resetLevel() {
		loseFlag = false;
		loseTimer.reset();
		this.selectedCount = 0;
		cleared = false;
		over = false;

		this.rows = this.board.getGridRows();
		this.cols = this.board.getGridCols();

		tiles = null;
		int rows = this.rows;
		int cols = this.cols;
		tiles = new PuzzleTile[rows][cols];
		// The usable width is divided by rows, not cols, and height equals width, so cells are
		// square; a screenWidth of 700 with zero offsets and 7 rows gives 100.
		this.cellWidth = (screenWidth - startX - rightMargin - gapX * 2) / rows;
		this.cellHeight = this.cellWidth;
		// The sprite is created once and scaled to the first level's cell height; later levels
		// keep that scale.
		if (this.numberSprite == null) {
			this.numberSprite = new NumberSprite("sprite/other/num", 42, 56);
			this.numberSprite.setScale(this.cellHeight * 0.35f);
		}
		boardView.setLayout(startX, topOffset, this.cellWidth, this.cellHeight,
				rows, cols);

		// setup fills the freshly allocated array and also resets the streak in BoardRules.
		this.board.setup(tiles, rows, cols);

		this.idleTimer = new IntervalTimer(1000);
		this.matchedTiles = null;
		this.matchedTiles = new ArrayList<PuzzleTile>();
		this.links = null;
		this.links = new ArrayList<ItemCounter>();
		scoreCounter.init(board.getTimeBonus(), 0);
		// resetCounters runs right after this call, so the counters stay at zero until
		// getStatusText runs again.
		getStatusText();
		resetCounters();
		System.gc();
		boardView.redraw();
	}

	@Override
	public void reset() {
		super.reset();
		resetLevel();
	}

	/**
	 * Taps are ignored once over is set; an exception from handleTap is printed and the tap
	 * reports false.
	 */
	@Override
	public boolean onTouchDown(int x, int y) {
		boolean isMove = false;
		if (!over) {
			try {
				isMove = handleTap(x, y);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isMove;
	}

	/**
	 * Returns -1 at or left of the board origin, otherwise floor division by cellWidth; with
	 * cellWidth 100, an x 250 past the origin gives column 2. The right side is not bounded here,
	 * since getTile returns null beyond it.
	 */
	public int getColumnAt(int x) {
		int val = (int) (x - this.startX - this.gapX);

		if (val <= 0)
			return -1;

		return (int) (val / this.cellWidth);
	}

	public int getX(int i) {
		return (int) (i * this.cellWidth + this.startX + this.gapX);
	}

	public int getY(int i) {
		return (int) (i * this.cellHeight + this.topOffset);
	}

	/**
	 * With cellHeight 100, a y 150 below topOffset gives row 1; taps above the board give -1.
	 */
	public int getRowAt(int y) {
		float fit = y - this.topOffset;

		if (fit <= 0)
			return -1;

		return (int) ((y - this.topOffset) / this.cellHeight);
	}

	public boolean handleTap(int x, int y) {
		int col = getColumnAt(x);
		int row = getRowAt(y);

		// A tap outside the board or on a blocked tile clears the selection and the running count
		// in scoreCounter.
		PuzzleTile tile = this.board.getTile(this.tiles, col, row);
		if ((tile == null) || (tile.isBlocked())) {
			cancelSelection();
			this.scoreCounter.reset();
			return true;
		}

		if (this.selectedTile == null) {
			this.selectedTile = tile;
			this.selectedTile.setShown(true);
		} else {
			// On a successful link, linkTimer restarts so that the count survives until its next
			// interval elapses.
			if (!tryConnect(this.selectedTile, tile)) {
				cancelSelection();
				this.scoreCounter.reset();
			} else {
				SoundManager.getInstance().playEffect("link.ogg");
				SoundManager.getInstance().playCombo(
						this.scoreCounter.getCount());
				this.scoreCounter.increment();
				this.linkTimer.reset();
				this.selectedTile = null;
			}
		}

		return true;
	}

	/**
	 * A null route means no link. Otherwise segments go into links for drawing. If a has no item
	 * effect, both tiles start their delay and score 2; if a's item acted, b's item is applied
	 * instead. Both tiles are unselected afterwards.
	 */
	private boolean applyPath(List<Point> route, PuzzleTile a, PuzzleTile b) {
		if (route != null) {
			this.boardView.buildPathSegments(this.links, route);
			if (!useItem(a.row, a.col, a)) {
				addLinkEffect(1, getX(a.row), getY(a.col));
				a.startDelay();
				b.startDelay();
				addScore(2);
			} else {
				useItem(b.row, b.col, b);
			}
			a.setShown(false);
			b.setShown(false);
			return true;
		}
		return false;
	}

	private boolean tryConnect(PuzzleTile a, PuzzleTile b) {
		// The grid is rebuilt for each attempt so that the route sees the current tile states.
		short[][] mapBoard = buildGrid();
		List<Point> pathPoints = this.pathFinder.findPath(a.col, a.row, b.col,
				b.row, mapBoard);
		return applyPath(pathPoints, a, b);
	}

	/**
	 * Collects non-blocked tiles row by row and rewrites each tile's row and col to its array
	 * slot, which the swap loops rely on.
	 */
	private List<PuzzleTile> collectTiles() {
		List<PuzzleTile> rest = new ArrayList<PuzzleTile>();
		for (int y = 0; y < this.rows; y++) {
			for (int x = 0; x < this.cols; x++) {
				PuzzleTile tile = this.tiles[y][x];

				if (!tile.isBlocked()) {
					tile.setPosition(y, x);
					rest.add(tile);
				}
			}
		}
		return rest;
	}

	/**
	 * Takes the first tile, swaps it with a random remaining one and removes both, so each tile
	 * moves at most once. With 5 tiles there are two swaps and one tile stays; returns true if any
	 * swap happened.
	 */
	public boolean shuffle() {
		cancelSelection();
		this.idleTimer.reset();
		this.hintTimer.reset();
		List<PuzzleTile> rest = collectTiles();
		boolean shuffle = false;
		while (rest.size() > 0) {
			PuzzleTile keepTile = rest.get(0);
			rest.remove(0);

			if (rest.size() == 0) {
				break;
			}
			int rawIndex = GameUtils.randomBelow(rest.size());
			PuzzleTile swapTile = rest.get(rawIndex);
			rest.remove(rawIndex);
			int swapRow = swapTile.row, swapCol = swapTile.col;
			this.tiles[keepTile.row][keepTile.col] = swapTile;
			this.tiles[swapTile.row][swapTile.col] = keepTile;
			swapTile.setPosition(keepTile.row, keepTile.col);
			keepTile.setPosition(swapRow, swapCol);
			shuffle = true;
		}

		return shuffle;
	}

	/**
	 * Because applyPath is true, this connects the first routable pair it finds rather than only
	 * reporting it.
	 */
	public boolean hasMoves() {
		List<PuzzleTile> rest = collectTiles();

		return searchPairs(rest, true);
	}

	/**
	 * Pairs match on BoardItems.scoreOf and are routed on a fresh grid. The first routable pair
	 * clears rest and returns true, applied through tryConnect when applyPath is set. In report
	 * mode an unroutable same-valued pair also gives true, so the result means any same-valued
	 * pair exists.
	 */
	private boolean searchPairs(List<PuzzleTile> rest, boolean applyPath) {
		boolean wasBlocked = false;

		for (int i = 0; i < rest.size(); i++) {
			PuzzleTile a = rest.get(i);
			int scoreA = BoardItems.scoreOf(a);

			for (int j = i + 1; j < rest.size(); j++) {
				PuzzleTile b = rest.get(j);
				if (scoreA != BoardItems.scoreOf(b)) {
					continue;
				}
				List<Point> pathPoints = this.pathFinder.findPath(a.col, a.row,
						b.col, b.row, buildGrid());
				if (pathPoints != null) {
					if (!applyPath || tryConnect(a, b)) {
						rest.clear();
						return true;
					}
				} else {
					wasBlocked = true;
				}
			}

		}
		if (applyPath) {
			return false;
		}
		return wasBlocked;
	}

	public boolean reshuffle(boolean applyPath) {
		List<PuzzleTile> rest = collectTiles();
		boolean shuffle = searchPairs(rest, false);

		// When a routable pair exists, searchPairs has already cleared rest, so swapping runs only
		// when same-valued pairs remain but none connects. Each tile then trades places with a
		// random cell, trying up to 3 picks for one that is not blocked.
		if (shuffle && applyPath) {
			while (rest.size() > 0) {
				PuzzleTile keepTile = rest.get(0);
				rest.remove(0);

				if (rest.size() == 0) {
					break;
				}
				PuzzleTile swapTile = null;
				int rawRow = 0, rawCol = 0;
				for (int i = 0; i < 3; i++) {
					rawRow = GameUtils.randomBelow(this.rows);
					rawCol = GameUtils.randomBelow(this.cols);

					swapTile = this.board.getTile(this.tiles, rawRow, rawCol);
					if (!swapTile.isBlocked()) {
						break;
					}
				}
				if (swapTile != null) {
					this.tiles[keepTile.row][keepTile.col] = swapTile;
					this.tiles[rawRow][rawCol] = keepTile;
					swapTile.setPosition(keepTile.row, keepTile.col);
					keepTile.setPosition(rawRow, rawCol);
				}
			}

		}
		rest.clear();
		return shuffle;
	}

	private void addLinkEffect(int style, int x, int y) {
		int effectRegion = 1;
		// Style 2 maps to region 5 and every other style to region 1; the region is sent through
		// onMenuKey before a Goal is queued at the pixel position.
		if (style != 1) {
			if (style == 2) {
				effectRegion = 5;
			} else {
				effectRegion = 1;
			}
		}

		activity.onMenuKey((short) 800, 0, effectRegion);
		Goal g = new Goal(x, y, 0, style);

		effects.add(g);
	}

	private void showEffect(int code, int a, int b) {
		activity.onMenuKey((short) 800, 0, -2);
	}

	/**
	 * Exploded tiles score 1 and blast their eight neighbours. Stuck or jumping tiles lose that
	 * flag with the item sound, and spinning tiles return true unchanged. Flying tiles score 1
	 * with a style-2 effect. Plain tiles return false so that applyPath scores them normally.
	 */
	private boolean useItem(int x, int y, Body buff) {
		boolean isActive = true;
		GameData profile = getProfile();

		if (buff.isExploded()) {
			buff.startDelay();

			addScore(1);
			SoundManager.getInstance().playEffect("bomb.ogg");
			explodeAround(x, y, 0);

		} else if (buff.isStuck()) {
			SoundManager.getInstance().playEffect("item.ogg");
			buff.setStuck(false);
		} else {
			if (buff.isSpinning())
				return isActive;

			if (buff.isFlying()) {

				addScore(1);
				buff.startDelay();
				SoundManager.getInstance().playEffect("times.ogg");
				addLinkEffect(2, getX(x), getY(y));
			} else if (buff.isJumping()) {
				SoundManager.getInstance().playEffect("item.ogg");
				buff.setJumping(false);
			} else {
				isActive = false;
			}
		}

		return isActive;
	}

	/**
	 * Visits all eight neighbours; cells off the board are skipped by getTile's null, and depth
	 * grows by one for each chained blast.
	 */
	public void explodeAround(int x, int y, int depth) {
		explodeAt(x - 1, y - 1, depth);
		explodeAt(x - 1, y + 1, depth);
		explodeAt(x - 1, y, depth);

		explodeAt(x + 1, y, depth);

		explodeAt(x, y - 1, depth);
		explodeAt(x, y + 1, depth);

		explodeAt(x + 1, y - 1, depth);
		explodeAt(x + 1, y + 1, depth);
	}

	/**
	 * Each neighbour hit scores 1 and starts its delay. Exploded neighbours chain another blast,
	 * shown ones get a link effect, and the rest go through useItem.
	 */
	private void explodeAt(int x, int y, int depth) {
		PuzzleTile t = this.board.getTile(this.tiles, x, y);

		if ((t == null) || (t.isBlocked())) {
			return;
		}

		addScore(1);

		t.startDelay();

		if (t.isExploded()) {
			SoundManager.getInstance().playEffect("bomb.ogg");
			explodeAround(x, y, depth + 1);
		} else if (t.isShown()) {
			addLinkEffect(1, getX(x), getY(y));
		} else {
			useItem(x, y, t);
		}
	}

	public void cancelSelection() {
		// The wrong sound plays even when nothing was selected.
		SoundManager.getInstance().playEffect("wrong.ogg");
		if (this.selectedTile != null)
			this.selectedTile.setShown(false);
		this.selectedTile = null;
	}

	public List<ItemCounter> getLinksList() {

		return this.links;
	}

	/**
	 * Snapshot for PathFinder: active or marked cells become PathFinder.EMPTY, and others hold
	 * their scoreOf value.
	 */
	public short[][] buildGrid() {
		short[][] board = new short[this.rows][this.cols];

		for (int y = 0; y < this.rows; y++) {
			for (int x = 0; x < this.cols; x++) {
				PuzzleTile tile = this.tiles[y][x];

				if ((tile.active) || (tile.isMarked())) {
					board[y][x] = PathFinder.EMPTY;
				} else {
					board[y][x] = (short) BoardItems.scoreOf(tile);
				}
			}
		}

		return board;
	}

	private void addMatched(PuzzleTile a) {
		this.matchedTiles.add(a);

		// The list size at insertion sets the tile's delay order, so later tiles are marked later.
		a.markWithDelay(true, this.matchedTiles.size());
		Logger.log("size=" + matchedTiles.size());
	}

	private boolean isBeyond(int i, int j) {
		int score = (int) (getColumnAt(i) + i * 0.5F);

		return score > j;
	}

	public void resetCounters() {
		this.remainingTiles = 0;
		this.matchedCount = 0;
		this.score = 0;
		this.remainingLinks = 0;
		this.bonusLeft = 0;
	}

	public void addScore(int amount) {
		this.scoreCounter.addTotal(amount);
		this.score += amount;
	}

	/**
	 * Inactive tiles count as links left; active spinning or marked tiles count as cleared. The
	 * bonus starts at getColorCount and drops for each hidden tile in the last column. For other
	 * modes, 49 cells with 5 cleared and 30 inactive give n = 44 and the text "14+44".
	 */
	public String getStatusText() {
		int scoreValue = this.board.getColorCount();
		int num = 0;
		int clean = 0;
		if (this.tiles != null) {
			for (int y = 0; y < this.tiles.length; y++) {
				for (int x = 0; x < this.tiles[0].length; x++) {
					PuzzleTile t = this.tiles[y][x];
					// link 数量
					if (!t.active) {
						num++;
					} else {
						// 已连接的
						if ((t.isSpinning()) || (t.isMarked())) {
							clean++;
						}
					}
					if (t.isHidden() && x == this.cols - 1) {
						scoreValue--;
					}
				}
			}
		}
		// 剩余
		int n = (this.rows * this.cols - clean);
		this.remainingTiles = n;
		this.matchedCount = clean;
		this.remainingLinks = num;
		this.bonusLeft = scoreValue;
		int boardLen;
		if (GameMode.isStageTwo()) {
			return new StringBuilder().append(this.board.getColorCount()-scoreValue)
					.append('+').append(this.board.getColorCount()).toString();
		} else if (GameMode.isStageThree()) {
			return new StringBuilder().append(this.score).append('+')
					.append(this.board.getMaxScore()).toString();
		}
		boardLen = n - num;
		return new StringBuilder().append(boardLen).append('+').append(n)
				.toString();
	}

	/**
	 * Nothing happens while remainingTiles is 0. Stages zero, one and four clear when no links
	 * remain or reshuffle finds no same-valued pair. Stage two clears at bonusLeft 0, stage three
	 * at getMaxScore; the result is always false.
	 */
	public boolean checkState() {
		boolean resStatus = false;
		int linksLeft = getRemainingLinks();
		boolean hasTiles = this.remainingTiles != 0;
		if (!hasTiles) {
			return false;
		}
		if (GameMode.isStageZero() || GameMode.isStageOne()
				|| GameMode.isStageFour()) {
			if (linksLeft == 0) {
				markCleared();
			} else if (!reshuffle(true)) {
				markCleared();
			}
		} else if (GameMode.isStageTwo()) {
			if (getBonusLeft() == 0) {
				markCleared();
			}
		} else if (GameMode.isStageThree()) {
			if (getScore() >= this.board.getMaxScore())
				markCleared();
		}
		return resStatus;
	}

	public int getBonusLeft() {

		return this.bonusLeft;
	}

	public int getRemainingLinks() {

		return this.remainingLinks;
	}

	public int getScore() {

		return this.score;
	}

	/**
	 * Puts the non-blocked tiles in random order and applies one prop to two distinct tiles: prop
	 * 4 with 60% chance for both, otherwise prop 3. Fewer than two tiles gives false.
	 */
	public boolean spawnBonus() {
		int size = 2;
		List<PuzzleTile> rest = collectTiles();
		List<PuzzleTile> candies = new ArrayList();
		PuzzleTile tile;
		while (rest.size() > 0) {
			int rand = GameUtils.randomBelow(rest.size());
			tile = rest.get(rand);
			candies.add(tile);
			rest.remove(rand);
		}
		if (candies.size() < 2) {
			return false;
		}
		boolean chanceLev1 = GameUtils.rollPercent(60);
		for (int i = 0; i < size; i++) {
			int rand = GameUtils.randomBelow(candies.size());

			tile = candies.get(rand);
			candies.remove(rand);
			if (chanceLev1) {
				BoardItems.applyProp(tile, 4);
			} else {
				BoardItems.applyProp(tile, 3);
			}
		}
		candies.clear();
		return true;
	}

	public void markCleared() {
		// Only the first call starts clearTimer, so repeated checkState calls do not push the
		// delay back.
		if (!this.cleared) {
			this.cleared = true;
			Logger.log("setClear...");
			this.clearTimer.reset();
		}
	}

	public void triggerLose() {
		this.loseFlag = true;
		SoundManager.getInstance().playEffect("lose.ogg");
		this.loseTimer.reset();
	}

	public boolean isUnlocked() {
		return GameMode.isClassicType(ScreenManager.getSession());
	}

	@Override
	public void update(float delta) {
		if (!isInitialized()) {
			return;
		}

		this.frameCount += 1;
		if (!over) {
			// clearTimer only ticks once cleared, because of the short-circuit; the frame keeps
			// running until it elapses, then over is set and later frames only count.
			if ((!this.cleared) || (!this.clearTimer.tick(delta))) {
				if (this.linkTimer.tick(delta)) {
					this.scoreCounter.reset();
				}
				this.boardView.updateEffects(delta, effects);
				this.boardView.updateCells(delta, this.tiles);
				this.boardView.settleCandies(tiles);
				boolean idle = this.idleTimer.tick(delta);
				boolean hintTime = this.hintTimer.tick(delta);
				// The idle and hint timer ticks decide whether GridManager's autoMatch acts this
				// frame.
				this.boardView.autoMatch(idle, hintTime);
				
				if (this.loseFlag) {
					if (this.loseTimer.tick(delta)) {
						this.loseFlag = false;
					}
				}
				checkState();
				return;
			} else {
				Logger.log("set isover");
				over = true;
			}
		}
	}

	@Override
	public boolean handleTouch(TouchEvent event, TileInfo tileInfo) {

		return false;
	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean onKeyEvent(short name, int group, int action) {

		// In group 0, action 0 shuffles, action 2 runs hasMoves (which also connects a pair) and
		// action 3 spawns a bonus; anything else returns false.
		switch (group) {
		case 0:
			switch (action) {
			case 0:

				return shuffle();

			case 2:

				return hasMoves();
			case 3:

				return spawnBonus();

			}
		}
		return false;
	}

	@Override
	public Object lookup(int code) {

		// Code 0 returns the status text and, as a side effect, refreshes the counters; other
		// codes give an empty string.
		switch (code) {
		case 0:

			return getStatusText();
		}
		return "";
	}
}
