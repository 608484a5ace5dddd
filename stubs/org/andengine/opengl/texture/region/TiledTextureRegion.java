// Stand-in for AndEngine's TiledTextureRegion: a texture split into a number of tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final int mTileCount;

	public TiledTextureRegion(final ITexture pTexture, final int pTileCount) {
		mTexture = pTexture;
		mTileCount = pTileCount;
	}

	@Override
	public ITexture getTexture() {
		return mTexture;
	}

	@Override
	public int getTileCount() {
		return mTileCount;
	}

	/**
	 * Ignored here; AndEngine selects that tile.
	 */
	@Override
	public void setCurrentTileIndex(final int pCurrentTileIndex) {
	}
}
