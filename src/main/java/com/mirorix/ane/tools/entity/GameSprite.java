package com.mirorix.ane.tools.entity;

import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.SpriteWobble;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * GameSprite
 * <p/>
 * The most basic of game objects.
 * Offers switches for glow, shake and pulse effects and carries a TileInfo
 * with its index, type and subtype.
 */
public class GameSprite extends TiledSprite {

    protected boolean glowEnabled = false;
    protected boolean pulseEnabled = false;
    protected boolean shakeEnabled = false;
    protected boolean effectsEnabled = true;
    protected boolean active = false;
    protected boolean touchable = false;
    protected boolean selected = false;
    protected short kind;
    protected int frameTicks = 0;
    protected float posX, posY;
    /**
     * Base size from the constructor or setSize; HealthBar scales its visible width against it.
     */
    protected float width;
    protected float height;

    protected TileInfo data = new TileInfo();

    public GameSprite(float pX, float pY, float pWidth,
                      float pHeight, ITiledTextureRegion region,
                      VertexBufferObjectManager vbom) {
        super(pX, pY, pWidth, pHeight, region, vbom);
        // Routed through the override so posX and posY are recorded.
        setPosition(pX, pY);
        this.width = pWidth;
        this.height = pHeight;
        // Each sprite starts at a random tick count, so tick-based timing differs between sprites.
        frameTicks = GameUtils.randomBelow(GameConfig.TICK_RANGE);
    }

    /**
     * Non-touchable sprites report no hit, so touches pass over them.
     */
    @Override
    public boolean contains(float pX, float pY) {
        if (touchable) {
            return super.contains(pX, pY);
        } else {
            return false;
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getFrameTicks() {
        return frameTicks;
    }

    public void disableEffects() {
        effectsEnabled = false;
    }

    public void enableEffects() {
        effectsEnabled = true;
    }

    public void setTouchable(boolean b) {
        touchable = b;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setTiledRegion(ITiledTextureRegion region) {
        applyTiledRegion(region, getBufferManager());
    }

    public void applyTiledRegion(ITiledTextureRegion region,
                                 VertexBufferObjectManager vbom) {
        // A null region is kept as well; onManagedDraw then draws nothing and no new buffer is
        // made.
        mTextureRegion = region;
        if (region != null) {
            setTiledSpriteVertexBufferObject(vbom, region);
        }
    }

    public VertexBufferObjectManager getBufferManager() {
        return mSpriteVertexBufferObject.getVertexBufferObjectManager();
    }

    /**
     * Sets the index stored in the tile info.
     *
     * @param index
     */

    public void setIndex(short index) {
        // TileInfo stores the index as an int.
        data.setIndex(index);
    }

    /**
     * Sets the type stored in the tile info.
     *
     * @param type
     */

    public void setType(int type) {
        // TileInfo narrows the type to a short, so values outside the short range wrap.
        data.setType(type);
    }

    /**
     * Get item info (index, type, subtype)
     */

    public TileInfo getData() {
        return data;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setFrameTicks(int ticks) {
        this.frameTicks = ticks;
    }

    /**
     * Adds to the per-update increment in onManagedUpdate.
     */
    public void advanceFrame() {
        frameTicks++;
    }

    public short getType() {
        return data.getType();
    }

    public int getSubtype() {
        return data.getSubtype();
    }

    /**
     * Sets the type and subtype of this item.
     *
     * @param type
     * @param subtype
     */
    public void setTypeAndSubtype(int type, int subtype) {
        data.setTypeAndSubtype(type, subtype);
    }

    public void addFrameTicks() {
        frameTicks += GameConfig.FRAME_TICK_STEP;
    }

    public void setShakeEnabled(boolean b) {
        shakeEnabled = b;
    }

    public void setGlowEnabled(boolean b) {
        glowEnabled = b;
    }

    public void setPulseEnabled(boolean b) {
        pulseEnabled = b;
    }


    /**
     * Right edge of the sprite.
     */
    public float getRight() {
        // Uses the current position and size, not posX or the base width.
        return getX() + getWidth();
    }

    public float getBottom() {
        return getY() + getHeight();
    }

    /**
     * Remembers the position before passing it on.
     */
    @Override
    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
        super.setPosition(x, y);
    }

    @Override
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        super.setSize(width, height);
    }

    /**
     * Position last set through setPosition; the actual position may have
     * been changed since by other means.
     */
    public float getPosX() {
        return posX;
    }

    /**
     * Returns true if the x-coord still matches the position last set through setPosition.
     */
    public boolean isAtPosX() {
        // Exact float comparison, so any change, however small, counts as moved.
        return posX == getX();
    }

    /**
     * Returns true if the y-coord still matches the position last set through setPosition.
     */
    public boolean isAtPosY() {
        return posY == getY();
    }

    public float getPosY() {
        return posY;
    }

    public float getBaseWidth() {
        return width;
    }

    public float getBaseHeight() {
        return height;
    }

    @Override
    protected void onManagedUpdate(float dt) {
        // Counts updates, not time: one tick per frame whatever dt is.
        super.onManagedUpdate(dt);
        frameTicks++;
    }

    /** Applies the enabled effects before drawing */
    @Override
    protected void onManagedDraw(GLState g, Camera camera) {
        // Nothing is drawn without a region. disableEffects switches off every effect without
        // clearing the individual flags.
        if (mTextureRegion != null) {
            if (effectsEnabled) {
                if (shakeEnabled) {
                    SpriteWobble.scaleSprite(this);
                }
                if (glowEnabled) {
                    SpriteWobble.bobSprite(this);
                }
            }
            super.onManagedDraw(g, camera);
        }
    }
}
