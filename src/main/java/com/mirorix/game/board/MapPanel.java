/*
 * Builds and runs the in-level HUD layer. load attaches a top bar holding a progress bar sized to
 * the level's target score, the level number and the player's coin count. It then lays out four
 * item buttons plus menu, hint-toggle and return buttons, in a horizontal row in endless mode or a
 * vertical column at the right otherwise. Touches on this layer's sprites are dispatched by sprite
 * type, item purchases take coins from the session GameData and save it, and the coin label is
 * rewritten on every update. isOver reports the level finished once the bar empties, and reset
 * reloads target score and level number.
 */
package com.mirorix.game.board;

import com.mirorix.ane.core.common.IntervalTimer;
import com.mirorix.ane.tools.entity.HealthBar;
import com.mirorix.ane.tools.entity.SpriteFactory;
import com.mirorix.ane.tools.entity.TaggedSprite;
import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.ane.tools.entity.TileTextSprite;
import com.mirorix.ane.tools.entity.ToggleSprite;
import com.mirorix.ane.tools.layer.TouchScene;
import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.DialogUtils;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.game.SoundManager;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelConfig;
import com.mirorix.game.config.LevelInfo;
import com.mirorix.game.config.MusicController;
import com.mirorix.game.config.UiText;
import com.mirorix.game.manager.MenuHolder;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

import org.andengine.input.touch.TouchEvent;

public class MapPanel extends TouchScene{
	private static final String MAP_PATH = "ui/map/";	
	private int pending = 0;
	private int selectedIndex = -1;
	private final int wideWidth = 360;
	private final int narrowWidth = 270;
	private final int itemSize = 130;
	//顶部的能量条
	HealthBar progressBar = null;
	private IntervalTimer refreshTimer = new IntervalTimer(200);
	public MapPanel(ScreenActivity activity)
	{
		// 800 is this layer's type id; load builds under it and handleTouch filters touches by it.
		super(activity,(short)800);
	}
	@Override
	public boolean isOver(){
		// Before load creates the bar this reports false, so an unloaded panel never counts as
		// finished.
		return progressBar!=null?progressBar.isEmpty():false;
	}
	/*
	 * 初始化UI元素
	 */
	@Override
	public void load()
	{
		float left = 0, top = 0, width, height;
		Logger.debug("LPanel init");
		TileTextSprite sprite = null;
		TaggedSprite image = null;
		GameData data = ScreenManager.getSession();
		TileTextSprite text;
		// The factory default layer is this panel's id while building, and handleTouch only reacts
		// when a touched sprite's index equals that id.
		SpriteFactory.setDefaultLayer(getTypeId());
		
		activity.getScene().attachChild(getRoot());
		
		left = 0;
		top = 0;
		width = GameConfig.screenWidth;
		height = GameConfig.screenHeight;

		//菜单
		image = SpriteFactory.createTaggedSprite("ui/web/top", left,top, width, 100, activity);
		SpriteFactory.attachToGame(this,image);
		
		//时间面板
		left = 7;
		top = 0;
		width = 198;
		height = 68;
		TaggedSprite timePanel = SpriteFactory.createTaggedSprite(MAP_PATH+"time", left, top, width, height, activity);
		SpriteFactory.attachToGame(this,timePanel);
		// The bar sits 46 px right and 23 px down inside the time panel; its maximum is the
		// level's target score.
		progressBar = SpriteFactory.createSprite(MAP_PATH+"bar", timePanel.getX()+46, timePanel.getY()+23, 140, 25, activity);
		progressBar.setMaxValue(LevelInfo.getTargetScore(data));
		SpriteFactory.attachToGame(this, progressBar);
		//时间数字
		image = SpriteFactory.createTaggedSprite(MAP_PATH+"board", 212,0, 75, 68, activity);
		SpriteFactory.attachToGame(this,image);
		sprite = SpriteFactory.createLabel("ui/num2", image.getX()+27, image.getY()+25.0f, 18, 22, activity,300);//数字
		// Type 400 lets reset rewrite the level number through sprites.setText without keeping a
		// field.
		sprite.setTypeAndSubtype(400, 0);
		sprite.setShakeEnabled(true);
		sprite.setTextScaled(""+LevelInfo.getLevelNumber(data), 0.9f);
		sprite.setAlignment((short)1);
		SpriteFactory.attachToGame(this,sprite);
		//金币面板
		image = SpriteFactory.createTaggedSprite(MAP_PATH+"gold", 307+8, 15, 42, 42, activity);
		SpriteFactory.attachToGame(this,image);
		//金币数字
		text = SpriteFactory.createLabel("ui/num1", image.getRight()+2, image.getY()+image.getHeight()*0.2f, image.getHeight()*0.55f, image.getHeight()*0.65f, activity,300);//数字
		
		// Type 600 is the coin label that refreshGold rewrites every update.
		text.setTypeAndSubtype(600, 0);
		text.setShakeEnabled(true);
		text.setTextScaled(""+data.getMoney(), 1);
		SpriteFactory.attachToGame(this,text);
		//下面是菜单按钮
		if(GameMode.isEndlessType(data)){
			buildWideLayout();
		}
		else{
			buildNarrowLayout();
		}
		SpriteFactory.resetDefaultLayer();
	}
	//每一排7个背景
	private void buildWideLayout(){
		ToggleSprite sprite = null;
		float left = 0, top = 0, width, height;
		GameData data = ScreenManager.getSession();
		left = 2.5f;
		top = 80;
		width = 67;
		height = 93;
		for(int i = 0;i < 7;i++){
			// Seven 67 px tiles from x=2.5 alternate bitem0 and bitem1 via i%2, spanning x 2.5 to
			// 471.5.
			TaggedSprite bg = SpriteFactory.createTaggedSprite("ui/web/bitem"+(i%2), left+i*(width), top, width, height, activity);
			bg.disableEffects();
			SpriteFactory.attachToGame(this,bg);
		}
		left = 4.2f;
		top = 80+17;
		width = 67;
		height = 67;
		for(int i = 0;i < 4;i++){
			// Item i takes background slot i+2, e.g. item 0 at x=138.2 and item 3 at x=339.2,
			// leaving slots 0, 1 and 6 for return, hint and menu.
			sprite = SpriteFactory.createButton("ui/puzzle/item"+(i),left+width*(i+2),top,width,height,activity);
			sprite.setShakeEnabled(true);
			// Type 201 with subtype i is how handleTouch identifies the item and looks up its
			// price.
			sprite.setTypeAndSubtype(201, i);
			SpriteFactory.attachToGame(this,sprite);
			
			// A price badge is drawn only for items whose configured cost is non-zero.
			if(LevelConfig.getLevelParam(i) != 0){
				TileTextSprite t2 = SpriteFactory.createLabel("ui/num2", sprite.getRight()-33, sprite.getY()+36, 33/2f, 40/2, activity,300);
				t2.setTextScaled(""+LevelConfig.getLevelParam(i),0.8f);
				SpriteFactory.attachToGame(this,t2);
			}
		}

		
		width = 51;
		height = 51;
		// 6*67+5+7=414 puts the menu button in the seventh slot.
		sprite = SpriteFactory.createButton(MenuHolder.getName(),6*67+5+7,80+22,width,height,activity);
		sprite.setType(405);
		SpriteFactory.attachToGame(this,sprite);
		
		left = 15+67;
		top = 80+25;
		width = 45;
		height = 45;
		sprite = SpriteFactory.createButton("ui/menu/mitem2",left,top,width,height,activity);
		sprite.setType(406);
		sprite.setLocked(true);
		// The toggle starts showing data.hintOn and is locked; its state is changed through
		// setSoundOn.
		sprite.setToggled(data.hintOn);
		SpriteFactory.attachToGame(this,sprite);
		
		left = 4;
		top = 80+25;
		width = 60;
		height = 42;
		sprite = SpriteFactory.createButton("ui/map/return",left,top,width,height,activity);
		sprite.setType(701);
		sprite.setShakeEnabled(true);
		SpriteFactory.attachToGame(this,sprite);
	}
	private void buildNarrowLayout(){
		ToggleSprite sprite = null;
		float left = 0, top = 0, width, height;
		float padding = 4;
		GameData data = ScreenManager.getSession();
		left = 405;
		top = 80;
		width = 75;
		height = 83;
		for(int i = 0;i < 7;i++){
			// Tiles stack down from y=80 with a 79 px step (83 minus 4 padding), so each overlaps
			// the one above by 4 px.
			TaggedSprite bg = SpriteFactory.createTaggedSprite("ui/web/bitem"+(i%2), left, top+i*(height-padding), width, height, activity);
			bg.disableEffects();
			SpriteFactory.attachToGame(this,bg);
		}
		left = screenWidth-68-7;
		top = 8;
		width = 68;
		height = 68;
		for(int i = 0;i < 4;i++){
			// Items share the 79 px step starting at y=255: item 0 at 255, item 3 at 492.
			sprite = SpriteFactory.createButton("ui/puzzle/item"+(i),left,top+7+(83-padding)*(i)+240,width,height,activity);
			sprite.setShakeEnabled(true);
			sprite.setTypeAndSubtype(201, i);
			SpriteFactory.attachToGame(this,sprite);
			
			if(LevelConfig.getLevelParam(i) != 0){
				TileTextSprite t2 = SpriteFactory.createLabel("ui/num2", sprite.getRight()-33, sprite.getY()+36, 33/2f, 40/2, activity,300);
				t2.setTextScaled(""+LevelConfig.getLevelParam(i),0.8f);
				SpriteFactory.attachToGame(this,t2);
			}
		}
		
		width = 51;
		height = 51;
		// Menu button y is 8+7+79*4+250=581, below the last item.
		sprite = SpriteFactory.createButton(MenuHolder.getName(),screenWidth-68+2,top+7+(83-padding)*4+250,width,height,activity);
		sprite.setType(405);
		SpriteFactory.attachToGame(this,sprite);
		
		left = screenWidth-60;
		top = 187;
		width = 45;
		height = 45;
		sprite = SpriteFactory.createButton("ui/menu/mitem2",left,top,width,height,activity);
		sprite.setType(406);
		sprite.setLocked(true);
		sprite.setToggled(data.hintOn);
		SpriteFactory.attachToGame(this,sprite);
		
		left = screenWidth-67;
		top = 80+25;
		width = 60;
		height = 42;
		sprite = SpriteFactory.createButton("ui/map/return",left,top,width,height,activity);
		sprite.setType(701);
		sprite.setShakeEnabled(true);
		SpriteFactory.attachToGame(this,sprite);
	}
	@Override
	public void reset() {
		super.reset();
		GameData data = ScreenManager.getSession();
		// The null check lets reset run before load has built the bar.
		if(progressBar != null)progressBar.setMaxValue(LevelInfo.getTargetScore(data));
		sprites.setText((short)400,""+LevelInfo.getLevelNumber(data));
	}

	@Override
	public void update(float SecondElapsed) {
		// Runs every frame so coin changes from purchases or elsewhere show at once.
		refreshGold();
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean onKeyEvent(short key, int type, int value) {
		// Type 0 events add value to the progress bar, which load must have created; every event
		// returns false, so none is reported as consumed.
		switch(type)
		{
		case 0:
			progressBar.changeValue(value);
			break;
		}				
		return false;
	}
	
	@Override
	public boolean handleTouch(TouchEvent evt,TileInfo info) {
		boolean handled = false;
		GameData data = null;
		int type;
		int subtype;
		if(info.getIndex()==getTypeId())
		{
			handled = true;
			data = ScreenManager.getSession();
			type = info.getType();
			subtype = info.getSubtype();
			// Every handled touch plays the start sound before its action.
			SoundManager.getInstance().playMusic("start.ogg");
			switch(type)
			{
				case 406:
					// Passes the current hintOn, so setSoundOn writes that same value to both
					// flags and then calls the music controller's toggles.
					setSoundOn(data.hintOn);
					break;
				case 701:
					activity.changeMenu((short)24);
					break;
				case 405:
					ScreenManager.notifyPanelMore();
					break;
				case 201:
				{
					// A cost of 0 always passes the money check.
					int cost = LevelConfig.getLevelParam(subtype);
					if (data.getMoney()>=cost)
					{
						boolean buy = false;
						
						// Item 1 adds a third of the target score to the bar (target 100 gives 33
						// by integer division) and is always charged; other items go to the
						// activity as key 850 and are charged only if it returns true.
						if(subtype != 1){
							buy = activity.onMenuKey((short)850, 0, subtype);
						}else{
							int v = LevelInfo.getTargetScore(data)/3;
							progressBar.changeValue(v);
							buy = true;
						}
						// Coins are deducted and saved only after the item took effect.
						if(buy){
							data.addMoney(-cost);
							data.save();
						}
						refreshGold();
					}
					else
					{
						// With too few coins nothing is bought and a message dialog is shown.
						DialogUtils.showMessage(UiText.getConfirmText(),UiText.getCoinShortMessage());
					}
							
					break;
				}
			}
		}
		return handled;
	}
	public void setSoundOn(boolean b){
		// Does nothing if the 406 toggle sprite is not found, e.g. before load.
		ToggleSprite sprite = (ToggleSprite)sprites.getDefaultSprite((short)406);
		if(sprite != null){
			GameData data = ScreenManager.getSession();
			// Vibration and hint flags are both set to b.
			data.vibrateOn = b;
			data.hintOn = b;
			MusicController.toggleMusic();
			MusicController.toggleSound();
			sprite.setToggled(data.hintOn);
		}
	}
	public void refreshGold(){
		GameData data = ScreenManager.getSession();
		sprites.setText((short)600, ""+data.getMoney());
	}
}
