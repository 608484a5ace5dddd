/*
 * Reacts to touch-down on its area by calling onTouched with the sprite's tile info; subclasses
 * override onTouched to act on presses.
 */
package com.mirorix.ane.tools.entity;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends GameSprite {

	public ButtonSprite(float pX, float pY, float pWidth, float pHeight,
			ITiledTextureRegion region,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, region, pVertexBufferObjectManager);
		initButton();
	}

	private void initButton() {
		// Nothing
	}

	@Override
	public boolean onAreaTouched(TouchEvent te, float x, float y) {
		boolean handled = false;
		// Non-touchable sprites, and every action other than ACTION_DOWN, return false, so the
		// event is left unhandled for other touch areas.
		if (isTouchable()) {
			switch (te.getAction()) {
			case TouchEvent.ACTION_DOWN:
				onTouched(te, data);
				handled = true;
				break;
			default:
				// Nothing
				break;
			}
		}

		return handled;
	}

	public void onTouched(TouchEvent te, TileInfo data) {
	}
}
