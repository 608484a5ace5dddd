// Stand-in for AndEngine's Entity: a node of the scene tree that updates and draws itself and its children.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	private static final Comparator<IEntity> Z_INDEX_ORDER = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pA, final IEntity pB) {
			return Integer.compare(pA.getZIndex(), pB.getZIndex());
		}
	};

	protected float mX;
	protected float mY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected float mSkewCenterX;
	protected float mSkewCenterY;
	protected final Color mColor = new Color(1, 1, 1, 1);
	protected boolean mVisible = true;
	protected boolean mDisposed;
	protected int mTag;
	protected int mZIndex;
	protected IEntity mParent;
	protected ArrayList<IEntity> mChildren;
	protected Object mUserData;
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

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(final float pScale) {
		setScale(pScale, pScale);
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

	public Color getColor() {
		return mColor;
	}

	public void setColor(final Color pColor) {
		mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mColor.set(pRed, pGreen, pBlue);
	}

	public float getAlpha() {
		return mColor.getAlpha();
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

	public void setTag(final int pTag) {
		mTag = pTag;
	}

	@Override
	public int getZIndex() {
		return mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		mZIndex = pZIndex;
	}

	public Object getUserData() {
		return mUserData;
	}

	public void setUserData(final Object pUserData) {
		mUserData = pUserData;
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

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public int getChildCount() {
		return mChildren == null ? 0 : mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	/** Orders the children by z-index, keeping the attach order among equal ones. */
	public void sortChildren() {
		if (mChildren != null) {
			Collections.sort(mChildren, Z_INDEX_ORDER);
		}
	}

	// Update

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		if (mUpdateHandlers == null) {
			mUpdateHandlers = new ArrayList<IUpdateHandler>();
		}
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers != null && mUpdateHandlers.remove(pUpdateHandler);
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
		preDraw(pGLState, pCamera);
		draw(pGLState, pCamera);
		postDraw(pGLState, pCamera);
		if (mChildren != null) {
			for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
				child.onDraw(pGLState, pCamera);
			}
		}
	}

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	protected void draw(final GLState pGLState, final Camera pCamera) {
	}

	protected void postDraw(final GLState pGLState, final Camera pCamera) {
	}

	// Dispose

	@Override
	public boolean isDisposed() {
		return mDisposed;
	}

	@Override
	public void dispose() {
		if (mDisposed) {
			throw new AlreadyDisposedException();
		}
		mDisposed = true;
	}
}
