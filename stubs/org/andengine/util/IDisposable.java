// Stand-in for AndEngine's IDisposable.
package org.andengine.util;

public interface IDisposable {
	void dispose() throws AlreadyDisposedException;

	class AlreadyDisposedException extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}
}
