package com.mirorix.ane.tools.render;

import com.mirorix.ane.tools.util.GameUtils;

import java.util.HashMap;

import org.andengine.entity.sprite.vbo.HighPerformanceSpriteVertexBufferObject;
import org.andengine.util.IDisposable;

/**
 * 按名称缓存VBO
 */
public class VertexBufferCache {  
	
	private static HashMap<String, HighPerformanceSpriteVertexBufferObject> textures=new HashMap<String, HighPerformanceSpriteVertexBufferObject>();
	
	/**释放并清空所有缓存的VBO */
	public static void clearAll(){
		try { 
	    	String[] keys=GameUtils.keysOf(textures);
	    	for(int i=0;keys!=null&&i<keys.length;i++){ 
	    		HighPerformanceSpriteVertexBufferObject texture = textures.get(keys[i]);
	    		if(texture!=null){
	    			try {
	    				texture.dispose();
	    			} catch (IDisposable.AlreadyDisposedException e) {
	    			}
	    			textures.remove(keys[i]);
	    		} 
	    	} 
	    	textures.clear();
		} catch (IDisposable.AlreadyDisposedException e) {
		} 
	} 
	
	public static void put(String key,HighPerformanceSpriteVertexBufferObject texture){
		textures.put(key, texture);
	}
	public static boolean contains(String key){
		return textures.containsKey(key);
	} 
	public static HighPerformanceSpriteVertexBufferObject get(String key){
		return textures.get(key);
	}
	
}
