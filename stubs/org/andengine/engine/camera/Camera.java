// Stand-in for AndEngine's Camera.
package org.andengine.engine.camera;

public class Camera {
	/**
	 * All arguments are dropped, unlike AndEngine's Camera, which keeps its position and size.
	 */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
