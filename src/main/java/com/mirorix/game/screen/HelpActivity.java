/*
 * Shows a help image picked by the UI language suffix, and any touch-down plays a button sound and
 * switches to screen -1, the id MenuActivity passes to its constructor.
 */
package com.mirorix.game.screen;

import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.game.SoundManager;
import com.mirorix.game.config.UiText;

import org.andengine.input.touch.TouchEvent;

public class HelpActivity extends LayoutScreenActivity {
	public HelpActivity() {
		super((short)26);
	}
	
	@Override
	public void loadExtraResources() {
		drawStaticLayer();
		showBackground("ui/map/help" + UiText.getLanguageSuffix());
	}

	@Override
	public void onTouchEvent(TouchEvent event,
			TileInfo button) {
		
	}

	@Override
	public void onTouchDown(int x, int y) {
		SoundManager.getInstance().playMusic("btn1.ogg");
		changeMenu((short)-1);
	}

	@Override
	public void onTick(float dt) {
		
	}
	
}
