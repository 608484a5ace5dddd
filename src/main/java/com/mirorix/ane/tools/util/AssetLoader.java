/*
 * Reads a whole asset into a byte array through the current activity's asset manager, and returns
 * null when the asset cannot be opened or read.
 */
package com.mirorix.ane.tools.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 读取assets中资源文件的字节 */
public class AssetLoader {
	private static AssetLoader instance;

	public static void load(String basePath, int count, boolean enabled, String tag) {
		instance = new AssetLoader();
	}

	/**
	 * Returns null until load has run once.
	 */
	public static AssetLoader getInstance() {
		return instance;
	}

	/** 无扩展名时按png读取, 与GameUtils.loadTexture相同 */
	public byte[] loadBytes(String name) {
		// Any dot keeps the name as it is: "bg" becomes "bg.png", while "bg.jpg" is left
		// unchanged.
		if (name.indexOf(".") == -1) {
			name += ".png";
		}
		try {
			InputStream in = AppContext.getContext().getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies in 4096-byte chunks until read returns -1, so files of any size are read
			// whole.
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException ex) {
			Logger.log("File not found!" + ex.toString());
			return null;
		}
	}
}
