/*
 * Builds and refills a column-major grid of Body gems for the current session. Difficulty comes
 * from the level number that LevelInfo reads off ScreenManager's session. loadBoard must run
 * first: it resets the combo and the candy-kind count from the level, stores the grid and its
 * dimensions, then fills it so each kind appears about equally often. Grid size, hint and bonus
 * values are computed on demand from the same level number and game mode. Gems are recycled
 * through resetGem, which only allocates for null cells.
 */
package com.mirorix.game;

import com.mirorix.ane.tools.layer.Layer;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.SpriteWobble;
import com.mirorix.game.config.BoardItems;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelInfo;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.Actor;
import com.mirorix.game.model.Body;
import com.mirorix.game.model.GameData;

import java.util.ArrayList;

public class CandyBoard {
    private static final int MIN_GROUP_SIZE = 5;
    private static final int HINT_THRESHOLD = 5;
    private static final int SPECIAL_TYPE_LIMIT = 3;
    public static final int DEFAULT_GRID_SIZE = 8;
    private static final int DEFAULT_ROW_COUNT = 9;
    public static final int MAX_KIND_COUNT = 52;
    private static final int INITIAL_COMBO = 2;
    /**
     * Indexed [column][row] and set by loadBoard to the caller's own array, so every change made
     * here shows in the caller's board.
     */
    private Body[][] gems;
    private float touchX;
    private float touchY;
    private int kindCount = 20;
    private int level = 1;
    private int columns = 4;
    private int rows = 7;
    /**
     * Starts at 2 and is raised by increaseCombo to at most 5; resetBoard puts it back to 2.
     */
    private int comboCount = INITIAL_COMBO;
    private Layer view;

    public CandyBoard(Layer view) {
        this.view = view;
    }

    public void setTouchPosition(float x, float y) {
        touchX = x;
        touchY = y;
    }

    public int getComboCount() {
        return comboCount;
    }

    public int getBonusPoints() {
        return getLevelNumber() / 2 + 10;
    }

    public int getBaseScore() {
        return 10;
    }

    public int getLevelNumber() {
        return LevelInfo.getLevelNumber(getStage());
    }

    /**
     * Raises the combo by one while it is below 5 and reports whether it did: from 2, three calls
     * succeed and the fourth returns false.
     */
    public boolean increaseCombo() {
        if (comboCount < MIN_GROUP_SIZE) {
            ++comboCount;
            return true;
        }
        return false;
    }

    /**
     * Sets the kind count to the level number, but never below 5 or above 52: level 3 gives 5,
     * level 12 gives 12, and level 60 gives 52.
     */
    public void resetBoard() {
        comboCount = INITIAL_COMBO;
        int extra = getLevelNumber() - MIN_GROUP_SIZE;
        if (extra < 0) {
            extra = 0;
        }
        kindCount = extra + MIN_GROUP_SIZE;
        if (kindCount >= MAX_KIND_COUNT) {
            kindCount = MAX_KIND_COUNT;
        }
    }

    public int min(int first, int second) {
        return second > first ? first : second;
    }

    public GameData getStage() {
        return ScreenManager.getSession();
    }

    /**
     * In classic mode the limit is 3 below level 8, 4 for levels 8 to 14 and 5 from level 15.
     * Timed mode gives 4 below level 10, 5 for levels 10 to 19 and 6 from level 20. Endless mode
     * gives 5, 6 and 7 on those same bands, and any other mode gives 5.
     */
    public int getColumnCount() {
        int levelLimit = 4;
        int levelNumber = getLevelNumber();
        if (GameMode.isClassicType(getStage())) {
            if (levelNumber < 8) {
                levelLimit = 3;
            } else if (levelNumber >= 15) {
                levelLimit = levelNumber >= 30 ? 5 : 5;
            }
        } else if (GameMode.isTimedType(getStage())) {
            if (levelNumber >= 10) {
                levelLimit = levelNumber >= 20 ? 6 : 5;
            }
        } else if (GameMode.isEndlessType(getStage())) {
            levelLimit = levelNumber >= 10 ? (levelNumber < 20 ? 6 : 7) : 5;
        } else {
            levelLimit = 5;
        }
        return levelLimit;
    }

    public int getHintCount() {
        // One hint per five levels, rounded down: level 14 gives 2. The clamp only matters for a
        // negative level number.
        int hints = getLevelNumber() / MIN_GROUP_SIZE;
        if (hints < 0) {
            hints = 0;
        }
        return hints;
    }

    public int getRowCount() {
        int count;
        if (GameMode.isEndlessType(getStage())) {
            count = 7;
        } else {
            count = DEFAULT_ROW_COUNT;
        }
        return count;
    }

    /**
     * Overwrites every slot of the array with a fresh Actor and staggers their timers randomly
     * below 100.
     */
    public void initCells(Actor[] cells) {
        int i;
        for (i = 0; i < cells.length; ++i) {
            cells[i] = new Actor(0);
            cells[i].timer = GameUtils.randomBelow(100);
        }
    }

    /**
     * Order matters: resetBoard must update kindCount before fillBoard divides the cells among the
     * kinds.
     */
    public void loadBoard(Body[][] board, int w, int h) {
        resetBoard();
        gems = board;
        columns = w;
        rows = h;
        fillBoard();
    }

    public Body getGemAt(Body[][] board, int x, int y) {
        // Bounds come from the dimensions stored by loadBoard, not from the passed array; any
        // coordinate outside them returns null instead of throwing.
        if (columns > x && rows > y && x >= 0 && y >= 0) {
            return board[x][y];
        }
        return null;
    }

    public Body getGemFrom(Body[][] board, int x, int y) {
        if (columns > x && rows > y && x >= 0 && y >= 0) {
            return board[x][y];
        }
        return null;
    }

    public boolean isBlocked(String message) {
        return false;
    }

    public void fillBoard() {
        int kind;
        int kinds = kindCount;
        int cellCount = columns * rows;
        // With an 8 by 9 board and 20 kinds there are 72 cells and 3 copies per kind, so the bag
        // holds 60 fixed entries plus 12 random ones, one entry per cell.
        int perKind = cellCount / kinds;
        // every kind appears equally often; the remaining cells get random kinds
        ArrayList bag = new ArrayList();
        for (kind = 0; kind < kinds; ++kind) {
            for (int n = 0; n < perKind; ++n) {
                bag.add(kind);
            }
        }
        int remainder = cellCount - (perKind * kinds);
        for (kind = 0; kind < remainder; ++kind) {
            bag.add(GameUtils.randomBelow(kinds));
        }
        getLevelNumber();
        int x = 0;
        // The outer counter walks rows and the inner one walks columns, so gems[y][x] fills the
        // grid one row at a time. Each cell is recycled, then given a kind that is drawn from the
        // bag and removed, so no entry is used twice.
        while (x < rows) {
            int y = 0;
            while (y < columns) {
                Body body = resetGem(gems[y][x]);
                if (bag.size() > 0) {
                    int pick = GameUtils.randomBelow(bag.size());
                    body.type = ((short)((Integer)bag.get(pick)).intValue());
                    bag.remove(pick);
                } else {
                    body.type = ((short)GameUtils.randomBelow(kinds));
                }
                // Freshly filled gems start inactive, so updateGem will re-randomize their wobble
                // phase.
                body.active = false;
                gems[y][x] = body;
                ++y;
            }
            ++x;
        }
        // Board effects are applied only after every cell holds a gem.
        BoardItems.applyBoardEffect(gems);
    }

    public void updateGem(Body gem) {
        // Only inactive gems get a new wobble phase; active ones keep their timer.
        if (!gem.active) {
            gem.timer = ((short)SpriteWobble.randomPhase());
        }
    }

    /**
     * Despite its name, column selects the second index. Every gem in that line is recycled with
     * random extra lives, and the candy sound plays once.
     */
    public void clearColumn(int column) {
        GameUtils.randomBelow(columns);
        for (int x = 0; x < columns; ++x) {
            hintGem(gems[x][column]);
        }
        SoundManager.getInstance().playEffect(SoundManager.CANDY_SOUND);
    }

    public void clearAll() {
        // rows - 1 is the last valid second index.
        clearColumn(rows - 1);
    }

    /**
     * Recycles the gem and adds a random number of lives, bounded by the level number divided by
     * 5.
     */
    public Body hintGem(Body gem) {
        int rand = GameUtils.randomBelow(getLevelNumber() / MIN_GROUP_SIZE);
        Body resetGem = resetGem(gem);
        resetGem.addLives(rand);
        return resetGem;
    }

    public int getCandyKinds() {
        return kindCount;
    }

    /**
     * A null cell gets a new Body, while an existing one is reset in place and returned, so the
     * caller can store the result either way. The type is drawn below kindCount, the multiplier
     * below 3 and the tick below 100; the timer is fixed at 8.
     */
    public Body resetGem(Body gem) {
        if (gem == null) {
            gem = new Body(0, 0);
        } else {
            gem.reset();
            gem.type = 0;
        }
        gem.type = (short)GameUtils.randomBelow(kindCount);
        gem.grounded = true;
        gem.timer = 8;
        gem.tick = GameUtils.randomBelow(100);
        gem.multiplier = ((short)GameUtils.randomBelow(SPECIAL_TYPE_LIMIT));
        return gem;
    }
}
