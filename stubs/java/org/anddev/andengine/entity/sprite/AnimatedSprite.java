// Stand-in for AndEngine GLES1; it draws nothing.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	/**
	 * No frames advance here, while AndEngine cycles through the tiles.
	 */
	public void animate(long pFrameDurationEach, boolean pLoop) {
	}
}
