/*
 * Adds to a toggle sprite an optional Text label that follows the sprite's alpha, visibility and
 * colour, plus a countdown that fades the sprite out. setDuration sets the total and remaining
 * ticks, and startTimer starts counting. Each time ticker.tick returns true the remaining count
 * drops by one, and alpha is set to the remaining share until the count reaches zero and both
 * sprite and label are hidden. A label can live in any layer or on the sprite itself, and it is
 * replaced, not edited, on each text change.
 */
package com.mirorix.ane.tools.entity;

import com.mirorix.ane.core.common.IntervalTimer;
import com.mirorix.ane.tools.util.GameUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * LabeledSprite
 * 
 * A toggle sprite that can carry a text label and fade out over a countdown.
 * 
 */
public class LabeledSprite extends ToggleSprite {
	protected Text label;
	/**
	 * Tile info taken from another sprite through attachData. It is that sprite's own data object,
	 * so later changes to it show here.
	 */
	public TileInfo attachedData;
	public boolean pending = false;
	public boolean keepVisible = false;
	public boolean timerActive = false;
	public boolean dirty = false;
	public short remainingTicks = 0;
	public short totalTicks = 0;
	
	protected IntervalTimer ticker;
	public String text;

	public LabeledSprite(float pX, float pY, float pWidth, float pHeight,
			ITiledTextureRegion region,
			VertexBufferObjectManager pVertexBufferObjectManager,
			Font font, int color) {
		super(pX, pY, pWidth, pHeight, region, pVertexBufferObjectManager);
		resetState();
		ticker = new IntervalTimer(100);
	}

	public Text getLabel() {
		return label;
	}

	public void clearAttachedData() {
		attachedData = null;
	}

	/** Detaches the text and disposes it. */
	public void clearText(Entity layer) {
		if (label != null) {
			layer.detachChild(label);
			label.dispose();
			label = null;
			text = "";
		}
	}

	public boolean isFadingOut() {
		return timerActive && !isVisible();
	}

	/**
	 * Fade step: with totalTicks 10 and remainingTicks 5, the alpha is 0.5. totalTicks must be set
	 * by setDuration first, since startTimer leaves it unchanged.
	 */
	@Override
	protected void onManagedUpdate(float dt) {
		super.onManagedUpdate(dt);
		if (timerActive) {
			if (remainingTicks > 0) {
				if (ticker.tick(dt)) {
					remainingTicks--;
				}
				// Reaching zero hides the sprite but leaves timerActive set, which is the state
				// isFadingOut reports.
				if (remainingTicks == 0) {
					setShown(false);
				}else {
					float fraction = (float)remainingTicks / totalTicks;
					setAlpha(fraction);
				}
			}
		}
	}

	public void startTimer(int value) {
		timerActive = true;
		remainingTicks = (short) value;
	}

	public void cancelTimer() {
		timerActive = false;
		setShown(true);
	}

	/**
	 * Sets the remaining count without running it down, then stops the countdown and shows the
	 * sprite at full alpha.
	 */
	public void finishTimer(int value) {
		remainingTicks = (short) value;
		cancelTimer();
	}
	
	@Override
	public void setAlpha(float alpha) {
		super.setAlpha(alpha);
		if(label != null){
			label.setAlpha(alpha);
		}
	}
	
	/**
	 * Visibility and alpha change together for both sprite and label: shown means alpha 1, hidden
	 * means alpha 0.
	 */
	public void setShown(boolean b) {
		this.setVisible(b);
		if (label != null) {
			label.setVisible(b);
		}
		if(b){
			setAlpha(1.0f);
		}else{
			setAlpha(0);
		}
	}

	public TileInfo getAttachedData() {
		return attachedData;
	}

	public boolean isKeepVisible() {
		return keepVisible;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setKeepVisible(boolean keepVisible) {
		this.keepVisible = keepVisible;
	}

	public boolean hasText() {
		return !GameUtils.isBlank(text);
	}

	/* TEXT ROUTINES */
	public String getText() {
		return text;
	}

	public void setDuration(int value) {
		remainingTicks = (short) value;
		totalTicks = remainingTicks;
	}

	/**
	 * Takes the tile info of the given sprite.
	 * 
	 * @param parent
	 */
	public void attachData(GameSprite parent){
		attachedData = parent.getData(); 
	}
	
	/** Set the text value of this item */
	public void setText(String value, Entity layer, Font font, Color color) {
		VertexBufferObjectManager vbom = this.getBufferManager();
		setTextOn(value, vbom, layer, font, color);
	}

	public void setText(String value,
			VertexBufferObjectManager vbom,
			Font font, Color clr) {
		setTextOn(value, vbom, this, font, clr);
	}
	
	/**
	 * Any existing label is detached from the given layer first, so the old label must live in
	 * that same layer. A blank value leaves no label at all.
	 */
	public void setTextOn(String value,
			VertexBufferObjectManager vbom,
			Entity layer,
			Font font, Color clr) {
		HorizontalAlign hAlign = HorizontalAlign.CENTER;
		if (GameUtils.isBlank(value)) {
			removeLabel(layer);
			text = value;
		} else {
			removeLabel(layer);
			// Created at the sprite's position, then moved by layoutLabel only after it is
			// attached, because layoutLabel reads the label's parent.
			label = new Text(this.getX(), this.getY(), font,
					value, new TextOptions(hAlign), vbom);
			layer.attachChild(label);
			label.setColor(clr);
			layoutLabel();
			text = value;
		}
	}

	/**
	 * Positions the label over this item, centred vertically; a label
	 * attached to this item itself is placed in its local coordinates.
	 */
	public void layoutLabel() {
		if (label != null) {
			boolean local = label.getParent() == this;
			// A width of 100 with a 40-wide label gives offsetX 24, placing the label left of
			// centre; a height of 50 with a 20-high label gives offsetY 15.
			float offsetX = (this.getWidth() - label.getWidth()) * 0.4f;
			float offsetY = (this.getHeight() - label.getHeight()) / 2;
			label.setX(offsetX + (local ? 0 : this.getX()));
			label.setY(offsetY + (local ? 0 : this.getY()));
		}
	}

	/** Hook for subclasses; does nothing here. */
	public void onResized(float width, float height) {
		// Nothing
	}

	private void removeSelfLabel() {
		removeLabel(this);
	}

	private void removeLabel(Entity layer) {
		if (label != null) {
			layer.detachChild(label);
			label.dispose();
		}
		label = null;
	}

	/**
	 * Only the label is recoloured; the sprite's own colour is left unchanged.
	 */
	@Override
	public void setColor(Color clr) {
		if (label != null) {
			label.setColor(clr);
		}
	}

	/**
	 * Called from the constructor; totalTicks is left unchanged.
	 */
	public void resetState() {
		pending = false;
		keepVisible = false;
		timerActive = false;
		remainingTicks = 0;
		text = "";
		attachedData = null;
		dirty = false;
		setShown(true);
		setAlpha(1.0f);
	}
}
