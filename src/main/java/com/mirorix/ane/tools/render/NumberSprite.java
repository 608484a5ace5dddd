/*
 * Draws an integer as a row of tiles from one tiled texture, one tile per character, each placed
 * spacing apart starting at drawX. The constructor stores the base sizes and calls load, which
 * takes the tile count from the type, loads the region and resets the sizes. drawNumber then sets
 * the tile index on the region for each character and passes it to a CachedSprite supplied by the
 * caller.
 */
package com.mirorix.ane.tools.render;

import com.mirorix.ane.tools.entity.CachedSprite;
import com.mirorix.ane.tools.entity.TileTextSprite;
import com.mirorix.ane.tools.util.AppContext;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;

/**数字显示辅助类*/
public class NumberSprite {
	private TiledTextureRegion region;
	public float drawX,drawY;
	/**数字每个相隔的距离*/
	public float spacing=0;
	/**数字的高度*/
	public float digitHeight=0; 
	/**纹理名前缀 */ 
	public String prefix = "";
	public short type = 302;
	/**最大图块索引 */
	private int maxDigit=12;
	private boolean visible=true;
	public float baseWidth;
	public float baseHeight;
	
	/**初始化数字并载入纹理
	 * @param filePrefix 纹理名前缀
	 * @param defaultWidth 单个字符的默认宽度
	 * @param defaultHeight 单个字符的默认高度*/
	public NumberSprite(String filePrefix, float defaultWidth, float defaultHeight){ 
		this(filePrefix, defaultWidth, defaultHeight, (short) 302);
	}
	
	/**初始化数字并载入纹理
	 * @param filePrefix 纹理名前缀
	 * @param defaultWidth 单个字符的默认宽度
	 * @param defaultHeight 单个字符的默认高度
	 * @param type 类型，用于确定图块数*/
	public NumberSprite(String filePrefix, float defaultWidth, float defaultHeight, short type){ 
		this.prefix = filePrefix;
		this.type = type;
		baseWidth = defaultWidth;
		baseHeight = defaultHeight;
		spacing = baseWidth;
		digitHeight = baseHeight;
		load();
	}
	
	public void setPosition(float x,float y){
		this.drawX = x;
		this.drawY = y;
	}

	/**设置单个字符的尺寸*/
	public void setSpacing(int width,int height){
		this.spacing = width;
		this.digitHeight = height;
	}

	/**设置单个字符的尺寸*/
	public void setSize(float width,float height){
		this.spacing = width;
		this.digitHeight = height;
	}
	
	/**按宽度等比设置单个字符的尺寸*/
	public void setScale(float width){
		
		this.spacing = width;
		// Keeps the aspect ratio: a base of 20 by 30 with width 10 gives a height of 15.
		this.digitHeight = baseHeight*(width/baseWidth);
	}
	
	public void load() {
			maxDigit=TileTextSprite.tileCountOf(type);
			// Resets any size set by setSize or setScale back to the base size.
			visible=true;spacing = baseWidth;digitHeight = baseHeight;
			
			region = AppContext.getInstance().loadTiledRegion(prefix, maxDigit, 1);
	} 
	/**绘制整数，负数先绘制负号，hasSign为true时非负数先绘制符号位 */
	public void drawNumber(CachedSprite sprite,GLState pGLState, Camera pCamera, int number, boolean hasSign) {
		// numOffset moves the digits one slot to the right when a sign tile takes slot 0.
		int numOffset=0;
		if(number<0) {
			numOffset=1;drawDigit(sprite,pGLState,pCamera,1);
		}else if(hasSign){
			numOffset=1;drawDigit(sprite,pGLState,pCamera,0);
		}else{
			numOffset=0;
		}
		number=Math.abs(number);
		String s= number+"";
		for(int i=0;i<s.length();i++){
			//数字图块从索引2开始
			int currentDigit = s.charAt(i)-'0'+2;
			region.setCurrentTileIndex(currentDigit);
			// Each tile index gets a distinct region name, built from the prefix.
			sprite.setRegion(prefix+"_"+currentDigit, region);
			sprite.setBounds(drawX+(i+numOffset)*spacing, drawY, spacing, digitHeight); 
			sprite.drawIfVisible(pGLState,pCamera); 
		} 
	}
	public void drawDigit(CachedSprite sprite,GLState pGLState, Camera pCamera, int digit) {
		if(digit<=maxDigit&&digit>=0){ 
			region.setCurrentTileIndex(digit);
			sprite.setRegion(prefix+"_"+digit, region);
			// Always drawn at drawX, the first slot.
			sprite.setBounds(drawX, drawY, spacing, digitHeight); 
			sprite.drawIfVisible(pGLState,pCamera); 
		}
	}

}
