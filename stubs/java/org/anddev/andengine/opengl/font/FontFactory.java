// Stand-in for AndEngine GLES1; it draws nothing.
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
	public static Font createFromAsset(BitmapTextureAtlas pTexture, Context pContext, String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
		// Size, colour and atlas are ignored, while AndEngine's Font keeps them.
		return new Font(Typeface.createFromAsset(pContext.getAssets(), pAssetPath));
	}
}
