/*
 * Finds a link path with at most two turns between two cells of equal value on a short grid
 * indexed [y][x], where -1 is a free cell. searchPath widens a distance step by step and tries
 * four shapes at each step, with shared fields holding the grid and the value treated as passable.
 * buildCorridor turns the chosen turning points into a point list, and findPathPoints drops one
 * repeated point from three-point lists. Once the endpoint values match, both endpoints are left
 * set to MARKED in the caller's array, whether or not a path is found.
 */
package com.mirorix.game.board2;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 连线的路径算法
 */
public class PathFinder {
    /**
     * EMPTY is both the value of a free cell and the "clear" result of checkHorizontal and
     * checkVertical, which return 1 when blocked.
     */
    public static final int EMPTY = -1;
    /**
     * Written over both endpoints so the segment checks can pass through them.
     */
    public static final int MARKED = -2;

    private short[][] grid;
    private int currentColor = EMPTY;

    /**
     * Wraps raw coordinates as Points, where x is the column and y is the row of board.
     */
    public List<Point> findPath(int thisX, int thisY, int otherX, int otherY, short[][] board) {
        // Find paths
        return findPathPoints(new Point(thisX, thisY), new Point(otherX, otherY), board);
    }

    /**
     * 查找Points两点间路径
     */
    public List<Point> findPathPoints(Point thisPoint, Point otherPoint, short[][] board) {
        // The trim runs only on three-point lists. For example, two points in one row reached at
        // distance 0, such as (1,2) and (4,2), yield [(1,2),(1,2),(4,2)], and dropping the first
        // repeat leaves [(1,2),(4,2)]. Null and four-point lists pass through unchanged.
        List<Point> path = searchPath(thisPoint, otherPoint, board);
        // Clean points from the Path to avoid draw lines where not needed
        if (path != null && path.size() < 4)
            for (int i = 0; path != null && i < path.size() - 1; i++) {
                Point st = path.get(i);
                Point en = path.get(i + 1);
                if (st.equals(en)) {
                    path.remove(i);
                    break;
                }
            }
        return path;
    }

    /**
     * Returns null at once when the two points are the same or hold different values; otherwise it
     * marks both and grows turns from 0. At each distance, the right and left shapes move both
     * points sideways to column pThis.x ± turns and join them vertically there. The down and up
     * shapes move both points to row pThis.y ± turns and join them horizontally. A direction is
     * dropped once pThis's own leg is blocked or leaves the grid, so the loop ends after every
     * direction reaches an edge.
     */
    private List<Point> searchPath(Point pThis, Point pOther, short[][] board) {
        grid = board;
        // Get color of pThis
        currentColor = grid[pThis.y][pThis.x];
        boolean goUp = true;
        boolean goDown = true;
        boolean alignLeft = true;
        boolean alignRight = true;
        int turns = 0;
        if (pThis.equals(pOther) || grid[pThis.y][pThis.x] != grid[pOther.y][pOther.x]) {
            return null;
        }

        // Marking the endpoints and making MARKED the passable value lets each leg start and end
        // on them. Any cell that still holds a tile value blocks, even one equal to the endpoints'
        // original value.
        grid[pThis.y][pThis.x] = MARKED;
        grid[pOther.y][pOther.x] = MARKED;
        currentColor = MARKED;

        while (alignLeft || alignRight || goUp || goDown) {
            if (alignRight) {
                // Example with pThis (2,3) and pOther (5,1) at turns 0: the right shape checks row
                // 3 at column 2 only, row 1 from column 2 to 5, and column 2 from row 1 to 3. If
                // all are clear, the path is (2,3), (2,1), (5,1).
                if (checkHorizontal(pThis, new Point(pThis.x + turns, pThis.y)) == EMPTY) {

                    if (checkHorizontal(pOther, new Point(pThis.x + turns, pOther.y)) == EMPTY) {

                        if (checkVertical(new Point(pThis.x + turns, pThis.y), new Point(pThis.x + turns, pOther.y)) == EMPTY) {
                            return buildCorridor(pThis, pOther,
                                    new Point(pThis.x + turns, pThis.y),
                                    new Point(pThis.x + turns, pOther.y));

                        }

                    }
                } else {

                    alignRight = false;
                }
            }

            if (alignLeft) {
                if (checkHorizontal(pThis, new Point(pThis.x - turns, pThis.y)) == EMPTY) {

                    if (checkHorizontal(pOther, new Point(pThis.x - turns, pOther.y)) == EMPTY) {

                        if (checkVertical(new Point(pThis.x - turns, pThis.y), new Point(pThis.x - turns, pOther.y)) == EMPTY) {
                            return buildCorridor(pThis, pOther,
                                    new Point(pThis.x - turns, pThis.y),
                                    new Point(pThis.x - turns, pOther.y));

                        }
                    }
                } else {

                    alignLeft = false;
                }
            }

            if (goDown) {

                if (checkVertical(pThis, new Point(pThis.x, pThis.y + turns)) == EMPTY) {

                    if (checkVertical(pOther, new Point(pOther.x, pThis.y + turns)) == EMPTY) {
                        if (checkHorizontal(new Point(pThis.x, pThis.y + turns), new Point(pOther.x, pThis.y + turns)) == EMPTY) {

                            return buildCorridor(pThis, pOther,
                                    new Point(pThis.x, pThis.y + turns),
                                    new Point(pOther.x, pThis.y + turns));
                        }
                    }
                } else {
                    goDown = false;
                }
            }

            if (goUp) {

                if (checkVertical(pThis, new Point(pThis.x, pThis.y - turns)) == EMPTY) {

                    if (checkVertical(pOther, new Point(pOther.x, pThis.y - turns)) == EMPTY) {

                        if (checkHorizontal(new Point(pThis.x, pThis.y - turns), new Point(pOther.x, pThis.y - turns)) == EMPTY) {
                            return buildCorridor(pThis, pOther,
                                    new Point(pThis.x, pThis.y - turns),
                                    new Point(pOther.x, pThis.y - turns));
                        }
                    }
                } else {
                    goUp = false;
                }
            }

            turns++;
        }

        return null;
    }

    /**
     * Scans row p1.y between the two x values inclusive, in either order; callers pass points that
     * share a row. Out-of-range columns count as blocked, and that is what stops the widening
     * search.
     */
    private int checkHorizontal(Point p1, Point p2) {
        // Which point is first?
        int i = (p1.x < p2.x) ? p1.x : p2.x;
        // The one which is last
        int j = (p1.x < p2.x) ? p2.x : p1.x;

        // Something is wrong! They should be in the Map!
        if (i < 0 || j >= grid[0].length) {
            return 1;
        }

        for (int x = i; x <= j; x++) {
            // If there is an obstacle here..
            if (grid[p1.y][x] != EMPTY && currentColor != grid[p1.y][x]) {
                return 1;
            }
        }
        return EMPTY;
    }

    /**
     * Scans column p1.x between the two y values inclusive; callers pass points that share a
     * column. Out-of-range rows count as blocked.
     */
    private int checkVertical(Point p1, Point p2) {
        // Which point is first?
        int i = (p1.y < p2.y) ? p1.y : p2.y;
        // The one which is last
        int j = (p1.y < p2.y) ? p2.y : p1.y;

        // Something is wrong! They should be in the Map!
        if (i < 0 || j >= grid.length) {
            return 1;
        }

        for (int y = i; y <= j; y++) {
            // If there is an obstacle here..
            if (grid[y][p1.x] != EMPTY && grid[y][p1.x] != currentColor) {
                return 1;
            }
        }
        // Everything's alright!
        return EMPTY;
    }

    /**
     * Leaves out a turning point that equals its neighbouring endpoint. If both coincide the list
     * has two points, if one does it has three, and if neither does it has four. A turning point
     * equal to the far endpoint is kept, which is the repeat findPathPoints trims.
     */
    private List<Point> buildCorridor(Point thisPoint, Point otherPoint, Point mediumPoint1, Point mediumPoint2) {
        List<Point> path = new ArrayList<Point>();
        // Start at thisPoint
        path.add(thisPoint);
        if (!mediumPoint1.equals(thisPoint) || !mediumPoint2.equals(otherPoint)) {
            if (mediumPoint1.equals(thisPoint)) {
                path.add(mediumPoint2);
            } else if (mediumPoint2.equals(otherPoint)) {
                path.add(mediumPoint1);
            } else {
                path.add(mediumPoint1);
                path.add(mediumPoint2);
            }
        }
        // End by Point otherPoint
        path.add(otherPoint);
        return path;
    }
}
