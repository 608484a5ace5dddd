/*
 * Keeps the session's two sound flags and the sound manager in step: hintOn enables background
 * music and vibrateOn enables sound effects. The toggles flip a flag and push it to the manager.
 * Turning music on plays one of two background tracks chosen at random, while turning it off
 * pauses all sound.
 */
package com.mirorix.game.config;

import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.game.SoundManager;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

/**
 * 音乐与音效开关控制
 */
public class MusicController
{

    // ============================================================
    // 音乐播放控制
    // ============================================================

    public static void playCurrentMusic()
    {
        GameData config = ScreenManager.getSession();
        SoundManager.getInstance().setBgmEnabled(config.hintOn);
        SoundManager.getInstance().setSfxEnabled(config.vibrateOn);
    }

    // ============================================================
    // 背景音乐
    // ============================================================

    public static boolean toggleMusic()
    {
        GameData config = ScreenManager.getSession();
        config.hintOn = !config.hintOn;
        SoundManager.getInstance().setBgmEnabled(config.hintOn);

        if(config.hintOn)
        {
            playBackgroundMusic();
        }
        else
        {
            SoundManager.getInstance().pauseAll();
        }

        // Returns the new state so the caller can update its UI.
        return config.hintOn;
    }

    public static void playMusic(String filename)
    {
        SoundManager.getInstance().resumeAll();
        // Blocks the calling thread for 50 ms between resuming and playing.
        GameUtils.sleepMillis(50);
        SoundManager.getInstance().playSound(filename);
    }

    public static void playBackgroundMusic()
    {
        if(GameUtils.rollPercent(50))
        {
            playMusic("bg_map0.ogg");
        }
        else
        {
            playMusic("bg_map1.ogg");
        }
    }

    // ============================================================
    // 音效开关
    // ============================================================

    public static boolean toggleSound()
    {
        GameData config = ScreenManager.getSession();
        config.vibrateOn = !config.vibrateOn;
        SoundManager.getInstance().setSfxEnabled(config.vibrateOn);

        return config.vibrateOn;
    }
}
