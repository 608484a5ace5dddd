// Stand-in for AndEngine's TiledSprite: a sprite showing one tile of a tiled region.
package org.andengine.entity.sprite;

import org.andengine.entity.sprite.vbo.HighPerformanceSpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public ITiledTextureRegion getTiledTextureRegion() {
		return (ITiledTextureRegion) mTextureRegion;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		// Only stores the index in this stub, unlike AndEngine, which also refreshes the texture
		// coordinates so that the new tile shows.
		mCurrentTileIndex = pCurrentTileIndex;
	}

	/** Gives the sprite a fresh buffer for the given region. */
	protected void setTiledSpriteVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager,
			final ITiledTextureRegion pTiledTextureRegion) {
		mSpriteVertexBufferObject = new HighPerformanceSpriteVertexBufferObject(pVertexBufferObjectManager,
				SPRITE_SIZE, DrawType.STATIC, true, VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
	}
}
