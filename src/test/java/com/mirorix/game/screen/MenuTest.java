/*
 * Exercises the menu: mode buttons, the music and sound switches, the button that raises the
 * resumed event, the exit button with its save and texture unloading, the language switch, and the
 * hidden sound corner. Exits are caught through a SecurityManager that records the System.exit
 * status and refuses it, so the JVM keeps running. Private fields of SoundManager and the texture
 * manager are read by reflection to see effects that have no getter.
 */
package com.mirorix.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.mirorix.ane.tools.entity.GameSprite;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.crazyfood.Main;
import com.mirorix.food.TestMain;
import com.mirorix.game.Player;
import com.mirorix.game.SoundManager;
import com.mirorix.game.config.UiText;
import com.mirorix.game.manager.ScreenListener;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.andengine.opengl.texture.ITexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.internal.DoNotInstrument;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void modeButtonsSetTheModeRestoreItsProgressAndOpenTheMap() {
		// Button i selects modes[i]. Each mode gets levels 3+i and 8+i; for example, i = 3 writes
		// levmode_4 = "6" and maxmode_4 = "11" and expects mode 4, maxLevel 6 and bestLevel 11.
		int[] modes = {0, 1, 2, 4};
		for (int i = 0; i < 4; i++) {
			// The app starts anew in each pass, so no mode's values leak into the next.
			Player player = Player.start(Main.class);
			GameData data = ScreenManager.getSession();
			data.put("levmode_" + modes[i], "" + (3 + i));
			data.put("maxmode_" + modes[i], "" + (8 + i));
			player.tap(player.typed(0, 4)[i]);
			assertTrue(player.screen() instanceof MapActivity);
			assertEquals(modes[i], data.mode);
			assertEquals(3 + i, data.maxLevel);
			assertEquals(8 + i, data.bestLevel);
		}
	}

	@Test
	public void sideButtonsSwitchMusicAndSoundAndRaiseTheResumedEvent() throws Exception {
		Player player = Player.start(TestMain.class);
		GameSprite[] side = player.typed(420, 5);
		GameData data = ScreenManager.getSession();
		assertTrue(music().isPlaying());

		// The third side button ties hintOn to the music switch and to the player actually
		// playing. A second tap restores all three.
		player.tap(side[2]);
		assertFalse(data.hintOn);
		assertFalse((Boolean) field(SoundManager.getInstance(), "bgmEnabled"));
		assertFalse(music().isPlaying());
		player.tap(side[2]);
		assertTrue(data.hintOn);
		assertTrue((Boolean) field(SoundManager.getInstance(), "bgmEnabled"));
		assertTrue(music().isPlaying());

		// The fourth side button ties vibrateOn to the sound-effects switch in the same way.
		player.tap(side[3]);
		assertFalse(data.vibrateOn);
		assertFalse((Boolean) field(SoundManager.getInstance(), "sfxEnabled"));
		player.tap(side[3]);
		assertTrue(data.vibrateOn);
		assertTrue((Boolean) field(SoundManager.getInstance(), "sfxEnabled"));

		// The first tap of the first side button stays on the menu. A listener is installed only
		// afterwards, so only the second tap's events are recorded.
		player.tap(side[0]);
		assertTrue(player.screen() instanceof MenuActivity);
		List<String> events = new ArrayList<String>();
		ScreenManager.setListener((ScreenListener) Proxy.newProxyInstance(ScreenListener.class.getClassLoader(),
				new Class<?>[] {ScreenListener.class}, (proxy, method, args) -> {
					events.add(method.getName());
					// A proxy that returns null for a method with a primitive boolean result
					// throws NullPointerException, so those methods get FALSE.
					return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
				}));
		player.tap(side[0]);
		assertTrue(events.toString(), events.contains("createUi"));
		assertTrue(player.screen() instanceof MenuActivity);
	}

	@Test
	public void exitButtonSavesAndExits() {
		Player player = Player.start(TestMain.class);
		ScreenManager.getSession().setMoney(77);
		ScreenManager.getSession().hintOn = false;
		assertExits(() -> player.tap(player.typed(420, 5)[4]));
		// A fresh GameData loads the file that the exit button saved, so it shows the 77 money and
		// the hint switch that were set just before.
		GameData saved = new GameData();
		saved.load();
		assertEquals(77, saved.money);
		assertFalse(saved.hintOn);
	}

	@Test
	public void exitButtonUnloadsTheMenuTextures() throws Exception {
		Player player = Player.start(TestMain.class);
		ITexture art = player.screen().getTiledRegion("ui/menu/menutxt", 1, 6).getTexture();
		// The texture manager's set of loaded textures is read directly. The exit must remove the
		// menu art from it.
		Set<?> loaded = (Set<?>) field(player.screen().getTextureManager(), "mTexturesLoaded");
		assertTrue(loaded.contains(art));
		assertExits(() -> player.tap(player.typed(420, 5)[4]));
		assertFalse(loaded.contains(art));
	}

	@Test
	public void languageButtonSwitchesMenuArtAndMessages() {
		Player player = Player.start(Main.class);
		GameSprite text = player.typed(924, 4)[0];
		// assertSame relies on getTiledRegion returning the same region object for the same name
		// and size.
		assertSame(player.screen().getTiledRegion("ui/menu/menutxt", 1, 6), text.getTiledTextureRegion());
		assertEquals("确认", UiText.getConfirmText());

		// Each tap of the language button swaps both the menu art region and the dialog texts; two
		// taps return to the start.
		player.tap(player.typed(922, 1)[0]);
		assertSame(player.screen().getTiledRegion("ui/menu/menutxt_en", 1, 6), text.getTiledTextureRegion());
		assertEquals("Confirm", UiText.getConfirmText());

		player.tap(player.typed(922, 1)[0]);
		assertSame(player.screen().getTiledRegion("ui/menu/menutxt", 1, 6), text.getTiledTextureRegion());
		assertEquals("确认", UiText.getConfirmText());
	}

	@Test
	public void bottomRightCornerFlipsTheSoundFlag() {
		Player player = Player.start(Main.class);
		boolean before = AppContext.isSoundEnabled();
		// A tap 20 px from the right and bottom flips the sound flag, and one 60 px from the right
		// does not. The corner area therefore ends somewhere between 20 and 60 px from the edge. A
		// tap 5 px in flips it back.
		player.tap(GameConfig.screenWidth - 20, GameConfig.screenHeight - 20);
		assertEquals(!before, AppContext.isSoundEnabled());
		player.tap(GameConfig.screenWidth - 60, GameConfig.screenHeight - 20);
		assertEquals(!before, AppContext.isSoundEnabled());
		player.tap(GameConfig.screenWidth - 5, GameConfig.screenHeight - 5);
		assertEquals(before, AppContext.isSoundEnabled());
	}

	/** Runs the action and expects it to end the program with System.exit(0). */
	static void assertExits(Runnable action) {
		SecurityManager old = System.getSecurityManager();
		// The status is cleared so that a value left by an earlier call cannot pass. If the action
		// never exits, the status stays null and the final check fails.
		NoExit.status = null;
		System.setSecurityManager(new NoExit());
		try {
			// checkExit throws SecurityException, which ends the action at the exit call. It is
			// caught so the test can go on.
			action.run();
		} catch (SecurityException e) {
			// the exit refused
		} finally {
			// The previous manager is put back even when the action fails, so later code is not
			// left with exits refused.
			System.setSecurityManager(old);
		}
		assertEquals(Integer.valueOf(0), NoExit.status);
	}

	/** Refuses System.exit and keeps its status; not instrumented, as its checks would run through the instrumentation again. */
	@DoNotInstrument
	static class NoExit extends SecurityManager {
		static Integer status;

		/**
		 * Every other permission is allowed, so only System.exit is refused.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			NoExit.status = status;
			throw new SecurityException("exit " + status);
		}
	}

	private static MediaPlayer music() throws Exception {
		// The MediaPlayer is found through two private fields: SoundManager's "engine", then that
		// object's "music".
		return (MediaPlayer) field(field(SoundManager.getInstance(), "engine"), "music");
	}

	private static Object field(Object owner, String name) throws Exception {
		// Only fields declared on the owner's runtime class are found. An inherited field throws
		// NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
