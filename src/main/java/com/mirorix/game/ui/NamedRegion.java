/*
 * Holds a name and a texture region, both set once in the constructor and only read back through
 * getters.
 */
package com.mirorix.game.ui;

import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * 封装一个ITextureRegion，可提供一个name属性。 带有name属性的ITextureRegion在使用的时候更方便
 */
public class NamedRegion {
	private String name;
	private ITextureRegion region;

	public NamedRegion(String name, ITextureRegion region) {
		this.name = name;
		this.region = region;
	}

	public ITextureRegion getRegion() {
		return region;
	}

	public String getName() {
		return name;
	}
}
