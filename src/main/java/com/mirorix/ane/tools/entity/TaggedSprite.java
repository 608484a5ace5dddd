/*
 * A sprite whose data record is created at construction, with its index set to the sprite's tag at
 * that moment.
 */
package com.mirorix.ane.tools.entity;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TaggedSprite extends GameSprite {
	@Override
	public TileInfo getData(){
		return data;
	}
	private void init(){
		data = new TileInfo();
		// The tag is read once here; changing the tag later does not update the data index.
		data.setIndex(getTag());
	}
	public TaggedSprite(float pX, float pY, float width, float height,
			ITiledTextureRegion textureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, width, height, textureRegion, vbom);

		init();
	}
	
	

}
