/*
 * Manages the candy board: it holds the grid geometry and, once per tick, ages cells, moves them
 * and refills them, in a different way for each game mode read from the level config (mode 0
 * classic, 1 timed, 2 endless). The constructor attaches two display layers to the screen root,
 * and refreshLayers asks both to prepare their content. setLayout has to run before any grid loop,
 * because rowCount and colCount start at 0 and every loop would then do nothing. The shared Body
 * grid is edited in place by updateBoard, applyGravity and spawnCandies. Cells move only by
 * swapping references, so the grid never gains or loses a Body. sortByState orders a flat candy
 * array, and spawnCandies then reads the last entry of that array to decide whether to spawn a
 * bubble.
 */
package com.mirorix.game.board;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.entity.AlphaGroup;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.SpriteWobble;
import com.mirorix.game.SoundManager;
import com.mirorix.game.config.BoardItems;
import com.mirorix.game.config.CandyAssets;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelInfo;
import com.mirorix.game.model.Actor;
import com.mirorix.game.model.Body;
import com.mirorix.game.model.GameData;
import com.mirorix.game.model.Goal;
import com.mirorix.game.ui.BoardSprite;
import com.mirorix.game.ui.WebBackground;

import java.util.List;

public class BoardController
{

    // ============================================================
    // 游戏核心模型
    // ============================================================
    private BoardScreen game;
    private WebBackground bubbleLayer;
    private BoardSprite candyLayer;

    // ============================================================
    // 棋盘布局参数
    // ============================================================
    protected float originX = 0F;    // 网格起始 X 坐标
    protected float originY = 0F;    // 网格起始 Y 坐标
    protected float cellWidth = 0F;    // 单格宽度
    protected float cellHeight = 0F;    // 单格高度

    protected int rowCount = 0;     // 网格行数
    protected int colCount = 0;     // 网格列数

    // ============================================================
    // 屏幕尺寸
    // ============================================================
    protected int screenWidth = GameConfig.screenWidth;
    protected int screenHeight = GameConfig.screenHeight;

    // ============================================================
    // 物理/视觉参数
    // ============================================================

    protected float bounceFactor = 0.95F;

    protected float fallFactor = 0.7F;

    // ============================================================
    // 布局间距参数
    // ============================================================
    protected float offsetX = 0F;
    protected float offsetY = 0F;
    protected float gap = 0F;
    protected float margin = 0F;  // cellWidth / 4

    public BoardController(BoardScreen game)
    {
        this.game = game;

        // Both layers are built from the same screen and attached in this order, bubbles first and
        // candies second.
        bubbleLayer = new WebBackground(game);
        candyLayer = new BoardSprite(game);
        AlphaGroup root = game.getRoot();
        root.attachChild(bubbleLayer);
        root.attachChild(candyLayer);
    }

    public void refreshLayers()
    {
        bubbleLayer.prepareContent();
        candyLayer.prepareContent();
    }

    // ============================================================
    // 布局配置
    // ============================================================

    /**
     * 设置棋盘网格布局参数
     *
     * @param originX 网格起始 X 坐标
     * @param originY 网格起始 Y 坐标
     * @param cellWidth 单格宽度
     * @param cellHeight 单格高度
     * @param rows 行数
     * @param cols 列数
     */
    public void setLayout(float originX, float originY, float cellWidth, float cellHeight, int rows, int cols)
    {
        this.originX = originX;
        this.originY = originY;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;

        // Derived only from the width; a cellWidth of 60 gives a margin of 15.
        this.margin = cellWidth / 4F;

        this.rowCount = rows;
        this.colCount = cols;
    }

    public static float cellScale(int col)
    {
        return 4F;
    }

    public float getPixelX(int col)
    {
        // Linear placement with no margin or gap; origin 10, width 60 and col 3 give 190.
        return originX + cellWidth * col;
    }

    public float getPixelY(int row)
    {
        return originY + cellHeight * row;
    }

    // ============================================================
    // 棋盘刷新 — 逐格更新逻辑
    // ============================================================

    public void updateBoard(Body[][] cells)
    {
        int row = 0;
        // Computed once so that every cell in this pass uses the same mode.
        boolean isEndless = GameMode.isEndlessType(game.getLevelConfig());

        // The cells array must be at least rowCount by colCount, or indexing throws.
        for(row = 0; row < rowCount; row++)
        {
            for(int col = 0; col < colCount; col++)
            {
                Body cell = cells[row][col];

                // 单格老化/冷却
                ageCell(cell);

                // 无尽模式：衰减所有活动模型的速度
                if(isEndless && cell.active)
                {
                    cell.decaySpeed();
                }
            }
        }

        // 经典模式：处理魔法槽位
        if(GameMode.isClassicType(game.getLevelConfig()))
        {
            Actor[] slots = game.getMagicSlots();
            for(int i = 0; i < slots.length; i++)
            {
                Actor slot = slots[i];

                if(slot.hasLives())
                {
                    slot.width++;
                }
                // lives counts down to 0 and never goes below it.
                if(slot.lives > 0)
                {
                    slot.lives--;
                }
                // The countdown runs at least as long as the cooldown set by fireMagic: after a
                // fire sets timer to 100, the next 100 ticks each decrement and skip, and the slot
                // fires again on the 101st tick.
                if(slot.timer > 0)
                {
                    slot.timer--;
                    continue;
                }
                fireMagic(cells, slot, i);
            }
        }
    }

    /**
     * 更新道具模型飞行状态
     */
    public void updateItems(float dt, List<Goal> goalQueue)
    {
        // The index is re-read on each pass because removing an item shifts the later items down.
        for(int i = 0; i < goalQueue.size(); i++)
        {
            Goal item = goalQueue.get(i);
            item.x++;

            // Each item first spends its height, then its radius, one unit per call, and is
            // dropped only when both are 0.
            if(item.height > 0)
            {
                item.height--;
                if(item.height < 0)
                {
                    item.height = 0;
                }
            }
            else if(item.radius > 0)
            {
                item.radius--;
            }
            else
            {
                goalQueue.remove(i);
                // Stepping back keeps the item that moved into slot i from being skipped.
                i--;
            }
        }
    }

    // ============================================================
    // 魔法系统
    // ============================================================

    /**
     * 发射魔法 — 触发指定行的最后一格
     */
    public void fireMagic(Body[][] cells, Actor slot, int row)
    {
        // Launches the rightmost cell of the given row and then rearms the slot with a 100-tick
        // cooldown and 8 lives, the value read from COLUMN_TABLE row 0.
        cells[row][colCount - 1].launch(1);
        slot.timer = 100;
        slot.lives = CandyAssets.getFirstTableValue();
        SoundManager.getInstance().playEffect("magic.ogg");
    }

    /**
     * 单格老化tick
     */
    private void ageCell(Body cell)
    {
        // tick always advances, while the timer stops at 0; Phase 2 of applyGravity and the bubble
        // image lookup both read that timer.
        cell.tick++;
        if(cell.timer > 0)
        {
            cell.timer--;
        }
    }

    /**
     * 随机化单格的动画延迟
     */
    public void randomizeDelay(Body cell)
    {
        // Active cells keep their timer, so callers that need a reroll make the cell inactive
        // first.
        if(!cell.active)
        {
            cell.timer = (short)SpriteWobble.randomPhase();
        }
    }

    /**
     * 将已到达边界的模型向数组末尾移动一位
     */
    public void sortByState(Body[] candies)
    {
        // A null or empty array is treated as nothing to sort, and even the aging step is skipped.
        if(candies == null || candies.length == 0)
        {
            return;
        }

        // 先更新所有单格的冷却计时器
        for(int i = 0; i < candies.length; i++)
        {
            ageCell(candies[i]);
        }

        // 单趟冒泡：将已到达边界的模型向后移动
        int len = candies.length;
        // After a swap, the reached candy sits at i+1 and is tested again on the next iteration,
        // so one call can carry it across a whole run of inactive cells; for example [reached,
        // idle, idle] becomes [idle, idle, reached].
        for(int i = 0; i < len - 1; i++)
        {
            Body current = candies[i];
            if(!current.isGoalReached())
            {
                continue;
            }

            Body next = candies[i + 1];
            if(!next.active)
            {
                // This only rerolls the delay when the moving candy is itself inactive.
                randomizeDelay(current);
                candies[i] = next;
                candies[i + 1] = current;
            }
        }
    }

    // ============================================================
    // 重力填充
    // ============================================================

    /**
     * 重力填充 — 填充空位
     * <p>
     * 经典模式：交换空位与就绪格，整行到达时整行下移；
     * 定时模式：更新飞行/弹跳模型；
     * 无尽模式：更新横向移动的模型。
     */
    public void applyGravity(Body[][] cells)
    {
        GameData config = game.getLevelConfig();

        if(GameMode.isClassicType(config))
        {
            // ---- 经典模式 Phase 1: 空的跳跃格与前一列的就绪格交换 ----
            for(int col = 1; col < colCount; col++)
            {
                for(int row = 0; row < rowCount; row++)
                {
                    Body cell = cells[row][col];

                    if(!cell.isJumping() || cell.active)
                    {
                        continue;
                    }

                    Body leftCell = cells[row][col - 1];

                    if(!leftCell.active || !leftCell.isTimerZero())
                    {
                        continue;
                    }

                    randomizeDelay(cell);
                    cells[row][col] = leftCell;
                    cells[row][col - 1] = cell;
                }
            }

            // ---- 经典模式 Phase 2: 就绪格移动到前方的空位 ----
            for(int row = 0; row < rowCount; row++)
            {
                // Column 0 is never the moving cell, because the scan stops at col 1.
                int col = colCount - 1;
                while(col > 0)
                {
                    Body cell = cells[row][col];

                    if(!cell.active || !cell.isTimerZero())
                    {
                        col--;
                        continue;
                    }

                    // 向左查找空位
                    for(int target = col - 1; target >= 0; target--)
                    {
                        Body leftCell = cells[row][target];

                        // A jumping empty cell blocks the search: col is set to target, and the
                        // col-- below resumes the outer scan at target-1.
                        if(leftCell.isJumping() && !leftCell.active)
                        {
                            // 遇到跳跃中的空位：从它的前一格继续扫描
                            col = target;
                            break;
                        }

                        if(!leftCell.active)
                        {
                            // The empty cell is inactive at this point, so its delay is always
                            // rerolled before it takes the ready cell's place.
                            randomizeDelay(leftCell);
                            cells[row][col] = leftCell;
                            cells[row][target] = cell;
                            break;
                        }
                    }

                    col--;
                }
            }

            // ---- 经典模式 Phase 3: 底部到达的模型处理 ----
            for(int row = 0; row < rowCount; row++)
            {
                // This stays false unless the loop reaches the last column with every cell active
                // and arrived, so a row count of zero columns never qualifies.
                boolean allArrived = false;
                for(int col = 0; col < colCount; col++)
                {
                    Body cell = cells[row][col];
                    if(!cell.active || !cell.hasArrived())
                    {
                        allArrived = false;
                        break;
                    }
                    // 最后一列也到达才算整行满
                    if(col == colCount - 1)
                    {
                        allArrived = true;
                    }
                }

                if(allArrived)
                {
                    // 整行下移
                    for(int r = row; r < rowCount - 1; r++)
                    {
                        for(int c = 0; c < colCount; c++)
                        {
                            Body temp = cells[r][c];
                            cells[r][c] = cells[r + 1][c];
                            cells[r + 1][c] = temp;
                            randomizeDelay(temp);
                            randomizeDelay(cells[r][c]);
                        }
                    }
                }
            }
            // Classic mode stops here, so the timed and endless branches never run for it.
            return;
        }

        // ---- 定时模式：更新飞行/弹跳模型 ----
        if(GameMode.isTimedType(config))
        {
            for(int col = 0; col < colCount; col++)
            {
                for(int row = 0; row < rowCount; row++)
                {
                    Body cell = cells[row][col];

                    // Only locked cells are moving; spawnCandies locks each cell it launches.
                    if(!cell.isLocked())
                    {
                        continue;
                    }

                    cell.updateFlight();

                    // Cells move in opposite directions, so they unlock at opposite edges: a
                    // non-jumping cell unlocks once it reaches screenHeight, and a jumping one
                    // unlocks once it is at or above 0.
                    int flightVal = cell.getModelY();
                    // 非跳跃模型：超出屏幕高度后解锁
                    if(!cell.isJumping())
                    {
                        if(flightVal >= screenHeight)
                        {
                            cell.setLocked(false);
                        }
                    }
                    // 跳跃模型：回到 0 以下后解锁
                    else if(flightVal <= 0)
                    {
                        cell.setLocked(false);
                    }

                    // Arriving unlocks a cell no matter where it is.
                    if(cell.hasArrived())
                    {
                        cell.setLocked(false);
                    }
                }
            }
            return;
        }

        // ---- 无尽模式：更新横向移动的模型 ----
        if(GameMode.isEndlessType(config))
        {
            for(int col = 0; col < colCount; col++)
            {
                for(int row = 0; row < rowCount; row++)
                {
                    Body cell = cells[row][col];

                    if(!cell.isLocked())
                    {
                        continue;
                    }

                    cell.updateFall();

                    int fallVal = cell.getModelX();
                    // 向右移动
                    if(cell.isWaiting())
                    {
                        if(fallVal >= screenWidth + cell.getModelHeight())
                        {
                            cell.setLocked(false);
                        }
                    }
                    // 向左移动
                    else
                    {
                        // A left-moving cell unlocks at X <= -2h; with a height of 50, that is X
                        // <= -100.
                        if(fallVal + cell.getModelHeight() <= -cell.getModelHeight())
                        {
                            cell.setLocked(false);
                        }
                    }

                    if(cell.hasArrived())
                    {
                        cell.setLocked(false);
                    }
                }
            }
        }
    }

    // ============================================================
    // 随机参数生成
    // ============================================================

    /**
     * 生成随机X偏移 — 按列位置变化
     */
    private int columnJitter(int col)
    {
        // Both sizes are truncated to ints; for example, 60.9 gives 60 and 30.
        int w = (int)cellWidth;
        int halfW = w / 2;

        // Column 0 is tested first, so a one-column grid always takes this branch. The larger
        // bound is passed first here and in assignScore.
        if(col == 0)
        {
            return GameUtils.randomBetween(w, halfW);
        }

        if(col == colCount - 1)
        {
            return GameUtils.randomBelow(halfW);
        }

        return GameUtils.randomBelow(w);
    }

    /**
     * 生成随机偏移 — 按行位置变化
     */
    private int rowJitter(int row)
    {
        // Follows the same three cases as columnJitter, but keyed on row and rowCount.
        int h = (int)cellWidth;    // 注意：使用 cellWidth 而非 cellHeight
        int halfH = h / 2;

        if(row == 0)
        {
            return GameUtils.randomBetween(h, halfH);
        }

        if(row == rowCount - 1)
        {
            return GameUtils.randomBelow(halfH);
        }

        return GameUtils.randomBelow(h);
    }

    /**
     * 生成随机Y偏移（用于飞行模型）
     */
    private int scrollOffset()
    {
        return GameUtils.randomBelow((int)cellHeight);
    }

    // ============================================================
    // 出生/生成逻辑
    // ============================================================

    /**
     * 尝试在网格入口处生成新模型
     *
     * @param candies     排序后的模型数组（用于检查泡泡触发）
     * @param spawnFirst  是否尝试在入口生成新模型
     * @param countBubble 是否允许在末尾生成泡泡
     */
    public void spawnCandies(Body[] candies, boolean spawnFirst, boolean countBubble)
    {
        GameData config = game.getLevelConfig();
        Body[][] cells = game.getGrid();
        // The candy type is drawn from the board's current number of kinds.
        int typeCount = game.getBoard().getCandyKinds();

        // ============ 1. 入口位置生成新模型 ============

        if(GameMode.isClassicType(config))
        {
            // 经典模式：在第0列重新生成模型
            for(int row = 0; spawnFirst && row < rowCount; row++)
            {
                Body entry = cells[row][0];    // 最左列入口

                if(entry.active)
                {
                    // The cell is cleared before randomizeDelay so that the delay is actually
                    // rerolled, because that method only touches inactive cells. The sound plays
                    // once for each respawned entry.
                    entry.active = false;
                    entry.type = (short)GameUtils.randomBelow(typeCount);
                    randomizeDelay(entry);
                    BoardItems.applyRandomProp(entry);
                    SoundManager.getInstance().playEffect("candy.ogg");
                }
            }
        }
        else if(GameMode.isTimedType(config))
        {
            // 定时模式：从右列（col=colCount-1）向左寻找空位生成弹跳模型
            int w = (int)cellWidth;
            for(int row = 0; spawnFirst && row < rowCount; row++)
            {
                // Each row takes only the first unlocked cell, scanning from the right; if all of
                // its cells are locked, that row spawns nothing.
                for(int col = colCount - 1; col >= 0; col--)
                {
                    Body entry = cells[row][col];
                    if(entry.isLocked())
                    {
                        continue;
                    }

                    BoardItems.applyRandomProp(entry);
                    entry.active = false;
                    entry.type = (short)GameUtils.randomBelow(typeCount);
                    // The spin lies within plus or minus 20 of zero.
                    entry.setSpin(GameUtils.randomBelow(40) - 20);

                    // The offset changes both the width and the height of the model; with w=60, a
                    // roll of 0 gives -30 and a roll of 50 gives 30.
                    float randOffset = GameUtils.randomBelow(w) * 1.2F - w * 0.5F;
                    boolean isUp = GameUtils.rollPercent(40);
                    // Jumping is set before assignScore runs, so it can affect the speed range
                    // chosen.
                    entry.setJumping(isUp);
                    entry.setDelay(GameUtils.boolToInt(GameUtils.rollPercent(50)));

                    float bounceX = originX + row * cellWidth + rowJitter(row) - cellWidth / 2.0F;
                    float bounceY;
                    // 非跳跃：从网格附近出发；跳跃：从屏幕底部弹起
                    if(!entry.isJumping())
                    {
                        bounceY = originY + scrollOffset() - cellHeight;
                    }
                    else
                    {
                        bounceY = screenHeight - cellHeight;
                    }
                    Bounds model = new Bounds(bounceX, bounceY, cellWidth + randOffset, randOffset + cellHeight);

                    entry.attachModel(model);
                    assignScore(entry);
                    // Locking hands the cell to the timed branch of applyGravity, which moves it
                    // and later unlocks it.
                    entry.setLocked(true);
                    break;
                }
            }
        }
        else if(GameMode.isEndlessType(config))
        {
            // 无尽模式：在每列的第一个空位生成横向移动的模型
            int w = (int)cellWidth;
            for(int col = 0; spawnFirst && col < colCount; col++)
            {
                for(int row = 0; row < rowCount; row++)
                {
                    Body entry = cells[row][col];
                    if(entry.isLocked())
                    {
                        continue;
                    }

                    // The roll is made only once an unlocked cell has been found, so a column with
                    // no free cell never rolls.
                    if(GameUtils.rollPercent(30))
                    {
                        // 30%概率本列不生成
                        break;
                    }

                    BoardItems.applyRandomProp(entry);
                    entry.active = false;
                    entry.type = (short)GameUtils.randomBelow(typeCount);

                    // 模型大小随列距中心远近变化
                    float scaleFactor = (1.0F - ((colCount / 2 - col) * 0.1F));
                    float bodySize = scaleFactor * w * 0.8F;

                    boolean isUp = GameUtils.rollPercent(50);
                    entry.setWaiting(isUp);

                    // 向右移动（入口在左侧）
                    float spawnX = -bodySize - columnJitter(col);
                    // A waiting cell starts off-screen on the left and moves right in
                    // applyGravity; any other cell starts past the right edge and moves left.
                    if(!entry.isWaiting())
                    {
                        spawnX = screenWidth + bodySize - columnJitter(col);
                    }

                    Bounds model;
                    if(!entry.isJumping())
                    {
                        // The Y position is set from the column index and cellHeight.
                        model = new Bounds(spawnX, originY + cellHeight * col, bodySize, bodySize);
                    }
                    else
                    {
                        model = new Bounds(spawnX, originY + cellHeight * col, bodySize, bodySize);
                    }

                    entry.attachModel(model);
                    assignScore(entry);
                    entry.setLocked(true);
                    break;
                }
            }
        }

        // ============ 2. 统计空位，决定是否在末尾生成泡泡 ============
        if(candies == null || candies.length == 0)
        {
            return;
        }

        // Counts the inactive entries; eight or more, or a false countBubble, stops the bubble
        // spawn.
        int freeCount = 0;
        for(int i = 0; i < candies.length; i++)
        {
            Body candy = candies[i];
            if(!candy.active)
            {
                freeCount++;
            }
        }

        if(freeCount >= 8 || !countBubble)
        {
            return;
        }

        // 检查数组最后一个（离出口最近的模型）是否已到达出口
        Body lastCandy = candies[candies.length - 1];
        // The last entry is checked because sortByState moves candies that have reached their goal
        // toward the end of the array.
        if(!lastCandy.isGoalReached())
        {
            return;
        }

        // 随机值范围：level / 5
        int bubbleRoll = GameUtils.randomBelow(LevelInfo.getLevelNumber(config) / 5);
        Body bubble = game.getBoard().resetGem(lastCandy);
        SoundManager.getInstance().playEffect("candy.ogg");
        bubble.addLives(bubbleRoll);
    }

    // ============================================================
    // 分数系统
    // ============================================================

    /**
     * 为模型分配随机分数
     * <p>
     * 分数范围根据模型类型调整：
     * - 旋转: 70~120
     * - 卡住: 30~70
     * - 飞行: 50~120
     * - 内爆: 50~140
     * - 弹跳: 40~90
     * - 默认: 50~100
     */
    public void assignScore(Body cell)
    {
        // The first matching state wins, in the order shown. For example, a cell that is both
        // spinning and jumping gets 70 to 120, and the result goes to setSpeed.
        int score = GameUtils.randomBetween(100, 50);

        if(cell.isSpinning())
        {
            score = GameUtils.randomBetween(120, 70);
        }
        else if(cell.isStuck())
        {
            score = GameUtils.randomBetween(70, 30);
        }
        else if(cell.isFlying())
        {
            score = GameUtils.randomBetween(120, 50);
        }
        else if(cell.isExploded())
        {
            score = GameUtils.randomBetween(140, 50);
        }
        else if(cell.isJumping())
        {
            score = GameUtils.randomBetween(90, 40);
        }

        cell.setSpeed(score);
    }
}
