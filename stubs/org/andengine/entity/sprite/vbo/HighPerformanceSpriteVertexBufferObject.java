// Stand-in for AndEngine's HighPerformanceSpriteVertexBufferObject: keeps its manager, holds no buffer.
package org.andengine.entity.sprite.vbo;

import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.util.IDisposable;

public class HighPerformanceSpriteVertexBufferObject implements IDisposable {
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private boolean mDisposed;

	public HighPerformanceSpriteVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager,
			final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose,
			final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		// The capacity, draw type, auto-dispose flag and attributes are ignored in this stub,
		// unlike AndEngine, which allocates a vertex buffer of the given capacity.
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	@Override
	public void dispose() {
		if (mDisposed) {
			throw new AlreadyDisposedException();
		}
		mDisposed = true;
	}
}
