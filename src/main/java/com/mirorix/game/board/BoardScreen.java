/*
 * Runs one round of a tap-to-match board: the player taps gems on a cols-by-rows grid, and an idle
 * gem scores when its type matches a free target slot. load creates the timers, board, combo
 * counter, effect controller and popup list once, then initLevel (also run by reset) sizes the
 * layout for the session's game mode and fills the slots. Taps pass from onTouchDown to handleTap,
 * which finds the gem by grid cell in classic mode or by hit test otherwise, then on to
 * matchesSlot, handleItemTap or the explosion helpers. update drives the effect controller every
 * frame and ends the round once the combo counter reaches its target.
 */
package com.mirorix.game.board;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.core.common.IntervalTimer;
import com.mirorix.ane.tools.render.NumberSprite;
import com.mirorix.ane.tools.display.ScaleUtil;
import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.ane.tools.layer.TouchScene;
import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.game.CandyBoard;
import com.mirorix.game.GameConfig;
import com.mirorix.game.SoundManager;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.Actor;
import com.mirorix.game.model.Body;
import com.mirorix.game.model.Counter;
import com.mirorix.game.model.GameData;
import com.mirorix.game.model.Goal;

import java.util.ArrayList;
import java.util.List;

import org.andengine.input.touch.TouchEvent;

public class BoardScreen extends TouchScene {
    private NumberSprite numberText;
    private CandyBoard board;
    private BoardController effects;
    private int frameCount;

    /**
     * Indexed grid[col][row]; rebuilt by initLevel from the board's column and row counts and
     * filled by board.loadBoard.
     */
    protected Body[][] grid;
    /**
     * Target slots that a tapped gem must match by type: eight, or seven in endless mode, filled
     * through board.hintGem and replaced through board.resetGem.
     */
    protected Body[] targets;
    /**
     * Set only in classic mode, one per column; handleTap fires one when the row just below the
     * grid is tapped.
     */
    protected Actor[] magicSlots;
    /**
     * Score and miss markers added by showPopup and showMiss, passed to the effect controller each
     * frame and cleared by initLevel.
     */
    protected List<Goal> popups;
    /**
     * Shared by matching, slot completion and the end check: its count picks the combo sound and
     * the bonus popup threshold, and isTargetReached ends the round.
     */
    protected Counter combo;

    private IntervalTimer tickTimer;
    private IntervalTimer overTimer;
    private IntervalTimer loseTimer;
    private IntervalTimer spawnTimer;
    private IntervalTimer refillTimer;
    private int cols = 8;
    private int rows = 4;
    /**
     * Defaults only; initLevel overwrites topMargin, both side margins and the cell size, while
     * bottomMargin keeps this value.
     */
    private float topMargin = 490 * ScaleUtil.getScale();
    private float bottomMargin = (50 * ScaleUtil.getScale());
    private float leftMargin = 0;
    private float rightMargin = 0;
    private float gridOffsetX = 0;
    private float popupOffset = 0;
    private float cellWidth = 0;
    private float cellHeight = 0;
    protected float slotGap=0;
    protected int clearedCount = 0;
    protected int maxSlotHeight=0;
    /**
     * Set by onLose and cleared again by update once loseTimer elapses.
     */
    private boolean losing = false;
    private int hold = 0;

    public BoardScreen(ScreenActivity activity) {
        super(activity, (short) 850);
    }
    public List<Goal> getPopups() {
        return popups;
    }
    public float getTopMargin() {
        return topMargin;
    }
    public float getGridX() {
        return leftMargin + gridOffsetX;
    }
    public int getCols() {
        return cols;
    }
    public int getRows() {
        return rows;
    }
    public GameData getLevelConfig() {
        return ScreenManager.getSession();
    }
    public int getCapacity() {
        return board.getComboCount();
    }
    public Body[] getTargets() {
        return targets;
    }
    public Body[][] getGrid() {
        return grid;
    }
    public Actor[] getMagicSlots() {
        return magicSlots;
    }
    public CandyBoard getBoard() {
        return board;
    }
    public float getSlotGap() {
        return slotGap;
    }
    public NumberSprite getNumberText() {
        return numberText;
    }
    public float getCellWidth() {
        return cellWidth;
    }
    public float getCellHeight() {
        return cellHeight;
    }
    @Override
    public void load() {
        activity.getScene().attachChild(getRoot());
        spawnTimer = new IntervalTimer(2000);
        loseTimer = new IntervalTimer(800);
        tickTimer = new IntervalTimer(100);
        refillTimer = new IntervalTimer(1000);
        overTimer = new IntervalTimer(500);

        board = new CandyBoard(this);
        combo = new Counter();
        effects = new BoardController(this);
        popups = new ArrayList<Goal>();

        // initLevel uses every object created above, so load must run before reset or any tap.
        initLevel();
        Logger.debug("prepareInit");

    }
    public void initLevel() {
        GameData level = ScreenManager.getSession();
        losing = false;
        loseTimer.reset();
        leftMargin = ScaleUtil.getScale() * 70;
        rightMargin = ScaleUtil.getScale() * 70;
        clearedCount = 0;

        // Clearing both flags lets update and taps run again after a finished round.
        cleared=false;
        over=false;

        cols = board.getColumnCount();
        rows = board.getRowCount();
        if (grid != null) {
            grid = null;
        }
        grid = new Body[cols][rows];
        if (GameMode.isEndlessType(level)) {
            topMargin = 200 * ScaleUtil.getScale();
        } else {
            topMargin = 100 * ScaleUtil.getScale();
        }
        float innerWidth = screenWidth - leftMargin - rightMargin;
        // Cell size always divides the inner width by six, whatever cols is; at scale 1 on a
        // 720-wide screen, innerWidth is 580 and cells are about 96.7 square.
        cellWidth = (innerWidth - (float)0 * 2) / 6;
        cellHeight = cellWidth;
        maxSlotHeight=(int)(screenHeight-topMargin-bottomMargin);
        // Centres the grid in the inner width: six columns give offset 0, five give (580 - 483.3)
        // / 2, about 48.3, and more than six give a negative offset.
        gridOffsetX = (innerWidth - cols * cellWidth ) / 2f;
        effects.setLayout(leftMargin + gridOffsetX, topMargin, cellWidth, cellHeight, cols, rows);
        board.loadBoard(grid, cols, rows);
        numberText = new NumberSprite("sprite/other/num",42, 56);
        numberText.setScale(cellHeight*0.35f);

        magicSlots = null;
        int numSlots=8;
        // Spawn interval depends on the mode: 1500 for classic, 1200 for timed, 2000 for endless,
        // which also drops to seven slots.
        if (GameMode.isClassicType(level)) {
            magicSlots = new Actor[cols];
            board.initCells(magicSlots);
            spawnTimer = new IntervalTimer(1500);
        } else if (GameMode.isTimedType(level)) {
            spawnTimer = new IntervalTimer(1200);
        } else if (GameMode.isEndlessType(level)) {
            spawnTimer = new IntervalTimer(2000);
            numSlots=7;
        }
        targets = null;
        // Integer division happens before the clamp: screenHeight 1280, topMargin 100 and
        // bottomMargin 50 give maxSlotHeight 1130, so eight slots give 141, which exceeds
        // leftMargin 70 and becomes 65.
        slotGap = (maxSlotHeight/numSlots);
        if (slotGap > leftMargin) {
            slotGap = leftMargin - 5;
        }
        targets=new Body[numSlots];
        // Each slot is still null on the first pass, so hintGem receives null and its result is
        // stored.
        for(int x=0;x<targets.length;x++){
            targets[x] =board.hintGem( targets[x]);
        }
        combo.init(board.getBonusPoints(), 0);
        GameConfig.currentLevel =1;
        if (popups != null) {
            popups.clear();
        }
        effects.refreshLayers();
    }
    @Override
    public void reset() {
        super.reset();
        // Rebuilds the whole level in place, reusing the timers, board, combo counter and effect
        // controller made in load.
        initLevel();
    }
    @Override
    public boolean onTouchDown(int x, int y) {
        boolean bUsed = false;
        // Taps are ignored once over is set; an exception from handleTap is printed and the tap
        // reported as unused.
        if (over) {
        } else {
            try {
                bUsed = handleTap(x, y);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bUsed;
    }
    public int toColumn(int x) {
        // The offset is truncated to int first; a point on or left of the grid's left edge gives
        // -1, and there is no upper bound, so callers compare with cols. Example: x 200, margin
        // 70, offset 0 and cell 96.7 give column 1.
        int offset = (int) (x - leftMargin - gridOffsetX);
        return offset <= 0 ? -1 : (int) (offset / cellWidth);
    }
    public int toPixelX(int col) {
        return (int) (col * cellWidth + leftMargin + gridOffsetX);
    }
    public int toPixelY(int row) {
        return (int) (row * cellHeight + topMargin);
    }
    public int toRow(int y) {
        // Like toColumn, only the low side is bounded; a result equal to rows is the magic slot
        // row in classic mode.
        return (y - topMargin) <= 0 ? -1 : (int)((y - topMargin) / cellHeight);
    }
    public float getPopupX() {
        return leftMargin + (14 * ScaleUtil.getScale());
    }
    public float getBottomLimit() {
        return screenHeight - bottomMargin;
    }
    public boolean handleTap(int x, int y) {
        Body target = null;
        boolean bUsed = false;
        GameData level = ScreenManager.getSession();
        // Grid coordinates select the gem only in classic mode; the other modes hit-test cell
        // bounds and use tapCol for kick direction and item handling.
        int tapCol = toColumn(x);
        int tapRow = toRow(y);
        if (GameMode.isClassicType(level)) {
            Body gem = board.getGemAt(grid, tapCol, tapRow);
            // a tap on the row just below the grid fires that column's magic slot
            if (tapCol >= 0 && tapCol < cols && tapRow == rows) {
                if (!magicSlots[tapCol].hasLives()) {
                    SoundManager.getInstance().playEffect("magic.ogg");
                    effects.fireMagic(grid, magicSlots[tapCol], tapCol);

                }
                // The magic row counts as used even when the slot still has lives and nothing
                // fires.
                bUsed = true;

            } else if (gem != null && !gem.active) {
                if (!gem.isIdle()) {
                    handleItemTap(tapCol, tapRow, x, y, gem);
                    bUsed = true;

                } else if (matchesSlot(gem)) {
                    // The bonus popup appears only once the count, already incremented by
                    // matchesSlot, exceeds 2.
                    gem.startDelay();
                    if (combo.getCount() > 2) {
                        showPopup(1, x, y);

                    }
                } else {
                    // A wrong type breaks the streak and costs 2 points through showMiss; both
                    // match and miss leave bUsed false.
                    combo.reset();
                    SoundManager.getInstance().playEffect("wrong.ogg");
                    showMiss(2, x, y);

                }
            }
        } else {
            if (GameMode.isTimedType(level)) {
                // Finds the first locked, non-active gem under the pixel; setting col to cols
                // together with break leaves both loops at once.
                for (int col = 0; col < cols; col++) {
                    for (int row = 0; row < rows; row++) {
                        Body cell = grid[col][row];
                        if (cell.hitTest(x, y)
                                && cell.isLocked()) {
                            if (!cell.active) {
                                col = cols;
                                target = cell;
                                break;
                            }
                        }
                    }
                }
                if (target != null) {
                    if (!target.active) {
                        if (!target.isIdle()) {
                            handleItemTap(tapCol, tapRow, x, y, target);
                            // In this branch only item taps report the touch as used.
                            return true;

                        }
                        if (matchesSlot(target)) {
                            target.startDelay();
                            if (combo.getCount() > 2) {
                                showPopup(1, x, y);

                            }
                        } else {
                            // Unlike classic mode, a mismatched gem is knocked toward the side
                            // chosen by isBeyondRow.
                            target.kick(isBeyondRow(tapCol, x));
                            combo.reset();
                            SoundManager.getInstance().playEffect("wrong.ogg");
                            showMiss(2, x, y);

                        }
                    }
                }
            } else if (GameMode.isEndlessType(level)) {
                // Same search and handling as the timed branch above.
                for (int col = 0; col < cols; col++) {
                    for (int row = 0; row < rows; row++) {
                        Body cell = grid[col][row];
                        if (cell.hitTest(x, y)
                                && cell.isLocked()) {
                            if (!cell.active) {
                                col = cols;
                                target = cell;
                                break;
                            }
                        }
                    }
                }
                if (target != null) {
                    if (!target.active) {
                        if (!target.isIdle()) {
                            handleItemTap(tapCol, tapRow, x, y, target);
                            return true;

                        }
                        if (matchesSlot(target)) {
                            target.startDelay();
                            if (combo.getCount() > 2) {
                                showPopup(1, x, y);

                            }
                        } else {
                            target.kick(isBeyondRow(tapCol, x));
                            combo.reset();
                            SoundManager.getInstance().playEffect("wrong.ogg");
                            showMiss(2, x, y);

                        }
                    }
                }
            }
        }

        return bUsed;
    }
    private void handleItemTap(int col, int row, int x, int y, Body gem) {
        GameData level = getLevelConfig();
        // The first matching state wins, checked as bomb, stuck, spinning, flying, jumping; a gem
        // in none of them is left alone.
        if (gem.isExploded()) {
            gem.startDelay();
            SoundManager.getInstance().playEffect("bomb.ogg");
            if (GameMode.isClassicType(level)) {
                // Classic bombs hit grid neighbours by index, while the other modes clear whatever
                // overlaps the bomb's bounds.
                explodeAround(col, row, 0);
            } else if (GameMode.isTimedType(level)) {
                explodeBomb(gem);
            } else if (GameMode.isEndlessType(level)) {
                explodeBomb(gem);
            }
        } else if (gem.isStuck()) {
            SoundManager.getInstance().playEffect("item.ogg");
            // Freeing a stuck gem scores through assignScore only in timed and endless modes; in
            // classic it is just released.
            gem.setStuck(false);
            if (GameMode.isTimedType(level)) {
                effects.assignScore(gem);
            } else if (GameMode.isEndlessType(level)) {
                effects.assignScore(gem);
            }
        } else if (gem.isSpinning()) {
            SoundManager.getInstance().playEffect("stone.ogg");
            gem.kick(isBeyondRow(col, x));
        } else if (gem.isFlying()) {
            gem.startDelay();
            SoundManager.getInstance().playEffect("times.ogg");
            // A flying gem is worth 5 points through a type-2 popup.
            showPopup(2, x, y);
        } else if (gem.isJumping()) {
            SoundManager.getInstance().playEffect("item.ogg");
            if (GameMode.isEndlessType(level)) {
                if (matchesSlot(gem)) {
                    gem.startDelay();
                    showPopup(1, x, y);
                } else {
                    combo.reset();
                    SoundManager.getInstance().playEffect("wrong.ogg");
                    showMiss(2, x, y);
                }
            } else {
                // Outside endless mode the jump is cleared, and only timed mode scores it.
                gem.setJumping(false);
                if (GameMode.isTimedType(level)) {
                    effects.assignScore(gem);
                }
            }
        }
    }
    private void showPopup(int addT, int pointX, int pointY) {
        // Type 1 is worth 1 point, type 2 worth 5, and any other type falls back to 1; the points
        // go to the activity and the type is stored in the Goal.
        int points = 1;
        if (addT == 1) {
            points = 1;
        } else if (addT == 2) {
            points = 5;
        }
        activity.onMenuKey((short) 800,0,points);
        Goal goal = new Goal(pointX, pointY, 0, addT);
        popups.add(goal);
    }
    private void showMiss(int addScore, int absX, int absY) {
        // Reports the negated amount, so showMiss(2, ...) takes off 2, and records a type-0 Goal.
        activity.onMenuKey((short) 800, 0, -addScore);
        SoundManager.getInstance().playEffect("wrong.ogg");
        Goal goal = new Goal(absX, absY, 0, 0);
        popups.add(goal);
    }
    private boolean isBeyondRow(int col, int x) {
        // True when x lies left of the column's centre: at scale 1, column 1 starts at 166 with
        // centre about 214, so x 200 gives true.
        return (int) (toPixelX(col) +0.5f*cellWidth) > x;
    }
    private void explodeBomb(Body bomb) {
        // A bomb without bounds does nothing. The blast area is its bounds grown by half a cell on
        // each side; each locked, non-active gem overlapping it scores 1, and overlapping bombs
        // detonate through a recursive call.
        Bounds bounds = bomb.getModel();
        if (bounds == null)return;
        Bounds area = bounds.copy();
        area.expand(cellWidth/2f, cellHeight/2f);
        bomb.startDelay();
        for (int col = 0; col < cols; col++) {
            for (int row = 0; row < rows; row++) {
                Body cell = grid[col][row];
                Bounds cellBounds = cell.getModel();
                if (cellBounds != null) {
                    if (cell.isLocked()) {
                        if (!cell.active) {
                            if (cellBounds.intersects(area)) {
                                if (cell.isExploded()) {
                                    explodeBomb(cell);
                                } else {
                                    cell.startDelay();
                                    SoundManager.getInstance().playEffect("times.ogg");
                                    showPopup(1, (int) cellBounds.getCenterX(), (int) cellBounds.getCenterY());
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    public void explodeAround(int x, int y, int depth) {
        // Hits all eight neighbours of (x, y); depth only grows by one for each chained bomb and
        // is passed along.
        explodeCell(x - 1, y - 1, depth);
        explodeCell(x - 1, y + 1, depth);
        explodeCell(x - 1, y, depth);
        explodeCell(x + 1, y, depth);
        explodeCell(x, y - 1, depth);
        explodeCell(x, y + 1, depth);
        explodeCell(x + 1, y - 1, depth);
        explodeCell(x + 1, y + 1, depth);
    }
    private void explodeCell(int columnX, int kindY, int depth) {
        Body sprite = board.getGemAt(grid, columnX, kindY);
        if (sprite == null || sprite.active)
            return;
        sprite.startDelay();
        if (sprite.isExploded()) {
            SoundManager.getInstance().playEffect("bomb.ogg");
            explodeAround(columnX, kindY, depth + 1);
        } else {
            // Item gems get their usual tap handling at the cell's pixel corner; idle gems score 1
            // either way, but matchesSlot still runs so a match advances the combo and uses up a
            // slot life.
            if (!sprite.isIdle()) {
                handleItemTap(columnX, kindY, toPixelX(columnX), toPixelY(kindY), sprite);
            } else if (matchesSlot(sprite)) {
                showPopup(1, toPixelX(columnX), toPixelY(kindY));
            } else {
                showPopup(1, toPixelX(columnX), toPixelY(kindY));
            }
        }
    }
    public boolean matchesSlot(Body gem) {
        boolean bState = false;
        if (gem.isIdle()) {
            // Only the first min(targets.length, comboCount) slots are checked, e.g. a combo count
            // of 3 with eight slots looks at slots 0 to 2; the first free slot of the same type
            // takes the match.
            for (int i = 0; i < targets.length && i < board.getComboCount(); i++) {
                Body slot = targets[i];
                if (!slot.active && gem.type == slot.type) {
                    SoundManager.getInstance().playCombo(combo.getCount());
                    combo.increment();
                    bState = true;
                    // A false result means the slot has no life left: it starts its delay, counts
                    // as completed and may end the round.
                    if(!slot.consumeLife()){
                        slot.startDelay();
                        combo.incrementCompleted();
                        checkLevelClear();
                    }
                    break;
                }
            }
        }

        return bState;
    }
    private void checkLevelClear() {
        if (combo.isTargetReached()) {
            startGameOver();
        }
    }
    @Override
    public void update(float deltaTime) {
        if (isInitialized()) {
            frameCount =1+frameCount;
            if(over){
            }else{
                // overTimer ticks only after cleared is set, because of the short-circuit; until
                // it elapses the else branch keeps running the board.
                if(cleared && overTimer.tick(deltaTime)){
                    Logger.debug("set isover");
                    over = true;
                }else{
                    // Items and popups update first, then the board, gravity and slot ordering,
                    // and spawning comes last.
                    effects.updateItems(deltaTime, popups);
                    effects.updateBoard(grid);
                    effects.applyGravity(grid);
                    effects.sortByState(targets);

                    // Both timers tick every frame whether or not they are used. A due refill goes
                    // through only when combo.remaining() exceeds the free slots: remaining 5 with
                    // 3 free slots passes it, remaining 3 does not.
                    boolean spawnDue = spawnTimer.tick(deltaTime);
                    boolean refillDue = refillTimer.tick(deltaTime);
                    boolean refill = combo.remaining() <= countActiveSlots() ? false : refillDue;
                    effects.spawnCandies(targets, spawnDue, refill);

                    if (losing && loseTimer.tick(deltaTime)) {
                        losing = false;
                    }
                    checkLevelClear();
                }
            }
        }
    }
    /**
     * Counts slots whose active flag is false, the same test matching and refills use to treat a
     * slot as free.
     */
    public int countActiveSlots(){
        int num = 0;
        for (int i = 0; i < targets.length; i++) {
            if (!targets[i].active) {
                num++;
            }
        }
        return num;
    }
    @Override
    public boolean handleTouch(TouchEvent touchEvent, TileInfo entity) {
        return false;
    }
    @Override
    public void dispose() {

    }
    public boolean useHint() {
        return board.increaseCombo();
    }
    public void startGameOver(){
        // Only the first call resets overTimer, so the per-frame clear check doesn't keep
        // postponing the end.
        if(!cleared){
            cleared=true;
            overTimer.reset();
        }
    }
    public boolean refillSlot(){
        boolean result = false;
        // Replaces the first free slot with a fresh gem from the board; false when every slot is
        // active.
        for (int i = 0; i < targets.length; i++) {
            if (!targets[i].active) {
                targets[i] = board.resetGem(targets[i]);
                result = true;
                break;
            }
        }
        return result;
    }

    public void onLose() {
        losing = true;
        SoundManager.getInstance().playEffect("lose.ogg");
        loseTimer.reset();
    }
    public boolean isMagicMode(){
        return GameMode.isClassicType(ScreenManager.getSession());
    }
    public boolean clearFirstSlot() {
        // Completes the first free slot without a tap, following matchesSlot's completion path but
        // consuming no life.
        boolean result = false;
        for (int i =0;i < targets.length; i++) {
            Body slot = targets[i];
            if(slot.active){
                continue;
            }
            slot.startDelay();
            combo.incrementCompleted();
            SoundManager.getInstance().playCombo(combo.getCount());
            combo.increment();
            checkLevelClear();
            result = true;
            break;
        }
        return result;
    }

    @Override
    public boolean onKeyEvent(short name, int group, int action) {
        boolean result = false;
        // Only group 0 is handled: action 0 refills a slot, 2 clears one, 3 uses a hint; anything
        // else returns false.
        switch (group) {
            case 0:
                switch (action) {
                    case 0:
                        result = refillSlot();
                        break;
                    case 2:
                        result = clearFirstSlot();
                        break;
                    case 3:
                        result = useHint();
                        break;
                }
                break;
        }
        return result;
    }
}
