/*
 * Builds a touchable CardSprite from a tiled region requested with arguments 2 and 1 and places it
 * on the inherited defaultLayer. It attaches the sprite to the activity's scene only when the
 * inherited autoAttach flag is set.
 */
package com.mirorix.game.ui;

import com.mirorix.ane.tools.screen.ScreenActivity;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class SpriteFactory extends com.mirorix.ane.tools.entity.SpriteFactory {
	public static TiledWebSprite createCardSprite(String fileName, float x,
			float y, float textureWidth, float textureHeight,
			ScreenActivity activity) {
		TiledTextureRegion texture = activity.getTiledRegion(fileName, 2, 1);

		TiledWebSprite sprite = new CardSprite(x, y, textureWidth, textureHeight,
				texture, activity.getVertexBufferObjectManager(), activity);
		sprite.setTouchable(true);

		sprite.setIndex(defaultLayer);

		if (autoAttach) {
			attachToScene(activity, sprite);
		}

		return sprite;
	}
}
