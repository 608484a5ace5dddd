// Stand-in for AndEngine's IEntity.
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.util.IDisposable;

/**
 * Declares far fewer methods than AndEngine's IEntity, which also covers children, position,
 * colour, tags and update handlers.
 */
public interface IEntity extends IDisposable {
	float getX();

	float getY();

	boolean isVisible();

	void setAlpha(float pAlpha);

	IEntity getParent();

	void setParent(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	void onUpdate(float pSecondsElapsed);

	void onDraw(GLState pGLState, Camera pCamera);
}
