package com.mirorix.game.config;

import org.andengine.util.color.Color;

/**
 * 颜色构造辅助类
 * <p>
 * 提供快速构造颜色对象的静态方法。
 */
public class ColorUtil
{

    /**
     * 从RGB三原色构造Color对象
     * <p>
     * 将0-255的数值转换为0.0-1.0的浮点值。
     *
     * @param r 红色分量 (0-255)
     * @param g 绿色分量 (0-255)
     * @param b 蓝色分量 (0-255)
     * @return Color对象
     */
    public static Color fromRgb(float r, float g, float b)
    {
        // Values are not clamped: 255 gives 1.0 and 128 gives about 0.502.
        return new Color(r / 255.0f, g / 255.0f, b / 255.0f);
    }

    public static Color getRed()
    {
        return Color.RED;
    }

    public static Color getWhite()
    {
        return Color.WHITE;
    }

    public static Color getYellow()
    {
        return Color.YELLOW;
    }
}
