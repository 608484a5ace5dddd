/*
 * Turns a GameData's level counters into group indices, image paths and a target score for each
 * mode. maxLevel drives the target score, the group count and the level number, while bestLevel
 * drives the group and the position within a group. BoardController reads getLevelNumber to size
 * its bubble-lives roll.
 */
package com.mirorix.game.config;

import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.game.model.GameData;

/**
 * 关卡参数与得分公式
 * <p>
 * 管理关卡进度、得分计算和地图资源路径。
 * <p>
 * 得分公式说明（level 为当前关卡）：
 * - 限时模式: target = 90 + 15 * (level / 5)
 * - 无尽/特殊模式: target = 100 + 18 * (level / 5)
 * - 其他: target = 60 + 10 * (level / 5)
 */
public class LevelInfo
{

    // ============================================================
    // 常量定义
    // ============================================================

    public static final int STAR_COUNT = 5;

    public static final int BONUS_COUNT = 6;

    // 关卡组内的关卡数量
    public static final int GROUP_SIZE = 10;

    public static final int SCORE_BASE = 50;

    public static final int LEVEL_PER_GROUP = 5;

    public static final int MAX_STARS = 6;

    /**
     * 获取星级图片路径
     */
    public static String getStarImagePath()
    {
        StringBuilder path = new StringBuilder();
        path.append("sprite/other/star").append(0);
        return path.toString();
    }

    /**
     * 获取拼图背景图片路径
     */
    public static String getPuzzleBgPath()
    {
        return "ui/puzzle/puzzle_bg";
    }

    /**
     * 获取主目录背景路径
     */
    public static String getMenuBgPath()
    {
        StringBuilder path = new StringBuilder();
        if(GameUtils.rollPercent(50))
        {
            path.append("ui/menu/bg");
        }
        else
        {
            path.append("ui/menu/bg1");
        }

        return path.toString();
    }

    // ============================================================
    // 关卡数据访问
    // ============================================================

    public static int getLevelValue(int groupIndex, int levelIndex, GameData config)
    {
        int[][] data = config.grid;
        // A missing grid gives 0 for any indices.
        if(data == null)
        {
            return 0;
        }

        return data[groupIndex][levelIndex];
    }

    public static int getLevelGroup(GameData config)
    {
        return (config.bestLevel - 1) / GROUP_SIZE;
    }

    // ============================================================
    // 关卡进度追踪
    // ============================================================

    public static int getGroupCount(GameData config)
    {
        int maxLevel = config.maxLevel - 1;
        // Advanced configs always report 5; otherwise maxLevel 25 gives (25-1)/10 = 2.
        return config.isAdvanced() ? STAR_COUNT : maxLevel / GROUP_SIZE;
    }

    public static String getLevelImagePath(GameData config)
    {
        int index = getGroupCount(config);
        StringBuilder path = new StringBuilder();
        if(config.isAdvanced())
        {
            // Gives "5.jpg" when advanced; otherwise the group count is used, such as "2.jpg".
            path.append(STAR_COUNT).append(".jpg");
        }
        else
        {
            path.append(index).append(".jpg");
        }

        return path.toString();
    }

    public static int getLevelInGroup(GameData config)
    {
        return (config.bestLevel - 1) % GROUP_SIZE;
    }

    // ============================================================
    // 地图/视觉
    // ============================================================

    /**
     * 获取当前关卡的目标得分
     * <p>
     * 不同模式使用不同计算公式。
     */
    public static int getTargetScore(GameData config)
    {
        // The integer division makes the target rise only every 5 levels. At level 12 the
        // threshold is 2, giving 120 for timed, 136 for endless or special, and 80 for any other
        // mode.
        int threshold = config.maxLevel / STAR_COUNT;

        if(GameMode.isTimedType(config))
        {
            return threshold * 15 + 90;
        }

        if(GameMode.isEndlessType(config))
        {
            return threshold * 18 + 100;
        }

        if(GameMode.isSpecialType(config))
        {
            return threshold * 18 + 100;
        }

        return threshold * 10 + 60;
    }

    /**
     * 获取地图图片路径
     */
    public static String getMapImagePath(GameData config)
    {
        StringBuilder path = new StringBuilder();
        // The result is "ui/map/m0" for any config.
        path.append("ui/map/m").append(0);

        return path.toString();
    }

    /**
     * 获取当前关卡编号
     */
    public static int getLevelNumber(GameData config)
    {
        return config.maxLevel;
    }
}
