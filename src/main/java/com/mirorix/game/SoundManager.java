/*
 * Keeps one SoundEngine with every file in soundFiles loaded from the sound/ directory under its
 * bare file name. Play requests go to that engine only after an enable check. Names starting with
 * bg_ count as music and are gated by bgmEnabled; all other names are effects gated by sfxEnabled.
 * Stop and pause calls bypass the check. getInstance creates a single shared instance lazily, and
 * loadAll can be called again to rebuild the engine.
 */
package com.mirorix.game;

import com.mirorix.ane.tools.sound.SoundEngine;

public class SoundManager {
    private static final String SOUND_DIR = "sound/";
    private static SoundManager instance;
    public static final String BG_MAP0_SOUND = "bg_map0.ogg";
    public static final String BG_MAP1_SOUND = "bg_map1.ogg";
    public static final String BG_MAP2_SOUND = "bg_map2.ogg";
    public static final String CLICK_SOUND = "click.ogg";
    public static final String START_SOUND = "start.ogg";
    public static final String BOMB_SOUND = "bomb.ogg";
    public static final String CHEER_SOUND = "cheer.ogg";
    public static final String LOSE_SOUND = "lose.ogg";
    public static final String BUTTON_SOUND = "btn.ogg";
    public static final String BUTTON1_SOUND = "btn1.ogg";
    public static final String GAME_START_SOUND = "start.ogg";
    public static final String SHOT_SOUND = "shot.wav";
    public static final String COIN_SOUND = "coin.ogg";
    public static final String PAGE_SOUND = "page.ogg";
    public static final String RIGHT_SOUND = "right.ogg";
    public static final String WRONG_SOUND = "wrong.ogg";
    public static final String BUY_SOUND = "buy.ogg";
    public static final String COMBO1_SOUND = "combo1.mp3";
    public static final String COMBO2_SOUND = "combo2.mp3";
    public static final String COMBO3_SOUND = "combo3.mp3";
    public static final String COMBO4_SOUND = "combo4.mp3";
    public static final String COMBO5_SOUND = "combo5.mp3";
    public static final String COMBO6_SOUND = "combo6.mp3";
    public static final String COMBO7_SOUND = "combo7.mp3";
    public static final String COMBO8_SOUND = "combo8.mp3";
    public static final String COMBO9_SOUND = "combo9.mp3";
    public static final String COMBO10_SOUND = "combo10.mp3";
    public static final String COMBO11_SOUND = "combo11.mp3";
    public static final String MAGIC_SOUND = "magic.ogg";
    public static final String CANDY_SOUND = "candy.ogg";
    public static final String BG_PREFIX = "bg_";
    public static final String TIMES_SOUND = "times.ogg";
    public static final String ITEM_SOUND = "item.ogg";
    public static final String STONE_SOUND = "stone.ogg";
    public static final String LINK_SOUND = "link.ogg";
    private boolean bgmEnabled = true;
    private boolean sfxEnabled = true;
    private SoundEngine engine;
    private int maxSounds = 12;
    private boolean loaded = false;
    /**
     * loadAll loads each entry under its own name, and that name is the key later passed to play,
     * stop and pause.
     */
    private String[] soundFiles = new String[]{"bg_map0.ogg", "bg_map1.ogg", "click.ogg", "click.ogg", "start.ogg", "cheer.ogg", "lose.ogg", "btn.ogg", "btn1.ogg", "start.ogg", "shot.wav", "coin.ogg", "page.ogg", "right.ogg", "bg_map2.ogg", "wrong.ogg", "buy.ogg", "combo1.mp3", "combo2.mp3", "combo3.mp3", "combo4.mp3", "combo5.mp3", "combo6.mp3", "combo7.mp3", "combo8.mp3", "combo9.mp3", "combo10.mp3", "combo11.mp3", "magic.ogg", "candy.ogg", "bomb.ogg", "times.ogg", "item.ogg", "stone.ogg", "link.ogg"};

    public SoundManager() {
        super();
        loadAll();
    }

    public void playCombo(int combo) {
        // Combo counts 0 to 10 map to combo1 through combo11, and anything 11 or above is clamped
        // to 10. So combo 3 plays combo4.mp3 and combo 15 plays combo11.mp3.
        if (combo >= 11) {
            combo = 10;
        }
        playEffect("combo" + (combo % 11 + 1) + ".mp3");
    }

    public void loadAll() {
        int i;
        // An existing engine is released before a new one is built, so repeated calls replace the
        // engine rather than add one. The constructor's load followed by MainController's explicit
        // call is such a repeat.
        if (engine != null) {
            engine.release();
        }
        engine = new SoundEngine();
        for (i = 0; i < soundFiles.length; ++i) {
            engine.load(resolvePath(soundFiles[i]), soundFiles[i]);
        }
        loaded = true;
    }

    public String getLevelMusicName(int level) {
        return "lv" + level + ".mp3";
    }

    /**
     * Prefixes the directory, so click.ogg becomes sound/click.ogg.
     */
    public String resolvePath(String soundFile) {
        return "sound/" + soundFile;
    }

    public void playSound(String soundName) {
        if (isSoundEnabled(soundName)) {
            engine.play(soundName);
        }
    }

    private boolean isSoundEnabled(String soundName) {
        // bg_map0.ogg passes only when bgmEnabled is set, and click.ogg only when sfxEnabled is
        // set; neither flag affects the other kind.
        if (bgmEnabled || !soundName.startsWith(BG_PREFIX)) {
            if (sfxEnabled || soundName.startsWith(BG_PREFIX)) {
                return true;
            }
        }
        return false;
    }

    public void playMusic(String soundName) {
        if (isSoundEnabled(soundName)) {
            engine.playButtonSound(soundName);
        }
    }

    public void stopSound(String soundName) {
        engine.stop(soundName);
    }

    public void playEffect(String soundName) {
        if (isSoundEnabled(soundName)) {
            engine.playOnce(soundName);
        }
    }

    public void pauseSound(String soundName) {
        engine.pause(soundName);
    }

    public void pauseAll() {
        // Pauses the engine as a whole, not only the music.
        engine.pause();
    }

    public void resumeAll() {
        // Resuming is skipped while music is disabled, so sounds paused by setBgmEnabled(false)
        // stay paused.
        if (bgmEnabled) {
            engine.resume();
        }
    }

    public void releaseAll() {
        engine.release();
    }

    public static SoundManager getInstance() {
        // The first call builds the instance, which loads every sound; later calls return that
        // same object.
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public void setBgmEnabled(boolean enabled) {
        // Disabling pauses everything before the flag changes. Enabling does not resume anything;
        // that is left to resumeAll.
        if (!enabled) {
            pauseAll();
        }
        bgmEnabled = enabled;
    }

    public void setSfxEnabled(boolean enabled) {
        sfxEnabled = enabled;
    }
}
