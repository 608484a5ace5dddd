// Stand-in for AndEngine's BitmapTexture: reads the image's size from its stream; nothing is uploaded.
package org.andengine.opengl.texture.bitmap;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITextureStateListener;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class BitmapTexture extends Texture {
	private final int mWidth;
	private final int mHeight;

	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener)
			throws IOException {
		super(pTextureManager, BitmapTextureFormat.RGBA_8888.getPixelFormat(), TextureOptions.DEFAULT,
				(ITextureStateListener) null);
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		final InputStream in = pInputStreamOpener.open();
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		mWidth = options.outWidth;
		mHeight = options.outHeight;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	/**
	 * Uploads nothing in this stub, unlike AndEngine, which decodes the full bitmap and sends it
	 * to the GPU.
	 */
	@Override
	protected void writeTextureToHardware(final GLState pGLState) {
	}
}
