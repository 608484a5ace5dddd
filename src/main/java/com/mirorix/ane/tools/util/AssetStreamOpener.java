/*
 * Supplies AndEngine with a stream on a fixed asset path, opened afresh from the application
 * context's assets on each open() call.
 */
package com.mirorix.ane.tools.util;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.adt.io.in.IInputStreamOpener;

class AssetStreamOpener implements IInputStreamOpener {
	private final String assetPath;
	
	AssetStreamOpener(String path) {
		assetPath = path;
	}
	
	@Override
	public InputStream open() throws IOException {
		return AppContext.getContext().getAssets().open(assetPath);
	}
}
