/*
 * Checks menu music and button sounds through the sound engine's private state, read by
 * reflection: the engine that SoundManager holds, its music player and track name, and how many
 * sounds its pool has played. The menu starts a looping track, each button tap plays one effect,
 * and the music and sound switches keep their state across screen changes.
 */
package com.mirorix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.mirorix.crazyfood.Main;
import com.mirorix.game.screen.MapActivity;
import com.mirorix.game.screen.MenuActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	private static Object engine() {
		// These field names must match the private fields being read, or the lookups fail.
		return ReflectionHelpers.getField(SoundManager.getInstance(), "engine");
	}

	/** The music the sound engine holds, or null. */
	private static MediaPlayer music() {
		return ReflectionHelpers.getField(engine(), "music");
	}

	private static String musicName() {
		return ReflectionHelpers.getField(engine(), "musicName");
	}

	/** How many effects the sound engine's pool has played. */
	private static int effects() {
		SoundPool pool = ReflectionHelpers.getField(engine(), "pool");
		// The size of the pool shadow's playedSounds list is taken as the number of effects
		// played.
		List<?> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		return played.size();
	}

	private static boolean musicPlaying() {
		return music() != null && music().isPlaying();
	}

	@Test
	public void theMenuPlaysMusicAndATapPlaysAnEffect() {
		Player player = Player.start(Main.class);
		assertTrue(musicPlaying());
		// Only the prefix is checked, so any track whose name starts with bg_map passes.
		assertTrue(musicName().startsWith("bg_map"));
		assertTrue(music().isLooping());

		int before = effects();
		player.tap(player.typed(922, 1)[0]);
		assertEquals(before + 1, effects());
	}

	@Test
	public void buttonSoundsArePlayedOnceAndLeaveTheMusic() {
		Player player = Player.start(Main.class);
		player.tap(player.typed(0, 4)[0]);
		player.tap(player.sprite(201, 0));
		// Going into the game and back out to the map keeps the same music playing.
		player.tap(player.typed(701, 1)[0]);
		assertTrue(player.screen() instanceof MapActivity);
		assertTrue(musicPlaying());
		assertTrue(musicName().startsWith("bg_map"));

		player.tap(player.typed(701, 1)[0]);
		player.tap(player.typed(420, 5)[2]);
		player.tap(player.typed(420, 5)[1]);
		int before = effects();
		player.tap(240, 400);
		assertTrue(player.screen() instanceof MenuActivity);
		// The last tap returns to the menu, plays exactly one effect and leaves the music stopped.
		assertEquals(before + 1, effects());
		assertFalse(musicPlaying());
	}

	@Test
	public void switchedOffMusicAndSoundStayOff() {
		Player player = Player.start(Main.class);
		// This tap switches the music off, while effects still play.
		player.tap(player.typed(420, 5)[2]);
		assertFalse(musicPlaying());
		int before = effects();
		player.tap(player.typed(922, 1)[0]);
		assertEquals("sound is still on", before + 1, effects());

		// This tap switches sound off, so the taps and screen changes after it add no effects.
		player.tap(player.typed(420, 5)[3]);
		before = effects();
		player.tap(player.typed(922, 1)[0]);
		player.tap(player.typed(0, 4)[0]);
		assertTrue(player.screen() instanceof MapActivity);
		player.tap(player.typed(701, 1)[0]);
		assertTrue(player.screen() instanceof MenuActivity);
		assertEquals(before, effects());
		// Coming back to the menu must not restart music that was switched off.
		assertFalse("music back on the menu", musicPlaying());

		// Tapping the music switch again turns the music back on.
		player.tap(player.typed(420, 5)[2]);
		assertTrue(musicPlaying());
	}
}
