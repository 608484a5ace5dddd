/*
 * A tiled sprite that passes its touches, with the tile info, to the owning ScreenActivity's
 * onTouchEvent. Any exception from that handler is caught, logged with its text and stack trace,
 * and not rethrown, so it does not propagate out of the touch callback.
 */
package com.mirorix.game.ui;

import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.Logger;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class CardSprite extends TiledWebSprite {
	private final ScreenActivity activity;

	CardSprite(float x, float y, float pWidth, float pHeight,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			ScreenActivity activity) {
		super(x, y, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager);
		this.activity = activity;
	}

	@Override
	public void onTouched(TouchEvent touchEvent, TileInfo spriteMetaInfo) {
		try {
			activity.onTouchEvent(touchEvent, spriteMetaInfo);
		} catch (Exception ex) {
			Logger.error("CardSprite onSpriteTouch error " + ex.toString());
			ex.printStackTrace();
		}
	}
}
