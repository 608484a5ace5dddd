/*
 * A tiled button that passes its touches to the owning screen activity. SpriteFactory.createLabel
 * builds it from a region it looks up by key.
 */
package com.mirorix.ane.tools.entity;

import com.mirorix.ane.tools.util.Logger;
import com.mirorix.ane.tools.screen.ScreenActivity;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

 class LabelSprite extends ButtonSprite{
	/**
	 * The activity that receives each touch, set once in the constructor.
	 */
	private final ScreenActivity activity;
	LabelSprite(final float pX,
	final float pY,
	final float width,
	final float height,
	final ITiledTextureRegion region,
	final VertexBufferObjectManager vbom, ScreenActivity a){
		super(pX,pY,width,height,region,vbom);
		this.activity = a;
		}

	@Override
	public void onTouched(TouchEvent event, TileInfo t){

		// Touches are forwarded only while the sprite is touchable. Any exception from the
		// activity's handler is logged and printed here, so it never reaches the engine's touch
		// dispatch.
		try{ 
		if(isTouchable()){
			activity.onTouchEvent(event, t);
		}
		}catch(Exception e){
			Logger.error("LabelSprite onSpriteTouch error "+ e.toString());
			e.printStackTrace();

		}

		}
	}
