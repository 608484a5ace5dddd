/*
 * Main menu that builds a spinning light, a title, four mode buttons with text overlays, a column
 * of side item buttons, a gold counter and a mode toggle, then routes tile touches by sprite type.
 * Type 0 picks a game mode and opens the map screen, type 420 runs a side item, and type 922 flips
 * the session mode and refreshes the labels. onTick rewrites the gold count every frame, and a
 * touch-down in the bottom-right corner flips the app-wide sound flag.
 */
package com.mirorix.game.screen;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.entity.ButtonSprite;
import com.mirorix.ane.tools.entity.GameSprite;
import com.mirorix.ane.tools.entity.SpinningSprite;
import com.mirorix.ane.tools.entity.SpriteFactory;
import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.ane.tools.entity.TileTextSprite;
import com.mirorix.ane.tools.entity.ToggleSprite;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.game.SoundManager;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.MusicController;
import com.mirorix.game.config.UiText;
import com.mirorix.game.manager.MenuHolder;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class MenuActivity extends LayoutScreenActivity {
	public MenuActivity() {
		super((short)-1);
	}
	
	@Override
	public void loadExtraResources() {
		drawStaticLayer();
		showBackground("ui/menu/bg");
		
		float menuSize = 375;
		SpinningSprite spriteLight = SpriteFactory.createMoveSprite("ui/menu/light", GameUtils.halfDiff(screenWidth, menuSize), 52, menuSize, menuSize, this);
		spriteLight.setSpinSpeed(10);
		spriteLight.setSpinningDefault(true);
		
		SpriteFactory.createLabel(MenuHolder.getMenuName(), 0, 0, GameConfig.screenWidth, menuSize, this);

		float btnWidth = 220;
		float btnHeight = 80;
		float buttonY = 375;
		float paddingY = 10;
		float buttonX = GameUtils.halfDiff(GameConfig.screenWidth, btnWidth);
		// Tile indices into the 6-frame menu text strip, so button i shows frame indices[i], and
		// the third button, for example, shows frame 4.
		int[] indices = {0, 1, 4, 5};
		for (int i = 0; i < 4; i++) {
			float y = buttonY + i * (paddingY + btnHeight);
			ToggleSprite item = SpriteFactory.createButton("ui/map/btn", buttonX, y, btnWidth, btnHeight, this);
			ButtonSprite text = SpriteFactory.createLabel(UiText.getMenuTextPath(), buttonX, y, btnWidth, btnHeight, this, 1, 6);			
			text.setCurrentTileIndex(indices[i]);
			text.setTypeAndSubtype(924, i);
			addSprite(text);
			
			item.setTypeAndSubtype(0, i);
			item.setShakeEnabled(true);
			
			text.setShakeEnabled(true);
			// Each text overlay shares its button's frame ticks so the two animate together, and
			// its type 924 lets refreshState find it.
			text.setFrameTicks(item.getFrameTicks());
		}
		
		float itemSpacing = 68;
		int begin = MenuHolder.getLevel();
		// Item i sits at y = i * 68 + 380, so item 2 is at 516, and items below
		// MenuHolder.getLevel() are never created.
		for (int i = begin; i < 5; i++) {
			ToggleSprite btn = SpriteFactory.createButton("ui/menu/mitem" + i, 30, i * itemSpacing + 380, 60, 60, this);
			btn.setTypeAndSubtype(420, i);
			// Items 2 and 3 are locked toggles whose starting state mirrors the session's hintOn
			// and vibrateOn flags.
			if (i == 2) {
				btn.setLocked(true);
				btn.setToggled(ScreenManager.getSession().hintOn);
			} else if (i == 3) {
				btn.setLocked(true);
				btn.setToggled(ScreenManager.getSession().vibrateOn);
			}
			btn.setShakeEnabled(true);
		}
        ButtonSprite icon = SpriteFactory.createLabel("ui/map/gold", 30, 15, 45, 45, this);        
        goldText = SpriteFactory.createLabel("ui/num1", icon.getRight() + 10,
        		icon.getY() + icon.getWidth() * .25f, icon.getHeight() * 0.55f, icon.getHeight() * 0.65f, this, 300);
        // Starts at "0", and onTick writes in the real balance on the first frame.
        goldText.setTextScaled("0", 0.9f);
        
        ToggleSprite btnAlt = SpriteFactory.createButton("ui/lang", 390, 22, 67, 67, this);
        btnAlt.setTypeAndSubtype(922, 0);
        btnAlt.setShakeEnabled(true);
        btnAlt.setLocked(true);
        addSprite(btnAlt);
        
        MusicController.playBackgroundMusic();
        
        // 40x40 hit area in the bottom-right corner of the screen
        soundToggle = new Bounds(GameConfig.screenWidth - 40, GameConfig.screenHeight - 40, 40, 40);

        // Run once at load so that the toggle's enabled state and the text frames match the
        // current mode before any touch.
        refreshState();
	}
	
	public void refreshState() {
		GameData data = ScreenManager.getSession();
		boolean enabled = GameMode.isAltMode(data);
		// The toggle button is enabled only while GameMode reports the alt mode.
		spriteManager.setEnabled((short)922, 0, enabled);
		List<GameSprite> sprites = getSpriteList((short)924);
		for (int i = 0; (sprites != null) && (i < sprites.size()); i++) {
			// Reloads the tiled region from the current UiText.getMenuTextPath() into each text
			// overlay, so a changed path takes effect without rebuilding the sprites.
			sprites.get(i).applyTiledRegion(getTiledRegion(UiText.getMenuTextPath(), 1, 6), getVertexBufferObjectManager());
        }
	}

    private void onDifficultySelected(int index) {
    	SoundManager.getInstance().playEffect("start.ogg");
    	GameData data = ScreenManager.getSession();
    	// Subtypes 0 to 3 each set a different game type on the session and then open screen 24,
    	// MapActivity's id, and other values do nothing.
    	switch (index) {
    	case 0: {
    		GameMode.setClassicType(data);
    		changeMenu((short)24);
    		break;
    	}
    	case 1: {
    		GameMode.setTimedType(data);
    		changeMenu((short)24);
    		break;
    	}
    	case 2: {
    		GameMode.setEndlessType(data);
    		changeMenu((short)24);
    		break;
    	}
    	case 3: {
    		GameMode.setSpecialType(data);
    		changeMenu((short)24);
    		break;
    	}
    	default:
    		break;
    	}
    }
    
    private void onMenuItemSelected(int index) {
    	SoundManager.getInstance().playEffect("start.ogg");
    	if (index == 0) {
    		ScreenManager.notifyMenuMore();
    	} else if (index == 1) {
    		changeMenu((short)26);
    	} else if (index == 2) {
    		MusicController.toggleMusic();
    	} else if (index == 3) {
    		MusicController.toggleSound();
    	} else if (index == 4) {
    		// The session is saved before resources are released and the process exits, because
    		// System.exit ends it at once.
    		ScreenManager.getSession().save();
    		releaseResources();
    		System.exit(0);
    	}
    }
	
	@Override
	public void onTouchEvent(TouchEvent event,
			TileInfo button) {
		switch (button.getType()) {
		case 0: {
			onDifficultySelected(button.getSubtype());
			break;
		}
		case 420: {
			onMenuItemSelected(button.getSubtype());
			break;
		}
		case 922: {
			SoundManager.getInstance().playEffect("start.ogg");
			GameMode.toggleMode(ScreenManager.getSession());
			refreshState();
			break;
			}
		default:
			break;
		}
		
		Logger.debug("touch " + button.getType() + "," + button.getSubtype());
	}
	int frameCount;
	@Override
	public void onTouchDown(int x, int y) {
		// Each hit inverts the AppContext flag, so successive taps alternate sound off and on.
		if (soundToggle.contains(x, y)) {
			AppContext.setSoundEnabled(!AppContext.isSoundEnabled());
		}
	}

	@Override
	public void onTick(float dt) {
		GameData data = ScreenManager.getSession();
		goldText.setText(data.getMoney() + "");
		frameCount++;
	}
	private TileTextSprite goldText;
	private Bounds soundToggle;
	
	@Override
	public void onSceneReady(Scene scene) {
		
	}
}
