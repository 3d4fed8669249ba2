// Stand-in for AndEngine GLES1; it draws nothing.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

public class BitmapTextureAtlas {
	public BitmapTextureAtlas(int pWidth, int pHeight) {
	}
}
