// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: keeps the asset base path.
package org.andengine.opengl.texture.atlas.bitmap;

public final class BitmapTextureAtlasTextureRegionFactory {
	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
	}
}
