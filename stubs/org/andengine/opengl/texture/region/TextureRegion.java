// Stand-in for AndEngine's TextureRegion: a texture, whole.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	private final ITexture mTexture;

	public TextureRegion(final ITexture pTexture) {
		mTexture = pTexture;
	}

	@Override
	public ITexture getTexture() {
		return mTexture;
	}
}
