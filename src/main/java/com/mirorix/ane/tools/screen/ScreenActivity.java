/*
 * Abstract AndEngine base activity for one game screen, identified by a short menu id. It builds a
 * scene whose update handler and touch listener call back into it, and loads a font and an
 * on-screen memory readout. It also caches texture regions by name and offers empty hooks such as
 * onTick, the touch callbacks, loadExtraResources and onSceneReady for subclasses. The engine
 * calls onCreateResources before onCreateScene; the first builds the scene through initScene, so
 * the second reuses it. Ticks and touches are ignored until resourcesReady is set, and pause,
 * resume, key and menu changes are passed to AppContext.
 */
package com.mirorix.ane.tools.screen;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.mirorix.ane.tools.entity.GameSprite;
import com.mirorix.ane.tools.entity.SpriteFactory;
import com.mirorix.ane.tools.entity.SpriteGroupManager;
import com.mirorix.ane.tools.entity.TextureRegionCache;
import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.ane.tools.layer.Layer;
import com.mirorix.ane.tools.texture.TextureRegions;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.Logger;

import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public abstract class ScreenActivity extends SimpleLayoutGameActivity {
	protected Scene scene;
	protected TextureRegionCache regionCache;
	protected SpriteGroupManager spriteManager;
	protected Text memoryText;
	protected Font font;
	/**
	 * Gates handleUpdate and onSceneTouch, so subclass hooks never run before resource loading has
	 * finished.
	 */
	protected boolean resourcesReady=false;
	protected short menuId = -2;
	protected boolean updateEnabled = true;
	protected int screenWidth = GameConfig.screenWidth;
	protected int screenHeight = GameConfig.screenHeight;
	private FrameLayout layout;

	/**
	 * initHelpers runs here, before onCreate, so regionCache exists before any region lookup.
	 */
	public ScreenActivity(short menuId) {
		this.menuId = menuId;
		initHelpers();
	}
	
	public short  getMenuId() {
		return menuId;
	}

	@Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        AppContext.onActivityCreated(this);
    }
	

	public FrameLayout getLayout() {
		return layout;
	}

	public void showTip(String txt) 
	{
		this.showOnUiThread(txt);
	}
	public void onPauseChanged(boolean pause) 
	{

	}
	
	public void setUpdateInterval(int interval) {
		this.updateInterval = interval;
	}
	
	public void setUpdateEnabled(boolean enabled) {
		this.updateEnabled = enabled;
	}
	protected void initHelpers() {
		regionCache = new TextureRegionCache();
		AppContext.registerActivity(this);
	}

	/**
	 * spriteManager is only assigned in onCreateResources, so this requires that method to have
	 * run.
	 */
	public void releaseResources() {
		regionCache.unloadAll();
		spriteManager.clear();
	}
	
	public void onFocusChanged(boolean b) {
		
	} 

	/**
	 * The scene is created first so the memory text can be attached to it. A caught exception is
	 * only logged, and resourcesReady is set after the try block either way.
	 */
	@Override
	protected void onCreateResources() {
		try {
			Scene s = initScene();
			spriteManager = new SpriteGroupManager();
			Logger.log("onCreateResources " + menuId);
			this.font = FontFactory.create(this.getFontManager(),
					this.getTextureManager(), 128, 128,
					Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 18f, true,
					Color.WHITE_ARGB_PACKED_INT);
			this.font.load();
			
			loadExtraResources();

			Runtime rt = Runtime.getRuntime();
			long totalMem = rt.totalMemory();
			long freeMem = rt.freeMemory();
			long usedMem = totalMem - freeMem;
			// Multiplying by 100 and shifting right by 20 gives hundredths of a megabyte,
			// truncated. For example, 3,670,016 bytes times 100 is 367,001,600, which shifted by
			// 20 is 350; dividing by 100 shows 3.5.
			String info = (usedMem * 100L >> 20) / 100f + " of "
					+ (totalMem * 100L >> 20) / 100f + " MB";
			// 50 is the text's character capacity. Later setText calls, including the "Memory:"
			// prefix, must fit within it.
			memoryText = new Text(10, 2, this.font,
					info,50,new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
			memoryText.setVisible(AppContext.isDebugInfoVisible());
			memoryText.setColor(Color.BLACK);
			s.attachChild(memoryText);
		} catch (Exception ex) {
			Logger.log("onCreateResources curmenu=" +menuId + " "+ ex.toString());
			ex.printStackTrace();
		}
		resourcesReady = true;
	}
	public void addSprite(GameSprite sp) {
		spriteManager.add(sp);
	}
	public List<GameSprite> getSpriteList(short type)
	{
		return spriteManager.getSpriteList(type);
	}
	/**
	 * groupId is narrowed to short, so values outside the short range wrap; for example, 65536
	 * becomes 0.
	 */
	public GameSprite getSprite(int groupId, int spriteId) {
		return spriteManager.findSprite((short)groupId, spriteId);
	}

	protected boolean isResourcesReady() {
		return resourcesReady;
	}


	public void loadExtraResources() {

	}

	/** sprites created from here on go straight onto the scene */
	protected void drawStaticLayer() {
		SpriteFactory.resetDefaultLayer();
	}

	/**
	 * Frames are capped at 30 per second, about 33 ms apart. With the default 50 ms interval, a
	 * tick usually fires every second frame, carrying about 0.066 s of accumulated time.
	 */
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 30);
	}

	
	/**
	 * Stretches the region over the full configured screen size. It needs scene to be set already.
	 */
	public void showBackground(String resName) {
		ITextureRegion region = getRegion(resName);
		if (region != null)
		{
			this.scene.setBackground(new SpriteBackground(new Sprite(0f,
					0f, GameConfig.screenWidth,
					GameConfig.screenHeight, region,
					this.getVertexBufferObjectManager())));
		}else
			Logger.log("res="+resName+" region not found");
	}
	public void showBackgroundOn(String resName,Scene scene,int x,int y,int width,int height) {
		ITextureRegion region = getRegion(resName);
		if (region != null)
		{
			scene.setBackground(new SpriteBackground(new Sprite(x,
					y, width,
					height, region,
					this.getVertexBufferObjectManager())));
		}else
			Logger.log("res="+resName+" region not found");
	}
	private void loadRegion(String resName) {
		ITextureRegion region = TextureRegions.getTextureRegion(resName, mEngine.getTextureManager());
		regionCache.putRegion(region, resName);
	}

	/**
	 * A cache miss loads the named resource and then reads the cache again. The result is whatever
	 * the cache holds after that load.
	 */
	public ITextureRegion getRegion(String key) {
		ITextureRegion region = regionCache.getRegion(key);
		if (region == null) {
			loadRegion(key);
			region = regionCache.getRegion(key);
		}
		return region;
	}
	
	/**
	 * cols and rows only matter on the first load; later calls return the cached region unchanged.
	 * The cast assumes this key was cached as a tiled region.
	 */
	public TiledTextureRegion getTiledRegion(String key,int cols,int rows)
	{
		TiledTextureRegion region = (TiledTextureRegion) regionCache.getRegion(key);
		if (region==null)
		{
			loadTiledRegion(key,cols,rows);
			region = (TiledTextureRegion) regionCache.getRegion(key);
		}
		return region;
	}
	private void loadTiledRegion(String resName,int cols,int rows) {
		TiledTextureRegion region = TextureRegions.getTiledTextureRegion(resName, mEngine.getTextureManager(),cols,rows);
		if (regionCache==null)
			regionCache = new TextureRegionCache();
		regionCache.putRegion(region, resName);
	}	  
	/**
	 * Full-screen, fixed portrait, and a fill policy that stretches the camera's configured size
	 * over the whole display.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		Camera camera = new Camera(0f, 0f, GameConfig.screenWidth,
				GameConfig.screenHeight);
		return new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				camera);
	}

	protected void setAssetPath(String path) 
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(path);
	}
	/**
	 * Final, so subclasses customise the scene through createScene and onSceneReady instead. A
	 * scene left by initScene is reused, not rebuilt.
	 */
	@Override
	final protected Scene onCreateScene() {
		Logger.log("onCreateScene...");
		if (scene == null)
			scene = createScene();
		onSceneReady(scene);
		return scene;
	}
	
	public void onSceneReady(Scene scene)
	{
		
	}
	public Scene getScene() {
		return scene;
	} 
    protected Scene initScene() 
    {
    	 scene = this.createScene();
       return scene;
    }
    /**
     * Every scene made here gets its own update handler and touch router, both bound to this
     * activity.
     */
    protected Scene createScene() {
        Scene s =  new Scene();
       
        s.registerUpdateHandler(new ActivityUpdateHandler(this));
        s.setOnSceneTouchListener(new SceneTouchRouter(this));
        return s;
    }
    
    /**
     * Measured in milliseconds against System.currentTimeMillis.
     */
    protected int updateInterval = 50;
	/**
	 * Package-private so ActivityUpdateHandler can read and reset it; zero means the first frame
	 * has not arrived.
	 */
	long lastUpdateTime;

	/**
	 * Receives the seconds gathered since the last tick. Before resources are ready, the call
	 * returns early, and the handler has already cleared that time.
	 */
	void handleUpdate(float pSecondsElapsed)
	{
		if (!this.isResourcesReady()) return;
		if (AppContext.isDebugInfoVisible() && memoryText!=null)
		{
			Runtime rt = Runtime.getRuntime();
			long totalMem = rt.totalMemory();
			long freeMem = rt.freeMemory();
			long usedMem = totalMem - freeMem;
			String info = (usedMem * 100L >> 20) / 100f + " of " + (totalMem * 100L >> 20) / 100f + " MB";
			memoryText.setText("Memory:"+info);
		}
		if (memoryText!=null)
			memoryText.setVisible(AppContext.isDebugInfoVisible());
		onTick(pSecondsElapsed);
	}
    /**
     * Seconds summed by ActivityUpdateHandler between ticks; it is reset to zero after each
     * handleUpdate.
     */
    float accumulatedTime = 0;
    int tickCount = 0;
    
    public void onTick(float pSecondsElapsed){
    }
   /**
    * Coordinates are truncated to int. Only down, move and up are dispatched; other actions fall
    * through. It always returns false, so the event is never reported as consumed.
    */
   public boolean onSceneTouch(Scene pScene, TouchEvent event) 
    {
    	if (!this.isResourcesReady()) return false;
    	int x  = (int) event.getX();
    	int y =(int) event.getY();
        switch(event.getAction())
        {
            case TouchEvent.ACTION_DOWN:
            	onTouchDown(x,y);
                break;
            case TouchEvent.ACTION_MOVE:
            	onTouchMove(x,y);
                
                break;
            case TouchEvent.ACTION_UP:
            	onTouchUp(x,y);
                
                break;
        }
        return false;
    }
   
   /**
    * runOnUiThread lets callers on the engine's update thread reach Android views.
    */
   public void showOnUiThread(final String txt)
 	{
 		    runOnUiThread(new ShowTipTask(this,txt));
	  }
    /**
     * Back and Home skip super.onKeyDown. They go to AppContext.handleKey together with this
     * screen's menuId, and the method returns false for them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean ret;
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_BACK:
    	case KeyEvent.KEYCODE_HOME:
    		AppContext.handleKey(menuId, keyCode, event);
    		ret = false;
    		break;
    	default:
    		ret = super.onKeyDown(keyCode, event);
    	}
    	return ret;
    }
	//override by subclass if needed;
    public void onTouchCancel(int x,int y)
    {
    	
    	
    }
    public void onTouchUp(int x,int y)
    {
    	
    	
    }
    public void onTouchMove(int x,int y)
    {
    	
    	
    }
    public void onTouchDown(int x,int y)
    {
    	
    	
    }
    public void onTouchEvent(TouchEvent evt,TileInfo tile)
    {
    	
    }
	/**
	 * Passes both the current and the target menu id, so AppContext knows which screen is being
	 * left.
	 */
	public void changeMenu(short menuId) {
		AppContext.changeMenu(this.menuId, menuId);
	}
    public abstract int getLayoutId();

    

    /**
     * The engine is paused first, then AppContext is told.
     */
    @Override
	public synchronized void onPauseGame() {
		super.onPauseGame();
		AppContext.onGamePause();
		
	}

	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();
		AppContext.onGameResume();
	}
	public boolean onMenuKey(short curMenuId,int key, int value) {
		return false;
	}
	public Layer getLayer(short type) {
		return null;
	}
    
}
