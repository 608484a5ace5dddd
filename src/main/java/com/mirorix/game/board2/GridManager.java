/*
 * Runs board logic for the host scene and owns the GridRenderer, which it attaches to the host
 * root when constructed. setLayout stores the geometry read by the coordinate helpers, the path
 * builder, the sort loops and the jitter helpers, so it must run before them. Each frame the host
 * can age tiles, reorder arrays, age effects and links, and run the stage-dependent auto-collect.
 * All of these change host-owned arrays and lists in place. redraw rebuilds the renderer's cached
 * content.
 */
package com.mirorix.game.board2;

import android.graphics.Point;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.SpriteWobble;
import com.mirorix.game.SoundManager;
import com.mirorix.game.board.render.GridRenderer;
import com.mirorix.game.config.BoardItems;
import com.mirorix.game.config.CandyAssets;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.model.Actor;
import com.mirorix.game.model.Body;
import com.mirorix.game.model.Goal;

import java.util.ArrayList;
import java.util.List;

public class GridManager {
	protected float originX = 0;
	protected float originY = 0;
	protected float cellWidth = 0;
	protected float cellHeight = 0;
	protected int rowCount = 0;
	protected int columnCount = 0;
	protected int screenWidth = GameConfig.screenWidth;
	protected int screenHeight = GameConfig.screenHeight;
	protected float restitution = 0.95f;
	protected float friction = 0.7f;
	protected float speedX = 0.0f;
	protected float speedY = 0.0f;
	protected float gravity = 0.0f;
	protected float quarterCellWidth = 0;

	private GridRenderer renderer;
	private GameScene host;

	public GridManager(GameScene host) {
		this.host = host;
		this.renderer = new GridRenderer(host);
		this.host.getRoot().attachChild(this.renderer);
	}

	public void redraw() {
		this.renderer.prepareContent();
	}

	/**
	 * 初始化单元格的宽度、高度和行列数
	 */
	public void setLayout(float originX, float originY, float cellWidth,
			float cellHeight, int rows, int cols) {
		this.originX = originX;
		this.originY = originY;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		// quarterCellWidth is derived here, so it changes only when the layout is set again.
		this.quarterCellWidth = cellWidth / 4;
		this.rowCount = rows;
		this.columnCount = cols;
	}

	/**
	 * 返回固定的边距
	 */
	public static float getPadding(int x) {
		// The argument is ignored; every caller gets 4.
		return 4f;
	}

	/**
	 * 生成坐标
	 */
	public float columnX(int x) {
		// Example: originX 20, cellWidth 80 and x 3 give 260.
		return originX + cellWidth * x;
	}

	public float rowY(int y) {
		return originY + cellHeight * y;
	}

	/**
	 * 计算单元格开始和结束的拐点
	 */
	public void buildPathSegments(List<ItemCounter> path, List<Point> points) {
		if (points != null) {
			float gapY = cellHeight * 0.35f;
			float gapX = cellWidth * 0.35f;
			float dt = cellWidth * 0.10f;
			// Each pair of neighbouring points yields one segment, so n points give n - 1
			// ItemCounters; null or single-point input adds nothing.
			for (int i = 0; i < points.size() - 1; i++) {
				Point p0 = points.get(i);
				Point p1 = points.get(i + 1);
				boolean isVertical = false;
				// A segment counts as vertical only when both points share x; every other segment
				// takes the horizontal branch.
				if (p0.x == p1.x) {
					isVertical = true;
				}

				// The smaller coordinate of each axis anchors the box, so point order does not
				// matter.
				float x = (p0.x < p1.x) ? p0.x : p1.x;
				float y = (p0.y < p1.y) ? p0.y : p1.y;
				float w = Math.abs((p0.x - p1.x) * cellWidth);
				float h = Math.abs((p0.y - p1.y) * cellHeight);
				Bounds r = null;
				if (isVertical) {
					// Point y feeds screen x and point x feeds screen y, the same row/column swap
					// the renderer uses. The vertical box is centred in its cell and inset by dt
					// across and by minus 35% of a cell along its length.
					r = new Bounds(originX + cellWidth * y + cellWidth / 2,
							originY + x * cellHeight, h, cellHeight); // 互相转换下方框
					r.inset(dt, -gapY);
				} else {
					r = new Bounds(originX + cellWidth * y, originY + cellHeight
							* x + cellHeight / 2, cellWidth, h); // 互相转换下方框
					r.inset(-gapX, dt);
				}

				// 添加到列表
				path.add(new ItemCounter(r, isVertical));
			}
		}
	}

	public void updateCells(float pSecondsElapsed, Body[][] candies) {
		GameMode.isEndlessType(host.getProfile());
		// Every tile in the grid is aged once per call.
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				ageCell(candies[i][j]);
			}
		}
	}

	/**
	 * 生成一个魔术
	 */
	public void castMagic(Body[][] candies, Actor point, int rand) {
		// The tile in row rand of the last column is launched, so rand must be below rowCount.
		candies[rand][columnCount-1].launch(1); // 魔术棒
		// 位置处理
		point.timer = 100;
		point.lives = CandyAssets.getFirstTableValue();
		// 播放音效
		SoundManager.getInstance().playEffect("magic.ogg");
	}

	private void ageCell(Body candy) {
		// 项目时间累加
		candy.tick++;

		// 负数不再减了
		if (candy.timer > 0) {
			candy.timer--;
		}
		
	}

	/**
	 * 未激活时重置为随机计时
	 */
	public void resetTimer(Body c) {
		// Only inactive bodies get a new random phase as their timer.
		if (!c.active) {
			c.timer = (short) SpriteWobble.randomPhase();
		}
	}

	/**
	 * 推进计时，并把已到达的项与后面未激活的项交换
	 */
	public void sortCells(Body[] candies) {
		if (candies == null || candies.length == 0)
			return;

		// 先推进计时
		for (int i = 0; i < candies.length; i++) {
			Body c = candies[i];
			// Every item is aged before sorting, so callers should not also age it through
			// updateCells in the same frame.
			ageCell(c);
		}

		int size = candies.length;
		// This is a single forward pass. After a swap the reached item sits at i + 1 and is
		// checked again, so it can move several places in one call while it is followed by
		// inactive items.
		for (int i = 0; i < size - 1; i++) {
			Body c0 = candies[i];

			if (c0.isGoalReached()) {
				Body c1 = candies[i + 1];
				if (!c1.active) {
					resetTimer(c0);
					candies[i] = c1;
					candies[i + 1] = c0;
				}
			}

		}

	}

	/**
	 * 堆积糖果
	 */
	public void settleCandies(PuzzleTile[][] candies) {

		// 是否是第四关
		boolean isStageFour = GameMode.isStageFour();

		// 列堆积
		for (int row = 0; !isStageFour && row < this.rowCount; row++)
			for (int col = 0; col < this.columnCount - 1; col++) {
				// Skipped in stage four. An arrived tile swaps with a flying tile one column
				// later, and since it is rechecked at the next column, it can move several columns
				// in one pass.
				PuzzleTile c0 = candies[row][col];
				if (c0.hasArrived()) {
					PuzzleTile c1 = candies[row][col + 1];
					if (c1.isFlying()) {
						candies[row][col] = c1;
						candies[row][col + 1] = c0;
					}
				}
			}

		// 专门对第二种类型进行处理
		for (int row = 0; !isStageFour && row < this.rowCount; row++)
			for (int col = this.columnCount - 1; col > 0; col--) {
				// Backward pass: an arrived tile swaps with the tile before it when that tile has
				// not arrived and is not paused, spinning or flying, which moves arrived tiles
				// toward column 0.
				PuzzleTile c0 = candies[row][col];
				if (c0.hasArrived()) {
					PuzzleTile c1 = candies[row][col - 1];
					if (!c1.hasArrived() && !c1.isPaused() && !c1.isSpinning()) {
						if (!c1.isFlying()) {
							candies[row][col] = c1;
							candies[row][col - 1] = c0;
						}
					}
				}
			}

		// 一般排序
		for (int row = 0; row < this.rowCount; row++)
			for (int col = 0; col < this.columnCount; col++) {
				PuzzleTile candy = candies[row][col];
				if (!candy.active) {
					// Runs in every stage; inactive tiles take their new slot as their position
					// after the swaps.
					candy.setPosition(row, col);
				}
			}

	}

	/**
	 * 更新所有的路径
	 */
	public void updateEffects(float dt, List<Goal> effects) {

		// Each effect's x grows every call. height counts down first, then radius, then the effect
		// is removed; height 2 with radius 1 is removed on the fourth call. The i-- keeps the
		// index on the element that shifts into the freed slot.
		for (int i = 0; i < effects.size(); i++) {
			Goal effect = effects.get(i);
			effect.x++;

			if (effect.height > 0) {
				effect.height--;

				if (effect.height < 0) {
					effect.height = 0;
				}
			} else if (effect.radius > 0) {
				effect.radius--;
			} else {
				effects.remove(i);
				i--;
			}
		}

		// 所有路径生命周期处理
		List<ItemCounter> links = host.getLinksList();
		for (int i = 0; links != null && i < links.size(); i++) {
			ItemCounter p = links.get(i);
			p.tick();
			// Finished links are removed in place, and the decrement rechecks the shifted element.
			if (p.isFinished()) {
				links.remove(i--);
			}
		}
	}

	/**
	 * 自动消除方框
	 */
	public void autoMatch(boolean idle, boolean hintTime) {
		if (GameMode.isStageFour()) {
			if (!idle) {
				return;
			}
			// Stage four acts only when idle. The chance is level/2 + 20 capped at 85, e.g. level
			// 30 gives 35% and level 140 gives 85%.
			int x = host.getBoard().getLevel() / 2 + 20;
			if (x > 85) x = 85;
			if (GameUtils.rollPercent(x)) {
				// 每次找一个位置的颜色
				List<PuzzleTile> list = new ArrayList<PuzzleTile>();
				PuzzleTile[][] candies = host.getTiles();
				for (int row = 0; row < rowCount; row++) {
					for (int col = 0; col < columnCount; col++) {
						PuzzleTile c0 = candies[row][col];
						if (c0.hasArrived()) {
							list.add(c0);
						}
					}
				}

				// candies 是随机的，颜色也是随机的
				int newType = GameUtils.randomBelow(host.getBoard().getFillCount());

				// 随机选择两个
				if (list.size() > 1) {
					// With at least two arrived tiles, two distinct tiles are collected and both
					// get the same new type; removing each pick stops the second draw from
					// repeating it.
					for (int n = 0; n < 2; n++) {
						// 第一个配对
						int rand = GameUtils.randomBelow(list.size());
						PuzzleTile c0 = list.get(rand);
						collectCandy(c0);
						// 覆盖类型
						c0.type = (short) newType;

						// 删除list
						list.remove(rand);
					}
				}

				// 清理
				list.clear();
			}
		} else if (GameMode.isStageThree() || GameMode.isStageTwo()) {
			// Stages two and three act only at hint time.
			if (!hintTime) {
				return;
			}

			PuzzleTile[][] tiles = host.getTiles();
			// The percentage comes from randomBetween(level + 30, 20) and is capped at 80.
			int x = GameUtils.randomBetween(host.getBoard().getLevel() + 30, 20);
			if (x > 80) {
				x = 80;
			}

			for (int row = 0; row < rowCount; row++) {
				// Only the first column of each row is checked, and each candidate rolls
				// separately.
				PuzzleTile c0 = tiles[row][0];
				if (c0.isGoalReached() && !c0.isPaused()) {
					if (GameUtils.rollPercent(x)) {
						// 消除一个
						collectCandy(c0);
					}
				}
			}
		}
	}

	private void collectCandy(PuzzleTile c0) {
		host.getBoard().getFillCount();

		// The board reset runs before resetTimer, so the timer change applies to the tile's state
		// after the reset.
		host.getBoard().resetTile(c0);
		resetTimer(c0);

		// 所有都可以有属性
		BoardItems.applyRandomProp(c0);

		// 声音部分
		SoundManager.getInstance().playEffect("candy.ogg");
	}

	/**
	 * 列方向的随机偏移
	 */
	private int columnJitter(int col) {
		// Offsets use the truncated cell width, e.g. 80.6 gives width 80 and half 40. The first
		// column uses randomBetween(width, half), the last column randomBelow(half), and the
		// others randomBelow(width).
		int width = (int) cellWidth;
		int half = width / 2;
		if (col == 0) {
			return GameUtils.randomBetween(width, half);
		} else if (col == columnCount - 1) {
			return GameUtils.randomBelow(half);
		} else {
			return GameUtils.randomBelow(width);
		}
	}

	/**
	 * 行方向的随机偏移
	 */
	private int rowJitter(int row) {
		// Same choice as columnJitter but keyed on the row index, and still sized from cellWidth.
		int width = (int) cellWidth;
		int half = width / 2;
		if (row == 0) {
			return GameUtils.randomBetween(width, half);
		} else if (row == rowCount - 1) {
			return GameUtils.randomBelow(half);
		} else {
			return GameUtils.randomBelow(width);
		}
	}

	/**
	 * 随机的y偏移
	 */
	private int randomOffsetY() {
		// The range is below the truncated cell height.
		return GameUtils.randomBelow((int) cellHeight);
	}

}
