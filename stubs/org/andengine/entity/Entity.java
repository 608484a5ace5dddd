// Stand-in for AndEngine's Entity: a node of the scene tree that updates and draws itself and its children.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected final Color mColor = new Color(1, 1, 1, 1);
	protected boolean mVisible = true;
	protected boolean mDisposed;
	protected int mTag;
	protected IEntity mParent;
	protected ArrayList<IEntity> mChildren;
	private ArrayList<IUpdateHandler> mUpdateHandlers;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	// Position, rotation, scale

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	public void setX(final float pX) {
		mX = pX;
	}

	public void setY(final float pY) {
		mY = pY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	/** The scene coordinates of a point given in this entity's coordinates (its own and its parents' positions added). */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		// Only positions are summed. Scale and rotation, which AndEngine's transformation applies,
		// are ignored here.
		float x = pX + mX;
		float y = pY + mY;
		for (IEntity parent = mParent; parent != null; parent = parent.getParent()) {
			x += parent.getX();
			y += parent.getY();
		}
		return new float[] { x, y };
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] origin = convertLocalToSceneCoordinates(0, 0);
		return new float[] { pX - origin[0], pY - origin[1] };
	}

	/**
	 * Rotation is dropped here, unlike AndEngine, which stores it and uses it when drawing and
	 * converting coordinates.
	 */
	public void setRotation(final float pRotation) {
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	// Colour and visibility

	public void setColor(final Color pColor) {
		mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	@Override
	public void setAlpha(final float pAlpha) {
		mColor.setAlpha(pAlpha);
	}

	@Override
	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public int getTag() {
		return mTag;
	}

	// Tree

	@Override
	public IEntity getParent() {
		return mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		mParent = pEntity;
	}

	/**
	 * AndEngine throws IllegalStateException for an entity that already has a parent; this stub
	 * attaches it anyway and replaces the parent.
	 */
	public void attachChild(final IEntity pEntity) {
		if (mChildren == null) {
			mChildren = new ArrayList<IEntity>();
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (mChildren == null || !mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	public int getChildCount() {
		return mChildren == null ? 0 : mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	// Update

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		if (mUpdateHandlers == null) {
			mUpdateHandlers = new ArrayList<IUpdateHandler>();
		}
		mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/** Runs the update handlers, then the children's updates. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mUpdateHandlers != null) {
			for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		if (mChildren != null) {
			for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	// Draw

	@Override
	public final void onDraw(final GLState pGLState, final Camera pCamera) {
		if (mVisible) {
			onManagedDraw(pGLState, pCamera);
		}
	}

	/** Draws this entity, then its children. */
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		draw(pGLState, pCamera);
		if (mChildren != null) {
			for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
				child.onDraw(pGLState, pCamera);
			}
		}
	}

	protected void draw(final GLState pGLState, final Camera pCamera) {
	}

	// Dispose

	@Override
	public void dispose() {
		if (mDisposed) {
			throw new AlreadyDisposedException();
		}
		mDisposed = true;
	}
}
