/*
 * Holds a sprite's bounds, an active switch and a countdown that marks the counter finished once
 * its lives run out. reset sets six lives and a random starting age below ten, and clears
 * finished. Each tick then ages the counter and spends one life.
 */
package com.mirorix.game.board2;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.util.GameUtils;

public class ItemCounter {

    public Bounds sprite;
    public boolean active;
    public boolean finished;
    public int lives;
    public int age;

    public ItemCounter(Bounds sprite, boolean active) {
        // active is cleared here but then overwritten by setSpriteAndActive, so the active
        // argument is the value kept.
        this.active = false;
        this.finished = false;
        setSpriteAndActive(sprite, active);
        this.reset();
    }

    public void reset() {
        this.lives = 6;
        this.age = GameUtils.randomBelow(10);
        this.finished = false;

    }

    public Bounds getSprite() {
        return this.sprite;
    }

    public void setSpriteAndActive(Bounds sprite, boolean active) {
        this.sprite = sprite;
        this.active = active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * After reset, ticks 1 to 6 take lives from 6 to 0, and tick 7 sets finished. Only reset
     * clears finished again.
     */
    public void tick() {
        this.age += 1;

        if (this.lives > 0) {
            this.lives -= 1;
        } else {
            this.finished = true;
        }
    }

    public boolean isFinished() {
        return this.finished;
    }
}
