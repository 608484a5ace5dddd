/*
 * Shows the menu background and lets a touch-down in the bottom-right corner flip the app-wide
 * sound flag, while tile touches and ticks do nothing.
 */
package com.mirorix.game.screen;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.ane.tools.entity.TileTextSprite;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.GameConfig;

import org.andengine.input.touch.TouchEvent;

public class DemoActivity extends LayoutScreenActivity {
	private TileTextSprite label;
	int tick;
	public DemoActivity() {
		// -1 is the same id MenuActivity passes to its own constructor.
		super((short)-1);
	}
	@Override
	public void loadExtraResources() {
		drawStaticLayer();
		showBackground("ui/menu/bg");
		// 40x40 hit area in the bottom-right corner of the screen
		soundToggle = new Bounds(GameConfig.screenWidth - 40, GameConfig.screenHeight - 40, 40, 40);
	}

	@Override
	public void onTouchEvent(TouchEvent event,
			TileInfo button) {
	}

	@Override
	public void onTouchDown(int x, int y) {
		// Each hit inverts the current AppContext value, so successive taps in the corner
		// alternate sound off and on.
		if (soundToggle.contains(x, y)) {
			AppContext.setSoundEnabled(!AppContext.isSoundEnabled());
		}
	}

	@Override
	public void onTick(float dt) {
		
		
	}
	private Bounds soundToggle;
}
