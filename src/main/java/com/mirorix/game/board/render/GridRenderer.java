/*
 * Paints the puzzle board as one cached sprite, built from the host scene's tile grid and link
 * list. prepareContent copies cell size, origin and row and column counts from the host and
 * renders once through drawContent. It then passes this sprite to the UI and candy texture setup.
 * drawContent draws four layers in a fixed order: grid backdrop, link effects, tiles, then the top
 * and bottom border strips, so each later layer covers the earlier ones. The field rect is a
 * scratch rectangle that every layer replaces or moves.
 */
package com.mirorix.game.board.render;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.display.ScaleUtil;
import com.mirorix.ane.tools.entity.CachedSprite;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.SpriteWobble;
import com.mirorix.game.board2.GameScene;
import com.mirorix.game.board2.ItemCounter;
import com.mirorix.game.board2.PuzzleTile;
import com.mirorix.game.board2.UiPaths;
import com.mirorix.game.config.CandyAssets;

import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/**
 * 绘制网格、糖果和特效
 */
public class GridRenderer extends CachedSprite {
	/**
	 * Geometry is copied from the host in prepareContent; until then rows and cols are zero, so
	 * the grid loops draw nothing.
	 */
	private float cellWidth = 0;
	private float cellHeight = 0;
	private float originY = 0; // 绘制开始位置
	private float originX = 0;
	/**
	 * Full screen width, used as the width of both border strips.
	 */
	private float slotSize = GameConfig.screenWidth;
	private int rows = 0;
	private int cols = 0;

	float pulseScale = 0;
	/**
	 * Number of wobble phases; a tile's tick modulo this picks its bob phase, e.g. tick 13 with 8
	 * phases gives phase 5.
	 */
	int frameCount = SpriteWobble.getPhaseSlots();

	private int colorIndex = CandyAssets.getFirstTableValue();
	private Bounds cellSprite = null;
	private Bounds rect;
	private GameScene host;

	public GridRenderer(GameScene host) {
		super(0, 0, 0, 0, null, host.getActivity().getVertexBufferObjectManager());
		this.host = host;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// The base engine update runs first, then the per-cell hook, whose body is empty here.
		this.onUpdateCells();
	}
	
	/**
	 * 背景准备工作
	 */
	@Override
	public void prepareContent() {
		// The sprite stays hidden from here until setHidden(false) at the end, across the field
		// copy, the base render and the texture setup.
		this.setHidden(true);
		this.cellWidth = this.host.getCellWidth();
		this.cellHeight = this.host.getCellHeight();
		this.originY = this.host.getTopOffset();
		this.originX = this.host.getRightEdge();
		this.rows = this.host.getRows();
		this.cols = this.host.getCols();
		// A tenth of the cell width.
		this.pulseScale = cellWidth * 0.1f;
		// 准备一张底图
		this.drawContent(null, null);

		UiPaths.registerTextures(this);
		CandyAssets.preloadTextures(this);
		this.setHidden(false);
	}

	public void onUpdateCells() {

	}

	@Override
	public void drawContent(GLState pGLState, Camera pCamera) {
		
		// Order matters: the backdrop goes first, and the borders go last so they overlap the top
		// and bottom tile rows.
		this.drawGrid(pGLState, pCamera);

		this.drawEffects(pGLState, pCamera);

		this.drawCells(pGLState, pCamera);
		
		this.drawHighlight(pGLState, pCamera);
	}

	/**
	 * 绘制上下边框
	 */
	private void drawHighlight(GLState pGLState, Camera pCamera) {
		// The strip is 30 scaled pixels high and centred vertically on originY.
		float borderHeight = 30 * ScaleUtil.getScaleY();
		rect = new Bounds(0.0f, originY - borderHeight / 2.0f, slotSize, borderHeight);
		drawWithRect(pGLState, pCamera, UiPaths.getTopTexture(), rect);

		// The same rect moves down by cellHeight times cols plus 40% of the strip height; with
		// cellHeight 80, cols 8 and a 30 strip, it moves 652.
		rect.y = rect.y + cellHeight * cols + borderHeight * 0.4f;

		drawWithRect(pGLState, pCamera, UiPaths.getBottomTexture(), rect);
	}

	/**
	 * 分两遍绘制糖果：先未激活的，后激活的
	 */
	private void drawCells(GLState pGLState, Camera pCamera) {
		PuzzleTile[][] candies = this.host.getTiles();
		if (candies == null)
			return;

		// deltaX (10% of a cell) and p (4 scaled pixels) size the insets used below.
		float deltaX = cellWidth * 0.10f;
		float p = 4 * ScaleUtil.getScaleX();
		float offset = originY + cellHeight * cols;
		int maxLevel = CandyAssets.getFirstTableValue();

		// Pass 0 draws inactive tiles and pass 1 draws active ones, so active tiles land on top;
		// paused tiles are skipped in both.
		for (int pass = 0; pass < 2; pass++)
			for (int row = 0; row < rows; row++) {
				// x处理
				float left = originX + row * cellWidth;
				for (int col = 0; col < cols; col++) {
					PuzzleTile d = candies[row][col];
					// 类似有一个过滤器
					if (pass == 0 && d.active)
						continue;
					if (pass == 1 && !d.active)
						continue;

					if (d.isPaused()) {
						continue;
					}

					// 每次新建
					rect = null;

					float x = left;
					float y = originY + col * cellHeight;
					rect = new Bounds(x, y, cellWidth, cellHeight);

					if (d.active) {
						boolean inRange = d.isInRange();

						if (inRange) {
							if (d.isExploded()) {
								// The bubble shrinks as the timer runs down: maxLevel 10, timer 4
								// and p 4 give an inset of 24.
								float noise = (maxLevel - d.timer) * p;
								rect.inset(noise, noise);

								drawWithRect(pGLState, pCamera, CandyAssets.getBubbleImage(d), rect);
							} else {
								float noise = (maxLevel - d.timer) * p * 0.7f;
								rect.inset(noise, noise);

								// 按剩余计时淡出
								setAlpha((float) d.timer / maxLevel);
								drawWithRect(pGLState, pCamera, CandyAssets.getCardImage(d), rect);
								setAlpha(1.0f);
							}
						}
					}
					else if (d.isHidden()) {
						drawWithRect(pGLState, pCamera, UiPaths.getStarTexture(d), rect);
					}
					// 未激活状态
					else {

						// Marked tiles and tiles with time left bob by their wobble phase.
						boolean hasItems = d.isMarked() || d.timer > 0;
						if (hasItems) {
							SpriteWobble.bobBounds(rect, d.tick % frameCount);
						}

						if (d.isFlying()) { // 不只是偏移量。 还有一个到目标阴影范围

							// The rect is copied before it is grown, so the bubble draws at cell
							// size while the card draws enlarged by deltaX plus p.
							cellSprite = rect.copy();
							rect.inset(-deltaX, -deltaX);
							rect.inset(-p, -p);
							drawWithRect(pGLState, pCamera, CandyAssets.getCardImage(d), rect);

							// 画一个cell单位矩阵子
							drawWithRect(pGLState, pCamera, CandyAssets.getCandyBubbleImage(d), this.cellSprite);
						} else if (d.isStuck()) {
							drawWithRect(pGLState, pCamera, CandyAssets.getCardImage(d), rect);
						} else {

							rect.inset(-p, -p);
							drawWithRect(pGLState, pCamera, CandyAssets.getCardImage(d), rect);
						}

					}
				}
			}

		// Cleared so the copy only exists while a flying tile is drawn.
		cellSprite = null;
	}

	/**
	 * 绘制连线特效
	 */
	public void drawEffects(GLState pGLState, Camera pCamera) {
		List<ItemCounter> ways = this.host.getLinksList();
		for (int k = 0; ways != null && k < ways.size(); k++) {
			ItemCounter p = ways.get(k);
			// Links are drawn only while lives is positive; the texture depends on the active flag
			// and the lives left.
			if (p.lives > 0) {
				drawWithRect(pGLState, pCamera, UiPaths.getLineTexture(p.isActive(), p.lives), p.getSprite());
			}
		}

	}

	/**
	 * 绘制网格底图
	 */
	public void drawGrid(GLState pGLState, Camera pCamera) {
		// One rect is reused for every cell. Its x has no originX added, unlike drawCells.
		rect = new Bounds(0, 0, this.cellWidth, this.cellHeight);
		PuzzleTile[][] candies = this.host.getTiles();
		for (int row = 0; row < rows; row++)
			for (int col = 0; col < cols; col++) {
				PuzzleTile candy = candies[row][col];
				// Paused or spinning tiles leave a gap in the backdrop.
				if (candy.isPaused() || candy.isSpinning()) {
					continue;
				}

				rect.x = row * this.cellWidth;
				rect.y = col * this.cellHeight + originY;
				// The texture index is row + col * rows, e.g. rows 9, row 2, col 3 gives 29.
				drawWithRect(pGLState, pCamera, UiPaths.getGridTexture(row + col * rows), rect);
			}
	}

}
