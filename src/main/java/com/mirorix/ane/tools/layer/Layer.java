/*
 * Base for a screen layer that owns a sprite manager and an AlphaGroup root node, both created in
 * the constructor. Subclasses supply load, update, handleTouch and reset; init wraps load so that
 * isInitialized reports true only when load returned without throwing. setEnabled toggles touch on
 * every managed sprite, and dispose clears the sprites and releases the root.
 */
package com.mirorix.ane.tools.layer;

import com.mirorix.ane.tools.entity.AlphaGroup;
import com.mirorix.ane.tools.entity.SpriteGroupManager;
import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.Logger;

import org.andengine.input.touch.TouchEvent;

public abstract class Layer {

	protected short typeId = 811;
	/**
	 * Screen size is copied from GameConfig once, when the layer is built, so later changes there
	 * are not seen.
	 */
	protected int screenWidth = GameConfig.screenWidth;
	protected int screenHeight = GameConfig.screenHeight;

	protected ScreenActivity activity;
	protected SpriteGroupManager sprites;
	protected AlphaGroup root;

	private boolean enabled = true;
	protected boolean initialized = false;

	public Layer(ScreenActivity pActivity, short typeId) {
		activity = pActivity;
		this.typeId = typeId;

		sprites = new SpriteGroupManager();

		root = new AlphaGroup();
	}

	//-------------------------------------

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean flag) {
		// Only a real change reaches the sprites, so repeating the current value does nothing.
		if (flag != enabled) {
			sprites.setAllTouchable(flag);
			enabled = flag;
		}
	}

	public short getTypeId() {
		return typeId;
	}

	public AlphaGroup getRoot() {
		return root;
	}

	public void setRootVisible(boolean f) {
		root.setVisible(f);
	}

	public boolean isRootVisible() {
		return root.isVisible();
	}

	//-------------------------------------

	public void init() {
		// Cleared first so a failed reload reports false rather than the result of an earlier
		// success.
		initialized = false;

		try {

			load();

			initialized = true;

		}
		catch (Exception e) {
			Logger.error("Frame init error " + e.toString());
			e.printStackTrace();
			initialized = false;
		}
	}

	public boolean isInitialized() {
		return initialized;
	}

	//-------------------------------------

	public abstract void load();

	public abstract void update(float pSecondElapsed);

	public boolean onTouchEvent(TouchEvent pTouchEvent) {
		return false;
	}

	public abstract boolean handleTouch(TouchEvent event, TileInfo tile);

	public abstract void reset();

	public void dispose() {
		try {
			sprites.clear();
			root.dispose();
		}
		catch (Exception e) {
			Logger.error("Frame dispose error " + e.toString());
		}
	}

	public boolean onKeyEvent(short keyId, int keyCode, int keyFlag) {
		//自定义事件
		return false;
	}

	public Object lookup(int actorId) {
		return null;
	}

	public SpriteGroupManager getSprites() {
		return sprites;
	}

	public ScreenActivity getActivity() {
		return activity;
	}

}
