/*
 * Launcher screen with menu id -2. It installs an ad policy listener and a menu config provider,
 * then registers itself and a MainController with AppContext. After that it starts MenuActivity
 * and finishes itself.
 */
package com.mirorix.crazyfood;

import android.content.Intent;
import android.os.Bundle;

import com.mirorix.a.service.AdPolicySecondary;
import com.mirorix.a.service.GameConfig;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.game.MainController;
import com.mirorix.game.manager.MenuHolder;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.screen.LayoutScreenActivity;
import com.mirorix.game.screen.MenuActivity;

public class Main extends LayoutScreenActivity {

	public Main() {
		super((short)-2);
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		ScreenManager.setListener(new  AdPolicySecondary());
		MenuHolder.setProvider(new GameConfig());
		AppContext.registerActivity(this);
		AppContext.setController(new MainController());
		// The setup calls above run before MenuActivity is started.
		launchMenu();
	}



	private void launchMenu() {
		Intent intent = new Intent(this,
				 MenuActivity.class);
		startActivity(intent);
		// finish removes this launcher from the back stack.
		finish();
	}
}
