/*
 * Keeps a scroll offset clamped between zero and a maximum, plus an area and maximums scaled from
 * their original values. setBounds stores the originals and enables scrolling. scale must then run
 * to build rect, maxX and maxY, which stay null or zero until it does.
 */
package com.mirorix.ane.tools.layer.support;

import com.mirorix.ane.core.geom.Bounds;

/** 带边界限制的滚动状态 */
public class ScrollState {
	/**是否启用滚动 */
	public boolean enabled=false;
	/**原始区域 */
	private Bounds bounds;
	/**按比例缩放后的区域 */
	private Bounds rect;
	/**横向最大滚动距离 */
	public float maxX=0;
	/**纵向最大滚动距离 */
	public float maxY=0;
	private float baseMaxX=0,baseMaxY=0;
	/**当前横向滚动位置 */
	public float offsetX=0;
	
	public ScrollState(Bounds bounds, int width, int height){
		setBounds(bounds, width, height);
	}
	
	/** 按比例缩放区域和最大滚动距离*/
	public void scale(float zoomX,float zoomY){
		if(bounds!=null){
			// Built from the stored original each time, so repeated calls do not compound.
			rect=new Bounds(bounds.x*zoomX, bounds.y*zoomY, bounds.width*zoomX, bounds.height*zoomY);
		}
		maxX=baseMaxX*zoomX;
		maxY=baseMaxY*zoomY;
	}
	
	/**设置原始区域和滚动范围，并启用滚动 */
	public void setBounds(Bounds bounds, int width, int height){
		this.enabled = true;
		this.bounds = bounds;
		baseMaxX=width;baseMaxY=height; 
	}
	/**缩放后的区域 */
	public Bounds getRect(){
		return rect;
	}
	
	/**滚动指定距离，结果限制在0与最大值之间*/
	public void scroll(float scrollX, float scrollY) {
		if(enabled){
			offsetX+=scrollX;
			offsetY+=scrollY;
			
			if(offsetX<0){
				offsetX=0;	
			}else if (offsetX>maxX){
				offsetX=maxX;
			}
			if(offsetY<0){
				offsetY=0;	
			}else if (offsetY>maxY){
				offsetY=maxY;
			}
		}
	}
	/**当前纵向滚动位置 */
	public float offsetY=0;
	
}
