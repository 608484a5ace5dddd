/*
 * Draws the targets queue as a vertical column of cards, one per board target. It uses the same
 * shrink-and-fade, light frame, wobble and count logic as BoardSprite.drawCells, but the card
 * padding is scaled by ScaleUtil.getScale(). prepareContent caches the slot size and the number
 * renderer before a drawing pass with null GL state and a core texture preload.
 */
package com.mirorix.game.ui;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.render.NumberSprite;
import com.mirorix.ane.tools.display.ScaleUtil;
import com.mirorix.ane.tools.entity.CachedSprite;
import com.mirorix.ane.tools.util.SpriteWobble;
import com.mirorix.game.board.BoardScreen;
import com.mirorix.game.config.CandyAssets;
import com.mirorix.game.model.Body;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public class QueueSprite extends CachedSprite {
	private BoardScreen board;

	public QueueSprite(BoardScreen screen) {
		super(0, 0, 0, 0, null, screen.getActivity().getVertexBufferObjectManager());
		board = screen;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void prepareContent() {
		setHidden(true);

		// cellSize and label must be set before drawContent runs: it lays cards out by cellSize
		// and uses label for counts above one.
		cellSize = board.getSlotGap() * 0.9f;
		label = board.getNumberText();

		drawContent(null, null);
		CandyAssets.preloadCoreTextures(this);
		setHidden(false);
	}
	
	/**
	 * drawContent rewrites these scratch values for every card, so between draws they hold only
	 * the last card's results.
	 */
	float cellSize ;
	float rowY;
	float fillRatio;
	float shift;
	NumberSprite label;
	private Bounds cardRect;

	@Override
	public void drawContent(GLState gl, Camera camera) {
		
		Body[] targets = board.getTargets();
		// Capacity is refreshed on each draw; slots with an index below it get the light frame and
		// wobble.
		capacity = board.getCapacity();
		
		for (int x = 0; x < targets.length; x++) {
			Body bomb = targets[x];
			rowY = board.getTopMargin() + x * cellSize;
			cardRect = new Bounds(baseSize * 1.2f, rowY, cellSize, cellSize);
			cardRect.inset(-baseSize, -baseSize);
			
			if (bomb.active) {
				if (bomb.isInRange()) {
					shift = (maxLevel - bomb.timer) * baseSize * 0.7f;
					cardRect.inset(shift, shift);
					fillRatio = (float) bomb.timer / maxLevel;
					setAlpha(fillRatio);
					drawWithRect(gl, camera, CandyAssets.getCardImage(bomb), cardRect);
					setAlpha(1f);
				}
			} else {
				if ( x < capacity) {
					cardRect.inset(baseSize , baseSize);
					drawWithRect(gl, camera, CandyAssets.getLightImage(bomb.tick % 4), cardRect);
					cardRect.inset(-baseSize, -baseSize);
					SpriteWobble.bobBounds(cardRect, bomb.tick % modulus);
				}
				
				drawWithRect(gl, camera, CandyAssets.getCardImage(bomb), cardRect);
				
				if (bomb.count > 1) {
					label.setPosition(cardRect.getX() + cellSize * 0.45f, cardRect.getY() + cellSize * 0.40f );
					label.drawNumber(this, gl, camera, bomb.count, false);
				} 
			}
		}
	}

	float baseSize = 8 * ScaleUtil.getScale();
	int capacity = 0;

	int modulus = SpriteWobble.getPhaseSlots();
	int maxLevel = CandyAssets.getFirstTableValue();
}
