/*
 * Draws many texture regions through one sprite, keeping a vertex buffer for each region key in a
 * map so that switching regions reuses buffers instead of rebuilding them. loadRegion looks the
 * region up in AppContext and binds it with its buffer. drawRegionRotated loads, sizes, rotates
 * and draws in one call, while drawContent draws whatever region is currently bound. Subclasses
 * supply prepareContent. Drawing is skipped while hidden, and dispose frees every cached buffer
 * before the sprite itself.
 */
package com.mirorix.ane.tools.entity;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.Logger;

import java.util.HashMap;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.HighPerformanceSpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.IDisposable;

public abstract class CachedSprite extends Sprite {
	private boolean hidden = false;
	/**
	 * Maps each region key to its own vertex buffer; the buffer made by the Sprite constructor is
	 * never stored here.
	 */
	private HashMap<String, HighPerformanceSpriteVertexBufferObject> spriteCache;

	public CachedSprite(float x, float y, float width, float height,
			ITextureRegion region, VertexBufferObjectManager vbom) {
		super(x, y, width, height, region, vbom);
		spriteCache = new HashMap<String, HighPerformanceSpriteVertexBufferObject>();
		setHidden(hidden);
	}

	public VertexBufferObjectManager getBufferManager() {
		return mSpriteVertexBufferObject.getVertexBufferObjectManager();
	}

	/**
	 * Returns false only when a new buffer was created for the key. A key whose region AppContext
	 * cannot find leaves no region bound and returns true.
	 */
	public boolean loadRegion(String key) {
		return bindRegion(key, findRegion(key), getBufferManager());
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void ensureLoaded(String key) {
		if (!spriteCache.containsKey(key)) {
			loadRegion(key);
		}
	}

	public void preloadAll(String[] keys) {
		for (int i = 0; keys != null && i < keys.length; i++) {
			ensureLoaded(keys[i]);
		}
	}

	private ITextureRegion findRegion(String key) {
		return AppContext.getInstance().getTextureRegion(key);
	}

	public void setRegion(String key, ITextureRegion region) {
		bindRegion(key, region, getBufferManager());
		refreshVertices();
	}

	/**
	 * The region is bound even when null, which makes canDraw and drawContent skip drawing until a
	 * region is set again.
	 */
	private boolean bindRegion(String key, ITextureRegion region,
			VertexBufferObjectManager vbo) {
		mTextureRegion = region;
		boolean success = true;

		if (region != null) {
			success = bindBuffer(key, vbo, region);
		}

		return success;
	}

	// Returns false only when a new buffer had to be created for the key
	private boolean bindBuffer(String key, VertexBufferObjectManager vbo,
			ITextureRegion region) {
		boolean cached = true;
		if (spriteCache.containsKey(key)) {
			mSpriteVertexBufferObject = spriteCache.get(key);
		} else if (region == null) {
			// Nothing

		} else {
			if (spriteCache.isEmpty()) {
				// the buffer made with the sprite is not cached: let it go
				mSpriteVertexBufferObject.dispose();
			}
			// Each buffer is static and sized for one sprite quad; its contents are filled by
			// refreshVertices, not here.
			mSpriteVertexBufferObject = createVertexBuffer(vbo, region,
					DrawType.STATIC);
			spriteCache.put(key, (HighPerformanceSpriteVertexBufferObject) mSpriteVertexBufferObject);
			cached = false;
		}
		return cached;
	}

	/**
	 * Refills the bound buffer's positions, colour and texture coordinates for the current region;
	 * this must follow any region switch before drawing.
	 */
	public void refreshVertices() {
		if (mTextureRegion != null) {
			super.initBlendFunction(mTextureRegion);
			super.onUpdateVertices();
			super.onUpdateColor();
			super.onUpdateTextureCoordinates();
		}
	}

	public HighPerformanceSpriteVertexBufferObject createVertexBuffer(
			VertexBufferObjectManager vbo, ITextureRegion region, DrawType type) {
		return new HighPerformanceSpriteVertexBufferObject(vbo,
				Sprite.SPRITE_SIZE, type, true, VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
	}

	/**
	 * Any AlreadyDisposedException raised along the way is caught, so a repeated dispose does not
	 * throw.
	 */
	@Override
	public void dispose() {
		try {
			String[] keys = GameUtils.keysOf(spriteCache);
			for (int i = 0; keys != null && i < keys.length; i++) {
				HighPerformanceSpriteVertexBufferObject vb = spriteCache
						.get(keys[i]);
				if (vb != null) {
					vb.dispose();
					spriteCache.remove(keys[i]);
				}
			}
			spriteCache.clear();
			super.dispose();
		} catch (IDisposable.AlreadyDisposedException e) {
			// Nothing
		}
	}

	public void applyRect(Bounds rect) {
		setBounds(rect.x, rect.y, rect.getWidth(), rect.getHeight());
	}

	/**
	 * With no region bound, the sprite collapses to zero size at the origin; the rotation, skew
	 * and scale centres are then reset to match the new size.
	 */
	public void setBounds(float x, float y, float width, float height) {
		if (mTextureRegion == null) {
			x = y = width = height = 0;
		}

		setPosition(x, y);
		setSize(width, height);

		resetRotationCenter();
		resetSkewCenter();
		resetScaleCenter();
	}

	/**
	 * Exceptions from drawContent are logged and swallowed, so one failed draw does not abort the
	 * frame.
	 */
	@Override
	protected void onManagedDraw(GLState g, Camera camera) {
		if (hidden) {
			// Nothing
		} else {
			try {
				drawContent(g, camera);
			} catch (Exception e) {
				Logger.error("DrawSprite error " + e.toString());
				e.printStackTrace();
			}
		}
	}

	public abstract void prepareContent();

	public void drawContent(GLState g, Camera camera) {
		if (mTextureRegion != null) {
			super.onManagedDraw(g, camera);
		}
	}

	public void drawRegion(GLState g, Camera camera, String key, float x,
			float y, float width, float height) {
		drawRegionRotated(g, camera, key, x, y, width, height, 0);
	}

	public void drawRegionRotated(GLState g, Camera camera, String key,
			float x, float y, float width, float height, float degrees) {
		// On the first call for a key the buffer is new, so only its vertices are filled and
		// nothing is drawn in this pass. Later calls for that key refill the vertices and draw
		// when canDraw allows.
		boolean cached = loadRegion(key);
		setBounds(x, y, width, height);
		setRotation(degrees);
		if (!cached) {
			refreshVertices();
		}else{
			refreshVertices();
			if (canDraw(g, camera)) {
				super.onManagedDraw(g, camera);
			}
		}

	}

	public void drawWithRect(GLState g, Camera camera, String key, Bounds rect) {
		drawWithRectRotated(g, camera, key, rect, 0);
	}

	public void drawWithRectRotated(GLState g, Camera camera, String key,
			Bounds rect, float degrees) {
		drawRegionRotated(g, camera, key, rect.x, rect.y, rect.getWidth(), rect.getHeight(),
				degrees);
	}

	public void drawIfVisible(GLState g, Camera camera) {
		if (canDraw(g, camera)) {
			super.onManagedDraw(g, camera);
		}
	}

	public boolean canDraw(GLState g, Camera camera) {
		return g != null && camera != null && mTextureRegion != null;
	}
}
