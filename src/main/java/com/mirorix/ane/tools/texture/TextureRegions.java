/*
 * Wraps AndEngine's TextureRegionFactory so one image path becomes either a single region or a
 * grid of tile regions in one call. Both methods first get a texture through GameUtils.loadTexture
 * with the given TextureManager. When that returns nothing they return null, so callers must
 * null-check the result.
 */
package com.mirorix.ane.tools.texture;

import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.Logger;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 加载TextureRegion和TiledTextureRegion的帮助类.
 */
public class TextureRegions {

    /**
     * 通过TextureManager加载TextureRegion
     * 
     * @param fileName
     *            图片路径
     * @param textureManager
     *            加载该资源的texture manager
     * @return 加载的TextureRegion, 找不到时返回null
     */
    public static ITextureRegion getTextureRegion(final String fileName,
            final TextureManager textureManager) {

        ITexture texture = GameUtils.loadTexture(fileName, textureManager);
        if (texture == null) {
            Logger.log("getTextureRegion " + fileName + " not found");
            return null;
        }

        // The region spans the whole texture, so its size equals the loaded image's width and
        // height.
        return TextureRegionFactory.extractFromTexture(texture);
    }

    /**
     * 通过TextureManager加载TiledTextureRegion
     * 
     * @param fileName
     *            图片路径
     * @param textureManager
     *            加载该资源的texture manager
     * @param tileColumns
     *            图片有多少列
     * @param tileRows
     *            图片有多少行
     * @return 加载的TiledTextureRegion, 找不到时返回null
     */
    public static TiledTextureRegion getTiledTextureRegion(
            final String fileName, final TextureManager textureManager,
            final int tileColumns, final int tileRows) {
        ITexture texture = GameUtils.loadTexture(fileName, textureManager);
        // Unlike getTextureRegion, a missing texture returns null here without logging.
        if (texture == null) {
            return null;
        }

        // The texture is split evenly into tileColumns by tileRows cells; for example a 256 by 128
        // image with 4 columns and 2 rows gives eight 64 by 64 tiles.
        return TextureRegionFactory.extractTiledFromTexture(texture,
                tileColumns, tileRows);
    }
}
