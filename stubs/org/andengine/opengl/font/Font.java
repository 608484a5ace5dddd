// Stand-in for AndEngine's Font: keeps its size; renders no glyphs.
package org.andengine.opengl.font;

public class Font implements IFont {
	private final FontManager mFontManager;
	private final float mSize;

	public Font(final FontManager pFontManager, final float pSize) {
		mFontManager = pFontManager;
		mSize = pSize;
	}

	/**
	 * The size here; AndEngine measures font metrics.
	 */
	@Override
	public float getLineHeight() {
		return mSize;
	}

	@Override
	public void load() {
		mFontManager.loadFont(this);
	}
}
