package com.mirorix.ane.tools.entity;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

/**
 * Passes its alpha on to all children.
 */
public class AlphaGroup extends Entity {
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);

		for (int i = 0; mChildren != null && i < mChildren.size(); i++) {
			Object o = mChildren.get(i);
			((IEntity) o).setAlpha(pAlpha);
		}
	}
}
