/*
 * Applies and reads prop states on bodies of a rectangular Body[row][col] board. kindOf and
 * scoreOf read state flags in one priority order; applyProp resets a body and sets one flag by
 * kind code. Line, checkerboard and random helpers choose cells with random rolls and feed each to
 * applyProp, with the session's level gating applyBoardEffect and applyRandomProp.
 */
package com.mirorix.game.config;

import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.Body;

public class BoardItems {
    public static final int BOARD_MODE_COUNT = 2;
    public static final int RANDOM_KIND_COUNT = 5;
    /**
     * Kind codes for kindOf and applyProp; TYPE_NONE means no prop.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;

    /**
     * The first true flag in this order wins, so a body both flying and stuck gives TYPE_FOUR.
     */
    public static int kindOf(Body node) {
        return node.isExploded() ? TYPE_THREE :
            node.isFlying() ? TYPE_FOUR :
            node.isSpinning() ? TYPE_TWO :
            node.isStuck() ? TYPE_ZERO :
            node.isPaused() ? TYPE_FIVE :
            node.isHidden() ? TYPE_SIX :
            TYPE_NONE;
    }

    public static boolean isPlain(Body node) {
        return kindOf(node) == TYPE_NONE;
    }

    /**
     * Same priority as kindOf; paused gives -1 and a plain body its own type.
     */
    public static int scoreOf(Body node) {
        return node.isExploded() ? 1002 :
            node.isFlying() ? 1003 :
            node.isSpinning() ? 1001 :
            node.isStuck() ? 999 :
            node.isPaused() ? -1 :
            node.isHidden() ? 1005 :
            (int) node.type;
    }

    public boolean isSpecial(Body node) {
        return kindOf(node) != TYPE_NONE;
    }

    /**
     * When the roll is true the cell in column w/2 of every row changes, else every cell of row
     * h/2; 9 columns give column 4.
     */
    public static void applyToMiddleLine(Body[][] arrays, int kind) {
        boolean horizontal = GameUtils.rollPercent(50);
        int h = arrays.length;
        int w = arrays[0].length;
        if (horizontal) {
            int middle = w / 2;
            for (int i = 0; i < h; i++) {
                applyProp(arrays[i][middle], kind);
            }
            return;
        }
        int middle = h / 2;
        for (int i = 0; i < w; i++) {
            applyProp(arrays[middle][i], kind);
        }
    }

    public static void applyToRandomLine(Body[][] arrays, int kind) {
        boolean horizontal = GameUtils.rollPercent(50);
        applyToLines(arrays, kind, horizontal);
    }

    public static void applyToTwoLines(Body[][] arrays) {
        boolean horizontal1 = GameUtils.rollPercent(50);
        boolean horizontal2 = GameUtils.rollPercent(50);
        // Each call draws its own orientation and pair, so where lines cross the second kind
        // replaces the first.
        applyToLines(arrays, 90, horizontal1);
        applyToLines(arrays, 80, horizontal2);
    }

    /**
     * Index 1 to 3 picks a pair, anything else keeps {3, 6}. Each pair sums to 9, mirroring around
     * the center of a ten-cell axis; index 8 needs nine cells.
     */
    public static int[] pickLineIndexes() {
        int random = GameUtils.randomBelow(4);
        int[] lines = {3, 6};
        switch (random) {
            default:
                break;
            case 1:
                lines = new int[]{4, 5};
                break;
            case 2:
                lines = new int[]{2, 7};
                break;
            case 3:
                lines = new int[]{1, 8};
                break;
        }
        return lines;
    }

    public static void applyToLines(Body[][] arrays, int kind, boolean horizontal) {
        int h = arrays.length;
        int w = arrays[0].length;
        int[] lines = pickLineIndexes();
        // True means the pair indexes columns across every row; false means two full rows.
        if (horizontal) {
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < lines.length; col++) {
                    applyProp(arrays[row][lines[col]], kind);
                }
            }
            return;
        }
        for (int col = 0; col < w; col++) {
            for (int row = 0; row < lines.length; row++) {
                applyProp(arrays[lines[row]][col], kind);
            }
        }
    }

    public static int randomMode() {
        return GameUtils.randomBelow(2);
    }

    /**
     * applyBoardEffect calls this only at level 10 or more, so the tier is at least 1.
     */
    public static int randomCountForLevel() {
        return GameUtils.randomBelow(levelTier());
    }

    public static boolean isLevelUnlocked() {
        return LevelInfo.getLevelNumber(ScreenManager.getSession()) >= 10;
    }

    /**
     * Levels below 10 give 0, 10-19 give 1, 20-29 give 2, 30 and up give 3.
     */
    public static int levelTier() {
        int level = LevelInfo.getLevelNumber(ScreenManager.getSession());
        if (level < 10) return 0;
        if (level < 20) return 1;
        if (level < 30) return 2;
        return 3;
    }

    // Chance grows by one point per `divisor` levels past `threshold`, capped at `cap`.
    public static boolean chanceCheck(int level, int threshold, int base, int cap, int divisor) {
        // Example: level 16, threshold 10, base 10, divisor 2 gives 6 / 2 + 10 = 13; level 60
        // gives 35, capped to 30. A zero divisor throws ArithmeticException.
        int diff = level - threshold;
        if (diff < 0) return false;
        int chance = diff / divisor + base;
        if (chance > cap) chance = cap;
        return GameUtils.rollPercent(chance);
    }

    public static void applyRandomProp(Body node) {
        int level = LevelInfo.getLevelNumber(ScreenManager.getSession());
        int kind = -1;
        // Each roll runs only after all earlier ones fail, so later kinds get conditional odds;
        // below level 10 only the 3% rolls apply and failure leaves -1.
        if (GameUtils.rollPercent(3)) {
            kind = 3;
        } else if (GameUtils.rollPercent(3)) {
            kind = 4;
        } else if (chanceCheck(level, 10, 10, 30, 2)) {
            kind = 1;
        } else if (chanceCheck(level, 20, 10, 30, 3)) {
            kind = 0;
        } else if (chanceCheck(level, 30, 10, 30, 4)) {
            kind = 2;
        }
        applyProp(node, kind);
    }

    public static void applyProp(Body node, int kind) {
        // resetStates runs first, so a kind matching no case, such as -1, only resets the body.
        node.resetStates();
        switch (kind) {
            case TYPE_ZERO:
                node.setStuck(true);
                break;
            case TYPE_ONE:
                node.setJumping(true);
                break;
            case TYPE_TWO:
                node.setSpinning(true);
                break;
            case TYPE_THREE:
                node.land(true);
                break;
            case TYPE_FOUR:
                node.setFlying(true);
                break;
            case TYPE_FIVE:
                node.setPaused(true);
                break;
            case TYPE_SIX:
                node.setHidden(true);
                break;
        }
    }

    public static void applyToCheckerboard(Body[][] arrays, int kind) {
        int h = arrays.length;
        int w = arrays[0].length;
        // Half the time marks even columns in every row, making stripes; otherwise alternating
        // cells.
        if (GameUtils.rollPercent(50)) {
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    if (col % 2 == 0) {
                        applyProp(arrays[row][col], kind);
                    }
                }
            }
            return;
        }
        int start = GameUtils.randomBelow(2);
        for (int row = 0; row < h; row++) {
            // start sets parity: with start 1, row 0 gets columns 1, 3, 5 and row 1 gets 0, 2, 4.
            int col = (row + start) % 2;
            while (col < w) {
                applyProp(arrays[row][col], kind);
                col += 2;
            }
        }
    }

    public static void applyBoardEffect(Body[][] arrays) {
        if (!isLevelUnlocked()) {
            return;
        }
        // The random count becomes the kind code, so the tier bounds which props can appear.
        int count = randomCountForLevel();
        switch (randomMode()) {
            case 0:
                applyToMiddleLine(arrays, count);
                break;
            case 1:
                applyToCheckerboard(arrays, count);
                break;
        }
    }
}
