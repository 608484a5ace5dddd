// Stand-in for AndEngine's ITextureStateListener (textures are never sent to hardware here).
package org.andengine.opengl.texture;

public interface ITextureStateListener {
}
