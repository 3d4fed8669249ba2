// Stand-in for AndEngine GLES1; it draws nothing.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	public static TextureRegion createFromAsset(BitmapTextureAtlas pTexture, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY) {
		// Only checks that the asset opens and returns an empty region, whereas AndEngine places
		// the image in the atlas at the given position.
		openAsset(pContext, pAssetPath);
		return new TextureRegion();
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pTexture, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY, int pTileColumns, int pTileRows) {
		openAsset(pContext, pAssetPath);
		return new TiledTextureRegion();
	}

	private static void openAsset(Context pContext, String pAssetPath) {
		try {
			pContext.getAssets().open(pAssetPath).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Missing asset: " + pAssetPath, e);
		}
	}
}
