/*
 * Builds numbered name arrays: sequence("bg", 3, 1) gives bg1, bg2, bg3, and an n of 0 gives an
 * empty array.
 */
package com.mirorix.ane.tools.util;

/** 按编号生成资源名数组: prefix+base, prefix+(base+1), ... */
public class ResourceNames {
	public static String[] sequence(String prefix, int n, int base) {
		String[] names = new String[n];
		for (int i = 0; i < n; i++) {
			names[i] = prefix + (base + i);
		}
		return names;
	}

	public static String[] sequence(String prefix, int n) {
		return sequence(prefix, n, 0);
	}
}
