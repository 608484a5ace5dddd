/*
 * Tracks round progress: a plain counter (increment, getCount, reset) beside a target that
 * completed counts toward, with init clearing everything and setting target and offset.
 */
package com.mirorix.game.model;

public class Counter {
	public int total;
	public int count;
	public int completed;
	public int target;
	public int bonus;
	public int index;
	public int phase;
	public int offset;

	public Counter() {
		super();

		total = 0;
		count = 0;
		completed = 0;
		target = 0;
		bonus = 0;
		// Starts at -1, and init sets it back to -1.
		index = -1;
		phase = 0;
		offset = 0;
	}

	public void increment() {
		count++;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Clears only count; total, completed and the other fields keep their values.
	 */
	public void reset() {
		count = 0;
	}

	public void init(int targetVal, int divisor) {
		this.total = 0;
		this.count = 0;
		this.completed = 0;
		this.bonus = 0;
		this.phase = 0;
		this.index = -1;
		// Takes divisor minus one when divisor exceeds 1, else keeps divisor: 4 gives 3, 1 gives
		// 1, 0 gives 0.
		this.offset = (1 < divisor) ? (divisor - 1) : divisor;
		this.target = targetVal;
	}

	public void addTotal(int n) {
		this.total += n;
	}

	public void incrementCompleted() {
		this.completed++;
	}

	public boolean isTargetReached() {
		return this.target <= this.completed;
	}

	/**
	 * Goes negative once completed passes target: target 5 and completed 7 give -2.
	 */
	public int remaining() {
		return this.target - this.completed;
	}

	public void addBonus(int n) {
		this.bonus += n;
	}
}
