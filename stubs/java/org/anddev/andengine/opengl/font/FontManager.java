// Stand-in for AndEngine GLES1; it draws nothing.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(Font pFont) {
	}
}
