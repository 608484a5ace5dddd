/*
 * Holds only the public key string that identifies the entry.
 */
package com.mirorix.ane.tools.util;

/** EntryTable中的一项, 按key存取 */
public class MapItem {
	public String key;
}
