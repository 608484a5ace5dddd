// Stand-in for AndEngine's FontManager: keeps the set of loaded fonts.
package org.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

public class FontManager {
	private final Set<IFont> mFontsLoaded = new HashSet<IFont>();

	public synchronized void loadFont(final IFont pFont) {
		mFontsLoaded.add(pFont);
	}
}
