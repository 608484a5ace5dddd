/*
 * Builds the engine's sprite subclasses from texture regions that it fetches from a ScreenActivity
 * by key, split into the given frames and rows. Each sprite is stamped with the current default
 * layer index. While auto-attach is on, the sprite is also added to the activity's scene. Both
 * statics are shared by every call: setDefaultLayer turns auto-attach off and resetDefaultLayer
 * turns it back on, so sprites created between those calls must be placed by the caller, for
 * example through attachToGame or attachToParent.
 */
package com.mirorix.ane.tools.entity;

import com.mirorix.ane.tools.layer.Layer;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.ane.tools.screen.ScreenActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class SpriteFactory {
	/**
	 * Read by every create method; when false, the new sprite is returned without being attached
	 * to any scene.
	 */
	public static boolean autoAttach = true;
	/**
	 * Passed to setIndex on every created sprite; it stays -1 until setDefaultLayer changes it.
	 */
	public static short defaultLayer = -1;
	/**
	 * Switching to a specific layer also stops scene attachment, because sprites meant for a layer
	 * are attached to it by the caller instead.
	 */
	public static void setDefaultLayer(short layer){
		defaultLayer = layer;
		disableAutoAttach();
	}
	
	public static void resetDefaultLayer(){
		defaultLayer = -1;
		enableAutoAttach();
	}
	public static void enableAutoAttach(){
		autoAttach = true;
	}
	public static void disableAutoAttach(){
		autoAttach = false;
	}
	
	/**
	 * The region is split into two columns in one row. The button has shake enabled and routes its
	 * touches to the activity.
	 */
	public static LabeledSprite createTextButton(String regionname, float x, float y,
			float width, float height, ScreenActivity activity, Font font,
			int color){
		TiledTextureRegion region = activity.getTiledRegion(regionname, 2, 1);
		LabeledSprite sprite = new TextButtonSprite(x,y,width,height,region, activity.getVertexBufferObjectManager(),font,color,activity);
		sprite.setShakeEnabled(true);
		sprite.setIndex(defaultLayer);
		if(autoAttach){
			attachToScene(activity,sprite);
		}
		return sprite;
		
	}
	/**
	 * Uses the same two-column, one-row split as the text button.
	 */
	public static ToggleSprite createButton(String regionname, float x, float y,
			float width, float height, ScreenActivity activity){
		return createButton(regionname, x, y, width, height, activity, 2, 1);
	}
	public static ToggleSprite createButton(String regionname, float x, float y,
			float width, float height, ScreenActivity activity, int frames, int rows){
		TiledTextureRegion region = activity.getTiledRegion(regionname, frames, rows);
		ToggleSprite sprite = new ToggleButtonSprite(x,y,width,height,region, activity.getVertexBufferObjectManager(),activity);
		sprite.setShakeEnabled(true);
		sprite.setIndex(defaultLayer);
		if(autoAttach){
			attachToScene(activity,sprite);
		}
		return sprite;
		
	}
	/**
	 * A single-frame region, one column by one row.
	 */
	public static SpinningSprite createMoveSprite(String regionname, float x, float y,
			float width, float height, ScreenActivity activity){
		return createMoveSprite(regionname, x, y,
				 width,  height,  activity,1, 1);
	}
	public static SpinningSprite createMoveSprite(String regionname, float x, float y,
			float width, float height, ScreenActivity activity, int frames, int rows){
		TiledTextureRegion region = activity.getTiledRegion(regionname, frames, rows);
		// A missing region is only logged; the sprite is still constructed with a null region.
		if(region == null){
			Logger.error("not found regionkey="+regionname);
		}
		SpinningSprite sprite = new MoveSprite(x,y,width,height,region, activity.getVertexBufferObjectManager(),activity);
		sprite.setIndex(defaultLayer);
		if(autoAttach){
			attachToScene(activity,sprite);
		}
		return sprite;
		
	}
	public static ButtonSprite createLabel(String regionname, float x, float y,
			float width, float height, ScreenActivity activity, int frames, int rows){
		TiledTextureRegion region = activity.getTiledRegion(regionname, frames, rows);
		if(region == null){
			Logger.error("not found regionkey="+regionname);
		}
		ButtonSprite sprite = new LabelSprite(x,y,width,height,region, activity.getVertexBufferObjectManager(),activity);
		sprite.setIndex(defaultLayer);
		if(autoAttach){
			attachToScene(activity,sprite);
		}
		return sprite;
		
	}
	public static ButtonSprite createLabel(String regionname, float x, float y,
			float width, float height, ScreenActivity activity){
		return createLabel(regionname, x, y, width, height, activity, 1, 1);
	}
	public static HealthBar createSprite(String regionname, float x, float y,
			float width, float height, ScreenActivity activity){
		return createSprite(regionname, x, y, width, height, activity, 1, 1);
	}
	public static HealthBar createSprite(String regionname, float x, float y,
			float width, float height, ScreenActivity activity, int frames, int rows){
		TiledTextureRegion region = activity.getTiledRegion(regionname, frames, rows);
		if(region == null){
			Logger.error("not found regionkey="+regionname);
		}
		HealthBar sprite = new HealthBar(x, y, width, height, region, activity.getVertexBufferObjectManager());
		sprite.setIndex(defaultLayer);
		if(autoAttach){
			attachToScene(activity,sprite);
		}
		return sprite;
		
	}
	public static TaggedSprite createTaggedSprite(String regionname, float x, float y,
			float width, float height, ScreenActivity activity){
		TiledTextureRegion region = activity.getTiledRegion(regionname, 1, 1);
		if(region == null){
			Logger.error("not found regionkey="+regionname);
		}
		TaggedSprite sprite = new TaggedSprite(x, y, width, height, region, activity.getVertexBufferObjectManager());
		sprite.setIndex(defaultLayer);
		if(autoAttach){
			attachToScene(activity,sprite);
		}
		return sprite;
		
	}
	/**
	 * Unlike the other key-based creators, this one does not check whether the region was found.
	 */
	public static LoopingSprite createSpriteByKey(String regionname, float x, float y,
			float width, float height, ScreenActivity activity, int frames, int rows){
		TiledTextureRegion region = activity.getTiledRegion(regionname, frames, rows);
		
		return createSprite(region,x,y,width,height,activity);
		
	}
	
	public static LoopingSprite createSprite(TiledTextureRegion region, float x, float y,
			float width, float height, ScreenActivity activity){
		LoopingSprite sprite = new LoopingSprite(x,y,width,height,region, activity.getVertexBufferObjectManager());
		sprite.setIndex(defaultLayer);
		if(autoAttach){
			attachToScene(activity,sprite);
		}
		return sprite;
		
	}
	/**
	 * The type sets how many columns the region is split into through tileCountOf; for example,
	 * type 302 gives 12 columns and one row. setKind then makes later setText calls map characters
	 * to those tiles.
	 */
	public static TileTextSprite createLabel(String regionname, float x, float y,
			float width, float height, ScreenActivity activity, int type){
		TiledTextureRegion region = activity.getTiledRegion(regionname, TileTextSprite.tileCountOf(type), 1);
		if(region == null){
			Logger.error("not found regionkey="+regionname);
		}
		TileTextSprite sprite = new TileTextSprite(x, y, width,height,region,activity.getVertexBufferObjectManager());
		sprite.setKind(type);
		sprite.setIndex(defaultLayer);
		if(autoAttach){
			attachToScene(activity,sprite);
		}
		return sprite;
		
	}
	/**
	 * Resolves the activity's current scene and delegates.
	 */
	public static void attachToScene(ScreenActivity activity, GameSprite sprite){
		attachToScene(activity.getScene(),sprite);
		
	}
	/**
	 * Only active sprites are registered as touch areas; inactive ones are drawn but receive no
	 * touches.
	 */
	public static void attachToScene(Scene scene, GameSprite sprite){
		if(sprite.isActive()){
			scene.registerTouchArea(sprite);
		}
		scene.attachChild(sprite);
	}
	/**
	 * Draws the sprite under the layer's root entity and registers touch on the activity's scene.
	 * It also records the sprite in the layer's sprite list.
	 */
	public static void attachToGame(Layer layer, GameSprite sprite){
		layer.getRoot().attachChild(sprite);
		if(sprite.isActive()){
			layer.getActivity().getScene().registerTouchArea(sprite);
		
		}
		layer.getSprites().add(sprite);
	}
	/**
	 * Attaches the entity for drawing only: it registers no touch area and adds no list entry.
	 */
	public static void attachToLayer(Layer layer, Entity entity){
		layer.getRoot().attachChild(entity);
	}
	/**
	 * Behaves like attachToGame, but the sprite goes under a given parent entity instead of the
	 * layer root.
	 */
	public static void attachToParent(Layer layer, GameSprite sprite, Entity parent){
		parent.attachChild(sprite);
		if(sprite.isActive()){
			layer.getActivity().getScene().registerTouchArea(sprite);
		
		}
		layer.getSprites().add(sprite);
	}
	public static void detachChild(Entity parent, Entity child){
		parent.detachChild(child);
		
	}
	/**
	 * Unregisters the touch area only when the sprite's active flag is set, mirroring the check in
	 * attachToScene.
	 */
	public static void detachFromScene(Scene scene, GameSprite sprite){
		if(sprite.active){
			scene.unregisterTouchArea(sprite);
		}
		scene.detachChild(sprite);
	}



}
