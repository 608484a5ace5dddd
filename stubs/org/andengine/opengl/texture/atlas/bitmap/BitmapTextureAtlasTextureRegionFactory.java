// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: the base path is not kept, as each texture opens its asset through its own stream opener.
package org.andengine.opengl.texture.atlas.bitmap;

public final class BitmapTextureAtlasTextureRegionFactory {
	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
	}
}
