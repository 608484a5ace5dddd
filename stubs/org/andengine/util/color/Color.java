// Stand-in for AndEngine's Color.
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color RED = new Color(1, 0, 0);
	public static final Color YELLOW = new Color(1, 1, 0);

	public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;

	private float mRed;
	private float mGreen;
	private float mBlue;
	private float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		set(pRed, pGreen, pBlue, pAlpha);
	}

	public final float getRed() {
		return mRed;
	}

	public final float getGreen() {
		return mGreen;
	}

	public final float getBlue() {
		return mBlue;
	}

	public final float getAlpha() {
		return mAlpha;
	}

	public final void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public final void set(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public final void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		set(pRed, pGreen, pBlue);
		mAlpha = pAlpha;
	}
}
