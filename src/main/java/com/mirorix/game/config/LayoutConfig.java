/*
 * Holds the current grid layout choice in static fields and derives from it the cell size in
 * pixels, the row and column counts that cover the screen, and several background path names.
 * There are two layouts, and currentIndex selects one; it is set directly by setCurrentIndex or by
 * randomizeSkin. Any index outside 0..1 makes the size lookups throw.
 */
package com.mirorix.game.config;

import com.mirorix.ane.tools.display.ScaleUtil;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.game.manager.ScreenManager;

/**
 * 布局与皮肤配置
 * <p>
 * 管理网格布局尺寸、皮肤编号和路径生成。
 * 布局有2套备选方案。
 */
public class LayoutConfig
{

    // ============================================================
    // 常量定义
    // ============================================================

    private static final int layoutCount = 2;
    private static final int minIndex = 1;
    private static final int padding = 1;

    // ============================================================
    // 布局数据
    // ============================================================

    // 当前使用的布局编号、皮肤、层数
    private static int currentIndex = 0;
    private static int skinIndex = 0;
    private static int variantIndex = 0;

    // 每套布局：{宽, 高, 附加参数}
    private static final int[][] layouts = {{61, 131, 0}, {61, 130, 1}};

    // ============================================================
    // 皮肤方法
    // ============================================================

    /**
     * 随机生成皮肤组合
     */
    public static void randomizeSkin()
    {
        currentIndex = GameUtils.randomBelow(layoutCount);
        skinIndex = GameUtils.randomBelow(1);
        variantIndex = GameUtils.randomBelow(1);
    }

    /**
     * 设置布局编号
     */
    public static void setCurrentIndex(int index)
    {
        currentIndex = index;
    }

    /**
     * 行数取决于布局高度
     */
    public static int getRowCount()
    {
        // Adds one row so that a partial row at the edge is still covered; a screen 800 high with
        // a layout 131 high at scale 1 gives 800/131 + 1 = 7.1, truncated to 7.
        return (int)(GameConfig.screenHeight / getLayoutHeightPx() + 1.0F);
    }

    /**
     * 列数取决于布局宽度
     */
    public static int getColumnCount()
    {
        // Uses the same rule with the layout width; a screen 480 wide with a width of 61 at scale
        // 1 gives 8.
        return (int)(GameConfig.screenWidth / getLayoutWidthPx() + 1.0F);
    }

    public static int getLayoutHeight()
    {
        return getLayoutSize(currentIndex)[1];
    }

    public static float getLayoutHeightPx()
    {
        return getLayoutHeight() * ScaleUtil.getScaleY();
    }

    public static int getLayoutWidth()
    {
        return getLayoutSize(currentIndex)[0];
    }

    public static float getLayoutWidthPx()
    {
        return getLayoutWidth() * ScaleUtil.getScaleX();
    }

    public static int[] getLayoutSize(int index)
    {
        // No bounds check, so index must be 0 or 1.
        return layouts[index];
    }

    public static String getLayoutPath()
    {
        StringBuilder path = new StringBuilder();
        path.append("ui/web/li").append(currentIndex);
        return path.toString();
    }

    /**
     * 获取左侧边栏路径
     */
    public static String getLeftPath(int colIndex)
    {
        StringBuilder path = new StringBuilder();
        path.append("ui/web/left");

        return path.toString();
    }

    /**
     * 获取主目录背景路径
     */
    public static String getMenuBackground()
    {
        StringBuilder path = new StringBuilder();
        int progress = ScreenManager.getSession().maxLevel;
        // An odd maxLevel picks "ui/menu/bg" and an even one picks "ui/menu/bg1".
        if((progress % 2) == 1)
        {
            path.append("ui/menu/bg");
        }
        else
        {
            path.append("ui/menu/bg1");
        }

        return path.toString();
    }

    /**
     * 获取地图景观路径
     */
    public static String getMapLandscapePath()
    {
        StringBuilder path = new StringBuilder();
        path.append("ui/map/lz").append(skinIndex);
        return path.toString();
    }
}
