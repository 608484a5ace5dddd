/*
 * Places effect markers on a grid of Body cells in random patterns scaled by level: whole rows or
 * columns, a rectangular rim, corner squares, squares slid along the edges, or scattered blocks.
 * applyMode and applyRandomCorner each pick one pattern at random and call the matching helper.
 * Line and rim patterns go through markTile, which applies the prop to every chosen cell. Square
 * and block patterns go through markIfEmpty, which changes a cell only when BoardItems.kindOf
 * reports -1 and returns 1 or 0, so callers can total the cells that changed. Every helper reads
 * grid[0], so the grid needs at least one row.
 */
package com.mirorix.game.board2;

import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.game.config.BoardItems;
import com.mirorix.game.model.Body;

public class BoardEffects {
    /**
     * Builds lineNumber line indices by walking an accumulator and reducing it modulo size. Mode 0
     * adds a new random increment before each entry, while mode 1 draws one step and reuses it,
     * giving evenly spaced indices: size 8, start 2 and step 3 yield 5, 0, 3. A mode other than 0
     * or 1 leaves the array all zeros. An increment that is a multiple of size repeats an index,
     * so the same line can be chosen twice.
     */
    public static int[] randomSequence(int size, int lineNumber) {
        int[] result = new int[lineNumber];
        int mode = GameUtils.randomBelow(2);
        int current = GameUtils.randomBelow(3);

        switch (mode) {
            case 0:
                for (int i = 0; i < lineNumber; i++) {
                    current += GameUtils.randomBetween(size, 1);
                    result[i] = (current % size);
                }
                break;
            case 1:
                int step = GameUtils.randomBetween(size, 1);
                for (int i = 0; i < lineNumber; i++) {
                    current += step;
                    result[i] = (current % size);
                }
                break;
            default:
                break;
        }
        return result;
    }

    public static int tierOf(int level) {
        // Maps a level to the number of lines slideLines draws: below 10 gives 1, 10 to 19 gives
        // 2, 20 to 39 gives 3, 40 to 54 gives 4, and 55 or more gives 5. Negative levels fall in
        // the first band.
        return ((level < 10) ? 1 : ((level < 20) ? 2 : ((level < 40) ? 3 : ((level < 55) ? 4 : 5))));
    }

    /**
     * When vertical is true the random indices pick rows, and every column of each picked row is
     * marked; otherwise they pick columns, and every row of those columns is marked. Cells are
     * marked through markTile whether or not they are empty, and a repeated index marks the same
     * line again.
     */
    public static void slideLines(Body[][] grid, int effectColor,int level,
                                  boolean vertical) {
        int total = tierOf(level);
        int gridRows = grid.length;
        int gridColumns = grid[0].length;
        if (vertical) {
            int[] selectRow = randomSequence(gridRows, total);
            for (int col = 0; col < gridColumns; col++) {
                for (int j = 0; j < selectRow.length; j++) {
                    markTile(grid[selectRow[j]][col], effectColor);
                }
            }
        } else {
            int[] selectCol = randomSequence(gridColumns, total);
            for (int row = 0; row < gridRows; row++) {
                for (int j = 0; j < selectCol.length; j++) {
                    markTile(grid[row][selectCol[j]], effectColor);
                }
            }
        }
    }

    public static void decorateRim(Body[][] grid, int level, int effectColor) {
        int gridRows = grid.length;
        int gridColumns = grid[0].length;
        // r and c are the rim's inset from the top and left edges, drawn against half the grid
        // size minus one; the far edges are then rows - r - 1 and columns - c - 1. On a 9 by 9
        // grid with r = 1 and c = 2, the outline covers rows 1 to 7 and columns 2 to 6.
        int r = (gridRows - 1) / 2 - 1;
        r = GameUtils.randomBelow(r);
        int c = (gridColumns - 1) / 2 - 1;
        c = GameUtils.randomBelow(c);
        for (int row = 0; row < gridRows; row++) {
            for (int col = 0; col < gridColumns; col++) {
                // Left and right sides: rows from r to the bottom edge, in column c and in column
                // columns - c - 1.
                if (row >= r && row <= gridRows - r - 1)
                    if (col == c) {
                        markTile(grid[row][col], effectColor);
                    } else if (col == gridColumns - c - 1) {
                        markTile(grid[row][col], effectColor);
                    }
                // Top and bottom sides: columns from c to the right edge, in row r and in row rows
                // - r - 1. The four corners pass both this check and the side check, so they are
                // marked twice.
                if (col >= c && col <= gridColumns - c - 1)
                    if (row == r) {
                        markTile(grid[row][col], effectColor);
                    } else if (row == gridRows - r - 1) {
                        markTile(grid[row][col], effectColor);
                    }
            }
        }
    }

    // 游戏行为

    public static void markTile(Body cell, int prop) {
        // Applies the prop through BoardItems.applyProp without the emptiness check that
        // markIfEmpty makes.
        BoardItems.applyProp(cell, prop);
    }

    public static int currentMode() {
        return BoardItems.randomMode();
    }

    /**
     * Mode 0 draws column lines and mode 1 draws row lines, each adding the other orientation
     * above level 30. Mode 2 draws a rim, then adds column lines for levels 21 to 39 or row lines
     * from level 40 up. Any other mode marks nothing.
     */
    public static void applyMode(Body[][] grid, int effectColor,
                                 int level) {
        switch (currentMode()) {
            case 0:
                slideLines(grid, effectColor, level, false);
                if (level > 30) {
                    slideLines(grid, effectColor, level, true);
                }
                break;
            case 1:
                slideLines(grid, effectColor, level, true);
                if (level > 30) {
                    slideLines(grid, effectColor, level, false);
                }
                break;
            case 2:
                decorateRim(grid, level, effectColor);
                if (level > 20 && level < 40) {
                    slideLines(grid, effectColor, level, false);
                } else if (level >= 40) {
                    slideLines(grid, effectColor, level, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks one of the three square-style patterns and returns the number of cells it newly
     * marked. A draw outside 0 to 2 returns 0.
     */
    public static int applyRandomCorner(Body[][] grid, int effectColor,
                                        int level) {
        int succeed = 0;
        switch (GameUtils.randomBelow(3)) {
            case 0:
                succeed = markCornerSquares(grid, effectColor, level);
                break;
            case 1:
                succeed = markSlidingSquares(grid, effectColor, level);
                break;
            case 2:
                succeed = markCenterBlock(grid, effectColor, level);
                break;
            default:
                succeed = 0;
        }
        return succeed;
    }


    /**
     * Each set bit in the random flags selects one corner: 1 is top-left, 2 is bottom-left, 4 is
     * bottom-right and 8 is top-right. Each cell is tested against all four conditions. On a grid
     * smaller than twice the square size two corners can overlap, and then the shared cell is
     * offered to markIfEmpty once per matching corner.
     */
    public static int markCornerSquares(Body[][] grid, int effectColor,
                                        int level) {

        int gridRows = grid.length;
        int gridColumns = grid[0].length;
        int squareSize = 4;

        squareSize = GameUtils.randomBetween(squareSize, 1);

        int flags = randomFlags(level);

        int markedNumber = 0;

        for (int row = 0; row < gridRows; row++) {
            for (int col = 0; col < gridColumns; col++) {
                Body cell = grid[row][col];

                if ((isBitOne(flags)) && row < squareSize && col < squareSize) {
                    markedNumber += markIfEmpty(cell, effectColor);
                }
                if ((isBitTwo(flags)) && row > (gridRows - squareSize)
                        && col < squareSize) {
                    markedNumber += markIfEmpty(cell, effectColor);
                }
                if ((isBitFour(flags)) && row > (gridRows - squareSize)
                        && col > (gridColumns - squareSize)) {
                    markedNumber += markIfEmpty(cell, effectColor);
                }
                if ((isBitEight(flags)) && row < squareSize
                        && col > gridColumns - squareSize) {
                    markedNumber += markIfEmpty(cell, effectColor);
                }
            }
        }
        return markedNumber;
    }


    public static int markSlidingSquares(Body[][] grid, int effectColor,
                                         int level) {
        int gridRows = grid.length;
        int gridColumns = grid[0].length;
        int squareSize = 4;

        squareSize = GameUtils.randomBetween(squareSize, 1);

        // offset slides each square along its edge: down the left side for bit 1, right along the
        // bottom for bit 2, up the right side for bit 4, and left along the top for bit 8. The
        // bounds are strict, so bit 1 covers rows offset + 1 to offset + squareSize - 1; with
        // offset 2 and size 4, those are rows 3, 4 and 5.
        int offset = GameUtils.randomBelow(gridRows - squareSize);

        int flags = randomFlags(level);
        int markedNumber = 0;
        for (int row = 0; row < gridRows; row++) {
            for (int col = 0; col < gridColumns; col++) {
                Body cell = grid[row][col];

                if ((isBitOne(flags)) && row > 0 + offset
                        && row < squareSize + offset && col < squareSize) {
                    markedNumber += markIfEmpty(cell, effectColor);
                }
                if ((isBitTwo(flags)) && row > (gridRows - squareSize)
                        && col > 0 + offset
                        && col < squareSize + offset) {
                    markedNumber += markIfEmpty(cell, effectColor);
                }
                if ((isBitFour(flags)) && row > (gridRows - squareSize) - offset
                        && row < gridRows - offset
                        && col > (gridColumns - squareSize)) {
                    markedNumber += markIfEmpty(cell, effectColor);
                }
                if ((isBitEight(flags)) && row < squareSize
                        && col > gridColumns - squareSize - offset
                        && col < gridColumns - offset) {
                    markedNumber += markIfEmpty(cell, effectColor);
                }
            }
        }
        return markedNumber;
    }


    public static int markCenterBlock(Body[][] grid, int effectColor,
                                      int level) {
        int gridRows = grid.length;
        int gridColumns = grid[0].length;
        int h = 4;
        int w = 4;
        h = GameUtils.randomBetween(h, 1);
        w = GameUtils.randomBetween(w, 1);
        // Size rules by level: levels 11 to 19 re-roll the height, any other level below 40
        // (including 10 and under) re-rolls the width, and levels from 40 up re-roll both, each
        // with randomBetween(4, 2).
        if (level < 20 && level > 10) {

            h = GameUtils.randomBetween(4, 2);
        } else if (level < 40) {

            w = GameUtils.randomBetween(4, 2);
        } else if (level >= 40) {

            h = GameUtils.randomBetween(4, 2);
            w = GameUtils.randomBetween(4, 2);
        }
        int numberOfSquares = 4;

        numberOfSquares = GameUtils.randomBetween(numberOfSquares, 1);

        // startRow and startCol anchor the area. rowRange and colRange are what remains, so that
        // the anchor plus the range equals rows - h and columns - w. For 9 rows, h = 3 and
        // startRow = 2, rowRange is 4.
        int startRow = GameUtils.randomBelow(gridRows - h);

        int startCol = GameUtils.randomBelow(gridColumns - w);

        int rowRange = (gridRows - h) - startRow;

        int colRange = (gridColumns - w) - startCol;
        int markedNumber = 0;

        // Each of the numberOfSquares blocks is placed on its own and may overlap earlier blocks.
        // Only cells that markIfEmpty accepts are added to the total.
        for (int i = 0; i < numberOfSquares; i++) {

            int row = GameUtils.randomBetween(rowRange, 0);

            int col = GameUtils.randomBetween(colRange, 0);
            for (int a = 0; a < h; a++) {
                for (int b = 0; b < w; b++) {

                    markedNumber += markIfEmpty(grid[row + startRow + a][col
                            + startCol + b], effectColor);
                }
            }
        }
        return markedNumber;
    }


    public static void reserved(Body[][] grid, int effectColor, int level) {
    }


    /**
     * Changes only a cell whose kindOf is -1. The prop is cast to short, so a value outside the
     * short range wraps. Returning 1 or 0 lets callers sum the marked cells.
     */
    public static int markIfEmpty(Body cell, int effectProp) {
        int isMarked = 0;
        if (BoardItems.kindOf(cell)==-1) {
            cell.multiplier = (short) effectProp;
            isMarked = 1;
        }
        return isMarked;
    }

    /**
     * Each isBit test first narrows the value to a byte, which keeps the low eight bits. The tests
     * inspect only bits 0 to 3 of the 0 to 15 mask from randomFlags, so the narrowing does not
     * change the result.
     */
    public static boolean isBitOne(int a) {
        byte b = (byte) a;
        return (b & 1) == 1;
    }

    public static boolean isBitTwo(int a) {
        byte b = (byte) a;
        return (b & 2) == 2;
    }

    public static boolean isBitFour(int a) {
        byte b = (byte) a;
        return (b & 4) == 4;
    }

    public static boolean isBitEight(int a) {
        byte b = (byte) a;
        return (b & 8) == 8;
    }


    /**
     * Makes four separate rolls, each at level + 20 through GameUtils.rollPercent, and adds 1, 2,
     * 4 and 8 for the rolls that pass, giving a corner mask from 0 to 15. At level 30 each corner
     * rolls at 50, and a higher level makes more corners likely.
     */
    public static int randomFlags(int level) {
        int flags = 0;
        level += 20;
        boolean bitOne = GameUtils.rollPercent(level);
        boolean bitTwo = GameUtils.rollPercent(level);
        boolean bitFour = GameUtils.rollPercent(level);
        boolean bitEight = GameUtils.rollPercent(level);

        if (bitOne) {
            flags += 1;
        }
        if (bitTwo) {
            flags += 2;
        }
        if (bitFour) {
            flags += 4;
        }
        if (bitEight) {
            flags += 8;
        }
        return flags;
    }
}
