/*
 * Keeps one process-wide map from names to sprite vertex buffers. put, get and contains work on
 * the map directly, and clearAll disposes every buffer before emptying it.
 */
package com.mirorix.ane.tools.render;

import com.mirorix.ane.tools.util.GameUtils;

import java.util.HashMap;

import org.andengine.entity.sprite.vbo.HighPerformanceSpriteVertexBufferObject;
import org.andengine.util.IDisposable;

/**
 * 按名称缓存VBO
 */
public class VertexBufferCache {  
	
	private static HashMap<String, HighPerformanceSpriteVertexBufferObject> buffers=new HashMap<String, HighPerformanceSpriteVertexBufferObject>();
	
	/**释放并清空所有缓存的VBO */
	public static void clearAll(){
		try { 
	    	// The loop runs over an array of keys, so removing map entries inside it does not
	    	// disturb the iteration; an already disposed buffer is skipped without stopping the
	    	// others.
	    	String[] keys=GameUtils.keysOf(buffers);
	    	for(int i=0;keys!=null&&i<keys.length;i++){ 
	    		HighPerformanceSpriteVertexBufferObject buffer = buffers.get(keys[i]);
	    		if(buffer!=null){
	    			try {
	    				buffer.dispose();
	    			} catch (IDisposable.AlreadyDisposedException e) {
	    			}
	    			buffers.remove(keys[i]);
	    		} 
	    	} 
	    	buffers.clear();
		} catch (IDisposable.AlreadyDisposedException e) {
		} 
	} 
	
	public static void put(String key,HighPerformanceSpriteVertexBufferObject buffer){
		// A buffer already stored under the same key is replaced without being disposed.
		buffers.put(key, buffer);
	}
	public static boolean contains(String key){
		return buffers.containsKey(key);
	} 
	public static HighPerformanceSpriteVertexBufferObject get(String key){
		return buffers.get(key);
	}
	
}
