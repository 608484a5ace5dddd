package com.mirorix.ane.tools.entity;

import org.andengine.entity.Entity;

/**
 * Passes its alpha on to all children.
 */
public class AlphaGroup extends Entity {
	/**
	 * mChildren may be null; then only this entity's alpha changes.
	 */
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);

		for (int i = 0; mChildren != null && i < mChildren.size(); i++) {
			mChildren.get(i).setAlpha(pAlpha);
		}
	}
}
