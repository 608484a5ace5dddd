/*
 * Result overlay layer shown over a level once it ends. load builds two overlapping panels, one
 * for a win with three coin-reward rows and a button, one for any other result with an animated
 * figure and a button, then hides everything since the result starts at STATE_NONE. setResult
 * picks the panel, plays sounds and changes the session's coins: a win awards up to three rewards,
 * shows them, advances the level and saves; any other non-zero result takes two coins and saves.
 * clearResult hides the overlay again, and both buttons forward to the activity.
 */
package com.mirorix.game.board;

import com.mirorix.ane.tools.entity.AlphaGroup;
import com.mirorix.ane.tools.entity.ButtonSprite;
import com.mirorix.ane.tools.entity.LoopingSprite;
import com.mirorix.ane.tools.entity.SpriteFactory;
import com.mirorix.ane.tools.entity.TaggedSprite;
import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.ane.tools.entity.TileTextSprite;
import com.mirorix.ane.tools.entity.ToggleSprite;
import com.mirorix.ane.tools.layer.Layer;
import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.game.SoundManager;
import com.mirorix.game.config.SpritePaths;
import com.mirorix.game.config.UiText;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class SubMenu extends Layer{
	/**
	 * Only STATE_NONE and STATE_WIN are tested by name, so LOSE, ABORTED and PAUSED all show the
	 * lose panel and cost coins.
	 */
	public static final short STATE_NONE = 0;
	public static final short STATE_WIN = 2;
	public static final short STATE_PAUSED = 4;
	public static final short STATE_ABORTED = 3;
	public static final short STATE_LOSE = 1;

	private final  String menuPath = "ui/menu/";
	private int result = 0;
	private int busyCount = 0;//状态辅助
	private boolean visible = false;
	private AlphaGroup winPanel;
	private AlphaGroup losePanel;

	public SubMenu(ScreenActivity activity) {
		// 801 is this layer's type id, used to filter touches in handleTouch.
		super(activity, (short)801);
	}
	public boolean isIdle(){
		// Counts only busyCount; unlike isBusy it ignores whether a result is on screen.
		return busyCount<=0;
	}
	@Override
	public void load()
	{
		Logger.debug("LSubMenu init");
		SpriteFactory.setDefaultLayer(getTypeId());
		Scene scene = activity.getScene();
		AlphaGroup p = getRoot();
		scene.attachChild(p);
		winPanel = new AlphaGroup();
		p.attachChild(winPanel);
		losePanel = new AlphaGroup();
		p.attachChild(losePanel);
		
		buildWinPanel();
		buildLosePanel();
		
		SpriteFactory.resetDefaultLayer();
		// result is still STATE_NONE here, so the overlay starts hidden.
		updateVisibility();
	}
	public void buildWinPanel(){
		float width = GameConfig.screenWidth;
		float top = 0;
		ToggleSprite control = null;
		TaggedSprite sprite = null;
		ButtonSprite label = null;
		TileTextSprite text = null;
		
		top = 135;
		sprite = SpriteFactory.createTaggedSprite("ui/web/rpanel", 10+35,top, 390, 500-40, activity);
		SpriteFactory.attachToParent(this, sprite, winPanel);
		
		top = top+52;
		// The title strip has two tiles: tile 0 here, tile 1 on the lose panel.
		label = SpriteFactory.createLabel(menuPath+"title2"+UiText.getLanguageSuffix(), GameUtils.halfDiff(width, 194),top,194,52,activity,1,2);
		label.setCurrentTileIndex(0);
		SpriteFactory.attachToParent(this, label, winPanel);
		top = 300;
		// Three reward rows 44 px apart (y 300, 344, 388), each with title tile i, a coin icon and
		// a type 600 subtype i number that setResult fills.
		for(int i = 0;i < 3;i++){
			label = SpriteFactory.createLabel(menuPath+"title1"+UiText.getLanguageSuffix(), 90,i*(37+7)+top,150,37,activity,1,3);
			label.setCurrentTileIndex(i);
			SpriteFactory.attachToParent(this, label, winPanel);
			
			ButtonSprite coin = SpriteFactory.createLabel("ui/map/gold", label.getRight()+7,i*(37+7)+top, 37, 37, activity);
			SpriteFactory.attachToParent(this, coin, winPanel);
			
			text = SpriteFactory.createLabel("ui/allnum", coin.getRight()+7, coin.getY()+3, 30,30, activity,301);
			
			text.setTextScaled("0", 1);
			text.setTypeAndSubtype(600, i);
			SpriteFactory.attachToParent(this, text, winPanel);
		}
		control= SpriteFactory.createButton("ui/map/btn", GameUtils.halfDiff(width, 180),500,180,60,activity);
		control.setType(100);
		SpriteFactory.attachToParent(this, control, winPanel);
		
		// Text drawn over the button in the same rectangle, tile 3 of the six-tile menu text.
		label =SpriteFactory.createLabel(UiText.getMenuTextPath(), GameUtils.halfDiff(width, 180),500,180,60,activity,1,6);
		label.setCurrentTileIndex(3);
		SpriteFactory.attachToParent(this, label, winPanel);
	}
	public void buildLosePanel(){
		float width = GameConfig.screenWidth;
		float top = 0;
		ToggleSprite control = null;
		TaggedSprite sprite = null;
		ButtonSprite label = null;
		
		sprite = SpriteFactory.createTaggedSprite("ui/web/rpanel", 10+35,135, 390, 500-40, activity);
		SpriteFactory.attachToParent(this, sprite, losePanel);
		top = 135+52;
		label = SpriteFactory.createLabel(menuPath+"title2"+UiText.getLanguageSuffix(), GameUtils.halfDiff(width, 194),top,194,52,activity,1,2);
		label.setCurrentTileIndex(1);
		SpriteFactory.attachToParent(this, label, losePanel);
		
		// Twelve-frame animated figure centred horizontally, typed 808.
		LoopingSprite puppet = SpriteFactory.createSpriteByKey(SpritePaths.kuSprite(), GameUtils.halfDiff(width, 190),300,190,160,activity,12,1);
		puppet.setType(808);
		SpriteFactory.attachToParent(this, puppet, losePanel);
		
		control= SpriteFactory.createButton("ui/map/btn", GameUtils.halfDiff(width, 180),500,180,60,activity);
		control.setType(102);
		SpriteFactory.attachToParent(this, control, losePanel);
		
		label =SpriteFactory.createLabel(UiText.getMenuTextPath(), GameUtils.halfDiff(width, 180),500,180,60,activity,1,6);
		label.setCurrentTileIndex(2);
		SpriteFactory.attachToParent(this, label, losePanel);
	}
	private void updateVisibility(){
		if(result == STATE_NONE){
			root.setVisible(false);
		}else{
			root.setVisible(true);
		}
	}
	public void setResult(int r){
		result = r;
		// Shows or hides the root first, so STATE_NONE hides both panels together.
		updateVisibility();
		if(result == STATE_NONE){
		}else{
			if(result == STATE_WIN){
				winPanel.setVisible(true);
				losePanel.setVisible(false);
				SoundManager.getInstance().playEffect("cheer.ogg");
				
				SoundManager.getInstance().playEffect("coin.ogg");

				int gift1 = 0;
				int gift2 = 0;
				int gift3 = 0;
				GameData data = ScreenManager.getSession();
				// maxRecord is true when the session's maxLevel equals bestLevel.
				boolean maxRecord = data.maxLevel == data.bestLevel;
				if(maxRecord)gift1 = 5;
				else{
					gift1 = 1;
					gift3 = 1;
				}
				
				
				// Worked totals: maxRecord, connected and rewarded give 5+1+2=8; not maxRecord and
				// offline give 1+0+0=1; connected but not rewarded keeps gift3 from above, giving
				// 5+1+0 or 1+1+1.
				if(ScreenManager.isConnected()){
					if(data.rewarded){
						if(maxRecord)
						{
							gift2 = 1;
							gift3 = 2;
						}
						else{
							gift2 = 1;
							gift3 = 1;
						}
					}else{
						gift2 = 1;
					}
				}else{
					gift2 = 0;
					gift3 = 0;
				}
				// Each reward is written into its row's label before the coins are added.
				sprites.setText((short)600,0,gift1+"");
				sprites.setText((short)600,1,gift2+"");
				sprites.setText((short)600,2,gift3+"");
				//获取金币
				data.addMoney(gift1);
				data.addMoney(gift2);
				data.addMoney(gift3);
				//进行下一关
				data.advanceLevel();
				data.save();
			}else{
				winPanel.setVisible(false);
				losePanel.setVisible(true);
				SoundManager.getInstance().playEffect("lose.ogg");
				
				GameData data = ScreenManager.getSession();
				// A loss costs two coins, floored at zero: 5 becomes 3, 1 becomes 0.
				if(data.getMoney()>=2){
					data.addMoney(-2);
				}else{
					data.setMoney(0);
				}
				SoundManager.getInstance().playEffect("lose.ogg");
				
				data.save();
			}
		}
	}
	public void clearResult(){
		setResult(STATE_NONE);
	}
	public boolean isBusy(){
		// True while a result is on screen as well as while busyCount is positive.
		return busyCount > 0||result != STATE_NONE;
	}
	public int getResult(){
		return result;
	}
	@Override
	public void update(float SecondElapsed) {
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean handleTouch(TouchEvent evt,TileInfo info) {
		boolean handled = false;
		Logger.debug("LSubMenu onSpriteTouch key="+info.getType()+",type="+info.getSubtype()+",tag="+info.getIndex());
		if(info.getIndex()==getTypeId())
		{
			handled = true;
			int type = info.getType();
			int subtype = info.getSubtype();
			SoundManager.getInstance().playMusic("start.ogg");
			switch(type)
			{
				case 100:
					// Win (100) and lose (102) buttons send the same cancel call; neither clears
					// result, so the overlay stays until clearResult is called.
					activity.onTouchCancel(3, 0);
					break;
				case 102:
					activity.onTouchCancel(3, 0);
					break;
			}
		}
		return handled;
	}
	
	@Override
	public void dispose() {
	}

}
