// Stand-in for AndEngine GLES1; it draws nothing.
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {
}
