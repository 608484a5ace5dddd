/*
 * Renders a string as a row of tiles from one tiled region. setText turns the characters into tile
 * indices, and onManagedDraw draws the same sprite once per index, moving its X each time. The
 * kind field changes the mapping: 301 adds a leading '+' tile, and it shifts digit tiles by one
 * for 301 and 311 and by two for 302.
 */
package com.mirorix.ane.tools.entity;

import com.mirorix.ane.tools.util.GameUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TileTextSprite extends GameSprite{
	private short alignment = 0;
	private float scale = 1.0f;
	private String text = "";
	private short[] tileIndices;
	private static final char[] HEX_DIGITS = new char[] {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
	/**
	 * Returns the character's position in the hex table; any unlisted character, including
	 * uppercase letters, maps to 0.
	 */
	public static int indexOfDigit(char c){
		for(int i = 0; i < HEX_DIGITS.length; i++){
			if(c == HEX_DIGITS[i]){
				return i;
			}
		}
		return 0;
	}
	public void setAlignment(short align){
		alignment = align;
	}
	/**
	 * Number of columns the region must be split into for each kind; SpriteFactory.createLabel
	 * uses it.
	 */
	public static int tileCountOf(int type){
		switch(type){
		
		case 301:
		case 311:
			return 11;
		case 302:
			return 12;
		default:
			return 10;
		}
	}
	
	public void setTextScaled(String text, float scale){
		this.scale = scale;
		setText(text);
	}
	/**
	 * Spaces are removed before mapping. For example, kind 301 with "12" becomes "+12", giving
	 * tiles 0, 2 and 3.
	 */
	public void setText(String s){
		if(GameUtils.isBlank(s)){
			tileIndices = null;
			text = s;
			return;
		}
		s = GameUtils.replaceAllText(s, " ", "");
		// Indices are rebuilt only when the input differs, ignoring case, from the stored text.
		if(text == null || !s.equalsIgnoreCase(text)){
			// a leading sign tile is added for this type
			if(kind == 301){
				s = ('+')+s;
			}
			short[] indices = new short[s.length()];
			for(int i = 0; i < s.length(); i++){
				
				int val = 0;
				if(s.charAt(i) == '+'){
					val = 0;
				}
				else if(s.charAt(i) == '-'){
					 val = 1;
					
				
				}
				else{
					val = indexOfDigit(s.charAt(i));
					if(kind == 302){
						
						val += 2;
					}
					else if(kind == 311 || kind == 301){
						val += 1;
					}
				}
				
				// For kind 302, "-5" gives tiles 1 and 7.
				indices[i] = (short) (val);
			
			}
			tileIndices = indices;
			text = s;
		}
		
	}
	public void setKind(int k){
		kind = (short) k;
	
	}
	private void init(){
		this.glowEnabled = true;
	}
	public TileTextSprite(float pX, float pY, float width, float height,
			ITiledTextureRegion textureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, width, height, textureRegion, vbom);
		
		init();
	}
	@Override
	public TileInfo getData(){
		return data;
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		if(tileIndices == null || tileIndices.length == 0){
			return;
		}
		int count = tileIndices.length;
		float w = getWidth();
		// With 3 tiles, half is 1, so centered tiles sit at offsets of -1, 0 and +1 tile widths
		// from posX, while left-aligned tiles sit at 0, 1 and 2.
		float half = count*0.5f - 0.5f;
		for(int i = 0; i < count; i++){
			
			setCurrentTileIndex(tileIndices[i]);
			
			// For other alignment values X is not changed between tiles. After the loop, X stays
			// at the last tile's position.
			switch(alignment){
			case 1: //center
				setX(posX + (i-half)*(w*scale));
				break;
			case 0: //left
				setX(posX  + i*(w*scale));
				break;
			}
			addFrameTicks();
			super.onManagedDraw(pGLState, pCamera);
		
		}
	
	}
	
	
}
