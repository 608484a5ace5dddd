/*
 * Level-select screen that lays out a 4-by-6 grid of level slots and pages through the session's
 * levels 24 at a time. Each slot stacks a button (type 201), a number label (type 400) and a lock
 * overlay (type 460) that share the slot index as subtype. refreshLevels maps the slots to levels
 * for the current pageIndex and sets their text and visibility from the session's bestLevel and
 * the mode's limit. Touches pick a level and open a game screen, page with the side buttons (type
 * 700), or return (type 701).
 */
package com.mirorix.game.screen;

import com.mirorix.ane.tools.entity.ButtonSprite;
import com.mirorix.ane.tools.entity.GameSprite;
import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.ane.tools.entity.TileTextSprite;
import com.mirorix.ane.tools.entity.SpriteFactory;
import com.mirorix.ane.tools.entity.ToggleSprite;
import com.mirorix.ane.tools.util.DialogUtils;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.ane.tools.util.SpriteWobble;
import com.mirorix.game.SoundManager;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelInfo;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class MapActivity extends LayoutScreenActivity {
	public MapActivity() {
		super((short)24);
	}
	private String resourcePrefix = "ui/map/";
	@Override
    public void loadExtraResources() {
        drawStaticLayer();
        float w = GameConfig.screenWidth;
        float h = GameConfig.screenHeight;
        
        showBackground(LevelInfo.getMenuBgPath());
        
        GameData data = ScreenManager.getSession();
        
        SpriteFactory.createLabel(resourcePrefix + "border", 0, 0, GameConfig.screenWidth, GameConfig.screenHeight, this);

        SpriteFactory.createLabel("ui/map/topname", 12, 15, 210, 52, this, 1, 3).setCurrentTileIndex(0);
        
        ToggleSprite btn = SpriteFactory.createButton(resourcePrefix + "mbtn", -30, 250, 120, 150, this);
        btn.setTypeAndSubtype(700, 0);
        btn.setShakeEnabled(true);
        
        ToggleSprite button = SpriteFactory.createButton(resourcePrefix + "mbtn1", w - btn.getWidth() + 30, btn.getY(), btn.getWidth(), btn.getHeight(), this);
        button.setTypeAndSubtype(700, 1);
        button.setShakeEnabled(true);
        
        ToggleSprite btnReturn = SpriteFactory.createButton("ui/map/return", 5, 115, 67, 45, this);
        btnReturn.setTypeAndSubtype(701, 0);
        btnReturn.setShakeEnabled(true);
        
        ButtonSprite icon = SpriteFactory.createLabel("ui/map/gold", 290, 22, 45, 45, this);        
        goldText = SpriteFactory.createLabel("ui/num1", icon.getRight() + 10,
        		icon.getY() + icon.getWidth() * .25f, icon.getHeight() * 0.55f, icon.getHeight() * 0.65f, this, 300);
        goldText.setTextScaled(data.getMoney() + "", .9f);
        
        int count = columns;
        float paddingLeft = 60;
        float paddingTop = 120;
        float paddingBottom = 75;
        
        float buttonWidth = 75;
        float buttonHeight = 60;

        // Spacing between the level buttons of the grid
        float dx = (w - 2 * paddingLeft - count * buttonWidth) / (count + 1);
        float dy = (h - paddingTop - paddingBottom - rows * buttonHeight) / (rows + 1);
        
        for (int i = 0; i < count; i++) {
        	for (int j = 0; j < rows; j++) {
        		float x = paddingLeft + (buttonWidth + dx) * i + dx;
        		// Row-major slot index from 0 to 23, so column 2 of row 1 is 4 * 1 + 2 = 6, and
        		// the 24 slots fill exactly one pageSize page.
        		int index = columns * j + i;
        		int sx = SpriteWobble.scaleCycle * 2 - index * 4;
        		float y = paddingTop + (buttonHeight + dy) * j + dy;
        		ToggleSprite item = SpriteFactory.createButton(resourcePrefix + "tbtn", x, y, buttonWidth, buttonHeight, this);
        		item.setTypeAndSubtype(201, index);
        		item.setShakeEnabled(true);
        		
        		float textHeight = 24;
        		TileTextSprite numText = SpriteFactory.createLabel("ui/num1", x + 37 - 14, y + 18, 21, textHeight, this, 300);
        		numText.setTypeAndSubtype(400, index);
        		numText.setShakeEnabled(true);
        		numText.setTextScaled("", .9f);
        		numText.setAlignment((short)1);
        		
        		
        		// Label and lock copy the button's frame ticks so that all three animate in step.
        		numText.setFrameTicks(item.getFrameTicks());
        		ButtonSprite lock = SpriteFactory.createLabel("ui/web/lock", item.getX(), item.getY(), buttonWidth, buttonHeight, this, 1, 1);
        		lock.setTypeAndSubtype(460, index);
        		lock.setShakeEnabled(true);
        		lock.setFrameTicks(item.getFrameTicks());
        		addSprite(item);
        		addSprite(numText);
        		addSprite(lock);
        	}
        }

       
        // The map opens on the page holding the best level reached.
        this.pageIndex = lastPageIndex();
        refreshLevels();
    }
	
	public int lastPageIndex() {
		GameData data = ScreenManager.getSession();
		int maxLevel = data.bestLevel;
		int totalCount = GameMode.getLimit(data);
		// Worked: bestLevel 30 gives 29 / 24 = page 1 and bestLevel 24 gives page 0, while
		// bestLevel 0 also gives 0 because Java division truncates toward zero.
		return (maxLevel - 1) / pageSize();
	}
	
	public int pageCount() {
		GameData data = ScreenManager.getSession();
		int totalCount = GameMode.getLimit(data);
		// Ceiling division: a limit of 50 gives 2 full pages plus 1 partial page = 3, and a limit
		// of 48 gives exactly 2.
		return (totalCount / pageSize()) + (totalCount % pageSize() == 0 ? 0 : 1);
	}
	
	public int pageSize() {
		return 24;
	}
	
	/**
	 * Levels are 1-based, and a level is open only up to and including bestLevel.
	 */
	public boolean isLocked(int level) {
		GameData data = ScreenManager.getSession();
		return level > data.bestLevel;
	}
	
	public boolean isSlotLocked(int slotIndex) {
		return isLocked(levelAt(slotIndex));
	}
	
	public int levelAt(int i) {
		// Slot 5 on page 1 is level 24 + 5 + 1 = 30.
		return pageIndex * pageSize() + i + 1;
	}
	
	public void refreshLevels() {
		GameData data = ScreenManager.getSession();
		// Walks only the number labels; each label's subtype is its slot, which also addresses the
		// matching button and lock.
		List<GameSprite> sprites = getSpriteList((short)400);
		int totalCount = GameMode.getLimit(data);
        for (int i = 0; (sprites != null) && (i < sprites.size()); i++) {
        	TileTextSprite spr = (TileTextSprite)sprites.get(i);
        	int slot = spr.getSubtype();
        	int level = levelAt(slot);
        	boolean locked = isLocked(level);
    		if (!locked) {
    			spr.setText(level + "");
    		} else {
    			spr.setText("");
    		}
    		// Set to 1 when the slot lies past the mode's level limit, so surplus slots on the
    		// last page vanish entirely, and the lock visibility set just below is then overridden
    		// to hidden.
    		int invisibleCount = level > totalCount ? 1 : 0;
    		spriteManager.setSpriteVisible((short)460, slot, locked);
    		spriteManager.setSpriteVisible((short)201, slot, invisibleCount == 0);
    		spr.setVisible(invisibleCount == 0);
    		if (invisibleCount != 0)
    			spriteManager.setSpriteVisible((short)460, slot, invisibleCount == 0);
        }
	}
	
	@Override
	public void onTouchEvent(TouchEvent event,
			TileInfo button) {
		GameData data = ScreenManager.getSession();	
		int idx = button.subtype;
		switch (button.getType()) {
		case 201: {
			SoundManager.getInstance().playEffect("start.ogg");
        	// A locked slot shows a notice and the screen stays on the map.
        	if (isSlotLocked(idx)) {
        		DialogUtils.showMessage("提示", "该关卡还未解锁!");
    			return;
    		}
    		// The chosen level goes into the session's maxLevel before switching: special-type
    		// modes open screen 25 (LinkGameActivity's id) and all others open 10 (GameActivity's
    		// id).
    		data.maxLevel = levelAt(idx);
    		if (GameMode.isSpecialType(data)) {
    			changeMenu((short)25);
    		} else {
    			changeMenu((short)10);
    		}
        	break;
		}
		case 701: {
			SoundManager.getInstance().playMusic("start.ogg");
			changeMenu((short)-1);
			break;
		}
		case 700: {
			SoundManager.getInstance().playEffect("start.ogg");
			// Subtype 0 is the page button at the left edge and 1 the one at the right, and
			// pageIndex is clamped to 0 through pageCount() - 1 before the grid is redrawn.
			if (idx == 0) {
        		if (pageIndex > 0) {
        			pageIndex--;
        		}
        	} else {
        		if (pageIndex < pageCount() - 1) {
        			pageIndex++;
        		}
        	}
			
			refreshLevels();
			break;
		}
		default:
			break;
		}
		
		Logger.debug("map " + button.getType() + "," + button.getSubtype());
	}
	
	private final int columns = 4;
	private final int rows = 6;
	private TileTextSprite goldText;
	private int pageIndex = 0;
	@Override
	public void onTouchDown(int x, int y) {
		
	}

	@Override
	public void onTick(float dt) {
		
	}
	
	@Override
	public void onSceneReady(Scene scene) {
		
	}	
}
