// Stand-in for AndEngine's FontFactory.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public final class FontFactory {
	private FontFactory() {
	}

	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager,
			final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize,
			final boolean pAntiAlias, final int pColorARGBPackedInt) {
		// Only the size is kept in this stub, unlike AndEngine, which builds its glyphs from the
		// typeface, colour and texture.
		return new Font(pFontManager, pSize);
	}
}
