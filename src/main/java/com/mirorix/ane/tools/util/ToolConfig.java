/*
 * Holds one static switch, off by default, that any code may change.
 */
package com.mirorix.ane.tools.util;

/** 工具库开关 */
public class ToolConfig {
	public static boolean enabled = false;
}
