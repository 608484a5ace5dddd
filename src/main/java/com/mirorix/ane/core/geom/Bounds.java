/*
 * Holds an axis-aligned rectangle as its top-left corner and size, with point and overlap tests,
 * and shrinks or grows it in place about its center.
 */
package com.mirorix.ane.core.geom;

/** 矩形区域: 左上角坐标与宽高 */
public class Bounds {
	public float x, y, width, height;

	public Bounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Bounds copy() {
		return new Bounds(x, y, width, height);
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getCenterX() {
		return x + width / 2;
	}

	public float getCenterY() {
		return y + height / 2;
	}

	public boolean contains(float px, float py) {
		// The box is half-open: left and top edges count as inside, right and bottom edges do not,
		// so a 10-wide box at x 0 contains 0 but not 10.
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	public boolean intersects(Bounds b) {
		// The comparisons are strict, so rectangles that only share an edge do not intersect.
		return x < b.x + b.width && b.x < x + width && y < b.y + b.height && b.y < y + height;
	}

	/** 四边各向内收缩dx, dy(负值向外扩), 中心不变 */
	public void inset(float dx, float dy) {
		// For (0,0,10,10), inset(2,3) gives (2,3,6,4), and the center stays at (5,5).
		x += dx;
		y += dy;
		width -= 2 * dx;
		height -= 2 * dy;
	}

	/** 四边各向外扩展dx, dy */
	public void expand(float dx, float dy) {
		inset(-dx, -dy);
	}
}
