/*
 * Indexes sprites in two levels: by the sprite's type as the group and by its subtype within the
 * group. Callers can then reach a widget by those two numbers and change its visibility, text,
 * region, toggle state or touchability. Sprites must be registered with add before any lookup.
 * When a group or key is missing, the setters return silently, and getGroup and getSpriteList
 * return null.
 */
package com.mirorix.ane.tools.entity;

import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.GameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class SpriteGroupManager {
	
	/**
	 * Maps group id (sprite type) to a map from subtype to sprite.
	 */
	private HashMap<Short, HashMap<Integer, GameSprite>> spritesByGroup;
	
	

	
	
	
	public SpriteGroupManager(){
		spritesByGroup = new HashMap<Short, HashMap<Integer, GameSprite>>();
	}
	
	
	/**
	 * A second sprite with the same type and subtype replaces the earlier one.
	 */
	public void add(GameSprite sprite){
		short groupId = sprite.getType();
		HashMap<Integer, GameSprite> sprites;
		if(spritesByGroup.containsKey(groupId)){
			sprites = spritesByGroup.get(groupId);
		}
		else{
			sprites = new HashMap<Integer, GameSprite>();
		}
		sprites.put(sprite.getSubtype(), sprite);
		// Needed for a newly created group map; for an existing group it simply stores the same
		// map again.
		spritesByGroup.put(groupId, sprites);
		
	}
	public HashMap<Integer, GameSprite> getGroup(short groupId){
		return (spritesByGroup.containsKey(groupId)) ? spritesByGroup.get(groupId) : null;
	
	}
	public GameSprite getSprite(short groupId, int spriteId){
		HashMap<Integer, GameSprite> sprites = getGroup(groupId);
		return (sprites == null) ? null : sprites.get(spriteId);
	}
	
	/**
	 * The default sprite is the one whose subtype is 0.
	 */
	public GameSprite getDefaultSprite(short groupId){
		HashMap<Integer, GameSprite> sprites = getGroup(groupId);
		return (sprites == null) ? null : sprites.get(0);
	}
	
	
	public GameSprite findSprite(short groupId, int spriteId){
		return getSprite(groupId, spriteId);
	}
	
	/**
	 * Returns null, not an empty list, when the group is missing or has no keys. Null entries in
	 * the group are skipped.
	 */
	public List<GameSprite> getSpriteList(short groupId){
		HashMap<Integer, GameSprite> sprites = getGroup(groupId);
		if(sprites == null) return null;
		int[] spriteIds = GameUtils.mapKeysToInts(sprites);
		if(spriteIds == null || spriteIds.length == 0) return null;
		List<GameSprite> out = new ArrayList<GameSprite>();
		for(int i = 0; i < spriteIds.length; i++){
			GameSprite sprite = sprites.get(spriteIds[i]);
			if(sprite == null) continue;
			out.add(sprite);
		}
		
		return out;
	}
	
	public void clear(){
		spritesByGroup.clear();
	}
	
	public void setGroupVisible(short groupId, boolean enable){
		List<GameSprite> sprites = getSpriteList(groupId);
		// The null check in the loop condition makes a missing group a no-op.
		for(int i = 0; sprites != null && i < sprites.size(); i++){
			sprites.get(i).setVisible(enable);
		}
	}
	
	public void setSpriteVisible(short groupId, int spriteId, boolean enable){
		GameSprite sprite = findSprite(groupId, spriteId);
		if(sprite == null) return;
		sprite.setVisible(enable);
	}
	
	/**
	 * Sets the text of the group's sprite with subtype 0.
	 */
	public void setText(short groupId, String text){
		setText(groupId, 0, text);
	
	}
	
	public void setText(short groupId, int spriteId, String text){
		// The cast throws ClassCastException if the sprite stored under that key is not a
		// TileTextSprite.
		TileTextSprite sprite = (TileTextSprite)findSprite(groupId, spriteId);
		if(sprite == null) return;
		sprite.setText(text);
	}
	
	public void setRegion(short groupId, String regionKey, ScreenActivity activity){
		setRegion(groupId, 0, regionKey, activity, 1, 1);
	}
	public void setRegion(short groupId, int spriteId, String regionKey, ScreenActivity activity){
		setRegion(groupId, spriteId, regionKey, activity, 1, 1);
	}
	/**
	 * The region is looked up again by key and applied to the existing sprite, so the sprite's
	 * identity and registration stay unchanged.
	 */
	public void setRegion(short groupId, int spriteId, String regionKey, ScreenActivity activity, int frames, int rows){
		GameSprite sprite = findSprite(groupId, spriteId);
		if(sprite == null) {
			return;
		}
		TiledTextureRegion region = activity.getTiledRegion(regionKey, frames, rows);
		
		sprite.applyTiledRegion(region, activity.getVertexBufferObjectManager());
	}
	
	public void setEnabled(short groupId, boolean enabled){
		setEnabled(groupId, 0, enabled);
	}
	public void setEnabled(short groupId, int spriteId, boolean enabled){
		// As in setText, the cast requires a ToggleSprite under that key, and enabled is applied
		// as the toggled state.
		ToggleSprite sprite = (ToggleSprite)findSprite(groupId, spriteId);
		if(sprite == null) return;
		sprite.setToggled(enabled);
	}
	
	/**
	 * Visits every sprite in every group, skipping null maps and null entries.
	 */
	public void setAllTouchable(boolean t){
		short[] groupIds = GameUtils.keysToShorts(spritesByGroup);
		for(int i = 0; groupIds != null && i < groupIds.length; i++){
			HashMap<Integer, GameSprite> sprites = spritesByGroup.get(groupIds[i]);
			if(sprites == null) continue;
			int[] spriteIds = GameUtils.mapKeysToInts(sprites);
			if(spriteIds == null || spriteIds.length == 0) continue;
			for(int j = 0; j < spriteIds.length; j++){
				GameSprite sprite = sprites.get(spriteIds[j]);
				if(sprite == null) continue;
				sprite.setTouchable(t);
			}
		}
	
	}
	
	
}
