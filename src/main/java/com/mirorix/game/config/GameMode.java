/*
 * Classifies a GameData by its mode field (0, 1, 2 or 4) and by its gems layout field, and gives
 * five checks that use the session's maxLevel modulo 5. Progress is saved per mode under keys
 * built from a prefix and the mode number, so each mode keeps its own level, best level and
 * increment. Each set*Type method changes mode and then calls loadModeState at once, so switching
 * modes replaces maxLevel, bestLevel and rewardStep with that mode's saved values.
 */
package com.mirorix.game.config;

import com.mirorix.ane.tools.util.Logger;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

/**
 * 游戏模式判断与模式进度存取
 * <p>
 * 模式：主线、限时、无尽、特殊。
 */
public class GameMode
{

    // ============================================================
    // 难度阶段常量
    // ============================================================

    public static final int STAGE_ZERO = 0;
    public static final int STAGE_ONE = 1;
    public static final int STAGE_TWO = 2;
    public static final int STAGE_THREE = 3;
    public static final int STAGE_FOUR = 4;

    // ============================================================
    // 布局模式常量
    // ============================================================

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_THIRD = 1;
    public static final int MODE_ALT = 2;

    // ============================================================
    // 存档键前缀
    // ============================================================

    private static final String LEVEL_KEY_PREFIX = "levmode_";
    private static final String MAX_KEY_PREFIX = "maxmode_";
    private static final String INC_KEY_PREFIX = "incmode_";

    // ============================================================
    // 关卡阶段判断
    // 基于当前关卡数 % 5 判断
    // ============================================================

    public static boolean isStageZero()
    {
        // These stage checks read the global session rather than a passed config; maxLevel 13
        // gives 13 % 5 = 3, so only isStageThree is true.
        return (ScreenManager.getSession().maxLevel % 5) == STAGE_ZERO;
    }

    public static boolean isStageThree()
    {
        return ScreenManager.getSession().maxLevel % 5 == STAGE_THREE;
    }

    public static boolean isStageTwo()
    {
        return ScreenManager.getSession().maxLevel % 5 == STAGE_TWO;
    }

    public static boolean isStageOne()
    {
        return ScreenManager.getSession().maxLevel % 5 == STAGE_ONE;
    }

    public static boolean isStageFour()
    {
        return ScreenManager.getSession().maxLevel % 5 == STAGE_FOUR;
    }

    // ============================================================
    // 布局模式判断
    // ============================================================

    public static boolean isAltMode(GameData config)
    {
        return config.gems == MODE_ALT;
    }

    public static boolean isDefaultMode(GameData config)
    {
        return config.gems == MODE_DEFAULT;
    }

    public static boolean isThirdMode(GameData config)
    {
        return config.gems == MODE_THIRD;
    }

    public static void toggleMode(GameData config)
    {
        // Alt goes back to default; default and third both go to alt.
        if(isAltMode(config))
        {
            config.gems = MODE_DEFAULT;
            return;
        }
        config.gems = MODE_ALT;
    }

    public static void toggleBaseMode(GameData config)
    {
        // Only default goes to third; alt and third both go back to default.
        if(isDefaultMode(config))
        {
            config.gems = MODE_THIRD;
        }
        else
        {
            config.gems = MODE_DEFAULT;
        }
    }

    // ============================================================
    // 游戏类型判断
    // ============================================================

    public static boolean isClassicType(GameData config)
    {
        return config.mode == 0;
    }

    public static boolean isTimedType(GameData config)
    {
        return config.mode == 1;
    }

    public static boolean isEndlessType(GameData config)
    {
        return config.mode == 2;
    }

    public static void setClassicType(GameData config)
    {
        config.mode = 0;
        // Loading right after the mode change makes the key methods use the new mode number.
        loadModeState(config);
    }

    public static void setTimedType(GameData config)
    {
        config.mode = 1;
        loadModeState(config);
    }

    public static void setEndlessType(GameData config)
    {
        config.mode = 2;
        loadModeState(config);
    }

    public static boolean isSpecialType(GameData config)
    {
        return config.mode == 4;
    }

    public static void setSpecialType(GameData config)
    {
        config.mode = 4;
        loadModeState(config);
    }

    // ============================================================
    // 进度数据键名（不同模式使用不同的键）
    // ============================================================

    public static String getLevelKey(GameData config)
    {
        StringBuilder key = new StringBuilder();
        // Mode 1 gives "levmode_1"; getMaxKey and getIncKey follow the same pattern.
        key.append(LEVEL_KEY_PREFIX).append(config.mode);
        return key.toString();
    }

    public static void saveLevelProgress(GameData config)
    {
        // Values are stored as decimal strings and read back with getInt.
        config.put(getLevelKey(config), config.maxLevel + "");
        config.put(getMaxKey(config), config.bestLevel + "");
    }

    public static String getMaxKey(GameData config)
    {
        StringBuilder key = new StringBuilder();
        key.append(MAX_KEY_PREFIX).append(config.mode);
        return key.toString();
    }

    public static String getIncKey(GameData config)
    {
        StringBuilder key = new StringBuilder();
        key.append(INC_KEY_PREFIX).append(config.mode);
        return key.toString();
    }

    public static int getIncrement(GameData config)
    {
        // Returns the raw stored value; unlike the level values, it is not clamped.
        return config.getInt(getIncKey(config));
    }

    public static int getLimit(GameData config)
    {
        return 999;
    }

    // ============================================================
    // 模式状态恢复和关卡进度保存
    // ============================================================

    /**
     * 加载模式状态并恢复关卡进度
     * <p>
     * 从存档读取关卡进度、最大进度和增量值。
     */
    public static void loadModeState(GameData config)
    {
        // Levels are clamped to at least 1, so a stored 0 or negative value loads as level 1.
        int level = clampLevel(config.getInt(getLevelKey(config)));
        int best = clampLevel(config.getInt(getMaxKey(config)));
        int increment = config.getInt(getIncKey(config));

        config.maxLevel = level;
        config.bestLevel = best;
        config.rewardStep = increment;

        Logger.debug("level=" + level + ",max=" + best);
    }

    public static int getDefaultLevel(GameData config)
    {
        return 1;
    }

    /**
     * 确保关卡编号不小于1
     */
    public static int clampLevel(int value)
    {
        return value < 1 ? 1 : value;
    }

    public static void saveIncrement(GameData config, int value)
    {
        saveIncrementValue(config, getIncKey(config), value);
    }

    public static void saveIncrementValue(GameData config, String key, int value)
    {
        // The value is written under the current mode's increment key.
        config.put(getIncKey(config), value + "");
    }
}
