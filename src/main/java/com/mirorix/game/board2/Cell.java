/*
 * Mutable grid position with a state, a countdown timer and selected and locked flags; isAt
 * matches both coordinates.
 */
package com.mirorix.game.board2;

public class Cell {
	public int state;
	public int timer;
	public int x;
	public int y;
	public boolean selected = false;
	public boolean locked = false;

	public Cell(int x, int y, boolean selected) {
		this.timer = 0;
		this.x = x;
		this.y = y;
		this.selected = selected;
	}

	public boolean isAt(int x, int y) {
		return this.x == x && this.y == y;
	}
}
