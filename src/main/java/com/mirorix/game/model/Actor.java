/*
 * Keeps one actor's flags and counters (health, level, timer, score, lives) plus an optional
 * Bounds used for hit tests. The readiness checks read only active and timer; timer starts at 8,
 * and reset sets it back to 8.
 */
package com.mirorix.game.model;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.game.config.CandyAssets;

public class Actor {
	public boolean active;
	public boolean hidden;
	public boolean flagged;
	public int health;
	public int width;
	public int level;
	public int timer;
	public int score;
	public int lives;
	private Bounds model;

	public Actor(int health) {
		super();

		active = false;
		hidden = false;
		flagged = false;
		this.health = 0;
		this.health = health;
		level = 0;
		timer = 0;
		lives = 0;
		timer = 8;
		width = 0;
		score = 0;
	}

	public void setModel(Bounds model) {
		this.model = model;
	}

	public boolean hasLives() {
		return lives > 0;
	}

	public Bounds getModel() {
		return model;
	}

	/**
	 * Returns false until setModel supplies a non-null Bounds, so an actor without one is never
	 * hit.
	 */
	public boolean hitTest(int x, int y) {
		return model == null ? false : model.contains(x, y);
	}

	public boolean isReady() {
		return active &&(timer == 0);
	}

	public boolean isInRange() {
		// True for a timer from 1 up to the value CandyAssets.getFirstTableValue returns; a zero
		// timer is excluded, so this and isReady never both hold.
		return (timer > 0 && timer <= CandyAssets.getFirstTableValue());
	}

	public boolean isFlagged() {
		return flagged;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isLoaded() {
		return (active && timer == 0);
	}

	/**
	 * Restores activity, timer and both flags, then calls the empty onReset hook; health, score,
	 * level and lives are left unchanged.
	 */
	public void reset() {
		active = false;
		timer = 8;
		hidden = false;
		flagged = false;
		onReset();
	}

	public void onReset() {

	}

	public void clearFlags() {
		this.hidden = false;
		this.flagged = false;
	}

	public boolean hasTimerExpired() {
		return timer == 0;
	}
}
