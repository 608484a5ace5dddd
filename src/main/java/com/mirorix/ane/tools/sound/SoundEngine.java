/*
 * Plays named sounds from assets. Short effects are loaded once into a pool of up to 12 streams
 * and fired by name, while a media player streams one looping music track at a time. play needs a
 * name that was first given to load, because load records the asset path that play opens. The
 * music and musicName fields always change together, so musicName tells which track the player
 * holds. pause and resume act on both the pool and the music.
 */
package com.mirorix.ane.tools.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.Logger;

import java.io.IOException;
import java.util.HashMap;

/** 音效与按钮音用SoundPool, 循环的音乐用MediaPlayer, 均读取assets中的声音文件 */
public class SoundEngine {
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(12).build();
	private final HashMap<String, Integer> soundIds = new HashMap<String, Integer>();
	private final HashMap<String, String> paths = new HashMap<String, String>();
	private MediaPlayer music;
	private String musicName;

	public void load(String path, String name) {
		// The path is stored before the file is opened, so play can still stream it if loading it
		// into the pool fails.
		paths.put(name, path);
		try {
			AssetFileDescriptor fd = AppContext.getContext().getAssets().openFd(path);
			// The returned id is what playOnce looks up, so a name that failed to load plays
			// nothing.
			soundIds.put(name, pool.load(fd, 1));
			fd.close();
		} catch (IOException ex) {
			Logger.log("Load file error!" + ex.toString());
		}
	}

	/** 音效播放一次 */
	public void playOnce(String name) {
		Integer id = soundIds.get(name);
		if (id != null) {
			pool.play(id, 1f, 1f, 1, 0, 1f);
		}
	}

	/** 按钮音, 与音效一样播放一次, 不替换音乐 */
	public void playButtonSound(String name) {
		playOnce(name);
	}

	/** 循环播放音乐, 替换当前的音乐 */
	public void play(String name) {
		// Asking for the current track again restarts it from where it paused instead of reopening
		// the file.
		if (music != null && name.equals(musicName)) {
			music.start();
			return;
		}
		// Releases the previous player first. With no music, musicName is null and stop does
		// nothing.
		stop(musicName);
		try {
			AssetFileDescriptor fd = AppContext.getContext().getAssets().openFd(paths.get(name));
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.setLooping(true);
			player.prepare();
			player.start();
			// The fields are set only after start succeeds, so a failure leaves no music recorded.
			music = player;
			musicName = name;
		} catch (Exception ex) {
			Logger.log("Load file error!" + ex.toString());
		}
	}

	public void stop(String name) {
		if (music != null && name != null && name.equals(musicName)) {
			music.release();
			music = null;
			musicName = null;
		}
	}

	public void pause(String name) {
		if (music != null && name.equals(musicName) && music.isPlaying()) {
			music.pause();
		}
	}

	public void pause() {
		// autoPause pauses every active pool stream, and autoResume in resume restarts them.
		pool.autoPause();
		if (musicName != null) {
			pause(musicName);
		}
	}

	public void resume() {
		pool.autoResume();
		if (music != null) {
			music.start();
		}
	}

	public void release() {
		stop(musicName);
		pool.release();
	}
}
