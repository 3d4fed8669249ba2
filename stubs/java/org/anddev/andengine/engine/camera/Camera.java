// Stand-in for AndEngine GLES1; it draws nothing.
package org.anddev.andengine.engine.camera;

public class Camera {
	private float mWidth;
	private float mHeight;

	/**
	 * pX and pY are dropped, while AndEngine's Camera keeps them as its bounds.
	 */
	public Camera(float pX, float pY, float pWidth, float pHeight) {
		setCameraWidthHeight(pWidth, pHeight);
	}

	public void setCameraWidthHeight(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
