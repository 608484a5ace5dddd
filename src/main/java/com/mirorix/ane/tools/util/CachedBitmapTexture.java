/*
 * Defines an AndEngine texture whose pixels come from an image asset read through AssetLoader, not
 * from a bitmap kept in memory. The constructor reads the asset bytes once and decodes only the
 * header to fix width and height. When AndEngine asks the texture to write itself to the GPU, the
 * bytes are loaded and decoded again, and the bitmap is recycled right after upload. The shorter
 * constructors all delegate to the five-argument one, filling in RGBA_8888, TextureOptions.DEFAULT
 * and no state listener.
 */
package com.mirorix.ane.tools.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;

import org.andengine.opengl.texture.ITextureStateListener;
import org.andengine.opengl.texture.PixelFormat;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.util.GLState;
import org.andengine.util.math.MathUtils;

/**
 * 从Bitmap提取纹理.
 * 
 */
public class CachedBitmapTexture extends Texture {
    private final int width;
    private final int height;
    private final BitmapTextureFormat format;
    private final String assetPath;
    /**
     * True once the asset bytes were found and the bounds decode returned without throwing. It
     * does not prove the bytes are a valid image, since decodeByteArray reports undecodable data
     * without an exception.
     */
    private boolean decoded = false;

    public CachedBitmapTexture(final TextureManager pTextureManager,
            final String assetPath) {
        this(pTextureManager, assetPath, BitmapTextureFormat.RGBA_8888,
                TextureOptions.DEFAULT, null);
    }

    public CachedBitmapTexture(final TextureManager pTextureManager,
            final String assetPath, final BitmapTextureFormat pBitmapTextureFormat) {
        this(pTextureManager, assetPath, pBitmapTextureFormat,
                TextureOptions.DEFAULT, null);
    }

    public CachedBitmapTexture(final TextureManager pTextureManager,
            final String assetPath, final TextureOptions pTextureOptions) {
        this(pTextureManager, assetPath, BitmapTextureFormat.RGBA_8888,
                pTextureOptions, null);
    }

    public CachedBitmapTexture(final TextureManager pTextureManager,
            final String assetPath, final BitmapTextureFormat pBitmapTextureFormat,
            final TextureOptions pTextureOptions) {
        this(pTextureManager, assetPath, pBitmapTextureFormat,
                pTextureOptions, null);
    }

    public CachedBitmapTexture(final TextureManager pTextureManager,
            final String pAssetPath, final BitmapTextureFormat pBitmapTextureFormat,
            final TextureOptions pTextureOptions,
            final ITextureStateListener pTextureStateListener) {
        super(pTextureManager, pBitmapTextureFormat.getPixelFormat(),
                pTextureOptions, pTextureStateListener);
        this.assetPath = pAssetPath;
        this.format = pBitmapTextureFormat;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // 只解码尺寸
        opt.inJustDecodeBounds = true;

        try {
            decoded = false;
            byte[] data = AssetLoader.getInstance().loadBytes(this.assetPath);
            if (data != null) {
                BitmapFactory.decodeByteArray(data, 0, data.length, opt);
                decoded = true;
            }
        } catch (Exception e) {
            Logger.log("decode error");
        }

        // Width and height are fixed here and served by getWidth and getHeight before any upload.
        // If no bytes were found, they are whatever the unfilled Options holds, not a real image
        // size.
        this.width = opt.outWidth;
        this.height = opt.outHeight;
    }

    public boolean isDecoded() {
        return decoded;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void writeTextureToHardware(final GLState pGLState)
            throws IOException {
        // Decoding here rather than in the constructor means pixel memory is held only during the
        // upload; the asset is read again on every call.
        final Bitmap bitmap = decodeBitmap(format.getBitmapConfig());
        if (bitmap != null) {
            // Rows of a power-of-two RGBA_8888 bitmap are 4-byte aligned, so the default unpack
            // alignment fits. Any other case, such as a 100 by 64 image, switches to 1-byte
            // alignment so rows are read correctly. The alignment is put back to 4 afterwards so
            // later uploads see the default.
            final boolean rgba = MathUtils.isPowerOfTwo(bitmap.getWidth())
                    && MathUtils.isPowerOfTwo(bitmap.getHeight())
                    && mPixelFormat == PixelFormat.RGBA_8888;
            if (!rgba) {
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            }

            // With premultiplied alpha the bitmap is uploaded as Android stores it; otherwise
            // GLState uploads it in this texture's pixel format.
            if (this.mTextureOptions.mPreMultiplyAlpha) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            } else {
                pGLState.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0,
                        mPixelFormat);
            }

            if (!rgba) {
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            }

            bitmap.recycle();
        }
    }

    protected Bitmap decodeBitmap(final Bitmap.Config pBitmapConfig)
            throws IOException {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = pBitmapConfig;
        byte[] data = AssetLoader.getInstance().loadBytes(this.assetPath);

        if (data == null) {
            return null;
        }

        return BitmapFactory.decodeByteArray(data, 0, data.length,
                opt);
    }
}
