// Stand-in for AndEngine's BitmapTextureFormat.
package org.andengine.opengl.texture.bitmap;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.PixelFormat;

public enum BitmapTextureFormat {
	RGBA_8888(Bitmap.Config.ARGB_8888, PixelFormat.RGBA_8888);

	private final Bitmap.Config mBitmapConfig;
	private final PixelFormat mPixelFormat;

	BitmapTextureFormat(final Bitmap.Config pBitmapConfig, final PixelFormat pPixelFormat) {
		mBitmapConfig = pBitmapConfig;
		mPixelFormat = pPixelFormat;
	}

	public Bitmap.Config getBitmapConfig() {
		return mBitmapConfig;
	}

	public PixelFormat getPixelFormat() {
		return mPixelFormat;
	}
}
