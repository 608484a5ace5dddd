/*
 * Renders the play board from BoardScreen state on each draw: the targets queue column first, then
 * the grid in the layout picked by the level's game mode, then popup badges on top. prepareContent
 * copies cell size, origin and grid dimensions from the board into fields, and the row drawers
 * read those fields. Each grid drawer makes two passes, inactive bodies first and active ones
 * second, so active bodies overlap settled ones. Bodies whose goal is reached are skipped.
 * Per-body timer drives shrink, lift and fade, while tick picks the wobble phase and rotation.
 */
package com.mirorix.game.ui;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.render.NumberSprite;
import com.mirorix.ane.tools.display.ScaleUtil;
import com.mirorix.ane.tools.entity.CachedSprite;
import com.mirorix.ane.tools.util.ResourceNames;
import com.mirorix.ane.tools.util.SpriteWobble;
import com.mirorix.game.board.BoardScreen;
import com.mirorix.game.config.CandyAssets;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.model.Actor;
import com.mirorix.game.model.Body;
import com.mirorix.game.model.Goal;
import com.mirorix.game.model.GameData;

import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public class BoardSprite extends CachedSprite {
	private BoardScreen board;
	
	private static String[] textureNames = ResourceNames.sequence("ui/web/show", 3, 1);

	public BoardSprite(BoardScreen screen) {
		super(0, 0, 0, 0, null, screen.getActivity().getVertexBufferObjectManager());
		board = screen;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		updateState();
    }

	@Override
	public void prepareContent() {
		setHidden(true);
		
		// The geometry is cached before the drawing pass below because drawRowsFlat reads these
		// fields instead of querying the board. margin is a tenth of a cell width and enlarges the
		// candies of jumping bodies.
		cellWidth = board.getCellWidth();
		cellHeight = board.getCellHeight();
		originY = board.getTopMargin();
		originX = board.getGridX();
		columnCount = board.getCols();
		rowCount = board.getRows();
		margin = 0.1f * cellWidth;
		
		drawContent(null, null);
		CandyAssets.preloadTextures(this);
		preloadAll(textureNames );
		
		setHidden(false);
	}
	
	public void updateState() {
		
	}

	@Override
	public void drawContent(GLState gl, Camera camera) {		
		GameData levelConfig = board.getLevelConfig();
		
		// The call order sets layering: queue cards, then grid, then badges. A mode matching none
		// of the three checks draws no grid.
		drawCells(gl, camera);
		
		if (GameMode.isClassicType(levelConfig)) {
			drawRowsFlat(gl, camera);
		} else if (GameMode.isTimedType(levelConfig)) {
			drawRowsStacked(gl, camera);
		} else if (GameMode.isEndlessType(levelConfig)) {
			drawRowsLayered(gl, camera);
		}
		
		drawEffects(gl, camera);
	}
	
	/**
	 * These stay zero until prepareContent fills them, and with zero columns and rows the grid
	 * loops draw nothing.
	 */
	private float cellWidth = 0;
	private float cellHeight = 0;
	private float originY = 0;
	private float originX = 0;
	private int columnCount = 0;
	private int rowCount = 0;
	
	public void drawCells(GLState gl, Camera camera) {
		// 绘制格子
		Body[] targets = board.getTargets();
		int capacity = board.getCapacity();
		float taskSize = board.getSlotGap() * 0.9f;
		NumberSprite numberText = board.getNumberText();
		
		for (int x = 0; x < targets.length; x++) {
			Body bomb = targets[x];
			// Slots stack down from the top margin, one per targets entry, each 0.9 of the slot
			// gap tall. The rectangle starts cardSize × 1.2 from the left and is then inset by
			// -cardSize on both axes.
			float rowY = board.getTopMargin() + x * taskSize;
			Bounds bounds = new Bounds(cardSize * 1.2f, rowY, taskSize, taskSize);
			bounds.inset(-cardSize, -cardSize);
			
			if (bomb.active) {
				if (bomb.isInRange()) {
					// The inset grows and alpha drops as timer falls: with maxLevel 10 and timer 4
					// the inset is 6 × 8 × 0.7 = 33.6 and alpha 0.4. Active targets out of range
					// draw nothing.
					float ox = (maxLevel - bomb.timer) * cardSize * 0.7f;
					bounds.inset(ox, ox);
					setAlpha((float) bomb.timer / maxLevel);
					drawWithRect(gl, camera, CandyAssets.getCardImage(bomb), bounds);
					setAlpha(1f);
				}
			} else {
				// Slots below capacity get a light frame cycling through indices 0–3 by tick % 4.
				// The second inset undoes the first, so the bob and the card use the enlarged
				// rectangle.
				if ( x < capacity) {
					bounds.inset(cardSize , cardSize);
					drawWithRect(gl, camera, CandyAssets.getLightImage(bomb.tick % 4), bounds);
					bounds.inset(-cardSize, -cardSize);
					SpriteWobble.bobBounds(bounds, bomb.tick % modulus);
				}
				
				drawWithRect(gl, camera, CandyAssets.getCardImage(bomb), bounds);
				
				if (bomb.count > 1) {
					numberText.setPosition(bounds.getX() + taskSize * 0.45f, bounds.getY() + taskSize * 0.40f );
					numberText.drawNumber(this, gl, camera, bomb.count, false);
				} 
			}
		}
	}
	
	/**
	 * Same rules as the badge pass in BadgeSprite: radius/10 sets opacity and travel, and bonus
	 * indexes textureNames, so only bonus 0–2 is drawn. It runs last so badges sit above the grid.
	 */
	private void drawEffects(GLState gl, Camera camera) {
		List<Goal> popups = board.getPopups();
		if (popups == null || popups.size() == 0) {
			return ;
		}
		
		for (int i = 0; i < popups.size(); i++) {
			Goal popup = popups.get(i);
			if (popup.isBasicType()) {
				if (popup.bonus == 0 || popup.bonus == 1 || popup.bonus == 2) {
					float alpha = popup.radius / 10f;
					float descY = 15 * ScaleUtil.densityScale() * alpha;
					float top = popup.width + descY;
					if (popup.bonus == 0) {
						top = popup.width - descY;
					}
					setAlpha(alpha);
					drawRegion(gl, camera, textureNames[popup.bonus], popup.y - 52, top - 22, 105, 45);
					setAlpha(1f);
				}
			}
		}
	}
	
	/**
	 * This unscaled padding unit is for queue cards; QueueSprite multiplies the same 8 by
	 * ScaleUtil.getScale().
	 */
	float cardSize = 8;
	/** 当前游戏定义的最大级别 **/
	private int maxLevel = CandyAssets.getFirstTableValue();
	
	/**
	 * drawCells uses this wobble phase count; the grid drawers read the same value into a local
	 * that shadows it.
	 */
	int modulus = SpriteWobble.getPhaseSlots();

	private void drawRowsFlat(GLState gl, Camera camera) {
		Body[][] grid = board.getGrid();
		int modulus = SpriteWobble.getPhaseSlots();
		// Each magic slot gets a strip from y 0 to half a cell below the grid, and a tile in the
		// row just beneath the grid, rotated by actor.width × 45 degrees. The loop index named row
		// steps x, so it acts as a column.
		float rowHeight = originY + cellHeight * (rowCount + 0.5f);
		float shadowSize = cellHeight / maxLevel;
		Actor[] phaseInfos = board.getMagicSlots();
		float oy = originY + cellHeight * rowCount;
		for (int row = 0; row < phaseInfos.length; row++) {
			Actor actor = phaseInfos[row];
			float ox = originX + cellWidth * row;
			drawRegion(gl, camera, CandyAssets.getRowPath(), ox, 0, cellWidth, rowHeight);
			drawRegionRotated(gl, camera, CandyAssets.getTilePath(actor), ox,
					oy, cellWidth, cellHeight, actor.width * 45);
		}

		for (int active = 0; active < 2; active++) {
			for (int col = 0; col < columnCount; col++) {
				float ox = originX + cellWidth * col;
				for (int row = 0; row < rowCount; row++) {
					float oy2 = originY + cellHeight * row;
					Body body = grid[col][row];
					// && binds tighter than ||, so a body is skipped when pass 0 meets an active
					// body, pass 1 meets an inactive one, or the goal is reached.
					if (active == 0 && body.active || active == 1 && !body.active || body.isGoalReached()) {
						continue;
					}
					
					Bounds bounds = new Bounds(ox, oy2, cellWidth, cellHeight);
					
					if (body.active) {
						if (body.hasArrived() || body.isReadyNow()) {
							// 这两种状态下不绘制
						} else if (body.canAct()) {
							// level = maxLevel - timer, and shadowSize = cellHeight / maxLevel.
							// With timer 0 the body drops a full cellHeight and its rectangle is
							// inset by -cellHeight/2 per axis. The card is drawn 5 density units
							// above the candy, and both are rotated tick × 45 degrees.
							int level = maxLevel - body.timer;
							bounds.y += level * shadowSize;
							bounds.inset(-shadowSize * level / 2,  -shadowSize * level / 2);
							drawWithRectRotated(gl, camera, CandyAssets.getCandyPath(body), bounds, body.tick * 45);
							bounds.y -= 5.0f * ScaleUtil.densityScale();
							drawWithRectRotated(gl, camera, CandyAssets.getCardImage(body), bounds, body.tick * 45);
						} else if (body.isInRange()) {
							if (body.isExploded()) {
								float ratio = (maxLevel - body.timer) * offset;
								bounds.inset(ratio, ratio);
								drawWithRect(gl, camera, CandyAssets.getBubbleImage(body), bounds);
							} else {
								float ratio = (maxLevel - body.timer) * offset * 0.7f;
								bounds.inset(ratio, ratio);
								setAlpha((float) body.timer / maxLevel);
								drawWithRect(gl, camera, CandyAssets. getCardImage(body), bounds);
								setAlpha(1f);
							}
						}
					} else {
						// Bodies that are marked or have a timer above zero bob before any layer
						// is drawn, so candy, card and bubble move together.
						if (body.isMarked() || body.timer > 0) {
							SpriteWobble.bobBounds(bounds, body.tick % modulus);
						}
						
						if (body.isJumping()) {
							// This copy is taken before the enlarging inset, so the bubble drawn
							// last keeps the cell's size and sits over the lifted card.
							Bounds underBounds = bounds.copy();
							bounds.inset(-margin, -margin);
							drawWithRect(gl, camera, CandyAssets.getCandyPath(body), bounds);
							
							bounds.y = bounds.y - 7.0f;
							bounds.inset(-offset, -offset);
							drawWithRect(gl, camera, CandyAssets.getCardImage(body), bounds);
							
							drawWithRect(gl, camera, CandyAssets.getCandyBubbleImage(body), underBounds);
						} else if (body.isStuck()) {
							drawWithRect(gl, camera, CandyAssets.getCandyPath(body), bounds);
							drawWithRect(gl, camera, CandyAssets.getCardImage(body), bounds);
						} else {
							drawWithRect(gl, camera, CandyAssets.getCandyPath(body), bounds);
							bounds.y = bounds.y - 7.0f;
							bounds.inset(-offset, -offset);
							drawWithRect(gl, camera, CandyAssets.getCardImage(body), bounds);
						}
					}
				}
			}
		}
	
	}
	
	/**
	 * prepareContent sets margin; offset is the per-level shrink and the card enlargement used
	 * only by the flat layout.
	 */
	float margin = 0;
	float offset = 6;

	/** 堆叠样式 **/
	private void drawRowsStacked(GLState gl, Camera camera) {
		// Positions come from each body's model rectangle, which is copied so drawing never alters
		// it. Only locked bodies with a model are drawn, no candy base sits under cards, and the
		// per-level shrink is a fixed 6.
		Body[][] grid = board.getGrid();
		int modulus = SpriteWobble.getPhaseSlots();
		CandyAssets.getFirstTableValue();
		for (int active = 0; active < 2; active++) {
			for (int col = 0; col < columnCount; col++) {
				for (int row = 0; row < rowCount; row++) {
					Body body = grid[col][row];
					if (!body.isLocked()) {continue;}
					
					if (active == 0 && body.active || active == 1 && !body.active || body.isGoalReached()) {
						continue;
					}

					Bounds model = body.getModel();
					if (model == null) {continue;}
					
					Bounds bounds = model.copy();
					
					if (body.active) {
						if (body.isExploded()) {
							float ratio = (maxLevel - body.timer) * 6f;
							bounds.inset(ratio, ratio);
							drawWithRect(gl, camera, CandyAssets.getBubbleImage(body), bounds);
						} else {
							float ratio = (maxLevel - body.timer) * 6f * 0.7f;
							bounds.inset(ratio, ratio);
							setAlpha((float) body.timer / maxLevel);
							drawWithRect(gl, camera, CandyAssets.getCardImage(body), bounds);
							setAlpha(1f);
						}
					} else {
						if (body.isMarked() || body.timer > 0) {
							SpriteWobble.bobBounds(bounds, body.tick % modulus);
						}
						
						if (body.isJumping()) {
							Bounds underBounds = bounds.copy();
							
							bounds.inset(-6f, -6f);
							if (body.isFalling()) {
								drawWithRectRotated(gl, camera, CandyAssets.getCardImage(body), bounds, body.getAngle());
							} else {
								drawWithRect(gl, camera, CandyAssets.getCardImage(body), bounds);
							}
							
							drawWithRect(gl, camera, CandyAssets.getCandyBubbleImage(body), underBounds);
						} else if (body.isStuck()) {
							drawWithRect(gl, camera, CandyAssets.getCardImage(body), bounds);
						} else if (body.isFalling()) {
							drawWithRectRotated(gl, camera, CandyAssets.getCardImage(body), bounds, body.getAngle());
						} else {
							drawWithRect(gl, camera, CandyAssets.getCardImage(body), bounds);
						}
					}
				}
			}
		}
	}
	
	/** 独立层样式 **/
	private void drawRowsLayered(GLState gl, Camera camera) {
		// Filtering and the two passes match drawRowsStacked, but each card gets a hill image
		// beneath it, shifted down by 0.6 of its height.
		Body[][] grid = board.getGrid();
		int modulus = SpriteWobble.getPhaseSlots();
		for (int active = 0; active < 2; active++) {
			for (int col = 0; col < columnCount; col++) {
				for (int row = 0; row < rowCount; row++) {
					Body body = grid[col][row];
					if (!body.isLocked()) {continue;}
					
					if (active == 0 && body.active || active == 1 && !body.active || body.isGoalReached()) {
						continue;
					}

					Bounds model = body.getModel();
					if (model == null) {continue;}
					
					Bounds bounds = model.copy();
					/** 底层 */
					Bounds underBounds = bounds.copy();
					
					if (body.active) {
						if (body.isExploded()) {
							float ratio = (maxLevel - body.timer) * 6f;
							bounds.inset(ratio, ratio);
							drawWithRect(gl, camera, CandyAssets.getBubbleImage(body), bounds);
						} else {
							float ratio = (maxLevel - body.timer) * 6f * 0.7f;
							bounds.inset(ratio, ratio);
							float alpha = (float) body.timer / maxLevel;
							
							// While fading, the hill moves down by the same ratio that shrinks the
							// card and fades with it; jumping bodies draw no hill here.
							underBounds.y = ratio + (underBounds.y + underBounds.height * 0.6f);
							setAlpha(alpha);
							if (!body.isJumping()) {
								drawWithRect(gl, camera, CandyAssets.getHillImage(body), underBounds);
							}
							drawWithRect(gl, camera, CandyAssets.getCardImage(body), bounds);
							setAlpha(1f);
						}
					} else {
						if (body.isMarked() || body.timer > 0) {
							SpriteWobble.bobBounds(bounds, body.tick % modulus);
						}
						
						if (body.isJumping()) {
							// For jumping bodies, underBounds becomes a copy of the wobbled
							// rectangle so the bubble bobs with the card, and no hill is drawn.
							underBounds = bounds.copy();
							bounds.inset(-6f, -6f);
							if (body.isFalling()) {
								drawWithRectRotated(gl, camera, CandyAssets.getCardImage(body), bounds, body.getAngle());
							} else {
								drawWithRect(gl, camera, CandyAssets.getCardImage(body), bounds);
							}
							
							drawWithRect(gl, camera, CandyAssets.getCandyBubbleImage(body), underBounds);
						} else {
							underBounds.y = underBounds.y + underBounds.height * 0.6f;
							drawWithRect(gl, camera, CandyAssets.getHillImage(body), underBounds);
							
							if (body.isFalling()) {
								drawWithRectRotated(gl, camera, CandyAssets.getCardImage(body), bounds, body.getAngle());
							} else {
								drawWithRect(gl, camera, CandyAssets.getCardImage(body), bounds);
							}
						}
					}
				}
			}
		}
	}
}
