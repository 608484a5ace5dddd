/*
 * Extends Body with a row and column, so tiles can tell whether they share a line. isBlocked is
 * true while the tile is active, paused, spinning or hidden.
 */
package com.mirorix.game.board2;

import com.mirorix.game.model.Body;

public class PuzzleTile extends Body {
    public int row;
    public int col;

    public PuzzleTile(int initialType, int unused) {
        super(initialType, unused);
    }

    public void setPosition(int r, int c) {
        row = r;
        col = c;
    }

    public boolean sharesLine(PuzzleTile other) {

        return (row == other.row) || (col == other.col);
    }

    public boolean isBlocked() {
        return (this.active || this.isPaused() || this.isSpinning() || this.isHidden());
    }
}
