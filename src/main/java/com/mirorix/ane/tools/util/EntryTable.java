/*
 * Stores MapItem objects keyed by their key field, next to index and count values set by callers;
 * re-adding a key replaces its item, and unknown keys give null.
 */
package com.mirorix.ane.tools.util;

import java.util.HashMap;

public class EntryTable {
	public int index = 0;
	public int count = 0;
	public HashMap entries = new HashMap();

	public void setIndex(int idx) {
		index = idx;
	}

	public int getIndex() {
		return index;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int c) {
		count = c;
	}

	public void addEntry(MapItem item) {
		entries.put(item.key, item);
	}

	public MapItem getEntry(String key) {
		return entries.containsKey(key) ? (MapItem) entries.get(key)
				: null;
	}
}
