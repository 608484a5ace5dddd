/*
 * Links two grid cells holding the same value with straight segments and at most two turns, on a
 * short[y][x] grid where EMPTY is free. findPath runs searchPath, which stores the grid in a
 * field, marks both endpoints USED in the caller's array and widens a step each pass;
 * checkHorizontal and checkVertical test each leg against that field and currentValue. buildPath
 * lists the turning points, and findPath drops a repeated point from short results.
 */
package com.mirorix.game.config;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class PathFinder {
    public static final int EMPTY = -1;
    public static final int USED = -2;

    private short[][] grid;
    /**
     * Cells equal to this count as free; searchPath sets it to USED so the marked endpoints don't
     * block their own legs.
     */
    private int currentValue = EMPTY;

    public List<Point> findPath(int fromX, int fromY, int toX, int toY, short[][] grid) {
        return findPath(new Point(fromX, fromY), new Point(toX, toY), grid);
    }

    public List<Point> findPath(Point start, Point end, short[][] grid) {
        List<Point> path = searchPath(start, end, grid);
        // A duplicate arises in three-point results: start (2,5) and end (6,5) on one row match at
        // step 0 as [start, start, end], which becomes [start, end].
        if (path != null && path.size() < 4) {
            int i = 0;
            while (path != null && i < path.size() - 1) {
                if (path.get(i).equals(path.get(i + 1))) {
                    path.remove(i);
                    break;
                }
                i++;
            }
        }
        return path;
    }

    // Widens the search step by step in all four directions, looking for a
    // connection with at most two turns. Both endpoints are marked as used in the grid.
    private List<Point> searchPath(Point start, Point end, short[][] grid) {
        this.grid = grid;
        currentValue = this.grid[start.y][start.x];
        // Returns null, leaving the grid untouched, when both points are the same cell or hold
        // different values.
        if (start.equals(end) || this.grid[start.y][start.x] != this.grid[end.y][end.x]) {
            return null;
        }
        // These marks stay in the caller's grid even when null is returned.
        this.grid[start.y][start.x] = USED;
        this.grid[end.y][end.x] = USED;
        currentValue = USED;
        boolean up = true;
        boolean down = true;
        boolean left = true;
        boolean right = true;
        int step = 0;
        // A direction stops for good once its start leg leaves the grid or meets an occupied cell;
        // the loop ends when all four have stopped. Right is tried before left, down, up, and step
        // 0 tests one turn at the start's own column or row.
        while (!(!left && !right && !up && !down)) {
            // Start runs along its row to column x+step, end along its row to the same column, and
            // the two turns must join vertically.
            if (right && checkHorizontal(start, new Point(start.x + step, start.y)) == EMPTY) {
                if (checkHorizontal(end, new Point(start.x + step, end.y)) == EMPTY &&
                    checkVertical(new Point(start.x + step, start.y), new Point(start.x + step, end.y)) == EMPTY) {
                    return buildPath(start, end, new Point(start.x + step, start.y), new Point(start.x + step, end.y));
                }
            } else {
                right = false;
            }
            if (left && checkHorizontal(start, new Point(start.x - step, start.y)) == EMPTY) {
                if (checkHorizontal(end, new Point(start.x - step, end.y)) == EMPTY &&
                    checkVertical(new Point(start.x - step, start.y), new Point(start.x - step, end.y)) == EMPTY) {
                    return buildPath(start, end, new Point(start.x - step, start.y), new Point(start.x - step, end.y));
                }
            } else {
                left = false;
            }
            // Down and up swap axes: each endpoint runs vertically to row y+step or y-step, joined
            // by a horizontal run.
            if (down && checkVertical(start, new Point(start.x, start.y + step)) == EMPTY) {
                if (checkVertical(end, new Point(end.x, start.y + step)) == EMPTY &&
                    checkHorizontal(new Point(start.x, start.y + step), new Point(end.x, start.y + step)) == EMPTY) {
                    return buildPath(start, end, new Point(start.x, start.y + step), new Point(end.x, start.y + step));
                }
            } else {
                down = false;
            }
            if (up && checkVertical(start, new Point(start.x, start.y - step)) == EMPTY) {
                if (checkVertical(end, new Point(end.x, start.y - step)) == EMPTY &&
                    checkHorizontal(new Point(start.x, start.y - step), new Point(end.x, start.y - step)) == EMPTY) {
                    return buildPath(start, end, new Point(start.x, start.y - step), new Point(end.x, start.y - step));
                }
            } else {
                up = false;
            }
            step++;
        }
        return null;
    }

    // Returns -1 when the row segment is inside the grid and free, 1 otherwise.
    private int checkHorizontal(Point pos1, Point pos2) {
        int x1 = pos1.x < pos2.x ? pos1.x : pos2.x;
        int x2 = pos1.x < pos2.x ? pos2.x : pos1.x;
        if (x1 < 0 || x2 >= grid[0].length) {
            return 1;
        }
        for (int x = x1; x <= x2; x++) {
            // Both ends are inclusive and only row pos1.y is read, so callers pass points on one
            // row.
            if (grid[pos1.y][x] != EMPTY && currentValue != grid[pos1.y][x]) {
                return 1;
            }
        }
        return EMPTY;
    }

    // Returns -1 when the column segment is inside the grid and free, 1 otherwise.
    private int checkVertical(Point pos1, Point pos2) {
        int y1 = pos1.y < pos2.y ? pos1.y : pos2.y;
        int y2 = pos1.y < pos2.y ? pos2.y : pos1.y;
        if (y1 < 0 || y2 >= grid.length) {
            return 1;
        }
        for (int y = y1; y <= y2; y++) {
            if (grid[y][pos1.x] != EMPTY && grid[y][pos1.x] != currentValue) {
                return 1;
            }
        }
        return EMPTY;
    }

    // Corner points that coincide with an endpoint are left out.
    private List<Point> buildPath(Point start, Point end, Point middle1, Point middle2) {
        List<Point> points = new ArrayList<Point>();
        points.add(start);
        if (!middle1.equals(start) || !middle2.equals(end)) {
            if (middle1.equals(start)) {
                points.add(middle2);
            } else if (middle2.equals(end)) {
                points.add(middle1);
            } else {
                points.add(middle1);
                points.add(middle2);
            }
        }
        points.add(end);
        return points;
    }
}
