// Stand-in for AndEngine's Sprite: a rectangle showing a texture region (which may be null); draws no pixels.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.vbo.HighPerformanceSpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class Sprite extends RectangularShape {
	public static final int SPRITE_SIZE = 20;
	public static final VertexBufferObjectAttributes VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT =
			new VertexBufferObjectAttributes();

	protected ITextureRegion mTextureRegion;
	protected HighPerformanceSpriteVertexBufferObject mSpriteVertexBufferObject;

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
		mTextureRegion = pTextureRegion;
		mSpriteVertexBufferObject = new HighPerformanceSpriteVertexBufferObject(pVertexBufferObjectManager,
				SPRITE_SIZE, DrawType.STATIC, true, VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
	}

	public ITextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	/**
	 * This hook and the three update hooks below do nothing in this stub, unlike AndEngine, where
	 * they set the blend function and refill the vertex buffer with position, colour and texture
	 * coordinates.
	 */
	protected void initBlendFunction(final ITextureRegion pTextureRegion) {
	}

	protected void onUpdateVertices() {
	}

	protected void onUpdateColor() {
	}

	protected void onUpdateTextureCoordinates() {
	}
}
