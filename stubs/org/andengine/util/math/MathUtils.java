// Stand-in for AndEngine's MathUtils.
package org.andengine.util.math;

public final class MathUtils {
	private MathUtils() {
	}

	public static boolean isPowerOfTwo(final int n) {
		return n > 0 && (n & (n - 1)) == 0;
	}
}
