package com.mirorix.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.mirorix.ane.tools.entity.GameSprite;
import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.food.R;
import com.mirorix.game.manager.MenuHolder;
import com.mirorix.game.manager.ScreenManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Plays the game as the host and a player would: starts a launcher, follows the screens it opens, taps and lets the clock run. */
public class Player {
	private ActivityController<? extends Activity> controller;

	/** Starts a launcher activity (Main or TestMain) and follows it to the first game screen. */
	public static Player start(Class<? extends Activity> launcher) {
		// Listener and provider are static; cleared so a previous test's do not carry over.
		ScreenManager.setListener(null);
		MenuHolder.setProvider(null);
		// an hour a track: the shadow posts two events at each end of a looping track, so short ones flood the clock
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Player player = new Player();
		player.open(launcher, null);
		player.follow();
		return player;
	}

	private void open(Class<? extends Activity> type, Intent intent) {
		controller = Robolectric.buildActivity(type, intent).setup();
	}

	/** Opens the screen the current one started, as the host would, and closes the one that finished. */
	@SuppressWarnings("unchecked")
	public ScreenActivity follow() {
		// Runs what the launcher posted before looking for started screens.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next;
		// Loops because a newly opened screen may start another one in turn.
		while ((next = shadowOf(controller.get()).getNextStartedActivity()) != null) {
			ActivityController<? extends Activity> last = controller;
			try {
				open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			// The previous screen is closed only if it finished itself; otherwise it stays alive
			// below the new one.
			if (last.get().isFinishing()) {
				last.pause().stop().destroy();
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen();
	}

	public ScreenActivity screen() {
		return (ScreenActivity) controller.get();
	}

	/** Lets the engine run for the given seconds of the clock. */
	public ScreenActivity run(double seconds) {
		// Advances the shadow clock, which drives the engine, then opens any screen started
		// meanwhile.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
		return follow();
	}

	/** A tap (down and up) on the render view at screen coordinates. */
	public ScreenActivity tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// A short run lets the engine handle the touch before the caller looks at the result.
		return run(0.1);
	}

	public ScreenActivity tap(GameSprite sprite) {
		// Taps the sprite's centre, in screen coordinates.
		return tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		screen().findViewById(R.id.renderSurfaceView).dispatchTouchEvent(event);
		// Obtained events come from a pool and go back to it once dispatched.
		event.recycle();
	}

	/** The first sprite of a type with the given subtype on the current screen. */
	public GameSprite sprite(int type, int subtype) {
		List<GameSprite> list = screen().getSpriteList((short) type);
		for (int i = 0; list != null && i < list.size(); i++) {
			if (list.get(i).getSubtype() == subtype) {
				return list.get(i);
			}
		}
		// Fails rather than returning null, so a missing sprite names itself.
		throw new AssertionError("no sprite " + type + "/" + subtype + " on " + screen());
	}

	/** Every entity of a class on the current screen's scene, in drawing order. */
	public <T> List<T> all(Class<T> kind) {
		List<T> found = new ArrayList<T>();
		collect(screen().getScene(), kind, found);
		return found;
	}

	private static <T> void collect(Entity entity, Class<T> kind, List<T> found) {
		if (kind.isInstance(entity)) {
			found.add(kind.cast(entity));
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			collect((Entity) entity.getChildByIndex(i), kind, found);
		}
	}

	/** The sprites of a type on the scene, by their subtype. */
	public GameSprite[] typed(int type, int count) {
		GameSprite[] sprites = new GameSprite[count];
		for (GameSprite sprite : all(GameSprite.class)) {
			// Indexed by subtype; subtypes of count or above are ignored, and missing ones stay
			// null (see present).
			if (sprite.getType() == type && sprite.getSubtype() < count) {
				sprites[sprite.getSubtype()] = sprite;
			}
		}
		return sprites;
	}

	public static void present(GameSprite... sprites) {
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i] == null) {
				throw new AssertionError("sprite " + i + " missing");
			}
		}
	}

	public ScreenActivity back() {
		// Sends only the key-down, which is what the screens handle.
		screen().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return run(0.1);
	}
}
