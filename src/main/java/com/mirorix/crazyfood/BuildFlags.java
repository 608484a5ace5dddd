/*
 * Holds a single compile-time debug flag, set to true.
 */
package com.mirorix.crazyfood;

public final class BuildFlags {
	
	public static final boolean debugEnabled = true;

}
