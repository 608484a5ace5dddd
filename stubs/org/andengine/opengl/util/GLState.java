// Stand-in for AndEngine's GLState: a plain object handed down the draw pass; nothing reaches a GPU.
package org.andengine.opengl.util;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.PixelFormat;

public class GLState {
	/**
	 * Empty here; uploads nothing.
	 */
	public void glTexImage2D(final int pTarget, final int pLevel, final Bitmap pBitmap, final int pBorder,
			final PixelFormat pPixelFormat) {
	}
}
