/*
 * Holds the resource name strings and the image-name arrays for cards, candies, bubbles, hills and
 * lights, all built once in a static initializer. Lookup methods turn a Body's type, timer, tick
 * or multiplier into one of those names. The preload methods pass whole arrays to a CachedSprite.
 * COLUMN_TABLE supplies frame counts both during initialization and, at run time, to the bubble
 * image lookup and to the magic-slot lives in BoardController.
 */
package com.mirorix.game.config;

import com.mirorix.ane.tools.entity.CachedSprite;
import com.mirorix.ane.tools.util.ResourceNames;
import com.mirorix.game.model.Actor;
import com.mirorix.game.model.Body;

/**
 * 图片/资源路径与纹理预加载
 * <p>
 * 管理所有图片资源的路径生成和纹理预加载。
 */
public class CandyAssets
{

    // ============================================================
    // 常量定义
    // ============================================================

    public static final int FULL_SCORE = 100;
    public static final int FULL_PROGRESS = 100;
    public static final int HIGH_THRESHOLD = 90;
    public static final int MID_THRESHOLD = 80;
    public static final int STEP_COUNT = 10;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public static final short SPECIAL_KIND = 4;

    // ============================================================
    // 内部常量
    // ============================================================

    private static final String spritePrefix = "sprite/";
    private static final int ZERO_INDEX = 0;
    private static final int ONE_INDEX = 1;
    private static final int TWO_INDEX = 2;
    private static final int FOUR_INDEX = 4;
    private static final String webTilePath = "ui/web/" + "t" + "0" + "0";

    // ============================================================
    // 资源数据
    // ============================================================

    private static final int[][] COLUMN_TABLE = {{ZERO_INDEX, FOUR_INDEX * 2}, {1, 11}, {TWO_INDEX, 7}, {3, 10}, {SPECIAL_KIND, FOUR_INDEX * 2}};
    private static final String[] hillImages;
    private static final String[] bubbleImages;
    private static final String[] cardImages;
    private static final String[] candyImages;
    private static final String[] lightImages;
    private static final String[] bubbleCreatorImages;

    /**
     * Static initializers run in source order, so COLUMN_TABLE must stay above this block;
     * getFirstTableValue reads it here.
     */
    static
    {
        int sequenceLength = 3;
        int startNumber = TWO_INDEX;
        // Requests 3 names starting at number 1, which matches the % 3 in getHillImage.
        hillImages = ResourceNames.sequence("ui/web/hill", sequenceLength, startNumber - 1);

        int frameCount = getFirstTableValue();
        bubbleImages = ResourceNames.sequence("sprite/other/b4", frameCount);

        int cardCount = 52;
        cardImages = ResourceNames.sequence("sprite/card/tg0", cardCount);

        int candyCount = 5;
        int candyBase = 1;
        candyImages = ResourceNames.sequence("sprite/card/t0", candyCount, candyBase);

        int lightCount = FOUR_INDEX;
        int lightBase = 1;
        lightImages = ResourceNames.sequence("ui/web/light", lightCount, lightBase);

        int bubblePrefixLength = 10;
        int bubbleBase = 1;
        bubbleCreatorImages = ResourceNames.sequence(getBubbleCreatorBase(), bubblePrefixLength, bubbleBase);
    }

    // ============================================================
    // 奖励编码判断
    // ============================================================

    public static boolean isBonusCode(int code)
    {
        // Codes from 90 up count as bonus; toBonusIndex maps them to 0-based indices, so 93
        // becomes 3.
        return code >= 90;
    }

    // ============================================================
    // 表查找
    // ============================================================

    public static int toBonusIndex(int code)
    {
        return code - 90;
    }

    public static int getTableValue(int kind)
    {
        // Throws for any kind outside 0..4, since the table has five rows.
        return COLUMN_TABLE[kind][1];
    }

    public static int getFirstTableValue()
    {
        return getTableValue(ZERO_INDEX);
    }

    // ============================================================
    // 路径生成方法
    // ============================================================

    public static String getPlaceholderPath(Body candy)
    {
        return "b";
    }

    public static String getTilePath(Actor actor)
    {
        return webTilePath;
    }

    public static String getCandyPath(Body candy)
    {
        // A multiplier of 2 gives "ui/web/b2".
        return "ui/web/b" + candy.multiplier;
    }

    public static String getRowPath()
    {
        return "ui/web/row";
    }

    public static String getSelectPath()
    {
        return "ui/web/sel";
    }

    public static String getSelectSpritePath()
    {
        return "sprite/other/sel";
    }

    // ============================================================
    // 资源数组访问
    // ============================================================

    public static String getLightImage(int index)
    {
        return lightImages[index];
    }

    public static String getBubbleCreatorImage(int multiplier)
    {
        // Only the last digit of the multiplier is used, so 23 and 3 give the same path.
        int i = multiplier % 10;
        StringBuilder path = new StringBuilder();
        path.append(getBubbleCreatorBase()).append(i);
        return path.toString();
    }

    public static String getCardImage(Body candy)
    {
        // Idle or jumping bodies show a card image indexed by type; any other body shows a candy
        // image chosen by BoardItems.kindOf.
        if(!candy.isIdle() && !candy.isJumping())
        {
            return candyImages[BoardItems.kindOf(candy)];
        }

        return cardImages[candy.type];
    }

    public static String getBubbleImage(Body bubble)
    {
        short t = bubble.timer;
        if(t < ONE_INDEX)
        {
            t = ONE_INDEX;
        }

        // The frame counts backward from the timer: with 8 frames, a timer of 0 or 1 gives index
        // 7, a timer of 8 gives 0, and larger timers are held at 0.
        int idx = getTableValue(FOUR_INDEX) - t;
        if(idx < ZERO_INDEX)
        {
            idx = ZERO_INDEX;
        }

        return bubbleImages[idx];
    }

    private static String getBubbleCreatorBase()
    {
        return "sprite/other/bubble_creator";
    }

    public static String getCandyBubbleImage(Body bubble)
    {
        // tick advances once per ageCell call, so the frame cycles through the 10 requested names.
        int index = bubble.tick % 10;
        return bubbleCreatorImages[index];
    }

    public static String getHillImage(Body candy)
    {
        return hillImages[candy.multiplier % 3];
    }

    // ============================================================
    // 纹理预加载
    // ============================================================

    /**
     * 预加载所有游戏图片资源到内存
     */
    public static void preloadTextures(CachedSprite cache)
    {
        // Loads all six arrays; preloadCoreTextures loads only the light and candy subsets.
        cache.preloadAll(cardImages);
        cache.preloadAll(candyImages);
        cache.preloadAll(bubbleImages);
        cache.preloadAll(bubbleCreatorImages);
        cache.preloadAll(hillImages);
        cache.preloadAll(lightImages);
    }

    /**
     * 仅预加载光效与糖果图片
     */
    public static void preloadCoreTextures(CachedSprite cache)
    {
        cache.preloadAll(lightImages);
        cache.preloadAll(candyImages);
    }
}
