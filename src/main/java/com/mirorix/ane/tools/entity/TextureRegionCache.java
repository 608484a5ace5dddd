/*
 * Maps string keys to texture regions so that regions can be stored once and fetched by name.
 * unloadAll unloads each stored region's texture and empties the map.
 */
package com.mirorix.ane.tools.entity;

import java.util.HashMap;

import com.mirorix.ane.tools.util.GameUtils;
import org.andengine.opengl.texture.region.ITextureRegion;

public class TextureRegionCache {
	public HashMap<String, ITextureRegion> regions = new HashMap<String, ITextureRegion>();

	public void putRegion(ITextureRegion region, String key){
		// Writes lock on the map itself.
		synchronized(regions){
		regions.put(key, region);
		}
	}
	public ITextureRegion getRegion(String key){
		
		return regions.get(key);
	}
	
	public void unloadAll(){
		if(regions == null) return;
		// Iterates over a copy of the keys, so removing entries inside the loop does not disturb
		// the iteration.
		String[] keys = GameUtils.keysOf(regions);
		
		for(int i = 0; i < keys.length; i++){
			ITextureRegion region = regions.get(keys[i]);
			if(region != null){
				region.getTexture().unload();
				regions.remove(keys[i]);
			}
		}
		// Also drops any keys whose value was null, which the loop skipped.
		regions.clear();
	}
}
