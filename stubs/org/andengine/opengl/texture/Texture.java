// Stand-in for AndEngine's Texture: load/unload register it with its TextureManager; nothing is uploaded.
package org.andengine.opengl.texture;

import java.io.IOException;

import org.andengine.opengl.util.GLState;

public abstract class Texture implements ITexture {
	protected final TextureManager mTextureManager;
	protected final PixelFormat mPixelFormat;
	protected final TextureOptions mTextureOptions;

	public Texture(final TextureManager pTextureManager, final PixelFormat pPixelFormat,
			final TextureOptions pTextureOptions, final ITextureStateListener pTextureStateListener) {
		// The state listener is dropped in this stub, unlike AndEngine, which keeps it and tells
		// it when the texture loads or unloads.
		mTextureManager = pTextureManager;
		mPixelFormat = pPixelFormat;
		mTextureOptions = pTextureOptions;
	}

	@Override
	public void load() {
		mTextureManager.loadTexture(this);
	}

	@Override
	public void unload() {
		mTextureManager.unloadTexture(this);
	}

	protected abstract void writeTextureToHardware(GLState pGLState) throws IOException;
}
