/*
 * Supplies fixed values to the game's MenuProvider: it resets MenuHolder.counter to 0 when
 * constructed and returns a tag equal to ChannelUtil.APP_HASH, level 1, a null name, false for
 * both status checks, and two asset paths.
 */
package com.mirorix.a.service;

import com.mirorix.game.manager.MenuHolder;
import com.mirorix.game.manager.MenuProvider;

public class GameConfig extends MenuProvider {

	public GameConfig() {
		MenuHolder.counter = 0;
	}
	
	@Override
	public String getTag() {
		return "4d81ef855586d9960af89f350f94c13e";
	}
	
	@Override
	public int getLevel() {
		return 1;
	} 

	@Override
	public String getName() {
		return null;
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public boolean isLoaded() {
		return false;
	}

	@Override
	public String getMenuName() {
		return "ui/menu/menu_name1";
	}

	@Override
	public String getScene() {
		return "ui/web/wcpname";
	}
	 

}
