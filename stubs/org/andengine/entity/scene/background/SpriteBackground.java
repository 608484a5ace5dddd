// Stand-in for AndEngine's SpriteBackground: a sprite drawn behind the scene.
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class SpriteBackground {
	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		mSprite = pSprite;
	}

	public Sprite getSprite() {
		return mSprite;
	}

	public void onUpdate(final float pSecondsElapsed) {
		mSprite.onUpdate(pSecondsElapsed);
	}

	public void onDraw(final GLState pGLState, final Camera pCamera) {
		mSprite.onDraw(pGLState, pCamera);
	}
}
