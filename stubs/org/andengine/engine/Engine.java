// Stand-in for AndEngine's Engine: frames run on the main looper, touches come from the RenderSurfaceView.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private final Camera mCamera;
	private Scene mScene;

	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final GLState mGLState = new GLState();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final long mFrameDelayMilliseconds;
	private boolean mRunning;
	private long mLastTickMilliseconds;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - mLastTickMilliseconds) / 1000f;
			mLastTickMilliseconds = now;
			// Unlike AndEngine, which updates on its own update thread and draws from the GL
			// renderer, this stub runs the update and the draw together in one main-looper
			// callback. Tests therefore see each frame's effects on the main thread.
			onUpdate(secondsElapsed);
			if (mRunning) {
				mHandler.postDelayed(this, mFrameDelayMilliseconds);
			}
		}
	};

	Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		mCamera = pEngineOptions.getCamera();
		mFrameDelayMilliseconds = 1000 / pFramesPerSecond;
	}

	public synchronized void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMilliseconds = SystemClock.uptimeMillis();
			mHandler.postDelayed(mFrame, mFrameDelayMilliseconds);
		}
	}

	public synchronized void stop() {
		if (mRunning) {
			mRunning = false;
			mHandler.removeCallbacks(mFrame);
		}
	}

	/** One frame: updates the scene, then runs its draw pass. */
	public void onUpdate(final float pSecondsElapsed) {
		final Scene scene = mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
			scene.onDraw(mGLState, mCamera);
		}
	}

	/** A touch on the surface; view coordinates are scene coordinates. */
	public boolean onTouch(final MotionEvent pMotionEvent) {
		final Scene scene = mScene;
		if (scene == null) {
			return false;
		}
		final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getX(), pMotionEvent.getY(),
				pMotionEvent.getActionMasked(), pMotionEvent);
		return scene.onSceneTouchEvent(touchEvent);
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}
}
