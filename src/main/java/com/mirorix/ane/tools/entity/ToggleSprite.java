/*
 * A touchable sprite whose tile shows whether it is toggled. A press toggles it on, or flips it
 * when locked. Unless locked, it turns itself off again a few updates later.
 */
package com.mirorix.ane.tools.entity;

import com.mirorix.ane.tools.util.GameUtils;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * ToggleSprite
 * An interactive type of component
 * 
 */
public class ToggleSprite extends GameSprite {
	private static final short HOLD_TICKS = 4;
	private boolean toggled = false;
	private boolean locked = false; // Keeps 'toggled'
	private short holdTicks;

	public ToggleSprite(float x, float y, float width, float height, ITiledTextureRegion region,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(x, y, width, height, region, pVertexBufferObjectManager);
		initToggle();
	}

	public void setToggled(boolean b) {
		toggled = b;
		refreshTileIndex();
	}

	@Override
	public boolean onAreaTouched(TouchEvent te, float x, float y) {
		boolean handled = false;
		if (isTouchable()) {
			switch (te.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Locked sprites flip on each press; unlocked ones are only ever set on here
					// and are turned off in onManagedUpdate.
					if (locked) {
						toggled = !toggled;
					} else {
						if (!toggled) {
							toggled = true;
						}
					}
					setCurrentTileIndex(GameUtils.boolToInt(toggled));
					// Restarts the hold count, so an unlocked press stays on for the full hold.
					holdTicks = 0;
					onTouched(te, data);
					handled = true;
					break;
				default:
					// Nothing
					break;
			}
		}

		return handled;
	}

	public void onTouched(TouchEvent te, TileInfo data) {
	}

	/**
	 * Sets if a tile remains highlighted when activated
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	private void refreshTileIndex() {
		setCurrentTileIndex(GameUtils.boolToInt(toggled));
	}

	@Override
	protected void onManagedUpdate(float dt) {
		super.onManagedUpdate(dt);
		// After a press, holdTicks runs from 0 to 5 over five updates; the sixth update finds it
		// above HOLD_TICKS and switches the sprite off.
		if (!locked && toggled && holdTicks > HOLD_TICKS) {
			toggled = false;
			holdTicks = 0;
			refreshTileIndex();
		} else {
			holdTicks++;
		}
	}

	/**
	 * Toggle sprites start active and touchable, with pulse enabled.
	 */
	private void initToggle() {
		setPulseEnabled(true);
		setActive(true);
		setTouchable(true);
	}
}
