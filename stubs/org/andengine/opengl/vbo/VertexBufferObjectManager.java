// Stand-in for AndEngine's VertexBufferObjectManager.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
