/*
 * Holds a tree of actors for one screen, scaling them from the design size to the real size and
 * indexing them for lookup by group key and uid. Roots added through addChild are scaled and then
 * indexed into byName. Most setters fetch every actor under a key with findAll and change one
 * field on each, sometimes only on actors whose column matches a tag. Touch input goes through
 * hitTest, which walks the roots depth first and presses the first actor hit. update drives each
 * root once per call and ticks a countdown that all instances share through static fields, and
 * byName also holds parameters under prefixed keys.
 */
package com.mirorix.ane.tools.layer;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.GameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class SceneGroup {
	/**
	 * Top-level actors in insertion order; update, hitTest and refresh walk them in this order, so
	 * an earlier root wins a hit test over a later one.
	 */
	private List<Actor> roots;
	/**
	 * One raw map for three kinds of entry: a list of actors per group key, each indexed actor
	 * under its uid, and parameters under keys built by paramKey; clearChildren empties all of
	 * them at once.
	 */
	private HashMap byName;
	/**为true时在update中处理倒计时*/
	public static boolean enabled=true;
	/**设计宽度*/
	protected int designWidth=GameConfig.screenWidth;
	/**设计高度*/
	protected int designHeight=GameConfig.screenHeight;
	
	/**
	 * Design size divided by actual size, set once in init; 1 means no scaling.
	 */
	private float scaleX=1,scaleY=1;
	
	/**
	 * Result of the last hitTest, null when nothing was hit.
	 */
	private Actor touched;
	
	/**
	 * When true, update returns at once and hitTestNode finds nothing.
	 */
	private boolean paused=false;
	
	public void setPaused(boolean paused){
		this.paused=paused;
	}
	public boolean isPaused(){
		return paused;
	}
	
	private int width=0,height=0;
	@SuppressWarnings("rawtypes")
	public SceneGroup(int width,int height){
		this.width=width;
		this.height=height;
		// Field initializers run before the constructor body, so designWidth and designHeight
		// already hold the configured screen size when init computes the ratios.
		init(); 
	}
	public int getWidth(){
		return width;
	}
	public int getHeight(){
		return height;
	} 
	
	public static Hashtable registry=new Hashtable();
	public void release(){
	}
	
	public static void trace(String string){
	}
	
	
	public SceneGroup copy(){
		// Only the size carries over; the new group has no actors and no parameters.
		return new SceneGroup(width,height);
	}
	
	/**计算设计尺寸与实际尺寸的缩放比例*/
	@SuppressWarnings("rawtypes")
	private void init(){
		roots = new ArrayList<Actor>();
		byName = new HashMap();
		// For example, a design width of 1280 on a 640-wide scene gives scaleX 2.0; a width of 0
		// yields Infinity from float division rather than an exception.
		scaleX=(float) designWidth /(float) width; 
		scaleY=(float) designHeight/(float) height;
	}
	/**
	 * Scales the positions of body and bodyOrigin in place and recurses into children, so every
	 * descendant is scaled once per call.
	 */
	private void applyTransform(Actor actor){
		scaleRect(actor.body);
		scaleRect(actor.bodyOrigin);
		 
		//将坐标按照比例进行转换
        final List<Actor> children = actor.getChildren();  
        if(children!=null){
        	for (Actor temp : children) {  	        	
            	applyTransform(temp);
            }
        }  
	}
	/**
	 * Scales one actor without adding it to the roots or indexing it.
	 */
	public void applyScale(Actor actor){
		actor.applyScale(scaleX, scaleY); 
	}
	/**缩放并加入一个根节点，同时索引它及其子节点*/
	public void addChild(Actor actor){
		// The actor and its descendants become findable by key only after indexNode runs below.
		actor.applyScale(scaleX, scaleY);
		roots.add(actor);
		indexNode(actor);
	}
	/**只有编号等于id的元素被选中
	 * @param name 
	 * @param id 元素编号*/
	public void setCheckedById(String name, int id){
		List<Actor> list = findAll(name);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();  
				actor.setFlagged( actor.uid==id);
			} 
		}
	}
	/**只有列号等于tag的元素被选中
	 * @param name 
	 * @param tag 列号*/
	public void setCheckedByTag(String name, int tag){
		List<Actor> list = findAll(name);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();  
				actor.setFlagged( actor.column==tag);
			} 
		}
	}
	/**设置列号等于tag的元素的选中状态
	 * @param name 
	 * @param tag 列号*/
	public void setCheckedIfTag(String name, int tag,boolean newChecked){
		// Unlike setCheckedByTag, actors in other columns keep their current flag.
		List<Actor> list = findAll(name);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();  
				if(actor.column==tag){
					actor.setFlagged( newChecked);
				}
			} 
		}
	} 
	/**设置一对字符串*/
	public void setTextPair(String key,String first,String second){		 
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();  
				actor.setLabel(first); actor.setText(second);  
			} 
		} 
	}
	public void setText(String key,String text){		 
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();   
				actor.setText(text);  
			} 
		} 
	}
	public void hideAll(String key){
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();   
				actor.visibleFlag=false; 
			} 
		} 
	}
	
	public void setAlphaAll(String key, int alpha){
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();   
				actor.setAlpha(alpha); 
			} 
		} 
	}
	
	/**设置第一个元素的字符串*/
	public void setTextFirst(String key,String text){		 
		// Only the first actor indexed under the key changes, which is the earliest one reached by
		// the depth-first indexing in addChild.
		Actor actor = findFirst(key);
		if(actor!=null){
			actor.setLabel(text); 
		} 
	}
	/**设置列号等于tag的元素的字符串*/
	public void setTextIfTag(String key,int tag,String text){		 
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();   
				if(actor.column==tag){
					actor.setLabel(text); 
				}
			} 
		} 
	} 
	/**设置第一个元素的状态*/
	public void setStateFirst(String key,int status){		 
		Actor actor = findFirst(key);
		if(actor!=null){
			actor.lockCount=status; 
		} 
	}
	/**设置列号等于tag的元素的状态*/
	public void setStateIfTag(String key,int tag,int status){		 
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();   
				if(actor!=null&&actor.column==tag){
					actor.lockCount=status; 
				}
			} 
		} 
	} 
	/**设置第一个元素的位置*/
	public void setPositionFirst(String key,int x ,int y){		 
		Actor actor = findFirst(key);
		if(actor!=null){
			actor.setPosition(x , y); 
		} 
	} 
	
	
	
	/**设置可见状态
	 * @param noVisibles row在此数组中的元素不可见，其余可见*/	
	public void setVisibleExcept(String key,boolean status,int[] noVisibles){		 
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();   
				// Visibility here comes only from whether the actor's row is in noVisibles: listed
				// rows are hidden and all others are shown.
				actor.setVisibleFlag(!GameUtils.containsInt(noVisibles, actor.row)); 
			} 
		} 
	}
	/**设置可见状态*/	
	public void setVisible(String key,boolean status){		 
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();   
				actor.setVisibleFlag(status); 
			} 
		} 
	}
	/**设置启用状态*/	
	public void setEnabledAll(String key,boolean status){		 
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();   
				// Enabling is stored inverted, as the disabled state.
				actor.setDisabled(!status); 
			} 
		} 
	}
	
	public boolean isDisabledFirst(String key){		 
		Actor actor = findFirst(key);
		if(actor!=null){
			return actor.disabled;
		} 
		// A key with no actors reads as not disabled.
		return false;
	}
	public void setTextAndPress(String key,String text){		 
		Actor actor = findFirst(key);
		if(actor!=null){
			trace(text);
			actor.setTextOnly(text); 
		} 
	}
	
	public void setTextAndPressIfTag(String key,int tag,String text){		 
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();   
				if(actor!=null&&actor.column==tag){
					trace(text);
					actor.setTextOnly(text);
				}
			} 
		} 
	}
	public void setTextAndRelease(String key,String text){		 
		Actor actor = findFirst(key); 
		if(actor!=null){
			trace(text);
			actor.setText(text); 
		} 
	}
	/**设置可见状态*/	
	public void setVisibleAll(String key,boolean visible){		 
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();   
				actor.setVisibleFlag(visible); 
			} 
		} 
	}
	public void setStateAll(String key,int status){		 
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();   
				actor.lockCount=status; 
			} 
		} 
	}
	public void pressById(int uid){		 
		// Looks up the uid entry that indexNode stores; actors without a group key were never
		// stored by uid, so the lookup gives null and pressNode ignores it.
		Actor actor = (Actor) byName.get(uid); 
		pressNode(actor);
	}
	/**隐藏并重置计数*/	
	public void resetAll(String key){		 
		List<Actor> list = findAll(key);
		if(list!=null){
			Actor actor;
			for(Iterator<Actor> it=list.iterator();it.hasNext();){
				actor=it.next();  
				actor.setVisibleFlag(false); 
				actor.lockCount=15; 
			} 
		} 
	}
	/**按下某一个元素后的行为*/
	public void pressNode(Actor actor){
		if(actor!=null){
	        // Actors that are not touchable, or are already active, are left unchanged.
	        if(actor.touchable&&!actor.active){
	        	if(actor.locked){
	        		// A locked actor toggles its visibility on each press instead of being forced
	        		// visible.
	        		actor.visibleFlag=!actor.visibleFlag;
				}else{
					if(!actor.collidable){
						// A press on an unlocked, non-collidable actor sets lockCount to 3, the
						// same count resetNode applies.
						actor.lockCount=3;
					}
	        		actor.visibleFlag=true;
				}
			} 
		}
	}
	/**恢复状态*/
	public void resetNode(Actor actor){ 
		setNodeState(actor,3);
	}
	/**设置一个按钮的状态*/
	public void setNodeState(Actor actor,int count){ 
		// Requires a non-null actor.
		actor.visibleFlag=true;
		actor.lockCount=count;   
	}
	/**找到所有同名的节点
	 * @param key 索引名称
	 **/
	public List<Actor> findAll(String key){
		// Returns the list held in byName itself, so changes to it change the index; null when the
		// key was never indexed.
		return (List<Actor>) byName.get(key);
	}
	/**设置列号等于tag的元素的可见状态
	 * @param key
	 * @param tag 列号
	 * @param visible 是否显示*/
	public void setVisibleIfTag(String key, int tag, boolean visible) {
		List<Actor> actorList=findAll( key);
		if(actorList!=null){
			Actor actor;
			for(Iterator<Actor> it=actorList.iterator();it.hasNext();){
				actor=it.next();  
				if(actor.column==tag){
	    			actor.setVisibleFlag( visible); 
				}
			} 
		}
	}
	/**设置列号等于tag的元素的启用状态
	 * @param key
	 * @param tag 列号
	 * @param enabled 是否启用*/
	public void setEnabledIfTag(String key, int tag, boolean enabled) {
		List<Actor> actorList=findAll( key);
		if(actorList!=null){
			Actor actor;
			for(Iterator<Actor> it=actorList.iterator();it.hasNext();){
				actor=it.next();  
				if(actor.column==tag){
	    			actor.setDisabled(!enabled); 
				}
			} 
		}
	}
	
	/**设置所有元素的类型
	 * @param key
	 * @param type 类型*/
	public void setTypeAll(String key, int type) {
		List<Actor> actorList=findAll( key);
		if(actorList!=null){
			Actor actor;
			for(Iterator<Actor> it=actorList.iterator();it.hasNext();){
				actor=it.next();   
	    		// The int type is narrowed to short, so values outside the short range wrap.
	    		actor.setTypeCode((short) type);  
				
			} 
		}
	} 
	/**只找第一个*/
	public Actor findFirst(String key) {
		List<Actor> actorList=findAll( key);
		if(actorList!=null&&actorList.size()>0){
			return actorList.get(0);
			
		} 
		return null;
	}
    /**按分组键和编号索引节点及其子节点*/
    @SuppressWarnings("unchecked")
	private void indexNode(Actor actor){
    	// An actor with no group key is neither listed nor stored by uid, but its children are
    	// still visited below.
    	String key=actor.getGroupKey();
		if(key!=null){ 
			
			List<Actor> childrenNodes=null;
			if(byName.containsKey(key)){
				childrenNodes=(List<Actor>) byName.get(key);
			}
			// A later actor with the same uid replaces the earlier one under that key, while the
			// group list keeps both.
			byName.put(actor.uid, actor);
			if(childrenNodes==null){
				childrenNodes=new ArrayList<Actor>();
			} 
			childrenNodes.add(actor); 
			byName.put(key, childrenNodes);
		} 

		List<Actor> children = actor.getChildren();
        if(children!=null){  
            // Children are indexed in order after their parent, so each group list follows
            // depth-first order.
            for (int i = 0; i < children.size(); i++) { 
            	indexNode( children.get(i) );
            } 	
        }  
    }
    /**最近一次点选到的元素*/
	public Actor getFocused() { 
		return touched;
	}
	/**刷新整个项目中所有元素*/
	public void update(long now){  
		// A paused scene also freezes the shared countdown, because it returns before the
		// countdown check.
		if(paused){
			return;
		}
        for (int i = 0; i < roots.size(); i++) {
            Actor sprite = roots.get(i);
            sprite.update(now,this); 
        }
        // pending, countdown and enabled are static, so every unpaused instance's update ticks the
        // same countdown, and two scenes updated each frame make it run out twice as fast.
        // Starting from 30, the first 30 calls count down to 0 and the 31st calls onFinish and
        // clears pending.
        if(pending&&enabled){
        	if(countdown>0){
        		countdown--;
        	}else{
        		onFinish();
        		pending=false;
        	}
        }
	}
	public  static void pause() { 
	} 
	/**在子节点中查找被点选的元素，并按下找到的元素*/
	public Actor hitTestNode(int left,int top,Actor actor) { 
		Actor found=null; 
		// A disabled actor blocks hit testing for its whole subtree.
		if(!paused&&!actor.disabled){
	        List<Actor> children = actor.getChildren();
	        if(children!=null){
	        	for (Iterator<Actor> it=children.iterator();it.hasNext();) {
	            	final Actor item = it.next();
	            	// Children are tested before their parent, and the first child in list order
	            	// that reports a hit ends the search.
	            	found = hitTestNode(left, top, item);
		            if(found!=null){
		            	break;
		    		} 
	            }
	        }  
	        // The parent is tested only when no descendant was hit, and the found actor is pressed
	        // here, so each hitTest presses at most one actor.
	        if(found==null&&actor.hitTest(left,top,0)){
	        	found=actor;
	        	pressNode(found);
	        }
		}
        return found; 
    }
	/**最后确定哪一个元素被点选，返回*/
	public Actor hitTest(int left,int top) {
		// Cleared first, so a miss leaves touched null instead of the previous hit.
		touched = null; 
		for (final Iterator<Actor> it=roots.iterator();it.hasNext();) {
        	final Actor item = it.next();
        	touched = hitTestNode(left, top, item);
            if(touched!=null){
				break;
			}
        }
        return touched;
    } 

	/**为所有元素调整设计比例*/
	public void refresh() { 
		for (int i = 0; i < roots.size(); i++) {
            Actor sprite = roots.get(i);
            if(sprite!=null){
				// applyTransform multiplies positions in place, so each refresh compounds the
				// scale: an x of 100 with scaleX 2 becomes 200, then 400 on a second call.
				applyTransform(sprite);
			}
        }
	} 
	/**按比例缩放区域的左上角坐标*/
	public void scaleRect(Bounds rect){
		rect.setX(rect.getX()*scaleX );
		rect.setY(rect.getY()*scaleY );
	}
	/**
	 * Returns the root list itself; the lock covers only this call, not later use of the list.
	 */
	public synchronized List<Actor> getChildren() { 
		return roots;
	}  
	public void clearChildren(){
		// Removing the list from itself empties it, and clearing byName also drops every parameter
		// set through setParam.
		roots.removeAll(roots);
		byName.clear();
	} 
	
    public static void onFinish() {
	} 
	private static boolean pending=false;
	 private static int countdown=0;
	/**
	 * The countdown is counted in update calls and always starts at 30, while millis is kept in
	 * duration; counts is created once and emptied on each restart.
	 */
	public static void startCountdown(int millis){
		if(counts==null){
			counts=new HashMap<String, Integer>();
		}else{
			counts.clear();
		}
		duration=millis;
		pending=true;
		countdown=30;
	}
	
	public static HashMap<String,Integer> counts;
	private static int duration=0;
	
	private String paramKey(String key){
		// The param_ prefix separates parameter entries from the group keys that share byName.
		return "param_"+key;
	}
	public void setParam(String key,Object value){
		byName.put(paramKey(key), value);
	}
	public Object getParam(String key) { 
		return byName.get(paramKey(key));
	}
	
	public int getParamInt(String key){
		String paramKey = paramKey(key);
		if(!byName.containsKey(paramKey)){
			// Missing parameters read as 0; present ones are converted from their toString form by
			// parseIntSafe.
			return 0;
		}
		return GameUtils.parseIntSafe(byName.get(paramKey).toString());
	}
}
