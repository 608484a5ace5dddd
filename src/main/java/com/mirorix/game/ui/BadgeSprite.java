/*
 * Draws fading badge images over the board for popup goals each frame, reading the board's popup
 * list at draw time instead of keeping state of its own. prepareContent hides the sprite while the
 * badge textures preload, then shows it again; updateState runs on every managed update but does
 * nothing.
 */
package com.mirorix.game.ui;

import com.mirorix.ane.tools.display.ScaleUtil;
import com.mirorix.ane.tools.entity.CachedSprite;
import com.mirorix.ane.tools.util.ResourceNames;
import com.mirorix.game.board.BoardScreen;
import com.mirorix.game.model.Goal;

import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public class BadgeSprite extends CachedSprite {
	private BoardScreen board;
	
	private static String[] badgeTextures = ResourceNames.sequence("ui/web/show", 3, 1);

	public BadgeSprite(BoardScreen screen) {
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
		
		preloadAll(badgeTextures );
		
		setHidden(false);
	}
	
	public void updateState() {
		
	}

	@Override
	public void drawContent(GLState gl, Camera camera) {		
		List<Goal> popups = board.getPopups();
		if (popups == null || popups.size() == 0) {
			return ;
		}
		
		for (int i = 0; i < popups.size(); i++) {
			Goal popup = popups.get(i);
			if (popup.isBasicType()) {
				if (popup.bonus == 0 || popup.bonus == 1 || popup.bonus == 2) {
					// radius/10 sets both opacity and travel: radius 5 gives alpha 0.5 and descY =
					// 7.5 × density, with bonus 0 moving up by descY and bonuses 1 and 2 moving
					// down. bonus also indexes badgeTextures, so only values 0–2 are drawn.
					float alpha = popup.radius / 10f;
					float descY = 15 * ScaleUtil.densityScale() * alpha;
					float top = popup.width + descY;
					if (popup.bonus == 0) {
						top = popup.width - descY;
					}
					setAlpha(alpha);
					drawRegion(gl, camera, badgeTextures[popup.bonus], popup.y - 52, top - 22, 105, 45);
					setAlpha(1f);
				}
			}
		}
	}
}
