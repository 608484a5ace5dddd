/*
 * Holds the player's persistent profile: mode, level progress, currencies, settings, a 10 by 10
 * grid of per-level values and a string map of extra preferences, all written and read through
 * SaveData under one file name. The constructor sets defaults and then calls init, which overrides
 * several of them (money becomes 50) and rebuilds the grid. Day handling counts play days and,
 * while ScreenManager reports a connection, compares AppContext.currentHour with lastDay to
 * release a prize and reduce fee days. advanceLevel raises maxLevel up to a GameMode limit and
 * saves.
 */
package com.mirorix.game.model;

import android.content.Context;

import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.ane.tools.util.SaveData;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.manager.ScreenManager;

import java.util.HashMap;

public class GameData {

	public static final int MAX_TIME = 60;

	public String code;
	public int pending;
	public int mode;
	public int startLevel;
	public int stage;
	public int maxLevel;
	public int rewardStep;
	public int bestLevel;
	public int gems;
	public int dayIndex;
	public int money;
	public int xp;
	public int bestStage;
	public int bonusGems;
	public int score;
	public boolean soundOn;
	public boolean adFree;
	public boolean rewarded;
	public boolean prizeReady;
	public boolean musicOn;
	public int lastDay;
	public int costDay;
	public int unusedCount;
	public int feeDays;
	public int playDays;
	public int totalCost;
	public int[][] grid;
	/**
	 * Raw map whose values are stored as Strings; getInt casts them back to String before parsing.
	 */
	public HashMap prefs;
	public int timeLimit;
	public boolean hintOn;
	public boolean vibrateOn;
	public boolean tutorialDone;

	public GameData() {
		soundOn = true;
		musicOn = true;
		code = "";
		pending = 0;
		mode = 0;
		startLevel = 0;
		stage = 1;
		maxLevel = 1;
		rewardStep = 0;
		bestLevel = 1;
		gems = 0;
		dayIndex = 0;
		money = 0;
		xp = 0;
		bestStage = 0;
		bonusGems = 0;
		score = 0;
		adFree = false;
		rewarded = false;
		prizeReady = false;
		lastDay = 0;
		costDay = 0;
		unusedCount = 0;
		feeDays = 0;
		playDays = 0;
		totalCost = 0;
		prefs = new HashMap();
		timeLimit = 30;
		hintOn = true;
		vibrateOn = true;
		tutorialDone = false;
		init();
	}

	public int getMoney() {
		return money;
	}

	/**
	 * True once bestLevel passes 4 or stage passes 5.
	 */
	public boolean isHard() {
		return bestLevel > 4 || stage > 5;
	}

	/**
	 * Returns true when the key was already present and leaves its old value; only an absent key
	 * gets stored.
	 */
	public boolean putOnce(String key, String value) {
		boolean exists = false;
		if (prefs.containsKey(key))
			exists = true;
		else
			prefs.put(key, value);
		return exists;
	}

	public void put(String key, String value) {
		prefs.put(key, value);
	}

	/**
	 * A missing key gives 0; a present value goes through GameUtils.parseIntSafe.
	 */
	public int getInt(String key) {
		return prefs.containsKey(key) ? GameUtils.parseIntSafe((String) prefs.get(key)) : 0;
	}

	/**
	 * In beginner mode (0) this reports maxLevel instead of stage.
	 */
	public int getStage() {
		return isBeginner() ? maxLevel : stage;
	}

	public void setMode(int newMode) {
		mode = newMode;
	}

	public boolean isAdvanced() {
		return mode == 1;
	}

	public boolean isBeginner() {
		return mode == 0;
	}

	/**
	 * Index is 1-based: 1 maps to row 0, column 0, and 25 to row 2, column 4 (24/10 and 24%10), so
	 * it must be 1 to 100. A cell only rises: a value not above the stored one returns false and
	 * leaves the cell alone.
	 */
	public boolean markGrid(int index, int value) {
		index--;
		int r = index / 10;
		int c = index % 10;
		if (grid[r][c] >= value)
			return false;
		grid[r][c] = value;
		return true;
	}

	/**
	 * Caps at 999999 with no lower bound, so a negative amount can take money below zero.
	 */
	public void addMoney(int amount) {
		money += amount;
		if (money > 999999)
			money = 999999;
	}

	public void setMoney(int m) {
		money = m;
	}

	public void addMoneyIfBelow(int thresh, int amount) {
		if (money < thresh)
			addMoney(amount);
	}

	public void addGems(int amount) {
		bonusGems += amount;
		if (bonusGems > 999999)
			bonusGems = 999999;
	}

	public void addXp(int amount) {
		xp += amount;
	}

	/**
	 * A rewarded player gets 25; otherwise the limit is MAX_TIME, 60.
	 */
	public void updateTimeLimit() {
		if (this.rewarded)
			this.timeLimit = 25;
		else
			this.timeLimit = MAX_TIME;
	}

	/**
	 * Overwrites constructor defaults with a new code from GameUtils.randomHex(4), money 50,
	 * beginner mode and a fresh all-zero grid; stage, bestLevel and the settings flags are left
	 * alone.
	 */
	public void init() {
		code = GameUtils.randomHex(4);
		mode = 0;
		pending = 0;
		maxLevel = 1;
		dayIndex = 0;
		money = 50;
		xp = 0;
		bonusGems = 0;
		bestStage = 0;
		initGrid();
	}

	public void initGrid() {
		grid = new int[10][10];
	}

	public void tick() {
		onNewDay();
	}

	public void reduceFeeDays(int n) {
		feeDays -= n;
		if (feeDays < 0)
			feeDays = 0;
	}

	/**
	 * True when rewarded is set or playDays is not a multiple of 5; with no reward, 10 days gives
	 * false and 11 gives true.
	 */
	public boolean shouldShowAd() {
		if (this.rewarded)
			return true;
		return (this.playDays % 5) != 0 || this.rewarded;
	}

	public int getPlayDays() {
		return playDays;
	}

	public void onNewDay() {
		// Counted on every call, even when the connection check below returns early.
		playDays++;
		if (!ScreenManager.isConnected())
			return;
		int currentDay = AppContext.currentHour;
		// Example: lastDay 10 and currentHour 70 give 60 hours; that is at least 24, so lastDay
		// becomes 70, the prize is set and fee days drop by 60/24 = 2.
		int dayDiff = currentDay - lastDay;
		// the clock counts hours; every 24 of them make one day
		int hours = 24;
		if (dayDiff >= hours) {
			lastDay = currentDay;
			prizeReady = true;
			reduceFeeDays(dayDiff / hours);
		}
		
		Logger.debug("reset day:" + currentDay + ",old=" + lastDay + ",costday=" + costDay + ",fun_advoff=" + rewarded + ",fun_prize=" + prizeReady
                + ",feeday=" + feeDays);
	}

	/**
	 * Adds cost to both the running total and the remaining fee days, and sets rewarded, which
	 * changes the results of updateTimeLimit and shouldShowAd.
	 */
	public void recordCost(int cost) {
		totalCost += cost;
		rewarded = true;
		feeDays += cost;
		costDay = AppContext.currentHour;
		Logger.debug("cost val" + cost + ",totalcost=" + totalCost + ",costday=" + costDay);
	}

	public void setMaxLevel(int level) {
		maxLevel = level;
		updateBest();
	}

	/**
	 * Example: maxLevel 7 under a limit of 10 gives 8, and at 10 it stays 10; setMaxLevel then
	 * raises bestLevel if needed before progress is handed to GameMode and the profile is written.
	 */
	public void advanceLevel() {
		int maxLim = GameMode.getLimit(this);
		int nextMax = maxLevel + 1;
		setMaxLevel(nextMax < maxLim ? nextMax : maxLim);
		GameMode.saveLevelProgress(this);
		save();
	}

	public void updateBest() {
		if (maxLevel > bestLevel)
			bestLevel = maxLevel;
	}

	/**
	 * Makes maxLevel and bestLevel equal by keeping the larger, then runs the day check.
	 */
	public void syncLevel() {
		if (maxLevel < bestLevel)
			maxLevel = bestLevel;
		else
			bestLevel = maxLevel;

		onNewDay();
	}

	public void save() {
		SaveData.saveGame(this, "crazy.sav");
	}

	public void load() {
		SaveData.loadGame(this, "crazy.sav");
	}

	/**
	 * Same file name as save and load, but written through SaveData.writeSave with an explicit
	 * Context.
	 */
	public void saveWithContext(Context ctx) {
		SaveData.writeSave(ctx, this, "crazy.sav");
	}
}
